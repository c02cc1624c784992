package com.calbedor.mainlib.common.map;

import android.content.Context;

/** A location source: start with a listener, request a fix, stop or release it. */
public interface IAHMapLocation {
    void registContext(Context context);

    void setHightAccuracyMode(boolean isHightAccuracy);

    void initLocation(ILocationOKListener listener);

    void locationRequest();

    void locationStop();

    void locationRelease();
}
