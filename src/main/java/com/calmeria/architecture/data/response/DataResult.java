package com.calmeria.architecture.data.response;

/**
 * What a repository hands back to a view model: the entity (or null), whether the request succeeded,
 * and the server's message and code.
 */
public class DataResult<T> {

    private final T mResult;
    private final boolean mResponseStatus;
    private final String mMsg;
    private final String mCode;

    public DataResult(T result, boolean responseStatus) {
        this(result, responseStatus, "", "");
    }

    public DataResult(T result, boolean responseStatus, String msg, String code) {
        mResult = result;
        mResponseStatus = responseStatus;
        mMsg = msg;
        mCode = code;
    }

    public T getResult() {
        return mResult;
    }

    public boolean getResponseStatus() {
        return mResponseStatus;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getCode() {
        return mCode;
    }

    /** Callback through which a repository delivers its DataResult. */
    public interface Result<T> {
        void onResult(DataResult<T> dataResult);
    }
}
