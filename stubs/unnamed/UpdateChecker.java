// Stand-in for an in-app update library (not served): there is no app store here to ask for a newer version, so it never finds one and shows nothing.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class UpdateChecker {
    public final Activity activity;
    public String title;
    public String negativeText;
    public int priority;
    public boolean forced;
    public UpdateCallback callback;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * Would offer the newer version the store lists; with no store there is none to offer.
     */
    public void show() {
    }

    public static void check(Context context) {
    }
}
