/*
 * Loads benefit activities and coupon banners for the city saved in launcher preferences and
 * passes them to the coupon view. loadCoupons requests one page of activities for the city's app
 * key, shows the new-user dialog when equity items arrive on a non-refresh load, and hands the
 * activity list to the view. loadBanners does the same for the banner list. Errors and a login
 * from another device both call the view with null, so the view must accept null as nothing
 * loaded.
 */
package com.fenvolin.busride.launcher.presenter;

import android.text.TextUtils;

import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.launcher.contract.ActivityContract.CouponView;
import com.fenvolin.busride.launcher.model.couponrv.CouponBannerData;
import com.fenvolin.busride.launcher.net.LauncherApi;
import com.fenvolin.busride.launcher.net.model.BenefitsActivityResponse;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.util.LauncherPrefs;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.List;

public class CouponPresenter {
    private CouponView view;
    public CouponPresenter(CouponView view) {
        this.view = view;
    }

    public void loadCoupons(int page,boolean refresh){
        // A saved city is required here: getAppKey is called on it directly.
        CityInfo cityInfo = LauncherPrefs.getCityInfo(view.getSelfActivity());
        LauncherApi.getInstance().getBenefitsActivities(page,cityInfo.getAppKey(),new XiaomaResponseListener(){
            @Override
            public void onSuccess(Object response) {
                onCouponsLoaded((BenefitsActivityResponse) response);
            }

            public void onCouponsLoaded(BenefitsActivityResponse data) {
                // The equity dialog appears only on a non-refresh load with a non-empty equity
                // list. Example: refresh=false with two equity entries shows the dialog;
                // refresh=true never does.
                if (data.getEquityList() != null && !data.getEquityList().isEmpty() && !refresh){
                    view.showNewUserEventDialog(data.getEquityList());
                }
                view.getCouponSuc(data.getActivityList());
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                // The loading dialog is closed first; network-class errors share the generic
                // toast, other errors show the server text when it is non-empty.
                view.dismissLoadingDialog();
                if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof MalformedURLException){
                    ToastUtils.showShortToast("网络似乎出了点问题");
                }else if (errorMsg != null && !TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showShortToast(errorMsg);
                } else {
                    ToastUtils.showShortToast("网络似乎出了点问题");
                }
                // Passing null lets the view end its loading state with no activities.
                view.getCouponSuc(null);
            }

            @Override
            public void onOtherLogin() {
                // The base handling for a login elsewhere runs first; then the list is cleared,
                // the dialog closed and a not-logged-in toast shown.
                super.onOtherLogin();
                view.getCouponSuc(null);
                view.dismissLoadingDialog();
                ToastUtils.showShortToast("未登录");
            }
        });
    }

    public void loadBanners(){
        CityInfo cityInfo = LauncherPrefs.getCityInfo(view.getSelfActivity());
        // Banners use the same saved city's app key; no loading dialog is touched here.
        LauncherApi.getInstance().getCouponBanners(cityInfo.getAppKey(), new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                onBannersLoaded((List<CouponBannerData>) response);
            }

            public void onBannersLoaded(List<CouponBannerData> data) {
                view.updateBanner(data);
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof MalformedURLException){
                    ToastUtils.showShortToast("网络似乎出了点问题");
                }else if (errorMsg != null && !TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showShortToast(errorMsg);
                } else {
                    ToastUtils.showShortToast("网络似乎出了点问题");
                }
                // A null banner list tells the view that nothing was loaded.
                view.updateBanner(null);
            }

            @Override
            public void onOtherLogin() {
                super.onOtherLogin();
                ToastUtils.showShortToast("未登录");
                view.updateBanner(null);
            }
        });
    }
}
