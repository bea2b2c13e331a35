// Stand-in: how a listed snapshot changed (FirebaseUI's ChangeEventType).
package unnamed;

public enum ViewHolder {
    ADDED, CHANGED, REMOVED, MOVED
}
