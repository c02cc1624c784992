/*
 * Mutable holder for a group-message history response: a return code, a message string and a list
 * of GroupMessage entries, with getters, setters and a toString.
 */
package com.calbedor.imlib.modle;

import java.util.List;

/** History of group messages from the server. */
public class GetGroupMessageModel {
    private int returncode;
    private String message;
    /**
     * Written fully qualified because no import covers it; null until set.
     */
    private List<com.calbedor.imlib.system.GroupMessage> result;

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

    public List<com.calbedor.imlib.system.GroupMessage> getResult() {
        return result;
    }

    public void setResult(List<com.calbedor.imlib.system.GroupMessage> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Prints result through the list's own toString, which calls each GroupMessage's toString.
        return "GetGroupMessageModel{" + "returncode=" + returncode + ", message=" + message + ", result=" + result + "}";
    }
}
