/*
 * Decides whether the installed Play Store supports the Install Referrer by reading the version
 * code of the com.android.vending package. A null PackageManager wrapper or any failed lookup is
 * logged as a warning and treated as unsupported.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.google.android.gms.common.wrappers.PackageManagerWrapper;
import com.google.android.gms.common.wrappers.Wrappers;

public final class PlayStoreVersionChecker {
    public final SettingsHolder settings;

    public PlayStoreVersionChecker(ServiceContainer services) {
        this.settings = services.getSettings();
    }

    public final boolean supportsInstallReferrer() {
        try {
            PackageManagerWrapper wrapper = Wrappers.packageManager(this.settings.getContext());
            if (wrapper == null) {
                this.settings.getLogger().warning().log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            // Only Play Store builds from version code 80837300 on are accepted.
            if (wrapper.getPackageInfo("com.android.vending", PackageManager.GET_META_DATA).versionCode >= 80837300) {
                return true;
            }
            return false;
        } catch (Exception e) {
            this.settings.getLogger().warning().log("Failed to retrieve Play Store version for Install Referrer", e);
            return false;
        }
    }
}
