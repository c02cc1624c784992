// Stand-in for the app's servers: the short-video API (feeds, video detail, likes, comments, follows, user pages,
// blocks, settings, favourites) of api.shortvideo.example, video-api.example and their sibling hosts.
package stubs.server;

import stubs.server.Store.Comment;
import stubs.server.Store.User;
import stubs.server.Store.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paths, methods and parameters from the app's request classes (svideo/request/*.kt, AppConstUrl,
 * CommentRepositoryController); JSON shapes from its beans (RecommendListBean, VideoInfoBean, CommentList,
 * CommentBean, PersonInfo, FollowAndFansListBean, SettingBean, ...). Feeds page with pageid (the offset of the next
 * page, "" for the first) and pagesize; comments with next. Actions that need an account answer 2010 ("please log
 * in") without a valid uticket; a like without one counts for the device, and so does "not interested"
 * (share/notlike), which takes the video out of that viewer's feeds.
 */
final class VideoApi {
    static final int NOT_LOGGED_IN = 2010;
    /** Plays above which a video is on the hot list. */
    static final int HOT = 1500;

    private VideoApi() {}

    static void register(AppServer s) {
        Store st = s.store;
        AppServer.Handler feed = r -> feed(st, r, v -> true);
        s.route("/api/video/rcmfeed/single", feed);
        s.route("/api/video/v1/rcmfeed", feed);
        s.route("/api/video/rcmfeed", feed);
        s.route("/api/video/hot/list", r -> feed(st, r, v -> v.playCount > HOT));
        s.route("/api/search/video", r -> {
            String k = r.get("keyword", r.get("ext", "")).toLowerCase();
            return feed(st, r, v -> v.title.toLowerCase().contains(k));
        });
        s.route("/api/video/topic/list", r -> {
            int t = r.getInt("obj_id", 0);
            // obj_type 0: a video template's page (VideoTemplateThemeActivity: videos made with it); 1: a topic's (TopicThemeActivity)
            if ("0".equals(r.get("obj_type"))) return feed(st, r, v -> v.templateId == t);
            return feed(st, r, v -> t == 0 || v.topicId == t);
        });
        s.route("/openapi/video-api/topics/query_list", r -> {
            synchronized (st) {
                List<Object> items = new ArrayList<>();
                for (int i = 1; i <= st.topics.size(); i++) items.add(topic(st, i));
                return J.obj("total", items.size(), "items", items);
            }
        });
        s.route("/openapi/video-api/topics/query_topic_detail", r -> {
            synchronized (st) {
                int id = r.getInt("id", 0);
                if (id < 1 || id > st.topics.size()) return AppServer.Resp.error(404, "no such topic");
                Map<String, Object> t = topic(st, id);
                int count = 0;
                for (Video v : st.videos) if (v.topicId == id && v.visible) count++;
                t.put("videoCount", String.valueOf(count));
                t.put("meterialDto", null);
                t.put("shareUrl", "https://share.example/m/topic/" + id);
                t.put("status", 0);
                return t;
            }
        });
        // a video template's page (SmartThemeRequest.getVideoTemplateDetail, VideoTemplateResult): its counts follow
        // the videos made with it
        s.route("/openapi/video-api/topics/query_template_detail", r -> {
            synchronized (st) {
                int id = r.getInt("id", 0);
                if (id < 1 || id > st.videoTemplates.size()) return AppServer.Resp.error(404, "no such template");
                int count = 0, views = 0;
                java.util.Set<Integer> users = new java.util.HashSet<>();
                for (Video v : st.videos) {
                    if (v.templateId != id || !v.visible) continue;
                    count++;
                    views += v.playCount;
                    users.add(v.authorId);
                }
                String name = st.videoTemplates.get(id - 1);
                return J.obj("coverImage", Media.picture("template/" + id + ".png"), "id", String.valueOf(id), "source", "",
                        "templateDesc", "Videos made with " + name, "templateId", String.valueOf(id), "templateName", name,
                        "useUserCount", String.valueOf(users.size()), "videoCount", String.valueOf(count),
                        "vvCount", String.valueOf(views), "status", 0, "shareUrl", "https://share.example/m/template/" + id,
                        "meterialDto", null);
            }
        });
        s.route("/openapi/recommend/survey/surveyActivate", r -> true);
        s.route("/api/video/evaluation/list", r -> {
            String sid = r.get("seriesId", "");
            return feed(st, r, v -> showsSeries(v, sid));
        });
        s.route("/api/video/rcmfeed/byids", r -> {
            List<Object> items = new ArrayList<>();
            synchronized (st) {
                for (String id : r.get("vids", "").split(",")) {
                    Video v = st.video(toInt(id));
                    if (v != null && v.visible) items.add(video(st, v, r));
                }
            }
            return J.obj("isloadmore", 0, "items", items, "pageid", "", "totalCount", items.size());
        });
        AppServer.Handler detail = r -> {
            synchronized (st) {
                Video v = st.video(r.getInt("vid", 0));
                if (v == null) return AppServer.Resp.error(404, "no such video");
                if (r.path.endsWith("videodetail")) v.playCount++;
                return video(st, v, r);
            }
        };
        s.route("/api/video/videodetail", detail);
        s.route("/api/video/videodetailextend", detail);
        s.route("/api/video/personal", r -> personal(st, r));
        s.route("/api/like/dolike", r -> {
            synchronized (st) {
                Video v = st.video(r.getInt("vid", 0));
                String who = st.viewerKey(r);
                if (v == null || who == null) return AppServer.Resp.error(404, "no such video");
                if ("1".equals(r.get("is_like"))) {
                    User liker = st.userOf(r);
                    // a signed-in user's new like tells the author (message centre)
                    if (v.likedBy.add(who) && liker != null && liker.id != v.authorId) st.addNotice(v.authorId, liker.id, "like", v.id, "", "");
                } else {
                    v.likedBy.remove(who);
                }
                return J.obj("is_success", 1);
            }
        });
        AppServer.Handler share = r -> {
            synchronized (st) {
                Video v = st.video(r.getInt("vid", r.getInt("videoid", 0)));
                if (v != null) v.shareCount++;
                return v == null ? AppServer.Resp.error(404, "no such video") : String.valueOf(v.shareCount);
            }
        };
        s.route("/api/share/addsharecount", share);
        s.route("/api/share/notlike", r -> {
            synchronized (st) {
                Video v = st.video(r.getInt("vid", 0));
                String who = st.viewerKey(r);
                if (v == null || who == null) return AppServer.Resp.error(404, "no such video");
                v.notLikedBy.add(who);
                return "";
            }
        });
        // the share sheet (share's ShareRepositoryController.getShareConfigInfo, ShareConfigBean.ShareConfigEntity): the
        // share text (the video's code, title and link, what "copy link" copies: the app's clipboard check takes a text
        // with "http" and a digit in its first three characters), channels 101-105 (actions with 2: share the link) and
        // the buttons this viewer may use on this video (201 save, 202 copy link; its author: 205 privacy, 208 delete;
        // others: 204 collect, 206 not interested when position is 1, 207 report)
        // a copied share taken from the clipboard (share's ShareShortChainUtil, DecodeShareCodeResultBean): source is the
        // clip's text, whose share link names the video; popwindow 1 with servicetype 0 shows it in ShortChainDialog
        s.route("/openapi/share/decode_share_code", r -> {
            Matcher link = Pattern.compile("share\\.example/m/video/(\\d+)").matcher(r.get("source", ""));
            synchronized (st) {
                Video v = link.find() ? st.video(Integer.parseInt(link.group(1))) : null;
                if (v == null) return AppServer.Resp.error(404, "no share in the text");
                User a = st.users.get(v.authorId);
                return J.obj("id", String.valueOf(v.id), "authorId", String.valueOf(v.authorId), "authorName", a == null ? "" : a.name,
                        "description", v.title, "vWidth", String.valueOf(v.width), "vHeight", String.valueOf(v.height),
                        "coverUrl", v.cover(), "mediaId", "m" + v.id, "uavatar", a == null ? "" : a.avatar, "servicetype", 0,
                        "popwindow", 1, "jumpurl", "autosvideo://video/detail?vid=" + v.id, "popmsg", "",
                        "statistics", J.obj("sharecount", String.valueOf(v.shareCount), "playcount", String.valueOf(v.playCount),
                                "likecount", String.valueOf(v.likedBy.size())));
            }
        });
        s.route("/api/share/config", r -> {
            synchronized (st) {
                Video v = st.video(r.getInt("vid", 0));
                if (v == null) return AppServer.Resp.error(404, "no such video");
                User me = st.userOf(r);
                User a = st.users.get(v.authorId);
                boolean own = me != null && me.id == v.authorId;
                String url = "https://share.example/m/video/" + v.id;
                List<Object> channels = new ArrayList<>();
                String[] names = {"微信", "朋友圈", "QQ好友", "QQ空间", "微博"};
                for (int i = 0; i < names.length; i++) {
                    channels.add(J.obj("type", 101 + i, "name", names[i], "icon", Media.picture("share/channel/" + (101 + i) + ".png"), "actions", "1,2,3"));
                }
                List<Object> buttons = new ArrayList<>();
                buttons.add(J.obj("type", 201, "name", "保存至相册", "icon", Media.picture("share/button/201.png"), "showtype", 0));
                buttons.add(J.obj("type", 202, "name", "复制链接", "icon", Media.picture("share/button/202.png"), "showtype", 0));
                if (own) {
                    buttons.add(J.obj("type", 205, "name", "仅自己可见", "icon", Media.picture("share/button/205.png"), "showtype", v.visible ? 0 : 1));
                    buttons.add(J.obj("type", 208, "name", "删除", "icon", Media.picture("share/button/208.png"), "showtype", 0));
                } else {
                    buttons.add(J.obj("type", 204, "name", "收藏", "icon", Media.picture("share/button/204.png"), "showtype", me != null && v.collectedBy.contains(me.id) ? 1 : 0));
                    if ("1".equals(r.get("position"))) buttons.add(J.obj("type", 206, "name", "不感兴趣", "icon", Media.picture("share/button/206.png"), "showtype", 0));
                    buttons.add(J.obj("type", 207, "name", "举报", "icon", Media.picture("share/button/207.png"), "showtype", 0));
                }
                return J.obj("sharetxt", "[" + v.id + "] " + v.title + " " + url, "shareurl", url, "vuid", String.valueOf(v.authorId), "sharetitle", v.title,
                        "sharesummary", v.title, "shareimg", v.cover(), "downloadurl", v.playUrl(), "listchannel", channels, "listbutons", buttons,
                        "vid", String.valueOf(v.id), "authoravatar", a == null ? "" : a.avatar, "authorname", a == null ? "" : a.name,
                        "desc", v.title, "coverimg", v.cover(), "coverimg23", v.cover());
            }
        });
        s.route("/api/collect/collect", r -> collect(st, r, true));
        s.route("/api/collect/uncollect", r -> collect(st, r, false));
        s.route("/api/video/delete", r -> own(st, r, (v, u) -> st.videos.remove(v)));
        s.route("/api/video/update_privacy", r -> own(st, r, (v, u) -> v.visible = !"1".equals(r.get("is_private", "0"))));
        CommentApi.register(s);
        UserApi.register(s);
    }

    interface OwnAction {
        void apply(Video v, User u);
    }

    private static Object own(Store st, Req r, OwnAction a) {
        synchronized (st) {
            User u = st.userOf(r);
            if (u == null) return AppServer.Resp.error(NOT_LOGGED_IN, "please log in");
            Video v = st.video(r.getInt("vid", 0));
            if (v == null || v.authorId != u.id) return AppServer.Resp.error(403, "not your video");
            a.apply(v, u);
            return true;
        }
    }

    private static Object collect(Store st, Req r, boolean on) {
        synchronized (st) {
            User u = st.userOf(r);
            if (u == null) return AppServer.Resp.error(NOT_LOGGED_IN, "please log in");
            Video v = st.video(r.getInt("vid", r.getInt("objid", 0)));
            if (v == null) return AppServer.Resp.error(404, "no such video");
            if (on) v.collectedBy.add(u.id);
            else v.collectedBy.remove(u.id);
            return on ? 1 : 0;
        }
    }

    /** A page of the stored videos (newest first) that pass the filter, leaving out authors the viewer blocked. */
    /** Whether the video is tagged with the series (seriesIds: comma separated). */
    static boolean showsSeries(Video v, String seriesId) {
        return !seriesId.isEmpty() && java.util.Arrays.asList(v.seriesIds.split(",")).contains(seriesId);
    }

    static Object feed(Store st, Req r, Predicate<Video> filter) {
        synchronized (st) {
            User me = st.userOf(r);
            List<Video> all = new ArrayList<>();
            for (Video v : st.videos) {
                if (!v.visible || !filter.test(v)) continue;
                if (me != null && me.blocked.contains(v.authorId)) continue;
                if (v.notLikedBy.contains(st.viewerKey(r))) continue;
                all.add(v);
            }
            return page(st, r, all);
        }
    }

    static Map<String, Object> page(Store st, Req r, List<Video> all) {
        int offset = "1".equals(r.get("firstpage")) ? 0 : r.getInt("pageid", 0);
        int size = r.getInt("pagesize", 20);
        List<Object> items = new ArrayList<>();
        for (Video v : J.page(all, offset, size)) items.add(video(st, v, r));
        int next = offset + items.size();
        boolean more = next < all.size();
        return J.obj("isloadmore", more ? 1 : 0, "items", items, "pageid", String.valueOf(next),
                "totalCount", all.size(), "totalcount", all.size(), "ownerid", "", "recm_id", "",
                "updateTime", J.time(System.currentTimeMillis()), "requestid", "rq" + System.nanoTime());
    }

    /** module 1: the owner's public videos, 2: the signed-in owner's hidden ones, 3: liked, 4: collected. */
    private static Object personal(Store st, Req r) {
        synchronized (st) {
            User me = st.userOf(r);
            int owner = r.getInt("ownerid", me == null ? 0 : me.id);
            boolean self = me != null && me.id == owner;
            String module = r.get("module", "1");
            List<Video> all = new ArrayList<>();
            for (Video v : st.videos) {
                boolean in;
                switch (module) {
                    case "2": in = self && v.authorId == owner && !v.visible; break;
                    case "3": in = v.visible && v.likedBy.contains("u" + owner); break;
                    case "4": in = v.visible && v.collectedBy.contains(owner); break;
                    default: in = v.authorId == owner && (v.visible || self);
                }
                if (in) all.add(v);
            }
            return page(st, r, all);
        }
    }

    static Map<String, Object> topic(Store st, int id) {
        int views = 0;
        for (Video v : st.videos) if (v.topicId == id) views += v.playCount;
        return J.obj("id", String.valueOf(id), "topicName", st.topics.get(id - 1), "topicDesc", "Videos about " + st.topics.get(id - 1).toLowerCase(),
                "coverImage", Media.picture("topic/" + id + ".png"), "bgmId", "", "templateId", "", "vvCount", String.valueOf(views));
    }

    static Map<String, Object> author(Store st, User a, User viewer) {
        return J.obj("userid", a.id, "username", a.name, "headimg", a.avatar,
                "isattention", viewer != null && viewer.following.contains(a.id) ? 1 : 0);
    }

    /** One VideoInfoBean: every non-null field of the bean filled, counts as strings. */
    static Map<String, Object> video(Store st, Video v, Req r) {
        User viewer = st.userOf(r);
        String who = st.viewerKey(r);
        User a = st.users.get(v.authorId);
        int comments = 0;
        for (Comment c : st.comments) if (c.videoId == v.id) comments++;
        String cover = v.cover();
        Map<String, Object> m = J.obj("author", author(st, a, viewer), "cardtype", 0, "commentcount", String.valueOf(comments),
                "coverimg", cover, "coverimg16_9", cover, "coverimg3_4", cover, "coverimg2_3", cover, "coverimg4_3", cover,
                "height", v.height, "width", v.width, "islike", who != null && v.likedBy.contains(who) ? 1 : 0,
                "likecount", String.valueOf(v.likedBy.size()), "mediaid", "m" + v.id, "music", null,
                "playcount", String.valueOf(v.playCount), "playtime", String.format("%02d:%02d", v.durationSec / 60, v.durationSec % 60),
                "playurl", v.playUrl(), "publishtime", J.time(v.publishedMs), "publishtimems", v.publishedMs,
                "scheme", "autosvideo://video/detail?vid=" + v.id, "seriesids", v.seriesIds, "specids", "",
                "share", J.obj("qrcodeurl", Media.picture("share/qr/" + v.id + ".png"), "shareicon", cover,
                        "sharelogo", Media.picture("share/logo.png"), "sharesummary", v.title, "sharetitle", v.title,
                        "shareurl", "https://share.example/m/video/" + v.id),
                "sharecount", String.valueOf(v.shareCount), "title", v.title, "title_extra", "", "topicids", v.topicId == 0 ? "" : String.valueOf(v.topicId),
                "topictitles", v.topicId == 0 ? "" : st.topics.get(v.topicId - 1), "replycount", String.valueOf(comments), "videoid", String.valueOf(v.id),
                "iscollect", viewer != null && v.collectedBy.contains(viewer.id) ? 1 : 0, "isdisable", v.visible ? 0 : 1,
                "reason", "", "duration", v.durationSec, "firstFrame", cover, "location", "",
                "userStatus", 0, "itemType", 0, "level", 1);
        // its series (Series: the player's car-series row; two or more offer the sheet) and, on the hot list, its rank
        // there (Rank: the detail's hot bar, TOP n, that offers the hot-topic sheet; the hot list's titles and scores)
        List<Object> series = new ArrayList<>();
        for (String id : v.seriesIds.split(",")) {
            Store.Series x = st.series.get(toInt(id));
            if (x != null) series.add(J.obj("seriesid", id, "serieslogo", x.picture(), "seriesname", x.name,
                    "schema", "autosvideo://car/seriesmain?seriesid=" + id, "endurancemileage", null));
        }
        m.put("series", series);
        if (v.visible && v.playCount > HOT) {
            int no = 0;
            for (Video o : st.videos) {
                if (o.visible && o.playCount > HOT) no++;
                if (o == v) break;
            }
            m.put("rank", J.obj("icon", Media.picture("rank/icon.png"), "rankTitle", v.title, "rankNo", String.valueOf(no),
                    "desc1", "Hot list", "desc2", "No. " + no + " on the hot list", "texticon", Media.picture("rank/hot.png"),
                    "category", "hot", "scoretext", v.playCount + " plays"));
        }
        return m;
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
