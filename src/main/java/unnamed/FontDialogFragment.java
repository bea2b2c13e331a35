/*
 * Shows a dialog placed at an anchor view that sets font face, alignment, text size, line spacing
 * and colour theme for the open book. onCreateView sizes the pane and reads the stored
 * FontSettings once. It then hands them to five setup methods, each of which seeds one control and
 * its matching last-applied field. Each listener writes its value through the page manager and
 * calls applyIfChanged, and only then records the value, so the comparison runs against what was
 * last applied.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bramelia.android.reader.Activities.ReaderActivity;

/**
 * Per-book font settings dialog. Each change is stored with the book at once, and the reader
 * is re-applied only when a stored value differs from the one last applied.
 */
public class FontDialogFragment extends BaseDialogFragment {
  public View anchorView;
  public ReaderActivity readerActivity;

  public FontSettings readerSettings;
  /**
   * Values last applied to the pages. They are seeded from readerSettings, and each listener
   * updates one only after applyIfChanged has compared against it.
   */
  public int faceIndex, alignIndex, sizePercent, themeIndex;
  public float spacing;

  public static FontDialogFragment newInstance(View anchorView) {
    return new FontDialogFragment(anchorView);
  }

  public FontDialogFragment(View anchorView) {
    this.anchorView = anchorView;
  }

  public FontDialogFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The host must be a ReaderActivity, since every listener reaches the page manager and user id
    // through it.
    readerActivity = (ReaderActivity) getHostActivity();
    // Rebuilt by the framework after the activity was recreated: the anchor given to the
    // constructor is gone, so the dialog closes rather than show away from it.
    if (anchorView == null) {
      dismiss();
      return null;
    }
    View v = inflater.inflate(R.layout.reader_fragment_font, container);

    // remove the dialog's title
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // show at the correct location
    AppUtils.positionDialogAtView(getDialog(), anchorView);

    // size and layout for panes
    View parentView =  v.findViewById(R.id.reader_fragment_font_layout_root);
    ViewGroup.LayoutParams lp = parentView.getLayoutParams();
    // When not portrait-only, the pane takes half the window width and the full height less two
    // gaps; a 1200x800 decor view with a 20 px gap gives 600x760.
    if(!getResources().getBoolean(R.bool.portrait_only))
    {
      lp.width = getHostActivity().getWindow().getDecorView().getWidth() / 2;
      lp.height = getHostActivity().getWindow().getDecorView().getHeight() - (int) getResources().getDimension(R.dimen.reader_dialogfragment_gap) * 2;
    }
    else
    {
      // The cast binds before the division, so only half a gap comes off the width: a 1080-wide
      // decor view with a 20 px gap gives 1070.
      lp.width = getHostActivity().getWindow().getDecorView().getWidth() - ((int) getResources().getDimension(R.dimen.reader_dialogfragment_gap) / 2);
      lp.height = getHostActivity().getWindow().getDecorView().getHeight() - (int) getResources().getDimension(R.dimen.reader_dialogfragment_gap);
    }
    parentView.setLayoutParams(lp);

    // fetch current settings
    readerSettings = readerActivity.pageManager.getFontSettings(readerActivity, readerActivity.user.userId);

    setupFaceSpinner(v);
    setupAlignSpinner(v);
    setupSizeSeekbar(v);
    setupSpacingSeekbar(v);
    setupThemeButtons(v);

