/*
 * Reads and writes single values, JSON-encoded objects and lists in SharedPreferences through
 * static helpers. Nearly every helper takes prefsName and uses the app's default preferences when
 * it is null, otherwise the named file. saveObject and loadObject always use the default
 * preferences, so an object saved there cannot be read through a named file. Writes go through
 * apply, which updates memory at once and writes to disk later. saveList and loadList pair up
 * under the same key and prefsName, storing JSON text from JsonSerializer.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class PreferenceHelper {

    /**
     * Returns null when the key is missing; like the other getters, a value stored under this key
     * with another type makes SharedPreferences throw ClassCastException.
     */
    public static String getString2(Context context, String key, String prefsName) {
        SharedPreferences settings = (prefsName == null) ?
                PreferenceManager.getDefaultSharedPreferences(context) :
                context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        return settings.getString(key, null);
    }

    public static float getFloat2(Context context, String key, String prefsName) {
        SharedPreferences settings = (prefsName == null) ?
                PreferenceManager.getDefaultSharedPreferences(context) :
                context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        // A missing key reads as 0, so a stored 0 and an absent value look the same to callers.
        return settings.getFloat(key, 0);
    }

    public static boolean getBoolean2(Context context, String key, String prefsName) {
        SharedPreferences settings = (prefsName == null) ?
                PreferenceManager.getDefaultSharedPreferences(context) :
                context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        // A missing key reads as false, so a stored false and an absent value cannot be told
        // apart; use getBooleanDefaultTrue when the absent case should read true.
        return settings.getBoolean(key, false);
    }

    public static boolean getBooleanDefaultTrue(Context context, String key, String prefsName) {
        // Restore preferences
        SharedPreferences settings = (prefsName == null) ?
                PreferenceManager.getDefaultSharedPreferences(context) :
                context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        return settings.getBoolean(key, true);
    }

    public static int getInt2(Context context, String key, String prefsName) {
        SharedPreferences settings = (prefsName == null) ?
                PreferenceManager.getDefaultSharedPreferences(context) :
                context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        // A missing key reads as 0.
        return settings.getInt(key, 0);
    }

    public static void saveString(Context context, String value, String key, String prefsName) {
        SharedPreferences.Editor editor = (prefsName == null) ?
                PreferenceManager.getDefaultSharedPreferences(context).edit() :
                context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS).edit();
        editor.putString(key, value);
        // apply returns before the disk write finishes, so a read from the same preferences object
        // in this process already sees the new value.
        editor.apply();
    }

    public static void saveInt(Context context, int value, String key, String prefsName) {
        SharedPreferences.Editor editor = (prefsName == null) ?
                PreferenceManager.getDefaultSharedPreferences(context).edit() :
                context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void saveFloat(Context context, float value, String key, String prefsName) {
        SharedPreferences.Editor editor = (prefsName == null) ?
                PreferenceManager.getDefaultSharedPreferences(context).edit() :
                context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void saveBoolean(Context context, boolean value, String key, String prefsName) {
        SharedPreferences.Editor editor = (prefsName == null) ?
                PreferenceManager.getDefaultSharedPreferences(context).edit() :
                context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Always writes to the default preferences, so the value must be read back with loadObject,
     * not through a named prefsName.
     */
    public static void saveObject(Context context, Object obj, String key) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        String objString = new JsonSerializer().toJson(obj);
        editor.putString(key, objString);
        editor.apply();
    }

    public static void removeKey(Context context, String key, String prefsName) {
        SharedPreferences.Editor editor = (prefsName == null) ?
                PreferenceManager.getDefaultSharedPreferences(context).edit() :
                context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS).edit();
        editor.remove(key);
        editor.apply();
    }

    public static void clearPreferences(Context context, String prefsName) {
        SharedPreferences.Editor editor = (prefsName == null) ?
                PreferenceManager.getDefaultSharedPreferences(context).edit() :
                context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS).edit();
        // Removes every key in the chosen file, not just those written by this class.
        editor.clear();
        editor.apply();
    }

    /**
     * Returns null when the key is missing; a malformed stored string is not caught here, so
     * whatever fromJson throws reaches the caller, unlike loadList.
     */
    public static <T> T loadObject(Context context, Class<T> objClass, String key) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String jsonStr = settings.getString(key, null);
        if (jsonStr != null) {
            return new JsonSerializer().fromJson(jsonStr, objClass);
        }
        return null;
    }

    /**
     * The list is stored as one JSON string, so reading it back needs loadList with a TypeToken
     * for the element type under the same key and prefsName.
     */
    public static void saveList(Context context, ArrayList<?> list, String key, String prefsName) {
        SharedPreferences.Editor editor = (prefsName == null) ?
                PreferenceManager.getDefaultSharedPreferences(context).edit() :
                context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS).edit();
        JsonSerializer serializer = new JsonSerializer();
        String jsonStr = serializer.toJson(list);
        editor.putString(key, jsonStr);
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<?> loadList(Context context, TypeToken<?> typeReference, String key,
            String prefsName) {
        SharedPreferences settings = (prefsName == null) ?
                PreferenceManager.getDefaultSharedPreferences(context) :
                context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        ArrayList<?> list;
        JsonSerializer serializer = new JsonSerializer();
        String jsonStr = settings.getString(key, null);
        // A missing key returns null, the same result as unreadable JSON below, so callers cannot
        // tell absence from corruption.
        if (jsonStr == null) {
            return null;
        }
        try {
            // The TypeToken must describe a type that parses to an ArrayList; any other result
            // fails this cast with a ClassCastException, which the catch below does not handle.
            list = (ArrayList<?>) serializer.fromJson(jsonStr, typeReference.getType());

        } catch (JsonParseException | IllegalStateException e) {
            // Only JSON parse errors and IllegalStateException are turned into null; the stored
            // string is left in place.
            return null;
        }
        return list;
    }


}
