/*
 * Builds a queue whose network is a BasicNetwork over OkHttpStack and starts it before returning.
 * The no-argument form uses four threads.
 */
package com.android.volley.toolbox;

import com.android.volley.RequestQueue;

/** Creates started request queues over OkHttp. */
public class Volley {

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        RequestQueue queue = new RequestQueue(new BasicNetwork(new OkHttpStack()), threadPoolSize);
        queue.start();
        return queue;
    }

    public static RequestQueue newRequestQueue() {
        return newRequestQueue(4);
    }
}
