/*
 * Horizontal progress bar fixed at a 0 to 100 scale; updateProgress only sets the value, and
 * ProgressBar clamps anything outside that range.
 */
package com.fenvolin.busride.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 任务进度条（0-100）
 */
public class MissionProgressBar extends ProgressBar {

    public MissionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void updateProgress(int progress) {
        setProgress(progress);
    }
}
