package unnamed;

import java.util.HashSet;

//helper class that tracks if any elements are active.
public abstract class ActiveSetTracker<T> {
    //elements holds the set of active elements.
    public final HashSet<T> elements = new HashSet<>();

    //setElementActive adds/removes an element to/from the set.
    //onFirstActivated, onLastDeactivated are triggered accordingly.
    public final void setElementActive(T element, boolean isActive) {
        // Size is taken before the change, so each callback fires only on the empty/non-empty
        // transition.
        int originalSize = elements.size();
        if (isActive) {
            elements.add(element);
            // Adding when the set was already non-empty never fires a callback, even for a new
            // element.
            if (originalSize == 0) onFirstActivated();
        } else if (elements.remove(element)) { // element was actually in the set
            if (originalSize == 1) onLastDeactivated();
        }
    }

    //isActive returns whether the set is non-empty.
    public final boolean isActive() {
        return !elements.isEmpty();
    }

    //onFirstActivated is called when the set becomes non-empty.
    public abstract void onFirstActivated();

    //onLastDeactivated is called when the set becomes empty.
    public abstract void onLastDeactivated();
}
