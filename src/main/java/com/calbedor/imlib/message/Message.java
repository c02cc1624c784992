/*
 * Mutable record of one chat message, with two stored-state enums whose int values convert to and
 * from their database form. obtain() builds an outgoing message. It sets direction SEND, states
 * SENDING and READ, both timestamps from the clock, and the object name from the content class's
 * MessageTag. Messages built with the default constructor start as UNREAD and SUCCESS. Ids and the
 * sender stay unset until assigned.
 */
package com.calbedor.imlib.message;

import com.calbedor.imlib.core.ConversationType;
import com.calbedor.imlib.core.MessageDirection;

/**
 * One chat message: the local row id (messageId), the server id (messageUId), the conversation
 * it belongs to, its direction and states, and its content.
 */
public class Message {

    /** Sending state; the value is what the database stores. */
    public enum SentStatus {
        /**
         * The values step by 10, and setValue recognises only these four exact numbers.
         */
        SENDING(10), FAILED(20), SENT(30), SUCCESS(40);

        private final int value;

        SentStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over the four constants. An unknown stored value, such as 25 or 0, falls
         * back to SENDING.
         */
        public static SentStatus setValue(int value) {
            for (SentStatus s : values()) {
                if (s.value == value) {
                    return s;
                }
            }
            return SENDING;
        }
    }

    /** Receiving state; the value is what the database stores. */
    public enum ReceivedStatus {
        UNREAD(0), READ(1);

        private final int value;

        ReceivedStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Only 1 gives READ; 0 and every other value give UNREAD.
         */
        public static ReceivedStatus setValue(int value) {
            return value == READ.value ? READ : UNREAD;
        }
    }

    private long messageId;
    private ConversationType conversationType;
    private MessageDirection messageDirection;
    private String senderUserId;
    private String targetId;
    private String messageUId;
    private String objectName;
    private MessageContent content;
    private long receivedTime;
    private long sentTime;
    /**
     * Defaults for a message not built by obtain(), which overrides both.
     */
    private ReceivedStatus receivedStatus = ReceivedStatus.UNREAD;
    private SentStatus sentStatus = SentStatus.SUCCESS;
    private String source;
    private String marker;
    private String extra;

    /** A new outgoing message to targetId: type from the content's MessageTag, state SENDING. */
    public static Message obtain(ConversationType type, String targetId, MessageContent content, String marker) {
        // Besides SENDING, the received status is forced to READ, replacing the UNREAD default.
        Message message = new Message();
        message.setConversationType(type);
        message.setTargetId(targetId);
        message.setContent(content);
        message.setMarker(marker);
        message.setMessageDirection(MessageDirection.SEND);
        message.setSentStatus(SentStatus.SENDING);
        message.setReceivedStatus(ReceivedStatus.READ);
        // A null content, or a class without MessageTag, leaves objectName null. MessageTag is
        // @Inherited, so a subclass of a tagged class gets its parent's value.
        if (content != null) {
            MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
            if (tag != null) {
                message.setObjectName(tag.value());
            }
        }
        // A single clock reading is used for both times, so a fresh message has sentTime equal to
        // receivedTime.
        long now = System.currentTimeMillis();
        message.setSentTime(now);
        message.setReceivedTime(now);
        return message;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getMessageUId() {
        return messageUId;
    }

    public void setMessageUId(String messageUId) {
        this.messageUId = messageUId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Leaves out content, times, receivedStatus, source, marker and extra.
        return "Message{messageId=" + messageId + ", type=" + conversationType + ", direction=" + messageDirection
                + ", sender=" + senderUserId + ", target=" + targetId + ", uid=" + messageUId + ", objectName=" + objectName
                + ", sentStatus=" + sentStatus + "}";
    }
}
