/*
 * Click handler for the blue swatch of the highlight menu; it hands the blue color resource to the
 * menu adapter.
 */
package unnamed;

import android.view.View;

public class HighlightBlueListener implements View.OnClickListener {

    public final HighlightMenuAdapter menuAdapter;

    public HighlightBlueListener(HighlightMenuAdapter menuAdapter) {
        this.menuAdapter = menuAdapter;
    }

    @Override
    public void onClick(View v) {

        HighlightMenuAdapter.applyColor(menuAdapter, ColorRes.reader_highlight_blue);

    }

}
