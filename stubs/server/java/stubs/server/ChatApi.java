// Stand-in for the app's servers: the chat service (IM socket at chat.example and msg.api.imservice.example).
package stubs.server;

import java.net.InetSocketAddress;

import javax.net.ssl.SSLContext;

/** The IM socket (wss://chat.example/websocket) and the chat REST endpoints. */
final class ChatApi {
    ChatApi(AppServer server, InetSocketAddress address, SSLContext ssl) {
    }

    static void register(AppServer s) {
    }

    void close() {
    }
}
