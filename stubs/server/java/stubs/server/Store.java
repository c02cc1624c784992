// Stand-in for the app's servers: the data they keep, in memory, seeded by code at start.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Users, videos, comments, follows, likes, blocks, settings, SMS codes sent, cars and chat messages. Handlers read
 * and change it under the store's lock ({@code synchronized (store)}).
 */
public final class Store {
    public static final class User {
        public final int id;
        public String name;
        public String phone;
        public String avatar;
        public String cover = "";
        public String sign = "";
        public String ticket;
        public final Set<Integer> following = new LinkedHashSet<>();
        public final Set<Integer> blocked = new LinkedHashSet<>();
        public final Map<String, String> settings = new LinkedHashMap<>();
        /** Car favourites: series and spec id -> the time the app sent. */
        public final Map<Integer, String> favouriteSeries = new LinkedHashMap<>();
        public final Map<Integer, String> favouriteSpecs = new LinkedHashMap<>();
        /** Chat conversations' accept state ("user/10002", "periodical/ID" -> 1 notify, 2 do not disturb). */
        public final Map<String, Integer> acceptStates = new LinkedHashMap<>();

        User(int id, String name, String phone) {
            this.id = id;
            this.name = name;
            this.phone = phone;
            this.avatar = Media.picture("avatar/" + id + ".png");
            this.ticket = "ticket-" + id + "-" + Long.toHexString(new Random(id * 7919L).nextLong() & 0xffffffffL);
        }
    }

    public static final class Video {
        public final int id;
        public final int authorId;
        public String title;
        public final long publishedMs;
        public final int width = 720;
        public final int height = 1280;
        public final int durationSec;
        public int playCount;
        public int shareCount;
        public boolean visible = true;
        public String seriesIds = "";
        /** Index into {@link Store#topics} plus one; 0 for none. */
        public int topicId;
        /** Index into {@link Store#videoTemplates} plus one (the editing template it was made with); 0 for none. */
        public int templateId;
        public final Set<String> likedBy = new LinkedHashSet<>();
        public final Set<Integer> collectedBy = new LinkedHashSet<>();
        public final Set<String> notLikedBy = new LinkedHashSet<>();
        /** Set for published videos: the uploaded file and cover; seeded ones use the made ones. */
        public String uploadedUrl;
        public String uploadedCover;

        Video(int id, int authorId, String title, long publishedMs, int durationSec) {
            this.id = id;
            this.authorId = authorId;
            this.title = title;
            this.publishedMs = publishedMs;
            this.durationSec = durationSec;
        }

        public String cover() {
            if (uploadedCover != null) return uploadedCover;
            return Media.picture("svideo/cover/" + id + ".jpg");
        }

        public String playUrl() {
            if (uploadedUrl != null) return uploadedUrl;
            return Media.video(id);
        }
    }

    public static final class Comment {
        public final int id;
        public final int videoId;
        public final int userId;
        public final String content;
        public final long timeMs;
        /** 0 for a top comment, else the top comment this reply sits under. */
        public final int parentId;
        public final int targetUserId;
        public final Set<Integer> likedBy = new LinkedHashSet<>();

        Comment(int id, int videoId, int userId, String content, long timeMs, int parentId, int targetUserId) {
            this.id = id;
            this.videoId = videoId;
            this.userId = userId;
            this.content = content;
            this.timeMs = timeMs;
            this.parentId = parentId;
            this.targetUserId = targetUserId;
        }
    }

    public static final class Brand {
        public final int id;
        public final String name;
        public final String letter;

        Brand(int id, String name, String letter) {
            this.id = id;
            this.name = name;
            this.letter = letter;
        }

        public String logo() {
            return Media.picture("car/brand/" + id + ".png");
        }
    }

    public static final class Series {
        public final int id;
        public final int brandId;
        public final String name;
        public final String level;

        Series(int id, int brandId, String name, String level) {
            this.id = id;
            this.brandId = brandId;
            this.name = name;
            this.level = level;
        }

        public String picture() {
            return Media.picture("car/series/" + id + ".png");
        }
    }

    public static final class Spec {
        public final int id;
        public final int seriesId;
        public final String name;
        public final int year;
        /** Guide price in units of 10,000. */
        public final double price;
        public final String engine;
        public final String gearbox;
        public final int seats;

