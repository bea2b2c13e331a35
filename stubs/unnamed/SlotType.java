// Stand-in: a selection of tracks from one TrackGroup (ExoPlayer's TrackSelection).
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public interface SlotType {
    TrackGroup getTrackGroup();

    int length();

    Format getFormat(int index);

    int getTrackIndex(int index);

    int getSelectedIndex();

    Format getSelectedFormat();

    void onEnable();

    void onDisabled();

    void onEnabledChanged(boolean enabled);

    void onPlaybackSpeedChanged(float playbackSpeed);

    void onPlaybackStarted();

    void onPlaybackStopped();
}
