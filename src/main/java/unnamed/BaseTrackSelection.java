package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.common.base.Preconditions;

import java.util.Arrays;

/** Base class for {@link SlotType} implementations. */
public abstract class BaseTrackSelection implements SlotType {

    /** The selected {@link com.google.android.exoplayer2.source.TrackGroup}. */
    public final TrackGroup trackGroup;
    /** The number of selected tracks within the {@link com.google.android.exoplayer2.source.TrackGroup}. Always greater
      than zero. */
    public final int trackCount;
    /** The indices of the selected tracks in {@link #trackGroup}, in the same order as {@link #formats}. */
    public final int[] trackIndices;

    public final Format[] formats;
    public int cachedHash;

    /**
     * @param trackGroup The {@link TrackGroup}. Must not be null.
     * @param tracks The indices of the selected tracks within the {@link TrackGroup}. Must not be empty.
     * @param type Unused.
     */
    public BaseTrackSelection(TrackGroup trackGroup, int[] tracks, int type) {

        // A non-empty array keeps trackCount greater than zero.
        Preconditions.checkArgument(tracks.length > 0);
        Preconditions.checkNotNull(trackGroup);
        this.trackGroup = trackGroup;
        trackCount = tracks.length;

        // Set the formats, sorted by decreasing Format.bitrate.
        formats = new Format[trackCount];
        for (int i = 0; i < tracks.length; i++) {
            formats[i] = trackGroup.getFormat(tracks[i]);
        }
        // Sorted in decreasing bitrate. For example, bitrates 100, 300, 200 become 300, 200, 100.
        Arrays.sort(
            formats,
            (f1, f2) -> f2.bitrate - f1.bitrate);

        // Set the format indices in the same order.
        trackIndices = new int[trackCount];
        // Rebuilt from the sorted formats, so position i here belongs to the same track as
        // formats[i].
        for (int i = 0 ; i < trackCount ; i++) {
            trackIndices[i] = trackGroup.indexOf(formats[i]);
        }
    }

    @Override
    public void onPlaybackSpeedChanged(float playbackSpeed) {
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
      TrackSelectionUtil.onEnabledChanged(this, enabled);
    }

  @Override
  public void onDisabled() {
  }

  @Override
  public final TrackGroup getTrackGroup() {
    return trackGroup;
  }

  @Override
  public void onEnable() {
  }

  @Override
    public final int length() {
        return trackIndices.length;
    }

  @Override
    public final int getTrackIndex(int i) {
        return trackIndices[i];
    }

  @Override
    public final Format getFormat(int index) {
        return formats[index];
    }

  @Override
    public final Format getSelectedFormat() {
        // The selected index refers to the sorted order, not to the order of the constructor's
        // tracks.
        return formats[getSelectedIndex()];
    }

    @Override
    public void onPlaybackStarted() {
      TrackSelectionUtil.onPlaybackStarted(this);
    }

    @Override
    public void onPlaybackStopped() {
      TrackSelectionUtil.onPlaybackStopped(this);
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null || getClass() != obj.getClass()) {
        return false;
      }
      BaseTrackSelection other = (BaseTrackSelection) obj;
      // The track group is compared by identity and the indices in sorted order. Two selections
      // over the same group instance with the same tracks are equal.
      return trackGroup == other.trackGroup && Arrays.equals(trackIndices, other.trackIndices);
    }

    @Override
    public int hashCode() {
      // 0 means not yet computed. The hash uses the group's identity hash to stay consistent with
      // the == test in equals.
      if (cachedHash == 0) {
        int result = System.identityHashCode(trackGroup);
        result = 31 * result + Arrays.hashCode(trackIndices);
        cachedHash = result;
      }
      return cachedHash;
    }
}
