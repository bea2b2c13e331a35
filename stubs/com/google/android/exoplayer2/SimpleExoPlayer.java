// Stand-in for ExoPlayer's SimpleExoPlayer (not served): plays a playlist of files, URLs and
// silences item by item through android.media.MediaPlayer, and tells its listeners as ExoPlayer
// does.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SilenceMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context.getApplicationContext());
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<MediaSource> items = new ArrayList<>();
    private final Runnable itemEnd = this::itemEnded;
    private SurfaceHolder surfaceHolder;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean wasPlaying;
    private PlaybackParameters parameters = new PlaybackParameters(1f);
    private int windowIndex;
    /** Where a stopped or preparing item starts. */
    private long pendingPosition;
    /** Counts the opened items, so that late callbacks of a closed item are dropped. */
    private int generation;
    private boolean tracksReported;

    /** The current item when it is a file or URL, and whether it is prepared or seeking. */
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean seeking;

    /** The current item when it is silence: its length, and its position at clockStart. */
    private long silenceDuration;
    private long silencePosition;
    private long clockStart;

    private SimpleExoPlayer(Context context) {
        this.context = context;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Replaces the playlist and prepares it from the start of its first item.
     */
    public void prepare(MediaSource mediaSource) {
        closeItem();
        items.clear();
        // A ConcatenatingMediaSource is copied item by item here, so items added to it after
        // prepare are never played, while ExoPlayer keeps following such a playlist as it changes.
        if (mediaSource instanceof ConcatenatingMediaSource) {
            ConcatenatingMediaSource playlist = (ConcatenatingMediaSource) mediaSource;
            for (int i = 0; i < playlist.getSize(); i++) {
                items.add(playlist.getMediaSource(i));
            }
        } else {
            items.add(mediaSource);
        }
        windowIndex = 0;
        pendingPosition = 0;
        state = STATE_IDLE;
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(getCurrentTimeline(), 0);
        }
        prepare();
    }

    /**
     * Prepares the playlist again after stop(); does nothing while it is prepared.
     */
    @Override
    public void prepare() {
        if (state == STATE_IDLE && !items.isEmpty()) {
            openItem(windowIndex);
        }
    }

    /**
     * A null holder throws here, and the callback of an earlier holder stays registered; ExoPlayer
     * takes null to clear the video surface.
     */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder created) {
                if (mediaPlayer != null && surfaceHolder == created) {
                    mediaPlayer.setDisplay(created);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder changed, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder destroyed) {
                if (mediaPlayer != null && surfaceHolder == destroyed) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) {
            listener.onPlayWhenReadyChanged(playWhenReady, 1);
            listener.onPlayerStateChanged(playWhenReady, state);
        }
        applyPlayWhenReady();
        reportIsPlaying();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        // An index outside the playlist is silently ignored here, while ExoPlayer throws
        // IllegalSeekPositionException.
        if (windowIndex < 0 || windowIndex >= items.size()) {
            return;
        }
        long position = Math.max(0, positionMs);
        if (state == STATE_IDLE) {
            this.windowIndex = windowIndex;
            pendingPosition = position;
        } else if (windowIndex != this.windowIndex) {
            pendingPosition = position;
            openItem(windowIndex);
        } else if (mediaPlayer != null) {
            if (prepared) {
                seeking = true;
                setState(STATE_BUFFERING);
                mediaPlayer.seekTo((int) position);
            } else {
                pendingPosition = position;
            }
        } else {
            silencePosition = Math.min(position, silenceDuration);
            clockStart = 0;
            handler.removeCallbacks(itemEnd);
            setState(STATE_BUFFERING);
            postItemReady();
        }
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            listener.onSeekProcessed();
        }
    }

    @Override
    public void stop() {
        pendingPosition = getCurrentPosition();
        closeItem();
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        closeItem();
        listeners.clear();
        items.clear();
        state = STATE_IDLE;
    }

    @Override
    public Timeline getCurrentTimeline() {
        return new Timeline(items.size());
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            return prepared ? mediaPlayer.getCurrentPosition() : pendingPosition;
        }
        if (state == STATE_IDLE || items.isEmpty()) {
            return pendingPosition;
        }
        long elapsed = clockStart == 0 ? 0 : (long) ((SystemClock.elapsedRealtime() - clockStart) * parameters.speed);
        return Math.min(silencePosition + elapsed, silenceDuration);
    }

    @Override
    public long getDuration() {
        if (mediaPlayer != null) {
            return prepared ? mediaPlayer.getDuration() : TIME_UNSET;
        }
        return state == STATE_IDLE ? TIME_UNSET : silenceDuration;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return parameters;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        if (mediaPlayer == null && clockStart != 0) {
            silencePosition = getCurrentPosition();
            clockStart = 0;
            handler.removeCallbacks(itemEnd);
        }
        this.parameters = parameters;
        // Below API 23 a new speed only changes the silence clock, not file or URL playback, while
        // ExoPlayer applies the speed on every API level it supports.
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying() && Build.VERSION.SDK_INT >= 23) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(parameters.speed));
        }
        applyPlayWhenReady();
        for (EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(parameters);
        }
    }

    /**
     * Opens the item at pendingPosition; it turns READY once it can play.
     */
    private void openItem(int index) {
        closeItem();
        windowIndex = index;
        tracksReported = false;
        setState(STATE_BUFFERING);
        MediaSource item = items.get(index);
        if (item instanceof SilenceMediaSource) {
            silenceDuration = ((SilenceMediaSource) item).durationUs / 1000;
            silencePosition = Math.min(pendingPosition, silenceDuration);
            postItemReady();
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        ProgressiveMediaSource progressive = (ProgressiveMediaSource) item;
        try {
            player.setDataSource(context, progressive.uri, progressive.getHeaders());
            if (surfaceHolder != null && surfaceHolder.getSurface().isValid()) {
                player.setDisplay(surfaceHolder);
            }
            player.setOnPreparedListener(mp -> {
                if (mp == mediaPlayer) {
                    prepared = true;
                    if (pendingPosition > 0) {
                        seeking = true;
                        mp.seekTo((int) pendingPosition);
                    } else {
                        itemReady();
                    }
                }
            });
            player.setOnSeekCompleteListener(mp -> {
                if (mp == mediaPlayer) {
                    seeking = false;
                    itemReady();
                }
            });
            player.setOnCompletionListener(mp -> {
                if (mp == mediaPlayer) {
                    itemEnded();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (mp == mediaPlayer) {
                    fail(new IOException("MediaPlayer error " + what + ", " + extra + " for " + progressive.uri));
                }
                return true;
            });
            player.prepareAsync();
        } catch (IOException e) {
            fail(e);
        } catch (RuntimeException e) {
            fail(new IOException(e));
        }
    }

    private void postItemReady() {
        final int opened = generation;
        handler.post(() -> {
            if (opened == generation) {
                itemReady();
            }
        });
    }

    /**
     * The item is ready: listeners first hear of its tracks (they may seek), then of READY.
     */
    private void itemReady() {
        if (state != STATE_BUFFERING || seeking) {
            return;
        }
        if (!tracksReported) {
            tracksReported = true;
            for (EventListener listener : listeners) {
                // Listeners always get empty track groups and selections here, while ExoPlayer
                // reports the tracks the item really has.
                listener.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
            }
            if (state != STATE_BUFFERING || seeking) {
                return;
            }
        }
        setState(STATE_READY);
        applyPlayWhenReady();
        reportIsPlaying();
    }

    /**
     * Starts or pauses the current item as playWhenReady says, once it is READY.
     */
    private void applyPlayWhenReady() {
        if (state != STATE_READY) {
            return;
        }
        if (mediaPlayer != null) {
            if (playWhenReady && !mediaPlayer.isPlaying()) {
                if (Build.VERSION.SDK_INT >= 23 && parameters.speed != 1f) {
                    mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(parameters.speed));
                }
                mediaPlayer.start();
            } else if (!playWhenReady && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } else if (playWhenReady && clockStart == 0) {
            clockStart = SystemClock.elapsedRealtime();
            handler.postDelayed(itemEnd, (long) ((silenceDuration - silencePosition) / parameters.speed));
        } else if (!playWhenReady && clockStart != 0) {
            silencePosition = getCurrentPosition();
            clockStart = 0;
            handler.removeCallbacks(itemEnd);
        }
    }

    private void itemEnded() {
        if (windowIndex + 1 < items.size()) {
            pendingPosition = 0;
            openItem(windowIndex + 1);
            for (EventListener listener : listeners) {
                listener.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            }
        } else {
            if (mediaPlayer == null) {
                silencePosition = silenceDuration;
                clockStart = 0;
            }
            setState(STATE_ENDED);
            reportIsPlaying();
        }
    }

    private void fail(IOException cause) {
        pendingPosition = 0;
        closeItem();
        ExoPlaybackException error = ExoPlaybackException.createForSource(cause);
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
        setState(STATE_IDLE);
        reportIsPlaying();
    }

    private void closeItem() {
        generation++;
        handler.removeCallbacks(itemEnd);
        clockStart = 0;
        prepared = false;
        seeking = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (EventListener listener : listeners) {
            listener.onPlaybackStateChanged(newState);
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }

    private void reportIsPlaying() {
        if (wasPlaying != isPlaying()) {
            wasPlaying = isPlaying();
            for (EventListener listener : listeners) {
                listener.onIsPlayingChanged(wasPlaying);
            }
        }
    }
}
