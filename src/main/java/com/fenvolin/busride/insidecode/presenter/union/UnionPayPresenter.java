/*
 * Drives a card payment flow for the view. It lists bound bank cards, fetches a payment QR code
 * for a card, checks the card's total cost, validates the pay password and then authorizes the
 * payment, optionally with a verification code sent to the login phone. State from earlier steps
 * is kept in fields: requestPayVerify stores the voucher number and QR code, submitPassword stores
 * the access token, and submitCapKey sends all three. Calls must therefore follow the order
 * requestPayVerify, submitPassword, submitCapKey. The view is held weakly, and most callbacks act
 * only while its activity is not destroyed.
 */
package com.fenvolin.busride.insidecode.presenter.union;

import android.util.Log;

import com.alipay.mobile.common.logging.util.MD5Util;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.insidecode.contract.union.UnionBindCallbacks;
import com.fenvolin.busride.insidecode.callback.UnionResponseCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.model.api.entity.request.union.UnionCheckTotalCostRequest;
import com.fenvolin.busride.insidecode.model.api.entity.request.union.UnionPayAuthRequest;
import com.fenvolin.busride.insidecode.model.api.entity.request.union.UnionPwdValidRequest;
import com.fenvolin.busride.insidecode.model.api.entity.request.union.UnionQrCodeRequest;
import com.fenvolin.busride.insidecode.model.api.entity.response.union.UnionBankCardItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.union.UnionPwdValidResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.union.UnionQrCodeResponse;
import com.fenvolin.busride.insidecode.model.api.remote.UnionApi;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.WifiIpUtils;
import com.mpaas.mss.adapter.api.MPSync;

import java.lang.ref.WeakReference;
import java.util.List;

public class UnionPayPresenter implements UnionBindCallbacks.UnionBindCallback {
    /**
     * Weak, so an in-flight request does not keep the view alive.
     */
    private WeakReference<UnionBindCallbacks.UnionBindView> viewRef;
    private String phoneNumber;
    private String accessToken;
    private String voucherNum;
    private String qrCode;
    /**
     * Only the first QR request is blocked when offline.
     */
    private boolean firstAttempt = true;

    public UnionPayPresenter(UnionBindCallbacks.UnionBindView viewCallback) {
        viewRef = new WeakReference<>(viewCallback);
    }

