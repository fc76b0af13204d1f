/*
 * Loads the benefit configuration for the user's city and passes it to a list page. onLoadSuccess
 * reads the saved city from launcher preferences, or the router's default city when none is saved,
 * and passes that city's app key to onLoadFail, which sends the request. A successful response is
 * stored in the shared BenefitConfigHolder before the view is told to refresh, so the list reads
 * the new config from the holder. A failure only shows a toast and stops the loading indicator.
 */
package com.fenvolin.busride.launcher.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.launcher.contract.ListContract.PageCallback;
import com.fenvolin.busride.launcher.contract.ListContract.PageView;
import com.fenvolin.busride.launcher.helper.BenefitConfigHolder;
import com.fenvolin.busride.launcher.net.LauncherApi;
import com.fenvolin.busride.launcher.net.model.BenefitConfigResponse;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public class BenefitConfigPresenter implements PageCallback {
    private PageView view;

    public BenefitConfigPresenter(PageView view) {
        this.view = view;
    }

    @Override
    public void onLoadSuccess() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        CityInfo cityInfo = LauncherPrefs.getCityInfo(context);
        // The null check covers the case where no city has been saved yet; the default city's key
        // makes sure the request always carries an app key.
        onLoadFail(cityInfo == null ? PageRouter.defaultCityInfo().getAppKey() : cityInfo.getAppKey());
    }

    @Override
    public void onLoadFail(String appKey) {
        LauncherApi.getInstance().getBenefitConfig(appKey, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                onBenefitConfigLoaded((BenefitConfigResponse) response);
            }

            public void onBenefitConfigLoaded(BenefitConfigResponse bean) {
                // Loading stops on every successful reply, even one with a null body, so the
                // indicator does not stay up; the holder and list are updated only when a config
                // actually arrived.
                view.stopLoading();
                if (bean != null) {
                    BenefitConfigHolder.getInstance().setBenefitConfig(bean);
                    view.updateRvData();
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
                // Connection, unknown-host and malformed-URL errors share the generic network
                // toast; for other errors the server's message is shown when it is non-empty,
                // otherwise the generic text.
                if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof MalformedURLException){
                    ToastUtils.showShortToast("网络似乎出了点问题");
                }else if (errorMsg != null && !TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showShortToast(errorMsg);
                } else {
                    ToastUtils.showShortToast("网络似乎出了点问题");
                }
                view.stopLoading();
            }
        });
    }
}
