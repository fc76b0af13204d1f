// Stand-in for the China Unicom (CUCC) sign-in SDK's UiOauthManager. The SIM is named by the system
// properties busride.sim.operator (CMCC|CUCC|CTCC) and busride.sim.phone. With a CUCC SIM and after
// SDKManager.init, login answers code 0 with JSON {"accessCode": Base64("CUCC:<phone>:<millis>"),
// "fakeMobile": masked number, "exp": 600}; otherwise onFailed. Answers arrive on the main thread.
package com.sdk.mobile.manager.login.cucc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.sdk.base.api.CallBack;
import com.sdk.base.module.manager.SDKManager;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class UiOauthManager {

    private static UiOauthManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized UiOauthManager getInstance(Context context) {
        if (instance == null) {
            instance = new UiOauthManager();
        }
        return instance;
    }

    public void login(int timeoutSeconds, final CallBack<Object> callBack) {
        final String seq = String.valueOf(System.nanoTime());
        String phone = System.getProperty("busride.sim.phone");
        boolean cucc = "CUCC".equalsIgnoreCase(System.getProperty("busride.sim.operator"));
        if (!SDKManager.isInitialized() || !cucc || phone == null || phone.length() < 7) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailed(1, 1, SDKManager.isInitialized() ? "无可用的联通SIM卡" : "未初始化", seq);
                }
            });
            return;
        }
        final String data;
        try {
            String raw = "CUCC:" + phone + ":" + System.currentTimeMillis();
            data = new JSONObject()
                    .put("accessCode", Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                    .put("fakeMobile", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4))
                    .put("exp", 600).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(0, "成功", 1, data, seq);
            }
        });
    }
}
