/*
 * Holds one server answer carrying one-to-one message history: an int returncode, a text message
 * and a list of UserMessage frames, each set and read through its own accessor.
 */
package com.calbedor.imlib.modle;

import java.util.List;

/** History of one-to-one messages from the server. */
public class GetUserMessageModel {
    private int returncode;
    private String message;
    /**
     * Null until set; getResult returns this same list object rather than a copy.
     */
    private List<com.calbedor.imlib.system.UserMessage> result;

    public int getReturncode() {
        return returncode;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<com.calbedor.imlib.system.UserMessage> getResult() {
        return result;
    }

    public void setResult(List<com.calbedor.imlib.system.UserMessage> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, so every UserMessage appears with all its
        // fields.
        return "GetUserMessageModel{" + "returncode=" + returncode + ", message=" + message + ", result=" + result + "}";
    }
}
