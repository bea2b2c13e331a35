/*
 * Builds the tip view in code: a white TextView with 12dp padding inside a non-focusable popup
 * with a dark background. The popup is shown below the anchor and returned wrapped in a Tooltip,
 * so the caller can close it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows a one-time guide tip below a view. A tap anywhere dismisses it.
 */
public class TipDialog {

    public static Tooltip show(Activity activity, View anchor, String title, String message) {
        TextView text = new TextView(activity);
        // With no message only the title shows; otherwise the message goes on a second line.
        text.setText(message == null ? title : title + "\n" + message);
        text.setTextColor(Color.WHITE);
        // Converts 12dp to pixels, for example 36 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics());
        text.setPadding(padding, padding, padding, padding);

        PopupWindow window = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        // Together with the background drawable, this lets a touch outside the popup close it.
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor);
        return new Tooltip(window);
    }
}
