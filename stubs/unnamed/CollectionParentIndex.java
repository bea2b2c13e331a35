// Stand-in: which parents hold a collection of a given id (Firestore's IndexManager).
package unnamed;

import java.util.List;

public interface CollectionParentIndex {
    void addCollectionPath(ResourcePath collectionPath);

    List<ResourcePath> getCollectionParents(String collectionId);
}
