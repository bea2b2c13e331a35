// Stand-in: where ListSyncAdapter listens for the results of a query.
package unnamed;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

public interface DataSource {
    ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener);
}
