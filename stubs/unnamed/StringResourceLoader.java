// Stand-in: reads a string resource by name, as GoogleAppIdResolver looks up google_app_id.
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public final class StringResourceLoader {
    /** The package whose resources are searched: the app's own. */
    public static String getDefaultAppId(Context context) {
        return context.getPackageName();
    }

    /** The string resource name of packageName, or null when there is none. */
    public static String getString(String name, Resources resources, String packageName) {
        int id = resources.getIdentifier(name, "string", packageName);
        return id == 0 ? null : resources.getString(id);
    }
}
