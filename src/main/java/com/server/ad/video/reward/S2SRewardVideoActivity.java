/*
 * Full-screen player for the video held by S2SRewardVideoADManager. When the video is ready, the
 * player is set up; once prepared, it starts playback and a countdown of the remaining seconds,
 * and hides the ad area. On completion it shows the close button and the manager's ad view and
 * reports completion. A playback error reports an error and shows the close button. Back presses
 * are consumed, so the close button is the way out.
 */
package com.server.ad.video.reward;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.server.R;

public class S2SRewardVideoActivity extends Activity implements View.OnClickListener {

    private VideoView mVideoView;
    private ImageView mCloseImageView;
    private TextView mDurationCountdownTextView;
    private FrameLayout mADImgContainerFrameLayout;

    /**
     * Runs the countdown ticks on the looper of the thread that built the activity.
     */
    private Handler mDurationCountdownHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s2s_activity_reward_video);
        initViews();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.suspend();
        }

        // Drops pending countdown ticks so none runs after destruction.
        pauseDurationCountdown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back presses, so the ad cannot be dismissed with the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        mVideoView = (VideoView) findViewById(R.id.s2s_activity_reward_video_videoview);// 视频播放控件
        mCloseImageView = (ImageView) findViewById(R.id.s2s_activity_reward_video_close_imageview);// 关闭按钮
        mDurationCountdownTextView = (TextView) findViewById(R.id.s2s_activity_reward_video_duration_countdown_textview);// 播放完成的秒数
        mADImgContainerFrameLayout = (FrameLayout) findViewById(R.id.s2s_activity_reward_video_img_framelayout);// 广告区域

        mCloseImageView.setOnClickListener(this);
        mADImgContainerFrameLayout.setOnClickListener(this);
    }

    private void initDatas() {
        if (S2SRewardVideoADManager.getInstance().isReady()) {
            initVideoView();
        } else {
            // Error code 0 goes to the listener, and the screen stays up for two seconds before
            // closing.
            S2SRewardVideoADManager.getInstance().onError(0, "视频还没有准备好");

            finishDelayed();
        }
    }

    private void initVideoView() {
        MediaController mediaController = new MediaController(this);
        // The controller is attached but hidden, so no playback controls appear.
        mediaController.setVisibility(View.GONE);
        mVideoView.setMediaController(mediaController);// 设置控制面板

        if (mVideoView != null) {
            mVideoView.setVideoPath(S2SRewardVideoADManager.getInstance().getVideoUrl());

            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Shows the total length first, for example 15500 ms shows as 15, before the
                    // per-second ticks begin.
                    setDurationCountdown(mediaPlayer.getDuration());

                    startVideo();

                    mADImgContainerFrameLayout.setVisibility(View.GONE);
                }
            });
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    mCloseImageView.setVisibility(View.VISIBLE);

                    // Clearing the container first stops a repeated completion from adding the
                    // same view twice; addView throws if the view still has a parent.
                    if (S2SRewardVideoADManager.getInstance().getADView() != null) {
                        mADImgContainerFrameLayout.removeAllViews();
                        mADImgContainerFrameLayout.addView(S2SRewardVideoADManager.getInstance().getADView());
                        mADImgContainerFrameLayout.setVisibility(View.VISIBLE);
                    }

                    S2SRewardVideoADManager.getInstance().onComplete();

                }
            });
            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // The player's what code becomes the error code, and extra goes into the
                    // message. Returning true marks the error as handled, so VideoView shows no
                    // error dialog of its own.
                    S2SRewardVideoADManager.getInstance().onError(what, "视频播放失败(" + extra + ")");
                    mCloseImageView.setVisibility(View.VISIBLE);
                    return true;
                }
            });
        }
    }

    private void startVideo() {
        if (mVideoView != null) {
            mVideoView.start();// 开始播放
            startDurationCountdown();
        }
    }

    private void startDurationCountdown() {

        if (mDurationCountdownHandler != null) {

            // Clears earlier ticks so that repeated starts do not run parallel countdown loops.
            mDurationCountdownHandler.removeCallbacksAndMessages(null);

            mDurationCountdownHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (mVideoView != null) {

                        // Remaining milliseconds: a duration of 30000 at position 12400 gives
                        // 17600, shown as 17.
                        long duration = mVideoView.getDuration() - mVideoView.getCurrentPosition();

                        setDurationCountdown(duration);

                        // Reposts itself every 1000 ms and stops once the remaining time is zero
                        // or less.
                        if (duration > 0) {
                            mDurationCountdownHandler.postDelayed(this, 1000);
                        }

                    }
                }

            });

        }

    }

    private void pauseDurationCountdown() {
        if (mDurationCountdownHandler != null) {
            mDurationCountdownHandler.removeCallbacksAndMessages(null);
        }
    }

    private void setDurationCountdown(long duration) {

        // Negative input, such as the -1 duration before the player knows the length, is clamped
        // to 0. Integer division truncates, so 999 ms shows 0.
        if (duration < 0) {
            duration = 0;
        }

        if (mDurationCountdownTextView != null) {
            mDurationCountdownTextView.setText(String.valueOf(duration / 1000));
        }

    }

    private void finishDelayed() {

        // Closes the screen 2000 ms later; this Handler is separate from the countdown one, so
        // onDestroy does not cancel it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();
            }

        }, 2000);

    }

    @Override
    public void onClick(View view) {

        // Close reports the close and detaches the ad view before finishing. A tap on the ad area
        // only counts as a click and does not close.
        if (view.getId() == R.id.s2s_activity_reward_video_close_imageview) {
            S2SRewardVideoADManager.getInstance().onClose();
            finish();
        } else if (view.getId() == R.id.s2s_activity_reward_video_img_framelayout) {
            S2SRewardVideoADManager.getInstance().onClick();
        }

    }

}
