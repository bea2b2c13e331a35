package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type for {@link JsonSerializer#fromJson(String, Type)}: subclass it
 * anonymously, e.g. {@code new TypeReference<ArrayList<Bookmark>>() {}}.
 */
public abstract class TypeReference<T> {

    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
