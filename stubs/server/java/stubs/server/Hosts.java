// Stand-in for the app's servers: the *.example host names the app's code calls, all pointed at this machine.
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every host name the app's sources use (grep of src/main/java, src/main/res and the manifest for *.example, and the
 * app's own calbedor.com.cn names the car code still uses), plus the host the stand-in serves its video files from.
 * Third-party hosts (payment, sign-in and map SDK pages, search engines) are not listed: they do not resolve. The JVM is handed a hosts file (-Djdk.net.hosts.file) that maps
 * each of them to the stand-in's loopback address; with that property set the JVM resolves names from the file only,
 * so nothing else is reachable by name. chat.example (the IM socket) gets its own address, its server taking port 443
 * there.
 */
public final class Hosts {
    private Hosts() {}

    public static final String CHAT = "chat.example";
    /** Proxy name for plain-http requests to fixed IP addresses (-Dhttp.proxyHost): the HttpDNS queries. */
    public static final String PROXY = "proxy.stand-in.example";
    public static final String VIDEO = "video.pics.example";

    static final List<String> NAMES = Arrays.asList(
            "a2.pics.example", "ads.a.example", "api.example", "api.shortvideo.example", "api.videoapp.example",
            "app.api.carportal.example", "app.example", "applog.example", "applogapi.example", "bot-gateway.example",
            "c2.pics.example", "c3.pics.example", "carapi.example", "carportal.example", "cars-app.example",
            "cars.app.carportal.example", "cars.example", "clips.example", "comm.app.carportal.example",
            "comm.app.carsite.example", "comm.app.example", "comm.app.seriesportal.example", "comm.example",
            "config.abtest.example", "cont.app.example", "data-collect.example", "downloads.example",
            "ev.portal.example", "f3.pics.example", "files.cdn.example", "h5.app.example", "h5.videoapp.example",
            "i.api.carportal.example", "i2.pics.example", "img.example", "login.accounts.example", "logs.example",
            "m.example", "messaging.example", "mobile.example", "mobile.videoapp.example",
            "mobilenc.app.carportal.example", "mobilenc.app.example", "msg.api.imservice.example", "myads.example",
            "news.app.carportal.example", "news.app.example", "newsnc.app.example", "newvideo.carportal.example",
            "newvideo.carsite.example", "newvideo.example", "newvideo.shortvideo.example", "openapi.carapp.example",
            "pano.carsite.example", "portal-one.example", "portal-two.example", "push.app.carsite.example",
            "push.app.example", "qa-api-test.example", "qa-api.example", "risk.accounts.example",
            "risk.videoapp.example", "search.example", "search.videoapp.example", "service.example", "share.example",
            "shortvideo.example", "svup.app.example", "usedcars.example", "user.accounts.example",
            "user.api.carportal.example", "user.api.shortvideo.example", "user.videoapp.example", "video-api.example",
            "video.example", "video.portal.example", "video.webhost.example", "webhost.example", "www.vendor.example",
            VIDEO, PROXY,
            // the app's own hosts that are not .example names (car screens: main/carspeed/constant/UrlConstant)
            "activity.app.calbedor.com.cn", "app.user.api.calbedor.com.cn", "buynewcar.api.calbedor.com.cn",
            "cars.app.calbedor.com.cn", "club.api.calbedor.com.cn", "cms.api.calbedor.com.cn",
            "comm.app.calbedor.com.cn", "dealerframe.m.calbedor.com.cn", "mobile.app.calbedor.com.cn",
            "mobilenc.app.calbedor.com.cn", "newsletter.calbedor.com.cn", "newvideo.calbedor.com.cn",
            "openapi.calbedor.com.cn");

    /** All names served over HTTP(S) (chat.example excluded: it has its own address). */
    public static List<String> httpNames() {
        return NAMES;
    }

    static List<String> allNames() {
        List<String> all = new ArrayList<>(NAMES);
        all.add(CHAT);
        return all;
    }

    /** The build writes the default hosts file (before any test runs, so that names resolve from the start). */
    public static void main(String[] args) throws IOException {
        write(new File(args[0]), "127.0.0.1", "127.0.0.2");
    }

    private static String machineName() {
        try {
            return new String(Files.readAllBytes(new File("/etc/hostname").toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            String env = System.getenv("HOSTNAME");
            return env == null ? "" : env.trim();
        }
    }

    /** Writes the hosts file: the http names to {@code httpAddress}, chat.example to {@code chatAddress}. */
    static void write(File file, String httpAddress, String chatAddress) throws IOException {
        StringBuilder sb = new StringBuilder("# stand-in for the app's servers (stubs/server): every host at this machine\n");
        for (String name : NAMES) sb.append(httpAddress).append(' ').append(name).append('\n');
        sb.append(chatAddress).append(' ').append(CHAT).append('\n');
        sb.append("127.0.0.1 localhost\n");
        String self = machineName();
        if (!self.isEmpty() && !self.equals("localhost")) sb.append("127.0.0.1 ").append(self).append('\n');
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        Files.write(tmp.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        if (!tmp.renameTo(file)) throw new IOException("cannot write " + file);
    }
}
