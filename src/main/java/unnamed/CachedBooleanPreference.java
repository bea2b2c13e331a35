/*
 * Caches one boolean SharedPreferences entry: the first getValue reads it, with the default as
 * fallback, and later calls return the field, while setValue writes both the store and the field.
 */
package unnamed;

import android.content.SharedPreferences;
import com.google.android.gms.common.internal.Preconditions;

public final class CachedBooleanPreference {

  public final PreferenceStore store;
  public final String key;
  public final boolean defaultValue;
  public boolean value;
  public boolean loaded;

  public CachedBooleanPreference(PreferenceStore store, String key, boolean defaultValue) {
    this.store = store;
    // Throws IllegalArgumentException if key is null or empty.
    Preconditions.checkNotEmpty(key);
    this.key = key;
    this.defaultValue = defaultValue;
  }

  public final void setValue(boolean value) {
    SharedPreferences.Editor editor = store.getSharedPreferences().edit();
    editor.putBoolean(key, value);
    // apply writes asynchronously, so the field is set directly rather than read back from the
    // store.
    editor.apply();
    this.value = value;
  }

  public final boolean getValue() {
    if (!loaded) {
      loaded = true;
      value = store.getSharedPreferences().getBoolean(key, defaultValue);
    }
    return value;
  }
}
