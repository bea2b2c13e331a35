// Stand-in: turns a BookRequest snapshot into an object (FirebaseUI's SnapshotParser).
package unnamed;

public interface Deserializer<T> {
    T read(BookRequest snapshot);
}
