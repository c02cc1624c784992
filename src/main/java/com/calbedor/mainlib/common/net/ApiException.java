package com.calbedor.mainlib.common.net;

/** A failed request or an answer that could not be parsed (code -20002 is a JSON parse error). */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
