/*
 * Turns bank-card binding form input into a bind request and hands the returned page markup to the
 * view. The view is held through a weak reference and is told to show loading before the call. The
 * request also carries a fixed return page address and the device's Wi-Fi IP. On success the
 * markup is unwrapped and opened as a web page; on failure the server message is toasted.
 */
package com.fenvolin.busride.insidecode.presenter.union;

import android.text.TextUtils;

import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.insidecode.contract.union.UnionCallbacks;
import com.fenvolin.busride.insidecode.callback.UnionResponseCallback;
import com.fenvolin.busride.insidecode.model.api.entity.request.union.UnionBindBankRequest;
import com.fenvolin.busride.insidecode.model.api.remote.UnionApi;
import com.fenvolin.busride.insidecode.utils.WifiIpUtils;

import java.lang.ref.WeakReference;

public class BindBankPresenter implements UnionCallbacks.WebPageCallback {
    private WeakReference<UnionCallbacks.UnionWebPageCallback> viewRef;

    public BindBankPresenter(UnionCallbacks.UnionWebPageCallback viewCallback) {
        viewRef = new WeakReference<>(viewCallback);
    }

    @Override
    public void onResult(String bankCardType, String bankNo, String phoneNumber, String identityType, String realName, String identityCard) {
        viewRef.get().showLoading();
        UnionBindBankRequest request = new UnionBindBankRequest();
        request.setBankCardType(bankCardType);
        request.setBankNo(bankNo);
        request.setIdentityCard(identityCard);
        request.setRealName(realName);
        request.setIdentityType(identityType);
        request.setPhoneNumber(phoneNumber);
        request.setFrontUrl("http://app.example:8888/busAPP/allapp/bindBankCardSucces.html");
        // The IP is read using the view's attached activity.
        request.setPublicNetworkIP(WifiIpUtils.getWifiIpAddress(viewRef.get().getAttachActivity()));
        UnionApi.getInstance().bindBankCard(viewRef.get(), request, new UnionResponseCallback<String>(false, false, true) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // An empty response opens nothing.
                if (!TextUtils.isEmpty(response)) {
                    // strip the HTML comment markers around the returned page
                    response = response.replace("<!--", "").replace("//-->", "");
                    // E.g. "<!--<form>...</form>//-->" becomes "<form>...</form>" before it is
                    // shown.
                    viewRef.get().jumpUnionBindWebPage(response);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // Failure shows the server message and opens no page.
                ToastUtils.showShortToast(msg);
            }
        });
    }
}
