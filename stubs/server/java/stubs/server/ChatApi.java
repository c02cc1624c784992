// Stand-in for the app's servers: private chat. The IM socket (wss://chat.example/websocket) relays messages
// between signed-in users; the REST endpoints (msg.api.imservice.example, messaging.example) hand out tokens,
// take messages and answer the history.
package stubs.server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.CustomSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import stubs.server.Store.Message;
import stubs.server.Store.User;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

/**
 * The socket speaks the app's frames (imlib ClientHandlerStub): &-separated key=value pairs, values URL-encoded.
 * The client sends "type=opening" after connecting, with its token in the URL query (token=) or in that frame;
 * the server answers "type=connectResponse&code=0&userId=..&channelId=..&timestamp=..&message=ok" (code 1 and
 * userId 0 for an unknown token), then "type=offlineMessage&compress=&flag=0&messages=" with a JSON array of the
 * messages held for that user (as userMessage frames), which counts them received. getImToken (userId, uc_ticket:
 * the login ticket) gives that token.
 * tokenSendMessage (token, channelId, userId: the receiver, msgType, msgContent, marker) stores the message and
 * pushes "type=userMessage&fromUserId&userId&msgId&msgType&msgContent&msgTimestamp&source&channelId" to every open
 * socket of the receiver (and the sender); a message no socket of the receiver got is held for them (the seeded
 * "Hi, is your car still for sale?", 10002 to 10001, is). tokenGetHistoryMessage (token, userId: the other user,
 * firstMsgTimestamp, size) answers the stored messages between the two, newest first, older than firstMsgTimestamp
 * when it is not 0.
 * tokenUploadImage (token, multipart part file1) keeps the picture on the picture host and answers its URL (the
 * image message's url). tokenSetAcceptState (token, conversationType user|group|periodical, conversationId,
 * acceptState 1 notify / 2 do not disturb) keeps the state per user and conversation (User.acceptStates).
 */
final class ChatApi {
    private final AppServer server;
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<WebSocket, long[]> sockets = new ConcurrentHashMap<>(); // socket -> {userId, channelId}
    private final Socket socket;
    private long nextChannel = 1;
    private int nextPicture = 1;

