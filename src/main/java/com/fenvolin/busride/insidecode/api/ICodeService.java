/*
 * Abstract external service for clearing code state: subclasses implement logout, clearing of each
 * kind of code cache and a setter for the authorization flag.
 */
package com.fenvolin.busride.insidecode.api;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.framework.service.ext.ExternalService;

public abstract class ICodeService extends ExternalService {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the application context rather than an activity, so mContext stays valid after
        // screens close. It is null until onCreate runs.
        mContext = getMicroApplicationContext().getApplicationContext();
    }

    @Override
    protected void onDestroy(Bundle savedInstanceState) {

    }


    public abstract void insideLogout();
    public abstract void cleanCodeCache();

    public abstract void cleanGoldenCodeCache();
    public abstract void cleanTqrCodeCache();

    public abstract void setAlipayAuthed(boolean isAuthed);
}
