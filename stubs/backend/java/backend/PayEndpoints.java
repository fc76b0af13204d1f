/*
 * Stand-in for the pay part's servers: velroria's front-end server (json/FrontEndServer at
 * pay-server.example and 203.0.113.10:3033), which takes an order and then hands out the Alipay
 * order string for it, and a plain page in place of the CMB one-net pay page
 * (NetPayment/BaseHttp.dll) that XiaomaCmbPayWebActivity posts to.
 *
 * FrontEndServer checks the request's sign as velroria's UsualUtils.getSign makes it (the values
 * of the fields listed in "key", in that order, plus the sign key from data/pay.json: MD5 hex,
 * upper case, SHA-1 hex, upper case). cert_no and tr_amt come RSA-encrypted with the app's
 * public key: it checks that they are one RSA block, and reads them when the app was pointed at
 * the backend stand-in's key (setting busride.rsaKey, BackendServer.rsaPublicKey()). The pay platform's notice of a paid
 * order (POST /json/payNotify, {"out_trade_no", "trade_status"}) recharges the Nanning account of
 * that ID by that amount. Orders live in memory. The CMB page takes no payment: it shows the
 * order as unpaid.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PayEndpoints {
    private static final JsonObject DATA = BackendServer.loadJson("pay.json");
    private static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger SEQ = new AtomicInteger();

    public static void register(BackendServer s) {
        s.route("/json/FrontEndServer", PayEndpoints::frontEnd);
        s.route("/NetPayment/BaseHttp.dll", PayEndpoints::cmbPage);
        s.route("/json/payNotify", PayEndpoints::payNotify);
    }

    private static Object payNotify(BackendServer.Request req) {
        JsonObject body = req.json();
        JsonObject order = ORDERS.get(str(body, "out_trade_no"));
        if (order == null || !"WAIT_PAY".equals(str(order, "status")) || !"TRADE_SUCCESS".equals(str(body, "trade_status"))) {
            return "fail";
        }
        order.addProperty("status", "PAID");
        return InsidecodeEndpoints.nanningRecharged(str(order, "cert_no"), str(order, "tr_amt")) ? "success" : "fail";
    }

    private static Object frontEnd(BackendServer.Request req) throws Exception {
        JsonObject body = req.json();
        if (!signOk(body)) {
            return reply("1", "签名错误");
        }
        String trcode = str(body, "trcode");
        if ("getOrder".equals(trcode)) {
            if (str(body, "name").isEmpty() || !rsaBlock(str(body, "cert_no")) || !rsaBlock(str(body, "tr_amt"))) {
                return reply("1", "参数错误");
            }
            String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String orderId = "NN" + time + String.format("%04d", SEQ.incrementAndGet());
            JsonObject order = new JsonObject();
            order.addProperty("name", str(body, "name"));
            order.addProperty("channel", str(body, "channel"));
            order.addProperty("cert_no", java.util.Objects.toString(BackendServer.decrypt(str(body, "cert_no")), ""));
            order.addProperty("tr_amt", java.util.Objects.toString(BackendServer.decrypt(str(body, "tr_amt")), ""));
            order.addProperty("order_time", time);
            order.addProperty("status", "CREATED");
            ORDERS.put(orderId, order);
            Map<String, Object> m = reply("0", "下单成功");
            m.put("trcode", trcode);
            m.put("order_id", orderId);
            m.put("order_time", time);
            return m;
        }
        if ("getPayOrder".equals(trcode)) {
            String orderId = str(body, "order_id");
            JsonObject order = ORDERS.get(orderId);
            if (order == null) {
                return reply("1", "订单不存在");
            }
            String channel = str(body, "pay_channel");
            JsonObject channels = DATA.has("payChannels") ? DATA.getAsJsonObject("payChannels") : new JsonObject();
            if (!channels.has(channel)) {
                return reply("1", "不支持的支付方式");
            }
            order.addProperty("status", "WAIT_PAY");
            Map<String, Object> m = reply("0", "成功");
            m.put("trcode", trcode);
            m.put("order_id", orderId);
            m.put("orderinfo", "out_trade_no=" + orderId + "&subject=" + order.get("channel").getAsString() + "&timestamp=" + order.get("order_time").getAsString());
            return m;
        }
        return reply("1", "未知交易码");
    }

    private static String cmbPage(BackendServer.Request req) {
        String data = req.param("jsonRequestData");
        return "<html><head><meta charset=\"utf-8\"><title>招商银行一网通支付</title></head><body>"
                + "<h3>招商银行一网通支付</h3><p>订单未支付</p><pre>" + escape(data == null ? "" : data) + "</pre></body></html>";
    }

    private static boolean signOk(JsonObject body) throws Exception {
        String keys = str(body, "key");
        String sign = str(body, "sign");
        if (keys.isEmpty() || sign.isEmpty()) {
            return false;
        }
        StringBuilder values = new StringBuilder();
        for (String k : keys.split(",")) {
            values.append(str(body, k));
        }
        values.append(DATA.has("signKey") ? DATA.get("signKey").getAsString() : "");
        String md5 = hex(MessageDigest.getInstance("MD5").digest(values.toString().getBytes(StandardCharsets.UTF_8))).toUpperCase();
        String sha = hex(MessageDigest.getInstance("SHA").digest(md5.getBytes(StandardCharsets.UTF_8))).toUpperCase();
        return sha.equals(sign);
    }

    private static boolean rsaBlock(String b64) {
        try {
            int n = Base64.getDecoder().decode(b64).length;
            return n >= 64 && n % 8 == 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static Map<String, Object> reply(String result, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("msg", msg);
        return m;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
