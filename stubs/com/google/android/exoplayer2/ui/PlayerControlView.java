// Stand-in for ExoPlayer's PlayerControlView (not served): previous, play/pause and next buttons
// and a seek bar with the position and duration of the current item.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import java.util.Locale;

public class PlayerControlView extends FrameLayout {
    private final ImageButton playPause;
    private final SeekBar seekBar;
    private final TextView position;
    private final TextView duration;
    private final Runnable updater = this::update;
    private final Player.EventListener listener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            update();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            update();
        }
    };
    private Player player;

    public PlayerControlView(Context context) {
        this(context, null);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        ImageButton previous = button(buttons, android.R.drawable.ic_media_previous);
        playPause = button(buttons, android.R.drawable.ic_media_play);
        ImageButton next = button(buttons, android.R.drawable.ic_media_next);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        position = new TextView(context);
        seekBar = new SeekBar(context);
        duration = new TextView(context);
        position.setTextColor(Color.WHITE);
        duration.setTextColor(Color.WHITE);
        bar.addView(position);
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(duration);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(bar);
        column.addView(buttons);
        addView(column);

        previous.setOnClickListener(v -> {
            if (player != null) {
                // Always moves to the previous item, or restarts the first; ExoPlayer's view
                // restarts the current item when more than three seconds have played.
                player.seekTo(Math.max(player.getCurrentWindowIndex() - 1, 0), 0);
            }
        });
        playPause.setOnClickListener(v -> {
            if (player != null) {
                if (player.getPlaybackState() == Player.STATE_IDLE) {
                    player.prepare();
                } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                    player.seekTo(0, 0);
                }
                player.setPlayWhenReady(!player.isPlaying());
            }
        });
        next.setOnClickListener(v -> {
            if (player != null && player.getCurrentWindowIndex() + 1 < player.getCurrentTimeline().getWindowCount()) {
                player.seekTo(player.getCurrentWindowIndex() + 1, 0);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (player != null) {
                    player.seekTo(bar.getProgress());
                }
            }
        });
    }

    private ImageButton button(LinearLayout parent, int icon) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        parent.addView(button);
        return button;
    }

    public void setPlayer(Player player) {
        if (this.player != null) {
            this.player.removeListener(listener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(listener);
        }
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(updater);
    }

    private void update() {
        removeCallbacks(updater);
        boolean playing = player != null && player.isPlaying();
        playPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        long total = player == null ? 0 : Math.max(player.getDuration(), 0);
        long current = player == null ? 0 : Math.min(player.getCurrentPosition(), total);
        seekBar.setMax((int) total);
        seekBar.setProgress((int) current);
        position.setText(format(current));
        duration.setText(format(total));
        // The controls stay visible here; ExoPlayer's view hides them after a timeout.
        if (playing && isAttachedToWindow()) {
            postDelayed(updater, 500);
        }
    }

    private static String format(long ms) {
        long seconds = ms / 1000;
        // Hours are never shown here, so 3,725,000 ms reads 62:05, where ExoPlayer shows 1:02:05.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
