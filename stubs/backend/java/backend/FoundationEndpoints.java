/*
 * Stand-in for the foundation's own server calls (common.api.net): the task score report
 * (TaskService.scoreReport) and the page-view upload (AnalyticsService.uploadAnalytics).
 * Task scores come from data/foundation.json; the scores each account has earned and the
 * uploaded page views live in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FoundationEndpoints {
    private static final JsonObject DATA = BackendServer.loadJson("foundation.json");
    /** account (loginAccountId, or appKey when not logged in) -> task type -> times reported */
    private static final Map<String, Map<Integer, Integer>> TASKS = new ConcurrentHashMap<>();
    private static final List<JsonObject> PAGE_VIEWS = new ArrayList<>();

    public static void register(BackendServer s) {
        // a new server starts with the seed alone
        TASKS.clear();
        PAGE_VIEWS.clear();
        s.route("/app/v1/bus/activity/scoreReport", FoundationEndpoints::scoreReport);
        s.route("/app/v1/common/uploadPVInfo", FoundationEndpoints::uploadPVInfo);
    }

    private static Object scoreReport(BackendServer.Request req) {
        JsonObject body = req.json();
        if (!body.has("scoreType") || !body.get("scoreType").isJsonPrimitive()) {
            return BackendServer.fail("40001", "缺少任务类型");
        }
        int type = body.get("scoreType").getAsInt();
        JsonObject scores = DATA.has("taskScores") ? DATA.getAsJsonObject("taskScores") : new JsonObject();
        if (!scores.has(String.valueOf(type))) {
            return BackendServer.fail("40001", "未知任务类型");
        }
        String account = str(body, "loginAccountId");
        if (account.isEmpty()) {
            account = "appKey:" + str(body, "appKey");
        }
        Map<Integer, Integer> done = TASKS.computeIfAbsent(account, k -> new ConcurrentHashMap<>());
        synchronized (done) {
            if (done.containsKey(type) && onceTasks().contains(type)) {
                return BackendServer.fail("40002", "任务已完成");
            }
            done.merge(type, 1, Integer::sum);
            int total = 0;
            for (Map.Entry<Integer, Integer> e : done.entrySet()) {
                total += scores.get(String.valueOf(e.getKey())).getAsInt() * e.getValue();
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("scoreType", type);
            data.put("score", scores.get(String.valueOf(type)).getAsInt());
            data.put("totalScore", total);
            return BackendServer.ok(data);
        }
    }

    private static Object uploadPVInfo(BackendServer.Request req) {
        JsonElement data = req.json().get("data");
        if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() == 0) {
            return BackendServer.fail("40003", "没有访问记录");
        }
        JsonArray items = data.getAsJsonArray();
        int accepted = 0;
        synchronized (PAGE_VIEWS) {
            for (JsonElement e : items) {
                if (e.isJsonObject()) {
                    PAGE_VIEWS.add(e.getAsJsonObject());
                    accepted++;
                }
            }
        }
        // data: how many records of this upload were kept, as the app's XiaomaResponseBody<String>
        return BackendServer.ok(String.valueOf(accepted));
    }

    private static Set<Integer> onceTasks() {
        Set<Integer> once = new java.util.HashSet<>();
        if (DATA.has("onceTasks")) {
            for (JsonElement e : DATA.getAsJsonArray("onceTasks")) {
                once.add(e.getAsInt());
            }
        }
        return once;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
