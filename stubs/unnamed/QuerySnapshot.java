// Stand-in for a query result as ListSyncAdapter reads it (Firestore's QuerySnapshot): its changes.
package unnamed;

import com.google.firebase.firestore.Query;
import java.util.List;

public interface QuerySnapshot {
    List<DocumentChange> getDocumentChanges(Query query);
}
