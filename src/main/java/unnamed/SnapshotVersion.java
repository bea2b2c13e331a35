/*
 * Immutable version wrapping a Firebase Timestamp, with ordering, equality and hash all taken from
 * the timestamp. EPOCH_VERSION marks zero seconds and zero nanoseconds.
 */
package unnamed;

import com.google.firebase.Timestamp;

public final class SnapshotVersion implements Comparable<SnapshotVersion> {

    public static final SnapshotVersion EPOCH_VERSION = new SnapshotVersion(new Timestamp(0, 0));
    public final Timestamp timestamp;

    public SnapshotVersion(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(SnapshotVersion other) {
        return timestamp.compareTo(other.timestamp);
    }

    public Timestamp getTimestamp() {
        return this.timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof SnapshotVersion))
            return false;

        // Equality goes through compareTo, so two versions with the same seconds and nanos are
        // equal, and they hash alike since hashCode uses the same timestamp.
        return compareTo((SnapshotVersion) obj) == 0;
    }

    @Override
    public int hashCode() {
        return getTimestamp().hashCode();
    }

    @Override
    public String toString() {
        return "SnapshotVersion(seconds=" + this.getTimestamp().getSeconds() + ", nanos=" + this.getTimestamp().getNanoseconds() + ")";
    }
}