    ChatApi(AppServer server, InetSocketAddress address, SSLContext ssl) throws IOException {
        this.server = server;
        socket = new Socket(address);
        // TLS 1.2: with 1.3 the library's server channel can miss the upgrade request that comes right after the
        // client's Finished, and the connection hangs
        socket.setWebSocketFactory(new CustomSSLWebSocketServerFactory(ssl, new String[] {"TLSv1.2"}, null));
        socket.setReuseAddr(true);
        socket.start();
        try {
            if (!socket.started.await(10, TimeUnit.SECONDS)) throw new IOException("IM socket did not start");
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (socket.failure != null) {
            close();
            BindException b = new BindException("IM socket: " + socket.failure);
            b.initCause(socket.failure);
            throw b;
        }
    }

    void close() {
        try {
            socket.stop(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void register(AppServer s) {
        ChatApi chat = s.chat();
        Store st = s.store;
        AppServer.Handler token = r -> {
            synchronized (st) {
                User u = st.userOf(new Req(r.method, r.host, r.path, Map.of("uticket", r.get("uc_ticket", ""))));
                if (u == null || u.id != r.getInt("userId", -1)) return AppServer.Resp.error(1001, "invalid ticket");
                String t = "im-" + Integer.toHexString(u.ticket.hashCode()) + "-" + u.id;
                chat.tokens.put(t, u.id);
                return J.obj("token", t, "userId", u.id);
            }
        };
        s.route("/api/custom/getImToken", token);
        AppServer.Handler refuse = r -> AppServer.Resp.error(1002, "visitor tokens, third-party chat and chat rooms are not offered here");
        s.route("/api/custom/getImVisitorToken", refuse);
        s.route("/api/custom/getRongcloudToken", refuse);
        s.route("/api/custom/getRongcloudVisitorToken", refuse);
        s.route("/api/user/tokenSendMessage", r -> {
            Integer from = chat.tokens.get(r.get("token", ""));
            if (from == null) return AppServer.Resp.error(1001, "invalid token");
            Message m;
            synchronized (st) {
                User to = st.users.get(r.getInt("userId", 0));
                if (to == null) return AppServer.Resp.error(404, "no such user");
                if (to.blocked.contains(from)) return AppServer.Resp.error(403, "blocked");
                m = st.addMessage(from, to.id, r.get("msgType", "ac_text"), r.get("msgContent", ""));
            }
            // the sender has its answer before the receiver's socket gets the message
            AppServer.Resp answer = AppServer.Resp.ok(json(m, r.getLong("channelId", 0)));
            answer.after = () -> chat.push(m, r.getLong("channelId", 0));
            return answer;
        });
        s.route("/api/user/tokenGetHistoryMessage", r -> {
            Integer me = chat.tokens.get(r.get("token", ""));
            if (me == null) return AppServer.Resp.error(1001, "invalid token");
            int peer = r.getInt("userId", 0);
            long before = r.getLong("firstMsgTimestamp", 0);
            int size = r.getInt("size", 20);
            List<Object> list = new ArrayList<>();
            synchronized (st) {
                for (int i = st.messages.size() - 1; i >= 0 && list.size() < size; i--) {
                    Message m = st.messages.get(i);
                    boolean between = (m.from == me && m.to == peer) || (m.from == peer && m.to == me);
                    if (between && (before <= 0 || m.timeMs < before)) list.add(json(m, 0));
                }
            }
            return list;
        });
        s.route("/api/sys/tokenUploadImage", r -> {
            Integer from = chat.tokens.get(r.get("token", ""));
            byte[] data = r.files.get("file1");
            if (from == null) return AppServer.Resp.error(1001, "invalid token");
            if (data == null || data.length == 0) return AppServer.Resp.error(400, "no file1");
            synchronized (st) {
                boolean png = data.length > 4 && data[0] == (byte) 0x89 && data[1] == 'P';
                String path = "/im/" + from + "/" + (chat.nextPicture++) + (png ? ".png" : ".jpg");
                st.files.put(path, data);
                return Media.picture(path.substring(1));
            }
        });
        s.route("/api/conversation/tokenSetAcceptState", r -> {
            Integer me = chat.tokens.get(r.get("token", ""));
            if (me == null) return AppServer.Resp.error(1001, "invalid token");
            String type = r.get("conversationType", ""), id = r.get("conversationId", "");
            int state = r.getInt("acceptState", 0);
            if (!type.matches("user|group|periodical") || id.isEmpty() || (state != 1 && state != 2)) {
                return AppServer.Resp.error(400, "bad conversation or state");
            }
            synchronized (st) {
                st.users.get(me).acceptStates.put(type + "/" + id, state);
            }
            return "";
        });
        s.route("/api/sys/imswitch", r -> J.obj("status", 1));
        // no group chats or official accounts are kept: their histories are empty; chat rooms are not offered
        AppServer.Handler none = r -> chat.tokens.containsKey(r.get("token", "")) ? new ArrayList<>()
                : AppServer.Resp.error(1001, "invalid token");
        s.route("/api/group/tokenGetHistoryMessage", none);
        s.route("/api/periodical/tokenGetHistoryMessage", none);
        s.route("/api/chatroom/tokenJoin", refuse);
        s.route("/api/chatroom/tokenQuit", refuse);
    }

    private static Map<String, Object> json(Message m, long channel) {
        return J.obj("type", "userMessage", "fromUserId", m.from, "userId", m.to, "msgId", m.id, "msgType", m.type,
                "msgContent", m.content, "msgTimestamp", m.timeMs, "source", "app", "channelId", channel);
    }

    /** Sends the message to each open socket of the receiver (and of the sender, for its other devices). */
    void push(Message m, long senderChannel) {
        StringBuilder frame = new StringBuilder();
        for (Map.Entry<String, Object> e : json(m, senderChannel).entrySet()) {
            if (frame.length() > 0) frame.append('&');
            frame.append(e.getKey()).append('=').append(enc(String.valueOf(e.getValue())));
        }
        for (Map.Entry<WebSocket, long[]> e : sockets.entrySet()) {
            long user = e.getValue()[0];
            if ((user != m.to && user != m.from) || !e.getKey().isOpen()) continue;
            e.getKey().send(frame.toString());
            if (user == m.to) synchronized (server.store) { m.received = true; }
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String param(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private final class Socket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception failure;

        Socket(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String rd = handshake.getResourceDescriptor();
            int q = rd.indexOf('?');
            String t = q < 0 ? null : param(rd.substring(q + 1), "token");
            conn.setAttachment(t);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            if (param(message, "type") == null || !"opening".equals(param(message, "type"))) return;
            String t = param(message, "token");
            if (t == null) t = conn.getAttachment();
            Integer user = t == null ? null : tokens.get(t);
            long channel;
            synchronized (ChatApi.this) {
                channel = nextChannel++;
            }
            if (user != null) sockets.put(conn, new long[]{user, channel});
            conn.send("type=connectResponse&code=" + (user == null ? 1 : 0) + "&userId=" + (user == null ? 0 : user)
                    + "&channelId=" + channel + "&timestamp=" + System.currentTimeMillis()
                    + "&message=" + enc(user == null ? "invalid token" : "ok"));
            if (user == null) return;
            List<Object> held = new ArrayList<>();
            synchronized (server.store) {
                for (Message m : server.store.messages) {
                    if (m.to != user || m.received) continue;
                    held.add(json(m, 0));
                    m.received = true;
                }
            }
            conn.send("type=offlineMessage&compress=&flag=0&messages=" + enc(AppServer.GSON.toJson(held)));
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            sockets.remove(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                failure = ex;
                started.countDown();
            }
        }
    }
}
