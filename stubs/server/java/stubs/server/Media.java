// Stand-in for the app's servers: the picture and video files of the picture/video hosts, made by code.
package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Pictures: any path on a picture host (*.pics.example, img.example, files.cdn.example) is a small image in a
 * colour taken from the path (PNG, or JPEG for .jpg/.jpeg), sized from a WxH in the path when there is one.
 * Videos: /svideo/ID.mp4 on {@value Hosts#VIDEO} is a tiny MP4 container (ftyp, moov with the video's duration,
 * empty mdat). Under Robolectric, MediaPlayer reads no bytes: it plays what ShadowMediaPlayer is told, see
 * {@link RobolectricMedia}.
 */
public final class Media {
    static final String PICTURE_HOST = "c3.pics.example";
    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();
    private static final Pattern SIZE = Pattern.compile("(\\d{2,4})x(\\d{2,4})");
    private static final Pattern VIDEO = Pattern.compile("/svideo/(\\d+)\\.mp4");

    private Media() {}

    public static String picture(String path) {
        return "https://" + PICTURE_HOST + "/" + path;
    }

    public static String video(int id) {
        return "https://" + Hosts.VIDEO + "/svideo/" + id + ".mp4";
    }

    static void register(AppServer s) {
        // no fixed paths: dispatch falls back to serve() for the picture and video hosts
    }

    static boolean servesHost(String host) {
        return host.endsWith(".pics.example") || host.equals("img.example") || host.equals("files.cdn.example");
    }

    static Object serve(Req r) throws IOException {
        byte[] uploaded;
        synchronized (AppServer.get().store) {
            uploaded = AppServer.get().store.files.get(r.path);
        }
        if (uploaded != null) {
            return new AppServer.Resp(r.path.endsWith(".mp4") ? "video/mp4" : r.path.endsWith(".png") ? "image/png" : "image/jpeg", uploaded);
        }
        Matcher m = VIDEO.matcher(r.path);
        if (m.matches()) {
            Store.Video v = AppServer.get().store.video(Integer.parseInt(m.group(1)));
            if (v == null) return notFound();
            AppServer.Resp resp = new AppServer.Resp("video/mp4", mp4(v.durationSec));
            resp.headers.put("Accept-Ranges", "none");
            return resp;
        }
        String p = r.path.toLowerCase();
        boolean jpeg = p.endsWith(".jpg") || p.endsWith(".jpeg");
        byte[] data = CACHE.computeIfAbsent(r.host + r.path, k -> image(k, jpeg));
        return new AppServer.Resp(jpeg ? "image/jpeg" : "image/png", data);
    }

    private static AppServer.Resp notFound() {
        AppServer.Resp no = AppServer.Resp.text("no such file");
        no.status = 404;
        return no;
    }

    static byte[] image(String key, boolean jpeg) {
        int w = 160, h = 120;
        Matcher m = SIZE.matcher(key);
        if (m.find()) {
            w = Math.min(640, Integer.parseInt(m.group(1)));
            h = Math.min(640, Integer.parseInt(m.group(2)));
        }
        int hash = key.hashCode();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((hash & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.getHSBColor(((hash >> 8) & 0xff) / 255f, 0.6f, 0.55f));
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, jpeg ? "jpg" : "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** ftyp + moov(mvhd: timescale 1000, the duration) + an empty mdat. */
    static byte[] mp4(int durationSec) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.writeInt(24);
        d.writeBytes("ftyp");
        d.writeBytes("isom");
        d.writeInt(0x200);
        d.writeBytes("isom");
        d.writeBytes("mp41");
        d.writeInt(8 + 108);
        d.writeBytes("moov");
        d.writeInt(108);
        d.writeBytes("mvhd");
        d.writeInt(0); // version 0, flags
        d.writeInt(0); // creation time
        d.writeInt(0); // modification time
        d.writeInt(1000); // timescale
        d.writeInt(durationSec * 1000);
        d.writeInt(0x00010000); // rate 1.0
        d.writeShort(0x0100); // volume 1.0
        d.write(new byte[10]); // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int v : matrix) d.writeInt(v);
        d.write(new byte[24]); // pre-defined
        d.writeInt(1); // next track id
        d.writeInt(8);
        d.writeBytes("mdat");
        return b.toByteArray();
    }
}
