/*
 * Shows the stored opening ad image full-screen with a countdown skip button, then moves on to
 * MainActivity. setAdInfo reads the ad block from LauncherPrefs, and showImageAds loads its banner
 * with Glide and starts the timer. Skipping, tapping the ad or the timer running out each start
 * MainActivity and finish. Tapping the ad also opens its target through SchemeRouter.
 */
package com.fenvolin.busride.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.util.LauncherPrefs;

public class ImageAdActivity extends BaseActivity {

    private ImageView mIvAd;
    private TextView mBtnSkip;

    /**
     * Countdown length in milliseconds; 3200 shows 3 on the skip button at the start.
     */
    private int adsTime = DEFAULT_ADS_TIME;
    private CountDownTimer countDownTimer;
    private final static int DEFAULT_ADS_TIME = 3200;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        hideNoticeBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        initView();
    }

    private void initView() {
        mIvAd = findViewById(R.id.iv_ad);
        setAdInfo();
    }

    private void updateSkipViewTime() {
        // The null check stops a second timer from being created if this runs again; releaseTimer
        // resets the field to null.
        if (countDownTimer == null) {
            mBtnSkip = findViewById(R.id.btn_skip);
            mBtnSkip.setText(adsTime / 1000 + "秒");
            mBtnSkip.setOnClickListener(
                    new MultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            startActivity(new Intent(ImageAdActivity.this, MainActivity.class));
                            releaseTimer();
                            finish();
                        }
                    });
            // Ticks every 100 ms, and integer division makes the label step through 3, 2, 1 and 0
            // over the 3.2 seconds.
            countDownTimer = new CountDownTimer(adsTime, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String adTimeMsg = millisUntilFinished / 1000 + "秒";
                    mBtnSkip.setText(adTimeMsg);
                }

                @Override
                public void onFinish() {
                    startActivity(new Intent(ImageAdActivity.this, MainActivity.class));
                    finish();
                }
            };
            countDownTimer.start();
        }
    }

    private void setAdInfo() {
        ConfigBlock openAdInfo = LauncherPrefs.getOpenAdInfo(this);
        showImageAds(openAdInfo);

    }

    private void showImageAds(final ConfigBlock configBlock) {
        adsTime = DEFAULT_ADS_TIME;
        updateSkipViewTime();
        Glide.with(this)
                .load(configBlock.getBannerImageUrl())
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_loading)
                .dontAnimate()
                .into(mIvAd);
        mIvAd.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(ImageAdActivity.this, MainActivity.class);
                startActivity(intent);
                // MainActivity is started before the block is opened, so the ad's target is
                // launched after it.
                SchemeRouter.openBlock(ImageAdActivity.this, configBlock);
                releaseTimer();
                finish();
            }
        });
    }

    /**
     * Cancelling and then nulling the field means a later call, such as the one from onDestroy
     * after a click, does nothing further.
     */
    private void releaseTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseTimer();
        super.onDestroy();
    }
}