        Spec(int id, int seriesId, String name, int year, double price, String engine, String gearbox, int seats) {
            this.id = id;
            this.seriesId = seriesId;
            this.name = name;
            this.year = year;
            this.price = price;
            this.engine = engine;
            this.gearbox = gearbox;
            this.seats = seats;
        }
    }

    /** A paint or trim colour of a series (inner: an interior colour). */
    public static final class Colour {
        public final int id;
        public final int seriesId;
        public final String name;
        public final String value;
        public final boolean inner;

        Colour(int id, int seriesId, String name, String value, boolean inner) {
            this.id = id;
            this.seriesId = seriesId;
            this.name = name;
            this.value = value;
            this.inner = inner;
        }
    }

    /** A car picture: of one spec, in one category (see {@link #PICTURE_CATEGORIES}), showing one colour. */
    public static final class Picture {
        public final int id;
        public final int specId;
        public final int categoryId;
        public final int colourId;
        public final String author;

        Picture(int id, int specId, int categoryId, int colourId, String author) {
            this.id = id;
            this.specId = specId;
            this.categoryId = categoryId;
            this.colourId = colourId;
            this.author = author;
        }

        public String url(String size) {
            return Media.picture("car/pic/" + id + "_" + size + ".jpg");
        }
    }

    /** A dealer of one brand in one city, with its selling price (units of 10,000) for the specs it offers. */
    public static final class Dealer {
        public final int id;
        public final int brandId;
        public final String name;
        public final int cityId;
        public final String city;
        public final String address;
        public final String phone;
        public final double lat;
        public final double lon;
        public final Map<Integer, Double> prices = new LinkedHashMap<>();

        Dealer(int id, int brandId, String name, int cityId, String city, String address, String phone, double lat, double lon) {
            this.id = id;
            this.brandId = brandId;
            this.name = name;
            this.cityId = cityId;
            this.city = city;
            this.address = address;
            this.phone = phone;
            this.lat = lat;
            this.lon = lon;
        }
    }

    /**
     * A message-centre notice: kind "like", "comment" or "follow" (fromUserId did it to toUserId), or a notice the
     * server sends ("activity", "system", "car"; toUserId 0: to everyone).
     */
    public static final class Notice {
        public final long id;
        public final int toUserId;
        public final int fromUserId;
        public final String kind;
        public final int videoId;
        public final String title;
        public final String text;
        public final long timeMs;

        Notice(long id, int toUserId, int fromUserId, String kind, int videoId, String title, String text, long timeMs) {
            this.id = id;
            this.toUserId = toUserId;
            this.fromUserId = fromUserId;
            this.kind = kind;
            this.videoId = videoId;
            this.title = title;
            this.text = text;
            this.timeMs = timeMs;
        }
    }

    public static final class Message {
        public final long id;
        public final int from;
        public final int to;
        public final String type;
        public final String content;
        public final long timeMs;
        /** Whether the receiver got it (pushed to an open socket of theirs); held until then. */
        public boolean received;

