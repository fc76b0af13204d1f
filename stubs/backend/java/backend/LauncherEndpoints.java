/*
 * Stand-in for the launcher's server calls (LauncherService, UserService, CouponCardService of
 * com.fenvolin.busride.launcher.net): accounts, SMS codes, passwords, one-key login, sessions,
 * profile, sign-in, messages, home configuration, benefits, card wallet, coupons and ride records.
 * Seeds come from data/launcher.json; accounts, codes sent, sign days, joined activities, coupons
 * redeemed and records live in memory. A request names its user by loginAccountId / loginName;
 * one that names none acts for the account logged in last (the one device of a run).
 * Sessions: a login from another device (another push registration id, pushToken) ends the
 * session the account had; the next request for it, which the stand-in cannot tell from the old
 * device's, is answered 60001 once.
 * SMS codes are not sent anywhere: smsCode(phone) gives a test the last code for a number.
 * A one-key token is the carrier token of the login stand-ins (LoginEndpoints.phoneOf).
 * Routes the codes-and-cards part serves (card types, self card open, banners, Alipay binding)
 * are left to InsidecodeEndpoints; the city list of both parts is served here.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

/**
 * Registration copies the seeded accounts into the phone-keyed map, serves a title page for each
 * seeded .example H5 link, binds the routes, and adds a before-hook that answers 60001 to a
 * request whose named account (or the current one, when it names none) is in the ended set, unless
 * its path is a sign-in or push-unbind path. Code and password logins pass through signedIn, which
 * compares the request's pushToken with the account's last one. Every login ends in loginInfo,
 * which makes the account current and tells InsidecodeEndpoints. Most handlers find their user
 * through account, so a request without loginAccountId or loginName acts for the current account.
 */
public final class LauncherEndpoints {
    private static final JsonObject DATA = BackendServer.loadJson("launcher.json");
    private static final AtomicInteger SEQ = new AtomicInteger(10000);
    private static final Random RANDOM = new Random();

    /** phone -> account (loginAccountId, loginName, password, nickName, avatar, gender, signature, weChatFollow) */
    private static final Map<String, JsonObject> ACCOUNTS = new ConcurrentHashMap<>();
    /** phone -> last SMS code sent */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** loginAccountId -> days signed (yyyy-MM-dd) */
    private static final Map<String, Set<String>> SIGNED = new ConcurrentHashMap<>();
    /** loginAccountId -> activity ids joined */
    private static final Map<String, Set<String>> JOINED = new ConcurrentHashMap<>();
    /** loginAccountId -> coupons redeemed with a code */
    private static final Map<String, List<JsonObject>> REDEEMED = new ConcurrentHashMap<>();
    /** loginAccountId -> push binding (pushChannel, thirdPushToken, pushToken) */
    private static final Map<String, JsonObject> PUSH = new ConcurrentHashMap<>();
    /** loginAccountId -> push registration id of its last login ("" when the login named none) */
    private static final Map<String, String> DEVICES = new ConcurrentHashMap<>();
    /** accounts whose session a login from another device ended */
    private static final Set<String> ENDED = ConcurrentHashMap.newKeySet();
    private static volatile String current;

    private LauncherEndpoints() {
    }

    /** The last SMS code sent to a number (null when none was sent). */
    public static String smsCode(String phone) {
        return CODES.get(phone);
    }

