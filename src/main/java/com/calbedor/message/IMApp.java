package com.calbedor.message;

import android.content.Context;

import com.calbedor.imlib.core.IMClient;
import com.calbedor.message.messagecontent.CkyAppActivityNoticeMessage;
import com.calbedor.message.messagecontent.CkyAppCarassistantMessage;
import com.calbedor.message.messagecontent.CkyAppFollowmeMessage;
import com.calbedor.message.messagecontent.CkyAppLikeMessage;
import com.calbedor.message.messagecontent.CkyAppMentionmeMessage;
import com.calbedor.message.messagecontent.CkyAppReplyMessage;
import com.calbedor.message.messagecontent.CkyAppSystemNoticeMessage;
import com.calbedor.message.messagecontent.CkyAppUnLikeMessage;
import com.calbedor.message.messagecontent.TopicMessage;
import com.calbedor.imlib.message.Message;
import com.calbedor.message.bean.IMEventNewMessageBean;
import com.calbedor.message.model.MessageModel;
import com.calbedor.message.utils.ChatUtil;
import com.calbedor.message.utils.PrefUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry of the message library: init sets up the IM client with the app's message types (topic
 * card and the notice-channel types), posts received messages on EventBus and connects a signed-in
 * user; initUnreadCount reports the total unread count.
 */
public class IMApp {

    public interface OnUnreadCountCallback {
        void onUnreadCount(int count);
    }

    private static boolean sInited;

    public static synchronized void init(Context context) {
        if (sInited) {
            return;
        }
        sInited = true;
        IMClient.init(context);
        IMClient.registerMessageType(TopicMessage.class);
        IMClient.registerMessageType(CkyAppLikeMessage.class);
        IMClient.registerMessageType(CkyAppUnLikeMessage.class);
        IMClient.registerMessageType(CkyAppReplyMessage.class);
        IMClient.registerMessageType(CkyAppMentionmeMessage.class);
        IMClient.registerMessageType(CkyAppFollowmeMessage.class);
        IMClient.registerMessageType(CkyAppSystemNoticeMessage.class);
        IMClient.registerMessageType(CkyAppActivityNoticeMessage.class);
        IMClient.registerMessageType(CkyAppCarassistantMessage.class);
        PrefUtil.init(context, IMConfig.getUserId());
        // the message list (MsgListActivity) hears each received message on EventBus
        IMClient.getInstance().registerReceiveMessageListener(new IMClient.ReceiveMessageListener() {
            @Override
            public void onReceiveMessage(Message message) {
                EventBus.getDefault().post(new IMEventNewMessageBean(message));
            }
        });
        // a signed-in user's IM connects at start (startConnect does nothing when signed out)
        ChatUtil.startConnect(null);
    }

    /** Total unread messages over all conversations shown with a count. */
    public static void initUnreadCount(final OnUnreadCountCallback callback) {
        MessageModel.getTotalUnReadCount(new MessageModel.OnTotalUnReadLocalStatistics() {
            @Override
            public void onUnReadCount(int totalUnReadCount, boolean hasUnRead) {
                if (callback != null) {
                    callback.onUnreadCount(totalUnReadCount);
                }
            }
        });
    }
}
