// Stand-in for the app's servers: comments (video-api.example/api/comment/*) and their likes.
package stubs.server;

import stubs.server.Store.Comment;
import stubs.server.Store.User;
import stubs.server.Store.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * listtop (vid, next, pagesize 10) and listsecond (vid, freplyid, next, pagesize 5) answer a CommentList
 * {count, hasmore, list, next}; add (rcontent, vid, targetreplyid, targetreplyuserid) stores a comment and answers
 * its CommentBean; like (replyid, vid, iscancel: 0 like, else cancel) changes the comment's like count.
 * Newest first; next is the offset of the following page.
 */
final class CommentApi {
    private CommentApi() {}

    static void register(AppServer s) {
        Store st = s.store;
        s.route("/api/comment/listtop", r -> list(st, r, 0));
        s.route("/api/comment/listsecond", r -> list(st, r, r.getInt("freplyid", -1)));
        s.route("/api/comment/add", r -> {
            synchronized (st) {
                User u = st.userOf(r);
                if (u == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                Video v = st.video(r.getInt("vid", 0));
                String text = r.get("rcontent", "").trim();
                if (v == null) return AppServer.Resp.error(404, "no such video");
                if (text.isEmpty()) return AppServer.Resp.error(400, "empty comment");
                Comment target = st.comment(r.getInt("targetreplyid", 0));
                int parent = target == null ? 0 : (target.parentId == 0 ? target.id : target.parentId);
                Comment c = st.addComment(v.id, u.id, text, parent, target == null ? 0 : target.userId);
                return bean(st, c, u, false);
            }
        });
        s.route("/api/comment/like", r -> {
            synchronized (st) {
                User u = st.userOf(r);
                if (u == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                Comment c = st.comment(r.getInt("replyid", 0));
                if (c == null) return AppServer.Resp.error(404, "no such comment");
                if ("0".equals(r.get("iscancel", "0"))) c.likedBy.add(u.id);
                else c.likedBy.remove(u.id);
                return String.valueOf(c.likedBy.size());
            }
        });
        // comment templates (CommentRepositoryController.getCommentTemplate, TemplateCommentRequest): posting one
        // (templateId, vid) adds its text as the user's comment and counts the use for that video
        s.route("/openapi/gy-comment-api/public/comment/templateCntDataFetch", r -> {
            synchronized (st) {
                List<Object> out = new ArrayList<>();
                for (String[] t : st.templates) {
                    out.add(J.obj("templateId", t[0], "templateName", t[1], "templateRGB", t[2],
                            "cnt", st.templateUses.getOrDefault(r.get("vid", "") + "/" + t[0], 0)));
                }
                return out;
            }
        });
        s.route("/openapi/gy-comment-api/comment/templateCommentSet", r -> {
            synchronized (st) {
                User u = st.userOf(r);
                if (u == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
                Video v = st.video(r.getInt("vid", 0));
                String[] template = null;
                for (String[] t : st.templates) if (t[0].equals(r.get("templateId"))) template = t;
                if (v == null || template == null) return AppServer.Resp.error(404, "no such video or template");
                st.addComment(v.id, u.id, template[1], 0, 0);
                st.templateUses.merge(v.id + "/" + template[0], 1, Integer::sum);
                return "";
            }
        });
    }

    private static Object list(Store st, Req r, int parent) {
        synchronized (st) {
            User me = st.userOf(r);
            int vid = r.getInt("vid", 0);
            List<Comment> all = new ArrayList<>();
            for (int i = st.comments.size() - 1; i >= 0; i--) {
                Comment c = st.comments.get(i);
                if (c.videoId != vid || c.parentId != parent) continue;
                if (me != null && me.blocked.contains(c.userId)) continue;
                all.add(c);
            }
            int offset = r.getInt("next", 0);
            int size = r.getInt("pagesize", parent == 0 ? 10 : 5);
            List<Object> list = new ArrayList<>();
            for (Comment c : J.page(all, offset, size)) list.add(bean(st, c, me, parent == 0));
            int next = offset + list.size();
            return J.obj("count", String.valueOf(all.size()), "hasmore", next < all.size(), "list", list, "next", next);
        }
    }

    /** A CommentBean: the comment, its author, like state and count, and (for a top comment) its first replies. */
    static Map<String, Object> bean(Store st, Comment c, User viewer, boolean withReplies) {
        User a = st.users.get(c.userId);
        User target = st.users.get(c.targetUserId);
        Video v = st.video(c.videoId);
        List<Object> sub = new ArrayList<>();
        int replies = 0;
        for (Comment x : st.comments) {
            if (x.parentId != c.id) continue;
            replies++;
            if (withReplies && sub.size() < 2) sub.add(bean(st, x, viewer, false));
        }
        return J.obj("replyid", c.id, "freplyid", c.parentId, "userid", c.userId, "level", c.parentId == 0 ? 1 : 2,
                "isauthor", v != null && v.authorId == c.userId, "godreply", false, "replaycount", replies,
                "next", 0, "location", "", "layout", null, "sublist", withReplies ? sub : null,
                "comment", J.obj("rcontent", c.content, "state", true, "tags", null),
                "toolinfo", J.obj("isallowreplay", true, "location", "", "replytime", J.time(c.timeMs)),
                "userinfo", J.obj("username", a == null ? "" : a.name, "usericon", a == null ? "" : a.avatar,
                        "userscheme", "autosvideo://user/userinfo?uid=" + c.userId,
                        "fuserid", target == null ? null : target.id, "fusername", target == null ? null : target.name,
                        "islike", viewer != null && c.likedBy.contains(viewer.id),
                        "likecount", String.valueOf(c.likedBy.size()), "location", "", "description", "", "type", 0));
    }
}
