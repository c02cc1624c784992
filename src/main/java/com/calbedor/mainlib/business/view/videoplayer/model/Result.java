package com.calbedor.mainlib.business.view.videoplayer.model;

/** A parsed reply: its return code, message and result (VideoServant fills the fields). */
public class Result<T> {
    public int returncode;
    public String message;
    public T result;

    public T getResult() {
        return result;
    }
}
