package com.calbedor.imlib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calbedor.imlib.database.DatabaseHelper;
import com.calbedor.imlib.message.Conversation;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.TextMessage;
import com.calbedor.imlib.system.UserMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Receiving a chat message: it is stored, its conversation gets an unread count, listeners hear it
 * from the peer's side, and the message centre's list and unread totals follow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMClientTest {

    @After
    public void tearDown() {
        DatabaseHelper.closeDatabase();
    }

    @Test
    public void receivedMessageIsStoredCountedAndDelivered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IMClient.init(app);
        IMClient client = IMClient.getInstance();
        Field userId = IMClient.class.getDeclaredField("mUserId");
        userId.setAccessible(true);
        userId.setInt(client, 7);
        DatabaseHelper.setUserId(7);
        DatabaseHelper.closeDatabase(); // an earlier test's helper for the same user name would be kept
        DatabaseHelper.openDatabase(app, "7");

        final List<Message> delivered = new ArrayList<>();
        IMClient.ReceiveMessageListener listener = new IMClient.ReceiveMessageListener() {
            @Override
            public void onReceiveMessage(Message message) {
                delivered.add(message);
            }
        };
        client.registerReceiveMessageListener(listener);

        UserMessage frame = new UserMessage();
        frame.setFromUserId(8);
        frame.setUserId(7);
        frame.setMsgId(100);
        frame.setMsgType("ac_text");
        frame.setMsgContent("{\"content\":\"hello\"}");
        frame.setMsgTimestamp(1234);
        client.onReceived(MessageFactory.convertMessage(ConversationType.PRIVATE, frame), false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, delivered.size());
        Message message = delivered.get(0);
        assertEquals(MessageDirection.RECEIVE, message.getMessageDirection());
        assertEquals("8", message.getTargetId());
        assertTrue(message.getMessageId() > 0);

        final List<Conversation> conversations = new ArrayList<>();
        final int[] unread = {-1};
        client.getConversationList(new IMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations.addAll(list);
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
        client.getUnreadCount(ConversationType.PRIVATE, "8", new IMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                unread[0] = count;
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, conversations.size());
        assertEquals("8", conversations.get(0).getTargetId());
        assertEquals(1, unread[0]);
        assertEquals("hello", ((TextMessage) conversations.get(0).getLastMessage()).getContent());

        client.clearMessagesUnreadStatus(ConversationType.PRIVATE, "8", null);
        final List<Message> history = new ArrayList<>();
        client.getUnreadCount(ConversationType.PRIVATE, "8", new IMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                unread[0] = count;
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
        client.getHistoryMessages(ConversationType.PRIVATE, "8", 0, 20, new IMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                history.addAll(messages);
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, unread[0]);
        assertEquals(1, history.size());
        assertNotNull(history.get(0).getContent());
        client.unregisterReceiveMessageListener(listener);
    }
}
