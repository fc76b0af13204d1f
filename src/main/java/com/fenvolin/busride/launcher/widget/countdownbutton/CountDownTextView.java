/*
 * Runs a one-minute countdown on a text view that resumes across restarts by keeping its start
 * timestamp in preferences under "current_time". startCountDown reads that timestamp and subtracts
 * the elapsed time from 60 s. It then drives a TickCountDownTimer whose listener disables the
 * view, stores the start time on the first tick when pendingSave is set, and formats the remaining
 * seconds into the text. When the timer finishes, the view is re-enabled and the stored time is
 * removed.
 */
package com.fenvolin.busride.launcher.widget.countdownbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.fenvolin.busride.common.api.utils.PrefUtils;

public class CountDownTextView extends TextView {

    private Context context;

    public CountDownTextView(Context context) {
        super(context);
        this.context = context;
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    private TickCountDownTimer timer;

    private boolean pendingSave = false;

    public void startCountDown() {
        //获取上次开始时间
        long startTime = PrefUtils.getLongSF(context, "current_time", -1);
        Log.d("nick", "startTime = " + startTime);
        long millisInFuture = 60 * 1000;
        // The default -1 means no stored start, so a full minute runs and its start must be
        // written on the first tick.
        if (startTime < 0) {
            pendingSave = true;
        } else {
            long passedMillis = System.currentTimeMillis() - startTime;
            millisInFuture -= passedMillis;
        }
        Log.d("nick", "millisInFuture = " + millisInFuture);
        // A start older than 60 s gives a negative remainder (started 75 s ago gives -15000), so a
        // fresh full minute is run and saved.
        if (millisInFuture < 0) {
            pendingSave = true;
            millisInFuture = 60 * 1000;
        }
        timer = new TickCountDownTimer(millisInFuture, 1000);
        timer.setListener(new TickCountDownTimer.TickListener() {
            @Override
            public void onTick(String secondsLeft) {
                if (isEnabled()) {
                    setEnabled(false);
                }
                // The flag is cleared after one write, so later ticks keep the original start
                // time.
                if (pendingSave) {
                    PrefUtils.setLongSF(context, "current_time", System.currentTimeMillis());
                    pendingSave = false;
                }
                String text = String.format(context.getResources().getString(1107755157), secondsLeft);
                setText(text);
            }

            @Override
            public void onFinish() {
                pendingSave = true;
                setEnabled(true);
                setText(getResources().getText(1107755268));
                PrefUtils.removeSF(context, "current_time");
            }
        });
        timer.start();
    }

    /**
     * The stored start time is left in place, so a later startCountDown resumes with the time that
     * remains.
     */
    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public long getLastStartTime() {
        return PrefUtils.getLongSF(context, "current_time", -1);
    }
}
