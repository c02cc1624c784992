package com.calbedor.ums.common;

/** Asked by the SDK to refresh the location it reports. */
public interface LocationListener {
    void getLocation();
}
