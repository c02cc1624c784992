package com.calbedor.mediaplayer.net.dns;

/** The network a lookup runs on; normal is the default one. */
public final class NetworkInfo {
    public static final NetworkInfo normal = new NetworkInfo();

    private NetworkInfo() {
    }
}
