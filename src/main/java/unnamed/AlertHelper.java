/*
 * Makes dialogs in one custom alert style. createDialog sets theme, title and message;
 * createAlertBuilder adds an OK button that only dismisses; showAlert shows that builder at once.
 * showPermissionDialog adds a settings button and a cancel button, and the progress dialog is
 * returned for the caller to show and dismiss.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds the app's alert and progress dialogs.
 */
public class AlertHelper {

    /**
     * A spinner dialog with the message, not yet shown and not cancelable.
     */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        // Indeterminate because no progress numbers are fed to it; not cancelable, so back and
        // outside taps leave it open until the caller dismisses it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * A titled message with an OK button, not yet shown.
     */
    public static AlertDialog.Builder createAlertBuilder(Context context, String title, String message) {
        // A null listener still lets the OK button dismiss the dialog, because AlertDialog buttons
        // dismiss by themselves.
        return createDialog(context, StyleRes.AlertDialogCustoms, title, message)
                .setPositiveButton(context.getString(StringResourceIds.common_ok), null);
    }

    /**
     * Returns the builder unshown so that callers can add their own buttons; themeResId chooses
     * the dialog theme.
     */
    public static AlertDialog.Builder createDialog(Context context, int themeResId, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeResId);
        builder.setTitle(title).setMessage(message);
        return builder;
    }

    /**
     * Shows a titled message with an OK button.
     */
    public static void showAlert(Context context, String title, String message) {
        // The context has to be able to host a window, such as an activity that is still showing.
        createAlertBuilder(context, title, message).show();
    }

    /**
     * Shows a titled message whose button opens the app's page in the system settings, where a
     * refused permission can be granted.
     */
    public static void showPermissionDialog(final Context context, String title, String message) {
        createDialog(context, StyleRes.AlertDialogCustoms, title, message)
                .setPositiveButton(context.getString(StringResourceIds.common_setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A package URI with this app's name opens the app's own details page in
                        // system settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(context.getString(StringResourceIds.common_cancel), null)
                .show();
    }
}
