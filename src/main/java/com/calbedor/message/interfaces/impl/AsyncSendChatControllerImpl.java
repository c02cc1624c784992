/*
 * Sends chat messages to one target user in the background, with no chat screen. The static entry
 * points parse a JSON list of share requests and build one controller per item. Each controller
 * binds the current user and the target, sends an optional text and then a video or topic share
 * card, and unregisters its client listeners. Every send builds a message content whose extra is
 * JSON describing the target and the shared item, then hands it to ChatModel. The attach, success
 * and error callbacks post an IMSendEventBean on EventBus with stage 1, 2 or 3.
 */
package com.calbedor.message.interfaces.impl;

import android.text.TextUtils;

import com.calbedor.imlib.core.ErrorCode;
import com.calbedor.imlib.core.IMClient;
import com.calbedor.imlib.message.ImageMessage;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.MessageContent;
import com.calbedor.imlib.message.RecallMessage;
import com.calbedor.imlib.message.TextMessage;
import com.calbedor.imlib.message.UserInfo;
import com.calbedor.imlib.message.VideoMessage;
import com.calbedor.lib.im.ImAsyncSharedataBean;
import com.calbedor.lib.im.ImShareVideoInfo;
import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.lib.util.JsonParseUtils;
import com.calbedor.message.IMConfig;
import com.calbedor.message.bean.IMSendEventBean;
import com.calbedor.message.bean.MessageContentExtraInfo;
import com.calbedor.message.bean.Sharetopicinfo;
import com.calbedor.message.bean.Sharevideoinfo;
import com.calbedor.message.bean.TargetInfo;
import com.calbedor.message.bean.TargetuserinfoByContentExtra;
import com.calbedor.message.interfaces.IChatController;
import com.calbedor.message.messagecontent.TopicMessage;
import com.calbedor.message.model.ChatModel;
import com.calbedor.message.utils.ChatUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Implements IChatController for one-shot sending: only the send and resend paths act, while
 * clear, history, unread, delete and recall have empty bodies, as do the three registered
 * listeners.
 */
public class AsyncSendChatControllerImpl implements IChatController {

    /**
     * 临时消息ID
     */
    long mTempId = -1000;

    /**
     * Holds the sender, the target ID and the target info that setUserInfo fills in; extras and
     * event beans read them, so setUserInfo must run before any send.
     */
    private ChatModel mModel;

    /**
     * Construction registers listeners with the IMClient singleton at once, so each instance needs
     * a matching unregisterListener call, which both static helpers make after sending.
     */
    public AsyncSendChatControllerImpl() {
        mModel = new ChatModel();
        registerListener();
    }

