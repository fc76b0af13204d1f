/*
 * Template callbacks: the received views and clicks by position and log URL, plus failure.
 */
package com.yd.base.interfaces;

import android.view.View;

import java.util.List;

public interface AdViewTemplateListener extends AdViewListener {

    void onReceived(List<View> viewList);

    void onAdClick(int position, String logUrl);
}
