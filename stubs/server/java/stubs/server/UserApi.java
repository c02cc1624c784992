// Stand-in for the app's servers: users and their relations (follow, fans, block), user pages and settings.
package stubs.server;

import stubs.server.Store.User;
import stubs.server.Store.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * follow/add and follow/del (followinguid) change who the signed-in user follows: the follower counts, the
 * isattention flag of feed authors and the follow lists change with them. follow/list (type 1 following, 2 fans,
 * 3 friends; page, pagesize), homepage/detail and guestpage/detail (ownerid: PersonInfo), the block list
 * (page_index, page_size; add_blocked/remove_blocked with blocked_uid; blocked authors leave feeds and comments),
 * preferences query/save (SettingBean fields) and user/setting/save, preferences/relationsetting (ownerid: whether
 * the viewer may message the owner: the owner's privateletter status, 1 everyone (unset too), 2 friends only, and
 * the viewer's relation to the owner), userdetail/saveCoverImage; the follow feed
 * (followfeed/queryauthorvideolist: followed authors' videos; queryauthorlist: authors to follow) as cards; the
 * share sheet's friends (mutual follows: friends/getLatestFriends, moreFriends); invite/phone (a contact's invitation).
 */
final class UserApi {
    private UserApi() {}

    static void register(AppServer s) {
        Store st = s.store;
        s.route("/api/follow/add", r -> follow(st, r, true));
        s.route("/api/follow/del", r -> follow(st, r, false));
        s.route("/api/followfeed/isfollowothers", r -> {
            synchronized (st) {
                User me = st.userOf(r);
                return me != null && !me.following.isEmpty() ? 1 : 0;
            }
        });
        s.route("/api/followfeed/queryauthorvideolist", r -> {
            synchronized (st) {
                User me = st.userOf(r);
                List<Video> all = new ArrayList<>();
                for (Video v : st.videos) if (v.visible && me != null && me.following.contains(v.authorId)) all.add(v);
                List<Object> items = new ArrayList<>();
                int offset = r.getInt("pageid", 0);
                for (Video v : J.page(all, offset, r.getInt("pagesize", 10))) items.add(videoCards(st, v, me, r));
                return cardPage(items, offset, all.size());
            }
        });
        s.route("/api/followfeed/queryauthorlist", r -> {
            synchronized (st) {
                User me = st.userOf(r);
                List<User> all = new ArrayList<>();
                for (User u : st.users.values()) {
                    if (me != null && (u.id == me.id || me.following.contains(u.id) || me.blocked.contains(u.id))) continue;
                    all.add(u);
                }
                List<Object> items = new ArrayList<>();
                int offset = r.getInt("pageid", 0);
                for (User u : J.page(all, offset, r.getInt("pagesize", 10))) {
                    items.add(J.obj("layout", J.list("author"), "author", authorCard(st, u, me, 2011, "")));
                }
                return cardPage(items, offset, all.size());
            }
        });
        s.route("/api/follow/list", r -> {
            synchronized (st) {
                User me = st.userOf(r);
                if (me == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                int page = Math.max(1, r.getInt("page", 1));
                int size = r.getInt("pagesize", 20);
                return people(st, me, relations(st, me, r.getInt("type", 1)), (page - 1) * size, size, page + 1);
            }
        });
        // AddFriendRequest: users to follow (neither followed nor blocked), and which of the given phones have accounts
        s.route("/api/follow/referrer", r -> {
            synchronized (st) {
                User me = st.userOf(r);
                List<User> all = new ArrayList<>();
                for (User u : st.users.values()) {
                    if (me != null && (u.id == me.id || me.following.contains(u.id) || me.blocked.contains(u.id))) continue;
                    all.add(u);
                }
                int page = Math.max(1, r.getInt("page", 1));
                int size = r.getInt("pagesize", 20);
                return people(st, me, all, (page - 1) * size, size, page + 1);
            }
        });
        s.route("/api/user/setting/phonelist", r -> {
            synchronized (st) {
                User me = st.userOf(r);
                List<Object> items = new ArrayList<>();
                for (String phone : r.get("phones", "").split("[,;\\s]+")) {
                    User u = phone.isEmpty() ? null : st.userByPhone(phone);
                    if (u == null || (me != null && u.id == me.id)) continue;
                    boolean follows = me != null && me.following.contains(u.id);
                    items.add(J.obj("uid", u.id, "phone", phone, "uname", u.name, "uavatar", u.avatar,
                            "relation", follows ? 1 : 0, "status", 1));
                }
                return J.obj("frendcount", String.valueOf(items.size()), "items", items);
            }
        });
        // PhoneConnectActivity's invitation of a contact: the SMS the server would send (printed, as the SMS codes are)
        s.route("/api/invite/phone", r -> {
            System.out.println("stand-in server: invitation SMS to " + r.get("phones", ""));
            return "sent";
        });
        s.route("/openapi/user-relation/guestpage/follow/list", r -> {
            synchronized (st) {
                User owner = st.users.get(r.getInt("ownerid", 0));
                if (owner == null) return AppServer.Resp.error(404, "no such user");
                int offset = r.getInt("pageid", 0);
                return people(st, st.userOf(r), relations(st, owner, r.getInt("type", 1)), offset, r.getInt("pagesize", 20), 0);
            }
        });
        s.route("/openapi/user-api/friends/getLatestFriends", r -> {
            synchronized (st) {
                User me = st.userOf(r);
                if (me == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                List<User> friends = relations(st, me, 3);
                List<Object> out = new ArrayList<>();
                for (String id : r.get("uids", "").split(",")) {
                    User u = st.users.get(VideoApi.toInt(id));
                    if (u != null && friends.remove(u)) out.add(friend(u));
                }
                for (User u : friends) out.add(friend(u));
                return J.obj("hasmore", false, "friends", out);
            }
        });
        s.route("/openapi/user-api/friends/moreFriends", r -> {
            synchronized (st) {
                User me = st.userOf(r);
                if (me == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                List<Object> out = new ArrayList<>();
                for (User u : relations(st, me, 3)) out.add(friend(u));
                return out;
            }
        });
        s.route("/api/follow/tabs", r -> {
            synchronized (st) {
                User me = st.userOf(r);
                if (me == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                String[] titles = {"Following", "Fans", "Friends"};
                List<Object> tabs = new ArrayList<>();
                for (int t = 1; t <= 3; t++)
                    tabs.add(J.obj("title", titles[t - 1], "type", t, "sub_title", "", "count", relations(st, me, t).size()));
                return tabs;
            }
        });
        s.route("/api/homepage/detail", r -> {
            synchronized (st) {
                User me = st.userOf(r);
                if (me == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                return person(st, me, me);
            }
        });
        s.route("/api/guestpage/detail", r -> {
            synchronized (st) {
                User owner = st.users.get(r.getInt("ownerid", 0));
                if (owner == null) return AppServer.Resp.error(404, "no such user");
                return person(st, owner, st.userOf(r));
            }
        });
        s.route("/openapi/blocked/list_blocked_by_user", r -> {
            synchronized (st) {
                User me = st.userOf(r);
                if (me == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                int size = r.getInt("page_size", 20);
                int page = Math.max(1, r.getInt("page_index", 1));
                List<Object> rows = new ArrayList<>();
                for (Integer id : J.page(new ArrayList<>(me.blocked), (page - 1) * size, size)) {
                    User b = st.users.get(id);
                    rows.add(J.obj("blockedUid", String.valueOf(id), "userName", b.name, "uavatar", b.avatar,
                            "blockedBy", String.valueOf(me.id), "relation", 1));
                }
                return J.obj("rows", rows, "total", me.blocked.size());
            }
        });
        s.route("/openapi/blocked/add_blocked", r -> block(st, r, true));
        s.route("/openapi/blocked/remove_blocked", r -> block(st, r, false));
        s.route("/api/preferences/query", r -> {
            synchronized (st) {
                User me = st.userOf(r);
                if (me == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                Map<String, Object> out = J.obj();
                for (String f : new String[]{"interest", "news", "privateletter", "comments", "recommend",
                        "followsandfans", "noticeremind", "nodisturb"}) {
                    out.put(f, J.obj("status", VideoApi.toInt(me.settings.getOrDefault(f, "0")),
                            "starttime", me.settings.getOrDefault(f + ".starttime", ""),
                            "endtime", me.settings.getOrDefault(f + ".endtime", "")));
                }
                return out;
            }
        });
        s.route("/api/preferences/save", r -> {
            synchronized (st) {
                User me = st.userOf(r);
                if (me == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                String f = r.get("field");
                if (f == null) return AppServer.Resp.error(400, "no field");
                me.settings.put(f, r.get("status", "0"));
                if (r.get("starttime") != null) me.settings.put(f + ".starttime", r.get("starttime"));
                if (r.get("endtime") != null) me.settings.put(f + ".endtime", r.get("endtime"));
                // the saved status (SettingRequest reads the result as a non-empty string)
                return me.settings.get(f);
            }
        });
        s.route("/api/preferences/relationsetting", r -> {
            synchronized (st) {
                User owner = st.users.get(r.getInt("ownerid", 0));
                if (owner == null) return AppServer.Resp.error(404, "no such user");
                return J.obj("status", VideoApi.toInt(owner.settings.getOrDefault("privateletter", "1")),
                        "relation", relation(st.userOf(r), owner), "ustatus", 0, "uname", owner.name, "uavatar", owner.avatar);
            }
        });
        s.route("/api/user/setting/save", r -> {
            synchronized (st) {
                User me = st.userOf(r);
                if (me == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                if (r.get("uavatar") != null) me.avatar = r.get("uavatar");
                if (r.get("uname") != null) me.name = r.get("uname");
                if (r.get("sharersign") != null) me.sign = r.get("sharersign");
                return "";
            }
        });
        s.route("/openapi/user-api/userdetail/saveCoverImage", r -> {
            synchronized (st) {
                User me = st.userOf(r);
                if (me == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                me.cover = r.get("coverImage", "");
                return "";
            }
        });
    }

    /** The follow feed's cards (svideo/bean/card, laid out by CardUtils): author 2010/2011, video 2030, counts 2040. */
    static Map<String, Object> authorCard(Store st, User u, User viewer, int type, String published) {
        boolean follows = viewer != null && viewer.following.contains(u.id);
        boolean mutual = follows && u.following.contains(viewer.id);
        return J.obj("cardtype", type, "userid", u.id, "username", u.name, "headimg", u.avatar,
                "fanscount", String.valueOf(st.followerCount(u.id)), "publishtime", published,
                "isattention", mutual ? 2 : follows ? 1 : 0, "scheme", "autosvideo://user/userinfo?uid=" + u.id);
    }

    private static Map<String, Object> videoCards(Store st, Video v, User viewer, Req r) {
        Map<String, Object> info = VideoApi.video(st, v, r);
        Map<String, Object> video = J.obj("cardtype", 2030, "userId", String.valueOf(v.authorId));
        for (String k : new String[]{"coverimg", "videoid", "title", "width", "height", "playtime", "scheme", "mediaid",
                "playurl", "likecount", "seriesids", "specids", "coverimg2_3"}) video.put(k, info.get(k));
        Map<String, Object> nums = J.obj("cardtype", 2040);
        for (String k : new String[]{"videoid", "commentcount", "likecount", "playcount", "sharecount", "islike"}) nums.put(k, info.get(k));
        return J.obj("layout", J.list("author", "video", "nums"),
                "author", authorCard(st, st.users.get(v.authorId), viewer, 2010, (String) info.get("publishtime")),
                "video", video, "nums", nums);
    }

    private static Object cardPage(List<Object> items, int offset, int total) {
        int next = offset + items.size();
        return J.obj("items", items, "isloadmore", next < total ? 1 : 0, "pageid", next < total ? String.valueOf(next) : "");
    }

    private static Object friend(User u) {
        return J.obj("uid", String.valueOf(u.id), "uname", u.name, "uavatar", u.avatar);
    }

    private static Object follow(Store st, Req r, boolean on) {
        synchronized (st) {
            User me = st.userOf(r);
            if (me == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
            User other = st.users.get(r.getInt("followinguid", 0));
            if (other == null || other.id == me.id) return AppServer.Resp.error(404, "no such user");
            if (on && me.following.add(other.id)) st.addNotice(other.id, me.id, "follow", 0, "", "");
            if (!on) me.following.remove(other.id);
            return J.obj("id", other.id, "time", J.time(System.currentTimeMillis()),
                    "friend", on && other.following.contains(me.id) ? 1 : 0);
        }
    }

    private static Object block(Store st, Req r, boolean on) {
        synchronized (st) {
            User me = st.userOf(r);
            if (me == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
            User other = st.users.get(r.getInt("blocked_uid", 0));
            if (other == null || other.id == me.id) return AppServer.Resp.error(404, "no such user");
            if (on) {
                me.blocked.add(other.id);
                me.following.remove(other.id);
            } else {
                me.blocked.remove(other.id);
            }
            return "";
        }
    }

    /** type 1: whom the user follows, 2: who follows the user, 3: both. */
    static List<User> relations(Store st, User u, int type) {
        List<User> out = new ArrayList<>();
        for (User o : st.users.values()) {
            boolean follows = u.following.contains(o.id), fan = o.following.contains(u.id);
            if (type == 1 ? follows : type == 2 ? fan : follows && fan) out.add(o);
        }
        return out;
    }

    private static Object people(Store st, User viewer, List<User> all, int offset, int size, int nextPage) {
        List<Object> users = new ArrayList<>();
        for (User o : J.page(all, offset, size)) {
            // state 1: mutual (one's own fans list reads that instead of relation)
            users.add(J.obj("uid", o.id, "uname", o.name, "uavatar", o.avatar,
                    "relation", relation(viewer, o), "state", relation(viewer, o) == 1 ? 1 : 0));
        }
        int next = offset + users.size();
        boolean more = next < all.size();
        return J.obj("totalnumber", all.size(), "nextpage", more ? nextPage : 0, "pageid", more ? String.valueOf(next) : "",
                "isloadmore", more ? 1 : 0, "users", users);
    }

    /** What the viewer is to the other user: 0 none, 1 mutual, 2 following, 3 fan (UserTopView, FollowAndFansListAdapter). */
    private static int relation(User viewer, User o) {
        boolean follows = viewer != null && viewer.following.contains(o.id), fan = viewer != null && o.following.contains(viewer.id);
        return follows && fan ? 1 : follows ? 2 : fan ? 3 : 0;
    }

    static Map<String, Object> person(Store st, User u, User viewer) {
        int videos = 0;
        for (Video v : st.videos) if (v.authorId == u.id && v.visible) videos++;
        boolean self = viewer != null && viewer.id == u.id;
        int likes = st.likesReceived(u.id);
        return J.obj("uname", u.name, "gender", 3, "followingcount", String.valueOf(u.following.size()),
                "followercount", String.valueOf(st.followerCount(u.id)), "likedcount", String.valueOf(likes),
                "relation", relation(viewer, u), "changeAvatar", self ? 1 : 0,
                "sharersign", u.sign, "coverImage", u.cover, "honorName", "", "desc", u.sign, "uavatar", u.avatar,
                "uavatar_download", u.avatar, "uavatar_privacy", u.avatar, "userStatus", 0, "athmno", String.valueOf(u.id),
                "blockedStatus", viewer != null && viewer.blocked.contains(u.id) ? 1 : 0, "uname_privacy", u.name,
                "likecount", likes, "videoCount", videos, "location", "", "isUserCenter", self, "isHaseDesc", !u.sign.isEmpty());
    }
}
