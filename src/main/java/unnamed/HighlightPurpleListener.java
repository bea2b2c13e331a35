/*
 * Click handler for the purple swatch of the highlight menu; it hands the purple color resource to
 * the menu adapter.
 */
package unnamed;

import android.view.View;

public class HighlightPurpleListener implements View.OnClickListener {

    public final HighlightMenuAdapter menuAdapter;

    public HighlightPurpleListener(HighlightMenuAdapter menuAdapter) {
        this.menuAdapter = menuAdapter;
    }

    @Override
    public void onClick(View v) {

        HighlightMenuAdapter.applyColor(menuAdapter, ColorRes.reader_highlight_purple);

    }

}
