/*
 * Checks whether a TCP port can be reached. setConnectTimeout sets the limit, connect opens a
 * socket to host and port, getRemoteAddress reports the peer address, and disconnect closes the
 * socket. The socket field is the only shared state: it is set only after a connect succeeds and
 * cleared by disconnect.
 */
package com.calbedor.net.dns.util.telnet;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/** A TCP connection probe: connects to host:port within the timeout and reports the peer address. */
public class TelnetClient {
    /**
     * Passed straight to Socket.connect, where 0 means no time limit, so an unset timeout can
     * block until the OS gives up.
     */
    private int mConnectTimeout = 0;
    private Socket mSocket;

    public void setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    public void connect(String host, int port) throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), mConnectTimeout);
        // Stored only after connect returns, so a failed connect throws before this field changes.
        mSocket = socket;
    }

    public InetAddress getRemoteAddress() {
        // Null before any successful connect and again after disconnect.
        return mSocket == null ? null : mSocket.getInetAddress();
    }

    public void disconnect() throws IOException {
        if (mSocket != null) {
            mSocket.close();
            // Cleared so a second disconnect does nothing and getRemoteAddress reports null.
            mSocket = null;
        }
    }
}
