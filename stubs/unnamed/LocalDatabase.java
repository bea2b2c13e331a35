// Stand-in: the local SQL store CollectionParentDao writes and queries (Firestore's SQLitePersistence).
package unnamed;

import android.database.Cursor;
import java.util.function.Consumer;

public interface LocalDatabase {
    void execute(String sql, Object... args);

    Query query(String sql);

    interface Query {
        Query bind(Object... args);

        void forEach(Consumer<Cursor> consumer);
    }
}
