/*
 * Carries one live-pull report as mutable fields: the shared BaseReportInfo, a result code and,
 * for a failed pull, an error code, sub-code and message.
 */
package com.calbedor.mediaplayer.entity;

/** The report of one live-stream pull: the common fields, the result and, on failure, the error. */
public class LivePullReportEntity {
    /**
     * Kept by reference as given, so later changes to that BaseReportInfo object show in this
     * report; it is null until set.
     */
    private BaseReportInfo baseReportInfo;
    /**
     * The three ints default to 0 until set, so a report built without them reads as code 0.
     */
    private int resultCode;
    private int errorCode;
    private int errorSubCode;
    private String errorMessage;

    public BaseReportInfo getBaseReportInfo() {
        return baseReportInfo;
    }

    public void setBaseReportInfo(BaseReportInfo baseReportInfo) {
        this.baseReportInfo = baseReportInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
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

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
