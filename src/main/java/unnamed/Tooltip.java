/*
 * Holds the popup of a shown tip so the caller can close it later through dismiss.
 */
package unnamed;

import android.widget.PopupWindow;

/**
 * A tip shown next to a view by TipDialog.
 */
public class Tooltip {
    public final PopupWindow window;

    public Tooltip(PopupWindow window) {
        this.window = window;
    }

    public void dismiss() {
        window.dismiss();
    }
}
