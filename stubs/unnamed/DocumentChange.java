// Stand-in for one change of a query result (Firestore's DocumentChange): the document, its type and positions.
package unnamed;

public interface DocumentChange {
    enum Type { ADDED, MODIFIED, REMOVED }

    Type changeType();

    BookRequest document();

    int oldIndex();

    int newIndex();
}
