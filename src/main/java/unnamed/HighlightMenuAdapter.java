/*
 * Supplies the one row of the highlight popup, a layout with a remove button and four color
 * swatches, each wired to a listener that holds this adapter. A swatch click returns to
 * applyColor, which stores the color resource id on the dialog's highlight, asks the page script
 * to recolor the last selected highlight, tints the note dialog and closes the popup. The
 * highlight, reader activity and web view all come from the dialog fragment reached through the
 * popup listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;

public class HighlightMenuAdapter extends BaseAdapter {

    public final HighlightPopupClickListener popupListener;
    public final ListPopupWindow popup;

    public HighlightMenuAdapter(HighlightPopupClickListener popupListener, ListPopupWindow popup) {
        this.popupListener = popupListener;
        this.popup = popup;
    }

    /**
     * Static entry point used by the swatch listeners; it forwards to the instance method.
     */
    public static void applyColor(HighlightMenuAdapter adapter, int color) {
        adapter.applyColor(color);
    }

    @Override
    public int getCount() {
        // The whole menu is one inflated layout, so the list has a single row.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated with the reader activity as context and not attached to parent, because the
        // list attaches the returned row itself.
        View v = LayoutInflater.from(HighlightNoteDialogFragment.getReaderActivity(popupListener.fragment)).inflate(LayoutRes.reader_highlight_menu,
                parent, false);

        View delete = v.findViewById(IdRes.reader_highlight_menu_remove);
        delete.setOnClickListener(new HighlightRemoveListener(this));

        View orange = v.findViewById(IdRes.reader_highlight_menu_orange);
        orange.setOnClickListener(new HighlightOrangeListener(this));

        View blue = v.findViewById(IdRes.reader_highlight_menu_blue);
        blue.setOnClickListener(new HighlightBlueListener(this));

        View green = v.findViewById(IdRes.reader_highlight_menu_green);
        green.setOnClickListener(new HighlightGreenListener(this));

        View purple = v.findViewById(IdRes.reader_highlight_menu_purple);
        purple.setOnClickListener(new HighlightPurpleListener(this));


        return v;
    }

    public final void applyColor(int color) {

        // color holds a resource id. getString reads it as a color string, and ContextCompat reads
        // it as a color.
        HighlightNoteDialogFragment.getHighlight(popupListener.fragment).color = color;

        // The color string resource is "#AARRGGBB"; the script takes "#RRGGBB".
        if (!HighlightNoteDialogFragment.getReaderActivity(popupListener.fragment).isTwoPageMode()) {
            // Example: a resource string "#FF12AB34" becomes "12AB34" after substring(3), so the
            // script receives '#12AB34'.
            HighlightNoteDialogFragment.getWebView(popupListener.fragment).evaluateScript("changeColorLastSelectedHighlight('#" + popupListener.fragment.getString(HighlightNoteDialogFragment.getHighlight(popupListener.fragment).color).substring(3) + "');");

        } else {

            HighlightNoteDialogFragment.getWebView(popupListener.fragment).evaluateScript(
                    "document.getElementById('frame1').contentWindow.changeColorLastSelectedHighlight('#" + popupListener.fragment.getString(HighlightNoteDialogFragment.getHighlight(popupListener.fragment).color).substring(3) +
                            "');");
            HighlightNoteDialogFragment.getWebView(popupListener.fragment).evaluateScript(
                    "document.getElementById('frame2').contentWindow.changeColorLastSelectedHighlight('#" + popupListener.fragment.getString(HighlightNoteDialogFragment.getHighlight(popupListener.fragment).color).substring(3) +
                            "');");

        }


        // anchorView is the note dialog's root view, so the dialog background switches to the new
        // color at once.
        popupListener.anchorView.setBackgroundColor(ContextCompat.getColor(HighlightNoteDialogFragment.getReaderActivity(popupListener.fragment), HighlightNoteDialogFragment.getHighlight(popupListener.fragment).color));

        // Only the popup closes; the note dialog stays open, and its onDestroy saves the new
        // color.
        popup.dismiss();

    }

}
