/*
 * Plays a locally stored opening ad video full screen, then hands off to MainActivity. initView
 * reads the saved ad config and either goes straight to MainActivity when there is none, or builds
 * an ExoPlayer over the video file that PageRouter derives from the config's banner image URL. The
 * player listener drives the rest. When ready, it starts a skip-button countdown sized from the
 * video duration. When playback ends, it records the config's activity id as a pending URL and
 * navigates, and on load or playback errors it deletes the file and navigates. onPause and
 * onResume carry the playback position and remaining countdown through shared fields.
 */
package com.fenvolin.busride.launcher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.helper.HomeDataHolder;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class VideoAdActivity extends BaseActivity {

    /**
     * Remaining countdown in milliseconds. -1 means not yet known, so the first ready state seeds
     * it from the video duration. Each tick then overwrites it, so a timer rebuilt after a pause
     * starts from what was left.
     */
    private long adsTime = -1;
    /**
     * Position saved in onPause and sought back to in onResume.
     */
    private long currentPosition = 0;
    private SimpleExoPlayerView mFullScreenVideoView;
    private SimpleExoPlayer mPlayer;
    private TextView mBtnSkip;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        hideNoticeBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome2);
        initView();

    }

    private void initPlayer(ConfigBlock config) {
        // Only created once a config exists, so mPlayer stays null when initView leaves early
        // without an ad.
        mPlayer = ExoPlayerFactory.newSimpleInstance(
                new DefaultRenderersFactory(this), new DefaultTrackSelector(), new DefaultLoadControl());
        mFullScreenVideoView.setPlayer(mPlayer);
        // Requested before prepare so playback begins as soon as the source is ready, and that
        // ready state is what starts the countdown.
        mPlayer.setPlayWhenReady(true);

        final File file = PageRouter.getAdVideoFile(getApplicationContext(), config.getBannerImageUrl());
        com.google.android.exoplayer2.source.MediaSource mediaSource = buildMediaSource(file);
        mPlayer.addListener(new Player.EventListener() {
            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Acts only while playback is requested; onPause sets playWhenReady false, so
                // state changes during a pause are ignored.
                if (playWhenReady) {
                    switch (playbackState) {
                        // playback ended
                        case 4:
                            mPlayer.setPlayWhenReady(false);
                            // Only the natural end of the video records the activity id as
                            // pending; the skip button does not.
                            HomeDataHolder.getInstance().setPendingUrl(config.getActivetyId());
                            jumpToMain();
                            VideoAdActivity.this.finish();
                            break;
                        // ready to play
                        case 3:
                            // Keeps the remainder from an earlier countdown instead of resetting
                            // to the full duration when the player becomes ready again after a
                            // resume.
                            if (adsTime == -1) {
                                adsTime = mPlayer.getDuration();
                            }
                            // Does nothing while a countdown is already running, so repeated ready
                            // states do not restart it.
                            updateSkipViewTime();
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Removes the video file before falling back to MainActivity.
                if (file.exists()) {
                    file.delete();
                }
                jumpToMain();
                VideoAdActivity.this.finish();
            }

            @Override
            public void onPositionDiscontinuity(int positionDiscontinuityReason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters parameters) {

            }
        });

        mPlayer.prepare(mediaSource, true, false);
    }

    /**
     * Starts MainActivity and stops the countdown; every caller finishes this activity itself
     * afterwards.
     */
    private void jumpToMain() {
        Intent intent = new Intent(VideoAdActivity.this, MainActivity.class);
        startActivity(intent);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private com.google.android.exoplayer2.source.MediaSource buildMediaSource(final File file) {
        // The event Handler on the main looper makes onLoadError run on the UI thread, where it
        // starts MainActivity and finishes this activity.
        return new ExtractorMediaSource(
                Uri.fromFile(file),
                new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(getApplicationContext(), "user-agent"),
                new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory(), new Handler(Looper.getMainLooper()), new ExtractorMediaSource.EventListener() {
            @Override
            public void onLoadError(IOException error) {
                if (file.exists()) {
                    file.delete();
                }
                jumpToMain();
                VideoAdActivity.this.finish();
            }
        });
    }

    private void releasePlayer() {
        // The null check lets onDestroy call this even when no player was built.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void releaseTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void initView() {
        // Null when no opening ad is stored, in which case the activity jumps to MainActivity at
        // once.
        ConfigBlock config = LauncherPrefs.getOpenAdInfo(this);
        mBtnSkip = findViewById(R.id.skip_view);
        mFullScreenVideoView = findViewById(R.id.player);
        // fill the whole view
        mFullScreenVideoView.setResizeMode(3);
        if (config == null) {
            jumpToMain();
            finish();
        } else {
            initPlayer(config);
        }
    }

    private void updateSkipViewTime() {
        // A timer exists only while a countdown runs, because onPause and jumpToMain clear it, so
        // this call builds a fresh one from the current adsTime.
        if (countDownTimer == null) {
            mBtnSkip.setVisibility(View.VISIBLE);
            // Whole seconds by integer division: adsTime 15300 shows "15秒".
            mBtnSkip.setText(adsTime / 1000 + "秒");
            mBtnSkip.setOnClickListener(new MultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // Skipping pauses playback and leaves directly without setting a
                            // pending URL; onDestroy then cancels the timer and releases the
                            // player.
                            mPlayer.setPlayWhenReady(false);
                            startActivity(new Intent(VideoAdActivity.this, MainActivity.class));
                            VideoAdActivity.this.finish();
                        }
                    }
            );
            // Ticks every 100 ms over adsTime. onFinish does nothing, and leaving the page on
            // completion comes from the player's ended state instead.
            countDownTimer = new CountDownTimer(adsTime, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String text = millisUntilFinished / 1000 + "秒";
                    mBtnSkip.setText(text);
                    // Stored so a pause at, say, 7400 ms remaining resumes counting from 7400 ms
                    // rather than the full duration.
                    adsTime = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                }
            };
            countDownTimer.start();
            // Records the show time; this runs each time a new countdown is created, including
            // after a resume.
            LauncherPrefs.setWelcomeAdVideoShowDate(getApplicationContext(), Calendar.getInstance().getTimeInMillis());
        }
    }

    @Override
    protected void onDestroy() {
        releaseTimer();
        releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 0 means no saved position, so playback goes on from where it is without a seek.
        if (currentPosition != 0) {
            mPlayer.seekTo(currentPosition);
        }
        mPlayer.setPlayWhenReady(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.setPlayWhenReady(false);
        // Read after pausing, so the saved value is where the video stopped.
        currentPosition = mPlayer.getCurrentPosition();
        // Cancelled rather than paused; adsTime keeps the remainder, and the next ready state
        // builds a new timer from it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
