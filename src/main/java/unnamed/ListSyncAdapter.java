/*
 * Keeps a list of BookRequest items in step with a Firestore query and reports every edit through
 * notifyChange. onStart registers this object as the query's listener and onStop removes it. In
 * between, onEvent applies each snapshot's changes to the list and then calls finishUpdate once.
 * An error goes to onError and leaves the list unchanged.
 */
package unnamed;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import java.util.ArrayList;
import java.util.List;

public class ListSyncAdapter<T> extends AbstractSyncList<T> implements EventListener<QuerySnapshot> {
    public final DataSource source;
    public final Query query;
    public final List<BookRequest> items = new ArrayList<>();
    public ListenerRegistration listenerRegistration;

    public ListSyncAdapter(DataSource source, Query query, Deserializer<T> parser) {
        super(parser);
        this.source = source;
        this.query = query;
    }

    @Override public List<BookRequest> getItems() { return items; }

    public final void applyRemoved(DocumentChange change) {
        // Removal goes by the old position, and notifyChange gets -1 as the new index because the
        // document leaves the list.
        items.remove(change.oldIndex());
        BookRequest document = change.document();
        notifyChange(ViewHolder.REMOVED, document,
                -1,
                change.oldIndex());
    }

    @Override
    public void onStart() {
        super.onStart();
        listenerRegistration = source.listen(query, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Needs a prior onStart, since the registration is null until then.
        listenerRegistration.remove();
        listenerRegistration = null;
    }

    @Override
    public void onEvent(QuerySnapshot documentSnapshots, FirebaseFirestoreException e) {
        if (e != null) {
            onError(e);
            return;
        }

        // Changes are applied one at a time in the order returned, so each index is read against
        // the list as the previous change left it.
        for (DocumentChange change : documentSnapshots.getDocumentChanges(query)) {
            switch (change.changeType()) {
                case ADDED: applyAdded(change); break;
                case REMOVED: applyRemoved(change); break;
                case MODIFIED: applyModified(change); break;
            }
        }

        // Runs once per successful snapshot, even one that held no changes.
        finishUpdate();
    }

    public final void applyModified(DocumentChange change) {
        BookRequest document = change.document();
        if (change.oldIndex() == change.newIndex()) {
            // Document replaced in the same position
            items.set(change.newIndex(), document);
            notifyChange(ViewHolder.CHANGED, document,
                    change.newIndex(),
                    change.newIndex());
        } else {
            // Document position changed
            items.remove(change.oldIndex());
            // The remove happens before this insert, so newIndex counts positions in the shortened
            // list: moving from 1 to 3 in [a,b,c,d,e] gives [a,c,d,e] and then [a,c,d,b,e].
            items.add(change.newIndex(), document);
            // A move is reported as MOVED and then as CHANGED, because a modified document can
            // have new content as well as a new place.
            notifyChange(ViewHolder.MOVED, document,
                    change.newIndex(),
                    change.oldIndex());
            notifyChange(ViewHolder.CHANGED, document,
                    change.newIndex(),
                    change.newIndex());
        }
    }

    public final void applyAdded(DocumentChange change) {
        BookRequest document = change.document();
        // The -1 as old index marks a pure insert.
        items.add(change.newIndex(), document);
        notifyChange(ViewHolder.ADDED, document,
                change.newIndex(),
                -1);
    }
}
