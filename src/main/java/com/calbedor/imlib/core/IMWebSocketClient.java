/*
 * Extends the library's socket client with a connecting flag and lifecycle logging. connect()
 * raises the flag, and whichever of onOpen, onClose or onError fires first lowers it. Incoming
 * text messages are ignored here.
 */
package com.calbedor.imlib.core;

import com.calbedor.imlib.util.IMLog;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.Map;

/** The IM socket (Java-WebSocket); ClientHandlerStub overrides the callbacks it handles. */
public class IMWebSocketClient extends WebSocketClient {

    private static final String TAG = "IMWebSocketClient";

    /**
     * The headers go with the opening handshake, and connectTimeout is handed to the library
     * unchanged.
     */
    public IMWebSocketClient(URI serverUri, Draft draft, Map<String, String> headers, int connectTimeout) {
        super(serverUri, draft, headers, connectTimeout);
    }

    /**
     * Volatile because the callbacks write it on the library's connection thread, while callers
     * read it on their own threads.
     */
    private volatile boolean connecting;

    /** True between connect() and the socket opening, closing or failing. */
    public boolean isConnecting() {
        return connecting;
    }

    @Override
    public void connect() {
        // The flag is set before super.connect() starts the handshake, so a quick failure's
        // onError cannot be overwritten by a late true.
        connecting = true;
        super.connect();
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        connecting = false;
        IMLog.i(TAG, "onOpen");
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        connecting = false;
        IMLog.i(TAG, "onClose code=" + code);
    }

    @Override
    public void onError(Exception ex) {
        connecting = false;
        IMLog.e(TAG, "onError " + (ex == null ? null : ex.getMessage()));
    }
}
