/*
 * Tracks the requests in flight and runs them over the network. add registers a request in the
 * current set, gives it a rising sequence number, and either puts it on a priority queue drained
 * by the dispatcher threads or, in infinite-thread mode, runs it at once on a cached pool created
 * on first use. finish removes a request from the set, and cancelAll flags only requests still in
 * it. Queued requests wait until start has launched the dispatchers.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A dispatch queue of requests over a pool of network dispatcher threads. With infinite threads
 * on, each request runs at once on a cached thread pool instead of waiting for a dispatcher.
 */
public class RequestQueue {

    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    private final AtomicInteger mSequenceGenerator = new AtomicInteger();
    private final Set<Request<?>> mCurrentRequests = new HashSet<Request<?>>();
    private final PriorityBlockingQueue<Request<?>> mNetworkQueue = new PriorityBlockingQueue<Request<?>>();
    private final Network mNetwork;
    private final ResponseDelivery mDelivery;
    private final NetworkDispatcher[] mDispatchers;
    private volatile boolean mInfiniteThread;
    private ExecutorService mInfiniteExecutor;

    public RequestQueue(Network network, int threadPoolSize, ResponseDelivery delivery) {
        mNetwork = network;
        // There is always at least one dispatcher: a pool size of zero or less still gets one
        // thread.
        mDispatchers = new NetworkDispatcher[Math.max(1, threadPoolSize)];
        mDelivery = delivery;
    }

    public RequestQueue(Network network, int threadPoolSize) {
        this(network, threadPoolSize, new ExecutorDelivery(new Handler(Looper.getMainLooper())));
    }

    public RequestQueue(Network network) {
        this(network, DEFAULT_NETWORK_THREAD_POOL_SIZE);
    }

    public void setInfiniteThread(boolean infiniteThread) {
        mInfiniteThread = infiniteThread;
    }

    public boolean isInfiniteThread() {
        return mInfiniteThread;
    }

    public void start() {
        // Quits any earlier dispatchers first, so calling start twice does not leave two groups of
        // threads taking from the same queue.
        stop();
        for (int i = 0; i < mDispatchers.length; i++) {
            NetworkDispatcher networkDispatcher = new NetworkDispatcher(mNetworkQueue, mNetwork, mDelivery);
            mDispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }

    public void stop() {
        for (NetworkDispatcher dispatcher : mDispatchers) {
            if (dispatcher != null) {
                dispatcher.quit();
            }
        }
    }

    public int getSequenceNumber() {
        // Numbers start at 1 and only rise; compareTo uses them to break ties, so requests of
        // equal priority leave the queue in the order they were added.
        return mSequenceGenerator.incrementAndGet();
    }

    public void cancelAll(RequestFilter filter) {
        synchronized (mCurrentRequests) {
            for (Request<?> request : mCurrentRequests) {
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    public void cancelAll(final Object tag) {
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        cancelAll(new RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Matches by identity, not equals, so only the very same tag object cancels a
                // request.
                return request.getTag() == tag;
            }
        });
    }

    public <T> Request<T> add(final Request<T> request) {
        request.setRequestQueue(this);
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        request.setSequence(getSequenceNumber());
        request.addMarker("add-to-queue");
        if (mInfiniteThread) {
            // The lock makes two simultaneous adds create only one pool; the volatile flag lets
            // setInfiniteThread take effect for later adds.
            synchronized (this) {
                if (mInfiniteExecutor == null) {
                    mInfiniteExecutor = Executors.newCachedThreadPool();
                }
            }
            mInfiniteExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    NetworkDispatcher.runOnce(request, mNetwork, mDelivery);
                }
            });
        } else {
            // The queue orders requests by compareTo: higher priority first, then lower sequence.
            mNetworkQueue.add(request);
        }
        return request;
    }

    <T> void finish(Request<T> request) {
        synchronized (mCurrentRequests) {
            // Called from Request.finish; removing a request that is not in the set has no effect.
            mCurrentRequests.remove(request);
        }
    }

    public ResponseDelivery getResponseDelivery() {
        return mDelivery;
    }
}
