/*
 * Shows a bottom sheet of six radio buttons for playback speeds of 0.25x to 2x and reports the
 * chosen speed to the host. The host must implement SpeedListener; onAttach captures it and each
 * button's click sends its fixed speed. The selected button is restored from six boolean keys in
 * the "MyPREFERENCES" shared preferences and rewritten whenever the checked button changes. On API
 * levels from O_MR1, the dialog window gets a layered background with a white layer pushed below
 * the screen height.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SpeedBottomSheet extends BottomSheetDialogFragment {
    /**
     * Set in onAttach from the hosting context; each speed button calls it, so clicks before
     * attach would find it null.
     */
    public SpeedBottomSheet.SpeedListener listener;
    public interface SpeedListener {
        void onSpeedChanged(float speed);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (SpeedBottomSheet.SpeedListener) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // setLayerInsetTop, used in applyDialogBackground, is only available from API 23, and the
        // custom background is only applied from O_MR1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            applyDialogBackground(dialog);
        }
        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is ignored; the sheet's content is always the inflated speed layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.audiobook_speedbottomsheet, container, false);
        RadioGroup radioGroupspeed = v.findViewById(R.id.radiogroupspeed);
        final RadioButton slowbutton1 = v.findViewById(R.id.slowbutton1);
        final RadioButton slowbutton2 = v.findViewById(R.id.slowbutton2);
        final RadioButton normalbutton = v.findViewById(R.id.normalbutton);
        final RadioButton fastbutton1 = v.findViewById(R.id.fastbutton1);
        final RadioButton fastbutton2 = v.findViewById(R.id.fastbutton2);
        final RadioButton fastbutton3 = v.findViewById(R.id.fastbutton3);
        // Private preferences of the activity; each key stores whether one speed button was
        // checked.
        final SharedPreferences prefs = requireActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // Restoring runs before the group listener is attached, so it writes nothing back to
        // prefs. If several keys are true, the RadioGroup leaves only the last one checked.
        if (prefs.getBoolean("sb025", false)) {
            slowbutton1.setChecked(true);
        }
        if (prefs.getBoolean("sb05", false)) {
            slowbutton2.setChecked(true);
        }
        if (prefs.getBoolean("nb1", false)) {
            normalbutton.setChecked(true);
        }
        if (prefs.getBoolean("fb125", false)) {
            fastbutton1.setChecked(true);
        }
        if (prefs.getBoolean("fb150", false)) {
            fastbutton2.setChecked(true);
        }
        if (prefs.getBoolean("fb2", false)) {
            fastbutton3.setChecked(true);
        }
        RadioGroup.OnCheckedChangeListener radioGroupOnCheckedChange = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup view, int checkedId) {
                // Every change rewrites all six keys from the buttons' current states, so stored
                // keys mirror the group and a deselected speed is written false.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("sb025", slowbutton1.isChecked());
                editor.putBoolean("sb05", slowbutton2.isChecked());
                editor.putBoolean("nb1", normalbutton.isChecked());
                editor.putBoolean("fb125", fastbutton1.isChecked());
                editor.putBoolean("fb150", fastbutton2.isChecked());
                editor.putBoolean("fb2", fastbutton3.isChecked());
                editor.apply();
            }
        };
        // Attached only after restoring, and fires only when the checked button changes, so
        // selecting the already-checked button saves nothing.
        radioGroupspeed.setOnCheckedChangeListener(radioGroupOnCheckedChange);
        // Speed is reported from click listeners, separate from saving; a click on the
        // already-checked button still reports its speed again.
        slowbutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSpeedChanged(0.5f);
            }
        });
        slowbutton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSpeedChanged(0.25f);
            }
        });
        normalbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSpeedChanged(1.0f);
            }
        });
        fastbutton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSpeedChanged(1.25f);
            }
        });
        fastbutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSpeedChanged(1.5f);
            }
        });
        fastbutton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSpeedChanged(2.0f);
            }
        });
        return v;
    }
    /**
     * Replaces the window background with a two-layer drawable; the first layer has no color set
     * and the second is white. Does nothing if the dialog has no window.
     */
    public final void applyDialogBackground(Dialog dialog) {
        final Window window = dialog.getWindow();
        if (window != null) {
            final DisplayMetrics metrics = new DisplayMetrics();
            // heightPixels is the display height in pixels. The inset below uses it.
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            final GradientDrawable dimDrawable = new GradientDrawable();
            final GradientDrawable navigationBarDrawable = new GradientDrawable();
            navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
            navigationBarDrawable.setColor(Color.WHITE);
            final Drawable[] layers = {dimDrawable, navigationBarDrawable};
            // Layer order matters: index 1 is the white layer that the inset below moves.
            final LayerDrawable windowBackground = new LayerDrawable(layers);
            // The white layer starts below the screen height, so it only fills the area beneath it
            windowBackground.setLayerInsetTop(1, metrics.heightPixels);
            window.setBackgroundDrawable(windowBackground);
        }
    }
}
