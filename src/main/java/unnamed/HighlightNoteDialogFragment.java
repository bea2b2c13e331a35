/*
 * Bottom-anchored dialog for one highlight in the reader. It shows the highlighted text and an
 * editable note on a background in the highlight's color. Its menu button opens the color and
 * remove popup through HighlightPopupClickListener. Edits are written straight into the Highlight
 * object, and the static getters let the popup classes reach the highlight, activity and web view.
 * On destroy it clears the page script's last selection and, unless the highlight was removed,
 * writes the note and color back into the list kept by the activity's page manager.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bramelia.android.reader.Activities.ReaderActivity;
import com.bramelia.android.reader.Views.ReaderWebView;

import java.util.ArrayList;

public class HighlightNoteDialogFragment extends BaseDialogFragment {

    public Highlight highlight;
    public ReaderActivity activity;
    public ReaderWebView webView;
    public boolean dismissed;

    /**
     * The framework needs this no-argument constructor when it rebuilds the fragment.
     */
    public HighlightNoteDialogFragment() {
    }

    public HighlightNoteDialogFragment(Highlight highlight, ReaderWebView webView) {
        this.highlight = highlight;
        this.webView = webView;
    }

    /**
     * The arguments are held in plain fields rather than a Bundle.
     */
    public static HighlightNoteDialogFragment newInstance(Highlight highlight, ReaderWebView webView) {
        return new HighlightNoteDialogFragment(highlight, webView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (ReaderActivity) getHostActivity();
        // Rebuilt by the framework after the activity was recreated: the highlight and web view
        // given to the constructor are gone, so the dialog closes.
        if (highlight == null) {
            dismiss();
            return null;
        }
        View v = inflater.inflate(LayoutRes.reader_fragment_note, container);

        // set the background color
        v.setBackgroundColor(ContextCompat.getColor(activity, highlight.color));

        // set the highlighted text
        TextView selected = v.findViewById(IdRes.reader_fragment_note_textview);
        // highlight.color, used just above for the background, is a color resource id that
        // ContextCompat resolves to an actual color.
        selected.setText(highlight.text);

        // set the note
        EditText note = v.findViewById(IdRes.reader_fragment_note_edittext);
        note.setText(highlight.note);
        note.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change copies the full text into highlight.note, so the note is current
                // whenever onDestroy saves it; s + "" turns the CharSequence into a String.
                highlight.note = s + "";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // set the menu button
        View button = v.findViewById(IdRes.reader_fragment_note_imagebutton);
        // The root view is passed as the anchor so the color menu can repaint this dialog's
        // background.
        button.setOnClickListener(new HighlightPopupClickListener(this, v));


        Window window = getDialog().getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        // BOTTOM gravity places the dialog window at the bottom of the screen.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        return v;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A rebuilt dialog that closed at once has nothing to clear or save.
        if (highlight == null) {
            return;
        }
        // In single-page mode the script state lives in the main document. In a two-page spread
        // each of the two frames has its own copy, so both are cleared.
        if (!activity.isTwoPageMode()) {
            webView.evaluateScript("lastSelectedHighlights = null;");
        } else {
            webView.evaluateScript("document.getElementById('frame1').contentWindow.lastSelectedHighlights = null;");
            webView.evaluateScript("document.getElementById('frame2').contentWindow.lastSelectedHighlights = null;");
        }

        // dismissed is set by HighlightRemoveListener; a removed highlight is not written back.
        if (dismissed) {
            return;
        }

        // Reads the stored list for the current user, updates the matching entry and saves the
        // whole list. indexOf matches through Highlight.equals; if nothing matches it returns -1
        // and get throws.
        ArrayList<Highlight> highlightList = activity.pageManager.getHighlights(activity, activity.user.userId);
        highlightList.get(highlightList.indexOf(highlight)).note = highlight.note;
        highlightList.get(highlightList.indexOf(highlight)).color = highlight.color;
        activity.pageManager.setHighlights(activity, activity.user.userId, highlightList);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // A dim amount of 0 leaves the page behind the dialog shown without dimming.
        wlp.dimAmount = 0;
        window.setAttributes(wlp);
    }

    /**
     * Static accessors used by the popup and menu classes to reach this fragment's state.
     */
    public static Highlight getHighlight(HighlightNoteDialogFragment fragment) {
        return fragment.highlight;
    }

    public static ReaderActivity getReaderActivity(HighlightNoteDialogFragment fragment) {
        return fragment.activity;
    }

    public static ReaderWebView getWebView(HighlightNoteDialogFragment fragment) {
        return fragment.webView;
    }

}
