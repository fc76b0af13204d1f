/*
 * Stand-in for the golden-code riding-code SDK (com.goldencode.lib, not served): registration,
 * real name, card opening, user keys, card issuer info and riding codes, written from its callers
 * and working the way the tqr SDK (tqr.ixiaoma.com.sdk.RidingCode) does. The *SignBodyData methods
 * build the data the app's server signs; the others post it with that signature to the
 * riding-code platform and check the reply's SM2 signature with the public key the app hands in
 * (or the one busride.gatewayKey names).
 */
package com.goldencode.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.goldencode.lib.model.info.GCUserInfo;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.goldencode.lib.model.info.ResultRidingCode;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RidingCode {

    /** Lifetime of a user key pair, in milliseconds (10 hours). */
    private static final long KEY_LIFETIME = 10L * 60 * 60 * 1000;

    @SuppressLint("StaticFieldLeak")
    private static RidingCode instance;

    private final Context context;

    private RidingCode(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized RidingCode getInstance(Context context) {
        if (instance == null) {
            instance = new RidingCode(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return GcSupport.prefs(context);
    }

    public void cleanCache() {
        prefs().edit().clear().commit();
    }

    // ---- registration ----

    public ResultDataInfo registerV2GoldenCodeSignBodyData(String userId, String codeAccessKey, String appKey) {
        if (userId == null) {
            return GcSupport.invalid();
        }
        if (!userId.equals(prefs().getString("APP_USER_ID", ""))) {
            // another user: the keys and issuer info kept are not theirs
            prefs().edit().clear().putString("APP_USER_ID", userId).commit();
        }
        String tranTime = GcSupport.tranTime();
        Map<String, Object> params = params(userId, codeAccessKey, appKey, tranTime);
        return GcSupport.signData("申请注册待签名数据成功！", params, GcSupport.hex(userId + codeAccessKey + appKey + tranTime));
    }

    public void registerV2GoldenCode(String signParamData, String signData, String publicKey, final OnRidingCodeListener listener) {
        post("code/cust/register", signParamData, signData, listener, new Signed() {
            @Override
            String text(JsonObject body) {
                return GcSupport.hex(GcSupport.str(body, "codeUserId") + GcSupport.str(body, "serverTime"));
            }

            @Override
            void done(String msg, JsonObject body) {
                String codeUserId = GcSupport.str(body, "codeUserId");
                prefs().edit().putString("CODE_USER_ID", codeUserId).commit();
                listener.onSuccess("00000", msg, new GCUserInfo(codeUserId, "1"));
            }
        }, publicKey);
    }

    // ---- real name ----

    public ResultDataInfo realNameSignBodyData(String userId, String certNo, String phone, String certStartDate, String certEndDate) {
        if (userId == null || certNo == null) {
            return GcSupport.invalid();
        }
        String tranTime = GcSupport.tranTime();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("certNo", certNo);
        params.put("phone", phone);
        params.put("certStartDate", certStartDate);
        params.put("certEndDate", certEndDate);
        params.put("tranTime", tranTime);
        return GcSupport.signData("实名认证待签名数据成功！", params,
                GcSupport.hex(userId + certNo + phone + certStartDate + certEndDate + tranTime));
    }

    public void realNameData(String signParamData, String signData, String publicKey, final OnRidingCodeListener listener) {
        post("code/cust/certification", signParamData, signData, listener, new Signed() {
            @Override
            String text(JsonObject body) {
                return GcSupport.hex(GcSupport.str(body, "codeUserId") + GcSupport.str(body, "serverTime"));
            }

            @Override
            void done(String msg, JsonObject body) {
                listener.onSuccess("00000", msg, new GCUserInfo(GcSupport.str(body, "codeUserId"), "1"));
            }
        }, publicKey);
    }

    // ---- card opening ----

    public ResultDataInfo getOpenTcardSignBodyData(String userId, String codeAccessKey) {
        if (userId == null) {
            return GcSupport.invalid();
        }
        String tranTime = GcSupport.tranTime();
        return GcSupport.signData("申请开通电子卡待签名数据成功！", params(userId, codeAccessKey, "", tranTime),
                GcSupport.hex(userId + codeAccessKey + tranTime));
    }

    public void openTcard(String signParamData, String signData, String publicKey, final OnRidingCodeListener listener) {
        post("code/ecard/applyECard", signParamData, signData, listener, new Signed() {
            @Override
            String text(JsonObject body) {
                return GcSupport.hex(GcSupport.str(body, "codeUserId") + GcSupport.str(body, "eCardId") + GcSupport.str(body, "serverTime"));
            }

            @Override
            void done(String msg, JsonObject body) {
                listener.onSuccess("00000", msg, GcSupport.str(body, "eCardId"));
            }
        }, publicKey);
    }

    // ---- user keys ----

    /** Makes a new user key pair; it takes effect once updateKeyData is accepted. */
    public ResultDataInfo updateKeySignBodyData(String userId, String codeAccessKey, String appKey) {
        if (userId == null) {
            return GcSupport.invalid();
        }
        String[] pair = GcSupport.newKeyPair();
        prefs().edit().putString("PENDING_PRIVATE_KEY", pair[0]).putString("PENDING_PUBLIC_KEY", pair[1]).commit();
        String tranTime = GcSupport.tranTime();
        Map<String, Object> params = params(userId, codeAccessKey, appKey, tranTime);
        params.put("publicKey", pair[1]);
        return GcSupport.signData("更新密钥待签名数据成功！", params,
                GcSupport.hex(userId) + pair[1] + GcSupport.hex(codeAccessKey + appKey) + GcSupport.hex(tranTime));
    }

    public void updateKeyData(String signParamData, String signData, String publicKey, final OnRidingCodeListener listener) {
        post("code/security/updateKey", signParamData, signData, listener, new Signed() {
            @Override
            String text(JsonObject body) {
                return GcSupport.hex(GcSupport.str(body, "codeUserId") + GcSupport.str(body, "serverTime"));
            }

            @Override
            void done(String msg, JsonObject body) {
                SharedPreferences p = prefs();
                p.edit().putString("USER_PRIVATE_KEY", p.getString("PENDING_PRIVATE_KEY", ""))
                        .putString("USER_PUBLIC_KEY", p.getString("PENDING_PUBLIC_KEY", ""))
                        .putLong("KEY_EFFECTIVE_TIME", System.currentTimeMillis() + KEY_LIFETIME)
                        .putString("CARD_ISSUING_INFO", "")
                        .commit();
                listener.onSuccess("00000", msg, "Update key success!");
            }
        }, publicKey);
    }

    // ---- card issuer info ----

    public ResultDataInfo updateCardIssuerSignBodyData(String userId, String codeAccessKey, String appKey, String customContent,
                                                       String ext1, String ext2, String ext3, String ext4, String ext5) {
        return issuerSignData(userId, codeAccessKey, appKey, customContent);
    }

    public ResultDataInfo updateCardIssuerMarketingSignBodyData(String userId, String codeAccessKey, String platformPublicKey, String appKey,
                                                                String customContent, String ext1, String ext2, String ext3, String ext4, String ext5) {
        return issuerSignData(userId, codeAccessKey, appKey, customContent);
    }

    private ResultDataInfo issuerSignData(String userId, String codeAccessKey, String appKey, String customContent) {
        String pubKey = prefs().getString("USER_PUBLIC_KEY", "");
        if (userId == null || "".equals(pubKey)) {
            ResultDataInfo info = GcSupport.invalid();
            info.setResultCode("00003");
            info.setResultMsg("更新发卡方新信息待签名数据失败！");
            return info;
        }
        String publicKey = pubKey.substring(0, pubKey.length() / 2 + 1);
        String tranTime = GcSupport.tranTime();
        Map<String, Object> params = params(userId, codeAccessKey, appKey, tranTime);
        params.put("publicKey", publicKey);
        params.put("customContent", customContent);
        return GcSupport.signData("更新发卡方新信息待签名数据成功！", params,
                GcSupport.hex(userId) + publicKey + GcSupport.hex(codeAccessKey + appKey) + customContent + GcSupport.hex(tranTime));
    }

    public void updateCardIssuerData(String signParamData, String signData, String publicKey, final OnRidingCodeListener listener) {
        if (!keyEffective()) {
            listener.onFail("00003", "更新签名时，用户级密钥已失效");
            return;
        }
        post("code/security/signWithCustom", signParamData, signData, listener, new Signed() {
            @Override
            String text(JsonObject body) {
                return GcSupport.str(body, "signData") + GcSupport.hex(GcSupport.str(body, "codeUserId")
                        + GcSupport.str(body, "serverTime") + GcSupport.str(body, "signEffectiveCount"));
            }

            @Override
            void done(String msg, JsonObject body) {
                prefs().edit().putString("CARD_ISSUING_INFO", GcSupport.str(body, "signData")).commit();
                listener.onSuccess("00000", msg, "Update sign success!");
            }
        }, publicKey);
    }

    // ---- riding code ----

    /**
     * 00004 this user not registered, 00005 no user key or key expired, 00013 no card issuer info; otherwise a
     * code: header, card issuer info, user public key, time (hex seconds), and the user's
     * signature over them.
     */
    public ResultRidingCode riseRidingCode(String userId, String cardNoHead) {
        ResultRidingCode result = new ResultRidingCode();
        SharedPreferences p = prefs();
        String code;
        if (userId == null) {
            code = "00011";
        } else if ("".equals(p.getString("CODE_USER_ID", "")) || !userId.equals(p.getString("APP_USER_ID", ""))) {
            code = "00004";
        } else if (!keyEffective()) {
            code = "00005";
        } else if ("".equals(p.getString("CARD_ISSUING_INFO", ""))) {
            code = "00013";
        } else {
            String timeStamp = String.format("%08X", System.currentTimeMillis() / 1000);
            String content = ("700169" + p.getString("CARD_ISSUING_INFO", "") + p.getString("USER_PUBLIC_KEY", "") + timeStamp).toUpperCase();
            result.setResultCode("00000");
            result.setResultMsg("生码成功！");
            result.setRidingCode(content + GcSupport.sign(content, p.getString("USER_PRIVATE_KEY", "")));
            return result;
        }
        result.setResultCode(code);
        result.setResultMsg("生码失败！");
        result.setRidingCode("");
        return result;
    }

    // ---- helpers ----

    private boolean keyEffective() {
        return !"".equals(prefs().getString("USER_PRIVATE_KEY", ""))
                && prefs().getLong("KEY_EFFECTIVE_TIME", 0) > System.currentTimeMillis();
    }

    private static Map<String, Object> params(String userId, String codeAccessKey, String appKey, String tranTime) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("codeAccessKey", codeAccessKey);
        params.put("appKey", appKey);
        params.put("tranTime", tranTime);
        return params;
    }

    private abstract static class Signed {
        abstract String text(JsonObject body);

        abstract void done(String msg, JsonObject body);
    }

    private void post(String path, String signParamData, String signData, final OnRidingCodeListener listener,
                      final Signed signed, final String publicKey) {
        Map<String, Object> request;
        try {
            Type type = HashMap.class;
            request = GcSupport.GSON.fromJson(signParamData, type);
        } catch (RuntimeException e) {
            request = null;
        }
        if (request == null) {
            listener.onFail("00011", "传入参数不合法");
            return;
        }
        request.put("signature", signData);
        GcSupport.post(path, request, new GcSupport.Reply() {
            @Override
            public void onOk(JsonObject reply) {
                JsonObject body = GcSupport.firstBody(reply);
                String resultMsg = GcSupport.str(reply, "resultMsg");
                if (body == null) {
                    listener.onFail("00002", "返回数据为空");
                } else if (GcSupport.verify(signed.text(body), GcSupport.str(body, "signature"), publicKey)) {
                    signed.done(resultMsg, body);
                } else {
                    listener.onFail("00006", "返回数据验签失败");
                }
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                listener.onFail(resultCode, resultMsg);
            }
        });
    }
}
