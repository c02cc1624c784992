/*
 * Runs the app against the StandIn server under Robolectric. Each test seeds users and messages in
 * its Store, signs one in through startSignedIn and waits for the IM to report CONNECTED, then
 * opens routes with StartApp and reads the views. In the chat test, the other user is a
 * WebSocketClient from IMChatStandInTest.peer whose received frames land in a blocking queue.
 * Sign-in, the IM connection and the message database outlive a single test, so tearDown signs out
 * and closes the database after every test. The message-centre tests unregister their list screens
 * from EventBus by hand.
 */
package com.calbedor.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.StartApp.shows;
import static host.StartApp.texts;
import static host.StartApp.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.imlib.core.ConversationType;
import com.calbedor.imlib.core.ErrorCode;
import com.calbedor.imlib.core.IMChatStandInTest;
import com.calbedor.imlib.core.IMClient;
import com.calbedor.imlib.database.DatabaseHelper;
import com.calbedor.imlib.message.Conversation;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.TextMessage;
import com.calbedor.message.model.ChatModel;
import com.calbedor.message.page.ChatActivity;
import com.calbedor.message.page.SchemeActivity;
import com.calbedor.message.utils.ChatUtil;
import com.calbedor.svideo.ui.mine.activity.MsgListActivity;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.utils.login.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import host.StartApp;
import stubs.server.StandIn;
import stubs.server.Store;

