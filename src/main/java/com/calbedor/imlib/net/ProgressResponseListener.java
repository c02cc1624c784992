/*
 * Adds upload progress callbacks for multipart requests.
 */
package com.calbedor.imlib.net;

public interface ProgressResponseListener<T> extends ResponseListener<T> {

    void onProgress(double current, double total, Object tag);

}
