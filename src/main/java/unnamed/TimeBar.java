/*
 * Declares a seek bar that shows position, buffered position, duration and ad markers, and reports
 * scrub start, move and stop, with a cancel flag, to added listeners.
 */
package unnamed;

public interface TimeBar {

    interface OnScrubListener {

        void onScrubStart(TimeBar timeBar, long position);

        void onScrubMove(TimeBar timeBar, long position);

        void onScrubStop(TimeBar timeBar, long position, boolean canceled);
    }

    void addListener(OnScrubListener listener);

    void setEnabled(boolean enabled);

    long getPreferredUpdateDelay();

    void setBufferedPosition(long bufferedPosition);

    void setDuration(long duration);

    void setPosition(long position);

    void setAdMarkers(long[] adGroupTimesMs, boolean[] playedAdGroups, int adGroupCount);
}
