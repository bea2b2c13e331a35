package unnamed;

import java.util.List;

/**
 * Subtitle with a single event time that always returns the same cues.
 */
public final class FixedItemList implements Subtitle {
    public final List<Caption> items;

    public FixedItemList(List<Caption> items) {
        this.items = items;
    }

    @Override
    public List<Caption> getCues(long timeUs) {
        return items;
    }

    /**
     * Reports one event at time 0 and never a next one, so the same cues apply at every time.
     */
    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return -1;
    }

    @Override
    public long getEventTime(int index) {
        return 0L;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }
}
