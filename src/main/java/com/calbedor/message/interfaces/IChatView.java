/*
 * Callbacks that a chat screen implements to receive IM client events, such as incoming, sent,
 * failed, resent and recalled messages and connection changes. It also receives the results of
 * history loads, unread counts and deletions, and can show a plain text message.
 */
package com.calbedor.message.interfaces;

import com.calbedor.imlib.core.IMClient;
import com.calbedor.imlib.message.Message;

import java.util.List;

public interface IChatView {
    void imClientOnReceiveMessage(Message message);

    void imClientOnSendMessage(Message message);

    void imClientOnSendMessageSuccess(long messageId, Message newMessage);

    void imClientOnSendMessageFail(long messageId, Message newMessage, String errorReason);

    void imClientOnResendMessage(long messageId, Message newMessage);

    void imClientOnMessageRecalled(Message message);

    void imClientConnectionChanged(IMClient.ConnectionStatus status);

    void onHistoryMessageSuccess(List<Message> messageList, boolean noMore);

    void onHistoryMessageFail();

    void onUnreadCountGot(int count);

    void onMessageDeleted(long messageId);

    void showMessage(String content);
}
