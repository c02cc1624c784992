package com.calbedor.lib.util;

import android.app.Activity;

import java.util.Stack;

/** The stack of live activities: BaseActivity pushes itself on create and pops itself on destroy. */
public class ActivityCollector {
    private static final ActivityCollector sInstance = new ActivityCollector();
    private static final Stack<Activity> activityStack = new Stack<>();

    public static ActivityCollector getScreenManager() {
        return sInstance;
    }

    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void pushActivity(Activity activity) {
        if (activity != null) activityStack.add(activity);
    }

    public void popActivity(Activity activity) {
        if (activity != null) activityStack.remove(activity);
    }

    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** Finishes and forgets the given activity. */
    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) activity.finish();
        }
    }

    /** Finishes the top {@code number} activities (the router's "close screens" link); the caller sets the transition. */
    public static void finishActivity(int number, String animate) {
        for (int i = 0; i < number && !activityStack.isEmpty(); i++) finishActivity(activityStack.lastElement());
    }

    /** Finishes every activity on the stack. */
    public void exit() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (activity != null && !activity.isFinishing()) activity.finish();
        }
    }
}
