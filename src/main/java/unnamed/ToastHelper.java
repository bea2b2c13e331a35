/*
 * Gets the current Application by reflection on ActivityThread, so callers need no Context, then
 * shows a short toast; any failure is only printed.
 */
package unnamed;

import android.app.Application;
import android.widget.Toast;

/**
 * Shows a short toast through the running application.
 */
public class ToastHelper {

    public static void show(String message) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
