/*
 * Shows a launch-screen ad in a caller's ViewGroup, with a countdown and an optional skip view.
 * request arms a one-shot timeout on the calling thread's Handler, then posts a config request to
 * the main looper whose response picks one source: API ad infos drawn through CommLayoutHelper, an
 * advertiser ration handed to requestAd, or the "_screen" s2s path. Every source reports through
 * the wrapper built by initCallbackListener, which sets isResultReturn and drops the caller's
 * display and failure callbacks once isTimeout is set. After an API ad view is shown, startTimer
 * counts limitSeconds down once a second and ends with onAdSkipped; destroy cancels the timeout,
 * the pending config run and the ticker.
 */
package com.yd.base.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yd.base.interfaces.AdViewScreenListener;
import com.yd.base.rest.ConfigHelper;
import com.yd.common.helper.CommLayoutHelper;
import com.yd.common.listener.ApiListener;
import com.yd.common.listener.OnYqAdListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.pojo.AdRation;
import com.yd.common.pojo.Ration;
import com.yd.common.rest.AdHttpUtils;
import com.yd.config.exception.YdError;
import com.yd.config.http.HttpCallbackBytesListener;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdViewScreenManager extends AdViewManager{
    private Handler timeoutHandler;//启动屏超时处理对象
    private Runnable screenRunnable;//启动屏超时处理线程
    /**
     * Set only by the timeout runnable and cleared at the start of each request; once true, the
     * wrapper and onAdViewReceived ignore any later display or failure.
     */
    private boolean isTimeout;
    /**
     * Message code for countdown ticks; handleMessage ignores other codes and removeMessages
     * clears only this one.
     */
    private static final int WHAT = 101;
    private Timer tickTimer;
    private TimerTask tickTimerTask;
    private Handler tickHandler;
    public View skipView;
    public ViewGroup viewGroup;
    /**
     * Countdown start in seconds, set by the caller before the ad shows; each tick decrements it
     * and nothing in this class resets it.
     */
    public int limitSeconds;
    CommLayoutHelper commLayoutHelper;
    /**
     * Wrapper around the caller's callback, registered with the base class under key and
     * "_screen", and used for every report in this class.
     */
    private AdViewScreenListener listener;

    /**
     * key is stored before initCallbackListener because setAdListener reads it, and
     * cancelScreenHandler runs before the new handlers so the previous request's timeout and
     * pending config run are dropped.
     */
    public void request(final WeakReference<Context> contextRef, final String key, ViewGroup viewGroup, View skipView, final AdViewScreenListener adViewAdInterface) {
        this.contextRef = contextRef;
        this.viewGroup = viewGroup;
        this.key = key;
        this.skipView = skipView;

        isTimeout = false;
        initCallbackListener(adViewAdInterface);

        cancelScreenHandler();
        // A no-argument Handler binds to the calling thread's Looper, so request must be called on
        // a thread that has one.
        timeoutHandler = new Handler();
        screenRunnable = new Runnable() {
            public void run() {
                // Fires after maxTimeoutMs; if no display or failure has been recorded, it reports
                // the timeout straight to the caller, because the wrapper would drop a failure
                // once isTimeout is true.
                if (!isResultReturn) {
                    isResultReturn = true;
                    isTimeout = true;
                    if (adViewAdInterface != null) {
                        adViewAdInterface.onAdFailed(new YdError(7423, "拉取广告时间超时"));
                    }
                    if(adViewAdapter != null){
                        adViewAdapter.requestTimeout();
                    }
                } else {
                    // A result already arrived, so this run only releases the timeout handler and
                    // runnable.
                    cancelDelayHandler();
                }
            }
        };
        timeoutHandler.postDelayed(screenRunnable, maxTimeoutMs);

        // The config request always starts from the main looper, whatever thread called request.
        mainHandler = new Handler(Looper.getMainLooper());
        mainScreenRunnable = new Runnable() {
            @Override
            public void run() {
                //请求后台配置接口
                ConfigHelper.getInstance().requestConfig(key,0,0, 1, new ApiListener() {
                    @Override
                    public void onSuccess(AdRation ration) {
                        if (ration != null) {
                            // The uuid is kept before a source is chosen, whichever of the three
                            // paths follows.
                            uuid = ration.uuid;
                            if(ration.adInfos != null && ration.adInfos.size() > 0){
                                //此处播放广告
                                commLayoutHelper = new CommLayoutHelper();
                                commLayoutHelper.viewManager(contextRef,key,ration.adInfos,99, 0, 0, new OnYqAdListener() {
                                    @Override
                                    public void onAdViewReceived(View adView) {
                                        // A view that arrives after the timeout is neither shown
                                        // nor reported.
                                        if (listener != null && !isTimeout) {
                                            if (viewGroup != null) {
                                                // The container is cleared even when adView is null,
                                                // and onAdDisplay is still reported in that case.
                                                viewGroup.removeAllViews();
                                                if(adView != null) {
                                                    // The countdown and the skip click are set up only
                                                    // when a real ad view arrives.
                                                    startTimer();//启动倒计时
                                                    View view = getWaterMarkView(contextRef.get(),adView);
                                                    viewGroup.addView(view);
                                                    if (skipView != null) {
                                                        skipView.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                skipCallback();
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                            // Going through the wrapper marks the result as
                                            // returned, so a later timeout run only clears its
                                            // handler.
                                            listener.onAdDisplay();
                                        }
                                    }

                                    @Override
                                    public void onNativeAdReceived(List<AdInfoPoJo> adInfos) {
                                    }

                                    @Override
                                    public void onAdClick(String adId) {
                                        if (listener != null) {
                                            listener.onAdClick(adId);
                                        }
                                    }

                                    @Override
                                    public void onAdFailed(YdError error) {
                                        if (listener != null) {
                                            listener.onAdFailed(error);
                                        }
                                    }
                                });
                            }else {
                                //如果没有API广告则请求自采广告
                                if(ration.advertiser != null && ration.advertiser.size() > 0){
                                    // Used when the response has no API ad infos; getRation picks
                                    // one entry from the advertiser list.
                                    requestSdkAd(getRation(ration.advertiser));
                                }else {
                                    //如果没有自采广告则请求saas端广告
                                    doS2sMode("_screen");
                                }
                            }
                        }
                    }

                    private void requestSdkAd(Ration ration) {
                        // A ration named n gets the typeKey "n_99" before requestAd runs.
                        ration.typeKey = ration.name + "_99";
                        requestAd(ration,"_screen");
                    }

                    // Config failure reaches the caller through the wrapper and is dropped if the
                    // timeout already fired.
                    @Override
                    public void onFailed(String msg) {
                        if (listener != null) {
                            listener.onAdFailed(new YdError(msg));
                        }
                    }
                });
            }
        };
        mainHandler.post(mainScreenRunnable);
    }

    /**
     * onAdDisplay and onAdFailed record that a result arrived and stay silent after a timeout;
     * click, tick and skip are forwarded whatever the timeout state.
     */
    private void initCallbackListener(final AdViewScreenListener adViewAdInterface) {
        listener = new AdViewScreenListener() {
            @Override
            public void onAdDisplay() {
                isResultReturn = true;
                if(adViewAdInterface != null && !isTimeout){
                    adViewAdInterface.onAdDisplay();
                }
            }

            @Override
            public void onAdClick(String adId) {
                if(adViewAdInterface != null){
                    adViewAdInterface.onAdClick(adId);
                }
            }

            @Override
            public void onAdTick(int seconds) {
                if(adViewAdInterface != null){
                    adViewAdInterface.onAdTick(seconds);
                }
            }

            @Override
            public void onAdSkipped() {
                if(adViewAdInterface != null){
                    adViewAdInterface.onAdSkipped();
                }
            }

            @Override
            public void onAdFailed(YdError adError) {
                isResultReturn = true;
                if(adViewAdInterface != null && !isTimeout){
                    adViewAdInterface.onAdFailed(adError);
                }
            }
        };
        setAdListener(key,"_screen",listener);
    }

    /**
     * Base-class cleanup runs first; nulling viewGroup means a view arriving later is not added
     * anywhere.
     */
    public void destroy() {
        super.destroy();
        cancelScreenHandler();
        cancelTickTimer();
        viewGroup = null;
    }

    /**
     * Cancels the timeout and the pending config run and nulls their references, so repeated calls
     * do nothing.
     */
    private void cancelScreenHandler(){
        cancelDelayHandler();
        if(mainScreenRunnable != null){
            if(mainHandler != null){
                mainHandler.removeCallbacks(mainScreenRunnable);
                mainHandler = null;
            }
            mainScreenRunnable = null;
        }
    }

    private void cancelDelayHandler(){
        if(screenRunnable != null){
            if(timeoutHandler != null){
                timeoutHandler.removeCallbacks(screenRunnable);
                timeoutHandler = null;
            }
            screenRunnable = null;
        }
    }

    /**
     * Returns at once with the ad under a bottom-right image; the image is filled only when the
     * download succeeds, and on error it stays empty. Because it is added after the ad,
     * RelativeLayout draws it on top.
     */
    private View getWaterMarkView(final Context context,View view) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(view);
        final ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setLayoutParams(layoutParams);
        AdHttpUtils.getInstance().doGet("http://static.adsdk.example/ad.png", new HttpCallbackBytesListener() {
            @Override
            public void onSuccess(byte[] data) {
                InputStream inputStream = new ByteArrayInputStream(data);
                Bitmap bm = BitmapFactory.decodeStream(inputStream);
                imageView.setImageBitmap(bm);
            }

            @Override
            public void onError(Exception e) {

            }
        });
        relativeLayout.addView(imageView);
        return relativeLayout;
    }

    /**
     * Takes the first ration from rollverList, sets its typeKey to name + "_99", removes it and
     * returns it; an empty or null list gives null. Each call uses up one entry, and the method is
     * synchronized on this manager.
     */
    public synchronized Ration getRollover() {
        Ration ration = null;
        if(rollverList == null || rollverList.size() == 0){
            ration = null;
        }else {
            Iterator<Ration> iterator = rollverList.iterator();
            if(iterator.hasNext()){
                ration = iterator.next();
                ration.typeKey = ration.name + "_99";
                rollverList.remove(ration);
            }
        }
        return ration;
    }

    /**
     * 广告倒计时
     */
    private void startTimer() {
        // The old ticker is stopped first so only one timer feeds ticks; the handler is copied to
        // a local so the task always posts to the handler created for this run.
        cancelTickTimer();
        initTickHandler();
        final Handler handler = tickHandler;
        tickTimer = new Timer();
        tickTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Built on the Timer's background thread; the actual work happens when the
                // main-looper handler receives it.
                Message message = new Message();
                message.what = WHAT;
                handler.sendMessage(message);
            }
        };
        tickTimer.schedule(tickTimerTask, 0, 1000);//延误0毫秒开始执行，并且1000毫秒执行一次
    }

    @SuppressLint("HandlerLeak")
    private void initTickHandler() {
        // Runs on the main looper, so tick and skip callbacks reach the caller on the main thread.
        tickHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT:
                        // Drops messages from a timer task that was already running when
                        // cancelTickTimer replaced or nulled the handler.
                        if (tickHandler != this) {
                            break;
                        }
                        // With limitSeconds 5, the ticks at 0 to 4000 ms report 5, 4, 3, 2, 1, and
                        // at 5000 ms the value drops to -1 and the ad is skipped. With 0, the
                        // first tick skips at once.
                        if (limitSeconds > 0) {
                            // Without a listener the tick returns before the decrement, so the
                            // countdown does not advance.
                            if (listener == null) {
                                break;
                            }
                            listener.onAdTick(limitSeconds);
                        }
                        limitSeconds--;
                        if (limitSeconds < 0) {
                            skipCallback();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Shared by the skip click and the end of the countdown; the ticker stops before the caller
     * hears onAdSkipped.
     */
    private void skipCallback(){
        cancelTickTimer();
        if(listener != null){
            listener.onAdSkipped();
        }
    }

    /**
     * Each part is null-checked and then nulled, so this can be called before any timer exists or
     * more than once.
     */
    private void cancelTickTimer(){
        if (tickTimer != null) {
            tickTimer.cancel();
            tickTimer = null;
        }
        if (tickTimerTask != null) {
            tickTimerTask.cancel();
            tickTimerTask = null;
        }
        if (tickHandler != null) {
            // Drops ticks already queued, then nulls the handler so the next startTimer creates a
            // new one.
            tickHandler.removeMessages(WHAT);
            tickHandler = null;
        }
    }

}
