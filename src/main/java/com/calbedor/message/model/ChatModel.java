/*
 * Wraps IMClient for one private conversation, identified by mTargetId, to send and resend text
 * and image messages, recall, clear, delete, count unread and page through history. Results of the
 * send calls are passed to callers as copies made with ChatUtil.copyMessage. History paging keeps
 * mTopMessage as a cursor: each call loads up to 20 local messages before it, tops up from the
 * server when the local page is not exactly full, and records the first message of the result as
 * the next cursor. mTargetId and mUserInfo are read at call time, so they must be set before
 * sending or loading.
 */
package com.calbedor.message.model;

import com.calbedor.imlib.core.ConversationType;
import com.calbedor.imlib.core.ErrorCode;
import com.calbedor.imlib.core.IMClient;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.MessageContent;
import com.calbedor.imlib.message.RecallMessage;
import com.calbedor.imlib.message.UserInfo;
import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.message.bean.TargetInfo;
import com.calbedor.message.utils.ChatUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatModel extends BaseModel {
    public TargetInfo mTarget;
    /**
     * Set as the sender user on every newly built message content; when null, content is sent
     * without it.
     */
    public UserInfo mUserInfo;
    /**
     * Page size used for both the local and remote history queries and as the basis of the hasMore
     * rule.
     */
    private final int PAGE_COUNT = 20;
    /**
     * Marker passed to Message.obtain for each new outgoing message; resent messages keep whatever
     * they already carry.
     */
    private final String MARKER = "ydsp";
    /**
     * History cursor. It is null before the first page, which makes the local query start from id
     * -1, and it is replaced by the first message of each non-empty page.
     */
    private Message mTopMessage = null;
    public String mTargetId = "";


    public ChatModel() {
    }

    public interface OnSendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, ErrorCode errorCode);
    }

    /**
     * Adds upload progress; progress reports get the IMClient message itself, not a copy.
     */
    public interface OnSendImageMessageCallback extends OnSendMessageCallback {

        void onProgress(Message message, int progress);
    }

    public interface OnRecallMessageCallback {
        void onSuccess(Message oldMessage, RecallMessage recallMessage);

        void onError(ErrorCode error);
    }


    public interface OnHistoryMessageCallback {
        void onSuccess(List<Message> messages, boolean hasMoreMessage);

        void onError(ErrorCode error);
    }

    /**
     * Mutates the given content in place and returns the same instance.
     */
    private MessageContent createMessageUser(MessageContent messageContent) {
        if (messageContent != null && mUserInfo != null) {
            messageContent.setUser(mUserInfo);
        }
        return messageContent;
    }

    /**
     * A null content is ignored without any callback.
     */
    public void sendMessage(MessageContent messageContent, OnSendMessageCallback callback) {
        if (messageContent == null) return;
        createMessageUser(messageContent);
        Message message = Message.obtain(ConversationType.PRIVATE, mTargetId, messageContent, MARKER);
        sendMessage(message, callback);
    }

    /**
     * Resends the existing Message unchanged: the user info and marker are not applied again.
     */
    public void resendMessage(Message message, OnSendMessageCallback
            callback) {
        sendMessage(message, callback);
    }

    private void sendMessage(Message message, final OnSendMessageCallback
            callback) {
        if (message == null) return;
        IMClient.getInstance().sendMessage(message, new IMClient.SendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                // Each stage returns quietly when IMClient passes a null message or no callback
                // was given.
                if (message == null || callback == null) return;
                printMessage("sendMessage[onAttached]", message);
                // The caller receives a copy instead of the instance IMClient handed in.
                Message copy = ChatUtil.copyMessage(message);
                callback.onAttached(copy);

            }

            @Override
            public void onSuccess(Message message) {
                if (message == null || callback == null) return;
                printMessage("sendMessage[onSuccess]", message);
                Message copy = ChatUtil.copyMessage(message);
                callback.onSuccess(copy);
            }

            @Override
            public void onError(Message message, ErrorCode error) {
                if (message == null || callback == null) return;
                printMessage("sendMessage[onError]", message, error);

                Message copy = ChatUtil.copyMessage(message);
                callback.onError(copy, error);

            }
        });
    }

    public void sendImageMessage(MessageContent messageContent, OnSendImageMessageCallback callback) {
        if (messageContent == null) return;
        createMessageUser(messageContent);
        Message message = Message.obtain(ConversationType.PRIVATE, mTargetId, messageContent, MARKER);
        sendImageMessage(message, callback);
    }

    public void resendImageMessage(Message message, OnSendImageMessageCallback callback) {
        sendImageMessage(message, callback);
    }

    private void sendImageMessage(Message message, final OnSendImageMessageCallback callback) {
        if (message == null) return;

        IMClient.getInstance().sendImageMessage(message, new IMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (message == null || callback == null) return;
                // Image sends log under the same tags as text sends.
                printMessage("sendMessage[onAttached]", message);
                Message copy = ChatUtil.copyMessage(message);
                callback.onAttached(copy);
            }

            @Override
            public void onProgress(Message message, int progress) {
                if (message == null || callback == null) return;
                // Unlike the other stages, progress is neither logged nor copied.
                callback.onProgress(message, progress);
            }

            @Override
            public void onSuccess(Message message) {
                if (message == null || callback == null) return;
                printMessage("sendMessage[onSuccess]", message);
                Message copy = ChatUtil.copyMessage(message);
                callback.onSuccess(copy);
            }

            @Override
            public void onError(Message message, ErrorCode error) {
                if (message == null || callback == null) return;
                printMessage("sendMessage[onError]", message, error);
                Message copy = ChatUtil.copyMessage(message);
                callback.onError(copy, error);
            }
        });
    }

    public void recallMessage(Message message, final OnRecallMessageCallback callback) {
        // The message is passed straight to IMClient, and the recall results are forwarded as
        // received, without copying.
        IMClient.getInstance().sendRecallMessage(ConversationType.PRIVATE, message, new IMClient.RecallMessageCallback() {
            @Override
            public void onSuccess(Message oldMessage, RecallMessage recallMessage) {
                if (callback == null) return;
                callback.onSuccess(oldMessage, recallMessage);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback == null) return;
                callback.onError(errorCode);
            }
        });
    }

    public void clearMessages(final OnModelCallback<Boolean, ErrorCode> callback) {
        // Removes every stored message of this conversation; the Boolean result goes to onSuccess
        // and an ErrorCode to onFailure.
        IMClient.getInstance().clearMessages(ConversationType.PRIVATE, mTargetId, new IMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (callback == null) return;
                callback.onSuccess(aBoolean);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback == null) return;
                callback.onFailure(errorCode);
            }
        });
    }

    public void deleteMessage(long delMessageId, final OnModelCallback<Boolean, ErrorCode> callback) {
        // The single id is wrapped in a one-element array for the bulk delete API.
        IMClient.getInstance().deleteMessages(ConversationType.PRIVATE, new long[]{delMessageId}, new IMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (callback == null) return;
                callback.onSuccess(aBoolean);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback == null) return;
                callback.onFailure(errorCode);
            }
        });
    }

    public void getUnreadCount(final OnModelCallback<Integer, ErrorCode> callback) {
        IMClient.getInstance().getUnreadCount(ConversationType.PRIVATE, mTargetId, new IMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (callback == null) return;
                callback.onSuccess(integer);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback == null) return;
                callback.onFailure(errorCode);
            }
        });
    }

    public void getHistoryMessage(final OnHistoryMessageCallback callback) {
        // The local query starts from the cursor's message id, or -1 before any page has been
        // loaded.
        long messageId = mTopMessage == null ? -1 : mTopMessage.getMessageId();
        IMClient.getInstance().getHistoryMessages(ConversationType.PRIVATE, mTargetId, messageId, PAGE_COUNT, new IMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // Reversed so index 0 is the first in display order, which is what the remote step
                // and onHistoryMessageSuccess read as the next cursor.
                reverseMessages(messages);
                getRemoteHistoryMessage(messages, callback);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback == null) return;
                callback.onError(errorCode);
            }
        });
    }

    // Fetches older messages from the server when the local page is not full
    private void getRemoteHistoryMessage(final List<Message> locHistroyMessage, final OnHistoryMessageCallback callback) {
        // Only a page of exactly 20 skips the server. Any other size, including 0 or a null list,
        // triggers a remote fetch; for example, 7 local messages lead to a server request.
        int locMessageSize = locHistroyMessage == null ? 0 : locHistroyMessage.size();
        if (locMessageSize == PAGE_COUNT) {
            onHistoryMessageSuccess(locHistroyMessage, callback);
            return;
        }

        // The server cursor is a sent time, not an id: the first local message's time, else the
        // cursor message's time, else 0 when nothing has been loaded yet.
        long messageId = EmptyUtil.isEmpty(locHistroyMessage) ? (mTopMessage == null ? 0 : mTopMessage.getSentTime()) : locHistroyMessage.get(0).getSentTime();
        IMClient.getInstance().getRemoteHistoryMessages(ConversationType.PRIVATE, mTargetId, messageId, PAGE_COUNT, new IMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> remoteMessages) {
                if (EmptyUtil.isNotEmpty(remoteMessages)) {
                    reverseMessages(remoteMessages);
                    // Remote messages are placed ahead of the local ones, so the result can exceed
                    // a page, for example 7 local plus 20 remote gives 27.
                    List<Message> messages = mergeMessage(remoteMessages, locHistroyMessage);
                    onHistoryMessageSuccess(messages, callback);
                } else {
                    // With no remote results, the local list is returned as is, even if it is
                    // empty or null.
                    onHistoryMessageSuccess(locHistroyMessage, callback);
                }

            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback == null) return;
                callback.onError(errorCode);
            }
        });
    }

    /**
     * With a null callback this returns before touching mTopMessage, so the cursor does not
     * advance.
     */
    private void onHistoryMessageSuccess(List<Message> messages, OnHistoryMessageCallback callback) {
        if (callback == null) return;
        int messageSize = messages == null ? 0 : messages.size();
        if (messageSize > 0) {
            // An empty page leaves the cursor unchanged, so the next call queries from the same
            // point.
            mTopMessage = messages.get(0);
        }
        // The threshold is 19 rather than 20: 19 messages gives true and 18 gives false, and a
        // merged list of 27 gives true.
        boolean hasMore = messageSize >= PAGE_COUNT - 1 ? true : false;
        callback.onSuccess(messages, hasMore);
    }

    private void reverseMessages(List<Message> messages) {
        if (messages == null) return;
        Collections.reverse(messages);
    }

    /**
     * Concatenates the lists in argument order and skips null or empty ones; it always returns a
     * new list, never null.
     */
    private List<Message> mergeMessage(List<Message>... messages) {
        List<Message> list = new ArrayList<>();
        for (List<Message> data : messages) {
            if (data != null && !data.isEmpty()) {
                list.addAll(data);
            }
        }
        return list;
    }


    private void printMessage(String tag, Message message) {
        printMessage(tag, message, null);
    }

    private void printMessage(String tag, Message message, ErrorCode error) {
        // Collects the receiver id, the current user's id and name (or a placeholder when
        // mUserInfo is null), and the message's id, sender, sent time, status, target and object
        // name into one text.
        if (message == null) return;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ReceiverId:").append(mTargetId).append("\n");
        if (mUserInfo != null) {
            stringBuilder.append("UserId:").append(mUserInfo.getId()).append("\n");
            stringBuilder.append("UserName:").append(mUserInfo.getName()).append("\n");
        } else {
            stringBuilder.append("UserId:").append("缺失").append("\n");
        }

        stringBuilder.append("getMessageId:").append(message.getMessageId()).append("\n");
        stringBuilder.append("getSenderUserId:").append(message.getSenderUserId()).append("\n");
        stringBuilder.append("getSentTime:").append(message.getSentTime()).append("\n");
        stringBuilder.append("getSentStatus:").append(message.getSentStatus()).append("\n");
        stringBuilder.append("getTargetId:").append(message.getTargetId()).append("\n");
        stringBuilder.append("getObjectName:").append(message.getObjectName()).append("\n");
        message.getContent();
    }
}
