// Stand-in for the app's servers: uploads (pictures, resumable video upload) and video publishing.
package stubs.server;

import stubs.server.Store.User;
import stubs.server.Store.Video;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The publish service's steps (svideo/ui/publishvideo/service/PublishWork.kt with ApiService): getvideotoken (title,
 * filesize, filename, duration) hands out a media id, an upload token and the check/upload/cover URLs; the check
 * (mediaid, userid, token) and each 1 MB slice (multipart "data" at range) answer {canupload, finished, offset,
 * url}; the cover upload (multipart "file", token) answers a path under image.show_url; publish (mediaid, videourl,
 * cover_img, title, duration, width, height, is_private) adds the video to the feeds and answers its id.
 * file/upload (multipart "file") stores a picture and answers its URL (avatars, covers).
 */
final class PublishApi {
    static final String UPLOAD_HOST = "https://svup.app.example";

    /** media id -> {userId, size, token, title} and the bytes received so far. */
    private static final class Upload {
        final int userId;
        final long size;
        final String token;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        Upload(int userId, long size, String token) {
            this.userId = userId;
            this.size = size;
            this.token = token;
        }
    }

    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private int nextMedia = 1;
    private int nextFile = 1;

    private PublishApi() {}

    static void register(AppServer s) {
        PublishApi p = new PublishApi();
        Store st = s.store;
        s.route("/api/video/getvideotoken", r -> {
            synchronized (st) {
                User u = st.userOf(r);
                if (u == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                String media = "md" + (p.nextMedia++);
                String token = "up-" + Integer.toHexString((u.ticket + media).hashCode());
                p.uploads.put(media, new Upload(u.id, r.getLong("filesize", 0), token));
                return J.obj("id", media, "video_user_id", String.valueOf(u.id), "token", token,
                        "video_upload_check_url", UPLOAD_HOST + "/svideo/check",
                        "video_upload_url", UPLOAD_HOST + "/svideo/upload",
                        "image", J.obj("upload_url", UPLOAD_HOST + "/image/upload", "show_url", "https://" + Media.PICTURE_HOST + "/",
                                "source", "svideo", "token", token));
            }
        });
        s.route("/svideo/check", r -> p.slice(st, r, false));
        s.route("/svideo/upload", r -> p.slice(st, r, true));
        s.route("/image/upload", r -> {
            synchronized (st) {
                if (!p.tokenKnown(r.get("token", ""))) return AppServer.Resp.error(403, "bad upload token");
                return p.storePicture(st, r).substring(1);
            }
        });
        s.route("/api/file/upload", r -> {
            synchronized (st) {
                if (st.userOf(r) == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                return "https://" + Media.PICTURE_HOST + p.storePicture(st, r);
            }
        });
        s.route("/api/video/publish", r -> {
            synchronized (st) {
                User u = st.userOf(r);
                if (u == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                Upload up = p.uploads.get(r.get("mediaid", ""));
                if (up == null || up.userId != u.id || up.bytes.size() < up.size) return AppServer.Resp.error(400, "upload not finished");
                String title = URLDecoder.decode(r.get("title", ""), StandardCharsets.UTF_8);
                Video v = st.addVideo(u.id, title, r.getInt("duration", 1));
                v.uploadedUrl = r.get("videourl");
                v.uploadedCover = r.get("cover_img");
                v.visible = !"1".equals(r.get("is_private"));
                p.uploads.remove(r.get("mediaid"));
                return String.valueOf(v.id);
            }
        });
    }

    private boolean tokenKnown(String token) {
        for (Upload u : uploads.values()) if (u.token.equals(token)) return true;
        return false;
    }

    private String storePicture(Store st, Req r) {
        byte[] data = r.files.isEmpty() ? new byte[0] : r.files.values().iterator().next();
        String ext = r.get("exName", "jpg").replaceAll("[^a-zA-Z0-9]", "");
        String path = "/upload/" + (nextFile++) + "." + (ext.isEmpty() ? "jpg" : ext);
        st.files.put(path, data);
        return path;
    }

    private Object slice(Store st, Req r, boolean write) {
        synchronized (st) {
            Upload up = uploads.get(r.get("mediaid", ""));
            if (up == null || !up.token.equals(r.get("token"))) return AppServer.Resp.error(403, "bad upload token");
            if (write) {
                long range = r.getLong("range", -1);
                if (range != up.bytes.size()) return J.obj("canupload", true, "finished", false, "offset", up.bytes.size(), "url", null);
                byte[] data = r.files.get("data");
                if (data != null) up.bytes.write(data, 0, data.length);
            }
            boolean done = up.bytes.size() >= up.size;
            String url = null;
            if (done) {
                String path = "/svideo/u" + r.get("mediaid") + ".mp4";
                st.files.put(path, up.bytes.toByteArray());
                url = "https://" + Hosts.VIDEO + path;
            }
            return J.obj("canupload", !done, "finished", done, "offset", up.bytes.size(), "url", url);
        }
    }
}
