/*
 * Turns raw signal readings into a 0 to 100 score by where each reading falls between the weakest
 * and strongest values ever seen on that network kind, keeping separate mobile and Wi-Fi bounds.
 * The bounds are loaded from preferences in init and written back whenever a new reading widens
 * them. getSignalStrength reuses the last score for five seconds and otherwise asks
 * SignalStrengthControl for a fresh reading. A network type change, seen through the registered
 * observer, clears that five-second cache and asks the control to update.
 */
package com.calbedor.net.core;

import android.content.Context;

import com.calbedor.net.antihijack.networkObserver.NetWorkObservable;
import com.calbedor.net.sharePreferences.PreferencesHelper;

public class AHNetSignalStrengthImpl extends AHNetSignalStrength {
    private boolean initialized = false;
    private PreferencesHelper helper = PreferencesHelper.defaultInstance();
    private SignalStrengthControl strengthControl = SignalStrengthControl.get();

    /**
     * Integer.MAX_VALUE in a bound means no reading has been seen yet.
     */
    private int mobileStrengthMax = Integer.MAX_VALUE;
    private int mobileStrengthMin = Integer.MAX_VALUE;
    /**
     * Width of the observed range, max minus min; used as the divisor in calculate.
     */
    private int relativeMobileMax = 0;

    private int wifiStrengthMax = Integer.MAX_VALUE;
    private int wifiStrengthMin = Integer.MAX_VALUE;
    private int relativeWIfiMax = 0;

    private int wifiStrengthAverage = 0;
    private int mobileStrengthAverage = 0;

    private final String SP_MOBILE_STRENGTH_MAX = "spMobileStrengthMax";
    private final String SP_MOBILE_STRENGTH_MIN = "spMobileStrengthMin";
    /**
     * SP_WIFI_STRENGTH_MIN holds the key used to store wifiStrengthMax and SP_WIFI_STRENGTH_MAX
     * the key used for wifiStrengthMin; init and getWifiStrength use the same pairing and must
     * stay matched.
     */
    private final String SP_WIFI_STRENGTH_MIN = "spWifiStrengthMax";
    private final String SP_WIFI_STRENGTH_MAX = "spWifiStrengthMin";
    private NetWorkObservable.NetType lastNetType = NetWorkObservable.NetType.UNKNOWN;
    private long lastStrengthControlTime = 0L;

    @Override
    public void init(Context context) {
        Long startTime = System.currentTimeMillis();
        if (!initialized && context != null) {
            initialized = true;
            helper.init(context);
            strengthControl.init(context);

            mobileStrengthMax = helper.getInt(SP_MOBILE_STRENGTH_MAX, Integer.MAX_VALUE);
            mobileStrengthMin = helper.getInt(SP_MOBILE_STRENGTH_MIN, Integer.MAX_VALUE);
            wifiStrengthMax = helper.getInt(SP_WIFI_STRENGTH_MIN, Integer.MAX_VALUE);
            wifiStrengthMin = helper.getInt(SP_WIFI_STRENGTH_MAX, Integer.MAX_VALUE);
            // With nothing persisted both bounds are MAX_VALUE, so the width starts at 0.
            relativeMobileMax = mobileStrengthMax - mobileStrengthMin;
            relativeWIfiMax = wifiStrengthMax - wifiStrengthMin;

            NetWorkObservable observable = NetWorkObservable.getInstance(context);
            observable.register(new NetWorkObservable.NetWorkObserver() {
                @Override
                public void updateNetWork(NetWorkObservable.NetType netType) {
                    // Reacts only to a change of type; a repeated notice for the same type keeps
                    // the cached score.
                    if (netType != AHNetSignalStrengthImpl.this.lastNetType) {
                        AHNetSignalStrengthImpl.this.lastNetType = netType;
                        AHNetSignalStrengthImpl.this.lastStrengthControlTime = 0;
                        SignalStrengthControl.get().updateSignalStrength();
                    }
                }
            });
        }
    }

