/*
 * Registers ComponentCallbacks on the application context while started and compares each new
 * configuration's orientation with the last one seen. Only a real change of orientation reaches
 * the listener; start re-reads the current orientation so that turns made while stopped do not
 * fire later.
 */
package com.calbedor.ivideo.pad;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells its listener when the screen turns (the application's configuration changes orientation)
 * between start() and stop().
 */
public class AHScreenRotateHelper {

    /**
     * The helper ignores the returned boolean.
     */
    public interface ScreenRotateListener {
        /** @return true when the listener handled the rotation itself */
        boolean onScreenRotate(Configuration newConfig);
    }

    private final Context mContext;
    private ScreenRotateListener mRotateListener;
    /**
     * The orientation of the last configuration let through; each change is compared with it.
     */
    private int mLastOrientation;
    private boolean mStarted;

    private final ComponentCallbacks mCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            // Drops configuration changes that keep the orientation, such as a locale or font
            // change, and repeats of the same orientation.
            if (newConfig.orientation != mLastOrientation) {
                mLastOrientation = newConfig.orientation;
                // With no listener set, the orientation is still tracked, so a listener added
                // later is not told of past turns.
                if (mRotateListener != null) {
                    mRotateListener.onScreenRotate(newConfig);
                }
            }
        }

        @Override
        public void onLowMemory() {
        }
    };

    public AHScreenRotateHelper(Context context) {
        // Falls back to the given context when it has no application context; with the application
        // context, the registration goes to the application and holding it does not keep an
        // Activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mLastOrientation = mContext.getResources().getConfiguration().orientation;
    }

    public void setRotateListener(ScreenRotateListener listener) {
        mRotateListener = listener;
    }

    public void start() {
        // The flag makes repeated start calls register the callbacks only once.
        if (!mStarted) {
            mStarted = true;
            // Resets the baseline so that an orientation reached while stopped counts as the
            // current one, not as a change.
            mLastOrientation = mContext.getResources().getConfiguration().orientation;
            mContext.registerComponentCallbacks(mCallbacks);
        }
    }

    public void stop() {
        // Unregisters only after a matching start, so a stop without start does nothing.
        if (mStarted) {
            mStarted = false;
            mContext.unregisterComponentCallbacks(mCallbacks);
        }
    }
}
