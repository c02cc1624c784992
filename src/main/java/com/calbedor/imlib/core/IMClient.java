/*
 * Runs the client side of instant messaging as a process-wide singleton. init stores the
 * application context and registers message types, and connect opens the per-user database and
 * binds IMService for a socket interface whose events reach the two stubs below. Incoming frames
 * become Message objects; they are acknowledged, saved through the message and conversation DAOs
 * and delivered to registered listeners. Outgoing messages are saved first as SENDING, sent over
 * HTTP with the token and the channel id learned on open, then saved again as SUCCESS or FAILED.
 * Every callback and listener runs on the main thread through one Handler, and init must precede
 * connect.
 */
package com.calbedor.imlib.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.calbedor.imlib.IClientInterface;
import com.calbedor.imlib.IConnectionListener;
import com.calbedor.imlib.IMConfig;
import com.calbedor.imlib.IReceiveMessageListener;
import com.calbedor.imlib.database.DatabaseHelper;
import com.calbedor.imlib.database.dao.ConversationDao;
import com.calbedor.imlib.database.dao.PeriodicalMessageDao;
import com.calbedor.imlib.database.dao.SingleMessageDao;
import com.calbedor.imlib.message.Conversation;
import com.calbedor.imlib.message.ImageMessage;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.MessageContent;
import com.calbedor.imlib.message.RecallMessage;
import com.calbedor.imlib.message.TextMessage;
import com.calbedor.imlib.message.UnknownMessage;
import com.calbedor.imlib.message.VideoMessage;
import com.calbedor.imlib.modle.GetPeriodicalMessageModel;
import com.calbedor.imlib.modle.GetUserMessageModel;
import com.calbedor.imlib.modle.NetModel;
import com.calbedor.imlib.net.GetHistoryPeriodicalMessageRequest;
import com.calbedor.imlib.net.GetHistoryUserMessageRequest;
import com.calbedor.imlib.net.IMNetError;
import com.calbedor.imlib.net.RecallMessageRequest;
import com.calbedor.imlib.net.ResponseListener;
import com.calbedor.imlib.net.SendPeriodicalMessageRequest;
import com.calbedor.imlib.net.SendSingleMessageRequest;
import com.calbedor.imlib.net.SetAcceptStateRequest;
import com.calbedor.imlib.system.ChatRoomMessage;
import com.calbedor.imlib.system.ConnectResponseMessage;
import com.calbedor.imlib.system.GroupJoinMessage;
import com.calbedor.imlib.system.GroupMessage;
import com.calbedor.imlib.system.GroupQuitMessage;
import com.calbedor.imlib.system.GroupUpdateMessage;
import com.calbedor.imlib.system.OfflineMessage;
import com.calbedor.imlib.system.PeriodicalJoinMessage;
import com.calbedor.imlib.system.PeriodicalMessage;
import com.calbedor.imlib.system.PeriodicalQuitMessage;
import com.calbedor.imlib.system.PeriodicalUpdateMessage;
import com.calbedor.imlib.system.UserMessage;
import com.calbedor.imlib.system.UserUpdateMessage;
import com.calbedor.imlib.util.IMLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * The IM facade: connects the socket (through IMService's ClientHandlerStub) with the user's IM
 * token, stores messages and conversations in the user's database, sends messages over the IM HTTP
 * API and hands received messages to the registered listeners on the main thread.
 */
public class IMClient {

    private static final String TAG = "IMClient";

    /** Connection state of the socket. */
    public enum ConnectionStatus {
        /**
         * CONNECTED, CONNECTING, DISCONNECTED and TOKEN_INCORRECT are set by this class; status
         * listeners receive the enum itself, not its value.
         */
        CONNECTED(0), CONNECTING(1), DISCONNECTED(2), TOKEN_INCORRECT(31004), NETWORK_UNAVAILABLE(-1);

        private final int value;

        ConnectionStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Result of opening the user's message database on connect. */
    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    /** Result of an asynchronous call, delivered on the main thread. */
    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * During connect, onDatabaseOpened is posted first, then onSuccess, onTokenIncorrect or
     * onError depending on how the socket opens or closes.
     */
    public interface ConnectCallback {
        /** The server refused the token: fetch a new one. */
        void onTokenIncorrect();

        void onSuccess(int userId);

        void onError(ErrorCode errorCode);

        void onDatabaseOpened(DatabaseOpenStatus code);
    }

    public interface SendMessageCallback {
        /** The message is stored locally (it has its messageId) and is being sent. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, ErrorCode error);
    }

    /**
     * sendImageMessage forwards UploadMediaManager's progress values to this callback unchanged,
     * on the main thread.
     */
    public interface SendImageMessageCallback extends SendMessageCallback {
        void onProgress(Message message, int progress);
    }

    /**
     * In sendImageMessage the implementation reposts progress to the main thread, turns success
     * into the actual send and failure into a stored FAILED state.
     */
    public interface UploadMediaCallback {
        void onProgress(Message message, int progress);

        void onSuccess(Message message);

        void onError(Message message, ErrorCode errorCode);
    }

    public interface RecallMessageCallback {
        void onSuccess(Message oldMessage, RecallMessage recallMessage);

        void onError(ErrorCode errorCode);
    }

    /**
     * Receives the stored message rewritten as a recall, or null when no stored original matched
     * the recalled id.
     */
    public interface RecallMessageListener {
        void onRecallMessage(Message message, RecallMessage recallMessage);
    }

    public interface ReceiveMessageListener {
        void onReceiveMessage(Message message);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);
    }

    /**
     * Default marker put on outgoing messages that have none, and always sent with recall
     * requests.
     */
    private static final String MARKER = "android";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile IMClient sInstance;

    /**
     * Every callback and listener dispatch goes through this Handler, so user code runs on the
     * main thread in the order things were posted.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let the main thread iterate while other threads register or unregister
     * without locking.
     */
    private final List<ReceiveMessageListener> mReceiveListeners = new CopyOnWriteArrayList<>();
    private final List<RecallMessageListener> mRecallListeners = new CopyOnWriteArrayList<>();
    private final List<ConnectionStatusListener> mStatusListeners = new CopyOnWriteArrayList<>();

    private final SingleMessageDao mSingleMessageDao = new SingleMessageDao();
    private final PeriodicalMessageDao mPeriodicalMessageDao = new PeriodicalMessageDao();
    private final ConversationDao mConversationDao = new ConversationDao();

    private Context mContext;
    private IClientInterface mClientInterface;
    /**
     * volatile because the socket stubs and callers on other threads read it; setConnectionStatus
     * is its only writer.
     */
    private volatile ConnectionStatus mConnectionStatus = ConnectionStatus.DISCONNECTED;
    /**
     * Token, user id and channel id are set during connect and read by the HTTP requests;
     * mChannelId stays 0 until the socket first opens with code 0.
     */
    private String mToken;
    private int mUserId;
    private long mChannelId;
    /**
     * Kept so the socket stubs, which run later, can report the connect result to the most recent
     * caller of connect.
     */
    private ConnectCallback mConnectCallback;

    private IMClient() {
    }

    public static IMClient getInstance() {
        if (sInstance == null) {
            synchronized (IMClient.class) {
                if (sInstance == null) {
                    sInstance = new IMClient();
                }
            }
        }
        return sInstance;
    }

    /** Keeps the application context and registers the built-in message types. */
    public static void init(Context context) {
        IMClient client = getInstance();
        // Storing the application context keeps the long-lived singleton from holding an activity;
        // doConnect fails with UNKNOWN_ERROR while this is still null.
        client.mContext = context.getApplicationContext();
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VideoMessage.class);
        registerMessageType(RecallMessage.class);
    }

    /** Registers a custom message type (a MessageContent with a MessageTag). */
    public static void registerMessageType(Class<? extends MessageContent> messageClass) {
        // A failing registration is logged and skipped, so one bad type does not stop init from
        // registering the rest.
        try {
            MessageFactory.registerMessageType(messageClass);
        } catch (Exception e) {
            IMLog.e(TAG, "registerMessageType " + messageClass + " failed: " + e.getMessage());
        }
    }

    /**
     * Opens the user's database and connects the socket with the IM token. The callback hears the
     * database opening, then success with the user id, a refused token or an error.
     */
    public static IMClient connect(int userId, String token, ConnectCallback callback) {
        // Returns the singleton for chaining; the outcome arrives only through the callback.
        IMClient client = getInstance();
        client.doConnect(userId, token, callback);
        return client;
    }

    private void doConnect(int userId, String token, final ConnectCallback callback) {
        // Without init there is no context to open the database or bind the service, so the
        // callback gets UNKNOWN_ERROR on the main thread.
        if (mContext == null) {
            postError(callback, ErrorCode.UNKNOWN_ERROR);
            return;
        }
        // Stored before anything is posted, since connectSocket and the stubs read these fields
        // later.
        mUserId = userId;
        mToken = token;
        mConnectCallback = callback;
        // The database is opened with the user id as its argument; success is judged only by
        // getDatabase returning non-null afterwards.
        DatabaseHelper.setUserId(userId);
        DatabaseHelper.openDatabase(mContext, String.valueOf(userId));
        final boolean opened = DatabaseHelper.getDatabase(false) != null;
        // Posted before the status change below, so onDatabaseOpened reaches the caller before any
        // status listener event from this call.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDatabaseOpened(opened ? DatabaseOpenStatus.DATABASE_OPEN_SUCCESS : DatabaseOpenStatus.DATABASE_OPEN_ERROR);
                }
            }
        });
        // If the status is already CONNECTING, setConnectionStatus posts nothing.
        setConnectionStatus(ConnectionStatus.CONNECTING);
        // An interface kept from an earlier connect is reused, reconnecting the socket without
        // binding again.
        if (mClientInterface != null) {
            connectSocket();
            return;
        }
        Intent intent = new Intent(mContext, IMService.class);
        boolean bound = false;
        try {
            // A successful bind connects later from onServiceConnected, not here.
            bound = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            IMLog.e(TAG, "bindService failed: " + e.getMessage());
        }
        // Reached when binding returned false or threw.
        if (!bound) {
            // The service lives in this process: use its socket client directly.
            mClientInterface = IMService.getClientStub();
            connectSocket();
        }
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface yields null for a binder without a local IClientInterface; then
            // IMService's static stub is used instead.
            IClientInterface clientInterface = IClientInterface.Stub.asInterface(service);
            mClientInterface = clientInterface != null ? clientInterface : IMService.getClientStub();
            connectSocket();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dropping the interface makes the next connect bind again.
            mClientInterface = null;
            setConnectionStatus(ConnectionStatus.DISCONNECTED);
        }
    };

    private void connectSocket() {
        // Both callers set the interface just before, so this guard only protects against a null
        // stub from IMService.
        if (mClientInterface == null) {
            return;
        }
        try {
            // The receive listener is set before connect, so it is already in place when the
            // socket opens.
            mClientInterface.setReceiveMessageListener(mReceiveStub);
            // Only the token goes into the URL; the headers map is empty.
            String url = IMConfig.getUrl(null, mToken, null);
            mClientInterface.connect(url, new HashMap<String, String>(), mConnectionStub);
        } catch (RemoteException e) {
            setConnectionStatus(ConnectionStatus.DISCONNECTED);
            postError(mConnectCallback, ErrorCode.UNKNOWN_ERROR);
        }
    }

    /** Closes the socket; the database stays open for reading. */
    public void disconnect() {
        // Status becomes DISCONNECTED even when there is no interface or the remote call fails.
        if (mClientInterface != null) {
            try {
                mClientInterface.disconnect();
            } catch (RemoteException e) {
                IMLog.e(TAG, "disconnect " + e.getMessage());
            }
        }
        setConnectionStatus(ConnectionStatus.DISCONNECTED);
    }

    private final IConnectionListener.Stub mConnectionStub = new IConnectionListener.Stub() {
        @Override
        public void onOpen(ConnectResponseMessage message) {
            // Captured once so both branches report to the callback current when the socket
            // opened.
            final ConnectCallback callback = mConnectCallback;
            // A null message or any non-zero code counts as a refused token: code 0 gives
            // CONNECTED, while code 5 or 31004 both give TOKEN_INCORRECT.
            if (message != null && message.getCode() == 0) {
                mChannelId = message.getChannelId();
                // The server's user id replaces the one passed to connect unless it is 0.
                if (message.getUserId() != 0) {
                    mUserId = message.getUserId();
                }
                setConnectionStatus(ConnectionStatus.CONNECTED);
                // Copied into a final local because the Runnable runs later, when mUserId may have
                // changed.
                final int userId = mUserId;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(userId);
                        }
                    }
                });
            } else {
                setConnectionStatus(ConnectionStatus.TOKEN_INCORRECT);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onTokenIncorrect();
                        }
                    }
                });
            }
        }

        @Override
        public void onClose(int code, String reason) {
            // Read before the status change: only a close that ends a still-pending connect is
            // reported, using the socket's close code and reason as the ErrorCode.
            boolean wasConnecting = mConnectionStatus == ConnectionStatus.CONNECTING;
            setConnectionStatus(ConnectionStatus.DISCONNECTED);
            if (wasConnecting) {
                postError(mConnectCallback, new ErrorCode(code, reason));
            }
        }

        @Override
        public void onPong() {
        }
    };

    private final IReceiveMessageListener.Stub mReceiveStub = new IReceiveMessageListener.Stub() {
        @Override
        public void offlineMessage(OfflineMessage message) {
            handleOfflineMessage(message);
        }

        @Override
        public void userMessage(UserMessage message) {
            // One-to-one, group and periodical frames are acknowledged (ack true).
            onReceived(MessageFactory.convertMessage(ConversationType.PRIVATE, message), true);
        }

        // Join, quit and update frames are accepted and ignored.
        @Override
        public void userUpdate(UserUpdateMessage message) {
        }

        @Override
        public void groupMessage(GroupMessage message) {
            onReceived(MessageFactory.convertMessage(ConversationType.GROUP, message), true);
        }

        @Override
        public void groupJoin(GroupJoinMessage message) {
        }

        @Override
        public void groupQuit(GroupQuitMessage message) {
        }

        @Override
        public void groupUpdate(GroupUpdateMessage message) {
        }

        @Override
        public void periodicalMessage(PeriodicalMessage message) {
            onReceived(MessageFactory.convertMessage(ConversationType.PERIODICAL, message), true);
        }

        @Override
        public void periodicalJoin(PeriodicalJoinMessage message) {
        }

        @Override
        public void periodicalQuit(PeriodicalQuitMessage message) {
        }

        @Override
        public void periodicalUpdate(PeriodicalUpdateMessage message) {
        }

        @Override
        public void commandMessage(String cmdType, String cmdContent) {
            IMLog.i(TAG, "commandMessage " + cmdType);
        }

        @Override
        public void chatRoomMessage(ChatRoomMessage message) {
            // Chat-room frames pass ack false, so no receipt is sent for them.
            onReceived(MessageFactory.convertMessage(ConversationType.CHATROOM, message), false);
        }
    };

    /**
     * Offline messages arrive as a JSON array of frames (gzip + Base64 when compress is "gzip"),
     * each with the same keys as a live frame.
     */
    private void handleOfflineMessage(OfflineMessage offline) {
        // A null offline frame or an empty payload returns at once.
        if (offline == null || TextUtils.isEmpty(offline.getMessages())) {
            return;
        }
        try {
            String text = offline.getMessages();
            // Only a compress value of gzip, in any letter case, triggers Base64 decoding and
            // decompression; any other value is parsed as plain JSON.
            if ("gzip".equalsIgnoreCase(offline.getCompress())) {
                text = gunzip(Base64.decode(text, Base64.DEFAULT));
            }
            JSONArray array = new JSONArray(text);
            // Entries that are not JSON objects are skipped; a decode or parse error abandons the
            // rest of the batch, but entries already handled stay delivered.
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                String type = o.optString("type");
                // Only type periodicalMessage is built as a periodical frame; any other or missing
                // type is read as a one-to-one message, with absent keys giving 0 or an empty
                // string.
                if ("periodicalMessage".equals(type)) {
                    PeriodicalMessage m = new PeriodicalMessage();
                    m.setFromUserId(o.optInt("fromUserId"));
                    m.setPeriodicalId(o.optString("periodicalId"));
                    m.setMsgId(o.optLong("msgId"));
                    m.setMsgType(o.optString("msgType"));
                    m.setMsgContent(o.optString("msgContent"));
                    m.setMsgTimestamp(o.optLong("msgTimestamp"));
                    m.setSource(o.optString("source"));
                    m.setMarker(o.optString("marker"));
                    onReceived(MessageFactory.convertMessage(ConversationType.PERIODICAL, m), true);
                } else {
                    UserMessage m = new UserMessage();
                    m.setFromUserId(o.optInt("fromUserId"));
                    m.setUserId(o.optInt("userId"));
                    m.setMsgId(o.optLong("msgId"));
                    m.setMsgType(o.optString("msgType"));
                    m.setMsgContent(o.optString("msgContent"));
                    m.setMsgTimestamp(o.optLong("msgTimestamp"));
                    m.setSource(o.optString("source"));
                    m.setMarker(o.optString("marker"));
                    onReceived(MessageFactory.convertMessage(ConversationType.PRIVATE, m), true);
                }
            }
        } catch (Exception e) {
            IMLog.e(TAG, "offlineMessage parse error " + e.getMessage());
        }
    }

    /**
     * Reads the whole stream into memory before decoding, so UTF-8 characters split across
     * 4096-byte buffers stay intact.
     */
    private static String gunzip(byte[] data) throws Exception {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * A received message: a recall updates the recalled message in place; any other stored type
     * is saved, its conversation updated (unread +1 for counted types) and the listeners told.
     */
    void onReceived(Message message, boolean ack) {
        if (message == null) {
            return;
        }
        // Direction and read state come from comparing the sender with the connected user id as
        // strings: user 42 sending from another device yields SEND and READ.
        String self = String.valueOf(mUserId);
        boolean fromSelf = self.equals(message.getSenderUserId());
        message.setMessageDirection(fromSelf ? MessageDirection.SEND : MessageDirection.RECEIVE);
        message.setReceivedTime(System.currentTimeMillis());
        message.setReceivedStatus(fromSelf ? Message.ReceivedStatus.READ : Message.ReceivedStatus.UNREAD);
        message.setSentStatus(Message.SentStatus.SUCCESS);
        // A private message addressed to this user is filed under its sender, so both directions
        // of a chat share one target: sender 7 to self 42 gets target 7.
        if (message.getConversationType() == ConversationType.PRIVATE && self.equals(message.getTargetId())) {
            message.setTargetId(message.getSenderUserId());
        }
        // A receipt is sent only when asked for, when an interface exists and the message has a
        // non-empty messageUId.
        if (ack && mClientInterface != null && !TextUtils.isEmpty(message.getMessageUId())) {
            try {
                mClientInterface.sendReceiveMessage(message.getMessageUId());
            } catch (RemoteException e) {
                IMLog.e(TAG, "ack failed " + e.getMessage());
            }
        }
        // A recall is not stored as a new row and skips the conversation update; handleRecall
        // rewrites the original instead.
        if (message.getContent() instanceof RecallMessage) {
            handleRecall(message, (RecallMessage) message.getContent());
            return;
        }
        // Only private and periodical messages are written to a message table; the message
        // returned by insert replaces the original, and a null result falls back to the unsaved
        // one.
        Message stored = message;
        if (message.getConversationType() == ConversationType.PRIVATE) {
            stored = mSingleMessageDao.insert(message);
        } else if (message.getConversationType() == ConversationType.PERIODICAL) {
            stored = mPeriodicalMessageDao.insert(message);
        }
        if (stored == null) {
            stored = message;
        }
        // The conversation is touched only for types MessageFactory saves, never for group or
        // chat-room messages, and the unread count of 1 is set only for counted types from others.
        if (MessageFactory.isSaveDB(stored) && stored.getConversationType() != ConversationType.CHATROOM
                && stored.getConversationType() != ConversationType.GROUP) {
            Conversation conversation = toConversation(stored);
            if (!fromSelf && MessageFactory.isCounted(stored)) {
                conversation.setUnreadMessageCount(1);
            }
            mConversationDao.insertOrUpdate(conversation);
        }
        // Listeners receive the copy returned by insert when there is one.
        final Message delivered = stored;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ReceiveMessageListener l : mReceiveListeners) {
                    l.onReceiveMessage(delivered);
                }
            }
        });
    }

    /**
     * Looks up the recalled message by the messageUId named in the recall content; group and
     * chat-room recalls never find one.
     */
    private void handleRecall(Message recall, final RecallMessage content) {
        Message old = null;
        if (recall.getConversationType() == ConversationType.PRIVATE) {
            old = mSingleMessageDao.queryByMessageUId(content.getMsgId());
        } else if (recall.getConversationType() == ConversationType.PERIODICAL) {
            old = mPeriodicalMessageDao.queryByMessageUId(content.getMsgId());
        }
        final Message updated = recall;
        // The recall takes over the original's local id, server id, sent time and direction, then
        // overwrites that row, so the recall appears where the original was.
        if (old != null) {
            updated.setMessageId(old.getMessageId());
            updated.setMessageUId(old.getMessageUId());
            updated.setSentTime(old.getSentTime());
            updated.setMessageDirection(old.getMessageDirection());
            if (recall.getConversationType() == ConversationType.PRIVATE) {
                mSingleMessageDao.updateById(old.getMessageId(), updated);
            } else {
                mPeriodicalMessageDao.updateById(old.getMessageId(), updated);
            }
        }
        // Receive listeners always get the recall message; recall listeners get it only when a
        // stored original was found, otherwise null together with the recall content.
        final Message oldMessage = old;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ReceiveMessageListener l : mReceiveListeners) {
                    l.onReceiveMessage(updated);
                }
                for (RecallMessageListener l : mRecallListeners) {
                    l.onRecallMessage(oldMessage != null ? updated : null, content);
                }
            }
        });
    }

    /**
     * A null content becomes an UnknownMessage with empty bytes, so the conversation's last
     * message is never null; the sender name comes from the content's user when present.
     */
    private static Conversation toConversation(Message message) {
        Conversation conversation = new Conversation();
        conversation.setConversationType(message.getConversationType());
        conversation.setTargetId(message.getTargetId());
        conversation.setReceivedTime(message.getReceivedTime());
        conversation.setSentTime(message.getSentTime());
        conversation.setObjectName(message.getObjectName());
        conversation.setLastMessage(message.getContent() != null ? message.getContent() : new UnknownMessage(new byte[0]));
        conversation.setReceivedStatus(message.getReceivedStatus());
        conversation.setSentStatus(message.getSentStatus());
        conversation.setSenderUserId(message.getSenderUserId());
        if (message.getContent() != null && message.getContent().getUser() != null) {
            conversation.setSenderUserName(message.getContent().getUser().getName());
        }
        conversation.setLastMessageId(message.getMessageId());
        return conversation;
    }

    // ---------------------------------------------------------------- sending

    /** Stores the message, then sends it over the IM HTTP API (one-to-one or periodical). */
    public void sendMessage(final Message message, final SendMessageCallback callback) {
        // A message without content is dropped without any callback.
        if (message == null || message.getContent() == null) {
            return;
        }
        // Order matters: prepareOutgoing fills the fields the stored row needs, attach stores it
        // and posts onAttached, and only then does the HTTP send start.
        prepareOutgoing(message);
        attach(message, callback);
        postMessage(message, callback);
    }

    /** Uploads the image first (UploadMediaManager), then sends the message with its URL. */
    public void sendImageMessage(final Message message, final SendImageMessageCallback callback) {
        // Anything that is not an ImageMessage is dropped without any callback.
        if (message == null || !(message.getContent() instanceof ImageMessage)) {
            return;
        }
        prepareOutgoing(message);
        attach(message, callback);
        // The message handed back by the upload callback is the one that gets sent or marked
        // failed.
        UploadMediaManager.getInstance().post(mContext, mToken, message, new UploadMediaCallback() {
            @Override
            public void onProgress(final Message m, final int progress) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onProgress(m, progress);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(Message m) {
                // Upload success goes straight to postMessage, with the same image callback
                // receiving onSuccess or onError.
                postMessage(m, callback);
            }

            @Override
            public void onError(Message m, ErrorCode errorCode) {
                failed(m, errorCode, callback);
            }
        });
    }

    private void prepareOutgoing(Message message) {
        // The sender is always the connected user id; a sent time already above 0 is kept.
        message.setSenderUserId(String.valueOf(mUserId));
        message.setMessageDirection(MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setReceivedStatus(Message.ReceivedStatus.READ);
        if (message.getSentTime() <= 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        // An empty object name is filled from the content class's MessageTag value; a content
        // without the annotation leaves it empty.
        if (TextUtils.isEmpty(message.getObjectName())) {
            com.calbedor.imlib.message.MessageTag tag =
                    message.getContent().getClass().getAnnotation(com.calbedor.imlib.message.MessageTag.class);
            if (tag != null) {
                message.setObjectName(tag.value());
            }
        }
        if (TextUtils.isEmpty(message.getMarker())) {
            message.setMarker(MARKER);
        }
    }

    private void attach(final Message message, final SendMessageCallback callback) {
        // A local id above 0 means the row exists and is updated in place; otherwise a new row
        // goes into the periodical table for PERIODICAL and into the one-to-one table for every
        // other type.
        if (message.getMessageId() > 0) {
            updateStored(message);
        } else if (message.getConversationType() == ConversationType.PERIODICAL) {
            mPeriodicalMessageDao.insertNativeMessage(message);
        } else {
            mSingleMessageDao.insertNativeMessage(message);
        }
        // The conversation is refreshed so its last message shows the pending send.
        mConversationDao.insertOrUpdate(toConversation(message));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                }
            }
        });
    }

    /**
     * Every type other than PERIODICAL is updated in the one-to-one table.
     */
    private void updateStored(Message message) {
        if (message.getConversationType() == ConversationType.PERIODICAL) {
            mPeriodicalMessageDao.updateById(message.getMessageId(), message);
        } else {
            mSingleMessageDao.updateById(message.getMessageId(), message);
        }
    }

    private void postMessage(final Message message, final SendMessageCallback callback) {
        // The content's JSON is the body; PERIODICAL uses the periodical endpoint and every other
        // type the single-message one.
        String json = message.getContent().toJsonString();
        if (message.getConversationType() == ConversationType.PERIODICAL) {
            new SendPeriodicalMessageRequest().sendMessage(mToken, mChannelId, message.getTargetId(), message.getObjectName(),
                    json, message.getMarker(), new ResponseListener<NetModel<PeriodicalMessage>>() {
                        @Override
                        public void onResponse(NetModel<PeriodicalMessage> response, Object tag) {
                            // Return code 0 means sent; a null response gives UNKNOWN_ERROR, and
                            // any other code becomes an ErrorCode with the server's code and
                            // message. A null result passes 0 for id and time, which sent ignores.
                            if (response != null && response.getReturncode() == 0) {
                                PeriodicalMessage result = response.getResult();
                                sent(message, result != null ? result.getMsgId() : 0, result != null ? result.getMsgTimestamp() : 0, callback);
                            } else {
                                failed(message, response == null ? ErrorCode.UNKNOWN_ERROR
                                        : new ErrorCode(response.getReturncode(), response.getMessage()), callback);
                            }
                        }

                        @Override
                        public void onFailure(IMNetError error, Object tag) {
                            failed(message, toErrorCode(error), callback);
                        }
                    });
        } else {
            new SendSingleMessageRequest().sendMessage(mToken, mChannelId, message.getTargetId(), message.getObjectName(),
                    json, message.getMarker(), new ResponseListener<NetModel<UserMessage>>() {
                        @Override
                        public void onResponse(NetModel<UserMessage> response, Object tag) {
                            if (response != null && response.getReturncode() == 0) {
                                UserMessage result = response.getResult();
                                sent(message, result != null ? result.getMsgId() : 0, result != null ? result.getMsgTimestamp() : 0, callback);
                            } else {
                                failed(message, response == null ? ErrorCode.UNKNOWN_ERROR
                                        : new ErrorCode(response.getReturncode(), response.getMessage()), callback);
                            }
                        }

                        @Override
                        public void onFailure(IMNetError error, Object tag) {
                            failed(message, toErrorCode(error), callback);
                        }
                    });
        }
    }

    private static ErrorCode toErrorCode(IMNetError error) {
        return error == null ? ErrorCode.UNKNOWN_ERROR : new ErrorCode(error.errorcode, error.errorMsg);
    }

    /**
     * Server values replace local ones only when present: msgId 0 keeps the old messageUId and a
     * timestamp of 0 keeps the local sent time. The row and conversation are saved before the
     * callback fires.
     */
    private void sent(final Message message, long msgId, long timestamp, final SendMessageCallback callback) {
        if (msgId != 0) {
            message.setMessageUId(String.valueOf(msgId));
        }
        if (timestamp > 0) {
            message.setSentTime(timestamp);
        }
        message.setSentStatus(Message.SentStatus.SUCCESS);
        updateStored(message);
        mConversationDao.insertOrUpdate(toConversation(message));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
    }

    /**
     * Saves FAILED in both the row and the conversation before telling the callback, so stored
     * data already shows the failure.
     */
    private void failed(final Message message, final ErrorCode errorCode, final SendMessageCallback callback) {
        message.setSentStatus(Message.SentStatus.FAILED);
        updateStored(message);
        mConversationDao.insertOrUpdate(toConversation(message));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }
        });
    }

    /** Recalls a sent message on the server, then replaces it locally with a RecallMessage. */
    public void sendRecallMessage(final ConversationType type, final Message message, final RecallMessageCallback callback) {
        // The recall needs the server id; without one the callback gets PARAMETER_ERROR and no
        // request is made.
        if (message == null || TextUtils.isEmpty(message.getMessageUId())) {
            postError(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        new RecallMessageRequest().recallMessage(type, mToken, mChannelId, message.getMessageUId(), MARKER,
                new ResponseListener<NetModel>() {
                    @Override
                    public void onResponse(NetModel response, Object tag) {
                        if (response != null && response.getReturncode() == 0) {
                            // On success the message's own content becomes a RecallMessage naming
                            // its server id, with its JSON kept as raw data, and the row is
                            // rewritten under object name ac_recall.
                            final RecallMessage recall = new RecallMessage();
                            recall.setMsgId(message.getMessageUId());
                            recall.setRawJSONData(recall.toJsonString());
                            message.setContent(recall);
                            message.setObjectName("ac_recall");
                            updateStored(message);
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess(message, recall);
                                    }
                                }
                            });
                        } else {
                            postError(callback, response == null ? ErrorCode.UNKNOWN_ERROR
                                    : new ErrorCode(response.getReturncode(), response.getMessage()));
                        }
                    }

                    @Override
                    public void onFailure(IMNetError error, Object tag) {
                        postError(callback, toErrorCode(error));
                    }
                });
    }

    // ---------------------------------------------------------------- local data

    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        // Each local-data method runs its DAO call on the caller's thread and only posts the
        // result; a null list becomes an empty one.
        List<Conversation> list = mConversationDao.queryAll();
        postSuccess(callback, list != null ? list : new ArrayList<Conversation>());
    }

    public void getUnreadCount(ConversationType type, String targetId, ResultCallback<Integer> callback) {
        postSuccess(callback, mConversationDao.queryUnReadCount(type, targetId));
    }

    public void clearMessagesUnreadStatus(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        // Clears the conversation's unread count and marks the target's messages READ in the table
        // for its type; only the conversation result is reported.
        boolean ok = mConversationDao.clearUnReadCount(type, targetId);
        if (type == ConversationType.PERIODICAL) {
            mPeriodicalMessageDao.updateReceivedStatus(targetId, Message.ReceivedStatus.READ);
        } else {
            mSingleMessageDao.updateReceivedStatus(targetId, Message.ReceivedStatus.READ);
        }
        postSuccess(callback, ok);
    }

    public void deleteConversation(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        postSuccess(callback, mConversationDao.delete(type, targetId));
    }

    public void deleteMessages(ConversationType type, long[] messageIds, ResultCallback<Boolean> callback) {
        // PERIODICAL uses the periodical table; every other type, group included, uses the
        // one-to-one table.
        boolean ok = type == ConversationType.PERIODICAL
                ? mPeriodicalMessageDao.deleteByMessageId(messageIds)
                : mSingleMessageDao.deleteByMessageId(messageIds);
        postSuccess(callback, ok);
    }

    public void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        // Deletes the target's messages only; the conversation row is left as it is.
        boolean ok = type == ConversationType.PERIODICAL
                ? mPeriodicalMessageDao.deleteByTargetId(targetId)
                : mSingleMessageDao.deleteByTargetId(targetId);
        postSuccess(callback, ok);
    }

    /**
     * Local history before the message with that local id (or the latest when it is 0 or below),
     * newest first.
     */
    public void getHistoryMessages(ConversationType type, String targetId, long messageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> list = type == ConversationType.PERIODICAL
                ? mPeriodicalMessageDao.queryMessages(targetId, messageId, count)
                : mSingleMessageDao.queryMessages(targetId, messageId, count);
        postSuccess(callback, list != null ? list : new ArrayList<Message>());
    }

    /**
     * Server history sent before firstTimestamp (the newest when it is 0). New messages are
     * stored locally and returned newest first, as the server answers.
     */
    public void getRemoteHistoryMessages(final ConversationType type, final String targetId, long firstTimestamp, int count,
                                         final ResultCallback<List<Message>> callback) {
        // Periodical history has its own request and frame type; every other type is fetched as
        // one-to-one history.
        if (type == ConversationType.PERIODICAL) {
            new GetHistoryPeriodicalMessageRequest().getHistoryMessage(mToken, targetId, firstTimestamp, count,
                    new ResponseListener<GetPeriodicalMessageModel>() {
                        @Override
                        public void onResponse(GetPeriodicalMessageModel response, Object tag) {
                            List<Message> messages = new ArrayList<>();
                            // A null response or result gives an empty list, still reported as
                            // success; entries the factory cannot convert are skipped.
                            if (response != null && response.getResult() != null) {
                                for (PeriodicalMessage m : response.getResult()) {
                                    Message message = MessageFactory.convertMessage(ConversationType.PERIODICAL, m);
                                    if (message != null) {
                                        markHistory(message);
                                        messages.add(message);
                                    }
                                }
                            }
                            // storeHistory saves the batch and sorts it newest first before the
                            // callback sees it.
                            postSuccess(callback, storeHistory(type, messages));
                        }

                        @Override
                        public void onFailure(IMNetError error, Object tag) {
                            postError(callback, toErrorCode(error));
                        }
                    });
        } else {
            new GetHistoryUserMessageRequest().getHistoryMessage(mToken, targetId, firstTimestamp, count,
                    new ResponseListener<GetUserMessageModel>() {
                        @Override
                        public void onResponse(GetUserMessageModel response, Object tag) {
                            List<Message> messages = new ArrayList<>();
                            if (response != null && response.getResult() != null) {
                                for (UserMessage m : response.getResult()) {
                                    Message message = MessageFactory.convertMessage(ConversationType.PRIVATE, m);
                                    if (message != null) {
                                        markHistory(message);
                                        messages.add(message);
                                    }
                                }
                            }
                            postSuccess(callback, storeHistory(type, messages));
                        }

                        @Override
                        public void onFailure(IMNetError error, Object tag) {
                            postError(callback, toErrorCode(error));
                        }
                    });
        }
    }

    /**
     * History is marked sent and read, with received time equal to sent time, so stored history
     * never counts as unread; private targets are normalized as in onReceived.
     */
    private void markHistory(Message message) {
        String self = String.valueOf(mUserId);
        boolean fromSelf = self.equals(message.getSenderUserId());
        message.setMessageDirection(fromSelf ? MessageDirection.SEND : MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.SUCCESS);
        message.setReceivedStatus(Message.ReceivedStatus.READ);
        message.setReceivedTime(message.getSentTime());
        if (message.getConversationType() == ConversationType.PRIVATE && self.equals(message.getTargetId())) {
            message.setTargetId(message.getSenderUserId());
        }
    }

    private List<Message> storeHistory(ConversationType type, List<Message> messages) {
        // The list returned by insert replaces the input when it is not null.
        List<Message> stored = type == ConversationType.PERIODICAL
                ? mPeriodicalMessageDao.insert(messages)
                : mSingleMessageDao.insert(messages);
        List<Message> result = stored != null ? stored : messages;
        // Sorted by sent time descending: times 100, 300, 200 come out as 300, 200, 100.
        Collections.sort(result, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return result;
    }

    /** The local notification setting of a conversation (NOTIFY when it has none). */
    public void getConversationNotificationStatus(ConversationType type, String targetId,
                                                  ResultCallback<Conversation.NotificationStatus> callback) {
        Conversation.NotificationStatus status = mConversationDao.selectNotificationStatus(type, targetId);
        postSuccess(callback, status != null ? status : Conversation.NotificationStatus.NOTIFY);
    }

    /**
     * Sets "do not disturb" on the server, then in the local conversation; a notice channel's (PERIODICAL) is made,
     * empty, when there is none yet (an empty chat row would list the chat in the message centre).
     */
    public void setConversationNotificationStatus(final ConversationType type, final String targetId,
                                                  final Conversation.NotificationStatus status,
                                                  final ResultCallback<Conversation.NotificationStatus> callback) {
        // The local row changes only after the server returns 0; a network failure or any other
        // code leaves it untouched.
        new SetAcceptStateRequest().setAcceptState(mToken, type, targetId, status, new ResponseListener<NetModel>() {
            @Override
            public void onResponse(NetModel response, Object tag) {
                if (response != null && response.getReturncode() == 0) {
                    // When no local row was updated, a PERIODICAL target gets a new conversation
                    // with an UnknownMessage as its last message, while other types keep no row;
                    // success is reported either way.
                    if (!mConversationDao.updateNotificationStatus(type, targetId, status) && type == ConversationType.PERIODICAL) {
                        Conversation conversation = new Conversation();
                        conversation.setConversationType(type);
                        conversation.setTargetId(targetId);
                        conversation.setLastMessage(new UnknownMessage());
                        conversation.setNotificationStatus(status);
                        mConversationDao.insertOrUpdate(conversation);
                    }
                    postSuccess(callback, status);
                } else {
                    postError(callback, response == null ? ErrorCode.UNKNOWN_ERROR
                            : new ErrorCode(response.getReturncode(), response.getMessage()));
                }
            }

            @Override
            public void onFailure(IMNetError error, Object tag) {
                postError(callback, toErrorCode(error));
            }
        });
    }

    // ---------------------------------------------------------------- listeners and state

    public ConnectionStatus getCurrentConnectionStatus() {
        return mConnectionStatus;
    }

    private void setConnectionStatus(final ConnectionStatus status) {
        // A repeated state is not announced again: two CONNECTING calls in a row post one change.
        if (mConnectionStatus == status) {
            return;
        }
        // The field changes at once, but listeners hear the change later on the main thread, with
        // the value captured here.
        mConnectionStatus = status;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ConnectionStatusListener l : mStatusListeners) {
                    l.onChanged(status);
                }
            }
        });
    }

    public void registerReceiveMessageListener(ReceiveMessageListener listener) {
        // Null and a listener already present are ignored; removing an absent listener does
        // nothing.
        if (listener != null && !mReceiveListeners.contains(listener)) {
            mReceiveListeners.add(listener);
        }
    }

    public void unregisterReceiveMessageListener(ReceiveMessageListener listener) {
        mReceiveListeners.remove(listener);
    }

    public void registerRecallMessageListener(RecallMessageListener listener) {
        if (listener != null && !mRecallListeners.contains(listener)) {
            mRecallListeners.add(listener);
        }
    }

    public void unregisterRecallMessageListener(RecallMessageListener listener) {
        mRecallListeners.remove(listener);
    }

    public void registerConnectionStatusListener(ConnectionStatusListener listener) {
        if (listener != null && !mStatusListeners.contains(listener)) {
            mStatusListeners.add(listener);
        }
    }

    public void unregisterConnectionStatusListener(ConnectionStatusListener listener) {
        mStatusListeners.remove(listener);
    }

    private <T> void postSuccess(final ResultCallback<T> callback, final T value) {
        // A null callback posts nothing.
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private void postError(final Object callback, final ErrorCode errorCode) {
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callback's runtime type picks which onError to call; the send paths report
                // through failed instead of this method.
                if (callback instanceof ResultCallback) {
                    ((ResultCallback<?>) callback).onError(errorCode);
                } else if (callback instanceof ConnectCallback) {
                    ((ConnectCallback) callback).onError(errorCode);
                } else if (callback instanceof RecallMessageCallback) {
                    ((RecallMessageCallback) callback).onError(errorCode);
                }
            }
        });
    }
}
