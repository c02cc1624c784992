/*
 * Mutable holder for one conversation-list entry. It carries the conversation's type and target
 * id, unread and mention counters, a pin flag, and times. It also keeps a snapshot of the last
 * message (object name, content, id, states, sender), a draft, and a display title and portrait.
 * There is no logic beyond getters and setters, so whoever fills it keeps these fields consistent.
 * Notification, received and sent states start as NOTIFY, UNREAD and SUCCESS until set.
 */
package com.calbedor.imlib.message;

import com.calbedor.imlib.core.ConversationType;

/** A row of the conversation list: the peer (or group/channel), its last message and counters. */
public class Conversation {

    /** Notification setting of a conversation; the value is what the database stores. */
    public enum NotificationStatus {
        /**
         * The int values are the stored form; getValue and setValue convert between them and the
         * constants.
         */
        DO_NOT_DISTURB(0), NOTIFY(1);

        private final int value;

        NotificationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps a stored int back to a constant. Only 0 gives DO_NOT_DISTURB; any other value, such
         * as 1, 2 or -1, gives NOTIFY, so an unknown stored number falls back to notifying.
         */
        public static NotificationStatus setValue(int value) {
            return value == DO_NOT_DISTURB.value ? DO_NOT_DISTURB : NOTIFY;
        }
    }

    private int id;
    private ConversationType conversationType;
    private String targetId;
    /**
     * Set by the caller; nothing here counts messages or updates it when lastMessage changes.
     */
    private int unreadMessageCount;
    /**
     * hasMentioned and mentionedCount are set independently, so a true flag with a count of 0 is
     * not prevented here.
     */
    private boolean hasMentioned;
    private boolean top;
    private long receivedTime;
    private long sentTime;
    /**
     * Object name of the last message, the same kind of string a MessageTag value holds, for
     * example "ac_text".
     */
    private String objectName;
    private MessageContent lastMessage;
    private String draft;
    /**
     * Default NOTIFY, the same constant NotificationStatus.setValue returns for any non-zero
     * stored value.
     */
    private NotificationStatus notificationStatus = NotificationStatus.NOTIFY;
    private String conversationTitle;
    private String portraitUrl;
    /**
     * These two defaults match Message's own field defaults, UNREAD and SUCCESS.
     */
    private Message.ReceivedStatus receivedStatus = Message.ReceivedStatus.UNREAD;
    private Message.SentStatus sentStatus = Message.SentStatus.SUCCESS;
    private String senderUserId;
    private String senderUserName;
    /**
     * A long, like Message.messageId; 0 until set.
     */
    private long lastMessageId;
    private int mentionedCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public boolean isHasMentioned() {
        return hasMentioned;
    }

    public void setHasMentioned(boolean hasMentioned) {
        this.hasMentioned = hasMentioned;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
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

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public MessageContent getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageContent lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public NotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(NotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public Message.ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(Message.ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public Message.SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(Message.SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public long getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public int getMentionedCount() {
        return mentionedCount;
    }

    public void setMentionedCount(int mentionedCount) {
        this.mentionedCount = mentionedCount;
    }
}
