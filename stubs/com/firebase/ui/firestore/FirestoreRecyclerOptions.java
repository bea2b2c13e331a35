// Stand-in for FirebaseUI's FirestoreRecyclerOptions (its library needs the real Firestore): the
// query an adapter lists and the class its documents map to.
package com.firebase.ui.firestore;

import com.google.firebase.firestore.Query;

public class FirestoreRecyclerOptions<T> {
    final Query query;
    final Class<T> modelClass;

    FirestoreRecyclerOptions(Query query, Class<T> modelClass) {
        this.query = query;
        this.modelClass = modelClass;
    }

    /**
     * Unlike FirebaseUI, there are no lifecycle owner or snapshot parser setters.
     */
    public static class Builder<T> {
        private Query query;
        private Class<T> modelClass;

        public Builder<T> setQuery(Query query, Class<T> modelClass) {
            this.query = query;
            this.modelClass = modelClass;
            return this;
        }

        public FirestoreRecyclerOptions<T> build() {
            return new FirestoreRecyclerOptions<>(query, modelClass);
        }
    }
}
