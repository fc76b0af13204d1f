/*
 * Builds and verifies the requests of a ride-code client and keeps its key material in shared
 * preferences. Each prepare method returns two things: the request fields as JSON, and a
 * separately concatenated, DataCodec-encoded string that is meant to be signed. The matching
 * network method later takes that JSON back together with a signature over the string, parses the
 * JSON into a map, adds the signature and posts it through HttpUtil. Replies to the signed calls
 * are checked with the shared Signer before anything is stored or reported, and results go to
 * OnRidingCodeListener. updateKey and resetKeys write the local key pair and its validity window,
 * the issuer-sign updates write CARD_ISSUING_INFO, and generateRidingCode reads all of these to
 * build a code on the device.
 */
package fenvolin.com.sdk.service;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tqr.ixiaoma.com.sdk.OnRidingCodeListener;
import tqr.ixiaoma.com.sdk.model.body.ApplyCodeUserBody;
import tqr.ixiaoma.com.sdk.model.body.ApplyECardBody;
import tqr.ixiaoma.com.sdk.model.body.RegisterCodeUserBody;
import tqr.ixiaoma.com.sdk.model.body.UpdateCardIssuerBody;
import tqr.ixiaoma.com.sdk.model.info.ResultDataInfo;
import tqr.ixiaoma.com.sdk.model.info.ResultRidingCode;
import tqr.ixiaoma.com.sdk.model.vo.ApplyCodeUserVo;
import tqr.ixiaoma.com.sdk.model.vo.ApplyECardVo;
import tqr.ixiaoma.com.sdk.model.vo.RegisterCodeUserVo;
import tqr.ixiaoma.com.sdk.model.vo.UpdateCardIssuerVo;
import tqr.ixiaoma.com.sdk.sm.SmContext;
import tqr.ixiaoma.com.sdk.sm.SmHexCodec;
import tqr.ixiaoma.com.sdk.softencryption.Signer;
import tqr.ixiaoma.com.sdk.util.DataCodec;
import tqr.ixiaoma.com.sdk.util.DeviceUtil2;
import tqr.ixiaoma.com.sdk.util.HttpUtil;
import tqr.ixiaoma.com.sdk.util.JsonUtil2;
import tqr.ixiaoma.com.sdk.util.LogUtil;
import tqr.ixiaoma.com.sdk.util.PrefsUtil;

/**
 * Instances share one Context for every PrefsUtil read and write, so all methods see the same
 * stored keys, issuer info and e-card flags.
 */
public class RidingCodeService {
    /**
     * Context used for every preference access and passed on to updateKey; it is set once in the
     * constructor.
     */
    private Context context;
    /**
     * One Signer serves three jobs: it encrypts the public key in prepareRidingCodeData, builds
     * codes in generateRidingCode, and verifies every signed server reply.
     */
    private Signer softCrypto = new Signer();
    /**
     * Lifetime in hours for keys made by resetKeys. It only affects later calls, because updateKey
     * reads it at the moment it runs.
     */
    private int keyLifetimeHours = 10;

    /**
     * Keeps the context. No preference is touched until a method runs.
     */
    public RidingCodeService(Context context) {
        this.context = context;
    }

