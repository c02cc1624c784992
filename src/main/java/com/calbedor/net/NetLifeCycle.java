/*
 * Tracks activities for the network layer through one shared instance that is registered for
 * lifecycle callbacks, and nothing updates until init runs. servantRequest records an activity and
 * onActivityDestroyed removes it, so activityIsDestroyed can check whether an activity is still
 * live. Each resume saves that activity's hash code as the top one and starts a long-life
 * pre-connection attempt.
 */
package com.calbedor.net;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.calbedor.net.preconnection.PreConnectionHandler;

import java.util.WeakHashMap;

/**
 * activity对象生命周期管理类
 */
public class NetLifeCycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak keys let a recorded activity be garbage collected, and a collected activity drops out
     * of the map.
     */
    WeakHashMap<Activity, Integer> activityWeakHashMap = new WeakHashMap<Activity, Integer>();

    int mTopActivityHash;

    public static NetLifeCycle instance;
    public static NetLifeCycle getInstance(){
        synchronized (NetLifeCycle.class){
            if(instance == null){
                instance = new NetLifeCycle();
            }
        }
        return instance;
    }


    /**
     * Registration happens only when the application context is an Application, and a null context
     * does nothing.
     */
    public void init(Context applicationContext) {
        if (applicationContext != null) {
            applicationContext = applicationContext.getApplicationContext();
            if (applicationContext instanceof Application) {
                Application application = (Application) applicationContext;
                application.registerActivityLifecycleCallbacks(this);
            }
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTopActivityHash = activity.hashCode();
        PreConnectionHandler.tryRunLongLifePreConnection();
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
       activityWeakHashMap.remove(activity);
    }

    public void servantRequest(Activity activity) {
        if (activity == null) {
            return;
        }
        activityWeakHashMap.put(activity, activity.hashCode());
    }

    /**
     * activity对象是否执行了destroy
     */
    public boolean activityIsDestroyed(Activity activity){
        if(activity == null){
            return false;
        }
        // An activity never passed to servantRequest also counts as destroyed, because only its
        // absence from the map is checked.
        return !activityWeakHashMap.containsKey(activity);
    }

    public boolean isTopActivity(Context context){
        if(context == null){
            return false;
        }

        // Only hash codes are compared, so a context is on top when its hash equals that of the
        // most recently resumed activity.
        int activityHashCode = context.hashCode();
        return activityHashCode == mTopActivityHash;
    }

}