    /**
     * Expects a JSON array of ImAsyncSharedataBean; a null or empty string sends nothing, and each
     * non-empty item gets its own controller through sendMessage(ImAsyncSharedataBean).
     */
    public static void sendMutiMessage(String userS) {
        if (EmptyUtil.isEmpty(userS)) {
            return;
        }
        // The try surrounds the whole loop, so a parse error or an exception from one item stops
        // every item after it; the items before it have already been sent.
        try {
            List<ImAsyncSharedataBean> im = JsonParseUtils.parserJsonToList(userS, ImAsyncSharedataBean.class);
            for (ImAsyncSharedataBean asyncSendChatController : im) {
                if (EmptyUtil.isNotEmpty(asyncSendChatController)) {
                    AsyncSendChatControllerImpl.sendMessage(asyncSendChatController);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same batch flow as sendMutiMessage, but each item goes through sendTopicMessage, so its
     * share info is sent as a topic card instead of a video card.
     */
    public static void sendMTopicMessage(String userS) {
        if (EmptyUtil.isEmpty(userS)) {
            return;
        }
        try {
            List<ImAsyncSharedataBean> im = JsonParseUtils.parserJsonToList(userS, ImAsyncSharedataBean.class);
            for (ImAsyncSharedataBean asyncSendChatController : im) {
                if (EmptyUtil.isNotEmpty(asyncSendChatController)) {
                    AsyncSendChatControllerImpl.sendTopicMessage(asyncSendChatController);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the optional text first and the video card second, so the text is queued ahead of the
     * card for the same target.
     */
    public static void sendMessage(ImAsyncSharedataBean im) {
        AsyncSendChatControllerImpl asyncSendChatController = new AsyncSendChatControllerImpl();
        // The target comes entirely from the bean's targetuserinfo; the sender is the globally
        // configured IMConfig user.
        TargetInfo targetInfo = new TargetInfo(im.getTargetuserinfo().getUid(), im.getTargetuserinfo().getName(), im.getTargetuserinfo().getAvatar());
        asyncSendChatController.setUserInfo(IMConfig.userInfo(), targetInfo);

        // This check only skips empty text; whitespace-only text passes here and is dropped by the
        // trim in sendTextMessage.
        if (!TextUtils.isEmpty(im.getTextcontent())) {
            asyncSendChatController.sendTextMessage(im.getTextcontent());
        }
        // Called unconditionally; a null share info makes sendVideoMessage return without sending.
        asyncSendChatController.sendVideoMessage(im.getSharevideoinfo());
        asyncSendChatController.unregisterListener();
    }

    public static void sendTopicMessage(ImAsyncSharedataBean im) {
        AsyncSendChatControllerImpl asyncSendChatController = new AsyncSendChatControllerImpl();
        TargetInfo targetInfo = new TargetInfo(im.getTargetuserinfo().getUid(), im.getTargetuserinfo().getName(), im.getTargetuserinfo().getAvatar());
        asyncSendChatController.setUserInfo(IMConfig.userInfo(), targetInfo);

        if (!TextUtils.isEmpty(im.getTextcontent())) {
            asyncSendChatController.sendTextMessage(im.getTextcontent());
        }
        asyncSendChatController.sendMTopicMessage(im.getSharevideoinfo());
        asyncSendChatController.unregisterListener();
    }


    @Override
    public void setUserInfo(UserInfo userInfo, TargetInfo targetInfo) {
        mModel.mUserInfo = userInfo;
        if (targetInfo != null) {
            mModel.mTargetId = targetInfo.getId();
            mModel.mTarget = targetInfo;
        }
    }

    public void sendVideoMessage(ImShareVideoInfo imShareVideoInfo) {
        if (imShareVideoInfo == null) {
            return;
        }
        VideoMessage videoMessage = new VideoMessage();
        // The visible content is empty; the share card data travels only in the JSON extra.
        videoMessage.setContent("");
        videoMessage.setExtra(makeMessageContentExtraInfo(mModel.mTarget, imShareVideoInfo));
        sendMessage(videoMessage);
    }


    public void sendMTopicMessage(ImShareVideoInfo imShareVideoInfo) {
        if (imShareVideoInfo == null) {
            return;
        }
        TopicMessage videoMessage = new TopicMessage();
        videoMessage.setContent("");
        // Reuses the video share info object, but makeMessageTopicExtraInfo maps its fields onto
        // topic fields.
        videoMessage.setExtra(makeMessageTopicExtraInfo(mModel.mTarget, imShareVideoInfo));
        sendMessage(videoMessage);
    }


    @Override
    public void registerListener() {
        IMClient.getInstance().registerReceiveMessageListener(mOnReceiveMessageListener);
        IMClient.getInstance().registerRecallMessageListener(mOnRecallMessageListener);
        IMClient.getInstance().registerConnectionStatusListener(mConnectionStatusListener);

        // Starts a connection only when the client is not already CONNECTED, passing a null
        // callback, so construction does not wait for the connection to finish.
        if (IMClient.getInstance().getCurrentConnectionStatus() != IMClient.ConnectionStatus.CONNECTED) {
            ChatUtil.startConnect(null);
        }
    }

    public String getTargetId() {
        return mModel.mTargetId;
    }

    @Override
    public void unregisterListener() {
        IMClient.getInstance().unregisterConnectionStatusListener(mConnectionStatusListener);
        IMClient.getInstance().unregisterReceiveMessageListener(mOnReceiveMessageListener);
        IMClient.getInstance().unregisterRecallMessageListener(mOnRecallMessageListener);
    }

    private final IMClient.ReceiveMessageListener mOnReceiveMessageListener = new IMClient.ReceiveMessageListener() {
        @Override
        public void onReceiveMessage(final Message message) {

        }
    };

    private final IMClient.RecallMessageListener mOnRecallMessageListener = new IMClient.RecallMessageListener() {
        @Override
        public void onRecallMessage(Message message, RecallMessage recallMessage) {

        }
    };

    private final IMClient.ConnectionStatusListener mConnectionStatusListener = new IMClient.ConnectionStatusListener() {
        @Override
        public void onChanged(IMClient.ConnectionStatus status) {

        }
    };

    @Override
    public void sendTextMessage(String text) {
        // Trimming before the emptiness check means "   " is treated as empty and not sent, while
        // "  hi " is sent as "hi".
        if (text != null) {
            text = text.trim();
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }

        TextMessage textMessage = new TextMessage();
        textMessage.setContent(text);
        textMessage.setExtra(makeMessageContentExtraInfo(mModel.mTarget, null));
        sendMessage(textMessage);
    }


    private void sendMessage(MessageContent content) {
        // Shared by text, video and topic sends; image sends take the separate sendImageMessage
        // path, which has an upload progress callback.
        if (emptyMsg(content)) {
            return;
        }
        mModel.sendMessage(content, new ChatModel.OnSendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                // Stage codes in IMSendEventBean: 1 when the message is attached, 2 on success, 3
                // on error, which also carries the ErrorCode; each is tagged with the current
                // target ID so listeners can filter by conversation.
                EventBus.getDefault().post(new IMSendEventBean(getTargetId(), message, 1, null));
                handleSendMessage(message);
            }

            @Override
            public void onSuccess(Message message) {
                EventBus.getDefault().post(new IMSendEventBean(getTargetId(), message, 2, null));
                handleSendMessageSuccess(message.getMessageId(), message);
            }

            @Override
            public void onError(Message message, ErrorCode errorCode) {
                EventBus.getDefault().post(new IMSendEventBean(getTargetId(), message, 3, errorCode));
                handleSendMessageFail(message, errorCode);
            }
        });
    }

    /**
     * Resending reuses the existing Message and, unlike sendMessage, posts no EventBus events;
     * only the handler methods run.
     */
    public void resendMessage(Message message) {
        if (message == null || mModel == null) {
            return;
        }
        mModel.resendMessage(message, new ChatModel.OnSendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                handleResendMessage(message.getMessageId(), message);
            }

            @Override
            public void onSuccess(Message message) {
                handleSendMessageSuccess(message.getMessageId(), message);
            }

            @Override
            public void onError(Message message, ErrorCode errorCode) {
                handleSendMessageFail(message, errorCode);
            }
        });
    }

    @Override
    public void clearMessages() {

    }

    @Override
    public void getHistoryMessage() {

    }

    @Override
    public void getUnreadCount() {

    }

    @Override
    public void deleteMessage(long id) {

    }

    @Override
    public void recallMessage(Message message) {

    }

    /**
     * A null or empty path sends nothing; the image is referenced by local path, and the extra
     * carries only target info with no share data.
     */
    public void sendImageMessage(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            ImageMessage imageMessage = new ImageMessage();
            imageMessage.setLocalPath(imagePath);
            imageMessage.setExtra(makeMessageContentExtraInfo(mModel.mTarget, null));
            sendImageMessage(imageMessage);
        }
    }

    void sendImageMessage(MessageContent content) {
        if (content == null || mModel == null) {
            return;
        }
        // The progress callback is ignored; attach, success and error run the same handlers as
        // text sends, but no EventBus events are posted.
        mModel.sendImageMessage(content, new ChatModel.OnSendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
                handleSendMessage(message);
            }

            @Override
            public void onSuccess(Message message) {
                handleSendMessageSuccess(message.getMessageId(), message);
            }

            @Override
            public void onError(Message message, ErrorCode errorCode) {
                handleSendMessageFail(message, errorCode);
            }

            @Override
            public void onProgress(Message message, int progress) {
            }
        });
    }

    public void resendImageMessage(Message message) {
        if (message == null || mModel == null) {
            return;
        }

        mModel.resendImageMessage(message, new ChatModel.OnSendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
                handleResendMessage(message.getMessageId(), message);
            }

            @Override
            public void onSuccess(Message message) {
                handleSendMessageSuccess(message.getMessageId(), message);
            }

            @Override
            public void onError(Message message, ErrorCode errorCode) {
                handleSendMessageFail(message, errorCode);
            }

            @Override
            public void onProgress(Message message, int progress) {
            }
        });
    }

    private void handleSendMessageSuccess(final long messageId, final Message message) {

        if (emptyMsg(message)) {
            return;
        }
    }


    private void handleSendMessageFail(final Message message, final ErrorCode errorCode) {

        if (emptyMsg(message)) {
            return;
        }
        message.getMessageId();
    }

    protected void handleSendMessage(final Message message) {

        if (emptyMsg(message)) {
            return;
        }
        // A message with ID 0 at attach time takes the next negative temporary ID: the first
        // becomes -1001, the next -1002. The counter lives in the instance, so each static send
        // starts again at -1001.
        if (message.getMessageId() == 0) {
            message.setMessageId(--mTempId);
        }
    }

    public void handleResendMessage(long messageId, final Message message) {

        if (emptyMsg(message)) {
            return;
        }
    }

    /**
     * Builds the extra JSON for text, image and video messages: always a target user block, plus a
     * video block only when share info is given.
     */
    private String makeMessageContentExtraInfo(TargetInfo targetInfo, ImShareVideoInfo imShareVideoInfo) {
        MessageContentExtraInfo info = new MessageContentExtraInfo();

        TargetuserinfoByContentExtra targetuserinfo = new TargetuserinfoByContentExtra();
        // Null target fields are written as empty strings, so the serialized target user block
        // always has uid, name and avatar values.
        targetuserinfo.setUid(targetInfo.getId() == null ? "" : targetInfo.getId());
        targetuserinfo.setName(targetInfo.getName() == null ? "" : targetInfo.getName());
        targetuserinfo.setAvatar(targetInfo.getPortrait() == null ? "" : targetInfo.getPortrait());
        info.setTargetuserinfo(targetuserinfo);

        if (imShareVideoInfo != null) {
            Sharevideoinfo sharevideoinfo = new Sharevideoinfo();
            sharevideoinfo.setVid(imShareVideoInfo.getVid());
            sharevideoinfo.setCoverimg(imShareVideoInfo.getCoverimg());
            sharevideoinfo.setDesc(imShareVideoInfo.getDesc());
            sharevideoinfo.setName(imShareVideoInfo.getName());
            sharevideoinfo.setAvatar(imShareVideoInfo.getAvatar());
            info.setSharevideoinfo(sharevideoinfo);
        }
        return new Gson().toJson(info);
    }


    private String makeMessageTopicExtraInfo(TargetInfo targetInfo, ImShareVideoInfo imShareVideoInfo) {
        MessageContentExtraInfo info = new MessageContentExtraInfo();

        TargetuserinfoByContentExtra targetuserinfo = new TargetuserinfoByContentExtra();
        targetuserinfo.setUid(targetInfo.getId() == null ? "" : targetInfo.getId());
        targetuserinfo.setName(targetInfo.getName() == null ? "" : targetInfo.getName());
        targetuserinfo.setAvatar(targetInfo.getPortrait() == null ? "" : targetInfo.getPortrait());
        info.setTargetuserinfo(targetuserinfo);

        if (imShareVideoInfo != null) {
            // Field mapping for topics: the video ID becomes tid, desc becomes count, and name
            // becomes title; the cover image is copied and the avatar is not used.
            Sharetopicinfo sharevideoinfo = new Sharetopicinfo();
            sharevideoinfo.setTid(imShareVideoInfo.getVid());
            sharevideoinfo.setCoverimg(imShareVideoInfo.getCoverimg());
            sharevideoinfo.setCount(imShareVideoInfo.getDesc());
            sharevideoinfo.setTitle(imShareVideoInfo.getName());
            info.setSharetopicinfo(sharevideoinfo);
        }

        return new Gson().toJson(info);
    }

    /**
     * Only a null check; a non-null Message is never treated as empty, whatever its content.
     */
    private boolean emptyMsg(Message message) {
        if (message == null) {
            return true;
        }
        return false;
    }

    private boolean emptyMsg(MessageContent content) {
        if (content == null) {
            return true;
        }
        return false;
    }
}