        Message(long id, int from, int to, String type, String content, long timeMs) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.type = type;
            this.content = content;
            this.timeMs = timeMs;
        }
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** Newest first, the order feeds page through. */
    public final List<Video> videos = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    /** Topic names; a topic's id is its index plus one. */
    public final List<String> topics = new ArrayList<>();
    /** The video-editing templates ("same template" pages): names; a template's id is its index plus one. */
    public final List<String> videoTemplates = new ArrayList<>();
    public final Map<Integer, Brand> brands = new LinkedHashMap<>();
    public final Map<Integer, Series> series = new LinkedHashMap<>();
    public final Map<Integer, Spec> specs = new LinkedHashMap<>();
    /** Picture categories: id -> {name, short name}. */
    public static final String[][] PICTURE_CATEGORIES = {{"1", "Exterior", "ext"}, {"10", "Interior", "int"}, {"3", "Space", "space"}, {"12", "Official", "official"}};
    /** Cities the dealers are in: id, name, province id. */
    public static final String[][] CITIES = {{"110100", "Beijing", "110000"}, {"310100", "Shanghai", "310000"}, {"440100", "Guangzhou", "440000"}};
    public final Map<Integer, Colour> colours = new LinkedHashMap<>();
    public final Map<Integer, Picture> pictures = new LinkedHashMap<>();
    public final Map<Integer, Dealer> dealers = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    /** Message-centre notices, oldest first (ids rise with time). */
    public final List<Notice> notices = new ArrayList<>();
    private long nextNotice = 1;
    /** Uploaded files by path (served from the picture and video hosts). */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** phone -> the SMS code the server "sent" (kept here, never shown to the client). */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Comment templates (id, name, colour); uses counts, per video, how often each was posted there. */
    public final List<String[]> templates = new ArrayList<>();
    public final Map<String, Integer> templateUses = new LinkedHashMap<>();
    /** How far the server's clock is ahead of this machine's (ms); the time endpoints answer with it. */
    public volatile long clockOffsetMs;
    /** Log uploads received (path, form values, batch mode), oldest first. */
    public final List<Map<String, Object>> logs = new ArrayList<>();
    /** A/B experiments: variable -> the versions devices are split between (config.abtest.example). */
    public final Map<String, List<String>> experiments = new LinkedHashMap<>();
    /** Analytics records received by the collection host, each with its "type" (eventInfo, pvInfo, ...). */
    public final List<Map<String, Object>> analytics = new ArrayList<>();
    /** The app's remote UI config (RemoteFileResultBean entries): the bottom tabs' navigation, position 4 the H5 game tab. */
    public final List<Map<String, Object>> uiConfig = new ArrayList<>();
    /** Credit tasks by code: credits per report, report interval in seconds, reports that earn credits per day. */
    public final Map<String, int[]> creditTasks = new LinkedHashMap<>();
    /** Per day, viewer and task code (or "seconds", the watched seconds): how many reports earned credits. */
    public final Map<String, Integer> creditDone = new LinkedHashMap<>();
    /** Credits earned per viewer. */
    public final Map<String, Integer> creditTotal = new LinkedHashMap<>();
    /** Pendants (banners/fetch FloatingBean) by biz type code, each served between its startTime and endTime. */
    public final Map<String, List<Map<String, Object>>> pendants = new LinkedHashMap<>();
    /** H5 activities' watch tasks reported done (task_video_commit): viewer -> task ids. */
    public final Map<String, Set<Integer>> watchTasksDone = new LinkedHashMap<>();
    private final Random random = new Random(20240601L);
    private int nextUser = 10001;
    private int nextComment = 1;
    private long nextMessage = 1;

    Store() {
        seed();
    }

