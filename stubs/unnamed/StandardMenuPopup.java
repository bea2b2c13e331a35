// Stand-in for appcompat's package-private StandardMenuPopup: a MenuPopup built for one menu.
package unnamed;

import android.content.Context;
import android.view.View;
import androidx.appcompat.view.menu.MenuBuilder;

public class StandardMenuPopup extends MenuPopup {
    public StandardMenuPopup(Context context, MenuBuilder menu, View anchor, int popupStyleAttr, int popupStyleRes,
                             boolean overflowOnly) {
        super(context, anchor, popupStyleAttr, popupStyleRes, overflowOnly);
        addMenu(menu);
    }
}
