/*
 * Connects one chat screen to the IM client: it relays incoming messages, recalls and connection
 * changes to an IChatView, and sends the screen's actions through a ChatModel, passing the model's
 * callbacks back to the view. The constructor builds the three IM listeners and registers them,
 * along with an EventBus subscription. unregisterListener must be called to remove them again.
 * Every outgoing message, whether sent here or reported through an IMSendEventBean for the same
 * target, goes through handleSendMessage, handleSendMessageSuccess or handleSendMessageFail.
 * Before the send completes, a message with id 0 gets a negative temporary id, so the view can
 * track it.
 */
package com.calbedor.message.interfaces.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.calbedor.imlib.core.ErrorCode;
import com.calbedor.imlib.core.IMClient;
import com.calbedor.imlib.message.ImageMessage;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.MessageContent;
import com.calbedor.imlib.message.RecallMessage;
import com.calbedor.imlib.message.TextMessage;
import com.calbedor.imlib.message.UserInfo;
import com.calbedor.message.bean.IMSendEventBean;
import com.calbedor.message.bean.MessageContentExtraInfo;
import com.calbedor.message.bean.TargetInfo;
import com.calbedor.message.bean.TargetuserinfoByContentExtra;
import com.calbedor.message.interfaces.IChatController;
import com.calbedor.message.interfaces.IChatView;
import com.calbedor.message.model.BaseModel;
import com.calbedor.message.model.ChatModel;
import com.calbedor.message.utils.ChatUtil;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatControllerImpl implements IChatController {

    /**
     * Temporary-id counter, decremented before each use, so ids handed out stay below -1000: the
     * first unsent message gets -1001, the next -1002, and so on.
     */
    long mTempId = -1000;

    private Activity mActivity;
    private IChatView mChatView;
    private ChatModel mModel;

    public ChatControllerImpl(Activity pActivity, IChatView pChatView) {
        mActivity = pActivity;
        mChatView = pChatView;
        mModel = new ChatModel();
        // The listeners are built here because the fields are final and registerListener (called
        // at the end) needs them non-null. This one drops messages once the screen is finishing
        // and moves delivery onto the UI thread, because the IM client may call it from another
        // thread.
        mOnReceiveMessageListener = new IMClient.ReceiveMessageListener() {
            @Override
            public void onReceiveMessage(final Message message) {
                if (isFinishing()) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mChatView.imClientOnReceiveMessage(message);
                    }
                });
            }
        };
        // Unlike the receive listener, this calls the view directly on whatever thread the IM
        // client uses, with no finishing check.
        mOnRecallMessageListener = new IMClient.RecallMessageListener() {
            @Override
            public void onRecallMessage(Message message, RecallMessage recallMessage) {
                mChatView.imClientOnMessageRecalled(message);
            }
        };
        mConnectionStatusListener = new IMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(IMClient.ConnectionStatus status) {
                mChatView.imClientConnectionChanged(status);
            }
        };
        // Runs last so that all three listener fields are assigned before they are registered.
        registerListener();
    }

    /**
     * A null target leaves the previous target id and target in place; only the user info is
     * replaced.
     */
    @Override
    public void setUserInfo(UserInfo pUserInfo, TargetInfo pTarget) {
        mModel.mUserInfo = pUserInfo;
        if (pTarget != null) {
            mModel.mTargetId = pTarget.getId();
            mModel.mTarget = pTarget;
        }
    }

    @Override
    public String getTargetId() {
        return mModel.mTargetId;
    }

    // ////////////////////////////////////////////////////////
    // ///////private
    // ////////////////////////////////////////////////////////
    private boolean isFinishing() {
        // True when there is no longer a live activity or view to update; callbacks check this to
        // drop results that arrive after the screen closes.
        return (mActivity == null || mActivity.isFinishing() || mChatView == null);
    }


    /**
     * Treats a finishing screen the same as a null message, so callers need only one check before
     * touching the view.
     */
    private boolean emptyMsg(Message messageModel) {
        return isFinishing() || messageModel == null;
    }

    private boolean emptyMsg(MessageContent content) {
        return isFinishing() || content == null;
    }

    /**
     * On success the recalled message is passed to the view, guarded by the finishing check. On
     * error, the error text is shown without that check.
     */
    @Override
    public void recallMessage(final Message pMessage) {
        if (pMessage == null || mModel == null) {
            return;
        }
        mModel.recallMessage(pMessage, new ChatModel.OnRecallMessageCallback() {
            @Override
            public void onSuccess(Message recalledMessage, RecallMessage recallMessage) {
                if (emptyMsg(recalledMessage)) {
                    return;
                }
                mChatView.imClientOnMessageRecalled(recalledMessage);
            }

            @Override
            public void onError(ErrorCode code) {
                mChatView.showMessage(code.getMessage());
            }
        });
    }

    @Override
    public void clearMessages() {
        if (mModel == null) {
            return;
        }
        // A successful clear sends the view nothing; only failures reach it, as a message.
        mModel.clearMessages(new BaseModel.OnModelCallback<Boolean, ErrorCode>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onFailure(ErrorCode error) {
                mChatView.showMessage(error.getMessage());
            }
        });
    }

    @Override
    public void deleteMessage(final long messageId) {
        if (mModel == null) {
            return;
        }
        // messageId is captured from the argument, so the view removes the id the caller asked to
        // delete.
        mModel.deleteMessage(messageId, new BaseModel.OnModelCallback<Boolean, ErrorCode>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                mChatView.onMessageDeleted(messageId);
            }

            @Override
            public void onFailure(ErrorCode error) {
                mChatView.showMessage(error.getMessage());
            }
        });
    }

    @Override
    public void getUnreadCount() {
        if (mModel == null) {
            return;
        }
        mModel.getUnreadCount(new BaseModel.OnModelCallback<Integer, ErrorCode>() {
            @Override
            public void onSuccess(Integer integer) {
                mChatView.onUnreadCountGot(integer);
            }

            @Override
            public void onFailure(ErrorCode error) {
                mChatView.showMessage(error.getMessage());
            }
        });
    }

    @Override
    public void getHistoryMessage() {
        if (mModel == null) {
            return;
        }
        // On error the ErrorCode is dropped and the view is only told that loading failed.
        mModel.getHistoryMessage(new ChatModel.OnHistoryMessageCallback() {
            @Override
            public void onSuccess(List<Message> messages, boolean hasMore) {
                mChatView.onHistoryMessageSuccess(messages, hasMore);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                mChatView.onHistoryMessageFail();
            }
        });
    }

    // ////////////////////////////////////////////////////////
    // ///////public 消息发送
    // ////////////////////////////////////////////////////////
    @Override
    public void sendTextMessage(String pContent) {
        // Trimming first means whitespace-only input counts as empty: "  hi " is sent as "hi",
        // while "   " sends nothing.
        if (pContent != null) {
            pContent = pContent.trim();
        }
        //不允许发送内容为空的文本消息
        if (TextUtils.isEmpty(pContent)) {
            return;
        }
        TextMessage textMessage = new TextMessage();
        textMessage.setContent(pContent);
        // Expects setUserInfo to have been called with a non-null target, because the extra is
        // built from mModel.mTarget.
        textMessage.setExtra(makeMessageContentExtraInfo(mModel.mTarget));
        sendMessage(textMessage);
    }

    /**
     * Also used as the success key: onSuccess passes whatever id the message carries at that
     * point, and the view matches on it.
     */
    private void sendMessage(MessageContent content) {
        if (emptyMsg(content)) {
            return;
        }
        mModel.sendMessage(content, new ChatModel.OnSendMessageCallback() {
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
        });
    }

    @Override
    public void resendMessage(final Message pMessage) {
        if (pMessage == null || mModel == null) {
            return;
        }
        // onAttached goes to handleResendMessage, so a resent message keeps the id it already has
        // and gets no new temporary id.
        mModel.resendMessage(pMessage, new ChatModel.OnSendMessageCallback() {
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
    public void sendImageMessage(String path) {
        // An empty or null path sends nothing.
        if (!TextUtils.isEmpty(path)) {
            ImageMessage imageMessage = new ImageMessage();
            imageMessage.setLocalPath(path);
            imageMessage.setExtra(makeMessageContentExtraInfo(mModel.mTarget));
            sendImageMessage(imageMessage);
        }
    }

    /**
     * Package-private path for any prebuilt content. Upload progress reported through onProgress
     * is ignored.
     */
    void sendImageMessage(MessageContent content) {
        if (content == null || mModel == null) {
            return;
        }
        mModel.sendImageMessage(content, new ChatModel.OnSendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
                handleSendMessage(message);
            }

            @Override
            public void onProgress(Message message, int i) {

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
    public void resendImageMessage(Message pMessage) {
        if (pMessage == null || mModel == null) {
            return;
        }
        mModel.resendImageMessage(pMessage, new ChatModel.OnSendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
                handleResendMessage(message.getMessageId(), message);
            }

            @Override
            public void onProgress(Message message, int i) {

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

    // ////////////////////////////////////////////////////////
    // ///////protected 消息接收处理
    // ////////////////////////////////////////////////////////
    private void handleSendMessageSuccess(long tempId, Message messageModel) {
        if (emptyMsg(messageModel)) {
            return;
        }
        mChatView.imClientOnSendMessageSuccess(tempId, messageModel);
    }

    /**
     * The ErrorCode is not shown; the view always receives the same fixed failure text, keyed by
     * the message's current id.
     */
    private void handleSendMessageFail(Message message, ErrorCode errorCode) {
        if (emptyMsg(message)) {
            return;
        }
        long tempId = message.getMessageId();
        mChatView.imClientOnSendMessageFail(tempId, message, "发送失败");
    }

    /**
     * Only a message whose id is still 0 gets a temporary id. A message that already has an id,
     * for example one delivered through an EventBus event, is passed on unchanged.
     */
    protected void handleSendMessage(final Message messageModel) {
        if (emptyMsg(messageModel)) {
            return;
        }
        if (messageModel.getMessageId() == 0) {
            mTempId -= 1;
            messageModel.setMessageId(mTempId);
        }
        mChatView.imClientOnSendMessage(messageModel);
    }


    /**
     * Public, so the view can be told a message is being resent under the id it already shows.
     */
    public void handleResendMessage(long pTempId, Message messageModel) {
        if (emptyMsg(messageModel)) {
            return;
        }
        mChatView.imClientOnResendMessage(pTempId, messageModel);
    }

    // ////////////////////////////////////////////////////////
    // ///////IM事件监听
    // ////////////////////////////////////////////////////////
    private final IMClient.ReceiveMessageListener mOnReceiveMessageListener;

    private final IMClient.RecallMessageListener mOnRecallMessageListener;

    private final IMClient.ConnectionStatusListener mConnectionStatusListener;

    // 注册IM连接监听
    @Override
    public void registerListener() {
        if (isFinishing()) {
            return;
        }
        // 注册消息接受事件
        IMClient.getInstance().registerReceiveMessageListener(mOnReceiveMessageListener);
        // 注册撤销消息事件
        IMClient.getInstance().registerRecallMessageListener(mOnRecallMessageListener);
        // 注册IM连接事件
        IMClient.getInstance().registerConnectionStatusListener(mConnectionStatusListener);
        IMClient.ConnectionStatus connectionStatus =
                IMClient.getInstance().getCurrentConnectionStatus();
        if (connectionStatus != IMClient.ConnectionStatus.CONNECTED) {
            ChatUtil.startConnect(null);
        } else {
            mChatView.imClientConnectionChanged(connectionStatus);
        }
        // 注册EventBus事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * There is no finishing check here, so it can be called while the activity is being torn down.
     */
    @Override
    public void unregisterListener() {
        IMClient.getInstance().unregisterConnectionStatusListener(mConnectionStatusListener);
        IMClient.getInstance().unregisterReceiveMessageListener(mOnReceiveMessageListener);
        IMClient.getInstance().unregisterRecallMessageListener(mOnRecallMessageListener);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the handlers below may update the view
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IMSendEventBean imSendEventBean) {
        if (imSendEventBean == null || mModel == null ||
                TextUtils.isEmpty(imSendEventBean.getTargetId())) {
            return;
        }
        // 判断是否本页面的消息
        if (!imSendEventBean.getTargetId().equals(getTargetId())) {
            return;
        }
        // 判断是什么事件：1 发送前，2 发送成功，3 发送失败
        Message message = imSendEventBean.getMessage();
        int action = imSendEventBean.getAction();
        // Action values other than 1, 2 and 3 fall through and are ignored.
        switch (action) {
            case 1:
                handleSendMessage(message);
                break;
            case 2:
                handleSendMessageSuccess(message.getMessageId(), message);
                break;
            case 3:
                handleSendMessageFail(message, imSendEventBean.getErrorCode());
                break;
        }
    }

    // ////////////////////////////////////////////////////////
    // ///////MessageContentExtraInfo
    // ////////////////////////////////////////////////////////
    private String makeMessageContentExtraInfo(TargetInfo targetInfo) {
        MessageContentExtraInfo msgExtraInfo = new MessageContentExtraInfo();
        TargetuserinfoByContentExtra targetuserinfoByContentExtra =
                new TargetuserinfoByContentExtra();
        targetuserinfoByContentExtra.setUid(
                targetInfo.getId() == null ? "" : targetInfo.getId());
        targetuserinfoByContentExtra.setName(
                targetInfo.getName() == null ? "" : targetInfo.getName());
        targetuserinfoByContentExtra.setAvatar(
                targetInfo.getPortrait() == null ? "" : targetInfo.getPortrait());
        msgExtraInfo.setTargetuserinfo(targetuserinfoByContentExtra);
        return new Gson().toJson(msgExtraInfo);
    }

}
