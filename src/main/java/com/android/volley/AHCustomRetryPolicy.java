package com.android.volley;

/**
 * Retry policy of the app's requests. The anti-hijack engine decides on retries itself, so this
 * policy only keeps the timeout, which the engine may shorten for a strategy's retry.
 */
public class AHCustomRetryPolicy extends DefaultRetryPolicy {

    private int mTimeoutMs;

    public AHCustomRetryPolicy(int initialTimeoutMs) {
        super(initialTimeoutMs, 0, DEFAULT_BACKOFF_MULT);
        mTimeoutMs = initialTimeoutMs;
    }

    public AHCustomRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
        mTimeoutMs = initialTimeoutMs;
    }

    private int mMaxNumRetries;

    public void setMaxNumRetries(int maxNumRetries) {
        mMaxNumRetries = maxNumRetries;
    }

    public int getMaxNumRetries() {
        return mMaxNumRetries;
    }

    public void setCurrentTimeout(int timeoutMs) {
        mTimeoutMs = timeoutMs;
    }

    @Override
    public int getCurrentTimeout() {
        return mTimeoutMs;
    }
}