    return v;
  }

  @Override
  public void onStart() {
    super.onStart();

    // clear background shade
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams windowParams = window.getAttributes();
    windowParams.dimAmount = 0f;
    window.setAttributes(windowParams);
  }

  @Override
  public void onPause() {
    readerActivity.keepInFront();
    super.onPause();
  }

  public final void setupFaceSpinner(View v) {
    Spinner spinner = v.findViewById(R.id.reader_fragment_font_spinner_face);
    faceIndex = readerSettings.fontFace;
    // The stored face index is used directly as the spinner position, so stored codes and spinner
    // entries share one order.
    spinner.setSelection(faceIndex);
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Storing first and updating faceIndex after applyIfChanged lets the comparison see the
        // change; in the other order the field would already match the stored value and nothing
        // would reload.
        readerActivity.pageManager.setFontFace(readerActivity, readerActivity.user.userId, position);
        applyIfChanged();
        faceIndex = position;
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });
  }

  public final void setupAlignSpinner(View v) {
    Spinner spinner = v.findViewById(R.id.reader_fragment_font_spinner_align);
    alignIndex = readerSettings.align;
    spinner.setSelection(alignIndex);
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        readerActivity.pageManager.setFontAlign(readerActivity, readerActivity.user.userId, position);
        applyIfChanged();
        alignIndex = position;
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });
  }

  public final void setupSizeSeekbar(View v) {
    SeekBar seekBar = v.findViewById(R.id.reader_fragment_font_seekBar_size);
    final TextView textView = v.findViewById(R.id.reader_fragment_font_textView_size);
    // With percent = 30 + 10 * progress, the positions 0 to 27 cover 30 % to 300 % in steps of 10.
    seekBar.setMax(27);
    sizePercent = readerSettings.textZoom;
    // Inverse of that mapping with truncation: 100 gives progress 7, and 105 also gives 7.
    seekBar.setProgress(sizePercent / 10 - 3);
    textView.setText(sizePercent + " %");

    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the label follows the drag; the size is stored and applied once the touch ends.
        textView.setText((10 * progress + 30) + " %");
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        int percent = 30 + seekBar.getProgress() * 10;
        readerActivity.pageManager.setFontSize(readerActivity, readerActivity.user.userId, percent);
        applyIfChanged();
        sizePercent = percent;
      }
    });
  }

  public final void setupSpacingSeekbar(View v) {
    SeekBar seekBar = v.findViewById(R.id.reader_fragment_font_seekbar_space);
    final TextView textView = v.findViewById(R.id.reader_fragment_font_textView_space);
    // Five steps of 0.5 give spacing from 0.5 at progress 0, labelled Auto, up to 3.0.
    seekBar.setMax(10 / 2);
    spacing = readerSettings.lineSpacing;
    // Inverse of the slider mapping: spacing 1.5 gives (1.5 - 0.5) * 2 = 2.
    seekBar.setProgress((int)((spacing - 0.5) * 2));
    textView.setText(spacing < 1 ? "Auto" : "" + spacing);

    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        textView.setText(progress == 0 ? "Auto" : "" + (0.5f + progress / 2f));
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // The local shadows the field, which is why the field is assigned through
        // FontDialogFragment.this below.
        float spacing = 0.5f + seekBar.getProgress() / 2f;
        readerActivity.pageManager.setFontSpacing(readerActivity, readerActivity.user.userId, spacing);
        applyIfChanged();
        FontDialogFragment.this.spacing = spacing;
      }
    });
  }

  public final void setupThemeButtons(View v) {
    Button whiteTheme = v.findViewById(R.id.reader_fragment_font_button_themeWhite);
    Button blackTheme = v.findViewById(R.id.reader_fragment_font_button_themeBlack);
    Button sepiaTheme = v.findViewById(R.id.reader_fragment_font_button_themeSepia);

    // highlight the button of current theme
    themeIndex = readerSettings.theme;
    highlightTheme(themeIndex, whiteTheme, blackTheme, sepiaTheme);

    // events
    whiteTheme.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Theme codes are 0 white, 1 black and 2 sepia, the same codes used by highlightTheme and
        // the stored theme.
        readerActivity.pageManager.setFontTheme(readerActivity, readerActivity.user.userId, 0);
        highlightTheme(0, whiteTheme, blackTheme, sepiaTheme);
        applyIfChanged();
        themeIndex = 0;
      }
    });
    blackTheme.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        readerActivity.pageManager.setFontTheme(readerActivity, readerActivity.user.userId, 1);
        highlightTheme(1, whiteTheme, blackTheme, sepiaTheme);
        applyIfChanged();
        themeIndex = 1;
      }
    });
    sepiaTheme.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        readerActivity.pageManager.setFontTheme(readerActivity, readerActivity.user.userId, 2);
        highlightTheme(2, whiteTheme, blackTheme, sepiaTheme);
        applyIfChanged();
        themeIndex = 2;
      }
    });
  }

  /**
   * Colours the parent of the chosen button with the secondary colour and removes the background
   * from the other two parents; a code outside 0 to 2 changes nothing.
   */
  public final void highlightTheme(int theme, Button whiteTheme, Button blackTheme, Button sepiaTheme) {
    switch (theme) {
      case 0:
        // set highlight for white
        ((View)whiteTheme.getParent()).setBackgroundColor(
            ContextCompat.getColor(readerActivity, R.color.secondary));
        clearBackground((View) blackTheme.getParent());
        clearBackground((View) sepiaTheme.getParent());
        break;
      case 1:
        // set highlight for black
        ((View)blackTheme.getParent()).setBackgroundColor(
            ContextCompat.getColor(readerActivity, R.color.secondary));
        clearBackground((View) whiteTheme.getParent());
        clearBackground((View) sepiaTheme.getParent());
        break;
      case 2:
        // set highlight for sepia
        ((View)sepiaTheme.getParent()).setBackgroundColor(
            ContextCompat.getColor(readerActivity, R.color.secondary));
        clearBackground((View) blackTheme.getParent());
        clearBackground((View) whiteTheme.getParent());
        break;
    }
  }

  public static void clearBackground(View view) {
    view.setBackground(null);
  }

  /**
   * Reads each stored value back and compares it with its last-applied field, stops at the first
   * difference, and reloads at most once. For example, moving the size from 100 % to 110 % stores
   * 110, so getFontSize returns 110 against sizePercent 100 and the pages reload; the listener
   * then sets sizePercent to 110. Picking the face already applied stores the same value, and
   * nothing reloads.
   */
  public final void applyIfChanged() {
    boolean change = false;
    change = change || faceIndex != readerActivity.pageManager.getFontFace(readerActivity, readerActivity.user.userId);
    change = change || alignIndex != readerActivity.pageManager.getFontAlign(readerActivity, readerActivity.user.userId);
    change = change || sizePercent != readerActivity.pageManager.getFontSize(readerActivity, readerActivity.user.userId);
    // Exact float comparison; every slider value is 0.5 plus a multiple of 0.5, which a float
    // holds exactly.
    change = change || spacing != readerActivity.pageManager.getFontSpacing(readerActivity, readerActivity.user.userId);
    change = change || themeIndex != readerActivity.pageManager.getFontTheme(readerActivity, readerActivity.user.userId);
    if (change) {
      readerActivity.reloadPages();
    }
  }
}
