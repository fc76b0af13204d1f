/*
 * Signs a union bank card to the logged-in account through the AccountCode SDK. It passes the
 * card, phone, ID and validity details along with the account id and used-card app key. On
 * success, the payload is parsed as a JSON array, and its first string has HTML comment markers
 * stripped. That string is then handed to the view to open a web page. Callbacks post to the main
 * thread and check for detachment before posting and again inside the Runnable.
 */
package com.fenvolin.busride.insidecode.presenter2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.insidecode.contract2.UnionBindContract;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

import tqr.ixiaoma.com.sdk.AccountCode;
import tqr.ixiaoma.com.sdk.OnAccountCodeListener;

public class UnionBindPresenterImpl implements UnionBindContract.UnionBindPresenter {


    /**
     * Set only by detach; together with a null view it makes isDetached return true.
     */
    private boolean finished = false;
    private UnionBindContract.UnionBindView view;

    public UnionBindPresenterImpl(UnionBindContract.UnionBindView view) {
        this.view = view;
    }

    @Override
    public void loadUnionBindUrl(String type) {
    }

    @Override
    public void bindUnion(String cardNo, String phone, String idType,
                          String idCode, String netCardNum, String validDate) {
        String accountId = BusRideHelper.getLoginAccountId(LauncherApplicationAgent.getInstance().getApplicationContext());
        // The account id and the SDK instance both come from the application context, not from the
        // view.
        AccountCode.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).unionPostPaySign(accountId, BusRideHelper.getUsedCardAppKey(), "http://nodjs.app-host.example:8888/busAPP/allapp/bindBankCardSucces.html", cardNo, phone, idType, idCode, netCardNum, validDate, new OnAccountCodeListener() {
            @Override
            public void onFail(String code, String msg) {
                if (isDetached()) return;
                view.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDetached()) return;
                        view.hideLoading();
                        ToastUtils.showShortToast(msg);
                    }
                });
            }

            @Override
            public void onSuccess(String code, String msg, Object data) {
                // Parsing runs on the callback's thread before the detach check, so a detached
                // presenter still parses the payload but then stops.
                JSONArray array = JSONArray.parseArray((String) data);
                if (isDetached()) return;
                view.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDetached()) return;
                        view.hideLoading();
                        // A null or empty array, or an empty first string, ends with hideLoading
                        // only, and the view does not navigate.
                        if (array != null && !array.isEmpty()) {
                            String js = array.getString(0);
                            if (!TextUtils.isEmpty(js)) {
                                // Each marker is removed wherever it occurs, not only at the ends;
                                // for example "<!--abc//-->" becomes "abc".
                                js = js.replace("<!--", "").replace("//-->", "");
                                view.jumpUnionBindWebPage(js);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void detach() {
        finished = true;
        view = null;
    }

    private boolean isDetached() {
        // Either flag alone stops a callback from touching the view.
        return finished || view == null;
    }
}
