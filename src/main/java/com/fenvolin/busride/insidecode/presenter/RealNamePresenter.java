/*
 * Submits real-name verification and reports the outcome to the view. submitRealName first gets
 * signed data from a synchronous model query. requestRealNameAuth then exchanges the signed body
 * for a sign, and requestRealNameCancel sends that sign with the param data and returns a
 * GCUserInfo. Only a user whose state is "1" counts as verified. That case starts a background
 * syncRealName with the returned code user id and the original name, ID and phone, and calls
 * handleRealNameSuc() on the UI thread. Result code "30014" ends the flow with a short toast
 * instead of the base failure handling.
 */
package com.fenvolin.busride.insidecode.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.goldencode.lib.model.info.GCUserInfo;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.fenvolin.busride.insidecode.callback.RidingCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract.RealNameContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;
import com.fenvolin.busride.insidecode.model.service.account.RealNameDataSource;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

public class RealNamePresenter implements RealNameContract.Presenter {

    private static final String TAG = RealNamePresenter.class.getSimpleName();

    private RealNameContract.View2 view;
    private RealNameContract.Model model;


    public RealNamePresenter(RealNameContract.View2 realNameView) {
        view = realNameView;
        // The data source is built with the view's activity, so the view must already return one
        // when the presenter is created.
        model = new RealNameDataSource(realNameView.getAttachActivity());
    }

    @Override
    public void submitRealName(String userId, String realName, String idCardNo, String verifyCode, String phone) {
        // Runs synchronously. Any code other than "00000", or an empty signParamData or
        // signBodyData, calls notifyRealNameFailed() and logs the values instead of continuing.
        ResultDataInfo resultInfo = model.queryRealNameInfo(userId, realName, idCardNo, verifyCode, phone);
        String resultCode = resultInfo.getResultCode();
        String resultMsg = resultInfo.getResultMsg();
        String signParamData = resultInfo.getSignParamData();
        String signBodyData = resultInfo.getSignBodyData();
        if (resultCode.equals("00000")) {
            if (!(TextUtils.isEmpty(signParamData)) && !(TextUtils.isEmpty(signBodyData))) {
                // signBodyData goes out now. signParamData is kept by the inner callback for the
                // next request, where it is paired with the returned sign.
                model.requestRealNameAuth(userId, signBodyData, new ViewResponseListener(view.getAttachActivity(), view) {
                    @Override
                    public void onSuccess(Object obj) {
                        GoldenAuthResponse authResponse = (GoldenAuthResponse) obj;
                        handleGoldenAuth(authResponse);
                    }

                    public void handleGoldenAuth(GoldenAuthResponse responseInfo) {
                        // If the view detached while auth was pending, the flow stops here and
                        // nothing more is sent.
                        if (isViewAttached()) {
                            String sign = responseInfo.getSign();
                            model.requestRealNameCancel(signParamData, sign, new RidingCodeCallback(view.getAttachActivity(), view, "realNameData") {
                                @Override
                                public void onSuccess(String resultCode, String data, Object userInfoObj) {
                                    super.onSuccess(resultCode, data, userInfoObj);
                                    if (isViewAttached()) {
                                        if (userInfoObj instanceof GCUserInfo) {
                                            GCUserInfo userInfo = (GCUserInfo) userInfoObj;
                                            // A GCUserInfo whose state is anything other than "1",
                                            // and a payload of any other type, both end in
                                            // handleRealNameFailed().
                                            if (TextUtils.equals(userInfo.getState(), "1")) {
                                                // The sync starts before the success UI task is
                                                // posted and is not awaited; its result is only
                                                // logged.
                                                syncRealName(userInfo.getCodeUserId(), realName, idCardNo, phone);
                                                view.getAttachActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (isViewAttached()) {
                                                            view.handleRealNameSuc();
                                                        }
                                                    }
                                                });
                                            } else {
                                                notifyRealNameFailed();
                                            }
                                        } else {
                                            notifyRealNameFailed();
                                        }
                                    }
                                }

                                @Override
                                public void onFail(String accountCode, String message) {
                                    // Code "30014" hides the loader and shows a short toast
                                    // instead of calling the base onFail. Every other code is left
                                    // to the base class. No onFail path here calls
                                    // handleRealNameFailed().
                                    if (TextUtils.equals(accountCode, "30014")) {
                                        if (isViewAttached()) {
                                            view.getAttachActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isViewAttached()) {
                                                        view.hideLoading();
                                                        ToastHelper.showShortMessage(view.getAttachActivity(), "实名信息已使用");
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        super.onFail(accountCode, message);
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                notifyRealNameFailed();
                Log.e(TAG, "realNameSignBodyData(): signParamData = " + signParamData + " signBodyData = " + signBodyData);
            }
        } else {
            notifyRealNameFailed();
            Log.e(TAG, "realNameSignBodyData(): resultCode = " + resultCode + " resultMsg = " + resultMsg);
        }
    }

    /**
     * Uses the code user id returned by the server, not the userId given to submitRealName.
     */
    private void syncRealName(String codeUserId, String realName, String idCard, String phone) {
        model.requestRealNameCheck(codeUserId, realName, idCard, phone, new ViewResponseListener(view.getAttachActivity(), view) {

            @Override
            public void onSuccess(Object obj) {
                // The payload is cast to Boolean. true logs success and false logs failure;
                // neither reaches the view.
                Boolean isSync = (Boolean) obj;
                handleSyncResult(isSync);
            }

            public void handleSyncResult(Boolean isSync) {
                if (isSync) {
                    Log.d(TAG, "syncRealName suc");
                } else {
                    Log.e(TAG, "syncRealName fail");
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                Log.e(TAG, "syncRealName fail:" + errorMsg, e);
            }
        });

    }

    /**
     * Posts handleRealNameFailed() to the UI thread. Attachment is checked before posting and
     * again when the task runs, since detach() can come in between.
     */
    private void notifyRealNameFailed() {
        if (isViewAttached()) {
            view.getAttachActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isViewAttached())
                        return;
                    view.handleRealNameFailed();
                }
            });
        }
    }

    private boolean isViewAttached() {
        return (view != null && view.getAttachActivity() != null);
    }

    @Override
    public void detach() {
        view = null;
    }
}
