package com.fenvolin.busride.launcher.widget.countdownbutton;

import android.os.CountDownTimer;

/**
 * Reports the whole seconds left, as a string, to a single listener. Set the listener before
 * start(), because the callbacks use it without a null check.
 */
public class TickCountDownTimer extends CountDownTimer {

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public TickCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms shows as "59".
        millisUntilFinished = millisUntilFinished / 1000;
        String secondsLeft = String.valueOf(millisUntilFinished);
        listener.onTick(secondsLeft);
    }

    @Override
    public void onFinish() {
        listener.onFinish();
    }

    private TickListener listener;

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    interface TickListener {
        void onTick(String secondsLeft);

        void onFinish();
    }
}
