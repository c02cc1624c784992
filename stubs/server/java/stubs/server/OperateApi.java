// Stand-in for the app's servers: operations config and activities (the UI config of the bottom tabs, the credit
// tasks, the home pendant, the H5 activities' watch tasks, the province list, the H5 pages the app opens in its
// browser).
package stubs.server;

import stubs.server.Store.User;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <ul>
 * <li>appconfig getUIConfig (svideo RemoteFileRequest, StringResultParser, RemoteFileUtils): the result is the array
 * of RemoteFileResultBean the store keeps ({@link Store#uiConfig}); each entry's configMD5 is the md5 of its
 * navigations, so a changed tab config reads as changed. No zip is offered (empty materialUrl and md5).</li>
 * <li>credit_task/task_init (lib/integral VideoPlayTimingManager, GsonParser of TaskInitListBean): per task code the
 * store keeps ({@link Store#creditTasks}), a UserTaskBean with this viewer's state today; task_commit (taskcode,
 * videoTotalSeconds for view_video) records a report and answers its UserTaskBean: taskStatus 0 credits given,
 * 1 credits given and the daily cap reached, 2 already done today (no credits), 3 recorded without credits (a
 * view_video report that adds no watched time). redbag_rain_video (VideoPlayRedBagRainManager) also carries its
 * interval as taskIntervalSeconds, the rain's timer.</li>
 * <li>gy-banners-api banners/fetch (svideo HomePageFragment.requestActivityFloat, FloatListBean): the store's pendants
 * ({@link Store#pendants}) of the bizTypeCode whose startTime..endTime holds now, as {floating: [FloatingBean]}.</li>
 * <li>task/task_video_commit (svideo VideoDetailsFragment's countdown float, CountDownRequestListener): records the
 * H5 activity's watch task (taskId) as done for the viewer ({@link Store#watchTasksDone}); result 1, done.</li>
 * <li>credit_daily_draw check_user_daily_invite / close_user_daily_invite (VideoPlayTimingManager, UserHelperActivity):
 * the day's draw codes (the first check of the day, each credit task done to its cap), isNew 1 until closed that
 * day.</li>
 * <li>news/province (mainlib location AreaServant): the provinces and cities of the store's cities.</li>
 * <li>Pages of the H5 hosts (h5.videoapp.example, h5.app.example): a small HTML page titled by its path.</li>
 * <li>data-collect.example/collect/config (the UMS SDK's session config): kept per device; nothing parses it.</li>
 * </ul>
 */
final class OperateApi {
    private OperateApi() {}

    static void register(AppServer s) {
        Store st = s.store;
        s.route("/openapi/appconfig/api/config/getUIConfig", r -> {
            synchronized (st) {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> c : st.uiConfig) {
                    Map<String, Object> m = new LinkedHashMap<>(c);
                    m.put("configMD5", md5(AppServer.GSON.toJson(c.get("navigations"))));
                    out.add(m);
                }
                return out;
            }
        });
        s.route("/openapi/activity-api/credit_task/task_init", r -> {
            synchronized (st) {
                String who = who(st, r);
                if (who == null) return AppServer.Resp.error(401, "not signed in");
                Map<String, Object> out = new LinkedHashMap<>();
                for (String code : st.creditTasks.keySet()) {
                    int done = st.creditDone.getOrDefault(today(who, code), 0);
                    out.put(code, task(st, who, code, 0, done >= st.creditTasks.get(code)[2] ? "1" : "0"));
                }
                return out;
            }
        });
        s.route("/openapi/activity-api/credit_task/task_commit", r -> {
            synchronized (st) {
                String who = who(st, r);
                if (who == null) return AppServer.Resp.error(401, "not signed in");
                String code = r.get("taskcode", "");
                int[] t = st.creditTasks.get(code);
                if (t == null) return AppServer.Resp.error(404, "no such task: " + code);
                if ("view_video".equals(code)) {
                    String key = today(who, "seconds");
                    int before = st.creditDone.getOrDefault(key, 0);
                    int sent = r.getInt("videoTotalSeconds", 0);
                    if (sent <= before) return task(st, who, code, 0, "3");
                    st.creditDone.put(key, sent);
                }
                String key = today(who, code);
                int done = st.creditDone.getOrDefault(key, 0);
                if (done >= t[2]) return task(st, who, code, 0, "2");
                st.creditDone.put(key, done + 1);
                st.creditTotal.merge(who, t[0], Integer::sum);
                return task(st, who, code, t[0], done + 1 >= t[2] ? "1" : "0");
            }
        });
        // the daily draw (checkUserDailyInvite, UserHelperActivity): the user's draw codes of today, one for the first
        // check of the day and one per credit task whose daily cap was reached; isNew until the pop-up is closed today
        s.route("/openapi/activity-api/credit_daily_draw/check_user_daily_invite", r -> {
            synchronized (st) {
                String who = who(st, r);
                if (who == null) return AppServer.Resp.error(401, "not signed in");
                st.creditDone.putIfAbsent(today(who, "draw.checkin"), 1);
                List<Object> codes = new ArrayList<>();
                codes.add(drawCode(who, "checkin", "每日签到", "1"));
                for (Map.Entry<String, int[]> t : st.creditTasks.entrySet()) {
                    if (st.creditDone.getOrDefault(today(who, t.getKey()), 0) >= t.getValue()[2]) {
                        codes.add(drawCode(who, t.getKey(), "任务完成", "2"));
                    }
                }
                boolean closed = st.creditDone.containsKey(today(who, "draw.closed"));
                return J.obj("drawCodeList", codes, "isNew", closed ? 0 : 1,
                        "linkUrl", "https://h5.videoapp.example/app/activity/index.html");
            }
        });
        s.route("/openapi/activity-api/credit_daily_draw/close_user_daily_invite", r -> {
            synchronized (st) {
                String who = who(st, r);
                if (who == null) return AppServer.Resp.error(401, "not signed in");
                st.creditDone.put(today(who, "draw.closed"), 1);
                return 1;
            }
        });
        s.route("/openapi/gy-banners-api/public/banners/fetch", r -> {
            synchronized (st) {
                String now = J.time(st.now());
                List<Object> floating = new ArrayList<>();
                for (Map<String, Object> p : st.pendants.getOrDefault(r.get("bizTypeCode", ""), new ArrayList<>())) {
                    boolean on = now.compareTo((String) p.get("startTime")) >= 0 && now.compareTo((String) p.get("endTime")) <= 0;
                    if (on) floating.add(p);
                }
                return J.obj("floating", floating);
            }
        });
        s.route("/openapi/activity-api/task/task_video_commit", r -> {
            synchronized (st) {
                int task = r.getInt("taskId", 0);
                String who = st.viewerKey(r);
                if (task <= 0 || who == null) return AppServer.Resp.error(400, "no taskId or viewer");
                st.watchTasksDone.computeIfAbsent(who, k -> new java.util.LinkedHashSet<>()).add(task);
                return 1;
            }
        });
        s.routePrefix("/comm_v1.0.0/news/province", r -> {
            Map<String, Map<String, Object>> provinces = new LinkedHashMap<>();
            for (String[] c : Store.CITIES) {
                Map<String, Object> p = provinces.computeIfAbsent(c[2], k -> J.obj("id", k, "name", c[1],
                        "firstletter", c[1].substring(0, 1), "citys", new ArrayList<>()));
                @SuppressWarnings("unchecked") List<Object> cities = (List<Object>) p.get("citys");
                cities.add(J.obj("id", c[0], "name", c[1], "firstletter", c[1].substring(0, 1), "county", new ArrayList<>()));
            }
            return J.obj("timestamp", st.now() / 1000, "provinces", new ArrayList<>(provinces.values()));
        });
        s.route("data-collect.example", "/collect/config", r -> {
            synchronized (StartApi.DEVICES) {
                StartApi.DEVICES.computeIfAbsent(r.get("deviceid", ""), k -> new LinkedHashMap<>())
                        .put("collect.config", r.get("appkey", ""));
            }
            return J.obj();
        });
    }

    static boolean servesHost(String host) {
        return host.equals("h5.videoapp.example") || host.equals("h5.app.example");
    }

    /** A page of the H5 hosts: titled by its path ("/app/userProtocol/index.html" is "app userProtocol"). */
    static Object page(Req r) {
        String title = r.path.replaceAll("/index\\.html$|\\.html$", "").replaceAll("^/+", "").replace('/', ' ');
        if (title.isEmpty()) title = r.host;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>";
        return new AppServer.Resp("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Credits count for the signed-in user (the uid the request sends when no ticket matches), else none. */
    private static String who(Store st, Req r) {
        User u = st.userOf(r);
        if (u != null) return "u" + u.id;
        String uid = r.get("uid", r.get("_uid", "0"));
        return uid.isEmpty() || uid.equals("0") || st.users.get(VideoApi.toInt(uid)) == null ? null : "u" + uid;
    }

    private static String today(String who, String what) {
        return J.time(System.currentTimeMillis()).substring(0, 10) + "|" + who + "|" + what;
    }

    /** A draw code: fixed for the viewer, the day and what earned it. */
    private static Map<String, Object> drawCode(String who, String what, String source, String type) {
        String code = Integer.toHexString(today(who, what).hashCode()).toUpperCase();
        return J.obj("drawCode", code, "source", source, "sourceType", type);
    }

    /** One UserTaskBean: credits this answer gives, the task's interval, status and this viewer's watched seconds. */
    private static Map<String, Object> task(Store st, String who, String code, int credits, String status) {
        int[] t = st.creditTasks.get(code);
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        return J.obj("credits", credits, "intervalSeconds", t[1], "taskStatus", status,
                "videoTotalSeconds", st.creditDone.getOrDefault(today(who, "seconds"), 0),
                "linkUrl", "autosvideo://insidebrowser?isnav=1&url=https%3A%2F%2Fh5.videoapp.example%2Fapp%2Fcredit%2Findex.html",
                "viewCarSeconds", null, "taskEndTime", end.getTimeInMillis() / 1000,
                "taskIntervalSeconds", "redbag_rain_video".equals(code) ? t[1] : null);
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
