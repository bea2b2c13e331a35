package unnamed;

/**
 * Lifecycle callbacks that all take the same item, data spec and flag. A delayed start adds an
 * int.
 */
public interface TransitionListener {
  void notifyStart(MediaItem timeline, DataSpec dataSpec, boolean windowIndex);

  void notifyStartDelayed(MediaItem timeline, DataSpec dataSpec, boolean windowIndex, int map);

  void notifyStop(MediaItem timeline, DataSpec dataSpec, boolean windowIndex);

  void notifyPause(MediaItem timeline, DataSpec dataSpec, boolean windowIndex);
}
