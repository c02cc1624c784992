package com.calbedor.net.core;

/** Called back when an asynchronously parsed result is ready. */
public interface ParseDataCallBack {
    void onParseFinish(Object data, boolean makeCache);
}
