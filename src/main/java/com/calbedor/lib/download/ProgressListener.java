/*
 * Callback that receives a current count, a total, and a completion flag.
 */
package com.calbedor.lib.download;

public interface ProgressListener {
    void onProgress(long current, long total, boolean done);
}