    private void seed() {
        String[] names = {"Road Tester", "City Driver", "Mountain Pass", "Family Wagon", "Night Cruiser"};
        for (int i = 0; i < names.length; i++) addUser(names[i], "1380000000" + i);
        long now = System.currentTimeMillis();
        String[] topics = {"First drive", "Cold start", "Highway test", "Parking in town", "Boot space", "Night lights",
                "Fuel check", "Rain test", "Seat comfort"};
        for (String t : topics) this.topics.add(t);
        videoTemplates.add("Quick cuts");
        videoTemplates.add("Slow reveal");
        int vid = 5001;
        for (int i = 0; i < 45; i++) {
            int author = 10001 + i % names.length;
            Video v = new Video(vid++, author, topics[i % topics.length] + " #" + (i + 1), now - i * 3_600_000L,
                    8 + i % 23);
            v.topicId = i % topics.length + 1;
            if (i % 3 == 0) v.templateId = i / 3 % 2 + 1;
            v.playCount = 100 + random.nextInt(5000);
            v.shareCount = random.nextInt(40);
            for (int u = 10001; u <= 10005; u++) if (random.nextInt(3) == 0 && u != author) v.likedBy.add("u" + u);
            videos.add(v);
        }
        String[] remarks = {"Nice car", "How is the fuel use?", "Great shot", "Which trim is this?", "Love the colour"};
        for (int i = 0; i < 12; i++) {
            Video v = videos.get(i % 4);
            Comment top = addComment(v.id, 10001 + (i + 1) % 5, remarks[i % remarks.length], 0, 0);
            if (i % 3 == 0) addComment(v.id, v.authorId, "Thanks!", top.id, top.userId);
        }
        users.get(10001).following.add(10002);
        addNotice(10002, 10001, "follow", 0, "", "");
        users.get(10003).following.add(10001);
        addNotice(10001, 10003, "follow", 0, "", "");
        addNotice(0, 0, "system", 0, "Welcome", "Post your first car video and tag its series.");
        addNotice(0, 0, "activity", 0, "Winter drive week", "Share a snowy drive this week.");
        addNotice(0, 0, "car", 0, "Service reminder", "Check your tyre pressure before long trips.");
        seedCars();
        for (int i = 0; i < videos.size(); i += 5) {
            Series s = new ArrayList<>(series.values()).get(i / 5 % series.size());
            // every other one also the next series (a video about two cars)
            videos.get(i).seriesIds = s.id + (i % 10 == 0 ? "," + (s.id + 1) : "");
        }
        templates.add(new String[]{"1", "Nice ride!", "#FF6A3D"});
        templates.add(new String[]{"2", "Want one", "#3D8BFF"});
        templates.add(new String[]{"3", "Great video", "#2EB872"});
        // the variables ABUtils reads, each split between the versions it tells apart (A: the single-video feed, an
        // account login entry hidden, latest instead of big-data videos; B: the hot list, the float, H5 game loading);
        // the start command's default device (5a1e7c0d2b9f4e31) gets X, B, B, A, A, A: what the app shows with no config
        experiments.put("svideo_homevideo_abtest", new ArrayList<>(java.util.Arrays.asList("X", "A")));
        experiments.put("svideo_user_account_login_abtest", new ArrayList<>(java.util.Arrays.asList("A", "B")));
        experiments.put("Andorid_autovideo_big_data_recom_show", new ArrayList<>(java.util.Arrays.asList("B", "A")));
        experiments.put("Andorid_autovideo_home_hot_show", new ArrayList<>(java.util.Arrays.asList("B", "A")));
        experiments.put("Andorid_autovideo_home_pendant", new ArrayList<>(java.util.Arrays.asList("A", "B")));
        experiments.put("Andorid_autovideo_h5_game_error_switch", new ArrayList<>(java.util.Arrays.asList("A", "B")));
        // a chat longer than a page, received then: Mountain Pass and Road Tester, one note a minute before the start
        for (int i = 1; i <= 25; i++) {
            Message m = new Message(nextMessage++, i % 2 == 1 ? 10003 : 10001, i % 2 == 1 ? 10001 : 10003, "ac_text",
                    "{\"content\":\"Trip note " + i + "\"}", now - (26 - i) * 60_000L);
            m.received = true;
            messages.add(m);
        }
        addMessage(10002, 10001, "ac_text", "{\"content\":\"Hi, is your car still for sale?\"}");
        List<Object> tabs = new ArrayList<>();
        tabs.add(J.obj("id", "4", "configId", "1", "position", 4, "iconUrl", "", "cornerUrl", "", "animationUrl", "",
                "redirectType", 0, "redirectUrl", "https://h5.app.example/game/index.html"));
        uiConfig.add(J.obj("typeName", "navigation", "md5", "", "configMD5", "", "materialUrl", "", "activityScheme", "",
                "beginTime", null, "endTime", null, "navigations", tabs));
        creditTasks.put("view_video", new int[]{10, 60, 5});
        creditTasks.put("like_video", new int[]{2, 0, 10});
        creditTasks.put("follow_author", new int[]{5, 0, 5});
        creditTasks.put("reply_video", new int[]{5, 0, 5});
        creditTasks.put("share_content", new int[]{5, 0, 3});
        creditTasks.put("redbag_rain_video", new int[]{20, 15, 10});
        long day = 86_400_000L;
        pendants.put("3001", new ArrayList<>(java.util.Arrays.asList(J.obj("configId", 1, "startTime", J.time(now - day), "endTime", J.time(now + 30 * day),
                "jumpUrl", "autosvideo://insidebrowser?url=https%3A%2F%2Fh5.videoapp.example%2Fapp%2Factivity%2Fspring.html&title=Spring%20Drive",
                "imageUrl", Media.picture("activity/pendant-200x240.png"), "imageWidth", 200, "imageHeight", 240,
                "contentDes", "Spring Drive", "durationSecond", 6, "ptype", 1))));
    }

