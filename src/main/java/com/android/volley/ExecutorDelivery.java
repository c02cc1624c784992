/*
 * Hands results and errors back to requests through an executor; the Handler constructor builds
 * one that posts each task to that handler's thread. Both post paths wrap the request and a
 * Response in a DeliveryRunnable. On the target thread it checks cancellation, calls
 * deliverResponse or deliverError, then finishes the request unless the response is intermediate.
 * Last, it runs the optional extra runnable.
 */
package com.android.volley;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.Executor;

/** Delivers results on the thread of the given handler (the main thread for the queue). */
public class ExecutorDelivery implements ResponseDelivery {
    private final Executor mResponsePoster;

    public ExecutorDelivery(final Handler handler) {
        mResponsePoster = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    public ExecutorDelivery(Executor executor) {
        mResponsePoster = executor;
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response, Map<String, String> headers) {
        postResponse(request, response, headers, null);
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response, Map<String, String> headers, Runnable runnable) {
        // Set on the posting thread before the task is queued, so hasHadResponseDelivered is
        // already true while delivery waits; the error path never sets it.
        request.markDelivered();
        request.addMarker("post-response");
        mResponsePoster.execute(new DeliveryRunnable(request, response, headers, runnable));
    }

    @Override
    public void postError(Request<?> request, VolleyError error) {
        request.addMarker("post-error");
        // Wrapping the error in an error Response lets the runnable's isSuccess check route it to
        // deliverError; errors carry no headers.
        Response<?> response = Response.error(error);
        mResponsePoster.execute(new DeliveryRunnable(request, response, null, null));
    }

    @SuppressWarnings("rawtypes")
    private static class DeliveryRunnable implements Runnable {
        private final Request mRequest;
        private final Response mResponse;
        private final Map<String, String> mHeaders;
        private final Runnable mRunnable;

        DeliveryRunnable(Request request, Response response, Map<String, String> headers, Runnable runnable) {
            mRequest = request;
            mResponse = response;
            mHeaders = headers;
            mRunnable = runnable;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            // A request canceled after posting is finished without calling any listener, and the
            // extra runnable is skipped as well.
            if (mRequest.isCanceled()) {
                mRequest.finish("canceled-at-delivery");
                return;
            }
            if (mResponse.isSuccess()) {
                mRequest.deliverResponse(mResponse.result, mHeaders);
            } else {
                mRequest.deliverError(mResponse.error);
            }
            // An intermediate response leaves the request in the queue's current set so another
            // delivery can follow; only a final one calls finish.
            if (mResponse.intermediate) {
                mRequest.addMarker("intermediate-response");
            } else {
                mRequest.finish("done");
            }
            if (mRunnable != null) {
                mRunnable.run();
            }
        }
    }
}
