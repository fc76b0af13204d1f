/*
 * When the service is created, it registers H5AppCenterPresetProviderImpl as the H5 app center
 * preset provider; destroying the service does nothing.
 */
package com.fenvolin.busride.launcher.h5;

import android.os.Bundle;

import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.alipay.mobile.nebula.util.H5Utils;

public class H5NebulaInitServiceImpl extends H5NebulaInitService {
    @Override
    protected void onCreate(Bundle bundle) {
        H5Utils.setProvider(H5AppCenterPresetProvider.class.getName(),new H5AppCenterPresetProviderImpl());
    }


    @Override
    protected void onDestroy(Bundle bundle) {

    }
}
