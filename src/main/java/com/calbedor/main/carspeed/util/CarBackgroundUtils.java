/*
 * Decides whether the app may show a popup and holds on to Intents that arrive while it may not.
 * Below API level 29 everything is allowed and nothing is stored; from 29 on, the foreground check
 * is passed to BackgroundUtils.isForeground. Intents are kept in a SparseArray keyed by the
 * hashCode of the Context they belong to. A screen can park one while in the background, through
 * isForeground(Context, Intent) or onSaveIntent, and take it back once with onRestore.
 */
package com.calbedor.main.carspeed.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;

import com.calbedor.commontools.android.BackgroundUtils;
import com.calbedor.mainlib.core.AHBaseApplication;

/**
 * 判断是否允许显示弹窗
 */
public class CarBackgroundUtils {

    /**
     * Android 10 (Q) API level; below it these methods allow popups and skip storage.
     */
    private static final int SDK_THRESHOLD = 29;

    private static CarBackgroundUtils mInstance;

    /**
     * Lazily creates one shared instance on first call. The constructor is public, so other
     * instances with their own maps can also exist.
     */
    public static CarBackgroundUtils getInstance() {
        if (mInstance == null) {
            synchronized (CarBackgroundUtils.class) {
                if (mInstance == null) {
                    mInstance = new CarBackgroundUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Holds one Intent per Context hash; a later save for the same Context replaces the earlier
     * one.
     */
    private SparseArray<Intent> mSaveIntents;

    public CarBackgroundUtils() {
        mSaveIntents = new SparseArray<>();
    }

    /**
     * 是否处于前台 放入Intent
     */
    public boolean isForeground(Context context, Intent intent) {
        if (context == null || intent == null) {
            return true;
        }
        // 小于Q版本默认允许弹窗
        if (Build.VERSION.SDK_INT < SDK_THRESHOLD) {
            return true;
        }
        boolean isForeground = BackgroundUtils.isForeground(AHBaseApplication.getInstance(), 2, AHBaseApplication.getContext().getPackageName());
        if (!isForeground) {
            // Keeps the Intent only when the app is in the background, so it can be replayed later
            // through onRestore.
            mSaveIntents.put(context.hashCode(), intent);
        }
        return isForeground;
    }

    /**
     * 判断是否允许弹窗
     */
    public boolean isForeground(){
        // 小于Q版本默认允许弹窗
        if(Build.VERSION.SDK_INT < SDK_THRESHOLD){
            return true;
        }

        return BackgroundUtils.isForeground(AHBaseApplication.getInstance(), 2, AHBaseApplication.getContext().getPackageName());
    }

    /**
     * 保存Intent 提供给其他方法使用
     */
    public void onSaveIntent(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < SDK_THRESHOLD) {
            return;
        }
        if (context == null || intent == null) {
            return;
        }
        mSaveIntents.put(context.hashCode(), intent);
    }

    /**
     * 恢复Intent
     */
    public Intent onRestore(Context context) {
        if (Build.VERSION.SDK_INT < SDK_THRESHOLD) {
            return null;
        }
        if (context == null) {
            return null;
        }
        Intent intent = mSaveIntents.get(context.hashCode());
        // Removing on read makes each saved Intent returnable once; a second call for the same
        // Context gets null.
        mSaveIntents.remove(context.hashCode());
        return intent;
    }

    /**
     * Drops a saved Intent without returning it, and needs a non-null context.
     */
    public void remove(Context context) {
        mSaveIntents.remove(context.hashCode());
    }


}
