/*
 * LogoutResultRunnable posts this to the main looper, so the final logout, which starts
 * LoginActivity, runs on the UI thread.
 */
package unnamed;

public class LogoutRedirectRunnable implements Runnable {
    public final LogoutResultRunnable resultRunnable;

    public LogoutRedirectRunnable(final LogoutResultRunnable resultRunnable) {
        this.resultRunnable = resultRunnable;
    }

    @Override
    public void run() {
        LoginHelper.logout(resultRunnable.callback.context);
    }
}
