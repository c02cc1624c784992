/*
 * Tracks open activities in process-wide static collections. add and pop keep a Stack and a List
 * of activities in step under a lock on the Stack, while addWithPopFlag and popWithPopFlag keep a
 * separate pair of collections for ActivityWithPopFlag entries. Lookups such as getStackTop and
 * getSecondTop read the newest entries from the end of the lists. finishStack finishes every
 * activity from top to bottom and then empties both activity collections. All state is static, so
 * the object from getInstance carries none of its own.
 */
package com.calbedor.mainlib.core;

import android.app.Activity;

import com.calbedor.mainlib.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ActivityStack {
    private static String TAG = "ActivityStack";

    /**
     * Created lazily by getInstance and only needed to reach the deprecated instance method.
     */
    private static ActivityStack sActivityStack = null;
    /**
     * Serves both as storage and as the lock that guards activityList, so both collections change
     * together inside synchronized blocks.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static List<Activity> activityList = new ArrayList<>();
    private static Stack<ActivityWithPopFlag> activityWithPopFlagsStack = new Stack<>();
    /**
     * Public and mutable; it and the flag stack are updated together without any lock.
     */
    public static List<ActivityWithPopFlag> mActivityWithFlagList = new ArrayList<>();

    private ActivityStack() {
    }

    public static List<Activity> getActivityList() {
        return activityList;
    }

    public static ActivityStack getInstance() {
        if (null == sActivityStack) {
            sActivityStack = new ActivityStack();
        }
        return sActivityStack;
    }

    /**
     * 获取最上面的Activity
     */
    @Deprecated
    public Activity getCurrentActivity() {
        return ActivityStack.getStackTop();
    }

    /**
     * Appends to the end of both collections, so the newest activity becomes the top.
     */
    public static void add(Activity activity) {
        if (activityStack != null) {
            synchronized (activityStack) {
                activityStack.add(activity);
                activityList.add(activity);
            }
        }
        LogUtil.d(TAG, " add " + activity.getClass().getSimpleName());
    }


    public static void addWithPopFlag(ActivityWithPopFlag activityWithPopFlag) {
        if (activityWithPopFlagsStack != null) {
            activityWithPopFlagsStack.add(activityWithPopFlag);
        }
        mActivityWithFlagList.add(activityWithPopFlag);
        LogUtil.d(TAG, "   addWithPopFlag   " + activityWithPopFlag.getActivity().getClass().getSimpleName());
    }

    public static void popWithPopFlag(ActivityWithPopFlag activityWithPopFlag) {
        if (activityWithPopFlagsStack != null) {
            activityWithPopFlagsStack.remove(activityWithPopFlag);
        }
        if (mActivityWithFlagList != null) {
            mActivityWithFlagList.remove(activityWithPopFlag);
        }
        LogUtil.d(TAG, "   popWithPopFlag   " + activityWithPopFlag.getActivity().getClass().getSimpleName());
    }

    /**
     * Removes only the first matching entry from each collection; an activity that was never added
     * leaves both unchanged.
     */
    public static void pop(Activity activity) {
        if (activityStack != null) {
            synchronized (activityStack) {
                activityList.remove(activity);
                activityStack.remove(activity);
                LogUtil.d(TAG, " pop " + activity.getClass().getSimpleName());
            }
        }
    }

    public static Stack<Activity> getStack() {
        return activityStack;
    }

    public static Stack<ActivityWithPopFlag> getStackWithFlag() {
        return activityWithPopFlagsStack;
    }

    public static void finishStack() {
        if (activityStack != null) {
            synchronized (activityStack) {
                // Size is read once before finishing; with three entries, indices 2, 1 and 0 are
                // finished in that order.
                int count = getStack().size();
                for (int i = 0; i < count; i++) {
                    // finish from the top of the stack down to the bottom
                    Activity activity = activityStack.get(count - 1 - i);
                    if (activity != null) {
                        LogUtil.d(TAG, " finish " + activity.getClass().getSimpleName());
                        activity.finish();
                    }
                }
                // Clearing both collections here keeps them matching once every entry has been
                // finished.
                activityStack.clear();
                activityList.clear();

                LogUtil.d(TAG, " clear ");
            }
        }
    }

    public static Activity getStackTop() {
        if (activityStack == null) {
            return null;
        }
        synchronized (activityStack) {
            int size = activityList.size();
            LogUtil.d(TAG, " size = " + size);
            // The top is the last list element; with three activities this returns index 2.
            return size == 0 ? null : activityList.get(size - 1);
        }
    }

    public static ActivityWithPopFlag getStackTopWithFlag() {
        int size = mActivityWithFlagList.size();
        LogUtil.d(TAG, " size = " + size);
        return size == 0 ? null : mActivityWithFlagList.get(size - 1);
    }

    public static Activity getSecondTop() {
        if (activityStack == null) {
            return null;
        }
        synchronized (activityStack) {
            int size = activityList.size();
            LogUtil.d(TAG, " size = " + size);
            // With three activities this returns index 1; fewer than two activities yields null.
            return size == 1 || size == 0 ? null : activityList.get(size - 2);
        }
    }
}
