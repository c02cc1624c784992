/*
 * Holds two process-wide values behind static accessors that log each read and write: a
 * guest-bubble flag that starts true and a selected position that starts at 0. Both fields are
 * volatile, so a write on one thread is seen by later reads on other threads, but a read followed
 * by a set is not atomic.
 */
package com.calbedor.plugin.carscontrastspeed.rn.util;

import com.calbedor.mainlib.common.util.LogUtil;

public class CarContrastRNUtils {

    public static final String TAG = CarContrastRNUtils.class.getSimpleName();

    private volatile static boolean mIsShowedGuestBubble = true;

    private volatile static int mPosition;

    public static boolean isShowedGuest() {
        LogUtil.d(TAG, "isShowedGuest " + mIsShowedGuestBubble);

        return mIsShowedGuestBubble;
    }

    public static void setShowedGuest(boolean isShowe) {
        LogUtil.d(TAG, "setShowedGuest " + isShowe);
        mIsShowedGuestBubble = isShowe;
    }

    public static void setSelectPosition(int position) {
        LogUtil.d(TAG, "setSelectPosition " + position);

        mPosition = position;

    }

    public static int getSelectPosition() {
        LogUtil.d(TAG, "getSelectPosition " + mPosition);

        return mPosition;
    }

}
