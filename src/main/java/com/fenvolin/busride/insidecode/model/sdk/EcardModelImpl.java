/*
 * Backs the self-service card-opening model by forwarding each call unchanged, either to
 * InsideApiClient for the open request or to the RidingCode and AccountCode SDK singletons for
 * status, key-data refresh and account lookup. The only state is the application context taken at
 * construction, and results arrive solely through the supplied listeners.
 */
package com.fenvolin.busride.insidecode.model.sdk;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract2.SelfCardOpenContract;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;
import com.fenvolin.busride.insidecode.model.api.entity.response.tqr.SelfCardOpenResponse;

import tqr.ixiaoma.com.sdk.AccountCode;
import tqr.ixiaoma.com.sdk.RidingCode;

public class EcardModelImpl implements SelfCardOpenContract.SelfCardOpenModel {
    /**
     * Captured once from LauncherApplicationAgent and shared by the API client call and the SDK
     * singletons.
     */
    private Context context;

    public EcardModelImpl() {
        context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void fetchSelfCardOpen(String appKey, ViewResponseListener<SelfCardOpenResponse> listener) {
        // Passes the stored application context rather than one from the caller, unlike
        // AccountCodeModelImpl.fetchWithholdConfig.
        InsideApiClient.getInstance().selfCardOpen(context, appKey, listener);
    }

    @Override
    public void requestSelfCardStatus(String userId, String accountId, RidingCodeListenerAdapter listener) {
        RidingCode.getInstance(context).queryECardInfo(userId, accountId, listener);
    }

    @Override
    public void loadOpenState(RidingCodeListenerAdapter listener) {
        // Identical to AccountCodeModelImpl.loadWithholdState: refreshes SDK key data with no user
        // arguments.
        RidingCode.getInstance(context).updateKeyData(listener);
    }

    @Override
    public void requestSelfCardOpen(String userId, String accountId, AccountCodeListenerAdapter listener) {
        // accountId goes in the second getAccountInfo slot, which AccountCodeModelImpl fills with
        // accountId too.
        AccountCode.getInstance(context).getAccountInfo(userId, accountId, listener);
    }
}
