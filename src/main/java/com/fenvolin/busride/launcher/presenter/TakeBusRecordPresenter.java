/*
 * Loads one ride record's detail by order id and shows it, or closes the screen when no record
 * comes back. The request carries the ids of the logged-in account's third-party users, read from
 * the stored LoginInfo. A dialog is shown before the call and dismissed in both outcomes. A null
 * record and any error both show the same toast and finish the Activity, which the view must also
 * be.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;

import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.launcher.contract.TakeBusRecordDetailContract;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.net.UserApi;
import com.fenvolin.busride.launcher.net.model.TakeBusRecord;

import java.util.ArrayList;
import java.util.List;

public class TakeBusRecordPresenter {
    private Activity activity;
    private TakeBusRecordDetailContract.TakeBusRecordDetailView view;

    public TakeBusRecordPresenter(TakeBusRecordDetailContract.TakeBusRecordDetailView iCommonResultCallback) {
        view = iCommonResultCallback;
        activity = (Activity) iCommonResultCallback;
    }


    /**
     * Reads the LoginInfo stored under USERCENTER_LOGIN_ACCOUNT, the same key the login and
     * register presenters write, and collects each third-party user's id in list order. The result
     * is empty, never null, when nothing is stored or when the account has no third-party users.
     */
    private List<String> getThirdUserIds() {
        List<String> thirdUserIds = new ArrayList<>();
        LoginInfo loginInfo = PrefUtils.getDeviceData(activity, CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
        if (null != loginInfo && null != loginInfo.getThridUserList() && loginInfo.getThridUserList().size() > 0) {
            for (LoginInfo.ThridUserListEntity thridUser : loginInfo.getThridUserList()) {
                thirdUserIds.add(thridUser.getUserId());
            }
        }
        return thirdUserIds;
    }

    public void loadTakeBusRecord(String orderId) {
        view.showDialog();
        List<String> thirdUserIds = getThirdUserIds();
        UserApi.getInstance().getOrderDetail(activity, thirdUserIds, orderId,
                new ResponseErrorListener<TakeBusRecord>(activity, view) {
                    @Override
                    public void onSuccess(TakeBusRecord bean) {
                        onRecordLoaded(bean);
                    }

                    // The dialog is dismissed before the null check, so it closes on both
                    // branches.
                    private void onRecordLoaded(TakeBusRecord bean) {
                        view.dismissLoadingDialog();
                        if (null != bean) {
                            view.updateRecordView(bean);
                        } else {
                            ToastUtils.showShortToast(1107755188);
                            activity.finish();
                        }
                    }

                    // super.onError is not called, so the base listener's handling is skipped and
                    // the user sees only this toast before the screen finishes.
                    @Override
                    public void onError(Throwable e, String message) {
                        view.dismissLoadingDialog();
                        ToastUtils.showShortToast(1107755188);
                        activity.finish();
                    }
                });
    }

}
