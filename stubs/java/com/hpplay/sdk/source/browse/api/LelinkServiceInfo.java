// Stand-in for the Hpplay Lelink casting SDK's device description (com.hpplay.sdk), which no
// registry serves; written from its callers. Only the device's name and IP are kept.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private final String mName;
    private final String mIp;

    public LelinkServiceInfo(String name, String ip) {
        mName = name;
        mIp = ip;
    }

    public String getName() {
        return mName;
    }

    public String getIp() {
        return mIp;
    }
}
