/*
 * Fixes StateListener's type parameters to BookRequest and FirebaseFirestoreException, adding
 * nothing.
 */
package unnamed;

import com.google.firebase.firestore.FirebaseFirestoreException;

public interface BookRequestListener extends StateListener<BookRequest, FirebaseFirestoreException> {



}
