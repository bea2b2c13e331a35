// Stand-in: subtitles as a list of event times and the cues shown at a time (ExoPlayer's Subtitle).
package unnamed;

import java.util.List;

public interface Subtitle {
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    List<Caption> getCues(long timeUs);
}
