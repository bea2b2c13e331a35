/*
 * Sends a password reset request for a typed username and reports the outcome in dialogs. The
 * button wired in initViews calls requestPasswordReset. That method encodes the username as a
 * login query parameter, shows a progress dialog and runs an HttpRequestTask on the thread-pool
 * executor. Its callback dismisses the dialog and picks one of three alerts from the response.
 * Only the success alert closes the activity, once it is dismissed.
 */
package com.bramelia.android.login.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AlertDialog;
import unnamed.AlertHelper;
import unnamed.BaseActivity;
import unnamed.DrawableResources;
import unnamed.HttpRequestTask;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringResourceIds;
import unnamed.StyleRes;

public class PasswordRecoveryActivity extends BaseActivity {

    public EditText usernameInput;
    public Button recoveryButton;

    public final void initViews() {
        usernameInput = findViewById(IdRes.recovery_password_edittext_username);
        recoveryButton = findViewById(IdRes.password_recovery_button);

        recoveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, without trimming, so empty input still makes a
                // request.
                PasswordRecoveryActivity.this.requestPasswordReset(usernameInput.getText().toString(), PasswordRecoveryActivity.this);
            }
        });
    }

    public final void setupToolbar() {
        Toolbar toolbar = findViewById(IdRes.toolbar);
        toolbar.setTitle(getTitle());
        toolbar.setNavigationIcon(DrawableResources.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.password_recovery);
        setupToolbar();
        initViews();
    }

    public final void requestPasswordReset(final String username, final Context context) {

        // Uri.Builder percent-encodes the value, e.g. username a b becomes the query login=a%20b.
        Uri.Builder urlParameter = new Uri.Builder()
                .appendQueryParameter("login", username);

        final String params = urlParameter.build().getEncodedQuery();

        // Shown only just before the task starts, so the callback always has an open dialog to
        // dismiss.
        final ProgressDialog progressDialog = AlertHelper.createProgressDialog(context, context.getString(StringResourceIds.empty));

        HttpRequestTask.DownloadCallback callback = new HttpRequestTask.DownloadCallback() {
            @Override
            public void onResult(String result, String url) {
                progressDialog.dismiss();
                // A null result gets the generic error alert.
                if (result == null) {
                    AlertHelper.showAlert( context,  context.getString(StringResourceIds.common_error_title), context.getString(StringResourceIds.common_error_msg));
                } else if (username.length() < 4 || result.contains("failed")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleRes.AlertDialogCustoms)
                            .setTitle(context.getString(StringResourceIds.common_error_title))
                            .setMessage(context.getString(StringResourceIds.forgor_password_invalid_username))
                            .setPositiveButton(context.getString(StringResourceIds.common_ok), new DialogInterface.OnClickListener() {
                                // The OK button only closes the dialog; the user stays on this
                                // screen to retry.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.show();
                } else {
                    AlertDialog.Builder alertDialogBuilder = AlertHelper.createAlertBuilder(context, context.getString(StringResourceIds.common_success), context.getString(StringResourceIds.forgot_password_success_msg));
                    // Finishing on dismiss leaves the screen only after the success message has
                    // been closed.
                    alertDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            finish();
                        }
                    });
                    alertDialogBuilder.show();
                }
            }
        };
        progressDialog.show();
        HttpRequestTask requestDataTask = new HttpRequestTask(params, callback);
        // The thread-pool executor lets this run alongside other AsyncTasks instead of queueing
        // behind them on the default serial executor.
        requestDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"https://api.bookstore.example/index.php/auth/api_forgot_password"});
    }
}
