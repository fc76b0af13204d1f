// Stand-in for the China Telecom (CTCC) sign-in SDK's CtAuth. The SIM is named by the system properties
// busride.sim.operator (CMCC|CUCC|CTCC) and busride.sim.phone. With a CTCC SIM and after init,
// pre-login answers {"result":0,"data":{"number": masked number,"expiredTime":600}} and the auth page
// answers {"result":0,"data":{"accessCode": Base64("CTCC:<phone>:<millis>")}}; otherwise
// {"result":-1,"msg":...}. Answers arrive on the main thread. No auth page is shown: it answers as if
// the user tapped the login button.
package cn.com.chinatelecom.account.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class CtAuth {

    private static CtAuth instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;

    public static synchronized CtAuth getInstance() {
        if (instance == null) {
            instance = new CtAuth();
        }
        return instance;
    }

    public void init(Context context, String appId, String appSecret) {
        initialized = appId != null && appSecret != null;
    }

    public void requestPreLogin(ResultListener listener) {
        String phone = simPhone();
        answer(listener, phone == null ? null : new String[]{"number", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4)});
    }

    public void openAuthActivity(Context context, AuthPageConfig config, ResultListener listener) {
        String phone = simPhone();
        String raw = "CTCC:" + phone + ":" + System.currentTimeMillis();
        answer(listener, phone == null ? null : new String[]{"accessCode", Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)});
    }

    public void finishAuthActivity() {
    }

    private void answer(final ResultListener listener, String[] data) {
        final JSONObject result = new JSONObject();
        try {
            if (data == null) {
                result.put("result", -1).put("msg", initialized ? "无可用的电信SIM卡" : "未初始化");
            } else {
                result.put("result", 0).put("msg", "成功").put("data", new JSONObject().put(data[0], data[1]).put("expiredTime", 600));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result.toString());
            }
        });
    }

    private String simPhone() {
        String phone = System.getProperty("busride.sim.phone");
        boolean ctcc = "CTCC".equalsIgnoreCase(System.getProperty("busride.sim.operator"));
        return initialized && ctcc && phone != null && phone.length() >= 7 ? phone : null;
    }
}
