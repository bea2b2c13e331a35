/*
 * Reports the current time in nanoseconds; the system clock converts wall-clock milliseconds, so
 * precision stays at whole milliseconds.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public interface Clock {
    long currentNanos();

    Clock SYSTEM_CLOCK = new Clock() {
        @Override
        public long currentNanos() {
            return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
        }
    };
}
