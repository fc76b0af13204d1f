/*
 * Abstract external service that hands out the fragment showing a code. Subclasses implement
 * getCodeFragment, and onCreate stores the application context in mContext for their use.
 */
package com.fenvolin.busride.insidecode.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alipay.mobile.framework.service.ext.ExternalService;

public abstract class ICodeFragmentService extends ExternalService {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = getMicroApplicationContext().getApplicationContext();
    }

    @Override
    protected void onDestroy(Bundle savedInstanceState) {

    }

    public abstract Fragment getCodeFragment();
}
