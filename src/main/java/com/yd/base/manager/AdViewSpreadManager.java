/*
 * Shows a splash ad in a caller-supplied RelativeLayout, adding its own full-size content layer
 * and a rounded skip label that displays the countdown. request builds these views, starts a
 * main-thread countdown that first fires after 500 ms and then once a second, and posts a config
 * request whose response picks API ad infos drawn through CommLayoutHelper, an advertiser ration
 * for requestAd, or the "_spread" s2s path. The countdown also acts as the timeout: when it runs
 * out it reports failure if isResultReturn is still false and close otherwise. Every source
 * reports through the wrapper from initCallbackListener, which sets isResultReturn on display or
 * failure; destroy stops the countdown and pending config run and puts secondsUntilFinished back
 * to 5.
 */
package com.yd.base.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.base.interfaces.AdViewSpreadListener;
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
import com.yd.config.utils.DeviceUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdViewSpreadManager extends AdViewManager{
    private Timer tickTimer;//时间定时器
    private TimerTask tickTimerTask;//时间定时器任务
    private static final int WHAT = 111; //时间定时器任务标识
    /**
     * Only destroy puts this back to 5; request does not, so a second request without destroy
     * continues from the remaining value.
     */
    private int secondsUntilFinished = 5;//时间值
    private Handler tickHandler;//时间处理引用对象
    /**
     * Caller's layout; initView clears it, then adds viewGroup and then the skip label, so the
     * label sits above the ad.
     */
    private RelativeLayout container;
    public TextView skipView;
    /**
     * Full-size layer created by initView; ad views are placed here, not directly in container.
     */
    public ViewGroup viewGroup;
    /**
     * Attached in initView and attached again on each tick.
     */
    public View.OnClickListener skipClickListener;

    private AdViewSpreadListener listener;

    /**
     * key, container and skipClickListener are stored before initCallbackListener and initView,
     * because those read them; container must be non-null since initView clears it.
     */
    public void request(final WeakReference<Context> contextRef,final String key, RelativeLayout container, View.OnClickListener skipClickListener, final AdViewSpreadListener adViewAdInterface) {
        this.contextRef = contextRef;
        this.container = container;
        this.key = key;
        this.skipClickListener = skipClickListener;

        initCallbackListener(adViewAdInterface);
        initView(contextRef.get());

        // Stops any countdown and config run left from an earlier request before new ones start.
        cancelScreenHandler();
        initTickHandler();
        // The local copy lets the task keep posting to this run's handler; the handler itself
        // drops messages once it is no longer the current one.
        final Handler handler = tickHandler;
        tickTimer = new Timer();
        tickTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = WHAT;
                handler.sendMessage(message);
            }
        };
        // With the starting value 5, labels read 5s at 500 ms down to 1s at 4500 ms, and at 5500
        // ms the value reaches -1 and the countdown ends.
        tickTimer.schedule(tickTimerTask, 500, 1000);

        mainHandler = new Handler(Looper.getMainLooper());
        mainScreenRunnable = new Runnable() {
            @Override
            public void run() {
                //请求后台配置接口
                ConfigHelper.getInstance().requestConfig(key,0,0,1, new ApiListener() {
                    @Override
                    public void onSuccess(AdRation ration) {
                        if (ration != null) {
                            // The uuid is kept before a source is chosen, whichever of the three
                            // paths follows.
                            uuid = ration.uuid;
                            if(ration.adInfos != null && ration.adInfos.size() > 0){
                                //此处播放广告
                                commLayoutHelper = new CommLayoutHelper();
                                commLayoutHelper.viewManager(contextRef,key,ration.adInfos,7,0,0,new OnYqAdListener() {
                                    @Override
                                    public void onAdViewReceived(View adView) {
                                        // If destroy has nulled viewGroup, the view is not added
                                        // but onAdDisplay is still reported.
                                        if (listener != null) {
                                            if (viewGroup != null) {
                                                viewGroup.removeAllViews();
                                                if(adView != null) {
                                                    View view = getWaterMarkView(contextRef.get(),adView);
                                                    viewGroup.addView(view);
                                                }
                                            }
                                            // Marking the result as returned makes the end of the
                                            // countdown report close instead of a timeout failure.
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
                                    doS2sMode("_spread");
                                }
                            }
                        }
                    }

                    // The ration goes to requestAd with its typeKey unchanged.
                    private void requestSdkAd(Ration ration0) {
                        requestAd(ration0,"_spread");
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Config failure goes through the wrapper, which also stops the countdown
                        // and reports close.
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
     * Display and failure set isResultReturn. A failure stops the countdown and is followed by
     * onAdClose, but only when the caller supplied a callback.
     */
    private void initCallbackListener(final AdViewSpreadListener adViewAdInterface) {
        listener = new AdViewSpreadListener() {
            @Override
            public void onAdDisplay() {
                isResultReturn = true;
                if(adViewAdInterface != null){
                    adViewAdInterface.onAdDisplay();
                }
            }

            @Override
            public void onAdClose() {
                if(adViewAdInterface != null){
                    adViewAdInterface.onAdClose();
                }
            }

            @Override
            public void onAdClick(String adId) {
                if(adViewAdInterface != null){
                    adViewAdInterface.onAdClick(adId);
                }
            }

            @Override
            public void onAdFailed(YdError adError) {
                isResultReturn = true;
                if(adViewAdInterface != null){
                    adViewAdInterface.onAdFailed(adError);
                    cancelTickTimer();
                    onAdClose();
                }
            }
        };
        setAdListener(key,"_spread",listener);
    }

    @SuppressLint("HandlerLeak")
    private void initTickHandler() {
        // Runs on the main looper, so label updates and caller callbacks happen on the main
        // thread.
        tickHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT:
                        // Drops messages from a timer task that was already running when
                        // cancelTickTimer replaced or nulled the handler.
                        if (this != tickHandler) {
                            break;
                        }
                        // At zero no label update is made; the decrement below then ends the
                        // countdown.
                        if (secondsUntilFinished > 0) {
                            doOnTick(secondsUntilFinished);
                        }
                        secondsUntilFinished--;
                        if (secondsUntilFinished < 0) {
                            // The ticker stops before any callback, so no further tick can report
                            // twice.
                            cancelTickTimer();
                            if(listener != null){
                                // No display or failure yet means the wait ran out: the caller
                                // gets the timeout failure and the adapter is told.
                                if(!isResultReturn){
                                    listener.onAdFailed(new YdError(7423, "拉取广告时间超时"));
                                    if(adViewAdapter != null){
                                        adViewAdapter.requestTimeout();
                                    }
                                }else {
                                    listener.onAdClose();
                                }
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Base-class cleanup runs first; views and the skip listener are released and the countdown
     * value is restored for the next request.
     */
    @Override
    public void destroy() {
        super.destroy();
        cancelScreenHandler();

        container = null;
        viewGroup = null;
        skipView = null;
        skipClickListener = null;
        secondsUntilFinished = 5;
    }

    /**
     * Stops the countdown, then removes the pending config run and nulls its references, so
     * repeated calls do nothing.
     */
    private void cancelScreenHandler(){
        cancelTickTimer();
        if(mainScreenRunnable != null){
            if(mainHandler != null){
                mainHandler.removeCallbacks(mainScreenRunnable);
                mainHandler = null;
            }
            mainScreenRunnable = null;
        }
    }

    /**
     * Queued ticks are removed and the handler is nulled, so a message sent afterwards by a task
     * still running fails the this != tickHandler check.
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
            tickHandler.removeMessages(WHAT);
            tickHandler = null;
        }
    }

    /**
     * Needs container set beforehand. The label is 70 by 24 dp at the top right; with dip_10 equal
     * to 30 px the top margin is 75 px and the right margin 45 px.
     */
    private void initView(Context context){
        viewGroup = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.setLayoutParams(layoutParams);
        container.removeAllViews();
        container.addView(viewGroup);

        skipView = new TextView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DeviceUtil.dip2px(70), DeviceUtil.dip2px(24));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        int dip_10 = DeviceUtil.dip2px(10);
        lp.setMargins(0,(int)(2.5 * dip_10),(int)(1.5 * dip_10),0);
        skipView.setLayoutParams(lp);
        skipView.setTextSize(12);
        skipView.setGravity(Gravity.CENTER);
        // All eight corner radii use 15 dp, giving a fully rounded pill.
        float rad = DeviceUtil.dip2px(15);
        float[] outerRadii = new float[]{0 + rad, 0 + rad, rad, rad, rad, rad, rad, rad};
        RectF inset = new RectF(0, 0, 0.0F, 0.0F);
        float[] innerRadii = new float[]{rad, rad, rad, rad, rad, rad, rad, rad};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerRadii, inset, innerRadii));
        // The colour has alpha 0x80, a half-transparent black behind the white text.
        drawable.getPaint().setColor(Color.parseColor("#80000000"));
        // setBackground exists from API 16; older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            skipView.setBackground(drawable);
        }else{
            skipView.setBackgroundDrawable(drawable);
        }
        skipView.setVisibility(View.VISIBLE);
        // Placeholder text shown until the first tick at 500 ms replaces it.
        skipView.setText("跳过");
        skipView.setTextColor(Color.parseColor("#ffffff"));
        if(skipClickListener != null){
            skipView.setOnClickListener(skipClickListener);
        }
        container.addView(skipView);
    }

    /**
     * For sec 3 the label becomes "3s " in red followed by "| 跳过" or "| Skip" in white, depending
     * on whether the system language string equals "zh-CN".
     */
    private void doOnTick(int sec) {
        if (skipView != null) {
            if(skipClickListener != null){
                skipView.setOnClickListener(skipClickListener);
            }
            if("zh-CN".equals(DeviceUtil.getSysLanguage())){
                skipView.setText(Html.fromHtml(String.format("<font color='#df112a'>%s</font><font color='#ffffff'>| 跳过</font>",sec+"s ")));
            }else {
                skipView.setText(Html.fromHtml(String.format("<font color='#df112a'>%s</font><font color='#ffffff'>| Skip</font>",sec+"s ")));
            }
        }
    }

    /**
     * Returns at once with the ad under a bottom-right image that is filled only when the download
     * succeeds; because it is added last, it is drawn on top of the ad.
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
}
