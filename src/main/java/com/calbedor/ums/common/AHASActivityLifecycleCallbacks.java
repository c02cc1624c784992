/*
 * Gives each created activity a new PVData whose parent id is its class name plus a fresh id. The
 * PVData is pushed onto a shared static stack and also remembered per activity in a weak map. When
 * that activity is destroyed, its own entry is removed from wherever it sits in the stack. A
 * separate started/stopped counter sets the global background flag when the app moves between
 * foreground and background.
 */
package com.calbedor.ums.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calbedor.ums.bean.PVData;

import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

public class AHASActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks  {
	private static String TAG = "UMS_AHASActivityLifecycleCallbacks";
	
    /**
     * Pushed in onActivityCreated and removed in onActivityDestroyed, so the top is the newest
     * activity still alive, not necessarily the visible one.
     */
    public static Stack<PVData> pvDataStack = new Stack<PVData>();
	/**
	 * Number of activities started but not yet stopped; only the 0→1 and 1→0 transitions change
	 * the background flag.
	 */
	private int refCount = 0;
	/**
	 * Weak keys, so an activity that is never destroyed through this callback does not stay
	 * reachable through this map.
	 */
	private final Map<Activity, PVData> activityPVData = new WeakHashMap<Activity, PVData>();
	
	public AHASActivityLifecycleCallbacks () {
		super();
	}
	
	public void onActivityCreated (Activity activity, Bundle savedInstanceState) {
    	LogUtil.printLog(TAG,  "onActivityCreated");
    	String pageName = activity.getLocalClassName();
    	addNewPVData(pageName);
    	if (pvDataStack != null) {
    		synchronized (pvDataStack) {
    			if (!pvDataStack.isEmpty()) {
    				// Pairs the activity with the entry addNewPVData has just pushed, so
    				// onActivityDestroyed can later find that exact object. The push and this peek
    				// each take the lock on their own.
    				activityPVData.put(activity, pvDataStack.peek());
    			}
    		}
    	}
	}
	
	/**
	 * Static, so a page can be recorded without an activity. It then has no map entry and is never
	 * removed by onActivityDestroyed. For example, page "MainActivity" gives a parent id of
	 * "MainActivity-" followed by the generated id.
	 */
	public static void addNewPVData(String pageName) {
		try {
            if (pvDataStack == null) {
                pvDataStack = new Stack<PVData>();
            }
            synchronized (pvDataStack) {
        		String parentpv =  pageName + "-" + CommonUtil.generateInfoId();
	        	LogUtil.printLog(TAG,  "addNewPVData"+" parentpv="+parentpv);
	            PVData pvData = new PVData(parentpv);
	    		pvDataStack.push(pvData);
            }

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onActivityStarted (Activity activity) {
    	LogUtil.printLog(TAG,  "onActivityStarted");
		refCount++;
        if (refCount == 1) {
        	LogUtil.printLog(TAG,  "app进入前台");
        	UmsContents.isRuningBg.set(false);
        }
	}
	
	public void onActivityResumed (Activity activity) {
    	LogUtil.printLog(TAG,  "onActivityResumed");
	}
	public void onActivityPaused (Activity activity) {
    	LogUtil.printLog(TAG,  "onActivityPaused");
	}
	
	public void onActivityStopped (Activity activity) {
		LogUtil.printLog(TAG,  "onActivityStopped");

		refCount--;
		if (refCount == 0) {
			LogUtil.printLog(TAG,  "app进入后台");
			UmsContents.isRuningBg.set(true);
		}
	}
	public void onActivitySaveInstanceState (Activity activity, Bundle outState) {
    	LogUtil.printLog(TAG,  "onActivitySaveInstanceState");
	}
	
	public void onActivityDestroyed (Activity activity) {
    	LogUtil.printLog(TAG,  "onActivityDestroyed");
        try {
            // Yields null for an activity that was never paired, and the stack is then left
            // untouched.
            PVData destroyedPVData = activityPVData.remove(activity);
            if (pvDataStack == null || destroyedPVData == null) return;
            synchronized (pvDataStack) {
                // Removes the entry pushed for the destroyed activity; an empty stack is left as
                // is.
                for (int i = pvDataStack.size() - 1; i >= 0; i--) {
                	// Compares by identity and scans from the top, so only the entry created for
                	// this activity is removed, even if other entries have the same page name.
                	if (pvDataStack.get(i) == destroyedPVData) {
                		pvDataStack.remove(i);
                		break;
                	}
                }            	
            }

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
