/*
 * Click handler for the orange swatch of the highlight menu; it hands the orange color resource to
 * the menu adapter.
 */
package unnamed;

import android.view.View;

public class HighlightOrangeListener implements View.OnClickListener {

    public final HighlightMenuAdapter menuAdapter;

    public HighlightOrangeListener(HighlightMenuAdapter menuAdapter) {
        this.menuAdapter = menuAdapter;
    }

    @Override
    public void onClick(View v) {

        HighlightMenuAdapter.applyColor(menuAdapter, ColorRes.reader_highlight_orange);

    }

}
