package com.android.volley;

import java.util.Map;

/** Posts results and errors back to the requests. */
public interface ResponseDelivery {
    void postResponse(Request<?> request, Response<?> response, Map<String, String> headers);

    void postResponse(Request<?> request, Response<?> response, Map<String, String> headers, Runnable runnable);

    void postError(Request<?> request, VolleyError error);
}
