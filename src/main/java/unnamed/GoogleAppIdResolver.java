package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public final class GoogleAppIdResolver {
    public static String getGoogleAppId(Context context, String ignored, String defaultAppId) {
        Preconditions4.checkNotNull(context);
        Resources resources = context.getResources();
        if (TextUtils.isEmpty(defaultAppId)) {
            defaultAppId = StringResourceLoader.getDefaultAppId(context);
        }
        return StringResourceLoader.getString("google_app_id", resources, defaultAppId);
    }

    public static String findMatchingValue(String target, String[] keys, String[] values) {
        Preconditions4.checkNotNull(keys);Preconditions4.checkNotNull(values);
        int min = Math.min(keys.length, values.length);
        for (int i = 0; i < min; i++) {
            String key = keys[i];
            if ((target == null && key == null) || (target != null && target.equals(key))) {
                return values[i];
            }
        } return null;
    }

}
