// Stand-in for ExoPlayer's ControlDispatcher (not served): a callback parameter type only.
package com.google.android.exoplayer2;

public interface ControlDispatcher {
}
