/*
 * Stand-in for the codes-and-cards server calls of the app (insidecode: InsideApi, CouponApi,
 * NanningService, UnionService). Card types, banners, coupons, special cards and bank names are
 * seeded from data/insidecode.json; what a user does (cards received or returned, coupon orders,
 * the Nanning account opened on receiving, its balance and bills, bound bank cards) lives in memory, keyed
 * by the request's loginAccountId / userId (one shared user when the request names none).
 * The auth endpoints sign the SDK's body with the merchant key of RidingEndpoints.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class InsidecodeEndpoints {
    private static final JsonObject DATA = BackendServer.loadJson("insidecode.json");
    private static final AtomicInteger SEQ = new AtomicInteger(5000);

    /** user -> app keys of the cards received */
    private static final Map<String, Set<String>> CARDS = new ConcurrentHashMap<>();
    /** user -> coupon orders (newest first) */
    private static final Map<String, List<JsonObject>> ORDERS = new ConcurrentHashMap<>();
    /** activity id -> coupons left */
    private static final Map<String, Integer> STOCK = new ConcurrentHashMap<>();
    /** user -> Nanning account: balance (fen), bills, real name */
    private static final Map<String, JsonObject> NANNING = new ConcurrentHashMap<>();
    /** user -> union-pay bank cards */
    private static final Map<String, List<JsonObject>> BANK_CARDS = new ConcurrentHashMap<>();
    /** face server access tokens handed out */
    private static final Set<String> FACE_TOKENS = ConcurrentHashMap.newKeySet();
    /** Alipay user id -> the account signed in with it */
    private static final Map<String, String> ALIPAY_USERS = new ConcurrentHashMap<>();
    /** user -> special card type -> open status */
    private static final Map<String, Map<String, String>> SPECIAL = new ConcurrentHashMap<>();

    /** The user this client last signed in as or named (the app's calls carry no session). */
    private static volatile String sessionUser = "user";
    private static volatile BackendServer server;

    private InsidecodeEndpoints() {
    }

    public static void register(BackendServer s) {
        // A new server starts with no user state.
        server = s;
        sessionUser = "user";
        CARDS.clear();
        ORDERS.clear();
        STOCK.clear();
        NANNING.clear();
        BANK_CARDS.clear();
        SPECIAL.clear();
        ALIPAY_USERS.clear();
        FACE_TOKENS.clear();
        s.route("/app/v1/traffic/card/newCardTypeList", InsidecodeEndpoints::cardTypeList);
        s.route("/app/v1/traffic/card/info", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("defaultCardPattern", 2);
            o.addProperty("afterPayPatternCopy", "先乘车后付费");
            o.addProperty("storePatternCopy", "余额支付");
            return ok(o);
        });
        s.route("/app/v2/common/model/getCommonMessageList", InsidecodeEndpoints::configBlocks);
        s.route("/app/v1/common/getCardAmountList", r -> ok(DATA.get("rechargeAmounts")));
        s.route("/app/v1/traffic/card/refundCard", InsidecodeEndpoints::refundCard);
        // Alipay Inside's server: a card received in Alipay counts as received by the account signed in with that Alipay user
        s.route("/inside/buscode/receiveCard", r -> {
            for (Map.Entry<String, JsonElement> e : DATA.getAsJsonObject("cardTypes").entrySet()) {
                for (JsonElement c : e.getValue().getAsJsonArray()) {
                    if (c.getAsJsonObject().get("channelId").getAsInt() == 1 && str(c.getAsJsonObject(), "cardType").equals(str(r, "cardType"))) {
                        received(ALIPAY_USERS.getOrDefault(str(r, "alipayUserId"), str(r, "alipayUserId"))).add(e.getKey());
                        return ok(true);
                    }
                }
            }
            return BackendServer.fail("40005", "该城市暂未开通");
        });
        // the face server (Baidu face): a token for the API key, then a face verified for a name and ID
        // against the ID records (data "persons")
        s.route("/oauth/2.0/token", r -> {
            // This stub hands out a token for any client_id and client_secret, even missing ones,
            // unlike the Baidu token endpoint, which rejects unknown API keys. The token stays
            // valid here for as long as the server runs, whatever expires_in says.
            String token = "24." + Integer.toHexString((str(r, "client_id") + str(r, "client_secret")).hashCode()) + "." + System.currentTimeMillis();
            FACE_TOKENS.add(token);
            JsonObject o = new JsonObject();
            o.addProperty("access_token", token);
            o.addProperty("expires_in", 2592000);
            return o;
        });
        s.route("/rest/2.0/face/v3/person/verify", InsidecodeEndpoints::faceVerify);
        s.route("/app/v1/traffic/card/goldAuth", InsidecodeEndpoints::authSign);
        s.route("/app/v1/traffic/card/selfAuth", InsidecodeEndpoints::authSign);
        s.route("/app/v1/traffic/card/selfCardOpen", InsidecodeEndpoints::selfCardOpen);
        s.route("/app/v1/traffic/gold/card/open", r -> {
            received(user(r)).add(str(r, "appKey"));
            JsonObject o = new JsonObject();
            o.addProperty("cardNo", "G" + SEQ.incrementAndGet());
            return ok(o);
        });
        s.route("/app/v1/user/gold/certification", r -> ok(!str(r, "idCardNo").isEmpty() && !str(r, "name").isEmpty()));
        s.route("/app/v1/user/gold/registration", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("codeUserId", "GU" + user(r));
            return ok(o);
        });
        s.route("/app/v1/bus/active/rechargeOrder", r -> ok(order(r, "rechargeAmount", "payCallbackUrl")));
        s.route("/app/v1/bus/active/refundOrder", r -> ok(order(r, null, "refundCallbackUrl")));
        s.route("/app/v1/traffic/card/alipayInsideSign", r -> ok("biz_type=buscode&mobile=" + str(r, "mobile") + "&sign=" + Integer.toHexString(str(r, "mobile").hashCode())));
        s.route("/app/v1/user/alipay/bindUserInfo", InsidecodeEndpoints::loginInfo);
        s.route("/app/v1/user/thridAuth", InsidecodeEndpoints::loginInfo);
        s.route("/app/v2/specialCard/getCardList", InsidecodeEndpoints::specialCards);
        s.route("/app/v2/specialCard/apply", r -> {
            special(user(r)).put(str(r, "cardType"), "1");
            return ok(true);
        });
        s.route("/app/v1/bus/activity/switchCardSendLottery", r -> ok(null));
        s.route("/gansu/card/generate/code", r -> ok("GS" + str(r, "appKey") + System.currentTimeMillis()));

        s.route("/app/v1/bus/activity/buyCouponCenter", InsidecodeEndpoints::couponCenter);
        s.route("/app/v1/bus/activity/getSalePriceList", InsidecodeEndpoints::salePriceList);
        s.route("/app/v2/activity/activityDetail", InsidecodeEndpoints::activityDetail);
        s.route("/app/v1/bus/activity/buyCouponDetail", InsidecodeEndpoints::activityDetail);
        s.route("/app/v2/activity/purchaseActivity", InsidecodeEndpoints::purchase);
        s.route("/app/v1/bus/activity/buyCoupon", InsidecodeEndpoints::purchase);
        s.route("/app/v2/activity/repayment", InsidecodeEndpoints::repayment);
        s.route("/app/v1/bus/activity/payCallBack", InsidecodeEndpoints::payCallBack);
        s.route("/app/v2/activity/orderList", InsidecodeEndpoints::orderList);
        s.route("/app/v2/activity/orderDetail", InsidecodeEndpoints::orderDetail);
        s.route("/app/v1/bus/activity/createQRCodeCheck", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("createFlag", !received(user(r)).isEmpty());
            return ok(o);
        });
        s.route("/app/v2/activity/marketVersion", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("version", "1");
            return ok(o);
        });
        s.route("/app/v2/activity/ridingRights", r -> ok(received(user(r)).contains(str(r, "appKey"))));
        s.route("/app/v2/activity/ridingRightsV2", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("isRiding", received(user(r)).contains(str(r, "appKey")));
            o.addProperty("customString", "0");
            return ok(o);
        });
        s.route("/app/v2/mock/popup/couponList", r -> ok(new JsonArray()));

        s.route("/nanning/app/getUser", r -> {
            JsonObject a = nanning(user(r));
        return a.has("name") ? ok(a) : BackendServer.fail("30001", "用户未实名");
        });
        s.route("/nanning/app/certification", r -> {
            // name and certificate number ("pno") as signed: signData is RSA under the backend's key
            String text = BackendServer.decrypt(str(r, "signData"));
            JsonObject signed = text == null ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            if (str(signed, "pno").length() != 18 || str(signed, "name").isEmpty()) {
                return BackendServer.fail("30002", "身份信息有误");
            }
            JsonObject a = nanning(user(r));
            a.addProperty("name", str(signed, "name"));
            a.addProperty("identityCard", str(signed, "pno"));
            return ok(true);
        });
        s.route("/nanning/app/registration", r -> {
            JsonObject a = nanning(user(r));
            if (!a.has("balance")) {
                a.addProperty("balance", 0L);
                a.add("bills", new JsonArray());
            }
            received(user(r)).add(str(r, "appKey"));
            return ok("NN" + SEQ.incrementAndGet());
        });
        s.route("/nanning/app/accountbalance", r -> {
            if (!nanning(user(r)).has("balance")) {
                return BackendServer.fail("30003", "未开通南宁乘车码");
            }
            JsonObject o = new JsonObject();
            o.addProperty("balance", String.valueOf(nanning(user(r)).get("balance").getAsLong() / 100.0));
            return ok(o);
        });
        s.route("/nanning/app/orderlist", r -> {
            if (!nanning(user(r)).has("balance")) {
                return BackendServer.fail("30003", "未开通南宁乘车码");
            }
            JsonObject o = new JsonObject();
            JsonArray bills = nanning(user(r)).getAsJsonArray("bills");
            o.addProperty("total", bills.size());
            o.add("list", bills);
            return ok(o);
        });
        s.route("/nanning/app/generateCode", r -> ok("NNQR" + user(r) + System.currentTimeMillis()));

        s.route("/app/v1/user/verificationCodeV2", r -> str(r, "phoneNumber").matches("1\\d{10}")
                ? ok("验证码已发送") : BackendServer.fail("20001", "手机号码有误"));
        s.route("/v1/unionpay/bankCardList", r -> union(bankCards(user(r))));
        s.route("/v1/unionpay/qrCode", r -> {
            JsonObject q = inner(r);
            String no = str(q, "bankCardNo");
            boolean bound = bankCards(user(r)).stream().anyMatch(c -> no.equals(str(c, "accNo")));
            if (!bound) {
                return BackendServer.fail("-5555", "请先绑定银行卡");
            }
            JsonObject o = new JsonObject();
            o.addProperty("qrCode", "62" + no.substring(Math.max(0, no.length() - 4)) + System.currentTimeMillis());
            return union(o);
        });
        s.route("/v1/unionpay/user/totalCost", r -> union(false));
        s.route("/v1/unionpay/payPasswordValid", r -> {
            String pwd = str(inner(r), "payPassword");
            if (pwd.isEmpty()) {
                return BackendServer.fail("40003", "支付密码错误");
            }
            JsonObject o = new JsonObject();
            o.addProperty("accessToken", "AT" + Integer.toHexString(pwd.hashCode()));
            return union(o);
        });
        s.route("/v1/unionpay/payAuth", r -> union(str(inner(r), "accessToken").startsWith("AT")));
        s.route("/v1/unionpay/bindCardFront", r -> {
            JsonObject q = inner(r);
            if (str(q, "bankNo").length() < 12) {
                return BackendServer.fail("40004", "银行卡号有误");
            }
            JsonObject card = new JsonObject();
            card.addProperty("accNo", str(q, "bankNo"));
            card.addProperty("bankName", bankName(str(q, "bankNo")));
            card.addProperty("iconUrl", "");
            bankCards(user(r)).add(card);
            return union("<html><body><form action=\"" + str(q, "frontUrl") + "\">绑卡成功</form></body></html>");
        });
    }

    /** The bank a card number belongs to, by its first six digits (cardBins). */
    static String bankName(String accNo) {
        JsonObject bins = DATA.getAsJsonObject("cardBins");
        return accNo.length() >= 6 && bins.has(accNo.substring(0, 6)) ? str(bins, accNo.substring(0, 6)) : "银联卡";
    }

    private static Object cardTypeList(BackendServer.Request r) {
        String appKey = str(r, "appKey");
        JsonObject types = DATA.getAsJsonObject("cardTypes");
        JsonArray out = new JsonArray();
        Set<String> mine = received(user(r));
        for (Map.Entry<String, JsonElement> e : types.entrySet()) {
            if (!appKey.isEmpty() && !appKey.equals(e.getKey())) {
                continue;
            }
            for (JsonElement c : e.getValue().getAsJsonArray()) {
                JsonObject card = c.getAsJsonObject().deepCopy();
                card.addProperty("appKey", e.getKey());
                card.addProperty("cardStatus", mine.contains(e.getKey()) ? 1 : 0);
                out.add(card);
            }
        }
        return ok(out);
    }

    private static Object configBlocks(BackendServer.Request r) {
        String model = str(r, "modelCode");
        JsonArray out = new JsonArray();
        for (JsonElement b : DATA.getAsJsonArray("configBlocks")) {
            if (model.isEmpty() || model.equals(str(b.getAsJsonObject(), "model"))) {
                out.add(b);
            }
        }
        return out.size() == 0 && !model.isEmpty() ? null : ok(out);
    }

    private static Object refundCard(BackendServer.Request r) {
        String appKey = str(r, "appKey");
        if (!received(ALIPAY_USERS.getOrDefault(user(r), user(r))).remove(appKey)) {
            return BackendServer.fail("30010", "未领取该卡");
        }
        return ok(null);
    }

    private static Object faceVerify(BackendServer.Request r) {
        JsonObject o = new JsonObject();
        byte[] image;
        try {
            image = java.util.Base64.getDecoder().decode(str(r, "image"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        boolean known = false;
        for (JsonElement p : DATA.getAsJsonArray("persons")) {
            known |= str(p.getAsJsonObject(), "name").equals(str(r, "name")) && str(p.getAsJsonObject(), "idCardNumber").equals(str(r, "id_card_number"));
        }
        if (!FACE_TOKENS.contains(String.valueOf(r.query.get("access_token")))) {
            o.addProperty("error_code", 110);
            o.addProperty("error_msg", "Access token invalid or no longer valid");
        } else if (image.length == 0) {
            o.addProperty("error_code", 222202);
            o.addProperty("error_msg", "pic not has face");
        } else if (!known) {
            o.addProperty("error_code", 222351);
            o.addProperty("error_msg", "id number and name not match or id number not exist");
        } else {
            JsonObject result = new JsonObject();
            // The score is fixed at 95.0 for any image that decodes to at least one byte, unlike
            // Baidu face verify, which compares the face in the image with the ID's record and
            // scores how well they match.
            result.addProperty("score", 95.0);
            o.addProperty("error_code", 0);
            o.addProperty("error_msg", "SUCCESS");
            o.add("result", result);
        }
        return o;
    }

    private static Object authSign(BackendServer.Request r) {
        String body = str(r, "body");
        if (body.isEmpty()) {
            return BackendServer.fail("40001", "签名数据为空");
        }
        JsonObject o = new JsonObject();
        o.addProperty("sign", RidingEndpoints.merchantSign(body));
        return ok(o);
    }

    /**
     * Opens the user's e-card: the account at the riding-code platform is registered (signed with
     * the merchant key, as the platform checks) and the card counts as received.
     */
    private static Object selfCardOpen(BackendServer.Request r) throws Exception {
        String userId = user(r);
        String appKey = str(r, "appKey");
        String tranTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        JsonObject reg = new JsonObject();
        reg.addProperty("userId", userId);
        reg.addProperty("codeAccessKey", "");
        reg.addProperty("appKey", appKey);
        reg.addProperty("tranTime", tranTime);
        reg.addProperty("signature", RidingEndpoints.merchantSign(RidingEndpoints.DataCodecs.hex(userId + appKey + tranTime)));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.address() + "/code/cust/registerUserAndEcard").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(reg.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String reply = new String(readAll(c.getInputStream()), java.nio.charset.StandardCharsets.UTF_8);
        if (!reply.contains("00000")) {
            return BackendServer.fail("30020", "开卡失败");
        }
        received(userId).add(appKey);
        JsonObject o = new JsonObject();
        o.addProperty("cardNo", "T" + SEQ.incrementAndGet());
        return ok(o);
    }

    private static Object loginInfo(BackendServer.Request r) {
        String code = str(r, "authCode");
        String id = code.isEmpty() ? user(r) : "A" + Integer.toHexString(code.hashCode());
        sessionUser = id;
        JsonObject account = new JsonObject();
        account.addProperty("loginAccountId", id);
        account.addProperty("loginName", "13800000000");
        JsonObject info = new JsonObject();
        info.addProperty("status", 1);
        info.addProperty("loginToken", "token-" + id);
        info.add("loginAccount", account);
        if (!code.isEmpty()) {
            JsonObject alipay = new JsonObject();
            alipay.addProperty("channelId", 1);
            alipay.addProperty("userId", "2088" + Integer.toHexString(code.hashCode()));
            ALIPAY_USERS.put("2088" + Integer.toHexString(code.hashCode()), id);
            JsonObject user = new JsonObject();
            user.addProperty("accessToken", "AT" + Integer.toHexString(code.hashCode()));
            alipay.add("user", user);
            JsonArray thirds = new JsonArray();
            thirds.add(alipay);
            info.add("thridUserList", thirds);
        }
        return ok(info);
    }

    private static JsonObject order(BackendServer.Request r, String amountField, String callbackField) {
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", "R" + SEQ.incrementAndGet());
        if (amountField != null) {
            o.addProperty(amountField, str(r, amountField));
        }
        o.addProperty(callbackField, "https://api.busride.example/pay/notify");
        o.addProperty("orderExpireTime", String.valueOf(System.currentTimeMillis() + 15 * 60 * 1000));
        // the app checks md5 over the fields above, in this order
        StringBuilder fields = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            fields.append(e.getValue().getAsString());
        }
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(fields.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                md5.append(String.format("%02x", b & 0xff));
            }
            o.addProperty("md5", md5.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static Object specialCards(BackendServer.Request r) {
        Map<String, String> mine = special(user(r));
        JsonArray out = new JsonArray();
        for (JsonElement e : DATA.getAsJsonArray("specialCards")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (mine.containsKey(str(c, "cardType"))) {
                c.addProperty("openStatus", mine.get(str(c, "cardType")));
            }
            out.add(c);
        }
        return ok(out);
    }

    private static Object couponCenter(BackendServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : DATA.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("soldOut", stock(str(c, "activityId")) <= 0);
            c.remove("stock");
            out.add(c);
        }
        return ok(out);
    }

    private static Object salePriceList(BackendServer.Request r) {
        JsonObject coupon = coupon(activityId(r));
        JsonArray out = new JsonArray();
        for (JsonElement e : DATA.getAsJsonArray("salePriceList")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("salePrice", coupon == null ? "0" : fen(str(coupon, "preferentialPrice")));
            out.add(c);
        }
        return ok(out);
    }

    private static Object activityDetail(BackendServer.Request r) {
        JsonObject coupon = coupon(activityId(r));
        if (coupon == null) {
            return BackendServer.fail("50001", "活动不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("activityId", str(coupon, "activityId"));
        o.addProperty("activityName", str(coupon, "activityName"));
        o.addProperty("orginalPrice", Integer.parseInt(fen(str(coupon, "originalPrice"))));
        o.addProperty("discountPrice", Integer.parseInt(fen(str(coupon, "preferentialPrice"))));
        o.addProperty("originalPrice", str(coupon, "originalPrice"));
        o.addProperty("preferentialPrice", str(coupon, "preferentialPrice"));
        o.addProperty("stockCount", stock(str(coupon, "activityId")));
        o.addProperty("sellOutFlag", stock(str(coupon, "activityId")) <= 0 ? "1" : "0");
        o.addProperty("maxPayCount", 5);
        o.addProperty("payAgreement", "https://h.transit-app.example/agreement.html");
        o.add("payChannelList", ((JsonObject) BackendServer.GSON.toJsonTree(salePriceList(r))).get("data"));
        o.addProperty("gatewayType", "1");
        JsonArray gateways = new JsonArray();
        for (JsonElement e : DATA.getAsJsonArray("salePriceList")) {
            JsonObject g = new JsonObject();
            g.addProperty("payType", str(e.getAsJsonObject(), "payChannelId"));
            g.addProperty("payName", str(e.getAsJsonObject(), "payChannelName"));
            g.addProperty("payPrice", Integer.parseInt(fen(str(coupon, "preferentialPrice"))));
            g.addProperty("activityId", str(coupon, "activityId"));
            gateways.add(g);
        }
        o.add("gatewayList", gateways);
        o.add("templateList", new JsonArray());
        o.add("activityTags", new JsonArray());
        o.addProperty("activityRuleTxt", "每人限购5份");
        return ok(o);
    }

    private static Object purchase(BackendServer.Request r) {
        String activityId = activityId(r);
        JsonObject coupon = coupon(activityId);
        if (coupon == null) {
            return BackendServer.fail("50001", "活动不存在");
        }
        int count = str(r, "count").isEmpty() ? (str(r, "buyNumber").isEmpty() ? 1 : Integer.parseInt(str(r, "buyNumber"))) : Integer.parseInt(str(r, "count"));
        if (count <= 0) {
            return BackendServer.fail("50004", "购买数量有误");
        }
        synchronized (STOCK) {
            if (stock(activityId) < count) {
                return BackendServer.fail("50002", "已售罄");
            }
            STOCK.put(activityId, stock(activityId) - count);
        }
        JsonObject order = new JsonObject();
        String orderNo = "C" + SEQ.incrementAndGet();
        order.addProperty("busiOrderNo", orderNo);
        order.addProperty("orderNo", orderNo);
        order.addProperty("activityId", activityId);
        order.addProperty("subject", str(coupon, "activityName"));
        order.addProperty("count", count);
        order.addProperty("tranAmt", String.valueOf(Integer.parseInt(fen(str(coupon, "preferentialPrice"))) * count));
        order.addProperty("orderStatus", "2");
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("payType", str(r, "payType").isEmpty() ? "1" : str(r, "payType"));
        orders(user(r)).add(0, order);
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", orderNo);
        o.addProperty("tranAmt", str(order, "tranAmt"));
        o.addProperty("gatewayId", str(r, "gatewayId"));
        o.addProperty("gatewayOrderNo", "GW" + orderNo);
        o.addProperty("orderExpiredTime", String.valueOf(System.currentTimeMillis() + 15 * 60 * 1000));
        return ok(o);
    }

    private static Object payCallBack(BackendServer.Request r) {
        for (JsonObject o : orders(user(r))) {
            if (str(r, "orderNo").equals(str(o, "busiOrderNo"))) {
                o.addProperty("orderStatus", "3");
                return ok(null);
            }
        }
        return BackendServer.fail("50003", "订单不存在");
    }

    /** Pays a placed order again: its gateway order and amount, as the purchase answers. */
    private static Object repayment(BackendServer.Request r) {
        for (JsonObject o : orders(user(r))) {
            if (str(r, "busiOrderNo").equals(str(o, "busiOrderNo"))) {
                JsonObject p = new JsonObject();
                p.addProperty("orderNo", str(o, "busiOrderNo"));
                p.addProperty("tranAmt", str(o, "tranAmt"));
                p.addProperty("gatewayOrderNo", "GW" + str(o, "busiOrderNo"));
                return ok(p);
            }
        }
        return BackendServer.fail("50003", "订单不存在");
    }

    private static Object orderList(BackendServer.Request r) {
        List<JsonObject> all = orders(user(r));
        int size = str(r, "size").isEmpty() ? 10 : Integer.parseInt(str(r, "size"));
        int current = str(r, "current").isEmpty() ? 1 : Math.max(1, Integer.parseInt(str(r, "current")));
        JsonArray page = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) {
            page.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.addProperty("current", current);
        o.add("records", page);
        return ok(o);
    }

    private static Object orderDetail(BackendServer.Request r) {
        for (JsonObject o : orders(user(r))) {
            if (str(r, "orderNo").equals(str(o, "busiOrderNo"))) {
                return ok(o);
            }
        }
        return BackendServer.fail("50003", "订单不存在");
    }

    // ---- state and helpers

    /** The activity a coupon call names (the app spells the key two ways). */
    private static String activityId(BackendServer.Request r) {
        return str(r, "activityId").isEmpty() ? str(r, "activetyId") : str(r, "activityId");
    }

    /** A login on the app's login page: the user its later calls that name none are for. */
    static void signedIn(String id) {
        sessionUser = id;
    }

    private static String user(BackendServer.Request r) {
        String u = r.headers.getOrDefault("loginaccountid", "");
        if (u.isEmpty()) {
            u = str(r, "loginAccountId");
        }
        if (u.isEmpty()) {
            u = str(r, "userId");
        }
        if (u.isEmpty()) {
            return sessionUser;
        }
        sessionUser = u;
        return u;
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Set<String> received(String user) {
        return CARDS.computeIfAbsent(user, k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    private static List<JsonObject> orders(String user) {
        return ORDERS.computeIfAbsent(user, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    private static Map<String, String> special(String user) {
        return SPECIAL.computeIfAbsent(user, k -> new ConcurrentHashMap<>());
    }

    private static JsonObject nanning(String user) {
        return NANNING.computeIfAbsent(user, k -> {
            JsonObject a = new JsonObject();
            a.addProperty("userId", k);
            return a;
        });
    }

    /** The pay server's notice of a paid recharge (fen) for the opened Nanning account of that ID: balance and bill. */
    static synchronized boolean nanningRecharged(String certNo, String fen) {
        for (JsonObject a : NANNING.values()) {
            if (a.has("balance") && !certNo.isEmpty() && certNo.equals(str(a, "identityCard")) && fen.matches("\\d+")) {
                a.addProperty("balance", a.get("balance").getAsLong() + Long.parseLong(fen));
                JsonObject bill = new JsonObject();
                bill.addProperty("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                bill.addProperty("trAmt", fen);
                bill.addProperty("orderType", "CHG");
                bill.addProperty("orderStateChinese", "已完成");
                JsonArray bills = new JsonArray();
                bills.add(bill);
                bills.addAll(a.getAsJsonArray("bills"));
                a.add("bills", bills);
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> bankCards(String user) {
        return BANK_CARDS.computeIfAbsent(user, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    private static int stock(String activityId) {
        return STOCK.computeIfAbsent(activityId, k -> {
            JsonObject c = coupon(k);
            return c == null ? 0 : c.get("stock").getAsInt();
        });
    }

    private static JsonObject coupon(String activityId) {
        for (JsonElement e : DATA.getAsJsonArray("coupons")) {
            if (activityId.equals(str(e.getAsJsonObject(), "activityId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** "9.90" yuan -> "990" fen */
    private static String fen(String yuan) {
        return new java.math.BigDecimal(yuan.isEmpty() ? "0" : yuan).movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** The union-pay call's own request, sent as JSON text in "data". */
    private static JsonObject inner(BackendServer.Request r) {
        String data = str(r, "data");
        try {
            JsonElement e = JsonParser.parseString(data);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException ex) {
            return new JsonObject();
        }
    }

    /** A union-pay reply: its data as JSON text, unencrypted. */
    private static Object union(Object data) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("data", data instanceof String ? data : BackendServer.GSON.toJson(data));
        o.put("encrypt", false);
        o.put("sign", "");
        return BackendServer.ok(o);
    }

    private static Object ok(Object data) {
        return BackendServer.ok(data);
    }

    private static String str(BackendServer.Request r, String name) {
        String v = r.param(name);
        return v == null ? "" : v;
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