    private void seedCars() {
        String[][] data = {
                {"Aurel", "A", "Aurel One:compact", "Aurel Tourer:mid-size SUV"},
                {"Borvik", "B", "Borvik City:small", "Borvik Estate:mid-size", "Borvik Trail:large SUV"},
                {"Corvane", "C", "Corvane Sport:coupe", "Corvane Grand:large"},
                {"Deltra", "D", "Deltra E:compact EV", "Deltra Max:mid-size EV"},
                {"Mistral", "M", "Mistral Van:MPV", "Mistral Pick:pickup"},
                {"Sorena", "S", "Sorena S3:compact", "Sorena S5:mid-size"},
        };
        int brandId = 1, seriesId = 101, specId = 1001;
        String[] engines = {"1.5T 150hp", "2.0T 224hp", "electric 204hp"};
        String[] boxes = {"7-speed DCT", "8-speed AT", "single-speed"};
        for (String[] b : data) {
            Brand brand = new Brand(brandId++, b[0], b[1]);
            brands.put(brand.id, brand);
            for (int i = 2; i < b.length; i++) {
                String[] sl = b[i].split(":");
                Series s = new Series(seriesId++, brand.id, sl[0], sl[1]);
                series.put(s.id, s);
                double base = 9 + (s.id % 7) * 4.5;
                for (int k = 0; k < 3; k++) {
                    int e = sl[1].contains("EV") ? 2 : k % 2;
                    Spec spec = new Spec(specId++, s.id, (2024 - k / 2) + " " + new String[]{"Standard", "Comfort", "Premium"}[k],
                            2024 - k / 2, Math.round((base + k * 2.3) * 100) / 100.0, engines[e], boxes[e], sl[1].contains("MPV") ? 7 : 5);
                    specs.put(spec.id, spec);
                }
            }
        }
        seedCarMedia();
    }

    /** Colours and pictures per series, dealers per brand and city with their prices. */
    private void seedCarMedia() {
        String[][] paints = {{"Arctic White", "#F4F4F2"}, {"Graphite", "#3A3D42"}, {"Signal Red", "#B3202A"}};
        String[][] trims = {{"Black leather", "#1C1C1C"}, {"Sand", "#C9B38F"}};
        String[] authors = {"Road Tester", "City Driver", "Night Cruiser"};
        int colourId = 1, pictureId = 70001;
        for (Series x : series.values()) {
            List<Colour> outer = new ArrayList<>(), inner = new ArrayList<>();
            for (String[] p : paints) {
                Colour c = new Colour(colourId++, x.id, p[0], p[1], false);
                colours.put(c.id, c);
                outer.add(c);
            }
            for (String[] t : trims) {
                Colour c = new Colour(colourId++, x.id, t[0], t[1], true);
                colours.put(c.id, c);
                inner.add(c);
            }
            int n = 0;
            for (Spec p : specs.values()) {
                if (p.seriesId != x.id) continue;
                for (String[] cat : PICTURE_CATEGORIES) {
                    boolean in = !cat[0].equals("1") && !cat[0].equals("12");
                    int count = cat[0].equals("1") ? 4 : 2;
                    for (int k = 0; k < count; k++, n++) {
                        List<Colour> cs = in ? inner : outer;
                        Picture pic = new Picture(pictureId++, p.id, Integer.parseInt(cat[0]), cs.get(n % cs.size()).id, authors[n % authors.length]);
                        pictures.put(pic.id, pic);
                    }
                }
            }
        }
        int dealerId = 801;
        for (Brand b : brands.values()) {
            for (int c = 0; c < CITIES.length; c++) {
                for (int k = 0; k < 2; k++) {
                    String name = b.name + " " + CITIES[c][1] + (k == 0 ? " Central" : " East") + " Motors";
                    Dealer d = new Dealer(dealerId, b.id, name, Integer.parseInt(CITIES[c][0]), CITIES[c][1],
                            (12 + dealerId % 80) + " Ring Road, " + CITIES[c][1], "400-800-" + dealerId,
                            31 + c * 4 + k * 0.05, 113 + c * 3 + k * 0.05);
                    dealerId++;
                    for (Spec p : specs.values()) {
                        if (series.get(p.seriesId).brandId != b.id) continue;
                        // each dealer gives its own discount: 2-9 % off the guide price
                        double off = 0.02 + random.nextInt(8) / 100.0;
                        d.prices.put(p.id, Math.round(p.price * (1 - off) * 100) / 100.0);
                    }
                    dealers.put(d.id, d);
                }
            }
        }
    }

