/*
 * Static helpers for the SDK's device id, timestamps and key material. getDeviceId prefers the
 * system ANDROID_ID and otherwise keeps a random id in its own preferences file, separate from
 * PrefsUtil's; isKeyEffective is the expiry check Encryptor relies on; the key helpers build or
 * pass through hex strings without touching storage.
 */
package tqr.ixiaoma.com.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import tqr.ixiaoma.com.sdk.sm.SmHexCodec;

/**
 * 设备、时间与密钥辅助方法。
 */
public class DeviceUtil2 {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * ANDROID_ID；取不到时用本机生成并保存的 UUID。
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("tqr_riding_code_device", Context.MODE_PRIVATE);
        id = sp.getString("DEVICE_ID", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            // With the dashes stripped the id is 32 hex characters; commit writes before
            // returning, so later calls read back the same id.
            sp.edit().putString("DEVICE_ID", id).commit();
        }
        return id;
    }

    /**
     * 交易时间 yyyyMMddHHmmss。
     */
    public static String getTranTime() {
        // Each call builds its own formatter, so calls from several threads do not share one; the
        // time is in the default time zone and is 14 digits long.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * 随机 SM4 密钥（16 字节，32 位十六进制）。
     */
    public static String generateSm4Key() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        return SmHexCodec.toHex(key);
    }

    /**
     * 公钥 X、Y 拼接；任一为空时返回空串。
     */
    public static String joinPublicKey(String publicKeyX, String publicKeyY) {
        if (TextUtils.isEmpty(publicKeyX) || TextUtils.isEmpty(publicKeyY)) {
            return "";
        }
        return publicKeyX + publicKeyY;
    }

    /**
     * 本地保存的私钥即为十六进制明文，原样返回。
     */
    public static String decryptPrivateKey(String privateKey) {
        return privateKey == null ? "" : privateKey;
    }

    /**
     * effectiveTime（yyyy-MM-dd HH:mm:ss）晚于当前时间时密钥有效。
     */
    public static boolean isKeyEffective(String effectiveTime) {
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(effectiveTime);
            // An expiry equal to the current millisecond counts as expired, since the comparison
            // is strictly greater.
            return end.getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
