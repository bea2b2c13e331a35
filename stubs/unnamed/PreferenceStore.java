// Stand-in: where CachedBooleanPreference keeps its value.
package unnamed;

import android.content.SharedPreferences;

public interface PreferenceStore {
    SharedPreferences getSharedPreferences();
}
