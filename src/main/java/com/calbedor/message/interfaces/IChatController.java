/*
 * Contract for driving one chat: sending text and images, loading history and the unread count,
 * and deleting, recalling, resending or clearing messages. Most methods return void, so their
 * outcomes have to reach the caller by some path other than a return value.
 */
package com.calbedor.message.interfaces;

import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.UserInfo;
import com.calbedor.message.bean.TargetInfo;

public  interface IChatController {

    void sendTextMessage(String text);

    void sendImageMessage(String imagePath);

    void registerListener();

    void unregisterListener();

    void getHistoryMessage();

    void getUnreadCount();

    void deleteMessage(long messageId);

    void recallMessage(Message message);

    void resendMessage(Message message);

    void resendImageMessage(Message message);

    void clearMessages();

    String getTargetId();

    void setUserInfo(UserInfo user, TargetInfo target);
}
