/*
 * CronetException subclass carrying a message and an optional cause; the public constructor leaves
 * the cause null.
 */
package com.android.volley.toolbox.cronet;

import org.chromium.net.CronetException;

public class CronetTimedOutException extends CronetException {
    protected CronetTimedOutException(String message, Throwable cause) {
        super(message, cause);
    }

    public CronetTimedOutException(String message){
        super(message,null);
    }
}
