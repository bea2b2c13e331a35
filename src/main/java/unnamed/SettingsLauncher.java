/*
 * Opens the system screen where the user turns location sources on, started from the given
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens system settings screens.
 */
public class SettingsLauncher {

    public static void openLocationSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
