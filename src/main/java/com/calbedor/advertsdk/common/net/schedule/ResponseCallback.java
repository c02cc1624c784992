package com.calbedor.advertsdk.common.net.schedule;

/** The answer of one ad HTTP request: its body, or a failure (HTTP status, or -1 for no answer). */
public interface ResponseCallback {
    void onReceive(byte[] datas);

    void onFailure(int errorCode, String errorMsg);
}