/**
 * Chat and message centre from the app's start: signing in (LoginManager) connects the IM; the chat route
 * (autosvideo://imchat/single) shows the server's history in order, sends what is typed, shows it, and the other user's socket gets it; the message
 * centre (autosvideo://imchat/msghome) opens the system-notice page with the server's notices and lists a chat
 * whose message the server held while the user was away.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessageStartTest {

    @After
    public void tearDown() {
        // signing out closes the IM and drops its token
        LoginManager.INSTANCE.login(null, null);
        DatabaseHelper.closeDatabase();
    }

    /**
     * Runs main-looper work due within the next 50 ms of shadow time; the polling loops pair it
     * with real waits.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }

    /** Starts the app (privacy consent agreed) and signs the user in as the login screens do: the IM connects. */
    private static Activity startSignedIn(Store.User u) {
        Activity main = AppStart.open("");
        AppStart.signIn(main, u);
        // The IM connects asynchronously after sign-in, so the status is polled; the assertion
        // fails the test if it never connected.
        waitFor(() -> IMClient.getInstance().getCurrentConnectionStatus() == IMClient.ConnectionStatus.CONNECTED);
        assertEquals(IMClient.ConnectionStatus.CONNECTED, IMClient.getInstance().getCurrentConnectionStatus());
        return main;
    }

    @Test
    public void signInConnectsAndTheChatRouteSendsAndShowsTheMessage() throws Exception {
        Store st = StandIn.start().store;
        Store.User a = st.addUser("route-a", "13700000081");
        Store.User b = st.addUser("route-b", "13700000082");
        BlockingQueue<String> toB = new LinkedBlockingQueue<>();
        // Every frame b's socket receives is put into toB.
        WebSocketClient peer = IMChatStandInTest.peer(b, toB);
        st.addMessage(b.id, a.id, "ac_text", "{\"content\":\"older from b\"}");
        // The pause keeps the two messages from being stored at the same instant, so the order
        // check below has a strict order to test.
        Thread.sleep(5);
        st.addMessage(b.id, a.id, "ac_text", "{\"content\":\"newer from b\"}");
        startSignedIn(a);

        Activity chat = new StartApp().run("autosvideo://imchat/single?targetId=" + b.id + "&uname=route-b&headimg=", "");
        assertEquals(ChatActivity.class, chat.getClass());
        // the server's history, older above newer (the held messages come just after the connection)
        View root = chat.getWindow().getDecorView();
        // The held messages arrive only after the connection, so the check repeats until both
        // texts are present and "older" comes before "newer" in texts(root).
        boolean ordered = waitFor(() -> {
            List<String> shown = texts(root);
            return shown.contains("older from b") && shown.indexOf("older from b") < shown.indexOf("newer from b");
        });
        assertTrue(texts(root).toString(), ordered);
        EditText input = chat.findViewById(R.id.input_content);
        input.setText("hello over the route");
        chat.findViewById(R.id.send_button).performClick();

        String frame = null;
        // Up to 200 rounds: each round runs 50 ms of looper work, then waits up to 50 ms for a
        // frame, so both the main thread and the socket threads get to progress.
        for (int i = 0; i < 200 && frame == null; i++) {
            idle();
            frame = toB.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no frame reached the other user", frame);
        // The frame is URL-encoded, so it is decoded before its fields are checked.
        frame = URLDecoder.decode(frame, "UTF-8");
        assertTrue(frame, frame.startsWith("type=userMessage") && frame.contains("fromUserId=" + a.id)
                && frame.contains("hello over the route"));
        assertTrue(shows(chat.getWindow().getDecorView(), "hello over the route"));
        peer.closeBlocking();

        // signing out closes the IM
        LoginManager.INSTANCE.login(chat, null);
        assertEquals(IMClient.ConnectionStatus.DISCONNECTED, IMClient.getInstance().getCurrentConnectionStatus());
    }

    @Test
    public void theChatsOlderPageLoadsFromTheServer() throws Exception {
        Store st = StandIn.start().store;
        Store.User a = st.addUser("older-a", "13700000084");
        Store.User b = st.addUser("older-b", "13700000085");
        for (int i = 1; i <= 25; i++) {
            // Marking each note received keeps it from being handed over as a held message on
            // connect, so the notes can only come back through history.
            st.addMessage(b.id, a.id, "ac_text", "{\"content\":\"note " + i + "\"}").received = true; // on another device
            Thread.sleep(2);
        }
        startSignedIn(a);
        // ChatModel is used without a screen; mTargetId picks the conversation with b.
        ChatModel chat = new ChatModel();
        chat.mTargetId = String.valueOf(b.id);
        List<List<Message>> pages = new ArrayList<>();
        ChatModel.OnHistoryMessageCallback collect = new ChatModel.OnHistoryMessageCallback() {
            @Override
            public void onSuccess(List<Message> messages, boolean hasMoreMessage) {
                pages.add(messages);
            }

            @Override
            public void onError(ErrorCode error) {
            }
        };
        // the first page is the newest 20; the next one (a pull in the chat) the 5 before them, oldest first
        chat.getHistoryMessage(collect);
        waitFor(() -> pages.size() == 1);
        chat.getHistoryMessage(collect);
        waitFor(() -> pages.size() == 2);
        assertEquals(5, pages.get(1).size());
        assertEquals("note 1", ((TextMessage) pages.get(1).get(0).getContent()).getContent());
    }

    @Test
    public void messageCentreOpensTheSystemNoticesFromTheServer() throws Exception {
        Store st = StandIn.start().store;
        startSignedIn(st.addUser("centre-a", "13700000083"));

        Activity list = new StartApp().run("autosvideo://imchat/msghome", "");
        assertEquals(MsgListActivity.class, list.getClass());
        RecyclerView recycler = list.findViewById(R.id.meslib_recycler);
        // Measuring and laying out the list by hand at 1080 x 4000 makes it bind its rows, so
        // findViewHolderForAdapterPosition(3) has a holder to click.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        // the fourth entry is the system notices (MessageModel's periodical order)
        recycler.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The click starts an activity by intent, and its data string is the route opened next.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull(next);
        Activity page = new StartApp().run(next.getDataString(), "");
        assertEquals(SchemeActivity.class, page.getClass());
        assertTrue("the server's system notice is listed", shows(page.getWindow().getDecorView(), "Welcome"));
        // the list stays open (no controller destroys it): it stops hearing later tests' messages
        EventBus.getDefault().unregister(list);
    }

    @Test
    public void aNoticeSettingIsKeptBeforeAnyNoticeArrives() {
        startSignedIn(StandIn.start().store.addUser("notice-a", "13700000086"));
        final Conversation.NotificationStatus[] read = new Conversation.NotificationStatus[1];
        IMClient.ResultCallback<Conversation.NotificationStatus> callback = new IMClient.ResultCallback<Conversation.NotificationStatus>() {
            @Override
            public void onSuccess(Conversation.NotificationStatus status) {
                read[0] = status;
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        };
        // The setting is made for the system-notice periodical before any notice exists; the
        // callback fires once the server has taken it.
        IMClient.getInstance().setConversationNotificationStatus(ConversationType.PERIODICAL, ChatUtil.Periodical_system_notice,
                Conversation.NotificationStatus.DO_NOT_DISTURB, callback);
        assertTrue("the server took the setting", waitFor(() -> read[0] != null));
        // Cleared so the next callback seen can only come from the read below.
        read[0] = null;
        IMClient.getInstance().getConversationNotificationStatus(ConversationType.PERIODICAL, ChatUtil.Periodical_system_notice, callback);
        idle();
        // The read is checked after one short idle, with no waitFor.
        assertEquals(Conversation.NotificationStatus.DO_NOT_DISTURB, read[0]);
    }

    @Test
    public void aMessageSentWhileAwayIsListedAfterSignIn() throws Exception {
        Store st = StandIn.start().store;
        Store.User a = st.addUser("away-a", "13700000087");
        st.addMessage(st.addUser("away-b", "13700000088").id, a.id, "ac_text", "{\"content\":\"sent while away\"}");
        startSignedIn(a);

        Activity list = new StartApp().run("autosvideo://imchat/msghome", "");
        // the chat's row follows the five fixed entries: the user scrolls down to it
        ((RecyclerView) list.findViewById(R.id.meslib_recycler)).scrollToPosition(5);
        assertTrue("the held message is listed", shows(list.getWindow().getDecorView(), "sent while away"));
        EventBus.getDefault().unregister(list);
    }

    @Test
    public void tappingACardWithoutShareInfoKeepsTheChatOpen() throws Exception {
        Store st = StandIn.start().store;
        Store.User a = st.addUser("card-a", "13700000089");
        Store.User b = st.addUser("card-b", "13700000090");
        startSignedIn(a);
        Activity chat = new StartApp().run("autosvideo://imchat/single?targetId=" + b.id + "&uname=card-b&headimg=", "");
        // mLastClickTime is static, so a tap from an earlier test could make this one look like a
        // repeat; it is set through reflection.
        java.lang.reflect.Field last = com.calbedor.message.utils.ClickUtil.class.getDeclaredField("mLastClickTime");
        last.setAccessible(true);
        last.setLong(null, -10_000); // the last tap long ago: this tap is no double tap
        TextMessage content = new TextMessage();
        // The raw JSON holds only content and no share fields, which is the case under test.
        content.rawJSONData = "{\"content\":\"a card with no share info\"}";
        Message message = Message.obtain(ConversationType.PRIVATE, String.valueOf(b.id), content, null);

        ((ChatActivity) chat).onItemContentClick(new android.widget.RelativeLayout(chat), message, 0);
        idle();
        assertTrue("the chat stays open", !chat.isFinishing());
    }
}
