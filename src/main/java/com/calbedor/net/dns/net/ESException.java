package com.calbedor.net.dns.net;

/** An HttpDNS answer with a status other than 200. */
public class ESException extends Exception {
    private final int errorStatus;

    public ESException(int errorStatus) {
        super("http status " + errorStatus);
        this.errorStatus = errorStatus;
    }

    public int getErrorStatus() {
        return errorStatus;
    }
}
