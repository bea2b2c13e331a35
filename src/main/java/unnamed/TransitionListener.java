/*
 * Callbacks for start, delayed start, stop and pause, each given a MediaItem, a DataSpec and a
 * remote flag; the delayed start also reports bytes transferred.
 */
package unnamed;

public interface TransitionListener {
  void notifyStart(MediaItem source, DataSpec dataSpec, boolean isRemote);

  void notifyStartDelayed(MediaItem source, DataSpec dataSpec, boolean isRemote, int bytesTransferred);

  void notifyStop(MediaItem source, DataSpec dataSpec, boolean isRemote);

  void notifyPause(MediaItem source, DataSpec dataSpec, boolean isRemote);
}
