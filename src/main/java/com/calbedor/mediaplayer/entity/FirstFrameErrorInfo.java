/*
 * Holds one first-frame failure as plain mutable fields with no checks; the ints stay 0 and the
 * strings null until their setters run.
 */
package com.calbedor.mediaplayer.entity;

/** One failure on the way to the first frame: the stage, error code and sub-code, state and text. */
public class FirstFrameErrorInfo {
    private String stageid;
    private int errorCode;
    private int errorSubCode;
    private int state;
    private String errorMsg;

    public String getStageid() {
        return stageid;
    }

    public void setStageid(String stageid) {
        this.stageid = stageid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorSubCode() {
        return errorSubCode;
    }

    public void setErrorSubCode(int errorSubCode) {
        this.errorSubCode = errorSubCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        // Builds a debug line with the two strings in single quotes; string concatenation turns a
        // null field into the text null, so an unset stage prints as stageid='null'.
        return "FirstFrameErrorInfo{stageid='" + stageid + "'" + ", errorCode=" + errorCode + ", errorSubCode=" + errorSubCode
                + ", state=" + state + ", errorMsg='" + errorMsg + "'}";
    }
}
