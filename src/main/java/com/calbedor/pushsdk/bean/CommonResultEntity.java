/*
 * Plain holder of a call's result code and message.
 */
package com.calbedor.pushsdk.bean;

/** Result of a push API call: returncode (0 is success) and message. */
public class CommonResultEntity {
    /**
     * Reads 0 until set, which is the value the class comment names as success.
     */
    private int returnCode;
    private String message;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // The message is printed as is, including null.
        return "CommonResultEntity{" + "returnCode=" + returnCode + ", message=" + message + "}";
    }
}
