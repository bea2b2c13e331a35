/*
 * Looks up the google_app_id string resource. When the caller's default is null or empty,
 * StringResourceLoader's default for the context is used instead; the second argument is never
 * read. findMatchingValue is a lookup over parallel key and value arrays.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import com.google.android.gms.common.internal.Preconditions;

public final class GoogleAppIdResolver {
    public static String getGoogleAppId(Context context, String ignored, String defaultAppId) {
        Preconditions.checkNotNull(context);
        Resources resources = context.getResources();
        if (TextUtils.isEmpty(defaultAppId)) {
            defaultAppId = StringResourceLoader.getDefaultAppId(context);
        }
        return StringResourceLoader.getString("google_app_id", resources, defaultAppId);
    }

    public static String findMatchingValue(String target, String[] keys, String[] values) {
        Preconditions.checkNotNull(keys);Preconditions.checkNotNull(values);
        // Only pairs up to the shorter array are checked. A null target matches a null key, the
        // first match wins, and no match returns null.
        int min = Math.min(keys.length, values.length);
        for (int i = 0; i < min; i++) {
            String key = keys[i];
            if ((target == null && key == null) || (target != null && target.equals(key))) {
                return values[i];
            }
        } return null;
    }

}
