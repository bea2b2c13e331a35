/*
 * Builds one component per factory of a media period, with every component sharing a single
 * builder that is set up with the timeline and the period. Each other method passes the same call
 * on to every component, in array order. startAll, stopAll and bindSession cast each component to
 * ChunkSource, so those three methods need every component to be one.
 */
package unnamed;

import com.google.android.exoplayer2.Timeline;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ChunkSourceGroup {

  /**
   * Shared by every period that has no factories, so its started flag is shared too; with no
   * components, prepare on it does nothing else.
   */
  public static final ChunkSourceGroup EMPTY = new ChunkSourceGroup(new TrackComponent[0]);

  public final AtomicBoolean started = new AtomicBoolean(false);

  public final TrackComponent[] components;

  public ChunkSourceGroup(TrackComponent[] components) {
    this.components = components;
  }

  public static ChunkSourceGroup create(MediaPeriodInfo period , Timeline timeline, PlaybackEvent session) {
    List<ChunkSource.ComponentFactory> stages = period.getComponentFactories();
    if (stages.isEmpty()) {
      // Skips opening a builder session when there is nothing to build.
      return EMPTY;
    }
    ChunkSource.ComponentBuilder.BuilderSession builderSession = ChunkSource.ComponentBuilder.newSession();
    builderSession.setTimeline(timeline);
    builderSession.setPeriod(period);
    // The builder is built once, after the timeline and period are set, and is reused by every
    // factory.
    ChunkSource.ComponentBuilder builder = builderSession.build();
    int count = stages.size();
    TrackComponent[] components = new TrackComponent[count];
    for (int i = 0; i < count; i++) {
      components[i] = stages.get(i).create(builder, session);
    }
    return new ChunkSourceGroup(components);
  }

  public void stopAll() {
    for (TrackComponent cs : components) {
      ((ChunkSource) cs).stop();
    }
  }

  public void advance(long positionUs) {
    for (TrackComponent component : components) {
      component.advance(positionUs);
    }
  }

  public void seekAll(long positionUs) {
    for (TrackComponent component : components) {
      component.seek(positionUs);
    }
  }

  public void disableTrack(int trackId) {
    for (TrackComponent component : components) {
      component.disableTrack(trackId);
    }
  }

  public void disableTrackRange(int trackId, long startPositionUs, long endPositionUs) {
    for (TrackComponent component : components) {
      component.disableTrackRange(trackId, startPositionUs, endPositionUs);
    }
  }

  public void pauseAt(long positionUs) {
    for (TrackComponent component : components) {
      component.pauseAt(positionUs);
    }
  }

  public void startAll() {
    for (TrackComponent cs : components) {
      ((ChunkSource) cs).start();
    }
  }

  public void bindSession(PlaybackEvent session) {
    for (TrackComponent cs : components) {
      ((ChunkSource) cs).bindSession(session);
    }
  }

  /** Passes the callback to every component, only on the first call. */
  public void prepare(Listener callback) {
    // compareAndSet makes this atomic, so when threads race only one of them forwards its
    // callback, and the callbacks from any later calls are dropped.
    if (started.compareAndSet(false, true)) {
      for (TrackComponent component : components) {
        component.prepare(callback);
      }
    }
  }

  public void enableTrack(int trackId) {
    for (TrackComponent component : components) {
      component.enableTrack(trackId);
    }
  }

  public void enableTrackRange(int trackId, long startPositionUs, long endPositionUs) {
    for (TrackComponent component : components) {
      component.enableTrackRange(trackId, startPositionUs, endPositionUs);
    }
  }

  public void startAt(long positionUs) {
    for (TrackComponent component : components) {
      component.startAt(positionUs);
    }
  }
}
