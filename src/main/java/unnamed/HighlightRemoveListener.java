package unnamed;

import android.view.View;

public class HighlightRemoveListener implements View.OnClickListener {

    public final HighlightMenuAdapter menuAdapter;

    public HighlightRemoveListener(HighlightMenuAdapter menuAdapter) {
        this.menuAdapter = menuAdapter;
    }

    @Override
    public void onClick(View v) {

        // Must be set before the dialog is dismissed so onDestroy skips saving the removed
        // highlight.
        menuAdapter.popupListener.fragment.dismissed = true;
        menuAdapter.popup.dismiss();
        menuAdapter.popupListener.fragment.dismiss();

        // Single-page mode keeps the script in the main document. A two-page spread has it in
        // each of its two frames, so the removal must run in both.
        if (!HighlightNoteDialogFragment.getReaderActivity(menuAdapter.popupListener.fragment).isTwoPageMode()) {

            HighlightNoteDialogFragment.getWebView(menuAdapter.popupListener.fragment).evaluateScript("removeLastSelectedHighlight();");

        } else {

            HighlightNoteDialogFragment.getWebView(menuAdapter.popupListener.fragment).evaluateScript(
                    "document.getElementById('frame1').contentWindow.removeLastSelectedHighlight();");
            HighlightNoteDialogFragment.getWebView(menuAdapter.popupListener.fragment).evaluateScript(
                    "document.getElementById('frame2').contentWindow.removeLastSelectedHighlight();");

        }

    }

}
