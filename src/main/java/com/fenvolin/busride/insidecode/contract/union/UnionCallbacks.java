/*
 * Groups two callbacks. One opens the binding web page from an html string, and the other receives
 * card type, card number, phone and identity details as six strings.
 */
package com.fenvolin.busride.insidecode.contract.union;

import com.fenvolin.busride.insidecode.contract3.LoadingView;

/**
 * The union bank-card binding form and its presenter.
 */
public interface UnionCallbacks {

    interface UnionWebPageCallback extends LoadingView {

        void jumpUnionBindWebPage(String html);
    }

    interface WebPageCallback {

        void onResult(String bankCardType, String bankNo, String phoneNumber, String identityType, String realName, String identityCard);
    }
}
