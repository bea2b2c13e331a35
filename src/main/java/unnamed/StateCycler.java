/*
 * Steps through states 0, 1 and 2 in wrap-around order, skipping any state whose availability bit
 * is clear.
 */
package unnamed;

/**
 * State machine for cycling through states.
 */
public final class StateCycler {
    public static int nextState(int current, int availability) {
        for (int i = 1; i <= 2; i++) {
            // With current 0 and availability 2, state 1 fails bit 1 and state 2 is returned;
            // state 0 always passes, so for current in 0 to 2 the current state comes back only
            // when it is 0 and neither bit is set.
            int nextState = (current + i) % 3;
            if (isValidState(nextState, availability)) {
                return nextState;
            }
        }
        return current;
    }

    public static boolean isValidState(int state, int availability) {
        switch (state) {
            case 0: return true;
            case 1: return (availability & 1) != 0;
            case 2: return (availability & 2) != 0;
            default: return false;
        }
    }
}