    /**
     * Parses dateTime with the given SimpleDateFormat pattern and returns epoch milliseconds. It
     * builds a new formatter on each call.
     */
    public static long parseDateTime(String dateTime, String patter) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patter);
        // Starts as the current time, so an unparseable input returns "now" rather than throwing;
        // the ParseException is only printed.
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Makes a new key pair, records when it was made and when it expires (field/value units
     * later), stores both keys and both times in preferences, and then reports success. It is
     * static and uses only the context passed in, so it writes no instance state.
     */
    public static void updateKey(Context context, int field, int value, OnRidingCodeListener listener) {
        try {
            String privateKey = "";
            String publicKeyX = "";
            String publicKeyY = "";

            // Generate key pairs until the private key encodes to 64 hex digits
            while (privateKey.length() != 64) {
                AsymmetricCipherKeyPair keyPair = SmContext.getInstance().keyPairGenerator.generateKeyPair();
                final ECPrivateKeyParameters priK = (ECPrivateKeyParameters) keyPair.getPrivate();
                final ECPublicKeyParameters pubKey = (ECPublicKeyParameters) keyPair.getPublic();
                // BigInteger.toByteArray is two's-complement and minimal. It adds a leading zero
                // byte when the top bit is set and drops leading zero bytes, so its length varies
                // from key to key. The retry loop above keeps only keys whose hex form has the
                // exact length.
                privateKey = SmHexCodec.toHex(priK.getD().toByteArray());
                publicKeyX = SmHexCodec.toHex(pubKey.getQ().getAffineXCoord().getEncoded());
                publicKeyY = SmHexCodec.toHex(pubKey.getQ().getAffineYCoord().getEncoded());
            }
            // The same pattern is used for both stored times, so KEY_EFFECTIVE_TIME later reaches
            // DeviceUtil2.isKeyEffective in this text form.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            // riseTime must be formatted before calendar.add changes the calendar; after that step
            // the same object holds the expiry.
            String riseTime = simpleDateFormat.format(calendar.getTime());
            // The key expires value units of field from now. resetKeys passes HOUR_OF_DAY and
            // keyLifetimeHours, so the default 10 gives a key that expires 10 hours after it is made.
            calendar.add(field, value);
            String effectiveTime = simpleDateFormat.format(calendar.getTime());
            // The public coordinates are stored in upper case, while the private key hex is stored
            // as toHex returned it. generateRidingCode upper-cases them again after joining or
            // decrypting.
            PrefsUtil.put("USER_PUBLIC_KEY_X", publicKeyX.toUpperCase(), context);
            PrefsUtil.put("USER_PUBLIC_KEY_Y", publicKeyY.toUpperCase(), context);
            PrefsUtil.put("USER_PRIVATE_KEY", privateKey, context);
            PrefsUtil.put("KEY_RISE_TIME", riseTime, context);
            PrefsUtil.put("KEY_EFFECTIVE_TIME", effectiveTime, context);
            // onSuccess comes only after all five preferences are written. A listener that reads
            // them right away therefore sees the new pair.
            listener.onSuccess("00000", "更新密钥成功", "Update key success!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the data for user registration. It is a JSON map of userId, codeAccessKey, appKey and
     * a fresh tranTime, plus a sign body. Nothing is stored and no network call is made.
     */
    public ResultDataInfo prepareRegisterData(String userId,
                                              String codeAccessKey,
                                              String appKey) {
        String tranTime = DeviceUtil2.getTranTime();
        Map<String, Object> singParam = new HashMap<>();
        singParam.put("userId", userId);
        singParam.put("codeAccessKey", codeAccessKey);
        singParam.put("appKey", appKey);
        singParam.put("tranTime", tranTime);
        // The four values are joined first and then encoded once. prepareRidingCodeData instead
        // encodes each field on its own, so the two sign bodies are not interchangeable even for
        // the same inputs.
        String singData = DataCodec.encode(userId + codeAccessKey + appKey + tranTime);
        ResultDataInfo resultDataInfo = new ResultDataInfo();
        resultDataInfo.setResultCode("00000");
        resultDataInfo.setResultMsg("申请注册待签名数据成功！");
        resultDataInfo.setSignParamData(JsonUtil2.toJson(singParam));
        resultDataInfo.setSignBodyData(singData);
        return resultDataInfo;
    }

    /**
     * Builds the data for an online riding-code request. As a side step it encrypts pubKey under a
     * freshly generated SM4 key and caches that key in preferences. couponId is included in both
     * the JSON and the sign body.
     */
    public ResultDataInfo prepareRidingCodeData(String userId,
                                                String codeAccessKey,
                                                String appKey,
                                                String pubKey, String couponId) {
        ResultDataInfo resultDataInfo = new ResultDataInfo();
        String tranTime = DeviceUtil2.getTranTime();
        // A new key is generated on each call. The value cached below is overwritten each time
        // this method gets past the check that follows.
        String sm4Key = DeviceUtil2.generateSm4Key();
        String encryptPubKey = softCrypto.encrypt(pubKey, sm4Key);
        // An empty encryption result counts as invalid input. The method returns 00011 with empty
        // sign data, and because this happens before the put below, the previously cached SM4 key
        // is left in place.
        if ("".equals(encryptPubKey)) {
            resultDataInfo.setResultCode("00011");
            resultDataInfo.setResultMsg("传入参数不合法");
            resultDataInfo.setSignParamData("");
            resultDataInfo.setSignBodyData("");
            return resultDataInfo;
        }
        PrefsUtil.put("USER_PRIVATE_KEY_SM4_KEY_CACHE", sm4Key, context);
        Map<String, Object> singParam = new HashMap<>();
        singParam.put("userId", userId);
        singParam.put("couponId", couponId);
        singParam.put("codeAccessKey", codeAccessKey);
        singParam.put("appKey", appKey);
        singParam.put("tranTime", tranTime);
        // Each field is encoded separately and the results are concatenated in a fixed order. The
        // signature covers this order, not the key order of the HashMap behind the JSON.
        String singData = DataCodec.encode(userId) + DataCodec.encode(couponId) + DataCodec.encode(codeAccessKey) + DataCodec.encode(appKey) + DataCodec.encode(tranTime);
        resultDataInfo.setResultCode("00000");
        resultDataInfo.setResultMsg("获取联机二维码待签名数据成功！");
        resultDataInfo.setSignParamData(JsonUtil2.toJson(singParam));
        resultDataInfo.setSignBodyData(singData);
        return resultDataInfo;
    }

    /**
     * Builds a code offline from the stored key pair, CARD_ISSUING_INFO and the current time in
     * seconds. No network call is made. It returns 00007 with an empty code when no attempt gives
     * the expected length.
     */
    public ResultRidingCode generateRidingCode(String brcdType) {
        ResultRidingCode resultRidingCode = new ResultRidingCode();
        String encryPubKeyX = (String) PrefsUtil.get("USER_PUBLIC_KEY_X", "", context);
        String encryPubKeyY = (String) PrefsUtil.get("USER_PUBLIC_KEY_Y", "", context);
        String encryPrivateKey = (String) PrefsUtil.get("USER_PRIVATE_KEY", "", context);
        // joinPublicKey combines the two stored coordinates into the public key that goes into the
        // code.
        String pubKey = DeviceUtil2.joinPublicKey(encryPubKeyX, encryPubKeyY).toUpperCase();
        // The stored private key is passed through DeviceUtil2.decryptPrivateKey before use.
        String pk = DeviceUtil2.decryptPrivateKey(encryPrivateKey).toUpperCase();
        // This stays empty after resetKeys until an issuer-sign update succeeds, so a code built
        // in that window has empty issuer info.
        String cardIssuingInfo = (String) PrefsUtil.get("CARD_ISSUING_INFO", "", context);
        // The timestamp is Unix seconds formatted by toRadixString with radix 16 and width 8. For
        // example, 305419896 seconds gives 12345678.
        String timeStamp = DataCodec.toRadixString(System.currentTimeMillis() / 1000, 16, 8);
        // The fixed suffix is appended to the caller's type before generateCode. The header that
        // is logged and encoded is therefore type plus suffix.
        brcdType += "0169";
        LogUtil.log("ServiceImpl.class", "公钥X：" + encryPubKeyX);
        LogUtil.log("ServiceImpl.class", "公钥Y：" + encryPubKeyY);
        LogUtil.log("ServiceImpl.class", "公钥XY：" + pubKey);
        LogUtil.log("ServiceImpl.class", "发卡机构信息：" + cardIssuingInfo);
        LogUtil.log("ServiceImpl.class", "生码时间：" + timeStamp);
        LogUtil.log("ServiceImpl.class", "二维码头：" + brcdType);
        // The first attempt uses the current second. Each of up to 10 retries in the loop below
        // calls generateCode again, so there are at most 11 calls in all.
        String ridingCode = this.softCrypto.generateCode(brcdType, timeStamp, cardIssuingInfo, pk, pubKey);
        int i = 0;
        int codeLength = ridingCode.length();

        // A valid code is 728 characters; retry up to 10 times otherwise
        while (codeLength != 728 && i < 10) {
            // Retries use the current second plus one, recomputed on each pass and upper-cased, so
            // the timestamp can differ from the first attempt's.
            timeStamp = DataCodec.toRadixString(System.currentTimeMillis() / 1000 + 1, 16, 8).toUpperCase();
            ridingCode = this.softCrypto.generateCode(brcdType, timeStamp, cardIssuingInfo, pk, pubKey);
            codeLength = ridingCode.length();
            ++i;
        }

        // The length is checked once more after the loop. This covers both a good first attempt,
        // where the loop never runs, and ten failed retries.
        if (codeLength != 728) {
            resultRidingCode.setResultCode("00007");
            resultRidingCode.setResultMsg("生码失败！");
            resultRidingCode.setRidingCode("");
        } else {
            resultRidingCode.setResultCode("00000");
            resultRidingCode.setResultMsg("生码成功！");
            // The code is upper-cased only on success; on failure the code is set to an empty
            // string.
            resultRidingCode.setRidingCode(ridingCode.toUpperCase());
        }
        return resultRidingCode;
    }

    /**
     * Any int is accepted. The equality check only skips a redundant write. With 0,
     * KEY_EFFECTIVE_TIME equals KEY_RISE_TIME; with a negative value, the expiry falls before the
     * rise time.
     */
    public void setKeyLifetimeHours(int value) {
        if (this.keyLifetimeHours != value) {
            this.keyLifetimeHours = value;
        }
    }

    /**
     * Posts the signed issuer-sign update to code/security/signSwitch. After the reply verifies,
     * it stores the returned sign data and the count of codes it allows. It refuses to send while
     * the local key is missing or expired.
     */
    public void updateCardIssuerSign(String signParamData, String signData, String publicKey, String signLen, OnRidingCodeListener listener) {
        String effectiveTime = (String) PrefsUtil.get("KEY_EFFECTIVE_TIME", "", context);
        // Empty strings fail with 00002 before any parsing. This holds for a missing
        // KEY_EFFECTIVE_TIME, which is the state after resetKeys if updateKey did not run, and for
        // any empty argument.
        if (!"".equals(effectiveTime) && !"".equals(signParamData) && !"".equals(signData) && !"".equals(publicKey)) {
            // The expiry is checked first, so an expired key gives 00003 even when signParamData
            // is not valid JSON.
            if (DeviceUtil2.isKeyEffective(effectiveTime)) {
                // Malformed JSON that yields null is reported as 00011. The parsed map seeds the
                // request, so every signed field from the prepare step is sent back unchanged.
                Map<String, Object> params = (HashMap) JsonUtil2.fromJson(signParamData, HashMap.class);
                if (params == null) {
                    listener.onFail("00011", "传入参数不合法");
                } else {
                    Map<String, Object> requestData = new HashMap<>();
                    requestData.putAll(params);
                    requestData.put("signature", signData);
                    // signLen is written as checkSwitch on every call. It replaces any checkSwitch
                    // parsed from signParamData and is sent even when empty.
                    requestData.put("checkSwitch", signLen);

                    try {
                        HttpUtil.post("code/security/signSwitch", JsonUtil2.toJson(requestData), new Callback() {
                            public void onFailure(Call call, IOException e) {
                                listener.onFail("00002", e.getMessage());
                            }

                            public void onResponse(Call call, Response response) throws IOException {
                                // A non-200 status or a missing body counts as a transport failure
                                // (00002). A success reply must also carry result code 00000 and a
                                // non-empty body list; only its first entry is used.
                                if (response.code() == 200 && response.body() != null) {
                                    String json = response.body().string();
                                    UpdateCardIssuerVo updateCardIssuerVo = JsonUtil2.fromJson(json, UpdateCardIssuerVo.class);
                                    // A server-side error returns the server's own code and
                                    // message, not a local one.
                                    if ("00000".equals(updateCardIssuerVo.getResultCode()) && updateCardIssuerVo.getBody() != null && updateCardIssuerVo.getBody().size() > 0) {
                                        UpdateCardIssuerBody updateCardIssuerBody = updateCardIssuerVo.getBody().get(0);
                                        // The signed message is the raw signData with the encoded
                                        // join of codeUserId, serverTime and signEffectiveCount
                                        // appended. For the signature to verify, this must match
                                        // the server's order exactly.
                                        String tmpMsg = updateCardIssuerBody.getSignData() + DataCodec.encode(updateCardIssuerBody.getCodeUserId() + updateCardIssuerBody.getServerTime() + updateCardIssuerBody.getSignEffectiveCount());
                                        // Verification uses the publicKey argument rather than the
                                        // stored user key, so the caller decides which server key
                                        // is trusted for the reply.
                                        boolean check = softCrypto.verify(tmpMsg, updateCardIssuerBody.getSignature(), publicKey);
                                        if (check) {
                                            UpdateCardIssuerBody body = updateCardIssuerVo.getBody().get(0);
                                            PrefsUtil.put("CARD_ISSUING_INFO", body.getSignData(), context);
                                            // Integer.parseInt throws on a non-numeric count. That
                                            // happens after CARD_ISSUING_INFO has been written and
                                            // before the listener is called.
                                            PrefsUtil.put("PRODUCE_QR_COUNT", Integer.parseInt(body.getSignEffectiveCount()), context);
                                            listener.onSuccess("00000", updateCardIssuerVo.getResultMsg(), "Update sign success!");
                                        } else {
                                            listener.onFail("00006", "更新发卡机构签名返回数据验签失败");
                                        }
                                    } else {
                                        listener.onFail(updateCardIssuerVo.getResultCode(), updateCardIssuerVo.getResultMsg());
                                    }
                                } else {
                                    // The body is closed here because string() is never called on
                                    // this path; string() reads and closes the body on the success
                                    // path.
                                    if (response.body() != null) response.body().close();
                                    listener.onFail("00002", "更新发卡机构签名信息失败");
                                }
                            }

                        });
                    } catch (IOException e) {
                        listener.onFail("00002", "更新发卡机构签名信息失败");
                    }

                }
            } else {
                listener.onFail("00003", "更新签名时，用户级密钥已失效");
            }
        } else {
            listener.onFail("00002", "更新发卡机构签名信息失败");
        }
    }

    /**
     * Posts the signed registration to code/cust/register. After verification it hands the
     * codeUserId to the listener. The id is not stored in preferences.
     */
    public void registerUser(String signParamData, String signData, String publicKey, OnRidingCodeListener listener) {
        Map<String, Object> params = (HashMap) JsonUtil2.fromJson(signParamData, HashMap.class);
        if (params == null) {
            listener.onFail("00011", "传入参数不合法");
        } else {
            Map<String, Object> requestData = new HashMap<>();
            requestData.putAll(params);
            requestData.put("signature", signData);

            try {
                HttpUtil.post("code/cust/register", JsonUtil2.toJson(requestData), new Callback() {
                    public void onFailure(Call call, IOException e) {
                        listener.onFail("00002", e.getMessage());
                    }

                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200 && response.body() != null) {
                            String json = response.body().string();
                            RegisterCodeUserVo registerCodeUserVo = JsonUtil2.fromJson(json, RegisterCodeUserVo.class);
                            if ("00000".equals(registerCodeUserVo.getResultCode()) && registerCodeUserVo.getBody() != null && registerCodeUserVo.getBody().size() > 0) {
                                RegisterCodeUserBody body = registerCodeUserVo.getBody().get(0);
                                // The reply signature covers only the encoded join of codeUserId
                                // and serverTime.
                                String tmpMsg = DataCodec.encode(body.getCodeUserId() + body.getServerTime());
                                boolean check = softCrypto.verify(tmpMsg, body.getSignature(), publicKey);
                                if (check) {
                                    // The third onSuccess argument carries the new codeUserId.
                                    listener.onSuccess("00000", registerCodeUserVo.getResultMsg(), body.getCodeUserId());
                                } else {
                                    listener.onFail("00006", "注册返回数据验签失败");
                                }
                            } else {
                                listener.onFail(registerCodeUserVo.getResultCode(), registerCodeUserVo.getResultMsg());
                            }
                        } else {
                            if (response.body() != null) response.body().close();
                            listener.onFail("00002", "注册失败");
                        }
                    }
                });
            } catch (IOException e) {
                listener.onFail("00002", e.getMessage());
            }
        }
    }

    /**
     * Clears the stored key pair, key times, user id and issuer info, and caches a fresh SM4 key.
     * It then makes a new key pair that lives keyLifetimeHours hours. generateRidingCode reads an empty
     * CARD_ISSUING_INFO until an issuer-sign update stores new info.
     */
    public void resetKeys(OnRidingCodeListener listener) {
        PrefsUtil.put("USER_PRIVATE_KEY_SM4_KEY_CACHE", DeviceUtil2.generateSm4Key(), context);
        PrefsUtil.put("CODE_USER_ID", "", context);
        PrefsUtil.put("USER_PUBLIC_KEY_X", "", context);
        PrefsUtil.put("USER_PUBLIC_KEY_Y", "", context);
        PrefsUtil.put("USER_PRIVATE_KEY", "", context);
        PrefsUtil.put("KEY_EFFECTIVE_TIME", "", context);
        PrefsUtil.put("KEY_RISE_TIME", "", context);
        PrefsUtil.put("CARD_ISSUING_INFO", "", context);
        updateKey(context, Calendar.HOUR_OF_DAY, keyLifetimeHours, listener);
    }

    /**
     * Same field set and encode-once sign body as prepareRegisterData; only the result message
     * differs. The output is meant for openECard.
     */
    public ResultDataInfo prepareOpenECardData(String userId,
                                               String codeAccessKey,
                                               String appKey) {
        String tranTime = DeviceUtil2.getTranTime();
        Map<String, Object> singParam = new HashMap<>();
        singParam.put("userId", userId);
        singParam.put("codeAccessKey", codeAccessKey);
        singParam.put("appKey", appKey);
        singParam.put("tranTime", tranTime);
        String singData = DataCodec.encode(userId + codeAccessKey + appKey + tranTime);
        ResultDataInfo resultDataInfo = new ResultDataInfo();
        resultDataInfo.setResultCode("00000");
        resultDataInfo.setResultMsg("申请开通电子卡待签名数据成功！");
        resultDataInfo.setSignParamData(JsonUtil2.toJson(singParam));
        resultDataInfo.setSignBodyData(singData);
        return resultDataInfo;
    }

    /**
     * Builds the data for an issuer-sign update from the stored public key. It returns 00003 with
     * empty data when no key is stored, for example right after resetKeys.
     */
    public ResultDataInfo prepareUpdateCardIssuerData(String userId,
                                                      String codeAccessKey,
                                                      String appKey,
                                                      String customContent,
                                                      String signLen) {
        String encryPubKeyX = (String) PrefsUtil.get("USER_PUBLIC_KEY_X", "", context);
        String encryPubKeyY = (String) PrefsUtil.get("USER_PUBLIC_KEY_Y", "", context);
        // Coordinates are joined as stored, without upper-casing. This differs from
        // generateRidingCode, which upper-cases the joined key.
        String pubKey = DeviceUtil2.joinPublicKey(encryPubKeyX, encryPubKeyY);
        ResultDataInfo resultDataInfo;
        if (!"".equals(pubKey)) {
            // Only the first half of the joined key plus one character is sent. For a
            // 130-character key, 130/2+1 gives 66 characters; for 129, integer division gives 65.
            String publicKey = pubKey.substring(0, pubKey.length() / 2 + 1);
            String tranTime = DeviceUtil2.getTranTime();
            // publicKey and customContent go in raw, while the other parts are encoded;
            // codeAccessKey and appKey are encoded together as one string. Changing any of this
            // order or encoding breaks the signature check on the server.
            String singData = DataCodec.encode(userId) + publicKey + DataCodec.encode(codeAccessKey + appKey) + customContent + DataCodec.encode(tranTime);
            if (!TextUtils.isEmpty(signLen)) {
                singData += DataCodec.encode(signLen);
            }
            Map<String, Object> singParam = new HashMap<>();
            singParam.put("userId", userId);
            singParam.put("publicKey", publicKey);
            singParam.put("codeAccessKey", codeAccessKey);
            singParam.put("appKey", appKey);
            singParam.put("tranTime", tranTime);
            singParam.put("customContent", customContent);
            // checkSwitch is added to the JSON only when it was also appended to the sign body, so
            // both outputs stay consistent.
            if (!TextUtils.isEmpty(signLen)) {
                singParam.put("checkSwitch", signLen);
            }
            resultDataInfo = new ResultDataInfo();
            resultDataInfo.setResultCode("00000");
            resultDataInfo.setResultMsg("更新发卡方新信息待签名数据成功！");
            resultDataInfo.setSignParamData(JsonUtil2.toJson(singParam));
            resultDataInfo.setSignBodyData(singData);
        } else {
            resultDataInfo = new ResultDataInfo();
            resultDataInfo.setResultCode("00003");
            resultDataInfo.setResultMsg("更新发卡方新信息待签名数据失败！");
            resultDataInfo.setSignParamData("");
            resultDataInfo.setSignBodyData("");
        }
        return resultDataInfo;
    }

    /**
     * Posts the signed code request to code/security/applyCode. After verification it passes the
     * returned QR code data to the listener without storing it.
     */
    public void applyQrCode(String signParamData, String signData, String publicKey, OnRidingCodeListener listener) {
        Map<String, Object> params = (HashMap) JsonUtil2.fromJson(signParamData, HashMap.class);
        if (params == null) {
            listener.onFail("00011", "传入参数不合法");
        } else {
            Map<String, Object> requestData = new HashMap<>();
            requestData.putAll(params);
            requestData.put("signature", signData);

            try {
                HttpUtil.post("code/security/applyCode", JsonUtil2.toJson(requestData), new Callback() {
                    public void onFailure(Call call, IOException e) {
                        listener.onFail("00002", e.getMessage());
                    }

                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200 && response.body() != null) {
                            String json = response.body().string();
                            ApplyCodeUserVo applyCodeUserVo = JsonUtil2.fromJson(json, ApplyCodeUserVo.class);
                            if ("00000".equals(applyCodeUserVo.getResultCode()) && applyCodeUserVo.getBody() != null && applyCodeUserVo.getBody().size() > 0) {
                                ApplyCodeUserBody body = applyCodeUserVo.getBody().get(0);
                                // The QR data itself is part of the signed message: qrCodeData
                                // plus the encoded join of codeUserId and serverTime.
                                String tmpMsg = body.getQrCodeData() + DataCodec.encode(body.getCodeUserId() + body.getServerTime());
                                boolean check = softCrypto.verify(tmpMsg, body.getSignature(), publicKey);
                                if (check) {
                                    // The third onSuccess argument carries the verified QR code
                                    // data.
                                    listener.onSuccess("00000", applyCodeUserVo.getResultMsg(), body.getQrCodeData());
                                } else {
                                    listener.onFail("00006", "二维码返回数据验签失败");
                                }
                            } else {
                                listener.onFail(applyCodeUserVo.getResultCode(), applyCodeUserVo.getResultMsg());
                            }
                        } else {
                            if (response.body() != null) response.body().close();
                            listener.onFail("00002", "注册失败");
                        }
                    }

                });
            } catch (IOException e) {
                listener.onFail("00002", e.getMessage());
            }

        }
    }

    /**
     * Posts the signed e-card opening to code/ecard/applyECard. It records the result in ECARD_ID
     * and IS_OPEN_ECARD.
     */
    public void openECard(String signParamData, String signData, String publicKey, OnRidingCodeListener listener) {
        Map<String, Object> params = (HashMap) JsonUtil2.fromJson(signParamData, HashMap.class);
        if (params == null) {
            listener.onFail("00011", "传入参数不合法");
        } else {
            Map<String, Object> requestData = new HashMap<>();
            requestData.putAll(params);
            requestData.put("signature", signData);
            try {
                HttpUtil.post("code/ecard/applyECard", JsonUtil2.toJson(requestData), new Callback() {
                    public void onFailure(Call call, IOException e) {
                        listener.onFail("00002", e.getMessage());
                    }

                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200 && response.body() != null) {
                            String json = response.body().string();
                            ApplyECardVo applyECardVo = JsonUtil2.fromJson(json, ApplyECardVo.class);
                            if ("00000".equals(applyECardVo.getResultCode()) && applyECardVo.getBody() != null && applyECardVo.getBody().size() > 0) {
                                ApplyECardBody body = applyECardVo.getBody().get(0);
                                // The signed message is the encoded join of codeUserId, eCardId
                                // and serverTime, in that order.
                                String tmpMsg = DataCodec.encode(body.getCodeUserId() + body.geteCardId() + body.getServerTime());
                                boolean check = softCrypto.verify(tmpMsg, body.getSignature(), publicKey);
                                if (check) {
                                    // Both preferences are written only after verification
                                    // succeeds.
                                    PrefsUtil.put("ECARD_ID", body.geteCardId(), context);
                                    PrefsUtil.put("IS_OPEN_ECARD", "1", context);
                                    listener.onSuccess("00000", applyECardVo.getResultMsg(), body.geteCardId());
                                } else {
                                    listener.onFail("00006", "开通电子卡返回数据验签失败");
                                }
                            } else {
                                // The flag is set to "0" only when the server answers with a
                                // non-success result. A verification failure or a transport
                                // failure leaves the previous flag unchanged.
                                PrefsUtil.put("IS_OPEN_ECARD", "0", context);
                                listener.onFail(applyECardVo.getResultCode(), applyECardVo.getResultMsg());
                            }
                        } else {
                            if (response.body() != null) response.body().close();
                            listener.onFail("00002", "开通电子卡失败");
                        }
                    }
                });
            } catch (IOException e) {
                listener.onFail("00002", e.getMessage());
            }

        }
    }

    /**
     * Works like updateCardIssuerSign but posts to code/security/signWithCustom and sends no
     * checkSwitch of its own, so only what signParamData contains is sent. The preconditions,
     * reply checks and stored values are the same.
     */
    public void updateCardIssuerSignWithCustom(String signParamData, String signData, String publicKey, OnRidingCodeListener listener) {
        String effectiveTime = (String) PrefsUtil.get("KEY_EFFECTIVE_TIME", "", context);
        if (!"".equals(effectiveTime) && !"".equals(signParamData) && !"".equals(signData) && !"".equals(publicKey)) {
            if (DeviceUtil2.isKeyEffective(effectiveTime)) {
                Map<String, Object> params = (HashMap) JsonUtil2.fromJson(signParamData, HashMap.class);
                if (params == null) {
                    listener.onFail("00011", "传入参数不合法");
                } else {
                    Map<String, Object> requestData = new HashMap<>();
                    requestData.putAll(params);
                    requestData.put("signature", signData);
                    // Logs the full request, signature included, before sending.
                    LogUtil.log("ServiceImpl.class", "SDK更新发卡机构签名请求参数：" + JsonUtil2.toJson(requestData));
                    try {
                        HttpUtil.post("code/security/signWithCustom", JsonUtil2.toJson(requestData), new Callback() {
                            public void onFailure(Call call, IOException e) {
                                LogUtil.logException("ServiceImpl.class", e);
                                listener.onFail("00002", e.getMessage());
                            }

                            public void onResponse(Call call, Response response) throws IOException {
                                // Logs the ResponseBody object itself, not its content, so the
                                // body is still unread when string() is called below.
                                LogUtil.log("ServiceImpl.class", "SDK更新发卡机构签名结果：" + response.body());
                                if (response.code() == 200 && response.body() != null) {
                                    String json = response.body().string();
                                    UpdateCardIssuerVo updateCardIssuerVo = JsonUtil2.fromJson(json, UpdateCardIssuerVo.class);
                                    if ("00000".equals(updateCardIssuerVo.getResultCode()) && updateCardIssuerVo.getBody() != null && updateCardIssuerVo.getBody().size() > 0) {
                                        UpdateCardIssuerBody updateCardIssuerBody = updateCardIssuerVo.getBody().get(0);
                                        // Same signed-message layout as the signSwitch reply:
                                        // signData plus the encoded join of codeUserId, serverTime
                                        // and signEffectiveCount.
                                        String tmpMsg = updateCardIssuerBody.getSignData() + DataCodec.encode(updateCardIssuerBody.getCodeUserId() + updateCardIssuerBody.getServerTime() + updateCardIssuerBody.getSignEffectiveCount());
                                        boolean check = softCrypto.verify(tmpMsg, updateCardIssuerBody.getSignature(), publicKey);
                                        if (check) {
                                            UpdateCardIssuerBody body = updateCardIssuerVo.getBody().get(0);
                                            PrefsUtil.put("CARD_ISSUING_INFO", body.getSignData(), context);
                                            PrefsUtil.put("PRODUCE_QR_COUNT", Integer.parseInt(body.getSignEffectiveCount()), context);
                                            listener.onSuccess("00000", updateCardIssuerVo.getResultMsg(), "Update sign success!");
                                        } else {
                                            listener.onFail("00006", "更新发卡机构签名返回数据验签失败");
                                        }
                                    } else {
                                        listener.onFail(updateCardIssuerVo.getResultCode(), updateCardIssuerVo.getResultMsg());
                                    }
                                } else {
                                    if (response.body() != null) response.body().close();
                                    listener.onFail("00002", "更新发卡机构签名信息失败");
                                }
                            }
                        });
                    } catch (IOException e) {
                        listener.onFail("00002", "更新发卡机构签名信息失败");
                    }
                }
            } else {
                listener.onFail("00003", "更新签名时，用户级密钥已失效");
            }
        } else {
            listener.onFail("00002", "更新发卡机构签名信息失败");
        }
    }

    /**
     * Sends the four plain fields to code/ecard/queryECard, with no signature. The request map is
     * built here rather than taken from a prepare step.
     */
    public void queryECardOpenStatus(String userId,
                                     String codeAccessKey,
                                     String appKey, OnRidingCodeListener listener) {
        String tranTime = DeviceUtil2.getTranTime();
        Map<String, Object> signParam = new HashMap<>();
        signParam.put("userId", userId);
        signParam.put("codeAccessKey", codeAccessKey);
        signParam.put("appKey", appKey);
        signParam.put("tranTime", tranTime);
        LogUtil.log("", "查询电子卡是否开通请求参数：" + JsonUtil2.toJson(signParam));
        try {
            HttpUtil.post("code/ecard/queryECard", JsonUtil2.toJson(signParam), new Callback() {
                public void onFailure(Call call, IOException e) {
                    listener.onFail("00002", e.getMessage());
                }

                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200 && response.body() != null) {
                        String json = response.body().string();
                        ApplyECardVo applyECardVo = JsonUtil2.fromJson(json, ApplyECardVo.class);
                        if ("00000".equals(applyECardVo.getResultCode()) && applyECardVo.getBody() != null && applyECardVo.getBody().size() > 0) {
                            ApplyECardBody body = applyECardVo.getBody().get(0);
                            // The first body entry's eCardId goes straight to onSuccess. No verify
                            // step runs and no preference is changed.
                            listener.onSuccess("00000", applyECardVo.getResultMsg(), body.geteCardId());
                        } else {
                            listener.onFail(applyECardVo.getResultCode(), applyECardVo.getResultMsg());
                        }
                    } else {
                        if (response.body() != null) response.body().close();
                        listener.onFail("00002", "查询电子卡是否开通失败");
                    }
                }
            });
        } catch (IOException e) {
            listener.onFail("00002", "更新发卡机构签名信息失败");
        }
    }

    /**
     * Same flow and reply check as registerUser, but posted to code/cust/registerUserAndEcard. The
     * returned codeUserId is again not stored.
     */
    public void registerUserAndECard(String signParamData, String signData, String publicKey, OnRidingCodeListener listener) {
        Map<String, Object> params = (HashMap) JsonUtil2.fromJson(signParamData, HashMap.class);
        if (params == null) {
            listener.onFail("00011", "传入参数不合法");
        } else {
            Map<String, Object> requestData = new HashMap<>();
            requestData.putAll(params);
            requestData.put("signature", signData);

            try {
                HttpUtil.post("code/cust/registerUserAndEcard", JsonUtil2.toJson(requestData), new Callback() {
                    public void onFailure(Call call, IOException e) {
                        listener.onFail("00002", e.getMessage());
                    }

                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200 && response.body() != null) {
                            String json = response.body().string();
                            RegisterCodeUserVo registerCodeUserVo = JsonUtil2.fromJson(json, RegisterCodeUserVo.class);
                            if ("00000".equals(registerCodeUserVo.getResultCode()) && registerCodeUserVo.getBody() != null && registerCodeUserVo.getBody().size() > 0) {
                                RegisterCodeUserBody body = registerCodeUserVo.getBody().get(0);
                                // The reply signature covers only codeUserId and serverTime, so
                                // any e-card data in the body is not part of what is verified.
                                String tmpMsg = DataCodec.encode(body.getCodeUserId() + body.getServerTime());
                                boolean check = softCrypto.verify(tmpMsg, body.getSignature(), publicKey);
                                if (check) {
                                    listener.onSuccess("00000", registerCodeUserVo.getResultMsg(), body.getCodeUserId());
                                } else {
                                    listener.onFail("00006", "注册返回数据验签失败");
                                }
                            } else {
                                listener.onFail(registerCodeUserVo.getResultCode(), registerCodeUserVo.getResultMsg());
                            }
                        } else {
                            if (response.body() != null) response.body().close();
                            listener.onFail("00002", "注册失败");
                        }
                    }
                });
            } catch (IOException e) {
                listener.onFail("00002", e.getMessage());
            }

        }
    }

    /**
     * Sends the four plain fields to code/ecard/queryECardInfo and reads the reply with org.json
     * instead of a model class.
     */
    public void queryECardInfo(String userId,
                               String codeAccessKey,
                               String appKey, OnRidingCodeListener listener) {
        String tranTime = DeviceUtil2.getTranTime();
        Map<String, Object> signParam = new HashMap<>();
        signParam.put("userId", userId);
        signParam.put("codeAccessKey", codeAccessKey);
        signParam.put("appKey", appKey);
        signParam.put("tranTime", tranTime);
        try {
            HttpUtil.post("code/ecard/queryECardInfo", JsonUtil2.toJson(signParam), new Callback() {
                public void onFailure(Call call, IOException e) {
                    listener.onFail("00002", e.getMessage());
                }

                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200 && response.body() != null) {
                        String json = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // optJSONArray returns null when body is missing or is not an array;
                            // that case falls to onFail even if resultCode is 00000.
                            JSONArray body = jsonObject.optJSONArray("body");
                            if ("00000".equals(jsonObject.optString("resultCode")) && body != null) {
                                // The whole body array is passed on as a JSON string. An empty
                                // resultMsg, which optString also returns when the key is missing,
                                // is replaced by a default text.
                                listener.onSuccess("00000", TextUtils.isEmpty(jsonObject.optString("resultMsg")) ? "电子卡状态查询成功" : jsonObject.optString("resultMsg"), body.toString());
                            } else {
                                listener.onFail(jsonObject.optString("resultCode"), TextUtils.isEmpty(jsonObject.optString("resultMsg")) ? "电子卡状态查询失败" : jsonObject.optString("resultMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFail("00002", "电子卡状态查询失败");
                        }

                    } else {
                        if (response.body() != null) response.body().close();
                        listener.onFail("00002", "电子卡状态查询失败");
                    }
                }
            });
        } catch (IOException e) {
            listener.onFail("00002", e.getMessage());
        }
    }
}
