/*
 * Stand-in for the golden-code riding-code SDK (com.goldencode.lib, not served): shared helpers
 * of the stand-in (its local store, HTTP to the riding-code platform, SM2 through bcprov). The
 * scheme is the one the tqr SDK uses: SM2 with SM3 and the default user id over the UTF-8 text,
 * r||s and X||Y in hex; sign bodies are the UTF-8 text in upper-case hex.
 */
package com.goldencode.lib;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvolin.busride.common.api.net.BaseAppClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.goldencode.lib.model.info.ResultDataInfo;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class GcSupport {

    static final String BASE_URL = "https://goldencode.example/";
    static final Gson GSON = new Gson();

    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    interface Reply {
        /** The whole reply: {resultCode, resultMsg, resultCount, body: [..]}. */
        void onOk(JsonObject reply);

        void onFail(String resultCode, String resultMsg);
    }

    private GcSupport() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("goldencode_sdk", Context.MODE_PRIVATE);
    }

    static String hex(String text) {
        return Hex.toHexString((text == null ? "" : text).getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    static String tranTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    static ResultDataInfo signData(String msg, Map<String, Object> params, String body) {
        ResultDataInfo info = new ResultDataInfo();
        info.setResultCode("00000");
        info.setResultMsg(msg);
        info.setSignParamData(GSON.toJson(params));
        info.setSignBodyData(body);
        return info;
    }

    static ResultDataInfo invalid() {
        ResultDataInfo info = new ResultDataInfo();
        info.setResultCode("00011");
        info.setResultMsg("传入参数不合法");
        info.setSignParamData("");
        info.setSignBodyData("");
        return info;
    }

    /** Posts JSON; replies that are not {"resultCode":"00000",...} go to onFail. */
    static void post(String path, Object json, final Reply reply) {
        Request request = new Request.Builder()
                .url(BaseAppClient.hostFor(BASE_URL + path))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GSON.toJson(json)))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reply.onFail("00002", "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject o;
                try {
                    o = JsonParser.parseString(response.body().string()).getAsJsonObject();
                } catch (RuntimeException e) {
                    reply.onFail("00002", "网络请求失败");
                    return;
                }
                String code = o.has("resultCode") ? o.get("resultCode").getAsString() : "00002";
                if (!"00000".equals(code)) {
                    reply.onFail(code, str(o, "resultMsg"));
                    return;
                }
                reply.onOk(o);
            }
        });
    }

    /** The first element of a reply's body array when it is an object, else null. */
    static JsonObject firstBody(JsonObject reply) {
        if (reply.has("body") && reply.get("body").isJsonArray()) {
            JsonArray a = reply.getAsJsonArray("body");
            if (a.size() > 0 && a.get(0).isJsonObject()) {
                return a.get(0).getAsJsonObject();
            }
        }
        return null;
    }

    static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? "" : o.get(name).getAsString();
    }

    /** [private key hex (64), public key X||Y hex (128)]. */
    static String[] newKeyPair() {
        ECKeyPairGenerator g = new ECKeyPairGenerator();
        g.init(new ECKeyGenerationParameters(DOMAIN, RANDOM));
        AsymmetricCipherKeyPair kp = g.generateKeyPair();
        BigInteger d = ((ECPrivateKeyParameters) kp.getPrivate()).getD();
        ECPublicKeyParameters pub = (ECPublicKeyParameters) kp.getPublic();
        String priv = String.format("%064x", d).toUpperCase();
        String xy = Hex.toHexString(pub.getQ().getAffineXCoord().getEncoded()) + Hex.toHexString(pub.getQ().getAffineYCoord().getEncoded());
        return new String[]{priv, xy.toUpperCase()};
    }

    static String sign(String msg, String privateKey) {
        try {
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            signer.init(true, new ParametersWithRandom(new ECPrivateKeyParameters(new BigInteger(privateKey, 16), DOMAIN), RANDOM));
            byte[] in = msg.getBytes(StandardCharsets.UTF_8);
            signer.update(in, 0, in.length);
            return Hex.toHexString(signer.generateSignature()).toUpperCase();
        } catch (Exception e) {
            return "";
        }
    }

    /** Checks a gateway reply; the system property busride.gatewayKey, when set, stands for the key the app names. */
    static boolean verify(String msg, String signature, String publicKey) {
        publicKey = System.getProperty("busride.gatewayKey", publicKey);
        try {
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            signer.init(false, new ECPublicKeyParameters(CURVE.getCurve().decodePoint(Hex.decode("04" + publicKey)), DOMAIN));
            byte[] in = msg.getBytes(StandardCharsets.UTF_8);
            signer.update(in, 0, in.length);
            return signer.verifySignature(Hex.decode(signature));
        } catch (Exception e) {
            return false;
        }
    }
}
