// Stand-in: reads the current value of the measurement flag Constants.flagValue.
package unnamed;

public final class Registry {
    public static long get() {
        return Constants.flagValue.get();
    }
}
