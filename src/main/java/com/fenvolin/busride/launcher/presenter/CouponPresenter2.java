/*
 * Loads coupon activities and the coupon banner for the city saved in LauncherPrefs, and passes
 * the results to a view that is also a support Fragment. onSelectCoupon sends the filter flag and
 * the city's app key to LauncherApi. It hands a success to getCouponSuc; on failure it closes the
 * loading dialog, shows a toast and calls getCouponFail. onRetry fetches the banner list, and its
 * success, error and logged-out callbacks each end by giving the view one CouponBannerData.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.launcher.contract.CouponContract;
import com.fenvolin.busride.launcher.model.couponrv.CouponBannerData;
import com.fenvolin.busride.launcher.net.LauncherApi;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.CouponActivityResponse;
import com.fenvolin.busride.launcher.util.LauncherPrefs;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.List;

public class CouponPresenter2 implements CouponContract.CouponCallback {

    private static final String TAG = CouponPresenter2.class.getSimpleName();

    private CouponContract.CouponResultView view;

    private Activity activity;

    /**
     * The view is cast to Fragment to reach its host Activity. The view must therefore be a
     * Fragment, and getActivity gives null if it is not attached yet.
     */
    public CouponPresenter2(CouponContract.CouponResultView view) {
        this.view = view;
        activity = ((Fragment) view).getActivity();
    }

    @Override
    public void onSelectCoupon(int flag) {
        // The city is read from prefs on every call, so a city saved after construction is used by
        // the next request.
        CityInfo cityInfo = LauncherPrefs.getCityInfo(activity);
        LauncherApi.getInstance().getCouponActivities(flag, cityInfo.getAppKey(), new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleCouponResponse((CouponActivityResponse) response);
            }

            public void handleCouponResponse(CouponActivityResponse response) {
                view.getCouponSuc(response);
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                view.dismissLoadingDialog();
                // Connection, host-lookup and malformed-URL failures get the fixed network
                // message. Other errors show the server's message when it is non-empty, and
                // otherwise fall back to the same fixed text.
                if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof MalformedURLException) {
                    ToastUtils.showShortToast("网络似乎出了点问题");
                } else {
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showShortToast(errorMsg);
                    } else {
                        ToastUtils.showShortToast("网络似乎出了点问题");
                    }
                }
                // getCouponFail runs after the toast on the error path, so the view leaves its
                // waiting state after the user has been told why.
                view.getCouponFail();
            }

            @Override
            public void onOtherLogin() {
                // The base listener's handling runs first. Then the view is told of the failure
                // and its dialog is closed before the toast.
                super.onOtherLogin();
                view.getCouponFail();
                view.dismissLoadingDialog();
                ToastUtils.showShortToast("未登录");
            }
        });
    }

    @Override
    public void onRetry() {
        CityInfo cityInfo = LauncherPrefs.getCityInfo(activity);
        LauncherApi.getInstance().getCouponBanners(cityInfo.getAppKey(), new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleBannerList((List<CouponBannerData>) response);
            }

            public void handleBannerList(List<CouponBannerData> response) {
                // Only the first banner is shown: a list of three gives item 0. A null or empty
                // list still sends a new empty CouponBannerData, so the view always gets an
                // update.
                if (response != null && response.size() > 0) {
                    view.updateBanner(response.get(0));
                } else {
                    view.updateBanner(new CouponBannerData());
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof MalformedURLException) {
                    ToastUtils.showShortToast("网络似乎出了点问题");
                } else {
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showShortToast(errorMsg);
                    } else {
                        ToastUtils.showShortToast("网络似乎出了点问题");
                    }
                }
                // Errors also end in an empty banner. No loading dialog is dismissed on this path,
                // unlike onSelectCoupon.
                view.updateBanner(new CouponBannerData());
            }

            @Override
            public void onOtherLogin() {
                super.onOtherLogin();
                ToastUtils.showShortToast("未登录");
                view.updateBanner(new CouponBannerData());
            }
        });
    }
}
