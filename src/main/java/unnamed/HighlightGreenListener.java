/*
 * Click handler for the green swatch of the highlight menu; it hands the green color resource to
 * the menu adapter.
 */
package unnamed;

import android.view.View;

public class HighlightGreenListener implements View.OnClickListener {

    public final HighlightMenuAdapter menuAdapter;

    public HighlightGreenListener(HighlightMenuAdapter menuAdapter) {
        this.menuAdapter = menuAdapter;
    }

    @Override
    public void onClick(View v) {

        HighlightMenuAdapter.applyColor(menuAdapter, ColorRes.reader_highlight_green);

    }

}
