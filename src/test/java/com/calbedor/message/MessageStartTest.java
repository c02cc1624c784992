package com.calbedor.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.imlib.core.IMClient;
import com.calbedor.message.page.ChatActivity;
import com.calbedor.message.page.SchemeActivity;
import com.calbedor.ums.UmsAgent;
import com.calbedor.svideo.ui.mine.activity.MsgListActivity;
import com.calbedor.svideo.utils.login.LoginManager;
import com.calbedor.uselogin.bean.UserInfoEntity;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import host.StartApp;
import stubs.server.StandIn;
import stubs.server.Store;

/**
 * Chat and message centre from the app's start: signing in (LoginManager) connects the IM; the chat route
 * (autosvideo://imchat/single) sends what is typed, shows it, and the other user's socket gets it; the message
 * centre (autosvideo://imchat/msghome) opens the system-notice page with the server's notices.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessageStartTest {

    @After
    public void tearDown() {
        // signing out closes the IM and drops its token
        LoginManager.INSTANCE.login(null, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }

    /** Starts the app (privacy consent agreed) and signs the user in as the login screens do. */
    private static Activity startSignedIn(Store.User u) throws InterruptedException {
        // a new process: the UMS SDK's once-per-process init (which the consent waits for) has not run yet
        UmsAgent.OAIDCallbackFlag = false;
        UmsAgent.initDelayFlag = false;
        Activity main = new StartApp().run("", "minlib_tv_confirm");
        UserInfoEntity info = new UserInfoEntity();
        info.UserId = u.id;
        info.PcpopClub = u.ticket;
        LoginManager.INSTANCE.login(main, info);
        for (int i = 0; i < 200 && IMClient.getInstance().getCurrentConnectionStatus() != IMClient.ConnectionStatus.CONNECTED; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(IMClient.ConnectionStatus.CONNECTED, IMClient.getInstance().getCurrentConnectionStatus());
        return main;
    }

    @Test
    public void signInConnectsAndTheChatRouteSendsAndShowsTheMessage() throws Exception {
        Store st = StandIn.start().store;
        Store.User a = st.addUser("route-a", "13700000081");
        Store.User b = st.addUser("route-b", "13700000082");
        BlockingQueue<String> toB = new LinkedBlockingQueue<>();
        WebSocketClient peer = peer(b, toB);
        startSignedIn(a);

        Activity chat = new StartApp().run("autosvideo://imchat/single?targetId=" + b.id + "&uname=route-b&headimg=", "");
        assertEquals(ChatActivity.class, chat.getClass());
        EditText input = chat.findViewById(R.id.input_content);
        input.setText("hello over the route");
        chat.findViewById(R.id.send_button).performClick();

        String frame = null;
        for (int i = 0; i < 200 && frame == null; i++) {
            idle();
            frame = toB.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no frame reached the other user", frame);
        frame = URLDecoder.decode(frame, "UTF-8");
        assertTrue(frame, frame.startsWith("type=userMessage") && frame.contains("fromUserId=" + a.id)
                && frame.contains("hello over the route"));
        idle();
        assertTrue(shows(chat.getWindow().getDecorView(), "hello over the route"));
        peer.closeBlocking();

        // signing out closes the IM
        LoginManager.INSTANCE.login(chat, null);
        assertEquals(IMClient.ConnectionStatus.DISCONNECTED, IMClient.getInstance().getCurrentConnectionStatus());
    }

    @Test
    public void messageCentreOpensTheSystemNoticesFromTheServer() throws Exception {
        Store st = StandIn.start().store;
        startSignedIn(st.addUser("centre-a", "13700000083"));

        Activity list = new StartApp().run("autosvideo://imchat/msghome", "");
        assertEquals(MsgListActivity.class, list.getClass());
        RecyclerView recycler = list.findViewById(R.id.meslib_recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        // the fourth entry is the system notices (MessageModel's periodical order)
        recycler.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull(next);
        Activity page = new StartApp().run(next.getDataString(), "");
        assertEquals(SchemeActivity.class, page.getClass());
        boolean shown = false;
        for (int i = 0; i < 200 && !shown; i++) {
            idle();
            shown = shows(page.getWindow().getDecorView(), "Welcome");
            if (!shown) Thread.sleep(20);
        }
        assertTrue("the server's system notice is listed", shown);
    }

    private static String imToken(Store.User u) throws Exception {
        URL url = new URL("https://msg.api.imservice.example/api/custom/getImToken?userId=" + u.id + "&uc_ticket=" + u.ticket);
        try (InputStream in = url.openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("result").get("token").getAsString();
        }
    }

    /** The other user's IM socket; its frames go to the queue. */
    private static WebSocketClient peer(Store.User b, final BlockingQueue<String> frames) throws Exception {
        WebSocketClient peer = new WebSocketClient(new URI("wss://chat.example/websocket?token=" + imToken(b))) {
            public void onOpen(ServerHandshake h) {
                send("type=opening");
            }

            public void onMessage(String m) {
                frames.add(m);
            }

            public void onClose(int code, String reason, boolean remote) {}

            public void onError(Exception e) {}
        };
        assertTrue(peer.connectBlocking(10, TimeUnit.SECONDS));
        assertTrue(frames.poll(10, TimeUnit.SECONDS).startsWith("type=connectResponse&code=0"));
        return peer;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
