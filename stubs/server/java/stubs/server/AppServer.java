// Stand-in for the app's servers: one in-process HTTP/HTTPS server answering every *.example host the app calls.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

/**
 * The app's servers, rebuilt small: data in memory ({@link Store}), answers made from it by the endpoint groups
 * ({@link StartApi}, {@link VideoApi}, {@link AccountApi}, {@link CarApi}, {@link CarShopApi}, {@link MessageApi},
 * {@link ChatApi}, {@link Media}).
 *
 * <p>{@link #start()} (idempotent) listens on ports 80 and 443 of a loopback address (127.0.0.1, or a random
 * 127.x.y.1 when another process holds those), writes the hosts file named by -Djdk.net.hosts.file (every host of
 * {@link Hosts} to that address) and the trust store named by -Djavax.net.ssl.trustStore (its self-signed
 * certificate). Without those properties it sets them itself, to files under target/server.
 * Plain-http requests to fixed IP addresses (the HttpDNS queries) arrive through -Dhttp.proxyHost=
 * {@value Hosts#PROXY} -Dhttp.proxyPort=80, and are refused.
 */
public final class AppServer {
    /** One endpoint: returns a {@link Resp} or any object, sent as the result of a success envelope. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static AppServer running;

    public final Store store = new Store();
    private final Map<String, Handler> byPath = new LinkedHashMap<>();
    private final Map<String, Handler> byHostPath = new LinkedHashMap<>();
    private final Map<String, Handler> byPrefix = new LinkedHashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private ChatApi chat;
    private ExecutorService pool;
    private String address;

    /** JVM-wide: stops the running stand-in, whichever class loader (Robolectric's sandbox or the test's) started it. */
    private static final String ACTIVE = "stand-in.server.active";
    /** JVM-wide: the first three parts of the loopback address the last stand-in listened on ("127.x.y."). */
    private static final String BASE = "stand-in.server.base";
    private final Runnable stopper = this::stop;

