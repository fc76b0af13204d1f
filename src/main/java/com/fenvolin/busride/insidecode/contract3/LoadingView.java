/*
 * Base view interface covering loading state, a login prompt dialog and access to the host
 * activity.
 */
package com.fenvolin.busride.insidecode.contract3;

import android.app.Activity;

public interface LoadingView {

    void showOtherLoginDialog();

    void showLoading();

    void hideLoading();

    Activity getAttachActivity();

}
