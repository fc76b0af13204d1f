/*
 * Fetches the recharge amounts offered for a card's appKey, caches them in device data under a
 * per-appKey key, and turns them back into labels such as "20元" for a chosen channel.
 * saveRechargeList performs the fetch and reports back through CallBack. The
 * getRechargeList(String, int) overload reads only the cache, so it shows the built-in labels
 * until a fetch has succeeded. The RechargeCenterService override just forwards to the fetch.
 */
package com.fenvolin.busride.insidecode.utils;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.google.gson.reflect.TypeToken;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.RechargeAmountList;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.insidecode.api.RechargeCenterService;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;

import java.lang.reflect.Type;
import java.util.List;

public class LocalRechargeListUtils extends RechargeCenterService {

    /**
     * Delegates to the static fetch, so the service interface and direct callers share one caching
     * path.
     */
    @Override
    public void getRechargeList(String appKey, CallBack callback) {
        saveRechargeList(appKey, callback);
    }

    /**
     * Uses the launcher's application context rather than a caller context, because the callback
     * outlives any screen. Each of the three listener outcomes calls onResponse when a callback is
     * given.
     */
    public static void saveRechargeList(String appKey, final CallBack callBack) {
        final Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        InsideApiClient.getInstance().getRechargeAmountList(appKey,
                new XiaomaResponseListener<List<RechargeAmountList>>() {
                    @Override
                    public void onSuccess(List<RechargeAmountList> rechargeAmountLists) {
                        saveAmountList(rechargeAmountLists);
                    }

                    // A null list is not written, so an earlier cache stays in place, but the
                    // callback still fires.
                    public void saveAmountList(List<RechargeAmountList> list) {
                        String key = CommonConstant.getRechargeAmountListSPKey(appKey);
                        if (list != null) {
                            PrefUtils.saveDeviceData(context, key, list);
                        }
                        if (callBack != null) {
                            callBack.onResponse();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, String errorCode) {
                        if (callBack != null) {
                            callBack.onResponse();
                        }
                    }

                    // Keeps the base other-login handling, then still notifies the caller so it
                    // does not wait forever.
                    @Override
                    public void onOtherLogin() {
                        super.onOtherLogin();

                        if (callBack != null) {
                            callBack.onResponse();
                        }
                    }
                });
    }

    public static void saveRechargeList(CardInfoItem cardInfo) {
        if (cardInfo != null) {
            saveRechargeList(cardInfo.getAppKey(), null);
        }
    }

    /**
     * Falls back to the five default labels when appKey is null, nothing is cached, or no entry
     * matches channelId. The first entry whose channel matches wins.
     */
    public static String[] getRechargeList(String appKey, int channelId) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        String[] arrays = new String[]{"10元", "20元", "30元", "50元", "100元"};
        if (appKey != null) {
            String key = CommonConstant.getRechargeAmountListSPKey(appKey);
            Type type = new TypeToken<List<RechargeAmountList>>() {
            }.getType();
            List<RechargeAmountList> list = PrefUtils.getDeviceData(context, key, type);
            if (list != null) {
                for (RechargeAmountList rechargeAmountList : list) {
                    if (channelId == rechargeAmountList.getChannelId()) {
                        arrays = transFormListToArray(rechargeAmountList.getAmountList());
                        break;
                    }
                }
            }
        }
        return arrays;
    }


    private static String[] transFormListToArray(List<Long> amountList) {
        String[] arrays;
        if (amountList != null && !amountList.isEmpty()) {
            arrays = new String[amountList.size()];
            for (int i = 0; i < amountList.size(); i++) {
                // Amounts are divided by 100 with integer division and then labelled, so 1050
                // becomes "10元". An empty or null amount list gives the defaults.
                arrays[i] = amountList.get(i) / 100 + "元";
            }
        } else {
            arrays = new String[]{"10元", "20元", "30元", "50元", "100元"};
        }

        return arrays;
    }

    @Override
    protected void onCreate(Bundle bundle) {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }
}
