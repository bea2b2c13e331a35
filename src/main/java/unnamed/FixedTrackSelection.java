/*
 * Selects exactly one track of a group: the superclass receives a one-element index array, so the
 * selected index is always 0.
 */
package unnamed;

import com.google.android.exoplayer2.source.TrackGroup;

public final class FixedTrackSelection extends BaseTrackSelection {

  public final Object data;

  public FixedTrackSelection(TrackGroup group, int track, int type) {
    // The short form passes reason 0 and no data; reason is accepted but not stored.
    this(group, track, type, 0, null);
  }

  public FixedTrackSelection(
      TrackGroup group, int track, int type, int reason, Object data) {
    super(group, new int[] {track}, type);
    this.data = data;
  }

  @Override
  public int getSelectedIndex() {
    return 0;
  }
}
