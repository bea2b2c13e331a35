/*
 * Keeps one configured Gson instance and passes each call straight to it. The Class form of
 * fromJson suits plain types, and the Type form suits generic ones built with a TypeToken.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

/**
 * JSON to and from objects, through Gson. A File is written as its path.
 */
public class JsonSerializer {
    public final Gson gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(File.class, new TypeAdapter<File>() {
                @Override
                public void write(JsonWriter out, File file) throws IOException {
                    out.value(file == null ? null : file.getPath());
                }

                @Override
                public File read(JsonReader in) throws IOException {
                    // A JSON null is consumed and read back as a null File, which matches write,
                    // since write emits null for a null File.
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    return new File(in.nextString());
                }
            })
            .create();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