    @Override
    public void loadBankCardList() {
        UnionApi.getInstance().queryBankCards(viewRef.get(), new UnionResponseCallback<UnionBankCardItem>(true) {
            @Override
            public void onSuccessList(List<UnionBankCardItem> data) {
                // A null or empty list is reported through handleException with a fixed code
                // instead of as an empty list.
                if (data != null && !data.isEmpty()) {
                    viewRef.get().handleBankCardList(data);
                } else {
                    viewRef.get().handleException("-5555");
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                viewRef.get().handleException(code);
            }
        });
    }

    @Override
    public void requestQrCode(String bankCardNo, boolean isManualClick) {
        // Automatic refreshes skip the loading indicator; only manual taps show it.
        if (isManualClick) {
            viewRef.get().showLoading();
        }
        // Once any request gets past this check, firstAttempt stays false, so later calls go to
        // the network even while disconnected.
        if (!MPSync.isConnected() && firstAttempt) {
            viewRef.get().hideLoading();
            viewRef.get().handleException("-4444");
            return;
        }
        firstAttempt = false;
        UnionQrCodeRequest request = new UnionQrCodeRequest();
        request.setBankCardNo(bankCardNo);
        request.setPublicNetworkIP(WifiIpUtils.getWifiIpAddress(viewRef.get().getAttachActivity()));
        UnionApi.getInstance().getQrCode(viewRef.get(), request,
                new UnionResponseCallback<UnionQrCodeResponse>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        if (isViewAttached()) {
                            ToastUtils.showShortToast(msg);
                            viewRef.get().handleException(code);
                        }
                    }

                    @Override
                    public void onSuccess(UnionQrCodeResponse response) {
                        super.onSuccess(response);
                        if (isViewAttached()) {
                            viewRef.get().showQrCode(response.getQrCode());
                        }
                    }
                });
    }

    @Override
    public void requestPayVerify(String bankCardNo, String voucherNum, String qrCode) {
        viewRef.get().showLoading();
        // Kept for submitCapKey, which sends them with the auth request.
        this.voucherNum = voucherNum;
        this.qrCode = qrCode;
        UnionCheckTotalCostRequest request = new UnionCheckTotalCostRequest();
        request.setBankCardNo(bankCardNo);
        UnionApi.getInstance().checkTotalCost(viewRef.get(), request,
                new UnionResponseCallback<Boolean>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        Log.e("UnioncheckTodayCost", msg);
                        if (isViewAttached()) {
                            ToastUtils.showShortToast(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Boolean response) {
                        super.onSuccess(response);
                        if (isViewAttached()) {
                            // The boolean from the cost check is passed on together with the
                            // stored voucher and QR code, so the dialog can continue the flow.
                            viewRef.get().showPayVerifyDialog(response, voucherNum, qrCode);
                        }
                    }
                });
    }

    @Override
    public void submitPassword(String password, boolean needVerifyCode) {
        viewRef.get().showLoading();
        UnionPwdValidRequest request = new UnionPwdValidRequest();
        request.setType(1);
        // The request carries the MD5Util.encrypt result rather than the typed password.
        request.setPayPassword(MD5Util.encrypt(password));
        // Cleared first so that a failed validation leaves no token from an earlier attempt for
        // submitCapKey.
        accessToken = "";
        UnionApi.getInstance().validatePassword(viewRef.get(), request,
                new UnionResponseCallback<UnionPwdValidResponse>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        if (isViewAttached()) {
                            ToastUtils.showShortToast(msg);
                        }
                    }

                    @Override
                    public void onSuccess(UnionPwdValidResponse response) {
                        super.onSuccess(response);
                        // Stored even when the view is gone, so a later submitCapKey can still use
                        // it.
                        accessToken = response.getAccessToken();
                        if (isViewAttached()) {
                            // With needVerifyCode, a code is requested for the login name, which
                            // is stored as phoneNumber for submitCapKey. Otherwise the input
                            // dialog closes and authorization runs with an empty code.
                            if (needVerifyCode) {
                                phoneNumber = BusRideHelper.getLoginName(viewRef.get().getAttachActivity());
                                requestVerifyCode(phoneNumber);
                            } else {
                                viewRef.get().hideInputDialog();
                                submitCapKey("", false);
                            }
                        }
                    }
                });
    }

    @Override
    public void submitCapKey(String verifyCode, boolean needVerifyCode) {
        viewRef.get().showLoading();
        UnionPayAuthRequest request = new UnionPayAuthRequest();
        request.setAccessToken(accessToken);
        // Phone and code are attached only in the verify-code path. accessToken, voucherNum and
        // qrCode always come from the fields set by earlier steps.
        if (needVerifyCode) {
            request.setPhoneNumber(phoneNumber);
            request.setVerifyCode(verifyCode);
        }
        request.setVoucherNum(voucherNum);
        request.setQrCode(qrCode);
        UnionApi.getInstance().payAuth(viewRef.get(), request,
                new UnionResponseCallback<Boolean>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        if (isViewAttached()) {
                            ToastUtils.showShortToast(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Boolean response) {
                        super.onSuccess(response);
                        if (isViewAttached()) {
                            // Success only closes the input dialog; the Boolean result itself is
                            // not inspected.
                            viewRef.get().hideInputDialog();
                        }
                    }
                });
    }

    private void requestVerifyCode(String phoneNumber) {
        viewRef.get().showLoading();
        UnionApi.getInstance().sendVerifyCode(phoneNumber, new ViewResponseListener(viewRef.get().getAttachActivity(), viewRef.get()) {
            @Override
            public void onSuccess(Object o) {
                handleSendResult((String) o);
            }

            public void handleSendResult(String data) {
                if (isViewAttached()) {
                    // Passes 2 to updateInputView once the code has been sent; the result string
                    // is not checked.
                    viewRef.get().updateInputView(2);
                }
            }
        });
    }

    private boolean isViewAttached() {
        // Attached means the reference is set, it still points to a view, and that view's activity
        // is not destroyed.
        return viewRef != null && viewRef.get() != null && !viewRef.get().getAttachActivity().isDestroyed();
    }
}
