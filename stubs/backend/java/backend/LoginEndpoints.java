/*
 * Stand-in for the one-key login SDK's own server (api.service.example, see the SDK's
 * HostResolver): api/initSec hands out the carriers' client ids (data/login.json) to a request
 * that names its appkey; api/token/get hands out the SDK token for an appkey + device id (the same
 * one until it expires); api/pv and api/log count the reports and answer an empty object, as the
 * SDK expects of a write.
 *
 * The carrier token that the carrier stand-ins give out (stubs/java com.cmic.sso.sdk,
 * com.sdk.mobile.manager.login.cucc) is Base64 of "<CMCC|CUCC|CTCC>:<phone>:<millis>";
 * phoneOf(token) turns it back into the number for the app's oneClick endpoints.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class LoginEndpoints {
    private static final JsonObject DATA = BackendServer.loadJson("login.json");
    private static final Map<String, String[]> TOKENS = new ConcurrentHashMap<>();
    private static final AtomicInteger REPORTS = new AtomicInteger();

    public static void register(BackendServer s) {
        s.route("/api/initSec", LoginEndpoints::init);
        s.route("/api/token/get", LoginEndpoints::token);
        s.route("/api/pv", LoginEndpoints::report);
        s.route("/api/log", LoginEndpoints::report);
    }

    private static Object init(BackendServer.Request req) {
        if (isEmpty(req.param("appkey"))) {
            throw new IllegalArgumentException("appkey missing");
        }
        Map<String, Object> config = new LinkedHashMap<>();
        for (String key : new String[]{"cmccLogin", "cuccLogin", "ctccLogin"}) {
            if (DATA.has(key)) {
                config.put(key, DATA.get(key));
            }
        }
        return config;
    }

    private static Object token(BackendServer.Request req) {
        String appkey = req.param("appkey");
        String duid = req.param("duid");
        if (isEmpty(appkey) || isEmpty(duid)) {
            throw new IllegalArgumentException("appkey or duid missing");
        }
        long ttl = DATA.has("tokenTtlSeconds") ? DATA.get("tokenTtlSeconds").getAsLong() : 600;
        long now = System.currentTimeMillis();
        String[] held = TOKENS.get(appkey + "|" + duid);
        if (held == null || Long.parseLong(held[1]) < now) {
            held = new String[]{UUID.randomUUID().toString().replace("-", ""), String.valueOf(now + ttl * 1000)};
            TOKENS.put(appkey + "|" + duid, held);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", held[0]);
        return m;
    }

    private static Object report(BackendServer.Request req) {
        REPORTS.incrementAndGet();
        return new LinkedHashMap<String, Object>();
    }

    /** The phone number a carrier token stands for, or null when it is not one. */
    public static String phoneOf(String carrierToken) {
        if (isEmpty(carrierToken)) {
            return null;
        }
        try {
            String[] parts = new String(Base64.getDecoder().decode(carrierToken), StandardCharsets.UTF_8).split(":");
            boolean carrier = parts.length == 3 && (parts[0].equals("CMCC") || parts[0].equals("CUCC") || parts[0].equals("CTCC"));
            return carrier && parts[1].matches("1\\d{10}") ? parts[1] : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
