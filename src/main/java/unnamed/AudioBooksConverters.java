/*
 * Converts a list to one JSON text column and back with Gson, and reads the JSON back as a list of
 * Integer.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Stores AudioBooks.chapterIndexes as a JSON list of ints in one text column. Null stays null both
 * ways.
 */
public final class AudioBooksConverters {

    public static String toColumn(ArrayList list) {
        return list == null ? null : new Gson().toJson(list);
    }

    public static ArrayList fromColumn(String value) {
        // The TypeToken makes Gson build Integer elements; without it, JSON numbers would come
        // back as Double.
        return value == null ? null : new Gson().fromJson(value, new TypeToken<ArrayList<Integer>>() { }.getType());
    }
}