    @Override
    public int getSignalStrength() {
        // Zeroing lastStrengthControlTime on a network change makes this window fail, which forces
        // a fresh reading.
        if (lastNetType != null && (System.currentTimeMillis() - lastStrengthControlTime <= 5 * 1000)) {
            switch (lastNetType) {
                case MOBILE2:
                case MOBILE3:
                case MOBILE4:
                case MOBILE5:
                    return mobileStrengthAverage;
                case WIFI:
                    return wifiStrengthAverage;
                default:
                    return 0;
            }
        }
        // The raw networkType code picks the range: 1 uses the mobile bounds, 2 the Wi-Fi bounds,
        // and anything else scores 0.
        SignalStrengthControl.Item item = strengthControl.getCurrentValue();
        if (item != null) {
            lastStrengthControlTime = System.currentTimeMillis();
            switch (item.networkType) {
                // 1 为移动网络
                case 1:
                    return getMobileStrength(item.signalstrength);
                // 2 为WIFI
                case 2:
                    return getWifiStrength(item.signalstrength);
                default:
                    return 0;
            }
        }
        return 0;
    }


    /**
     * Widens the stored bounds with this reading, persists any bound that moved, and scores the
     * reading against the new range; for example max -50, min -90 and a reading of -70 give
     * calculate(20, 40) = 50.
     */
    private int getMobileStrength(int mobileStrength) {
        int old = mobileStrengthMax;
        this.mobileStrengthMax = Math.max(mobileStrength, mobileStrengthMax);

        // 如果第一次设置，默认是最强的
        if (this.mobileStrengthMax == Integer.MAX_VALUE) {
            this.mobileStrengthMax = mobileStrength;
        }
        if (old != this.mobileStrengthMax) {
            helper.applyInt(SP_MOBILE_STRENGTH_MAX, mobileStrengthMax);
            relativeMobileMax = mobileStrengthMax - mobileStrengthMin;
        }


        old = this.mobileStrengthMin;
        this.mobileStrengthMin = Math.min(mobileStrength, mobileStrengthMin);
        if (this.mobileStrengthMin == Integer.MIN_VALUE) {
            this.mobileStrengthMin = mobileStrength;
        }
        if (old != this.mobileStrengthMin) {
            helper.applyInt(SP_MOBILE_STRENGTH_MIN, mobileStrengthMin);
            relativeMobileMax = mobileStrengthMax - mobileStrengthMin;
        }

        // The offset above the weakest value seen is scored against the full width.
        mobileStrengthAverage = calculate(mobileStrength - mobileStrengthMin, relativeMobileMax);

        return mobileStrengthAverage;
    }

    private int getWifiStrength(int wifiStrength) {
        int old = wifiStrengthMax;
        this.wifiStrengthMax = Math.max(wifiStrength, wifiStrengthMax);

        // 如果第一次设置，默认是最强的
        if (this.wifiStrengthMax == Integer.MAX_VALUE) {
            this.wifiStrengthMax = wifiStrength;
        }
        if (old != this.wifiStrengthMax) {
            helper.applyInt(SP_WIFI_STRENGTH_MIN, wifiStrengthMax);
            relativeWIfiMax = wifiStrengthMax - wifiStrengthMin;
        }


        old = this.wifiStrengthMin;
        this.wifiStrengthMin = Math.min(wifiStrength, wifiStrengthMin);

        // 如果第一次设置，默认是最弱的
        if (this.wifiStrengthMin == Integer.MIN_VALUE) {
            this.wifiStrengthMin = wifiStrength;
        }
        if (old != this.wifiStrengthMin) {
            helper.applyInt(SP_WIFI_STRENGTH_MAX, wifiStrengthMin);
            relativeWIfiMax = wifiStrengthMax - wifiStrengthMin;
        }

        wifiStrengthAverage = calculate(wifiStrength - wifiStrengthMin, relativeWIfiMax);

        return wifiStrengthAverage;
    }

    /**
     * Returns a percentage of max, forced to 100 when the value equals max or the range has no
     * width, which also keeps this from dividing by zero.
     */
    private int calculate(int mobileStrength, int max) {
        if (mobileStrength == max || max == 0) {
            return 100;
        }
        return mobileStrength * 100 / max;
    }

    @Override
    public int getMobileStrengthMax() {
        return mobileStrengthMax;
    }

    @Override
    public int getMobileStrengthMin() {
        return mobileStrengthMin;
    }

    @Override
    public int getWifiStrengthMax() {
        return wifiStrengthMax;
    }

    @Override
    public int getWifiStrengthMin() {
        return wifiStrengthMin;
    }

}
