/*
 * Handles the reply to logoutFromServer. With no reply it shows the generic error alert and keeps
 * the session. Any reply goes to LogoutResultRunnable on a new thread.
 */
package unnamed;

import android.content.Context;

public final class LogoutCallback implements HttpRequestTask.DownloadCallback {
    public final Context context;
    public final UserSession session;

    public LogoutCallback(Context context, UserSession session) {
        this.context = context;
        this.session = session;
    }

    @Override
    public void onResult(String result, String requestLink) {
        if (result == null) {
            AlertHelper.showAlert(
                    context,
                    context.getString(R.string.common_error_title),
                    context.getString(R.string.common_error_msg));
        } else {
            new Thread(new LogoutResultRunnable(this, result)).start();
        }
    }
}
