// Stand-in: reads the current value of the measurement flag Constants.flag.
package unnamed;

public final class ClockUtil {
    public static long value() {
        return Constants.flag.get();
    }
}
