package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/** The stand-in server's own rules, over real HTTPS to the app's host names (hosts file and trust store settings). */
public class ServerRulesTest {
    static AppServer server;

    @BeforeClass
    public static void start() {
        server = AppServer.start();
    }

    static JsonObject call(String method, String url, String... kv) throws Exception {
        return JsonParser.parseString(raw(method, url, kv)).getAsJsonObject();
    }

    static String raw(String method, String url, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        if (method.equals("GET") && form.length() > 0) url += "?" + form;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (method.equals("POST")) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static JsonObject result(JsonObject envelope) {
        assertEquals(envelope.toString(), 0, envelope.get("returncode").getAsInt());
        return envelope.getAsJsonObject("result");
    }

    static void ok(JsonObject envelope) {
        assertEquals(envelope.toString(), 0, envelope.get("returncode").getAsInt());
    }

    static String login(String phone) throws Exception {
        call("POST", "http://i.api.carportal.example/api/UserApi/CreateRegLoginMobileCodeNew", "mobilePhone", phone);
        String code = server.store.smsCodes.get(phone);
        return result(call("POST", "https://api.shortvideo.example/api/UserApi/RegOrLoginByMobileCode",
                "mobilePhone", phone, "validCode", code)).get("PcpopClub").getAsString();
    }

    @Test
    public void feedPagesThroughTheStoredVideos() throws Exception {
        Set<String> seen = new HashSet<>();
        String pageid = "";
        int pages = 0;
        boolean more = true;
        while (more) {
            JsonObject page = result(call("GET", "https://api.shortvideo.example/api/video/v1/rcmfeed",
                    "pageid", pageid, "pagesize", "20", "firstpage", pages == 0 ? "1" : "0", "deviceid", "dev-feed"));
            for (JsonElement item : page.getAsJsonArray("items")) {
                assertTrue(seen.add(item.getAsJsonObject().get("videoid").getAsString()));
            }
            pageid = page.get("pageid").getAsString();
            more = page.get("isloadmore").getAsInt() == 1;
            pages++;
        }
        assertEquals(server.store.videos.size(), seen.size());
        assertEquals((server.store.videos.size() + 19) / 20, pages);
    }

    @Test
    public void likeChangesTheCountOnTheNextFetch() throws Exception {
        String vid = String.valueOf(server.store.videos.get(3).id);
        String url = "https://api.shortvideo.example/api/video/videodetail";
        int before = result(call("GET", url, "vid", vid, "deviceid", "dev-like")).get("likecount").getAsInt();
        result(call("POST", "https://api.shortvideo.example/api/like/dolike", "vid", vid, "is_like", "1", "deviceid", "dev-like"));
        JsonObject after = result(call("GET", url, "vid", vid, "deviceid", "dev-like"));
        assertEquals(before + 1, after.get("likecount").getAsInt());
        assertEquals(1, after.get("islike").getAsInt());
        result(call("POST", "https://api.shortvideo.example/api/like/dolike", "vid", vid, "is_like", "0", "deviceid", "dev-like"));
        assertEquals(before, result(call("GET", url, "vid", vid, "deviceid", "dev-like")).get("likecount").getAsInt());
    }

    @Test
    public void notInterestedTakesAVideoOutOfThatViewersFeed() throws Exception {
        String vid = String.valueOf(server.store.videos.get(5).id);
        ok(call("POST", "https://video-api.example/api/share/notlike", "vid", vid, "deviceid", "dev-nl"));
        String feed = "https://api.shortvideo.example/api/video/rcmfeed/single";
        assertFalse(raw("GET", feed, "firstpage", "1", "pagesize", "100", "deviceid", "dev-nl").contains("\"videoid\":\"" + vid + "\""));
        assertTrue(raw("GET", feed, "firstpage", "1", "pagesize", "100", "deviceid", "dev-other").contains("\"videoid\":\"" + vid + "\""));
    }

    @Test
    public void onlyTheSentSmsCodeSignsIn() throws Exception {
        String phone = "13912345678";
        String login = "https://api.shortvideo.example/api/UserApi/RegOrLoginByMobileCode";
        JsonObject sent = call("POST", "http://i.api.carportal.example/api/UserApi/CreateRegLoginMobileCodeNew", "mobilePhone", phone);
        String code = server.store.smsCodes.get(phone);
        assertFalse(sent.toString().contains(code));
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(AccountApi.WRONG_CODE, call("POST", login, "mobilePhone", phone, "validCode", wrong).get("returncode").getAsInt());
        JsonObject user = result(call("POST", login, "mobilePhone", phone, "validCode", code));
        assertTrue(user.get("UserId").getAsInt() > 0);
        assertEquals(AccountApi.WRONG_CODE, call("POST", login, "mobilePhone", phone, "validCode", code).get("returncode").getAsInt());
    }

    @Test
    public void commentFollowAndBlockChangeWhatLaterRequestsReturn() throws Exception {
        String ticket = login("13700001111");
        Store.Video v = server.store.videos.get(10);
        String vid = String.valueOf(v.id);
        String list = "https://video-api.example/api/comment/listtop";
        int count = result(call("GET", list, "vid", vid, "uticket", ticket)).get("count").getAsInt();
        assertEquals(VideoApi.NOT_LOGGED_IN, call("POST", "https://video-api.example/api/comment/add", "vid", vid,
                "rcontent", "anonymous").get("returncode").getAsInt());
        result(call("POST", "https://video-api.example/api/comment/add", "vid", vid, "rcontent", "Which engine?", "uticket", ticket));
        JsonObject comments = result(call("GET", list, "vid", vid, "uticket", ticket));
        assertEquals(count + 1, comments.get("count").getAsInt());
        assertEquals("Which engine?", comments.getAsJsonArray("list").get(0).getAsJsonObject()
                .getAsJsonObject("comment").get("rcontent").getAsString());

        String author = String.valueOf(v.authorId);
        String guest = "https://api.shortvideo.example/api/guestpage/detail";
        int fans = result(call("GET", guest, "ownerid", author)).get("followercount").getAsInt();
        result(call("POST", "https://api.shortvideo.example/api/follow/add", "followinguid", author, "uticket", ticket));
        assertEquals(fans + 1, result(call("GET", guest, "ownerid", author)).get("followercount").getAsInt());
        JsonObject detail = result(call("GET", "https://api.shortvideo.example/api/video/videodetail", "vid", vid, "uticket", ticket));
        assertEquals(1, detail.getAsJsonObject("author").get("isattention").getAsInt());
        JsonArray cards = result(call("GET", "https://api.shortvideo.example/api/followfeed/queryauthorvideolist",
                "pageid", "0", "uticket", ticket)).getAsJsonArray("items");
        assertEquals(author, cards.get(0).getAsJsonObject().getAsJsonObject("author").get("userid").getAsString());

        ok(call("POST", "https://api.shortvideo.example/openapi/blocked/add_blocked", "blocked_uid", author, "uticket", ticket));
        JsonArray items = result(call("GET", "https://api.shortvideo.example/api/video/v1/rcmfeed", "firstpage", "1",
                "pagesize", "100", "uticket", ticket)).getAsJsonArray("items");
        for (JsonElement item : items) {
            assertNotEquals(author, item.getAsJsonObject().getAsJsonObject("author").get("userid").getAsString());
        }
        assertEquals(1, result(call("GET", "https://api.shortvideo.example/openapi/blocked/list_blocked_by_user",
                "page_index", "1", "page_size", "20", "uticket", ticket)).get("total").getAsInt());
        assertEquals(1, result(call("GET", guest, "ownerid", author, "uticket", ticket)).get("blockedStatus").getAsInt());
    }

    static JsonObject multipart(String url, String filePart, byte[] data, String... kv) throws Exception {
        String b = "----standin";
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1] + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + filePart + "\"; filename=\"f\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(data);
        body.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toByteArray());
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void aPublishedVideoHeadsTheFeedAndServesItsUpload() throws Exception {
        String ticket = login("13800009999");
        byte[] movie = Media.mp4(3);
        JsonObject t = result(call("GET", "https://api.shortvideo.example/api/video/getvideotoken", "uticket", ticket,
                "title", "My drive", "filesize", String.valueOf(movie.length), "duration", "3"));
        String media = t.get("id").getAsString(), token = t.get("token").getAsString(), uid = t.get("video_user_id").getAsString();
        JsonObject check = result(call("GET", t.get("video_upload_check_url").getAsString(), "mediaid", media, "userid", uid, "token", token));
        assertEquals(0, check.get("offset").getAsInt());
        JsonObject up = result(multipart(t.get("video_upload_url").getAsString(), "data", movie,
                "mediaid", media, "userid", uid, "token", token, "range", "0"));
        assertTrue(up.get("finished").getAsBoolean());
        String cover = t.getAsJsonObject("image").get("show_url").getAsString() + multipart(t.getAsJsonObject("image")
                .get("upload_url").getAsString(), "file", Media.image("cover", true), "token", token, "exName", "jpg").get("result").getAsString();
        String id = call("POST", "https://api.shortvideo.example/api/video/publish", "uticket", ticket, "mediaid", media,
                "videourl", up.get("url").getAsString(), "cover_img", cover, "title", "My drive", "duration", "3",
                "is_private", "0").get("result").getAsString();
        JsonObject first = result(call("GET", "https://api.shortvideo.example/api/video/rcmfeed", "firstpage", "1",
                "pagesize", "1")).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(id, first.get("videoid").getAsString());
        assertEquals("My drive", first.get("title").getAsString());
        HttpURLConnection c = (HttpURLConnection) new URL(first.get("playurl").getAsString()).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertEquals(movie.length, in.readAllBytes().length);
        }
    }
}
