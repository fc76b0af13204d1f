// Stand-in for ExoPlayer 2 (SimpleExoPlayer): plays nothing on screen. A prepared, readable file is READY at once and ENDED
// after its duration of play (system property "busride.video.durationMs", default 3000 ms).
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    /**
     * The duration is fixed by a system property, unlike ExoPlayer, which takes it from the media.
     */
    private final long duration = Long.getLong("busride.video.durationMs", 3000L);
    private boolean playWhenReady;
    private boolean prepared;
    private long position;
    private long playStart;
    private final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            position = duration;
            notifyState(STATE_ENDED);
        }
    };

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (mediaSource instanceof ExtractorMediaSource && !((ExtractorMediaSource) mediaSource).load()) {
            return;
        }
        prepared = true;
        // READY is reported at once with no BUFFERING step before it, unlike ExoPlayer.
        handler.post(() -> {
            notifyState(STATE_READY);
            schedule();
        });
    }

    /**
     * A play or pause change fires no onPlayerStateChanged here, unlike ExoPlayer, which reports
     * playWhenReady changes too.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady && !playWhenReady) {
            position = getCurrentPosition();
            handler.removeCallbacks(endTask);
        }
        this.playWhenReady = playWhenReady;
        schedule();
    }

    public void seekTo(long positionMs) {
        position = Math.min(positionMs, duration);
        playStart = SystemClock.uptimeMillis();
        schedule();
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (playWhenReady && prepared) {
            return Math.min(duration, position + SystemClock.uptimeMillis() - playStart);
        }
        return position;
    }

    public void release() {
        handler.removeCallbacks(endTask);
        listeners.clear();
        prepared = false;
    }

    private void schedule() {
        handler.removeCallbacks(endTask);
        if (playWhenReady && prepared) {
            playStart = SystemClock.uptimeMillis();
            handler.postDelayed(endTask, duration - position);
        }
    }

    private void notifyState(int state) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
