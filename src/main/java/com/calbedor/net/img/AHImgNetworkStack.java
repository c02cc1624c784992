package com.calbedor.net.img;

/** Outcome kinds of an image load. */
public class AHImgNetworkStack {
    public enum Error {
        NULL, CONNECT_TIMEOUT, READ_TIMEOUT, CONNECT_FAILED, DNS_FAILED, SSL_ERROR, HTTP_STATUS, NO_CONTENT, CANCELED, OTHER
    }
}
