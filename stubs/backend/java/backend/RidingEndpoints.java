/*
 * Stand-in for the riding-code platform (code/*) and the account gateway (gateway/*) that the
 * tqr SDK (fenvolin.com.sdk.service.RidingCodeService / GatewayClient) and the golden-code SDK
 * stand-in (com.goldencode.lib) post to. State is in memory; pay channels are seeded from
 * data/riding.json.
 *
 * Crypto, the same scheme the SDKs check: SM2 (sm2p256v1, SM3, default user id) over the UTF-8
 * bytes of the text, signature r||s and public key X||Y in hex. Requests to code/* carry a
 * "signature" that the app's server made over the SDK's sign body with the merchant key
 * (merchantSign, for the app's auth endpoints); replies are signed with the gateway key
 * (gatewayPublicKey). gateway/* bodies are {"data": SM4(key, hex(UTF-8 JSON))} with the SDK's
 * key value, or plain JSON fields.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class RidingEndpoints {

    /** The SM4 key value the SDK encrypts gateway bodies with (kept as the code has it). */
    static final String GATEWAY_SM4_KEY = "YOUR_GATEWAY_SM4_KEY";

    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] GATEWAY_KEY = newKeyPair();
    private static final String[] MERCHANT_KEY = newKeyPair();

    static final class Account {
        String userId;
        String codeUserId;
        String eCardId;
        String certNo;
        BigDecimal balance = BigDecimal.ZERO;
        String payConf = "1";
        String paymentStat = "0";
        String agentChannel = "0";
        String refundStatus = "0";
        String channelOrder = "";
        final List<Map<String, Object>> tranInfos = new ArrayList<>();
        final List<Map<String, Object>> rechargeInfos = new ArrayList<>();
        final List<Map<String, Object>> bankCards = new ArrayList<>();
    }

    static final class Order {
        String tranSno;
        String userId;
        BigDecimal amount;
        String kind;
        boolean paid;
    }

    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger SEQ = new AtomicInteger(1000);
    private static JsonObject seed;

    private RidingEndpoints() {
    }

    /** The gateway's SM2 public key (X||Y hex), for verifying its replies. */
    public static String gatewayPublicKey() {
        return GATEWAY_KEY[1];
    }

    /** The merchant's signature over an SDK sign body (what the app's auth endpoints return). */
    public static String merchantSign(String signBodyData) {
        return sign(signBodyData, MERCHANT_KEY[0]);
    }

    public static void register(BackendServer s) {
        seed = BackendServer.loadJson("riding.json");
        // riding-code platform
        s.route("/code/cust/register", r -> register(r, false));
        s.route("/code/cust/registerUserAndEcard", r -> register(r, true));
        s.route("/code/ecard/applyECard", RidingEndpoints::applyECard);
        s.route("/code/ecard/queryECard", RidingEndpoints::queryECard);
        s.route("/code/ecard/queryECardInfo", RidingEndpoints::queryECardInfo);
        s.route("/code/security/applyCode", RidingEndpoints::applyCode);
        s.route("/code/security/signSwitch", RidingEndpoints::issuerSign);
        s.route("/code/security/signWithCustom", RidingEndpoints::issuerSign);
        s.route("/code/security/updateKey", RidingEndpoints::updateKey);
        s.route("/code/cust/certification", RidingEndpoints::certification);
        // account gateway
        s.route("/gateway/cust/getaccountinfo", r -> gateway(r, RidingEndpoints::accountInfo));
        s.route("/gateway/cust/getbalance", r -> gateway(r, (q, a) -> ok(a.balance.setScale(2).toPlainString())));
        s.route("/gateway/recharge/recharge", r -> gateway(r, (q, a) -> payOrder(q, a, "recharge")));
        s.route("/gateway/ecard/collectDeposits", r -> gateway(r, (q, a) -> payOrder(q, a, "deposit")));
        s.route("/gateway/tran/payagain", r -> gateway(r, RidingEndpoints::payAgain));
        s.route("/gateway/ticket/pay", r -> gateway(r, RidingEndpoints::ticketPay));
        s.route("/gateway/recharge/notify", RidingEndpoints::notifyPaid);
        s.route("/gateway/tran/ride", RidingEndpoints::ride);
        s.route("/gateway/refund/refundall", r -> gateway(r, RidingEndpoints::withdraw));
        s.route("/gateway/refund/refundallbackout", r -> gateway(r, RidingEndpoints::cancelWithdraw));
        s.route("/gateway/refund/getcustrefundacct", r -> gateway(r, (q, a) -> {
            Map<String, Object> acct = new LinkedHashMap<>();
            acct.put("buyerLogonId", a.userId);
            return ok(acct);
        }));
        s.route("/gateway/tran/gettraninfos", r -> gateway(r, (q, a) -> ok(page("tranInfos", a.tranInfos, q))));
        s.route("/gateway/recharge/getrechargeinfos", r -> gateway(r, (q, a) -> ok(page("rechargeInfos", filter(a.rechargeInfos, "1"), q))));
        s.route("/gateway/recharge/getrefundinfos", r -> gateway(r, (q, a) -> ok(page("refundInfos", filter(a.rechargeInfos, "2"), q))));
        s.route("/gateway/recharge/getrechargerefundinfos", r -> gateway(r, (q, a) -> ok(page("rechargeInfos", a.rechargeInfos, q))));
        s.route("/gateway/payconf/getpayconf", r -> gateway(r, (q, a) -> ok(a.payConf)));
        s.route("/gateway/payconf/setpayconf", r -> gateway(r, (q, a) -> {
            a.payConf = str(q, "payConf");
            return ok(a.payConf);
        }));
        s.route("/gateway/payconf/getChannelConfList", r -> gateway(r, (q, a) -> list(seedList("payConfs"))));
        s.route("/gateway/channel/getchannels", r -> gateway(r, (q, a) -> list(seedList("channels"))));
        s.route("/gateway/channel/withdraw", r -> gateway(r, (q, a) -> {
            List<Object> out = new ArrayList<>();
            for (Object o : seedList("withdrawChannels")) {
                Map<String, Object> c = new LinkedHashMap<>(asMap(o));
                c.put("acctNo", a.userId);
                out.add(c);
            }
            return list(out);
        }));
        s.route("/gateway/channel/getchannelandagentflg", r -> gateway(r, (q, a) -> {
            List<Object> out = new ArrayList<>();
            // the balance ("0") is a pay mode too, open without signing; isSelected marks the account's pay mode
            List<Object> channels = seedList("channels");
            Map<String, Object> balance = new LinkedHashMap<>();
            balance.put("channelId", "0");
            balance.put("channelName", "余额");
            channels.add(0, balance);
            for (Object o : channels) {
                Map<String, Object> c = new LinkedHashMap<>(asMap(o));
                c.put("agentFlg", "0".equals(c.get("channelId")) || c.get("channelId").equals(a.agentChannel) && "2".equals(a.paymentStat) ? "1" : "0");
                c.put("isSelected", c.get("channelId").equals(a.payConf) ? "1" : "0");
                out.add(c);
            }
            return list(out);
        }));
        s.route("/gateway/agentsign/paybacksign", r -> gateway(r, (q, a) -> {
            a.paymentStat = "2";
            a.agentChannel = str(q, "channelId");
            return ok("agreementNo=" + a.userId + "&channelId=" + a.agentChannel);
        }));
        s.route("/gateway/agentsign/agreeunsign", r -> gateway(r, (q, a) -> {
            a.paymentStat = "0";
            a.agentChannel = "0";
            return ok(null);
        }));
        s.route("/gateway/agentsign/agentorder", r -> gateway(r, (q, a) -> {
            a.channelOrder = str(q, "channelOrder");
            return ok(a.channelOrder);
        }));
        s.route("/gateway/union/opening", r -> gateway(r, (q, a) -> {
            String accNo = str(q, "accNo");
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("accNo", accNo.length() > 4 ? "****" + accNo.substring(accNo.length() - 4) : accNo);
            card.put("bankName", InsidecodeEndpoints.bankName(accNo));
            card.put("phone", str(q, "phone"));
            card.put("cardAttr", str(q, "cardAttr"));
            a.bankCards.add(card);
            // the bank's sign page, handed back to the app's front url
            String html = "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"" + str(q, "frontUrl")
                    + "\"><input type=\"hidden\" name=\"accNo\" value=\"" + card.get("accNo") + "\"/></form></body></html>";
            return list(Collections.singletonList(html));
        }));
        s.route("/gateway/union/cardList", r -> gateway(r, (q, a) -> list(Collections.singletonList(new ArrayList<>(a.bankCards)))));
        s.route("/gateway/union/relieveCard", r -> gateway(r, (q, a) -> {
            String accNo = str(q, "accNo");
            a.bankCards.removeIf(c -> accNo.endsWith(String.valueOf(c.get("accNo")).replace("****", "")));
            return list(a.bankCards);
        }));
    }

    // ---- riding-code platform ----

    private static Object register(BackendServer.Request r, boolean withECard) {
        JsonObject q = r.json();
        String userId = str(q, "userId");
        if (!merchantSigned(q, DataCodecs.hex(userId + str(q, "codeAccessKey") + str(q, "appKey") + str(q, "tranTime")))) {
            return result("00006", "验签失败", null);
        }
        Account a = account(userId, true);
        if (withECard && a.eCardId == null) {
            a.eCardId = "EC" + SEQ.incrementAndGet();
        }
        String serverTime = now();
        return result("00000", "注册成功", signedBody(a, DataCodecs.hex(a.codeUserId + serverTime), serverTime));
    }

    private static Object applyECard(BackendServer.Request r) {
        JsonObject q = r.json();
        String userId = str(q, "userId");
        if (!merchantSigned(q, DataCodecs.hex(userId + str(q, "codeAccessKey") + str(q, "appKey") + str(q, "tranTime")))) {
            return result("00006", "验签失败", null);
        }
        Account a = account(userId, true);
        if (a.eCardId == null) {
            a.eCardId = "EC" + SEQ.incrementAndGet();
        }
        String serverTime = now();
        Map<String, Object> body = signedBody(a, DataCodecs.hex(a.codeUserId + a.eCardId + serverTime), serverTime);
        body.put("eCardId", a.eCardId);
        return result("00000", "开通电子卡成功", body);
    }

    private static Object queryECard(BackendServer.Request r) {
        Account a = account(str(r.json(), "userId"), false);
        if (a == null || a.eCardId == null) {
            return result("00009", "未开通电子卡", null);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("eCardId", a.eCardId);
        return result("00000", "已开通电子卡", body);
    }

    private static Object queryECardInfo(BackendServer.Request r) {
        Account a = account(str(r.json(), "userId"), false);
        if (a == null) {
            return result("30001", "用户不存在", null);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("codeUserId", a.codeUserId);
        body.put("eCardId", a.eCardId == null ? "" : a.eCardId);
        body.put("eCardStat", a.eCardId == null ? "0" : "1");
        body.put("balance", a.balance.setScale(2).toPlainString());
        return result("00000", "电子卡状态查询成功", body);
    }

    private static Object applyCode(BackendServer.Request r) {
        JsonObject q = r.json();
        String userId = str(q, "userId");
        String couponId = str(q, "couponId");
        String bodyData = DataCodecs.hex(userId) + DataCodecs.hex(couponId) + DataCodecs.hex(str(q, "codeAccessKey"))
                + DataCodecs.hex(str(q, "appKey")) + DataCodecs.hex(str(q, "tranTime"));
        if (!merchantSigned(q, bodyData)) {
            return result("00006", "验签失败", null);
        }
        Account a = account(userId, false);
        if (a == null) {
            return result("00004", "用户未注册", null);
        }
        String serverTime = now();
        String qrCodeData = DataCodecs.hex(a.codeUserId + "|" + couponId + "|" + serverTime);
        Map<String, Object> body = signedBody(a, qrCodeData + DataCodecs.hex(a.codeUserId + serverTime), serverTime);
        body.put("qrCodeData", qrCodeData);
        return result("00000", "获取二维码成功", body);
    }

    /** signSwitch / signWithCustom: issues the card issuer info that riding codes carry. */
    private static Object issuerSign(BackendServer.Request r) {
        JsonObject q = r.json();
        String userId = str(q, "userId");
        String publicKey = str(q, "publicKey");
        String customContent = str(q, "customContent");
        String bodyData = DataCodecs.hex(userId) + publicKey + DataCodecs.hex(str(q, "codeAccessKey") + str(q, "appKey"))
                + customContent + DataCodecs.hex(str(q, "tranTime"));
        if (r.path.endsWith("signSwitch") && !str(q, "checkSwitch").isEmpty()) {
            bodyData += DataCodecs.hex(str(q, "checkSwitch"));
        }
        if (!merchantSigned(q, bodyData)) {
            return result("00006", "验签失败", null);
        }
        Account a = account(userId, false);
        if (a == null) {
            return result("00004", "用户未注册", null);
        }
        String serverTime = now();
        String count = String.valueOf(seed.has("signEffectiveCount") ? seed.get("signEffectiveCount").getAsInt() : 100);
        String signData = issuerInfo(a, publicKey, customContent, serverTime);
        Map<String, Object> body = signedBody(a, signData + DataCodecs.hex(a.codeUserId + serverTime + count), serverTime);
        body.put("signData", signData);
        body.put("signEffectiveCount", count);
        return result("00000", "更新发卡机构签名成功", body);
    }

    /**
     * Card issuer info, 229 bytes (458 hex): a 165-byte issuer block (code user, issue time, the
     * user's key prefix, SM3 of the custom content) and the gateway's signature over it.
     */
    static String issuerInfo(Account a, String publicKey, String customContent, String serverTime) {
        String text = a.codeUserId + "|" + serverTime + "|" + publicKey + "|" + sm3(customContent);
        byte[] block = Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 165);
        String blockHex = Hex.toHexString(block).toUpperCase();
        return blockHex + sign(blockHex, GATEWAY_KEY[0]);
    }

    private static Object updateKey(BackendServer.Request r) {
        JsonObject q = r.json();
        String userId = str(q, "userId");
        String bodyData = DataCodecs.hex(userId) + str(q, "publicKey") + DataCodecs.hex(str(q, "codeAccessKey") + str(q, "appKey"))
                + DataCodecs.hex(str(q, "tranTime"));
        if (!merchantSigned(q, bodyData)) {
            return result("00006", "验签失败", null);
        }
        Account a = account(userId, false);
        if (a == null) {
            return result("00004", "用户未注册", null);
        }
        String serverTime = now();
        return result("00000", "更新密钥成功", signedBody(a, DataCodecs.hex(a.codeUserId + serverTime), serverTime));
    }

    private static Object certification(BackendServer.Request r) {
        JsonObject q = r.json();
        String userId = str(q, "userId");
        String bodyData = DataCodecs.hex(userId + str(q, "certNo") + str(q, "phone") + str(q, "certStartDate")
                + str(q, "certEndDate") + str(q, "tranTime"));
        if (!merchantSigned(q, bodyData)) {
            return result("00006", "验签失败", null);
        }
        Account a = account(userId, true);
        a.certNo = str(q, "certNo");
        String serverTime = now();
        return result("00000", "实名认证成功", signedBody(a, DataCodecs.hex(a.codeUserId + serverTime), serverTime));
    }

    // ---- account gateway ----

    interface GatewayHandler {
        Object handle(JsonObject request, Account account) throws Exception;
    }

    private static Object gateway(BackendServer.Request r, GatewayHandler h) throws Exception {
        JsonObject q = r.json();
        if (q.has("data")) {
            String plain = sm4Decrypt(str(q, "data"));
            if (plain == null) {
                return result("00011", "报文解密失败", null);
            }
            q = com.google.gson.JsonParser.parseString(plain).getAsJsonObject();
        }
        Account a = account(str(q, "userId"), false);
        if (a == null) {
            return result("30001", "用户未开户", null);
        }
        synchronized (a) {
            return h.handle(q, a);
        }
    }

    private static Object accountInfo(JsonObject q, Account a) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("userId", a.userId);
        body.put("codeUserId", a.codeUserId);
        body.put("balance", a.balance.setScale(2).toPlainString());
        body.put("payConf", a.payConf);
        body.put("paymentStat", a.paymentStat);
        body.put("agentChannel", a.agentChannel);
        body.put("refundStatus", a.refundStatus);
        body.put("eCardId", a.eCardId == null ? "" : a.eCardId);
        body.put("state", a.certNo == null ? "1" : "2");
        return ok(body);
    }

    /** A pay order waiting for the pay platform's notify (gateway/recharge/notify). */
    private static Object payOrder(JsonObject q, Account a, String kind) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(str(q, "tranAmt"));
        } catch (NumberFormatException e) {
            return result("30002", "金额不合法", null);
        }
        if (amount.signum() <= 0) {
            return result("30002", "金额不合法", null);
        }
        Order o = new Order();
        o.tranSno = "T" + SEQ.incrementAndGet();
        o.userId = a.userId;
        // the deposit screen sends the deposit in fen, the recharge screen in yuan
        o.amount = ("deposit".equals(kind) ? amount.movePointLeft(2) : amount).setScale(2);
        o.kind = kind;
        ORDERS.put(o.tranSno, o);
        Map<String, Object> info = record(o.tranSno, o.amount, "1", "1");
        if ("recharge".equals(kind)) {
            a.rechargeInfos.add(0, info);
        }
        String payParams = "tranSno=" + o.tranSno + "&tranAmt=" + o.amount.toPlainString() + "&channelId=" + str(q, "channelId");
        // a deposit's pay parameters come as the cashier page parameter the deposit screen reads
        return ok("deposit".equals(kind) ? Collections.singletonMap("rechargePageParam", payParams) : payParams);
    }

    /** A ticket order made by the app's server: its pay parameters, paid on the pay platform's notice. */
    private static Object ticketPay(JsonObject q, Account a) {
        String orderNo = str(q, "orderNo");
        if (orderNo.isEmpty()) {
            return result("30003", "订单不存在", null);
        }
        Order o = ORDERS.computeIfAbsent(orderNo, no -> {
            Order n = new Order();
            n.tranSno = no;
            n.userId = a.userId;
            n.kind = "ticket";
            try {
                n.amount = new BigDecimal(str(q, "tranAmt")).setScale(2);
            } catch (NumberFormatException e) {
                n.amount = BigDecimal.ZERO.setScale(2);
            }
            return n;
        });
        if (o.paid) {
            return result("30004", "订单已支付", null);
        }
        return ok("tranSno=" + o.tranSno + "&tranAmt=" + o.amount.toPlainString() + "&channelId=" + str(q, "channelId"));
    }

    private static Object payAgain(JsonObject q, Account a) {
        Order o = ORDERS.get(str(q, "tranSno"));
        if (o == null || !o.userId.equals(a.userId)) {
            return result("30003", "订单不存在", null);
        }
        if (o.paid) {
            return result("30004", "订单已支付", null);
        }
        return ok("tranSno=" + o.tranSno + "&tranAmt=" + o.amount.toPlainString() + "&channelId=" + str(q, "channelId"));
    }

    /** The pay platform's payment notice: a paid recharge adds to the balance. */
    private static Object notifyPaid(BackendServer.Request r) {
        JsonObject q = r.json();
        Order o = ORDERS.get(str(q, "tranSno"));
        if (o == null) {
            return result("30003", "订单不存在", null);
        }
        Account a = ACCOUNTS.get(o.userId);
        synchronized (a) {
            if (!o.paid && "SUCCESS".equals(str(q, "tradeStatus"))) {
                o.paid = true;
                if ("recharge".equals(o.kind)) {
                    a.balance = a.balance.add(o.amount);
                    for (Map<String, Object> info : a.rechargeInfos) {
                        if (o.tranSno.equals(info.get("tranSno"))) {
                            info.put("orderStat", "2");
                        }
                    }
                }
                if (!"recharge".equals(o.kind)) {
                    Map<String, Object> tran = new LinkedHashMap<>();
                    tran.put("tranSno", o.tranSno);
                    tran.put("tranDate", now());
                    tran.put("tranAmtYuan", o.amount.toPlainString());
                    tran.put("tranStat", "2");
                    tran.put("payChannel", str(q, "channelId"));
                    a.tranInfos.add(0, tran);
                }
            }
        }
        return result("00000", "成功", null);
    }

    /**
     * A bus reader's ride (plain JSON userId, tranAmt; a test plays the reader): the fare is taken
     * from the balance when that is the pay mode, else by the pay mode's channel.
     */
    private static Object ride(BackendServer.Request r) {
        JsonObject q = r.json();
        Account a = account(str(q, "userId"), false);
        if (a == null) {
            return result("30003", "账户不存在", null);
        }
        BigDecimal fare = new BigDecimal(str(q, "tranAmt")).setScale(2);
        synchronized (a) {
            boolean fromBalance = "0".equals(a.payConf);
            boolean paid = !fromBalance || a.balance.compareTo(fare) >= 0;
            if (fromBalance && paid) {
                a.balance = a.balance.subtract(fare);
            }
            Map<String, Object> tran = new LinkedHashMap<>();
            tran.put("tranSno", "T" + SEQ.incrementAndGet());
            tran.put("tranDate", now());
            tran.put("tranAmtYuan", fare.toPlainString());
            tran.put("tranStat", paid ? "2" : "3");
            tran.put("payChannel", a.payConf);
            a.tranInfos.add(0, tran);
            return result("00000", "成功", tran);
        }
    }

    private static Object withdraw(JsonObject q, Account a) {
        if (a.balance.signum() <= 0) {
            return result("30005", "余额不足", null);
        }
        Map<String, Object> info = record("R" + SEQ.incrementAndGet(), a.balance, "1", "2");
        info.put("tranAmtYuanApply", a.balance.setScale(2).toPlainString());
        a.rechargeInfos.add(0, info);
        a.balance = BigDecimal.ZERO;
        a.refundStatus = "1";
        return ok(null);
    }

    private static Object cancelWithdraw(JsonObject q, Account a) {
        if (!"1".equals(a.refundStatus)) {
            return result("30006", "无退款中的申请", null);
        }
        for (Map<String, Object> info : a.rechargeInfos) {
            if ("2".equals(info.get("refundFlag")) && "1".equals(info.get("orderStat"))) {
                a.balance = a.balance.add(new BigDecimal(String.valueOf(info.get("tranAmtYuan"))));
                info.put("orderStat", "3");
            }
        }
        a.refundStatus = "0";
        return ok(null);
    }

    // ---- helpers ----

    private static Account account(String userId, boolean create) {
        if (userId == null || userId.isEmpty()) {
            return null;
        }
        if (!create) {
            return ACCOUNTS.get(userId);
        }
        return ACCOUNTS.computeIfAbsent(userId, id -> {
            Account a = new Account();
            a.userId = id;
            a.codeUserId = "CU" + SEQ.incrementAndGet();
            return a;
        });
    }

    private static boolean merchantSigned(JsonObject q, String bodyData) {
        return verify(bodyData, str(q, "signature"), MERCHANT_KEY[1]);
    }

    private static Map<String, Object> signedBody(Account a, String signedText, String serverTime) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("codeUserId", a.codeUserId);
        body.put("serverTime", serverTime);
        body.put("signature", sign(signedText, GATEWAY_KEY[0]));
        return body;
    }

    private static Map<String, Object> record(String sno, BigDecimal amount, String orderStat, String refundFlag) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("tranSno", sno);
        info.put("createTime", now());
        info.put("tranAmtYuan", amount.setScale(2).toPlainString());
        info.put("orderStat", orderStat);
        info.put("refundFlag", refundFlag);
        return info;
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> in, String flag) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : in) {
            if (flag.equals(m.get("refundFlag"))) {
                out.add(m);
            }
        }
        return out;
    }

    private static Map<String, Object> page(String name, List<Map<String, Object>> all, JsonObject q) {
        int pageNo = parseInt(str(q, "pageNo"), 1);
        int pageSize = parseInt(str(q, "pageSize"), 10);
        int from = Math.min(all.size(), Math.max(0, (pageNo - 1) * pageSize));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put(name, new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
        return body;
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static List<Object> seedList(String name) {
        List<Object> out = new ArrayList<>();
        if (seed != null && seed.has(name)) {
            for (JsonElement e : seed.getAsJsonArray(name)) {
                out.add(BackendServer.GSON.fromJson(e, Object.class));
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    private static Map<String, Object> ok(Object body) {
        return result("00000", "成功", body);
    }

    private static Map<String, Object> list(List<?> body) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", "00000");
        m.put("resultMsg", "成功");
        m.put("resultCount", String.valueOf(body.size()));
        m.put("body", body);
        return m;
    }

    /** The platform's reply: {resultCode, resultMsg, resultCount, body: [..]}. */
    private static Map<String, Object> result(String code, String msg, Object body) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", code);
        m.put("resultMsg", msg);
        List<Object> list = new ArrayList<>();
        if (body != null) {
            list.add(body);
        }
        m.put("resultCount", String.valueOf(list.size()));
        m.put("body", "00000".equals(code) ? list : null);
        return m;
    }

    private static String str(JsonObject o, String name) {
        if (o == null || !o.has(name) || o.get(name).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(name);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    // ---- SM2 / SM3 / SM4 ----

    static final class DataCodecs {
        static String hex(String text) {
            return Hex.toHexString(text.getBytes(StandardCharsets.UTF_8)).toUpperCase();
        }
    }

    private static String[] newKeyPair() {
        ECKeyPairGenerator g = new ECKeyPairGenerator();
        g.init(new ECKeyGenerationParameters(DOMAIN, RANDOM));
        AsymmetricCipherKeyPair kp = g.generateKeyPair();
        ECPrivateKeyParameters pri = (ECPrivateKeyParameters) kp.getPrivate();
        ECPublicKeyParameters pub = (ECPublicKeyParameters) kp.getPublic();
        String d = pri.getD().toString(16);
        String xy = Hex.toHexString(pub.getQ().getAffineXCoord().getEncoded()) + Hex.toHexString(pub.getQ().getAffineYCoord().getEncoded());
        return new String[]{d, xy.toUpperCase()};
    }

    static String sign(String msg, String privateKeyHex) {
        try {
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            signer.init(true, new ParametersWithRandom(new ECPrivateKeyParameters(new BigInteger(privateKeyHex, 16), DOMAIN), RANDOM));
            byte[] in = msg.getBytes(StandardCharsets.UTF_8);
            signer.update(in, 0, in.length);
            return Hex.toHexString(signer.generateSignature()).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean verify(String msg, String signatureHex, String publicKeyHex) {
        try {
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            signer.init(false, new ECPublicKeyParameters(CURVE.getCurve().decodePoint(Hex.decode("04" + publicKeyHex)), DOMAIN));
            byte[] in = msg.getBytes(StandardCharsets.UTF_8);
            signer.update(in, 0, in.length);
            return signer.verifySignature(Hex.decode(signatureHex));
        } catch (Exception e) {
            return false;
        }
    }

    private static String sm3(String text) {
        SM3Digest d = new SM3Digest();
        byte[] in = text.getBytes(StandardCharsets.UTF_8);
        d.update(in, 0, in.length);
        byte[] out = new byte[d.getDigestSize()];
        d.doFinal(out, 0);
        return Hex.toHexString(out).toUpperCase();
    }

    /** SM4/ECB/PKCS7 with the SDK's key rule (32 hex digits, else the first 16 UTF-8 bytes). */
    private static String sm4Decrypt(String hexData) {
        try {
            String key = GATEWAY_SM4_KEY;
            byte[] k = key.length() == 32 && key.matches("[0-9a-fA-F]+") ? Hex.decode(key)
                    : Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            PaddedBufferedBlockCipher c = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
            c.init(false, new KeyParameter(k));
            byte[] in = Hex.decode(hexData);
            byte[] out = new byte[c.getOutputSize(in.length)];
            int n = c.processBytes(in, 0, in.length, out, 0);
            n += c.doFinal(out, n);
            return new String(Hex.decode(new String(out, 0, n, StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
