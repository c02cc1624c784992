package com.calbedor.advertsdk.common.net.http;

/** How a failed ad GET is tried again: once, with the address the callback gives back (none when it gives an empty one). */
public class HttpRetryManager {
    public static final int MAX_RETRY = 1;

    public interface RetryCallBack {
        String retry(String url);
    }
}
