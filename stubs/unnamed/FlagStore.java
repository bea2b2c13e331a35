// Stand-in: reads the current value of the measurement flag Constants.longFlag.
package unnamed;

public final class FlagStore {
    public static long currentValue() {
        return Constants.longFlag.get();
    }
}
