/*
 * Reads stored SharedPreferences values through PrefsUtil, checks them in a fixed order and
 * returns the first failing result code, or the success code when every check passes.
 */
package tqr.ixiaoma.com.sdk.softencryption;

import android.content.Context;

import tqr.ixiaoma.com.sdk.util.DeviceUtil2;
import tqr.ixiaoma.com.sdk.util.PrefsUtil;

/**
 * 生码前校验本地密钥与发卡机构信息。
 */
public class Encryptor {

    private Context context;

    public Encryptor(Context context) {
        this.context = context;
    }

    /**
     * 00000 可生码；00004 无该用户的密钥；00005 用户密钥已过期；00013 无发卡机构签名信息；00010 发卡机构签名可生码次数已用完。
     */
    public String verify(String userId) {
        String privateKey = (String) PrefsUtil.get("USER_PRIVATE_KEY", "", context);
        String effectiveTime = (String) PrefsUtil.get("KEY_EFFECTIVE_TIME", "", context);
        // An empty key, an empty expiry time or a stored user id that differs from userId all
        // produce the same code; a null userId throws at this point.
        if ("".equals(privateKey) || "".equals(effectiveTime) || !userId.equals(PrefsUtil.get("APP_USER_ID", "", context))) {
            return "00004";
        }
        if (!DeviceUtil2.isKeyEffective(effectiveTime)) {
            return "00005";
        }
        if ("".equals(PrefsUtil.get("CARD_ISSUING_INFO", "", context))) {
            return "00013";
        }
        // When no count is stored, the default of 1 passes, so this check fails only after a
        // stored value has reached zero or below.
        if ((Integer) PrefsUtil.get("PRODUCE_QR_COUNT", 1, context) <= 0) {
            return "00010";
        }
        return "00000";
    }
}