    public synchronized Video addVideo(int authorId, String title, int durationSec) {
        int id = 5001;
        for (Video v : videos) id = Math.max(id, v.id + 1);
        Video v = new Video(id, authorId, title, System.currentTimeMillis(), durationSec);
        videos.add(0, v);
        return v;
    }

    public synchronized User addUser(String name, String phone) {
        User u = new User(nextUser++, name, phone);
        users.put(u.id, u);
        return u;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    /** The signed-in user a request carries (uticket, the ticket handed out at login), or null. */
    public synchronized User userOf(Req r) {
        String t = r.get("uticket", r.get("ucticket", r.get("uc_ticket", r.get("au", r.get("pcpopclub")))));
        if (t == null) return null;
        for (User u : users.values()) if (t.equals(u.ticket)) return u;
        return null;
    }

    /** Who a like counts for: the signed-in user, else the device (deviceid, a common parameter of every request). */
    public synchronized String viewerKey(Req r) {
        User u = userOf(r);
        if (u != null) return "u" + u.id;
        String device = r.get("deviceid", r.get("device_id", r.get("imei")));
        return device == null ? null : "d" + device;
    }

    public long now() {
        return System.currentTimeMillis() + clockOffsetMs;
    }

    /** The version of an experiment a device is in: fixed per device (its id's hash picks one of the versions). */
    public synchronized String abVersion(String variable, String device) {
        List<String> versions = experiments.get(variable);
        if (versions == null || versions.isEmpty()) return null;
        return versions.get(Math.floorMod((variable + "/" + device).hashCode(), versions.size()));
    }

    /** How many analytics records with this event id (and, if not null, this type) have been received. */
    public synchronized int analyticsCount(String eventId, String type) {
        int n = 0;
        for (Map<String, Object> m : analytics) {
            if (eventId.equals(m.get("eventid")) && (type == null || type.equals(m.get("type")))) n++;
        }
        return n;
    }

    public synchronized Video video(int id) {
        for (Video v : videos) if (v.id == id) return v;
        return null;
    }

    public synchronized Comment comment(int id) {
        for (Comment c : comments) if (c.id == id) return c;
        return null;
    }

    public synchronized Comment addComment(int videoId, int userId, String content, int parentId, int targetUserId) {
        Comment c = new Comment(nextComment++, videoId, userId, content, System.currentTimeMillis(), parentId, targetUserId);
        comments.add(c);
        Video v = video(videoId);
        // the video's author hears of comments on it, a replied-to user of the reply
        if (v != null && v.authorId != userId) addNotice(v.authorId, userId, "comment", videoId, "", content);
        if (targetUserId != 0 && targetUserId != userId && (v == null || targetUserId != v.authorId)) {
            addNotice(targetUserId, userId, "comment", videoId, "", content);
        }
        return c;
    }

    public synchronized Notice addNotice(int toUserId, int fromUserId, String kind, int videoId, String title, String text) {
        Notice n = new Notice(nextNotice++, toUserId, fromUserId, kind, videoId, title, text, System.currentTimeMillis());
        notices.add(n);
        return n;
    }

    public synchronized Message addMessage(int from, int to, String type, String content) {
        Message m = new Message(nextMessage++, from, to, type, content, System.currentTimeMillis());
        messages.add(m);
        return m;
    }

    public synchronized int followerCount(int userId) {
        int n = 0;
        for (User u : users.values()) if (u.following.contains(userId)) n++;
        return n;
    }

    public synchronized int likesReceived(int userId) {
        int n = 0;
        for (Video v : videos) if (v.authorId == userId) n += v.likedBy.size();
        return n;
    }

    /** A new six-digit code for the phone, kept server-side; printed as the SMS gateway would deliver it. */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("stand-in server: SMS to " + phone + ": code " + code);
        return code;
    }

    /** True once for the code last sent to the phone; the code is used up by a correct check. */
    public synchronized boolean checkSmsCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || code == null || !sent.equals(code.trim())) return false;
        smsCodes.remove(phone);
        return true;
    }
}
