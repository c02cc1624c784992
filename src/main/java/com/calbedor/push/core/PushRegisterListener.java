/*
 * Callback that reports the outcome of push registration as a numeric code and a message.
 */
package com.calbedor.push.core;

public interface PushRegisterListener {
    void onRegisterPush(int code, String message);
}
