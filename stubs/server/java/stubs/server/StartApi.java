// Stand-in for the app's servers: what the start chain and the background services call (risk registration, launch
// and position config, server time, A/B config, version check, push registration, log and analytics uploads).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SplashActivity sends FenKongRequest (risk registration: device_id, df_id) and OperateRequest (launchapp, and
 * position/config for the home pop-ups); both are recorded per device. Time stamps are the server's clock.
 * Push registration keeps the device and its settings; log uploads and analytics records are kept in the store.
 */
final class StartApi {
    private StartApi() {}

    /** device id -> what it registered (risk id, push settings). */
    static final Map<String, Map<String, String>> DEVICES = new LinkedHashMap<>();

    /** A parameter whatever the case of its name (the push servants send DeviceId, deviceId, ...). */
    static String param(Req r, String name, String fallback) {
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && e.getValue() != null && !e.getValue().isEmpty()) return e.getValue();
        }
        return fallback;
    }

    static void register(AppServer s) {
        AppServer.Handler risk = r -> {
            synchronized (DEVICES) {
                String device = r.get("device_id", r.get("deviceid", ""));
                Map<String, String> d = DEVICES.computeIfAbsent(device, k -> new LinkedHashMap<>());
                d.put("risk." + r.path.substring(r.path.lastIndexOf('/') + 1), r.get("df_id", r.get("token", "")));
                return J.obj("id", DEVICES.size(), "time", J.time(System.currentTimeMillis()), "friend", 0);
            }
        };
        s.route("/fp/v1.0/app/senddf", risk);
        s.route("/fp/v1.0/app/send", risk);
        s.route("/openapi/appconfig/api/config/launchapp", r -> AppServer.GSON.toJson(J.obj(
                "creditActivityNavScheme", null, "review", "0", "navigations", new ArrayList<>())));
        s.route("/api/position/config", r -> J.obj("alert", new ArrayList<>(), "start", new ArrayList<>()));
        // the server's clock (the machine's, moved by the store's clock offset)
        s.route("/api/common/timestamp", r -> String.valueOf(s.store.now()));
        s.route("/comm_v1.0.0/mobile/timestamp.ashx", r -> J.obj("timestamp", String.valueOf(s.store.now() / 1000)));
        // the A/B config (AHABTesting through lib/abtest ABTestServant): each experiment the store keeps, with the
        // version this device falls in; without a device id there is no split, so nothing is answered
        s.route("/abapi/abTest", r -> {
            synchronized (s.store) {
                String device = r.get("deviceid", "");
                List<Object> items = new ArrayList<>();
                if (!device.isEmpty()) {
                    for (String variable : s.store.experiments.keySet()) {
                        items.add(J.obj("variable", variable, "version", s.store.abVersion(variable, device)));
                    }
                }
                return AppServer.Resp.json(J.obj("returncode", 0, "message", "", "resultlist", items));
            }
        });
        // UMS analytics (ums EventController, CacheUtil): a JSON body of record arrays by type, kept by the store
        AppServer.Handler collect = r -> {
            JsonObject body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
            int n = 0;
            synchronized (s.store) {
                for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                    if (!e.getValue().isJsonArray()) continue;
                    for (JsonElement item : e.getValue().getAsJsonArray()) {
                        if (!item.isJsonObject()) continue;
                        Map<String, Object> m = new LinkedHashMap<>();
                        for (Map.Entry<String, JsonElement> f : item.getAsJsonObject().entrySet()) {
                            m.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
                        }
                        m.put("type", e.getKey());
                        s.store.analytics.add(m);
                        n++;
                    }
                }
            }
            return AppServer.Resp.json(J.obj("returncode", 0, "message", "ok", "count", n));
        };
        s.route("data-collect.example", "/collect/postlog", collect);
        s.route("data-collect.example", "/collect/realtime", collect);
        // the flags the SDK refreshes: abflag says whether this device is in any experiment's non-first version
        s.route("data-collect.example", "/collect/abflag", r -> {
            synchronized (s.store) {
                String device = r.get("deviceid", "");
                boolean in = false;
                for (Map.Entry<String, List<String>> e : s.store.experiments.entrySet()) {
                    in |= !device.isEmpty() && !e.getValue().get(0).equals(s.store.abVersion(e.getKey(), device));
                }
                return AppServer.Resp.json(J.obj("flag", in ? "1" : "0"));
            }
        });
        s.route("data-collect.example", "/collect/grayflag", r -> AppServer.Resp.json(J.obj("flag", "0")));
        s.route("/openapi/appconfig/ab/report", r -> "");
        s.route("/api/about/list", r -> J.obj(
                "legal_notices_h5_url", "https://h5.videoapp.example/legalNotices/index.html",
                "privacy_policy_h5_url", "https://h5.videoapp.example/app/privacyPolicy/index.html",
                "user_agreement_h5_url", "https://h5.videoapp.example/app/userProtocol/index.html",
                "business_license_h5_url", "https://h5.videoapp.example/businessLicense/index.html",
                "service_platform_h5_url", "https://h5.videoapp.example/app/ServiceAgreement/index.html"));
        // mainlib CheckVersionServant / AlertServant: no newer version, no pop-up alerts
        s.route("/set_v7.5.0/mobile/checkupdate", r -> J.obj("updateinfo", J.obj("title", "", "isupdate", 0, "content", "",
                "downloadurl", "", "newversion", r.get("v", r.get("version", "")))));
        s.route("/mobilefast/getprompt", r -> J.obj("alertlist", new ArrayList<>()));
        s.route("/user/appnotice", r -> J.obj("alertlist", new ArrayList<>()));
        s.route("/api/version/check", r -> J.obj("update_available", false, "jumpurl", "", "jumptype", 0,
                "latestversion", r.get("version", "")));
        // push registration (pushsdk servants): per device (DeviceId), its token and type, and the push settings
        // (AllowSystem, AllowPerson, StartTime, EndTime) that reg and batchsave answer as {list: [settings]}
        AppServer.Handler push = r -> {
            synchronized (DEVICES) {
                String device = param(r, "deviceid", param(r, "did", param(r, "device_id", "")));
                Map<String, String> d = DEVICES.computeIfAbsent(device, k -> new LinkedHashMap<>());
                if (r.path.endsWith("/unreg")) {
                    d.remove("push");
                    return "";
                }
                if (r.path.endsWith("/reg")) {
                    d.put("push", param(r, "deviceToken", "1"));
                    d.put("push.type", param(r, "deviceType", ""));
                    if (param(r, "sys", null) != null) d.put("push.AllowSystem", param(r, "sys", "1"));
                    if (param(r, "user", null) != null) d.put("push.AllowPerson", param(r, "user", "1"));
                } else {
                    for (Map.Entry<String, String> e : r.params.entrySet()) d.put("push." + e.getKey(), e.getValue());
                }
                if (!r.path.endsWith("/reg") && !r.path.endsWith("/batchsave")) return "";
                return J.obj("list", J.list(J.obj(
                        "AllowSystem", VideoApi.toInt(d.getOrDefault("push.AllowSystem", "1")),
                        "AllowPerson", VideoApi.toInt(d.getOrDefault("push.AllowPerson", "1")),
                        "StartTime", VideoApi.toInt(d.getOrDefault("push.StartTime", "0")),
                        "EndTime", VideoApi.toInt(d.getOrDefault("push.EndTime", "0")))));
            }
        };
        s.route("/user/reg", push);
        s.route("/user/unreg", push);
        s.route("/user/clientsetting/batchsave", push);
        // a pushed message's arrival report (PushCountServant): counted per message id
        s.route("/history/postmessage", r -> {
            synchronized (DEVICES) {
                Map<String, String> d = DEVICES.computeIfAbsent(param(r, "deviceid", ""), k -> new LinkedHashMap<>());
                d.merge("arrived." + param(r, "oid", ""), "1", (a, b) -> String.valueOf(VideoApi.toInt(a) + 1));
                return "";
            }
        });
        s.route("/openapi/gy-messagecenter-api/public/did_ref/pushConfirm", push);
        // log uploads (the log systems' reporters, app logs): each kept with its path, form values and batch mode
        AppServer.Handler log = r -> {
            synchronized (s.store) {
                Map<String, Object> entry = new LinkedHashMap<>();
                for (Map.Entry<String, String> p : r.params.entrySet()) {
                    // the legacy reporter percent-encodes its whole form body, "=" included: one key, no value
                    int eq = p.getKey().indexOf('=');
                    if (eq > 0 && p.getValue().isEmpty()) entry.put(p.getKey().substring(0, eq), p.getKey().substring(eq + 1));
                    else entry.put(p.getKey(), p.getValue());
                }
                entry.put("path", r.path);
                entry.put("mode", r.headers.getOrDefault("mode", ""));
                s.store.logs.add(entry);
            }
            return "";
        };
        for (String p : new String[]{"/app/analyze/trace", "/app/analyze/performance", "/app/analyze/sendlog",
                "/openapi/applog-api/log/commit", "/api/custom/logReporting", "/collect/main/login"}) {
            s.route(p, log);
        }
    }
}
