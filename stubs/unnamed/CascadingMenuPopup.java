// Stand-in for appcompat's package-private CascadingMenuPopup: a MenuPopup that gets its menu through addMenu.
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Unlike Firebase Crashlytics, which records it as a non-fatal report for upload, this stub only
 * logs it.
 */
public class CascadingMenuPopup extends MenuPopup {
    public CascadingMenuPopup(Context context, View anchor, int popupStyleAttr, int popupStyleRes,
                              boolean overflowOnly) {
        super(context, anchor, popupStyleAttr, popupStyleRes, overflowOnly);
    }
}
