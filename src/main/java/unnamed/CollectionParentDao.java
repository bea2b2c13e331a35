/*
 * Stores in a collection_parents table which parent paths hold collections with a given ID. An
 * in-memory index sits in front of the table, so each path is written at most once per instance.
 * getCollectionParents reads the table and decodes every stored parent.
 */
package unnamed;

import com.google.common.base.Preconditions;
import java.util.ArrayList;
import java.util.List;

public final class CollectionParentDao implements CollectionParentIndex {
    public final LocalDatabase db;
    public final MemoryIndexManager.CollectionIndex collectionIndex = new MemoryIndexManager.CollectionIndex();

    public CollectionParentDao(LocalDatabase db, LocalSerializer serializer) {
        this.db = db;
    }

    @Override
    public final void addCollectionPath(ResourcePath path) {
        // A collection path has an odd number of segments: rooms/r1/messages has 3, its last
        // segment is messages and its parent is rooms/r1.
        Preconditions.checkArgument(path.length() % 2 == 1, "Expected a collection path.", new Object[0]);
        // add returns false for a path already seen, which skips the database write.
        if (this.collectionIndex.add(path)) {
            this.db.execute("INSERT OR REPLACE INTO collection_parents (collection_id, parent) VALUES (?, ?)", path.lastSegment(), PathEncoder.encode(path.parent()));
        }
    }

    @Override
    public final List<ResourcePath> getCollectionParents(String collectionId) {
        ArrayList parents = new ArrayList();
        LocalDatabase.Query query = this.db.query("SELECT parent FROM collection_parents WHERE collection_id = ?");
        query.bind(collectionId);
        query.forEach(cursor -> parents.add(PathEncoder.decode(cursor.getString(0))));
        return parents;
    }
}