    /**
     * Starts the stand-in; later calls return the running one. One runs per JVM: a copy of these classes in another
     * class loader (Robolectric loads its own) that started one is stopped first, so ports and data stay single.
     */
    public static synchronized AppServer start() {
        Object active = System.getProperties().get(ACTIVE);
        if (running != null && active == running.stopper) return running;
        if (active instanceof Runnable) ((Runnable) active).run();
        AppServer s = new AppServer();
        try {
            s.open();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        running = s;
        System.getProperties().put(ACTIVE, s.stopper);
        return s;
    }

    public static synchronized AppServer get() {
        return running;
    }

    ChatApi chat() {
        return chat;
    }

    /** The loopback address the hosts file points at. */
    public String address() {
        return address;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (chat != null) chat.close();
        if (pool != null) pool.shutdownNow();
        synchronized (AppServer.class) {
            if (running == this) running = null;
        }
        System.getProperties().remove(ACTIVE, stopper);
    }

    void route(String path, Handler h) {
        byPath.put(path.toLowerCase(), h);
    }

    /** For paths that carry their parameters (".../spec-pm2-ss101-t1.json": pm=2, ss=101, t=1), added to the request's. */
    void routePrefix(String prefix, Handler h) {
        byPrefix.put(prefix.toLowerCase(), h);
    }

    void route(String host, String path, Handler h) {
        byHostPath.put(host + path.toLowerCase(), h);
    }

    private void open() throws Exception {
        File dir = new File(System.getProperty("stand-in.dir", "target/server"));
        File hostsFile = new File(prop("jdk.net.hosts.file", new File(dir, "hosts").getPath()));
        File trust = new File(prop("javax.net.ssl.trustStore", new File(dir, "trust.p12").getPath()));
        prop("javax.net.ssl.trustStorePassword", Tls.PASSWORD);
        prop("javax.net.ssl.trustStoreType", "PKCS12");
        prop("http.proxyHost", Hosts.PROXY);
        prop("http.proxyPort", "80");
        SSLContext ssl = Tls.make(dir, trust);

        StartApi.register(this);
        VideoApi.register(this);
        AccountApi.register(this);
        CarApi.register(this);
        PublishApi.register(this);
        MessageApi.register(this);
        OperateApi.register(this);
        Media.register(this);

        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        // a restart in this JVM takes the address the last one had: the JVM caches the names it resolved
        String base = System.getProperty(BASE, "127.0.0.");
        Random random = new Random();
        for (int attempt = 0; ; attempt++) {
            try {
                bind(base + "1", ssl);
                chat = new ChatApi(this, new InetSocketAddress(InetAddress.getByName(base + "2"), 443), ssl);
                break;
            } catch (BindException e) {
                if (http != null) http.stop(0);
                if (https != null) https.stop(0);
                http = null;
                https = null;
                if (attempt > 20) throw e;
                base = "127." + (1 + random.nextInt(250)) + "." + (1 + random.nextInt(250)) + ".";
            }
        }
        address = base + "1";
        System.setProperty(BASE, base);
        ChatApi.register(this);
        Hosts.write(hostsFile, address, base + "2");
        System.out.println("stand-in server: hosts at " + address + " (" + hostsFile + "), trust store " + trust);
    }

    private void bind(String ip, SSLContext ssl) throws IOException {
        InetAddress a = InetAddress.getByName(ip);
        http = HttpServer.create(new InetSocketAddress(a, 80), 64);
        https = HttpsServer.create(new InetSocketAddress(a, 443), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::serve);
        https.createContext("/", this::serve);
        http.setExecutor(pool);
        https.setExecutor(pool);
        http.start();
        https.start();
    }

    private static String prop(String key, String fallback) {
        String v = System.getProperty(key);
        if (v == null || v.isEmpty()) {
            System.setProperty(key, fallback);
            return fallback;
        }
        return v;
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        Req r = null;
        try {
            r = new Req(ex);
            resp = dispatch(r);
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.error(500, "stand-in error: " + e);
            resp.status = 500;
        }
        byte[] body = resp.body;
        ex.getResponseHeaders().set("Content-Type", resp.type);
        for (Map.Entry<String, String> h : resp.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(resp.status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
        if (resp.after != null) resp.after.run();
    }

    Resp dispatch(Req r) throws Exception {
        Handler h = byHostPath.get(r.host + r.path.toLowerCase());
        if (h == null) h = byPath.get(r.path.toLowerCase());
        if (h == null) {
            for (Map.Entry<String, Handler> e : byPrefix.entrySet()) {
                if (!r.path.toLowerCase().startsWith(e.getKey())) continue;
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("-([a-z]+)(\\d+)").matcher(r.path.substring(e.getKey().length()));
                while (m.find()) r.params.putIfAbsent(m.group(1), m.group(2));
                h = e.getValue();
                break;
            }
        }
        if (h == null && Media.servesHost(r.host)) h = Media::serve;
        if (h == null && OperateApi.servesHost(r.host)) h = OperateApi::page;
        if (h == null && !r.host.endsWith(".example") && !r.host.endsWith(".com.cn")) {
            // a fixed IP address reached through the proxy setting (HttpDNS): refused, the app falls back to the hosts file
            Resp no = Resp.text("");
            no.status = 403;
            return no;
        }
        if (h == null) {
            System.err.println("stand-in server: nothing here for " + r.method + " " + r.host + r.path);
            Resp no = Resp.error(404, "not served by the stand-in");
            no.status = 404;
            return no;
        }
        Object out = h.handle(r);
        Resp resp = out instanceof Resp ? (Resp) out : Resp.ok(out);
        // -Dstand-in.log=true: each request answered, with the returncode of a refusal
        if (Boolean.getBoolean("stand-in.log")) {
            String head = new String(resp.body, 0, Math.min(resp.body.length, 80), StandardCharsets.UTF_8);
            System.out.println("stand-in server: " + r.method + " " + r.host + r.path + " " + resp.status
                    + (head.startsWith("{\"returncode\":") && !head.startsWith("{\"returncode\":0") ? " " + head : ""));
        }
        return resp;
    }

    /** One HTTP answer. */
    public static final class Resp {
        int status = 200;
        String type;
        byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();
        /** Run once the answer is sent (a push that should follow the answer). */
        Runnable after;

        Resp(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        /** The app's envelope: returncode 0, the result. */
        static Resp ok(Object result) {
            return json(envelope(result));
        }

        /** The success envelope, for answers that add fields beside the result. */
        static Map<String, Object> envelope(Object result) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("returncode", 0);
            m.put("message", "success");
            m.put("result", result);
            return m;
        }

        /** The app's envelope with a non-zero returncode (HTTP 200, as the app reads refusals from the body). */
        static Resp error(int code, String message) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("returncode", code);
            m.put("message", message);
            m.put("result", null);
            return json(m);
        }

        static Resp json(Object o) {
            return new Resp("application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Resp text(String s) {
            return new Resp("text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }
}
