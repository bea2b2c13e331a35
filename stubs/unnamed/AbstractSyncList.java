// Stand-in for FirebaseUI's ObservableSnapshotArray: a list of snapshots that tells its listeners of every change.
package unnamed;

import com.google.firebase.firestore.FirebaseFirestoreException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSyncList<T> {
    public final Deserializer<T> parser;
    public final List<BookRequestListener> listeners = new ArrayList<>();

    public AbstractSyncList(Deserializer<T> parser) {
        this.parser = parser;
    }

    public abstract List<BookRequest> getItems();

    /** Called when the list starts being watched; subclasses start listening here. */
    public void onStart() {
    }

    /** Called when the list stops being watched; subclasses stop listening here. */
    public void onStop() {
    }

    public void notifyChange(ViewHolder type, BookRequest snapshot, int newIndex, int oldIndex) {
        for (BookRequestListener listener : listeners) {
            listener.bind(type, snapshot, newIndex, oldIndex);
        }
    }

    public void onError(FirebaseFirestoreException error) {
        for (BookRequestListener listener : listeners) {
            listener.onElement(error);
        }
    }

    /** Tells the listeners that a batch of changes is complete. */
    public void finishUpdate() {
        for (BookRequestListener listener : listeners) {
            listener.reset();
        }
    }
}
