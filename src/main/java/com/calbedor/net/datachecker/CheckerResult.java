package com.calbedor.net.datachecker;

/** Outcome of a data check: passed or not, with the return code and message. */
public class CheckerResult {
    public boolean isSuccess;
    public int returnCode;
    public String message;

    public CheckerResult(boolean isSuccess, int returnCode, String message) {
        this.isSuccess = isSuccess;
        this.returnCode = returnCode;
        this.message = message;
    }
}
