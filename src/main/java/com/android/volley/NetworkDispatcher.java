package com.android.volley;

import android.os.Process;

import java.util.concurrent.BlockingQueue;

/**
 * A thread that takes requests from the network queue and runs each through
 * NetworkDispatcherRunnable (perform, parse, deliver or report the failure).
 */
public class NetworkDispatcher extends Thread {
    private final BlockingQueue<Request<?>> mQueue;
    private final Network mNetwork;
    private final ResponseDelivery mDelivery;
    private final NetworkDispatcherRunnable mRunnable = new NetworkDispatcherRunnable();
    private volatile boolean mQuit = false;

    public NetworkDispatcher(BlockingQueue<Request<?>> queue, Network network, ResponseDelivery delivery) {
        mQueue = queue;
        mNetwork = network;
        mDelivery = delivery;
    }

    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            Request<?> request;
            try {
                request = mQueue.take();
            } catch (InterruptedException e) {
                if (mQuit) {
                    return;
                }
                continue;
            }
            mRunnable.networkRequest(request, mNetwork, mDelivery);
        }
    }

    /** Runs one request on the calling thread (used by the unbounded executor mode). */
    static void runOnce(Request<?> request, Network network, ResponseDelivery delivery) {
        new NetworkDispatcherRunnable().networkRequest(request, network, delivery);
    }
}
