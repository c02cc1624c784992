// Stand-in for the app's servers: the message centre's lists (service.example: interactions, new fans, notices).
package stubs.server;

import stubs.server.Store.Notice;
import stubs.server.Store.User;
import stubs.server.Store.Video;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Shapes from the message part's beans (message/model/MessageModel, message/bean): each answer's result is a JSON
 * list. All are pages of the stored {@link Notice}s, newest first: lastid 0 starts at the newest, else only those
 * older than the notice lastid names (uniqueid is the notice's id); pagesize caps the page.
 * <ul>
 * <li>/api/message/interaction (signed in; messtype 0 all, 1 comments, 2 likes): who liked or commented on the
 * user's videos (or replied to the user): InteractiveBean.</li>
 * <li>/api/message/followerlist (signed in): the user's fans, newest follow first, one entry per fan who still
 * follows; fstatus 1 when the user follows back, else 3 (follow back): FansBean.</li>
 * <li>gy-messagecenter-api activitynoticelist, systemnoticelist, carassistantlist: the server's notices of that
 * kind, to everyone or to the user: NoticeBean.</li>
 * </ul>
 * Likes (VideoApi), comments (Store.addComment) and follows (UserApi) add the notices.
 */
final class MessageApi {
    private MessageApi() {}

    static void register(AppServer s) {
        Store st = s.store;
        s.route("/api/message/interaction", r -> {
            synchronized (st) {
                User me = st.userOf(r);
                if (me == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                int type = r.getInt("messtype", 0);
                List<Object> out = new ArrayList<>();
                for (Notice n : page(st, r, n -> n.toUserId == me.id && ((type != 2 && n.kind.equals("comment"))
                        || (type != 1 && n.kind.equals("like"))))) {
                    User from = st.users.get(n.fromUserId);
                    Video v = st.video(n.videoId);
                    out.add(J.obj("uniqueid", n.id, "uid", n.fromUserId, "uname", from == null ? "" : from.name,
                            "uavatar", from == null ? "" : from.avatar, "messtype", n.kind.equals("comment") ? 1 : 2,
                            "datetime", J.time(n.timeMs), "timestamp", String.valueOf(n.timeMs / 1000),
                            "vid", n.videoId, "mediaid", String.valueOf(n.videoId), "videoimg", v == null ? "" : v.cover(),
                            "seriesids", v == null ? "" : v.seriesIds, "specids", "", "ucontent", n.text));
                }
                return out;
            }
        });
        s.route("/api/message/followerlist", r -> {
            synchronized (st) {
                User me = st.userOf(r);
                if (me == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                // the newest follow notice of each fan who still follows
                Set<Integer> seen = new LinkedHashSet<>();
                List<Object> out = new ArrayList<>();
                for (Notice n : page(st, r, n -> {
                    User fan = st.users.get(n.fromUserId);
                    return n.toUserId == me.id && n.kind.equals("follow") && fan != null && fan.following.contains(me.id)
                            && newestFollow(st, n) && seen.add(n.fromUserId);
                })) {
                    User fan = st.users.get(n.fromUserId);
                    out.add(J.obj("uniqueid", n.id, "uid", fan.id, "uname", fan.name, "uavatar", fan.avatar,
                            "fstatus", me.following.contains(fan.id) ? 1 : 3, "datetime", J.time(n.timeMs), "timestamp", n.timeMs / 1000));
                }
                return out;
            }
        });
        String[][] kinds = {{"activitynoticelist", "activity"}, {"systemnoticelist", "system"}, {"carassistantlist", "car"}};
        for (String[] k : kinds) {
            s.route("/openapi/gy-messagecenter-api/public/message/" + k[0], r -> {
                synchronized (st) {
                    User me = st.userOf(r);
                    List<Object> out = new ArrayList<>();
                    for (Notice n : page(st, r, n -> n.kind.equals(k[1]) && (n.toUserId == 0 || (me != null && n.toUserId == me.id)))) {
                        out.add(J.obj("uniqueid", n.id, "aid", n.id, "atitle", n.title, "acontent", n.text, "imgurl", "",
                                "activityurl", "", "datetime", J.time(n.timeMs), "timestamp", n.timeMs / 1000));
                    }
                    return out;
                }
            });
        }
    }

    /** Whether no later follow notice from the same fan to the same user exists. */
    private static boolean newestFollow(Store st, Notice n) {
        for (Notice m : st.notices) {
            if (m.id > n.id && m.kind.equals("follow") && m.fromUserId == n.fromUserId && m.toUserId == n.toUserId) return false;
        }
        return true;
    }

    /** The notices matching, newest first, older than lastid (when not 0), at most pagesize. */
    static List<Notice> page(Store st, Req r, Predicate<Notice> match) {
        long lastId = r.getLong("lastid", 0);
        int size = Math.max(1, r.getInt("pagesize", 20));
        List<Notice> out = new ArrayList<>();
        for (int i = st.notices.size() - 1; i >= 0 && out.size() < size; i--) {
            Notice n = st.notices.get(i);
            if ((lastId == 0 || n.id < lastId) && match.test(n)) out.add(n);
        }
        return out;
    }
}
