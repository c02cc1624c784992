/*
 * Checks MessageFactory's two conversions after IMClient.init. One turns a type name plus a JSON
 * string into a typed MessageContent. The other turns a whole UserMessage frame into a Message. A
 * registered type yields its own class and keeps the raw JSON in rawJSONData; an unregistered type
 * yields UnknownMessage. The isCounted2 and isSaveDB2 checks show that storing and counting are
 * decided per type.
 */
package com.calbedor.imlib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.MessageContent;
import com.calbedor.imlib.message.RecallMessage;
import com.calbedor.imlib.message.TextMessage;
import com.calbedor.imlib.message.UnknownMessage;
import com.calbedor.imlib.system.UserMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Message registry and parsing: wire frames become typed message contents. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageFactoryTest {

    @Test
    public void registeredTypeParsesAndUnknownTypeIsKeptRaw() {
        IMClient.init(org.robolectric.RuntimeEnvironment.getApplication());
        // The JSON holds content, extra as a string, and a user object. The content keeps its
        // bracketed emoticon text unchanged.
        String json = "{\"content\":\"hi [微笑]\",\"extra\":\"{}\",\"user\":{\"id\":\"8\",\"name\":\"Bo\"}}";

        MessageContent content = MessageFactory.convertMessageContent("ac_text", json);
        assertTrue(content instanceof TextMessage);
        assertEquals("hi [微笑]", ((TextMessage) content).getContent());
        assertEquals("Bo", content.getUser().getName());
        // The original JSON string is kept exactly as given, alongside the parsed fields.
        assertEquals(json, content.rawJSONData);

        // An unregistered type name is not rejected; its content is wrapped as UnknownMessage.
        assertTrue(MessageFactory.convertMessageContent("ac_none", "{\"a\":1}") instanceof UnknownMessage);

        // flag 3 types are stored and counted, the recall (flag 1) is stored but not counted
        assertTrue(MessageFactory.isCounted2("ac_text"));
        assertTrue(MessageFactory.isSaveDB2("ac_recall"));
        assertFalse(MessageFactory.isCounted2("ac_recall"));
        assertTrue(MessageFactory.convertMessageContent("ac_recall", "{\"msgId\":\"5\"}") instanceof RecallMessage);
    }

    @Test
    public void userFrameBecomesPrivateMessage() {
        IMClient.init(org.robolectric.RuntimeEnvironment.getApplication());
        UserMessage frame = new UserMessage();
        frame.setFromUserId(8);
        frame.setUserId(7);
        frame.setMsgId(100);
        frame.setMsgType("ac_text");
        frame.setMsgContent("{\"content\":\"hello\"}");
        frame.setMsgTimestamp(1234);

        Message message = MessageFactory.convertMessage(ConversationType.PRIVATE, frame);
        // For a frame, the sender comes from fromUserId (8) and the target from userId (7). The
        // uid is msgId 100 as a string, and the sent time is msgTimestamp.
        assertEquals("8", message.getSenderUserId());
        assertEquals("7", message.getTargetId());
        assertEquals("100", message.getMessageUId());
        assertEquals(1234, message.getSentTime());
        assertEquals("hello", ((TextMessage) message.getContent()).getContent());
    }
}
