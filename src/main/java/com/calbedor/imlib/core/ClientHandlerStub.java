/*
 * Serves the binder side of IClientInterface: it owns one WebSocket client per connect call and
 * turns inbound text frames into typed message objects for remote listeners. connect replaces any
 * existing client and opens a new one, which sends an opening frame once the handshake completes.
 * Server frames are parsed as form-encoded key/value pairs and dispatched on their type field. A
 * connectResponse with code 0 stores the user and channel ids, and the chat handlers later compare
 * incoming frames against these ids to drop messages that match this session. Listeners are set
 * separately and may be null; every delivery checks for null first.
 */
package com.calbedor.imlib.core;

import android.os.RemoteException;
import android.text.TextUtils;

import com.calbedor.imlib.IClientInterface;
import com.calbedor.imlib.IConnectionListener;
import com.calbedor.imlib.IConnectionStatusListener;
import com.calbedor.imlib.IReceiveMessageListener;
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
import com.calbedor.imlib.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public class ClientHandlerStub extends IClientInterface.Stub {
    private final String TAG = "ClientHandlerStub";
    /**
     * Receives connection-level events (onOpen, onClose, onPong). It is replaced on every connect
     * call and read by the socket callbacks and by the connectResponse handler.
     */
    private IConnectionStatusListener mIConnectionStatusListener;
    /**
     * Receives every parsed inbound message. When it is null, each handler still builds the
     * message and then drops it.
     */
    private IReceiveMessageListener mIReceiveMessageListener;

    private IConnectionListener mIConnectionListener;
    /**
     * The socket currently in use. Callbacks of the anonymous subclass compare themselves against
     * this field, so a client replaced by a later connect stops reporting to the listener.
     */
    private IMWebSocketClient mClient;

    private ConnectResponseMessage mConnectResponseMessage;
    /**
     * Both fields stay 0 until a connectResponse with code 0 arrives. Until then, the echo filter
     * in the message handlers matches only a sender "0" on channel "0".
     */
    private int mUserId;
    private long mChannelId;
    
	@Override
	public void connect(String url, Map headers, IConnectionListener connectionCallback) throws RemoteException {
		IMLog.i(TAG, "ClientHandlerStub connect");
        // The new listener is stored before the old client is closed. Once initSocketClient has
        // replaced mClient, the identity checks in the callbacks keep the old client's events from
        // reaching this listener.
        mIConnectionListener = connectionCallback;
        if(mClient != null){
            mClient.close();
        }
        initSocketClient(url, headers);
	}

	@Override
	public void disconnect() throws RemoteException {
		 IMLog.i(TAG, "disconnect");
	        // mClient is closed but not cleared, so later sendString calls see a client that is
	        // not open and drop their text. Any exception from close is caught and only printed.
	        if(mClient != null){
	            try {
	                mClient.close();
	            }catch (Exception e){
	                e.printStackTrace();
	            }
	        }
	}

	@Override
	public void setConnectionStatusListener(IConnectionStatusListener listener) {
		mIConnectionStatusListener = listener;
	}

	@Override
	public void setReceiveMessageListener(IReceiveMessageListener listener) throws RemoteException {
		mIReceiveMessageListener = listener;
	}

	@Override
	public void sendString(String msg) throws RemoteException {
		 IMLog.i(TAG, "sendString text: " + msg);
	        // Text is sent only when a client exists and is open. Otherwise it is dropped with a
	        // log line; nothing is queued or reported to the caller.
	        if(msg != null){
	            if(mClient != null && mClient.isOpen()){
	                IMLog.i(TAG, "sendString isOpen: open");
	                mClient.send(msg);
	            }else{
	                IMLog.i(TAG, "sendString isOpen: close");
	            }
	        }
	}

	@Override
	public void sendReceiveMessage(String messageUId) throws RemoteException {
		IMLog.i(TAG, "sendReceiveMessage messageUId: " + messageUId);
        if(messageUId != null){

            // Builds an acknowledgement in the same key=value&key=value form that incoming frames
            // use. For messageUId "42" the frame is "type=receiveMessage&msgId=42"; the id is not
            // URL-encoded.
            StringBuffer buffer = new StringBuffer();
            buffer.append("type")
                    .append("=")
                    .append("receiveMessage")
                    .append("&")
                    .append("msgId")
                    .append("=")
                    .append(messageUId);
            sendString(buffer.toString());
        }
		
	}

	 /**
     * 初始化websocket连接
     *
     * @param url
     * @param headers
     */
    private void initSocketClient(final String url, Map<String, String> headers) {
        // the query string carries the token, so only the part before it is logged
        IMLog.i(TAG, "initSocketClient url=" + (url == null ? null : url.split("\\?")[0]));


        // An empty url returns before any new client is made, so mClient still refers to the
        // client that connect has just closed.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (headers == null) {
            // Only a null map is replaced here; a map supplied by the caller is written into
            // directly.
            headers = new HashMap<>();
        }

        if (Util.isContainIp(url)) {
            // When Util.isContainIp reports an address in the url, an explicit host header
            // carrying the service domain is added to the handshake.
            headers.put("host", "chat.example");
        }
        // URI.create throws IllegalArgumentException for a malformed url. It is not caught here,
        // so it reaches the caller of connect.
        URI uri = URI.create(url);
        mClient = new IMWebSocketClient(uri, new Draft_6455(), headers, 5000) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                IMLog.i(TAG, "initSocketClient onOpen");
                IMLog.i(TAG, "send type=opening");
                // "type=opening" is the first frame sent after every successful handshake; replies
                // then arrive through onMessage.
                send("type=opening");
            }

            @Override
            public void onMessage(String message) {
                IMLog.i(TAG, "initSocketClient onMessage 收到的消息：" + message);
                handleReceiveMessage(message);
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                IMLog.i(TAG, "initSocketClient onError");
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                IMLog.i(TAG, "initSocketClient onClose code=" + code + " reason=" + reason + " remote=" + remote);
                try {
                    // The identity check keeps a client that connect has already replaced from
                    // reporting its close. A RemoteException from the listener is caught and
                    // printed.
                    if (mIConnectionListener != null && ClientHandlerStub.this.mClient == this) {
                        mIConnectionListener.onClose(code, reason);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebsocketPing(WebSocket conn, Framedata f) {
                super.onWebsocketPing(conn, f);
                IMLog.i(TAG, "initSocketClient onWebsocketPing");
            }

            @Override
            public void onWebsocketPong(WebSocket conn, Framedata f) {
                super.onWebsocketPong(conn, f);
                IMLog.i(TAG, "initSocketClient onWebsocketPong");
                try {
                    // Only pongs from the current client are forwarded. Because of the
                    // lost-connection timeout below, the library pings the server periodically, so
                    // these calls act as a heartbeat for the listener.
                    if (mIConnectionListener != null && ClientHandlerStub.this.mClient == this) {
                        mIConnectionListener.onPong();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        };
        // In Java-WebSocket this timeout is measured in seconds. The library pings at that
        // interval and closes the connection when no pong arrives in time, and that close then
        // reaches onClose.
        mClient.setConnectionLostTimeout(50);
        try {
            IMLog.i(TAG, "initSocketClient connect");
            // A Java-WebSocket client can be connected only once, so connect() is called only on a
            // client that is neither open nor connecting. connect() starts the connection on a
            // background thread and returns at once; any exception is only printed.
            if (!mClient.isOpen() && !mClient.isConnecting()) {
                mClient.connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理收到的消息
     *
     * @param args
     */
    private void handleReceiveMessage(String args) {

        if (TextUtils.isEmpty(args)) {
            return;
        }

        Map<String, String> data = new HashMap<>();
        // Example: "type=userMessage&msgContent=hi%20there" yields type "userMessage" and
        // msgContent "hi there".
        String[] array = args.split("&");
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                String[] temp = array[i].split("=");
                // Only pieces that split into exactly two parts are kept. "a=b=c" gives three
                // parts, and "key=" gives one because split drops the trailing empty string, so
                // both are skipped; a value containing "=" must therefore arrive encoded. When a
                // key repeats, its last value wins.
                if (temp != null && temp.length == 2 && temp[0] != null && temp[1] != null) {
                    try {
                        data.put(temp[0], URLDecoder.decode(temp[1], "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (!data.containsKey("type")) {
            return;
        }
        String type = data.get("type");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Types not listed here are ignored without notice. A RemoteException from a listener is
        // caught here, so the next frame is still handled.
        try {
            if (type.equals("connectResponse")) {//连接响应消息
                handleConnectResponse(data);
            } else if (type.equals("offlineMessage")) {
                //处理离线消息
                handleOfflineMessage(data);
            } else if (type.equals("userMessage")) {
                handleUserMessage(data);
            } else if (type.equals("groupMessage")) {
                handleGroupMessage(data);
            } else if (type.equals("periodicalMessage")) {
                handlePeriodicalMessage(data);
            } else if (type.equals("cmd")) {
                handleCmdMessage(data);
            } else if (type.equals("chatroomMessage")){
                handleChatRoomMessage(data);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }


    }

    private void handleConnectResponse(Map<String, String> data) throws RemoteException {
        if (data == null) {
            return;
        }
        boolean parseerror = false;
        ConnectResponseMessage message = new ConnectResponseMessage();
        // parseInt and parseLong throw on a null or non-numeric field, so a missing code, userId,
        // channelId or timestamp marks the whole response as a parse error.
        try {
            message.setType(data.get("type"));
            message.setCode(Integer.parseInt(data.get("code")));
            message.setUserId(Integer.parseInt(data.get("userId")));
            message.setChannelId(Long.parseLong(data.get("channelId")));
            message.setTimestamp(Long.parseLong(data.get("timestamp")));
            message.setMessage(data.get("message"));
        } catch (Exception e) {
            parseerror = true;
            e.printStackTrace();
        }

        if (parseerror) {
            if (mIConnectionListener != null) {
                // On a parse error the listener gets onClose with the parse-error code instead of
                // onOpen. The socket itself is not closed here.
                mIConnectionListener.onClose(ErrorCode.CONNECT_RESULT_PARSE_ERROR.getCode(),
                        ErrorCode.CONNECT_RESULT_PARSE_ERROR.getMessage());
            }
        } else {

            // Only code 0 stores the session ids. A non-zero code is still passed to onOpen, so
            // the listener can read it. Example: code 0, userId 7 and channelId 3 cause later chat
            // frames with fromUserId "7" and channelId "3" to be dropped.
            if (message.getCode() == 0) {
                mConnectResponseMessage = message;
                mUserId = message.getUserId();
                mChannelId = message.getChannelId();
            }

            if (mIConnectionListener != null) {
                mIConnectionListener.onOpen(message);
            }
        }
    }

    private void handleOfflineMessage(Map<String, String> data) throws RemoteException {

        if (data == null) {
            return;
        }

        try {
            OfflineMessage offlineMessage = new OfflineMessage();
            offlineMessage.setType(data.get("type"));
            offlineMessage.setCompress(data.get("compress"));
            offlineMessage.setMessages(data.get("messages"));
            // flag is parsed first, so a missing or non-numeric flag throws and no batch is
            // delivered, even though the loop overwrites the flag for each batch.
            offlineMessage.setFlag(Integer.parseInt(data.get("flag")));

            String message = offlineMessage.getMessages();
            int len = message.length();
            IMLog.i(TAG, "offlineMessage.getMessages().length=" + len);
            int max = 100000;
            // Ceiling division into batches of at most 100000 characters. Example: 250000
            // characters give 2 + 1 = 3 batches and 200000 give exactly 2. An empty string gives 0
            // batches, so nothing is delivered, and a null messages value throws at length() and
            // is caught below.
            int split = len / max + (len % max == 0 ? 0 : 1);
            IMLog.i(TAG, "离线消息的本地分批处理数=" + split);

            for (int i = 0; i < split; i++) {
                int start = i * max;
                int end = start + max;
                // The last batch gets flag 0 and each earlier batch flag 1. For 250000 characters
                // the ranges are [0,100000) and [100000,200000) with flag 1, then [200000,250000)
                // with flag 0.
                if (end >= len) {
                    offlineMessage.setFlag(0);
                    end = len;
                } else {
                    offlineMessage.setFlag(1);
                }
                // The same OfflineMessage instance is changed and passed again for each batch, in
                // order.
                offlineMessage.setMessages(message.substring(start, end));

                if (mIReceiveMessageListener != null) {
                    mIReceiveMessageListener.offlineMessage(offlineMessage);
                }
            }


        } catch (Exception e) {
            // Any failure, including a listener RemoteException, ends the remaining batches and is
            // only logged.
            e.printStackTrace();
            IMLog.e(TAG, e.getMessage() + "-----------------------");
        }

    }

    private void handleUserMessage(Map<String, String> data) throws RemoteException {

        if (data == null) {
            return;
        }
        String fromUserId = data.get("fromUserId");
        String channelId = data.get("channelId");
        // A message is dropped only when both fromUserId and channelId equal this session's ids as
        // decimal strings, so "07" does not match a user id of 7.
        if (fromUserId != null && fromUserId.equals(String.valueOf(mUserId))
                && channelId != null && channelId.equals(String.valueOf(mChannelId))) {
            return;
        }
        try {
            UserMessage message = new UserMessage();
            message.setType(data.get("type"));
            // A missing or non-numeric fromUserId, userId, msgId or msgTimestamp throws, and the
            // catch below drops the message silently.
            message.setFromUserId(Integer.parseInt(data.get("fromUserId")));
            message.setUserId(Integer.parseInt(data.get("userId")));
            message.setMsgId(Long.parseLong(data.get("msgId")));
            message.setMsgType(data.get("msgType"));
            message.setMsgContent(data.get("msgContent"));
            message.setMsgTimestamp(Long.parseLong(data.get("msgTimestamp")));
            message.setSource(data.get("source"));
            message.setMarker(data.get("marker"));

            if (mIReceiveMessageListener != null) {
                mIReceiveMessageListener.userMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUserUpdate(Map<String, String> data) throws RemoteException {

        if (data == null) {
            return;
        }
        UserUpdateMessage message = new UserUpdateMessage();
        message.setType(data.get("type"));
        // Parsing here is outside any try, so a bad userId throws NumberFormatException to the
        // caller instead of being swallowed.
        message.setUserId(Integer.parseInt(data.get("userId")));
        message.setName(data.get("name"));
        message.setPortraitUrl(data.get("portraitUrl"));

        if (mIReceiveMessageListener != null) {
            mIReceiveMessageListener.userUpdate(message);
        }
    }

    private void handleGroupMessage(Map<String, String> data) throws RemoteException {

        if (data == null) {
            return;
        }

        String fromUserId = data.get("fromUserId");
        String channelId = data.get("channelId");
        if (fromUserId != null && fromUserId.equals(String.valueOf(mUserId))
                && channelId != null && channelId.equals(String.valueOf(mChannelId))) {
            return;
        }
        try {
            GroupMessage message = new GroupMessage();
            message.setType(data.get("type"));
            message.setFromUserId(Integer.parseInt(data.get("fromUserId")));
            // groupId is kept as a string; the echo filter and numeric parsing follow the same
            // rules as in handleUserMessage.
            message.setGroupId(data.get("groupId"));
            message.setMsgId(Long.parseLong(data.get("msgId")));
            message.setMsgType(data.get("msgType"));
            message.setMsgContent(data.get("msgContent"));
            message.setMsgTimestamp(Long.parseLong(data.get("msgTimestamp")));
            message.setSource(data.get("source"));
            message.setMarker(data.get("marker"));

            if (mIReceiveMessageListener != null) {
                mIReceiveMessageListener.groupMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleGroupJoinMessage(Map<String, String> data) throws RemoteException {

        if (data == null) {
            return;
        }

        // No field is parsed here, so nothing can throw before delivery; a missing key becomes a
        // null field.
        GroupJoinMessage message = new GroupJoinMessage();
        message.setType(data.get("type"));
        message.setGroupId(data.get("groupId"));

        if (mIReceiveMessageListener != null) {
            mIReceiveMessageListener.groupJoin(message);
        }
    }

    private void handleGroupQuitMessage(Map<String, String> data) throws RemoteException {
        if (data == null) {
            return;
        }

        GroupQuitMessage message = new GroupQuitMessage();
        message.setType(data.get("type"));
        message.setGroupId(data.get("groupId"));

        if (mIReceiveMessageListener != null) {
            mIReceiveMessageListener.groupQuit(message);
        }
    }

    private void handleGroupUpdateMessage(Map<String, String> data) throws RemoteException {

        if (data == null) {
            return;
        }

        GroupUpdateMessage message = new GroupUpdateMessage();
        message.setType(data.get("type"));
        message.setGroupId(data.get("groupId"));
        message.setName(data.get("name"));
        message.setPortraitUrl(data.get("portraitUrl"));

        if (mIReceiveMessageListener != null) {
            mIReceiveMessageListener.groupUpdate(message);
        }
    }

    private void handlePeriodicalMessage(Map<String, String> data) throws RemoteException {

        if (data == null) {
            return;
        }

        String fromUserId = data.get("fromUserId");
        String channelId = data.get("channelId");
        if (fromUserId != null && fromUserId.equals(String.valueOf(mUserId))
                && channelId != null && channelId.equals(String.valueOf(mChannelId))) {
            return;
        }
        try {
            PeriodicalMessage message = new PeriodicalMessage();
            message.setType(data.get("type"));
            message.setFromUserId(Integer.parseInt(data.get("fromUserId")));
            // periodicalId is kept as a string, with the same echo filter and parse-failure
            // handling as the group handler.
            message.setPeriodicalId(data.get("periodicalId"));
            message.setMsgId(Long.parseLong(data.get("msgId")));
            message.setMsgType(data.get("msgType"));
            message.setMsgContent(data.get("msgContent"));
            message.setMsgTimestamp(Long.parseLong(data.get("msgTimestamp")));
            message.setSource(data.get("source"));
            message.setMarker(data.get("marker"));

            if (mIReceiveMessageListener != null) {
                mIReceiveMessageListener.periodicalMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCmdMessage(Map<String, String> data) throws RemoteException {
        if (data == null) {
            return;
        }

        // No echo filter or parsing applies here: cmdType and cmdContent are passed as decoded
        // strings and are null when absent.
        String type = data.get("cmdType");
        String content = data.get("cmdContent");
        try {
            if (mIReceiveMessageListener != null) {
                mIReceiveMessageListener.commandMessage(type, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleChatRoomMessage(Map<String, String> data) throws RemoteException {
        if(data == null){
            return;
        }
        String fromUserId = data.get("fromUserId");
        String channelId = data.get("channelId");
        if (fromUserId != null && fromUserId.equals(String.valueOf(mUserId))
                && channelId != null && channelId.equals(String.valueOf(mChannelId))) {
            return;
        }
        try{
            ChatRoomMessage message = new ChatRoomMessage();
            message.setType(data.get("type"));
            message.setFromUserId(Integer.parseInt(data.get("fromUserId")));
            // chatroomId is kept as a string; the rest of the message is built and filtered the
            // same way as group messages.
            message.setChatroomId(data.get("chatroomId"));
            message.setMsgId(Long.parseLong(data.get("msgId")));
            message.setMsgType(data.get("msgType"));
            message.setMsgContent(data.get("msgContent"));
            message.setMsgTimestamp(Long.parseLong(data.get("msgTimestamp")));
            message.setSource(data.get("source"));
            message.setMarker(data.get("marker"));

            if (mIReceiveMessageListener != null) {
                mIReceiveMessageListener.chatRoomMessage(message);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    private void handlePeriodicalJoinMessage(Map<String, String> data) throws RemoteException {

        if (data == null) {
            return;
        }

        PeriodicalJoinMessage message = new PeriodicalJoinMessage();
        message.setType(data.get("type"));
        // The periodical id is read from the "groupId" key, not from "periodicalId".
        message.setPeriodicalId(data.get("groupId"));

        if (mIReceiveMessageListener != null) {
            mIReceiveMessageListener.periodicalJoin(message);
        }
    }

    private void handlePeriodicalQuitMessage(Map<String, String> data) throws RemoteException {
        if (data == null) {
            return;
        }

        PeriodicalQuitMessage message = new PeriodicalQuitMessage();
        message.setType(data.get("type"));
        message.setPeriodicalId(data.get("groupId"));

        if (mIReceiveMessageListener != null) {
            mIReceiveMessageListener.periodicalQuit(message);
        }
    }

    private void handlePeriodicalUpdateMessage(Map<String, String> data) throws RemoteException {
        if (data == null) {
            return;
        }

        PeriodicalUpdateMessage message = new PeriodicalUpdateMessage();
        message.setType(data.get("type"));
        message.setPeriodicalId(data.get("groupId"));
        message.setName(data.get("name"));
        // This second call replaces the value read from "groupId", so the stored id is the
        // "periodicalId" value, or null when that key is absent.
        message.setPeriodicalId(data.get("periodicalId"));

        if (mIReceiveMessageListener != null) {
            mIReceiveMessageListener.periodicalUpdate(message);
        }
    }


}
