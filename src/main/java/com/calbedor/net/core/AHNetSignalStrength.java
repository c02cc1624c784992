package com.calbedor.net.core;

import android.content.Context;

/** Scores the current signal strength against the strongest and weakest values seen. */
public abstract class AHNetSignalStrength {
    private static final AHNetSignalStrength INSTANCE = new AHNetSignalStrengthImpl();

    public static AHNetSignalStrength getInstance() {
        return INSTANCE;
    }

    public abstract void init(Context context);

    public abstract int getSignalStrength();

    public abstract int getMobileStrengthMax();

    public abstract int getMobileStrengthMin();

    public abstract int getWifiStrengthMax();

    public abstract int getWifiStrengthMin();
}
