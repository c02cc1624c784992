/*
 * Keeps one process-wide instance that turns OrientationEventListener readings into four
 * orientations and hands changes to callbacks stored by key. The player reports the orientation it
 * shows through setCurrentOrientation, and new sensor readings that differ from it are passed on
 * once each. Readings arrive only after enable, and destroy drops the instance and its callbacks.
 */
package com.calbedor.common.player.utils;

import android.content.Context;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the orientation sensor into four orientations, 0 portrait, 1 landscape, 2 upside-down
 * portrait, 3 reverse landscape, and tells the registered player views when the device settles on
 * a new one. After a switch made by a click, sensor changes are ignored until the device reaches
 * the orientation that was switched to.
 */
public class ScreenOrientationManager {

    public interface OrientationCallBack {
        void onOrientationChanged(int orientation);
    }

    private static ScreenOrientationManager sInstance;

    /**
     * Kept in registration order; registering again with the same key replaces the earlier
     * callback.
     */
    private final Map<Object, OrientationCallBack> mMonitors = new LinkedHashMap<>();
    private final OrientationEventListener mListener;
    private int mCurrentOrientation = 0;
    /**
     * Last orientation the sensor reported, -1 before any reading.
     */
    private int mSensorOrientation = -1;
    /**
     * True after a click switch until the sensor reaches the switched-to orientation; readings are
     * swallowed meanwhile.
     */
    private boolean mWaitForDevice;

    private ScreenOrientationManager(Context context) {
        mListener = new OrientationEventListener(context.getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int degrees) {
                onSensorOrientation(toOrientation(degrees));
            }
        };
    }

    public static synchronized ScreenOrientationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScreenOrientationManager(context);
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.mListener.disable();
            sInstance.mMonitors.clear();
            sInstance = null;
        }
    }

    /** True when the user allows the screen to rotate (system auto-rotate is on). */
    public static boolean isCanScreenRotation(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    /** Sensor degrees to 0..3, or -1 while the device lies flat or between two orientations. */
    static int toOrientation(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return -1;
        }
        // Bands of 60 degrees around each quarter turn with 30-degree dead zones between: 45 gives
        // -1, 75 gives 3, 350 gives 0.
        if (degrees >= 330 || degrees <= 30) {
            return 0;
        } else if (degrees >= 60 && degrees <= 120) {
            return 3;
        } else if (degrees >= 150 && degrees <= 210) {
            return 2;
        } else if (degrees >= 240 && degrees <= 300) {
            return 1;
        }
        return -1;
    }

    void onSensorOrientation(int orientation) {
        // Flat, in-between and repeated readings are dropped, so each new orientation is reported
        // at most once.
        if (orientation == -1 || orientation == mSensorOrientation) {
            return;
        }
        // Recorded before the wait check so setCurrentOrientation compares against the latest
        // reading. Example: showing 0, a click switches to 1 while the sensor reads 0, so waiting
        // starts; a reading of 1 ends it without a callback, and a later 0 notifies the monitors.
        mSensorOrientation = orientation;
        if (mWaitForDevice) {
            if (orientation == mCurrentOrientation) {
                mWaitForDevice = false;
            }
            return;
        }
        if (orientation == mCurrentOrientation) {
            return;
        }
        // Iterates a copy so a callback can register or unregister monitors during the loop.
        // mCurrentOrientation only changes through setCurrentOrientation.
        for (OrientationCallBack cb : new LinkedHashMap<>(mMonitors).values()) {
            cb.onOrientationChanged(orientation);
        }
    }

    public void registerMonitor(OrientationCallBack callBack, Object key) {
        if (callBack != null && key != null) {
            mMonitors.put(key, callBack);
        }
    }

    public void unregisterMonitor(Object key) {
        mMonitors.remove(key);
    }

    public void setCurrentOrientation(int orientation, boolean switchByClick) {
        mCurrentOrientation = orientation;
        // With no sensor reading yet (-1), a click switch always waits.
        mWaitForDevice = switchByClick && mSensorOrientation != orientation;
    }

    public int getCurrentOrientation() {
        return mCurrentOrientation;
    }

    public void enable() {
        if (mListener.canDetectOrientation()) {
            mListener.enable();
        }
    }

    public void disable() {
        mListener.disable();
    }
}
