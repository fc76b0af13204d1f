/*
 * Pairs the union-pay code screen's view with its presenter. The presenter loads bank cards,
 * requests a QR code and runs password or verify-code steps, then reports back through the view's
 * methods.
 */
package com.fenvolin.busride.insidecode.contract.union;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.model.api.entity.response.union.UnionBankCardItem;

import java.util.List;

/**
 * The union-pay code screen and its presenter.
 */
public interface UnionBindCallbacks {

    /**
     * Implemented by the screen. LoadingView supplies the loading and other-login calls.
     */
    interface UnionBindView extends LoadingView {

        void handleBankCardList(List<UnionBankCardItem> list);

        void handleException(String code);

        void showQrCode(String code);

        void showPayVerifyDialog(boolean needEncrypt, String title, String hint);

        void hideInputDialog();

        void updateInputView(int channel);
    }

    /**
     * Implemented by the presenter that drives the screen.
     */
    interface UnionBindCallback {

        void loadBankCardList();

        void requestQrCode(String bankCardNo, boolean isManualClick);

        void requestPayVerify(String bankCardNo, String voucherNum, String qrCode);

        void submitPassword(String password, boolean needVerifyCode);

        void submitCapKey(String verifyCode, boolean needVerifyCode);
    }
}
