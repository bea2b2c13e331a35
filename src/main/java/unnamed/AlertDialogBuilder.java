package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The AndroidX alert dialog builder, made with a dialog theme.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
