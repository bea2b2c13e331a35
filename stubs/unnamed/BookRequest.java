// Stand-in for a document snapshot (Firestore's DocumentSnapshot) as the list pieces read it.
package unnamed;

public interface BookRequest {
    <T> T readValue(Class<T> type);
}
