/*
 * Runs a throwaway WebSocket server on a free local port and drives ClientHandlerStub against it
 * end to end. The server records every text frame the client sends. When the client's opening
 * frame arrives, it answers with a connect response and then one user chat frame. The client
 * passes the connect response to an IConnectionListener and the chat frame to a receive listener.
 * Those callbacks feed a latch and a queue that the test thread waits on, so the assertions run in
 * the order the frames travel: opening, connect response, chat frame, ack.
 */
package com.calbedor.imlib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calbedor.imlib.IConnectionListener;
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

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The IM socket: opening handshake, connect response, a received chat frame and its ack. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientHandlerStubTest {

    @Test
    public void receivesUserMessageAndAcksIt() throws Exception {
        // Shared between the server's thread and the test thread. It keeps arrival order, so the
        // polls below see the opening frame first and the ack later.
        final BlockingQueue<String> fromClient = new LinkedBlockingQueue<>();
        // Port 0 lets the operating system pick any free port. The real port is read from
        // getPort() once the server has bound.
        WebSocketServer server = new WebSocketServer(new InetSocketAddress("localhost", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                fromClient.add(message);
                // Only the opening frame gets a reply, so the ack sent later is recorded without
                // triggering a second connect response and chat frame.
                if ("type=opening".equals(message)) {
                    conn.send("type=connectResponse&code=0&userId=7&channelId=9&timestamp=1&message=ok");
                    // msgContent is percent-encoded JSON. The assertion on getMsgContent expects
                    // the plain JSON text, so the client must hand it over decoded.
                    conn.send("type=userMessage&fromUserId=8&userId=7&channelId=1&msgId=100&msgType=ac_text"
                            + "&msgContent=%7B%22content%22%3A%22hi%22%7D&msgTimestamp=5&source=a&marker=m");
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
            }
        };
        // Lets a rerun bind even while an earlier socket on the same address is still closing.
        server.setReuseAddr(true);
        server.start();
        // start() binds on a background thread, so getPort() reads 0 until the bind is done. The
        // loop waits at most 50 × 20 ms = 1 s; if the bind takes longer, the URL below carries
        // port 0.
        for (int i = 0; i < 50 && server.getPort() == 0; i++) {
            Thread.sleep(20);
        }

        final CountDownLatch opened = new CountDownLatch(1);
        final BlockingQueue<UserMessage> received = new LinkedBlockingQueue<>();
        // A one-element array so the anonymous listener can store the response. The write happens
        // before countDown, so after await the test thread sees it.
        final ConnectResponseMessage[] response = new ConnectResponseMessage[1];
        ClientHandlerStub stub = new ClientHandlerStub();
        // Only userMessage is overridden; every other frame kind falls into ReceiveAdapter's empty
        // handlers.
        stub.setReceiveMessageListener(new ReceiveAdapter() {
            @Override
            public void userMessage(UserMessage message) {
                received.add(message);
            }
        });
        stub.connect("ws://localhost:" + server.getPort() + "/websocket", new HashMap<String, String>(),
                new IConnectionListener.Stub() {
                    @Override
                    public void onOpen(ConnectResponseMessage message) {
                        response[0] = message;
                        opened.countDown();
                    }

                    @Override
                    public void onClose(int code, String reason) {
                    }

                    @Override
                    public void onPong() {
                    }
                });
        try {
            // Waiting on the latch first means a missing connect response fails here after 5 s,
            // instead of with a null response[0] on the next line.
            assertTrue(opened.await(5, TimeUnit.SECONDS));
            assertEquals(0, response[0].getCode());
            assertEquals(9, response[0].getChannelId());
            // The server queues the opening frame before it replies. So this frame is already
            // waiting once onOpen has fired, and it is the first one taken.
            assertEquals("type=opening", fromClient.poll(5, TimeUnit.SECONDS));

            // A null from a timed-out poll would fail on the next line with an exception rather
            // than an assertion message.
            UserMessage message = received.poll(5, TimeUnit.SECONDS);
            assertEquals(8, message.getFromUserId());
            assertEquals("{\"content\":\"hi\"}", message.getMsgContent());

            // Acks by the msgId carried in the chat frame (100). The server records it as the next
            // frame and sends nothing back.
            stub.sendReceiveMessage("100");
            assertEquals("type=receiveMessage&msgId=100", fromClient.poll(5, TimeUnit.SECONDS));
        } finally {
            // In finally, so the client socket and the server close even when an assertion fails.
            // stop waits up to 1000 ms for connections to close.
            stub.disconnect();
            server.stop(1000);
        }
    }

    /** Ignores every frame; tests override the one they watch. */
    static class ReceiveAdapter extends IReceiveMessageListener.Stub {
        @Override public void offlineMessage(OfflineMessage message) { }
        @Override public void userMessage(UserMessage message) { }
        @Override public void userUpdate(UserUpdateMessage message) { }
        @Override public void groupMessage(GroupMessage message) { }
        @Override public void groupJoin(GroupJoinMessage message) { }
        @Override public void groupQuit(GroupQuitMessage message) { }
        @Override public void groupUpdate(GroupUpdateMessage message) { }
        @Override public void periodicalMessage(PeriodicalMessage message) { }
        @Override public void periodicalJoin(PeriodicalJoinMessage message) { }
        @Override public void periodicalQuit(PeriodicalQuitMessage message) { }
        @Override public void periodicalUpdate(PeriodicalUpdateMessage message) { }
        @Override public void commandMessage(String cmdType, String cmdContent) { }
        @Override public void chatRoomMessage(ChatRoomMessage message) { }
    }
}
