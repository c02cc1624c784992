package stubs.server;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Under Robolectric, a Java-WebSocket client (the app's IM client is one) reaches the IM socket over wss with its
 * own TLS set-up only when Robolectric leaves Conscrypt out (ConscryptMode OFF): with Conscrypt in, that set-up fails
 * (UnsupportedOperationException from ExtendedSSLSession.getRequestedServerNames in the JDK's trust manager).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ImSocketTest {
    @Before
    public void start() {
        StandIn.start();
    }

    @Test
    public void imSocketAnswersTheOpeningFrame() throws Exception {
        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        WebSocketClient c = new WebSocketClient(new URI("wss://chat.example/websocket?token=none")) {
            public void onOpen(ServerHandshake h) {
                send("type=opening");
            }

            public void onMessage(String m) {
                frames.add(m);
            }

            public void onClose(int code, String reason, boolean remote) {}

            public void onError(Exception e) {
                frames.add("error " + e);
            }
        };
        assertTrue(c.connectBlocking(10, TimeUnit.SECONDS));
        String hello = frames.poll(10, TimeUnit.SECONDS);
        assertTrue(hello, hello.startsWith("type=connectResponse&code=1&userId=0"));
        c.closeBlocking();
    }
}
