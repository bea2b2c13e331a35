// Stand-in for ExoPlayer's PlayerView (not served): a video surface for the player with its
// controls below.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private final PlayerControlView controller;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new PlayerControlView(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setPlayer(Player player) {
        // Here the old player keeps this surface, while ExoPlayer's PlayerView clears it from the
        // previous player.
        if (player instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) player).setVideoSurfaceHolder(surfaceView.getHolder());
        }
        controller.setPlayer(player);
    }

    /**
     * The surface fills the view, as in resize mode 3 (fill); the other modes are not told apart.
     */
    public void setResizeMode(int resizeMode) {
    }

    public void hideController() {
        // Nothing here shows the controller again, while ExoPlayer's shows it on touch.
        controller.setVisibility(View.GONE);
    }

    /**
     * Only views drawn with OpenGL need these; a plain surface keeps its state by itself.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
