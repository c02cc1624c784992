package com.calbedor.imlib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.StartApp.waitFor;

import android.app.Application;
import android.os.Looper;

import com.calbedor.svideo.AppStart;
import com.calbedor.imlib.database.DatabaseHelper;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.sp.UserSpUtils;
import com.calbedor.message.IMApp;
import com.calbedor.message.interfaces.impl.AsyncSendChatControllerImpl;
import com.calbedor.message.utils.ChatUtil;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.AppServer;
import stubs.server.StandIn;
import stubs.server.Store;

/**
 * After sign-in the app connects its IM (ChatUtil.startConnect: token, then socket); what the share sheet hands to a
 * friend reaches the other user's IM socket via the server. (The chat screen's sending: MessageStartTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class IMChatStandInTest {

    @After
    public void tearDown() {
        // IMClient is a singleton, so a connection left open would carry into later tests in the
        // same process.
        IMClient.getInstance().disconnect();
        DatabaseHelper.closeDatabase();
    }

    /**
     * Reads the whole response body as JSON and returns result.token. A body without result or
     * token makes the chain throw instead of returning null.
     */
    private static String imToken(Store.User u) throws Exception {
        URL url = new URL("https://msg.api.imservice.example/api/custom/getImToken?userId=" + u.id + "&uc_ticket=" + u.ticket);
        try (InputStream in = url.openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("result").get("token").getAsString();
        }
    }

    /** B's IM socket, opened as the app opens it; its frames go to the queue. */
    public static WebSocketClient peer(Store.User b, final BlockingQueue<String> frames) throws Exception {
        // The token goes in the socket URL's query string, as the app sends it.
        WebSocketClient peer = new WebSocketClient(new URI("wss://chat.example/websocket?token=" + imToken(b))) {
            public void onOpen(ServerHandshake h) {
                // The checks below expect the server to answer this opening frame with a connect
                // response and then an offline-message frame.
                send("type=opening");
            }

            public void onMessage(String m) {
                frames.add(m);
            }

            public void onClose(int code, String reason, boolean remote) {}

            public void onError(Exception e) {
                // Errors go into the same queue. A poll then returns the error text, and the
                // startsWith checks fail at once instead of waiting out the timeout.
                frames.add("error " + e);
            }
        };
        assertTrue(peer.connectBlocking(10, TimeUnit.SECONDS));
        // Both setup frames are taken here. Afterwards the queue holds only frames that arrive
        // later, so next() sees just the shared messages.
        assertTrue(frames.poll(10, TimeUnit.SECONDS).startsWith("type=connectResponse&code=0"));
        assertTrue(frames.poll(10, TimeUnit.SECONDS).startsWith("type=offlineMessage"));
        return peer;
    }

    /**
     * A signs in; the app's IM start (IMApp.init with a signed-in user: ChatUtil.startConnect) fetches its token and
     * connects. A second startConnect here would race it: the connect whose token comes back last holds the callback.
     */
    private static void signInAndConnect(Store.User a) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.services();
        // Stores A as the signed-in user, with A's ticket. resetUserBean makes UserHelper reload
        // that stored user instead of keeping a cached one.
        UserSpUtils.encodeUserData("{\"UserId\":\"" + a.id + "\",\"PcpopClub\":\"" + a.ticket + "\"}", a.id, a.ticket, "1");
        UserHelper.getInstance().resetUserBean();
        // A static field, so it is cleared here to keep a token left by an earlier test out of
        // this connect.
        ChatUtil.token = null;
        IMApp.init(app);
        // Polls for up to 30 s. The assertEquals after it turns a timeout into a failure that
        // shows the actual status.
        waitFor(30_000, () -> IMClient.getInstance().getCurrentConnectionStatus() == IMClient.ConnectionStatus.CONNECTED);
        assertEquals(IMClient.ConnectionStatus.CONNECTED, IMClient.getInstance().getCurrentConnectionStatus());
    }

    /** The next frame the peer gets, URL-decoded (the app's main thread runs meanwhile). */
    private static String next(BlockingQueue<String> frames) throws Exception {
        // At most 200 rounds of 50 ms each, about 10 s. Each round idles the main looper first, so
        // work the app posted to the main thread, such as the send, gets to run.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String frame = frames.poll(50, TimeUnit.MILLISECONDS);
            if (frame != null) {
                // Frames arrive URL-encoded. Decoding them lets the plain-text checks below, such
                // as "look at this", match.
                return URLDecoder.decode(frame, "UTF-8");
            }
        }
        throw new AssertionError("no frame reached the peer");
    }

    @Test
    public void shareToFriendSendsTextAndVideoCard() throws Exception {
        AppServer server = StandIn.start();
        Store.User a = server.store.addUser("share-a", "13700000073");
        Store.User b = server.store.addUser("share-b", "13700000074");
        BlockingQueue<String> toB = new LinkedBlockingQueue<>();
        WebSocketClient peer = peer(b, toB);
        signInAndConnect(a);

        // what the share sheet's friend row hands on (autosvideo://imchat/asyncdata/senddata?sharedata=...)
        AsyncSendChatControllerImpl.sendMutiMessage("[{\"sharevideoinfo\":{\"vid\":\"9\",\"name\":\"author\","
                + "\"coverimg\":\"https://p.example/c.png\",\"desc\":\"a clip\"},\"targetuserinfo\":{\"uid\":\"" + b.id
                + "\",\"name\":\"share-b\"},\"textcontent\":\"look at this\"}]");
        // The two frames may arrive in either order. So both are joined and each type is looked
        // for in the joined text, while the sender id is checked on each frame separately.
        String first = next(toB);
        String second = next(toB);
        String both = first + "\n" + second;
        assertTrue(both, both.contains("msgType=ac_text") && both.contains("look at this"));
        assertTrue(both, both.contains("msgType=ac_video") && both.contains("a clip"));
        assertTrue(both, first.contains("fromUserId=" + a.id) && second.contains("fromUserId=" + a.id));
        peer.closeBlocking();
    }
}
