// Stand-in: turns model objects into stored rows (Firestore's LocalSerializer); nothing of it is called.
package unnamed;

public interface LocalSerializer {
}