    /** The H5 pages that seeded blocks and messages open: a plain page with the block's title. */
    private static void pages(JsonElement e, BackendServer s) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) pages(c, s);
        }
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        for (Map.Entry<String, JsonElement> f : o.entrySet()) {
            String v = f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : "";
            if (v.matches("https?://[^/]+\\.example/.*\\.html.*")) {
                String title = o.has("title") ? str(o, "title") : str(o, "showBody");
                s.route(v.replaceFirst("https?://[^/]+", "").replaceFirst("[?#].*", ""),
                        r -> "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
            }
            pages(f.getValue(), s);
        }
    }

    public static void register(BackendServer s) {
        for (JsonElement e : DATA.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            ACCOUNTS.put(str(a, "loginName"), a);
        }
        pages(DATA, s);
        // accounts, sessions
        s.route("/app/v1/user/verificationCode", LauncherEndpoints::sendCode);
        s.route("/app/v1/user/check", r -> ok(ACCOUNTS.containsKey(str(r, "loginName"))));
        s.route("/app/v1/user/login", LauncherEndpoints::loginByCode);
        s.route("/app/v1/user/login/and/register", LauncherEndpoints::register);
        s.route("/app/v1/user/login/psd", LauncherEndpoints::loginByPassword);
        s.route("/app/v1/user/inviteLogin", LauncherEndpoints::loginByCode);
        s.route("/app/v1/user/update/psd", LauncherEndpoints::setPassword);
        s.route("/app/v1/user/change/psd", LauncherEndpoints::changePassword);
        s.route("/app/v1/user/auth/sign/params", r -> ok("apiname=com.alipay.account.auth&app_id=YOUR_ALIPAY_APP_ID&target_id=" + SEQ.incrementAndGet()));
        s.route("/app/v2/user/oneClick/getMobile", LauncherEndpoints::oneClickMobile);
        s.route("/app/v2/user/oneClick/login", LauncherEndpoints::oneClickLogin);
        s.route("/app/v1/user/push/bindUserToken", r -> {
            JsonObject a = account(r);
            if (a == null) return fail("60002", "请先登录");
            JsonObject b = new JsonObject();
            b.addProperty("pushChannel", str(r, "pushChannel"));
            b.addProperty("thirdPushToken", str(r, "thirdPushToken"));
            b.addProperty("pushToken", str(r, "pushToken"));
            PUSH.put(str(a, "loginAccountId"), b);
            return ok(true);
        });
        s.route("/app/v1/user/push/unbindUserToken", r -> {
            JsonObject a = account(r);
            // the app logs out after an ended session: its later requests are no longer that session's
            if (a != null && ENDED.contains(str(a, "loginAccountId"))) current = null;
            return ok(a != null && PUSH.remove(str(a, "loginAccountId")) != null);
        });
        s.route("/app/v1/user/loginUnBindUser", r -> {
            JsonObject a = account(r);
            if (a != null && str(a, "loginAccountId").equals(current)) current = null;
            return ok(a != null);
        });
        s.route("/app/v1/user/user/logout", LauncherEndpoints::cancelAccount);
        // profile
        s.route("/app/v1/user/modifyUserInfo", LauncherEndpoints::modifyUser);
        s.route("/app/v1/user/image/upload", LauncherEndpoints::uploadAvatar);
        s.route("/app/v1/user/unbindThridUser", r -> {
            JsonObject a = account(r);
            if (a == null) return fail("60002", "请先登录");
            JsonArray third = a.has("thridUserList") ? a.getAsJsonArray("thridUserList") : new JsonArray();
            JsonArray left = new JsonArray();
            boolean removed = false;
            for (JsonElement t : third) {
                if (str(t.getAsJsonObject(), "userId").equals(str(r, "userId"))) removed = true;
                else left.add(t);
            }
            a.add("thridUserList", left);
            return ok(removed);
        });
        // sign-in, scores, missions, lottery
        s.route("/app/v1/user/sign/signStatus", r -> {
            JsonObject a = account(r);
            return ok(a != null && signed(a).contains(day(0)));
        });
        s.route("/app/v1/user/sign/checkIn", LauncherEndpoints::checkIn);
        s.route("/app/v1/bus/query/sign/detail", LauncherEndpoints::signDetail);
        s.route("/app/v1/bus/activity/scoreCollect", r -> {
            JsonObject a = account(r);
            JsonObject o = new JsonObject();
            int days = a == null ? 0 : signed(a).size();
            o.addProperty("score", days * DATA.get("signScore").getAsInt());
            o.addProperty("signDate", Math.min(days, 7));
            return ok(o);
        });
        s.route("/app/v3/weChat/isFollow", r -> {
            JsonObject a = account(r);
            return a == null ? fail("60002", "请先登录") : ok(a.has("weChatFollow") && a.get("weChatFollow").getAsBoolean());
        });
        s.route("/app/v1/bus/active/getUserLotteryCount", r -> {
            JsonObject a = account(r);
            return ok(a == null ? 0 : joined(a).size());
        });
        s.route("/app/v1/bus/active/sendUserlottery", LauncherEndpoints::joinActivity);
        s.route("/app/v1/bus/active/cardTaskLevel", LauncherEndpoints::missionLevel);
        // home
        s.route("/app/v1/common/getBusQueryCityList", r -> ok(DATA.get("cities")));
        s.route("/app/v2/common/getServiceConfig", LauncherEndpoints::serviceConfig);
        s.route("/app/v1/common/getMessageList", LauncherEndpoints::messageList);
        s.route("/app/v1/common/getMessageCount", r -> ok(messages(r).size()));
        s.route("/app/v1/common/getMessageCenterList", LauncherEndpoints::messageCenter);
        s.route("/app/v1/common/newInfoShow", r -> {
            JsonObject o = new JsonObject();
            String latest = str(DATA, "benefitModifyDate");
            o.addProperty("type", r.json().has("type") ? r.json().get("type").getAsInt() : 0);
            o.addProperty("modifyDate", latest);
            o.addProperty("flag", str(r, "modifyDate").compareTo(latest) < 0);
            return ok(o);
        });
        s.route("/app/v1/common/getOpenAdInfo", r -> ok(DATA.get("openAds")));
        s.route("/app/v2/common/getPopUpAds", r -> ok(DATA.get("popUpAds")));
        s.route("/app/v1/common/getThirdAdConfig", r -> {
            JsonObject o = DATA.getAsJsonObject("thirdAdConfig").deepCopy();
            o.addProperty("appKey", str(r, "appKey"));
            return ok(o);
        });
        s.route("/app/v1/bus/active/messageFlow", r -> ok(DATA.get("news")));
        // benefits
        s.route("/app/v1/bus/welfare/info", r -> ok(DATA.get("welfare")));
        s.route("/app/v1/bus/welfare/pageInfo", r -> ok(page(DATA.getAsJsonObject("hotEvents").getAsJsonArray(str(r, "modelCode")), num(r, "pageNum", 1), 10)));
        s.route("/app/v2/activity/newList", r -> ok(DATA.get("benefitActivities")));
        s.route("/app/v2/activity/list", r -> ok(DATA.get("couponActivities")));
        // card wallet
        s.route("/app/v1/traffic/card/cardList", r -> ok(cardList(r)));
        s.route("/app/v2/traffic/card/checkGoldStatus", r -> {
            for (JsonElement e : cardList(r)) {
                if (str(e.getAsJsonObject(), "appKey").equals(str(r, "goldCardAppKey"))) return ok(false);
            }
            return ok(true);
        });
        s.route("/app/v2/coupon/couponList", r -> ok(paged(coupons(r), r)));
        s.route("/app/v2/coupon/cardList", r -> ok(paged(DATA.getAsJsonArray("specialCards"), r)));
        s.route("/app/v2/coupon/merchartCoponList", r -> ok(paged(DATA.getAsJsonArray("businessCoupons"), r)));
        s.route("/app/v2/activity/exchange/coupon", LauncherEndpoints::exchange);
        // ride records
        s.route("/app/v1/traffic/card/orderList", LauncherEndpoints::orderList);
        s.route("/app/v1/traffic/card/orderDetail", r -> {
            for (JsonElement e : DATA.getAsJsonArray("records")) {
                if (str(e.getAsJsonObject(), "outTradeNo").equals(str(r, "outTradeNo"))) return ok(e);
            }
            return fail("50001", "订单不存在");
        });
        s.before(r -> {
            String id = str(r, "loginAccountId");
            // signing in again (and logging out) needs no session; every other request of an ended session is refused
            boolean signIn = r.path.matches(".*/user/(verificationCode|check|login.*|inviteLogin|update/psd|oneClick/.*|push/unbindUserToken)");
            return !signIn && ENDED.contains(id.isEmpty() && current != null ? current : id) ? fail("60001", "您的账号已在其他设备登录") : null;
        });
    }

    // ---------------------------------------------------------------- accounts

    private static Object sendCode(BackendServer.Request r) {
        String phone = str(r, "loginName");
        if (!phone.matches("1[3-9]\\d{9}")) {
            return fail("40003", "请输入正确的手机号");
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        CODES.put(phone, code);
        return ok("验证码已发送");
    }

    private static boolean codeMatches(String phone, String code) {
        return !code.isEmpty() && code.equals(CODES.get(phone));
    }

    private static Object loginByCode(BackendServer.Request r) {
        String phone = str(r, "loginName");
        if (!codeMatches(phone, str(r, "verifyCode"))) {
            return fail("40001", "验证码错误");
        }
        CODES.remove(phone);
        JsonObject a = ACCOUNTS.get(phone);
        boolean created = a == null;
        if (created) {
            a = newAccount(phone, "");
        }
        return ok(loginInfo(signedIn(a, r), created));
    }

    private static Object register(BackendServer.Request r) {
        String phone = str(r, "loginName");
        if (ACCOUNTS.containsKey(phone)) {
            return fail("40004", "用户已存在");
        }
        if (!codeMatches(phone, str(r, "verifyCode"))) {
            return fail("40001", "验证码错误");
        }
        CODES.remove(phone);
        return ok(loginInfo(newAccount(phone, str(r, "password")), true));
    }

    private static Object loginByPassword(BackendServer.Request r) {
        JsonObject a = ACCOUNTS.get(str(r, "loginName"));
        if (a == null) {
            return fail("40002", "该手机号未注册");
        }
        if (str(a, "password").isEmpty() || !str(a, "password").equals(str(r, "password"))) {
            return fail("40005", "账号或密码错误");
        }
        return ok(loginInfo(signedIn(a, r), false));
    }

    /**
     * A login carrying another device's push registration id than the account's last login ends that
     * session; a login from this machine (no id, or busride.jpush.regid) starts it again.
     */
    private static JsonObject signedIn(JsonObject a, BackendServer.Request r) {
        String id = str(a, "loginAccountId");
        String device = str(r, "pushToken");
        String before = DEVICES.put(id, device);
        boolean here = device.isEmpty() || device.equals(System.getProperty("busride.jpush.regid"));
        if (!here && before != null && !before.equals(device)) ENDED.add(id);
        else if (here) ENDED.remove(id);
        return a;
    }

    private static Object setPassword(BackendServer.Request r) {
        JsonObject a = ACCOUNTS.get(str(r, "loginName"));
        if (a == null) return fail("40002", "该手机号未注册");
        a.addProperty("password", str(r, "password"));
        return ok(true);
    }

    private static Object changePassword(BackendServer.Request r) {
        String phone = str(r, "loginName");
        JsonObject a = ACCOUNTS.get(phone);
        if (a == null) return fail("40002", "该手机号未注册");
        if (!codeMatches(phone, str(r, "verifyCode"))) return fail("40001", "验证码错误");
        CODES.remove(phone);
        a.addProperty("password", str(r, "password"));
        return ok(true);
    }

    private static Object oneClickMobile(BackendServer.Request r) {
        String phone = LoginEndpoints.phoneOf(str(r, "operatorToken"));
        if (phone == null) phone = LoginEndpoints.phoneOf(str(r, "token"));
        return phone == null ? fail("40006", "一键登录失败，请使用其他方式登录") : ok(phone);
    }

    private static Object oneClickLogin(BackendServer.Request r) {
        String phone = str(r, "loginName");
        if (!phone.matches("1\\d{10}")) return fail("40006", "一键登录失败，请使用其他方式登录");
        JsonObject a = ACCOUNTS.get(phone);
        boolean created = a == null;
        return ok(loginInfo(created ? newAccount(phone, "") : a, created));
    }

    private static Object cancelAccount(BackendServer.Request r) {
        JsonObject a = account(r);
        if (a == null) return fail("60002", "请先登录");
        ACCOUNTS.remove(str(a, "loginName"));
        if (str(a, "loginAccountId").equals(current)) current = null;
        return ok(true);
    }

    private static JsonObject newAccount(String phone, String password) {
        JsonObject a = new JsonObject();
        a.addProperty("loginAccountId", "U" + SEQ.incrementAndGet());
        a.addProperty("loginName", phone);
        a.addProperty("password", password);
        a.addProperty("nickName", "用户" + phone.substring(phone.length() - 4));
        a.addProperty("avatar", "");
        a.addProperty("gender", "0");
        a.addProperty("signature", "");
        ACCOUNTS.put(phone, a);
        return a;
    }

    private static JsonObject loginInfo(JsonObject a, boolean newUser) {
        current = str(a, "loginAccountId");
        InsidecodeEndpoints.signedIn(current);
        JsonObject account = new JsonObject();
        for (String k : new String[]{"loginAccountId", "loginName", "nickName", "avatar", "gender", "signature"}) {
            account.addProperty(k, str(a, k));
        }
        JsonObject info = new JsonObject();
        info.addProperty("status", 1);
        info.addProperty("newUser", newUser);
        info.addProperty("loginToken", "T" + Integer.toHexString((str(a, "loginAccountId") + System.nanoTime()).hashCode()));
        info.add("loginAccount", account);
        info.add("thridUserList", a.has("thridUserList") ? a.getAsJsonArray("thridUserList") : new JsonArray());
        return info;
    }

    /** The account a request names, else the one logged in last (null when none). */
    private static JsonObject account(BackendServer.Request r) {
        String id = str(r, "loginAccountId");
        String name = str(r, "loginName");
        for (JsonObject a : ACCOUNTS.values()) {
            if ((!id.isEmpty() && id.equals(str(a, "loginAccountId"))) || (!name.isEmpty() && name.equals(str(a, "loginName")))) {
                return a;
            }
        }
        if (!id.isEmpty() || !name.isEmpty() || current == null) {
            return null;
        }
        for (JsonObject a : ACCOUNTS.values()) {
            if (current.equals(str(a, "loginAccountId"))) return a;
        }
        return null;
    }

    // ---------------------------------------------------------------- profile

    private static Object modifyUser(BackendServer.Request r) {
        JsonObject a = account(r);
        if (a == null) return fail("60002", "请先登录");
        JsonObject b = r.json();
        if (!str(b, "nickName").isEmpty()) a.addProperty("nickName", str(b, "nickName"));
        if (!str(b, "avatar").isEmpty()) a.addProperty("avatar", str(b, "avatar"));
        if (b.has("gender")) a.addProperty("gender", str(b, "gender"));
        if (b.has("signature")) a.addProperty("signature", str(b, "signature"));
        return ok(true);
    }

    private static Object uploadAvatar(BackendServer.Request r) {
        String body = new String(r.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"loginName\"\\r\\n(?:[^\\r\\n]*\\r\\n)*?\\r\\n([^\\r\\n]*)").matcher(body);
        JsonObject a = m.find() ? ACCOUNTS.get(m.group(1).trim()) : null;
        if (a == null) return fail("60002", "请先登录");
        String url = "https://static.transit.example/avatar/" + str(a, "loginAccountId") + "_" + SEQ.incrementAndGet() + ".png";
        a.addProperty("avatar", url);
        return ok(url);
    }

    // ---------------------------------------------------------------- sign-in, missions

    private static Set<String> signed(JsonObject a) {
        return SIGNED.computeIfAbsent(str(a, "loginAccountId"), k -> new LinkedHashSet<>());
    }

    private static Set<String> joined(JsonObject a) {
        return JOINED.computeIfAbsent(str(a, "loginAccountId"), k -> new LinkedHashSet<>());
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    private static Object checkIn(BackendServer.Request r) {
        JsonObject a = account(r);
        if (a == null) return fail("60002", "请先登录");
        if (!signed(a).add(day(0))) return fail("40010", "今天已经签到过了");
        JsonObject block = new JsonObject();
        block.addProperty("title", "签到成功");
        block.addProperty("description", "获得" + DATA.get("signScore").getAsInt() + "积分");
        return ok(block);
    }

    /** This week Monday to Sunday: which days are signed. */
    private static Object signDetail(BackendServer.Request r) {
        JsonObject a = account(r);
        Set<String> days = a == null ? new LinkedHashSet<>() : signed(a);
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        JsonArray week = new JsonArray();
        int signedDays = 0;
        for (int i = 0; i < 7; i++) {
            String d = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
            JsonObject o = new JsonObject();
            o.addProperty("date", d);
            o.addProperty("dayIndex", String.valueOf(i + 1));
            o.addProperty("score", DATA.get("signScore").getAsInt());
            o.addProperty("signIn", days.contains(d));
            if (days.contains(d)) signedDays++;
            week.add(o);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("monthSignInCount", signedDays);
        o.add("signInWeekDtoList", week);
        return ok(o);
    }

    private static Object joinActivity(BackendServer.Request r) {
        JsonObject a = account(r);
        JsonObject o = new JsonObject();
        if (a == null) {
            o.addProperty("receiveSuc", false);
            o.addProperty("code", "60002");
            o.addProperty("message", "请先登录");
            return ok(o);
        }
        boolean added = joined(a).add(str(r, "activetyId"));
        o.addProperty("receiveSuc", added);
        o.addProperty("code", added ? "0" : "40011");
        o.addProperty("message", added ? "领取成功" : "已经领取过了");
        return ok(o);
    }

    /** Level of the ride mission: joined or not, and this month's rides against the level's goal. */
    private static Object missionLevel(BackendServer.Request r) {
        JsonObject a = account(r);
        JsonObject level = DATA.getAsJsonObject("missionLevel").deepCopy();
        boolean in = a != null && joined(a).contains(str(r, "activetyId"));
        level.addProperty("activityStatus", in ? "1" : "0");
        String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
        int rides = 0;
        for (JsonElement e : DATA.getAsJsonArray("records")) {
            if (str(e.getAsJsonObject(), "actualOrderTime").startsWith(month)) rides++;
        }
        level.addProperty("useTimes", in ? rides : 0);
        return ok(level);
    }

    // ---------------------------------------------------------------- home

    /**
     * The seeded city of an appKey (the first when none has it). The seeds are as the app's CityInfo
     * reads them: a whole city has no areaCode (a district would), areaShort is its phone code,
     * citycode its adcode.
     */
    private static JsonObject city(String appKey) {
        for (JsonElement e : DATA.getAsJsonArray("cities")) {
            if (str(e.getAsJsonObject(), "appKey").equals(appKey)) return e.getAsJsonObject();
        }
        return DATA.getAsJsonArray("cities").get(0).getAsJsonObject();
    }

    private static Object serviceConfig(BackendServer.Request r) {
        JsonObject c = city(str(r, "appKey"));
        JsonObject config = DATA.getAsJsonObject("serviceConfig").deepCopy();
        JsonObject header = config.getAsJsonObject("MODE1");
        header.addProperty("cityName", str(c, "city"));
        header.addProperty("messageCount", messages(r).size());
        return ok(config);
    }

    private static List<JsonObject> messages(BackendServer.Request r) {
        List<JsonObject> out = new ArrayList<>();
        String appKey = str(r, "appKey");
        for (JsonElement e : DATA.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "appKey").isEmpty() || str(m, "appKey").equals(appKey)) out.add(m);
        }
        return out;
    }

    /** Each message as the JSON text the app parses by its messageType. */
    private static Object messageList(BackendServer.Request r) {
        List<String> out = new ArrayList<>();
        JsonObject a = account(r);
        for (JsonObject m : messages(r)) {
            if (m.get("messageType").getAsInt() == 1 && a == null) continue;
            out.add(m.toString());
        }
        return ok(out);
    }

    private static Object messageCenter(BackendServer.Request r) {
        return ok(page(DATA.getAsJsonArray("messageCenter"), num(r, "page", 1), 10));
    }

    // ---------------------------------------------------------------- card wallet

    /** The user's cards: the card types of the codes-and-cards part that the user has received. */
    private static JsonArray cardList(BackendServer.Request r) {
        JsonArray out = new JsonArray();
        try {
            Method m = InsidecodeEndpoints.class.getDeclaredMethod("cardTypeList", BackendServer.Request.class);
            m.setAccessible(true);
            Object reply = m.invoke(null, r);
            Object data = reply instanceof Map ? ((Map<?, ?>) reply).get("data") : null;
            if (data instanceof JsonArray) {
                for (JsonElement e : (JsonArray) data) {
                    if (e.getAsJsonObject().has("cardStatus") && e.getAsJsonObject().get("cardStatus").getAsInt() == 1) out.add(e);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException | NoClassDefFoundError e) {
            // the codes-and-cards part is absent: no cards
        }
        return out;
    }

    private static JsonArray coupons(BackendServer.Request r) {
        JsonArray all = new JsonArray();
        JsonObject a = account(r);
        if (a != null) {
            List<JsonObject> mine = REDEEMED.getOrDefault(str(a, "loginAccountId"), new ArrayList<>());
            for (int i = mine.size() - 1; i >= 0; i--) all.add(mine.get(i));
        }
        all.addAll(DATA.getAsJsonArray("coupons").deepCopy());
        String status = str(r, "couponStatus");
        if (status.isEmpty()) return all;
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (str(e.getAsJsonObject(), "couponStatus").equals(status)) out.add(e);
        }
        return out;
    }

    private static Object exchange(BackendServer.Request r) {
        JsonObject a = account(r);
        if (a == null) return fail("60002", "请先登录");
        JsonObject codes = DATA.getAsJsonObject("exchangeCodes");
        String code = str(r, "exchangeCode");
        if (!codes.has(code)) return fail("40020", "兑换码无效");
        List<JsonObject> mine = REDEEMED.computeIfAbsent(str(a, "loginAccountId"), k -> new ArrayList<>());
        for (JsonObject c : mine) {
            if (code.equals(str(c, "thirdExchangecode"))) return fail("40021", "兑换码已使用");
        }
        JsonObject coupon = codes.getAsJsonObject(code).deepCopy();
        coupon.addProperty("couponId", "C" + SEQ.incrementAndGet());
        coupon.addProperty("userId", str(a, "loginAccountId"));
        coupon.addProperty("thirdExchangecode", code);
        mine.add(coupon);
        return ok(true);
    }

    // ---------------------------------------------------------------- ride records

    /** Records of the month queryMonth names ("yyyy-MM-dd", any day of it; empty = all), newest first, 10 a page. */
    private static Object orderList(BackendServer.Request r) {
        String month = str(r, "queryMonth");
        month = month.length() >= 7 ? month.substring(0, 7) : "";
        JsonArray sel = new JsonArray();
        for (JsonElement e : DATA.getAsJsonArray("records")) {
            if (month.isEmpty() || str(e.getAsJsonObject(), "actualOrderTime").startsWith(month)) sel.add(e);
        }
        return ok(page(sel, num(r, "pageNum", 1), 10));
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject paged(JsonArray all, BackendServer.Request r) {
        JsonObject o = new JsonObject();
        o.add("list", page(all, num(r, "current", 1), num(r, "size", 10)));
        o.addProperty("total", all.size());
        return o;
    }

    private static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        if (all == null) return out;
        for (int i = Math.max(0, page - 1) * size; i < all.size() && out.size() < size; i++) out.add(all.get(i));
        return out;
    }

    private static int num(BackendServer.Request r, String name, int dflt) {
        try {
            return Integer.parseInt(str(r, name));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String str(BackendServer.Request r, String name) {
        String v = r.param(name);
        return v == null ? "" : v;
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull()
                ? (o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : o.get(name).toString()) : "";
    }
}
