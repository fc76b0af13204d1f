/*
 * Adapter base with a display countdown. initAdapter copies key, uuid, the result flag, container,
 * skip view and the countdown length from the screen manager and fetches the "_screen" listener.
 * After isConfigDataReady passes and the ad displays, onYdAdSuccess starts a Timer that posts one
 * message per second to a main-looper Handler. The handler reports ticks to the listener and, once
 * the count drops below zero, skipCallback stops the timer and reports a skip. cancelTickTimer,
 * which destroy also calls, tears down the timer, task and handler together.
 */
package com.yd.base.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.yd.base.interfaces.AdViewScreenListener;
import com.yd.base.manager.AdViewManager;
import com.yd.base.manager.AdViewScreenManager;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * AdViewScreenAdapter
 */
public abstract class AdViewScreenAdapter extends AdViewAdapter {
    /**
     * Message code shared by the timer task and the handler, and used to remove pending ticks.
     */
    private static final int WHAT = 111;
    protected ViewGroup viewGroup;
    protected AdViewScreenListener listener;
    protected AdPlace adPlace;

    protected View skipView;

    protected boolean isExecuteSkip;
    /**
     * 开屏倒计时
     */
    private Timer tickTimer;
    /**
     * 开屏倒计时
     */
    private TimerTask tickTimerTask;
    private Handler tickHandler;
    /**
     * Defaults to 5, but initAdapter replaces it with the manager's limitSeconds; it is not reset
     * when the timer restarts.
     */
    private int secondsUntilFinished = 5;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        this.activityRef = new WeakReference<>((Activity) context);
        this.ration = ration;
        this.key = ((AdViewScreenManager) adViewManagerReference.get()).key;
        this.uuid = ((AdViewScreenManager) adViewManagerReference.get()).uuid;
        this.isResultReturn = ((AdViewScreenManager) adViewManagerReference.get()).isResultReturn;
        this.viewGroup = ((AdViewScreenManager) adViewManagerReference.get()).viewGroup;
        this.skipView = ((AdViewScreenManager) adViewManagerReference.get()).skipView;
        this.secondsUntilFinished = ((AdViewScreenManager) adViewManagerReference.get()).limitSeconds;
        this.listener = (AdViewScreenListener) adViewManager.getAdInterface(key, "_screen");
    }

    /**
     * 判断配置数据是否准备完成
     */
    protected boolean isConfigDataReady() {
        // A null listener is only logged; a hidden container is reported via disposeError with
        // 7424; a null container returns false silently. Without a ration or an ad place
        // onAdFailed is reported.
        boolean isReady = true;
        // 回调监听未初始化
        if (listener == null) {
            isReady = false;
            LogcatUtil.e("回调监听未初始化");
        } else {
            if (activityRef == null) {
                isReady = false;
                listener.onAdFailed(new YdError("未能获取到上下文"));
            } else if (ration == null || ration.adplaces == null || ration.adplaces.isEmpty()) {
                isReady = false;
                listener.onAdFailed(new YdError("未能获取到广告位"));
            } else {
                adPlace = ration.adplaces.get(0);
                // adPlace is already set before the container checks, even when false is returned.
                if (viewGroup == null) {
                    isReady = false;
                } else {
                    int visibility = viewGroup.getVisibility();
                    if (visibility != View.VISIBLE) {
                        isReady = false;
                        disposeError(new YdError(7424, "开屏容器不可见"));
                    }
                }
            }
        }
        return isReady;
    }

    /**
     * 处理错误
     *
     * @param error 错误信息
     */
    protected abstract void disposeError(YdError error);

    /**
     * 广告已显示
     */
    protected void onYdAdSuccess() {
        isResultReturn = true;
        if (listener != null) {
            listener.onAdDisplay();
            onSuccess();
            // The countdown starts only after display and only when a listener exists.
            startTimer();
        }
    }

    /**
     * 每秒发送一次倒计时消息
     */
    private void startTimer() {
        // Stops any earlier run first, so two timers do not tick at once.
        cancelTickTimer();
        initTickHandler();
        // The task posts to the handler made for this run; if tickHandler is later replaced or
        // cleared, handleMessage drops these messages.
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
        // The first tick is immediate, then one every 1000 ms, posted from the Timer's own thread.
        tickTimer.schedule(tickTimerTask, 0, 1000);
    }

    /**
     * 广告被点击
     */
    protected void onYdAdClick(String code) {
        if (listener != null) {
            listener.onAdClick(code);
        }
    }

    @SuppressLint("HandlerLeak")
    private void initTickHandler() {
        tickHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT:
                        // Discards messages from a handler that cancelTickTimer or a later
                        // startTimer has replaced.
                        if (tickHandler != this) {
                            break;
                        }
                        if (secondsUntilFinished > 0) {
                            // Breaking here skips the decrement, so without a listener the count
                            // stays where it is.
                            if (listener == null) {
                                break;
                            }
                            listener.onAdTick(secondsUntilFinished);
                        }
                        // With limitSeconds 5, ticks report 5, 4, 3, 2, 1 at about 0 to 4 seconds;
                        // the sixth message finds 0, decrements to -1 and calls skipCallback at
                        // about 5 seconds. With 0, the first message skips at once.
                        secondsUntilFinished--;
                        if (secondsUntilFinished < 0) {
                            skipCallback();
                        }
                        break;
                }
            }
        };
    }

    /**
     * 倒计时结束，回调跳过
     */
    public void skipCallback() {
        cancelTickTimer();
        // isExecuteSkip, false by default and not set in this class, suppresses onAdSkipped when
        // true; the timer is stopped either way.
        if (listener != null && !isExecuteSkip) {
            listener.onAdSkipped();
        }
    }

    /**
     * 释放倒计时
     */
    protected void cancelTickTimer() {
        if (tickTimer != null) {
            tickTimer.cancel();
            tickTimer = null;
        }
        if (tickTimerTask != null) {
            tickTimerTask.cancel();
            tickTimerTask = null;
        }

        if (tickHandler != null) {
            // Removes ticks that are already queued but not yet handled.
            tickHandler.removeMessages(WHAT);
            tickHandler = null;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stops the countdown so later queued ticks are dropped.
        cancelTickTimer();
    }
}
