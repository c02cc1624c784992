/*
 * Helpers for the chat screens: connecting the IM client, building last-message previews,
 * filtering and copying messages, clearing unread counts, and clipboard and toast shortcuts.
 * Connecting runs startConnect, which reuses the cached static token or fetches one over the
 * network, then imConnect, which hands the token to IMClient. On success imConnect calls the
 * caller's callback and posts an unread-count refresh event. The token is shared static state: a
 * failed fetch, an empty response or a rejected token clears it, so the next startConnect fetches
 * again.
 */
package com.calbedor.message.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.calbedor.imlib.core.ConversationType;
import com.calbedor.imlib.core.ErrorCode;
import com.calbedor.imlib.core.IMClient;
import com.calbedor.imlib.core.MessageDirection;
import com.calbedor.imlib.message.ImageMessage;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.MessageContent;
import com.calbedor.imlib.message.TextMessage;
import com.calbedor.imlib.message.UserInfo;
import com.calbedor.imlib.message.VideoMessage;
import com.calbedor.imlib.modle.GetTokenModel;
import com.calbedor.imlib.modle.NetModel;
import com.calbedor.imlib.net.GetAutoHomeTokenRequest;
import com.calbedor.imlib.net.IMNetError;
import com.calbedor.imlib.net.ResponseListener;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.ToastUtils;
import com.calbedor.message.IMConfig;
import com.calbedor.message.bean.IMEvenRefrehUnreadCountBean;
import com.calbedor.message.bean.TargetInfo;
import com.calbedor.message.messagecontent.PeriodicalMessage;
import com.calbedor.message.messagecontent.TopicMessage;
import com.calbedor.message.model.BaseModel;

import java.nio.charset.Charset;

import org.greenrobot.eventbus.EventBus;

public class ChatUtil {


    public static final String Periodical_system_notice = "p_ckynewapp_systemnotice001";//系统通知
    public static final String Periodical_activity_notice = "p_ckynewapp_activitynotice001";//推广活动
    public static final String Periodical_fans = "p_ckynewapp_followme001";//粉丝
    public static final String Periodical_interactive = "p_ckynewapp_periodical001";//论坛等互动
    public static final String Periodical_car_assistant = "p_ckynewapp_carassistant001";//汽车助理

    public static final Charset UTF_8 = Charset.forName("UTF-8");


    /**
     * Session token cached across calls; null or empty means a new one must be requested before
     * connecting. It is written from network and IM callbacks and read in startConnect, with no
     * synchronization.
     */
    public static String token = null;

    /**
     * Starts the IM connection for the logged-in user. Nothing happens, and the callback is never
     * called, when the user id is 0 or the pcpopclub value is empty. The callback is also not
     * called when the token request fails or returns no result, so callers must not wait on it.
     */
    public static void startConnect(final BaseModel.OnCompleteCallback<Boolean> callback) {
        final String pcPopClub = UserHelper.getInstance().getPcpopclub();
        if (IMConfig.getUserId() == 0 || TextUtils.isEmpty(pcPopClub)) {
            return;
        }
        // A cached token skips the network request; if the server rejects it, onTokenIncorrect
        // clears it for the next attempt.
        if (!TextUtils.isEmpty(token)) {
            imConnect(callback);
        } else {
            GetAutoHomeTokenRequest getTokenRequest = new GetAutoHomeTokenRequest();
            getTokenRequest.getToken(IMConfig.getUserId(), pcPopClub, new ResponseListener<NetModel<GetTokenModel>>() {
                @Override
                public void onResponse(NetModel<GetTokenModel> response, Object requestId) {
                    // An empty or result-less response is treated like a failure: the token is
                    // cleared and no connection is tried.
                    if (response == null || response.getResult() == null) {
                        token = null;
                        return;
                    }
                    token = response.getResult().getToken();
                    imConnect(callback);
                }

                @Override
                public void onFailure(IMNetError error, Object requestId) {
                    token = null;
                }
            });
        }
    }


