// Stand-in for an in-app update library (not served): there is no app store here to ask for a newer version, so it never finds one and shows nothing.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class UpdateChecker {

    public UpdateChecker(Activity activity) {
    }

    public void setTitle(String title) {
    }

    public void setNegativeText(String negativeText) {
    }

    public void setPriority(int priority) {
    }

    public void setForced(boolean forced) {
    }

    public void setCallback(UpdateCallback callback) {
    }

    /**
     * Would offer the newer version the store lists; with no store there is none to offer.
     */
    public void show() {
    }

    public static void check(Context context) {
    }
}
