package com.calbedor.net.img;

/** Switches of the image network library (HttpDNS for images is off by default). */
public class AHImgNetworkConfigs {
    private static final AHImgNetworkConfigs INSTANCE = new AHImgNetworkConfigs();
    private volatile boolean mHttpDNSEnabled;

    public static AHImgNetworkConfigs getInstance() {
        return INSTANCE;
    }

    public boolean isHttpDNSEnabled() {
        return mHttpDNSEnabled;
    }

    public void setHttpDNSEnabled(boolean enabled) {
        mHttpDNSEnabled = enabled;
    }
}
