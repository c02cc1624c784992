/*
 * Carries either a parsed result with an optional cache entry or an error, never both. isSuccess
 * tells the two apart by checking whether the error is null, and ExecutorDelivery uses it to
 * choose between deliverResponse and deliverError.
 */
package com.android.volley;

/** The parsed result of a request, or the error that replaced it. */
public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(error);
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;
    /**
     * When true, ExecutorDelivery delivers but does not finish the request, so another response
     * may follow.
     */
    public boolean intermediate = false;

    public boolean isSuccess() {
        return error == null;
    }

    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
