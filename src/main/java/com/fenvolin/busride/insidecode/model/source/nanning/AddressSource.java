/*
 * Opens an account for the open-account model by handing the applicant's details to
 * NanningClient's register call. It uses the application context from the launcher agent.
 */
package com.fenvolin.busride.insidecode.model.source.nanning;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.account.OpenAccountContract;
import com.fenvolin.busride.insidecode.model.api.remote.NanningClient;

public class AddressSource implements OpenAccountContract.OpenAccountModel {

    private Context context;

    public AddressSource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void requestOpenAccount(String email, String address, String pidType, String natCode, String phoneNumber, String personName, XiaomaResponseListener<String> responseListener) {
        // The fields keep the signature's order, with the stored context added first. The listener
        // receives a String.
        NanningClient.getInstance().register(context,email, address, pidType, natCode,phoneNumber, personName,responseListener);
    }
}
