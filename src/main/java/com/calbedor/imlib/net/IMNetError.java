package com.calbedor.imlib.net;

/** A failed IM HTTP request: the server's returncode (or a local code) and its message. */
public class IMNetError {
    public int errorcode;
    public String errorMsg;

    public IMNetError() {
    }

    public IMNetError(int errorcode, String errorMsg) {
        this.errorcode = errorcode;
        this.errorMsg = errorMsg;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "IMNetError{errorcode=" + errorcode + ", errorMsg=" + errorMsg + "}";
    }
}
