// Stand-in for Firebase's Timestamp (firebase-common 20.x is not served): a point in time.
package com.google.firebase;

import java.util.Date;

/**
 * Not Comparable here, unlike Firebase's.
 */
public class Timestamp {
    public final long seconds;
    public final int nanoseconds;

    public Timestamp(Date date) {
        long millis = date.getTime();
        this.seconds = Math.floorDiv(millis, 1000L);
        this.nanoseconds = (int) Math.floorMod(millis, 1000L) * 1000000;
    }

    /**
     * No checks here, while Firebase's throws IllegalArgumentException for nanoseconds outside 0
     * to 999999999.
     */
    public Timestamp(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public long getSeconds() {
        return seconds;
    }

    public int getNanoseconds() {
        return nanoseconds;
    }

    /** Earlier times first. */
    public int compareTo(Timestamp other) {
        return seconds != other.seconds ? Long.compare(seconds, other.seconds)
                : Integer.compare(nanoseconds, other.nanoseconds);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Timestamp && compareTo((Timestamp) other) == 0;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(seconds) * 31 + nanoseconds;
    }
}
