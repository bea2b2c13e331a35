package unnamed;

import com.google.common.base.Preconditions;

/** Reads values of the given class from a {@link BookRequest}. */
public class ClassValueReader<T> implements Deserializer<T> {

    public final Class<T> type;

    /**
     * The class is fixed at construction. read passes it to bundle.readValue.
     */
    public ClassValueReader(Class<T> type) {
        Preconditions.checkNotNull(type);
        this.type = type;
    }

    @Override
    public T read(BookRequest bundle) {
        return bundle.readValue(type);
    }
}
