/*
 * Carries one failed request: where it came from, its kind, a numeric code and a message. The
 * fields are public and mutable, and the getters expose only the code and the message.
 */
package com.calbedor.net.error;

/** A failed request as handed to ResponseListener.onFailure. */
public class AHError {
    public EErrorFrom errorFrom;
    public EErrorType errorType;
    public int errorcode;
    public String errorMsg;

    public AHError() {
        // The default describes an unknown network failure with code 0 and an empty message, so no
        // field is null.
        this(EErrorFrom.FromNet, EErrorType.NET_UNKNOWN_ERROR, 0, "");
    }

    public AHError(EErrorFrom errorFrom, EErrorType errorType, int errorcode, String errorMsg) {
        this.errorFrom = errorFrom;
        this.errorType = errorType;
        this.errorcode = errorcode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorcode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // Prints all four fields.
        return "AHError{from=" + errorFrom + ", type=" + errorType + ", code=" + errorcode + ", msg=" + errorMsg + "}";
    }
}