    /**
     * Returns at once when no token is held, which covers a fetch that produced an empty token
     * string.
     */
    private static void imConnect( final BaseModel.OnCompleteCallback<Boolean> callback) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        IMClient.connect(IMConfig.getUserId(), token, new IMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() { // Token 异常.
                // Dropping the rejected token makes the next startConnect request a new one
                // instead of retrying the bad value.
                token = null;
            }

            @Override
            public void onSuccess(final int userId) {
                if (callback != null) {
                    callback.complete(true);
                }
                // Posted after the callback so that listeners reload unread counts once the
                // connection is up.
                EventBus.getDefault().post(new IMEvenRefrehUnreadCountBean());
            }

            // Connection errors are ignored: the token is kept and the callback is not called.
            @Override
            public void onError(ErrorCode errorCode) {
            }

            @Override
            public void onDatabaseOpened(IMClient.DatabaseOpenStatus code) {
            }
        });
    }


    /**
     * The preview comes from the content type: text and periodical messages show their own
     * content, image, video and topic messages show fixed bracketed labels, and any other type
     * sets the preview to an empty string.
     */
    public static void updateListItemLastMsgTxt(TargetInfo targetInfo, MessageContent msgObj) {
        if (targetInfo == null || msgObj == null) {
            return;
        }
        String msgTxt = "";
        if (msgObj instanceof TextMessage) {
            msgTxt = ((TextMessage) msgObj).getContent();
        } else if (msgObj instanceof ImageMessage) {
            msgTxt = "[图片]";
        } else if (msgObj instanceof VideoMessage) {
            msgTxt = "[视频]";
        } else if (msgObj instanceof TopicMessage) {
            msgTxt = "[M页]";
        } else if (msgObj instanceof PeriodicalMessage) {
            msgTxt = ((PeriodicalMessage) msgObj).content;
        }
        targetInfo.lastMsgText = msgTxt;
    }

    /**
     * True only for messages this client sent, judged by direction rather than by sender id.
     */
    public static boolean isCurrentUser(Message message) {
        return message != null && MessageDirection.SEND == message.getMessageDirection();
    }

    public static UserInfo getMsgUserInfo(Message message) {
        if (message == null || message.getContent() == null || message.getContent().getUser() == null) {
            return null;
        }
        return message.getContent().getUser();
    }

    /**
     * Decides whether a message belongs to the private chat with targetInfo, where userInfo is the
     * local user. Example with target "b" and local user "a": a message from b passes, one from a
     * to b passes, and one from a to c fails. Non-private conversations, null arguments and empty
     * ids all return false.
     */
    public static boolean messageFilter(Message message, TargetInfo targetInfo, UserInfo userInfo) {
        boolean isClickFromSelf = false;
        boolean isClickFromTar = false;
        if (message == null || targetInfo == null || userInfo == null) {
            return false;
        }
        if (ConversationType.PRIVATE.equals(message.getConversationType())) {
            if (TextUtils.isEmpty(userInfo.getId()) || TextUtils.isEmpty(targetInfo.getId())) {
                return false;
            }
            isClickFromSelf = targetInfo.getId().equals(message.getSenderUserId());
            isClickFromTar = targetInfo.getId().equals(message.getTargetId()) && userInfo.getId().equals(message.getSenderUserId());
        }
        return isClickFromTar || isClickFromSelf;
    }

    /**
     * Builds a new Message by passing each listed field of the source through its setter; null
     * input gives null.
     */
    public static Message copyMessage(Message message) {
        if (message == null) {
            return null;
        }
        Message destMsg = new Message();
        destMsg.setConversationType(message.getConversationType());
        destMsg.setMessageDirection(message.getMessageDirection());
        destMsg.setSenderUserId(message.getSenderUserId());
        destMsg.setTargetId(message.getTargetId());
        destMsg.setMessageId(message.getMessageId());
        destMsg.setMessageUId(message.getMessageUId());
        destMsg.setObjectName(message.getObjectName());
        destMsg.setContent(message.getContent());
        destMsg.setReceivedTime(message.getReceivedTime());
        destMsg.setSentTime(message.getSentTime());
        destMsg.setReceivedStatus(message.getReceivedStatus());
        destMsg.setSentStatus(message.getSentStatus());
        destMsg.setSource(message.getSource());
        destMsg.setMarker(message.getMarker());
        destMsg.setExtra(message.getExtra());
        return destMsg;
    }

    public static void clearUnreadStatus(String targetId) {
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        IMClient.getInstance().clearMessagesUnreadStatus(ConversationType.PRIVATE, targetId, null);
    }

    /**
     * Besides clearing unread status for the periodical conversation, updates the locally saved
     * TargetInfo for this id if one exists. Its unread count is set to 0 and its type to
     * periodical before it is saved back.
     */
    public static void clearUnreadStatusPeriodical(String targetId) {
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        IMClient.getInstance().clearMessagesUnreadStatus(ConversationType.PERIODICAL, targetId, null);
        TargetInfo info = PrefUtil.getInstance().getTargetInfo(targetId);
        if (info != null) {
            info.unReadCount = 0;
            info.type = ConversationType.PERIODICAL;
            PrefUtil.getInstance().saveTargetInfo(info);
        }
    }

    /**
     * Puts txt on the system clipboard as plain text; a null context or empty text does nothing.
     */
    public static void clipboardCopyString(Context context, CharSequence lable, String txt) {
        if (context == null || TextUtils.isEmpty(txt)) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("", txt);
        cmb.setPrimaryClip(clipData);
    }

    public static void clipboardCopyString(Context context, String txt) {
        clipboardCopyString(context, "", txt);
    }

    /**
     * The context is only checked for null; the toast itself is shown through ToastUtils.
     */
    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.INSTANCE.showToast(msg);
    }




}
