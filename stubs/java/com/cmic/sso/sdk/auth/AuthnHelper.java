// Stand-in for the China Mobile (CMCC) sign-in SDK's AuthnHelper. The SIM is named by the system
// properties busride.sim.operator (CMCC|CUCC|CTCC) and busride.sim.phone. With a CMCC SIM, pre-login
// answers resultCode 103000 with the masked number and login answers 103000 with a token
// Base64("CMCC:<phone>:<millis>"); otherwise both answer 200010 (no usable SIM). Answers arrive on
// the main thread. No auth page is shown: login answers as if the user tapped the login button.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.cmic.sso.sdk.AuthThemeConfig;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class AuthnHelper {

    private static AuthnHelper instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
    }

    public void setOverTime(int overTime) {
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        JSONObject result = new JSONObject();
        String phone = simPhone();
        try {
            if (phone == null) {
                result.put("resultCode", "200010").put("desc", "无可用的移动SIM卡");
            } else {
                result.put("resultCode", "103000").put("desc", "成功")
                        .put("securityphone", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4))
                        .put("expires", 120);
            }
        } catch (Exception ignored) {
        }
        answer(listener, result);
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        JSONObject result = new JSONObject();
        String phone = simPhone();
        try {
            if (phone == null) {
                result.put("resultCode", "200010").put("desc", "无可用的移动SIM卡");
            } else {
                String raw = "CMCC:" + phone + ":" + System.currentTimeMillis();
                result.put("resultCode", "103000").put("desc", "成功")
                        .put("token", Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            }
        } catch (Exception ignored) {
        }
        answer(listener, result);
    }

    public void quitAuthActivity() {
    }

    private void answer(final TokenListener listener, final JSONObject result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(0, result);
            }
        });
    }

    private static String simPhone() {
        String phone = System.getProperty("busride.sim.phone");
        boolean cmcc = "CMCC".equalsIgnoreCase(System.getProperty("busride.sim.operator"));
        return cmcc && phone != null && phone.length() >= 7 ? phone : null;
    }
}
