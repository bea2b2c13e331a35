/*
 * Opens the highlight menu when the note dialog's menu button is clicked. The menu is an
 * end-aligned, fixed-width ListPopupWindow anchored at the button. Its HighlightMenuAdapter keeps
 * this listener to reach the fragment and the anchorView it recolors.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

public class HighlightPopupClickListener implements View.OnClickListener {

    public final HighlightNoteDialogFragment fragment;
    public final View anchorView;

    public HighlightPopupClickListener(HighlightNoteDialogFragment fragment, View anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(final View button) {

        ListPopupWindow popup = new ListPopupWindow(HighlightNoteDialogFragment.getReaderActivity(fragment));

        popup.setDropDownGravity(Gravity.END);

        // Shifts the popup up by the button's height less 10 px, so it covers the button; for
        // example, a 96 px button gives an offset of -86.
        popup.setVerticalOffset(-button.getMeasuredHeight() + 10);
        popup.setHorizontalOffset(-10);
        popup.setAnchorView(button);
        popup.setWidth(fragment.getResources().getDimensionPixelSize(DimenRes.reader_highlight_popup_width));
        popup.setContentWidth(fragment.getResources().getDimensionPixelSize(DimenRes.reader_highlight_popup_width));
        popup.setAdapter(new HighlightMenuAdapter(this, popup));
        popup.show();

    }


}
