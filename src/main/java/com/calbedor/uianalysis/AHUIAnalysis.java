/*
 * Keeps one shared record of the app's UI state: current and previous activity, fragment,
 * component and plugin-package names, written through package-private setters and read through
 * public getters. init registers lifecycle callbacks that count started activities; when the count
 * drops to zero the app is marked background, and the next start marks it foreground, each time
 * notifying AppForeBackSwitchListeners and broadcasting the change inside the app's own package.
 * Component-name and page-container changes are passed on to their listeners. The parse methods
 * map a view or class name to a component name or plugin package, using view tags and an optional
 * PluginParser.
 */
package com.calbedor.uianalysis;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the current and previous activity, fragment, component and plugin names,
 * and detects the app switching between foreground and background.
 */
public class AHUIAnalysis {

    // View tag key holding the component (fragment) name
    static final int KEY_OF_FRAGMENT_NAME = -14347500;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one instance.
     */
    private static AHUIAnalysis sAHUIAnalysis = new AHUIAnalysis();

    private String mCurrActivityName;
    private String mPrevActivityName;
    private String mCurrFragmentName;
    private String mPrevFragmentName;
    private String mCurrComponentName;
    private String mPrevComponentName;

    private AHUIAnalysis() {
    }

    public static AHUIAnalysis getInstance() {
        return sAHUIAnalysis;
    }

    /**
     * Call once with the Application; a null app leaves no callbacks registered, so the foreground
     * and background state never changes.
     */
    public void init(Application app) {
        if (app == null) {
            return;
        }

        // Counts started activities to tell when the app goes to the foreground or background
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Holds the hash codes of activities that are started and not yet stopped, so one
            // activity is counted at most once and a stop is only counted for an activity that was
            // counted at start.
            private SparseArray<String> activityRecorder = new SparseArray<>();

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A second start for the same activity without a stop in between is only logged
                // and is not counted again.
                if (null != activity && activityRecorder.indexOfKey(activity.hashCode()) < 0) {
                    LogUtil.i("ahui", "ahuiLifecycle onActivityStarted " + activity);
                    activityRecorder.put(activity.hashCode(), activity.getClass().getSimpleName());
                    mActivityCount++;
                    // Since mIsAppBackground starts false, the first activity start raises no
                    // foreground event; only a start after the count has fallen to zero does, e.g.
                    // count 0 to 1 after being background.
                    if (mIsAppBackground && mActivityCount >= 1) {
                        mIsAppBackground = false;
                        notifyAppSwitchToForeground();
                        sendForegroundBroadcast(activity, true);
                    }
                } else {
                    LogUtil.e("ahui", "ahuiLifecycle onActivityStarted 非法重复调用！" + activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Example: A starts (count 1), B starts (2), A stops (1), B stops (0), and only
                // this last stop marks the app background and notifies.
                if (null != activity && activityRecorder.indexOfKey(activity.hashCode()) >= 0) {
                    LogUtil.i("ahui", "ahuiLifecycle onActivityStopped " + activity);
                    activityRecorder.remove(activity.hashCode());
                    mActivityCount--;
                    if (!mIsAppBackground && mActivityCount == 0) {
                        mIsAppBackground = true;
                        notifyAppSwitchToBackground();
                        sendForegroundBroadcast(activity, false);
                    }
                } else {
                    LogUtil.e("ahui", "ahuiLifecycle onActivityStopped 非法重复调用！" + activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static final String ACTION_APP_STATUS_CHANGE = "com.calbedor.push.ACTION_APP_STATUS_CHANGE";

    /**
     * Listeners have already been notified before this runs, so a skipped broadcast does not undo
     * their notification.
     */
    private void sendForegroundBroadcast(Activity activity, boolean isForeground) {
        // Skip the broadcast while the plugin framework is not initialized yet
        boolean isInited = true;
        // Asks the plugin framework through reflection whether it is initialized; if the class or
        // methods cannot be found, the exception is logged and isInited stays true, so the
        // broadcast is still sent.
        try {
            Class<?> pluginsInfoClass = Class.forName("com.calbedor.framework.core.PluginsInfo");
            Method getInstanceMethod = pluginsInfoClass.getDeclaredMethod("getInstance");
            getInstanceMethod.setAccessible(true);
            Object pluginsInfo = getInstanceMethod.invoke(null);
            Method isInitedMethod = pluginsInfoClass.getDeclaredMethod("isInited");
            isInitedMethod.setAccessible(true);
            isInited = (Boolean) isInitedMethod.invoke(pluginsInfo);
        } catch (Exception e) {
            LogUtil.e("ahui", null, e);
        }

        if (!isInited) {
            LogUtil.e("ahui", "sendForegroundBroadcast PluginsInfo isInited false!");
            return;
        }

        LogUtil.i("ahui", "ahuiLifecycle sendForegroundBroadcast isForeground " + isForeground);

        Intent intent = new Intent();
        intent.putExtra("Foreground", isForeground);
        intent.setAction(ACTION_APP_STATUS_CHANGE);
        // Limits delivery to receivers in the activity's own package.
        intent.setPackage(activity.getPackageName());
        // The scheme set through setScheme, when non-empty, becomes the intent's data URI.
        String scheme = getScheme();
        if (!TextUtils.isEmpty(scheme)) {
            intent.setData(Uri.parse(scheme));
        }
        activity.sendBroadcast(intent);
    }

    /**
     * The copy-on-write list lets a listener add or remove listeners during notification without
     * breaking the loop; the two lists below are plain ArrayLists with no such guarantee.
     */
    private CopyOnWriteArrayList<AppForeBackSwitchListener> mAppForeBackSwitchListeners = new CopyOnWriteArrayList<>();
    private ArrayList<ChangeCurrComponentName> mChangeCurrComponentNameListeners = new
            ArrayList<ChangeCurrComponentName>();
    private ArrayList<ChangeCurrPageContainer> mChangeCurrPageContainerListeners = new
            ArrayList<ChangeCurrPageContainer>();

    /**
     * Changed only by the lifecycle callbacks registered in init.
     */
    private int mActivityCount = 0;
    private boolean mIsAppBackground = false;

     public boolean isAppBackground() {
        return mIsAppBackground;
    }

    public void addAppForeBackSwitchListener(AppForeBackSwitchListener listener) {
        mAppForeBackSwitchListeners.add(listener);
    }

    public void remAppForeBackSwitchListener(AppForeBackSwitchListener listener) {
        mAppForeBackSwitchListeners.remove(listener);
    }

    private void notifyAppSwitchToForeground() {
        LogUtil.i("ahui", "ahuiLifecycle App Switch To Foreground");
        for (AppForeBackSwitchListener listener : mAppForeBackSwitchListeners) {
            listener.onAppSwitchToForeground();
        }
    }

    private void notifyAppSwitchToBackground() {
        LogUtil.i("ahui", "App Switch To Background");
        for (AppForeBackSwitchListener listener : mAppForeBackSwitchListeners) {
            listener.onAppSwitchToBackground();
        }
    }

    // Listeners for changes of the current component name
    private void addAppForeBackSwitchListener(ChangeCurrComponentName listener) {
        mChangeCurrComponentNameListeners.add(listener);
    }

    private void remAppForeBackSwitchListener(ChangeCurrComponentName listener) {
        mChangeCurrComponentNameListeners.remove(listener);
    }

    /**
     * Called from setCurrComponentName before the field is updated.
     */
    private void notifyChangeCurrComponentName(String componentName) {
        LogUtil.i("ahui", "notifyChangeCurrComponentName" + componentName);
        for (ChangeCurrComponentName listener : mChangeCurrComponentNameListeners) {
            listener.onChangeCurrComponentName(componentName);
        }
    }

    public interface AppForeBackSwitchListener {
        void onAppSwitchToBackground();

        void onAppSwitchToForeground();
    }

    public interface ChangeCurrComponentName {
        void onChangeCurrComponentName(String componentName);
    }

    // Listeners for changes of the current page container
    public void addAppChangePageContainerListener(ChangeCurrPageContainer listener) {
        mChangeCurrPageContainerListeners.add(listener);
    }

    public void remAppChangePageContainerListener(ChangeCurrPageContainer listener) {
        mChangeCurrPageContainerListeners.remove(listener);
    }

    /**
     * Package-private entry point for announcing a new page container; exactly one of activity or
     * fragment is used, chosen by isActivity.
     */
    void setCurrPageContainer(boolean isActivity, Activity activity, Fragment fragment) {
        notifyChangeCurrPageContainerListeners(isActivity, activity, fragment);
    }

    private void notifyChangeCurrPageContainerListeners(boolean isActivity, Activity activity, Fragment fragment) {
        // The log line reads the class of the chosen container, so the activity (when isActivity
        // is true) or the fragment (otherwise) must be non-null.
        LogUtil.i("ahui", "#" + (isActivity ? ("Activity name:" + activity.getClass().getName()) : ("Fragment name:" + fragment.getClass().getName())));
        for (ChangeCurrPageContainer listener : mChangeCurrPageContainerListeners) {
            if (isActivity) {
                listener.onChangeCurrActivity(activity);
            } else {
                listener.onChangeCurrFragment(fragment);
            }
        }
    }

    public interface ChangeCurrPageContainer {
        void onChangeCurrActivity(Activity activity);

        void onChangeCurrFragment(Fragment fragment);
    }

    public String getPrevActivityName() {
        return mPrevActivityName;
    }

    void setPrevActivityName(String activityName) {
        mPrevActivityName = activityName;
    }

    public String getCurrActivityName() {
        return mCurrActivityName;
    }

    void setCurrActivityName(String activityName) {
        mCurrActivityName = activityName;
    }

    public String getPrevFragmentName() {
        return mPrevFragmentName;
    }

    void setPrevFragmentName(String fragmentName) {
        mPrevFragmentName = fragmentName;
    }

    public String getCurrFragmentName() {
        return mCurrFragmentName;
    }

    void setCurrFragmentName(String fragmentName) {
        mCurrFragmentName = fragmentName;
    }

    public String getPrevComponentName() {
        return mPrevComponentName;
    }

    void setPrevComponentName(String componentName) {
        mPrevComponentName = componentName;
    }

    public String getCurrComponentName() {
        return mCurrComponentName;
    }

    // Activity or Fragment
    void setCurrComponentName(String componentName) {
        // Listeners run before the field is assigned, so getCurrComponentName still returns the
        // old name during their callbacks.
        notifyChangeCurrComponentName(componentName);
        mCurrComponentName = componentName;
    }

    /**
     * The path text comes from VisitPathQueue's shared instance, not from fields of this class.
     */
    public String getCurrVisitPath() {
        return VisitPathQueue.getInstance().getVisitPathString();
    }

    private PluginParser mPluginParser;

    PluginParser getPluginParser() {
        return mPluginParser;
    }

    public void setPluginParser(PluginParser parser) {
        mPluginParser = parser;
    }

    private String mPrevPluginPackageName;

    public String getPrevPluginPackageName() {
        return mPrevPluginPackageName;
    }

    void setPrevPluginPackageName(String packageName) {
        mPrevPluginPackageName = packageName;
    }

    private String mCurrPluginPackageName;

    public String getCurrPluginPackageName() {
        return mCurrPluginPackageName;
    }

    void setCurrPluginPackageName(String packageName) {
        mCurrPluginPackageName = packageName;
    }

    /**
     * Sets LogUtil's static flag, so the setting applies to all logging through LogUtil and not
     * just this instance.
     */
    public void setDebugLogEnabled(boolean sLogEnable) {
        LogUtil.sLogEnable = sLogEnable;
    }

    // Resolves the plugin package of a component, e.g. com.calbedor.main.cars.xxx -> com.calbedor.main.cars
    public String parsePlugin(PluginParser.ComponentType componentType, String componentName) {
        // Names outside com.calbedor.main. and com.calbedor.plugin. return null. A registered
        // parser's non-empty answer wins; otherwise the first segment after the prefix is used.
        String componentNameSimple = null;
        String pluginPackage = null;

        // componentName must be non-null; names outside the two prefixes return null before the
        // parser is asked.
        if (!componentName.startsWith("com.calbedor.main.") && !componentName.startsWith("com.calbedor.plugin.")) {
            return null;
        }

        // Reads the parser from the shared instance, which is this same object.
        PluginParser parser = AHUIAnalysis.getInstance().getPluginParser();

        // ComponentType.NULL skips the parser and goes straight to the segment rule.
        if (null != parser && componentType != PluginParser.ComponentType.NULL) {
            pluginPackage = parser.parsePlugin(componentType, componentName);
            if (!TextUtils.isEmpty(pluginPackage)) {
                return pluginPackage;
            }
        }

        try {
            if (componentName.startsWith("com.calbedor.main.")) {
                // 18 is the length of "com.calbedor.main.". For example,
                // "com.calbedor.main.cars.ui.CarActivity" becomes "cars.ui.CarActivity", then
                // "cars", giving "com.calbedor.main.cars".
                componentNameSimple = componentName.substring(18);
                // If no dot follows the first segment, indexOf gives -1 and substring throws; the
                // catch logs it, and pluginPackage keeps its earlier value (null, or an empty
                // answer from the parser).
                componentNameSimple = componentNameSimple.substring(0, componentNameSimple.indexOf("."));
                pluginPackage = "com.calbedor.main." + componentNameSimple;
            }

            if (componentName.startsWith("com.calbedor.plugin.")) {
                // 20 is the length of "com.calbedor.plugin.". The same segment rule applies.
                componentNameSimple = componentName.substring(20);
                componentNameSimple = componentNameSimple.substring(0, componentNameSimple.indexOf("."));
                pluginPackage = "com.calbedor.plugin." + componentNameSimple;
            }
        } catch (Exception e) {
            LogUtil.e("ahui", null, e);
        }

        return pluginPackage;
    }

    private String mScheme;

    public String getScheme() {
        return mScheme;
    }

    public void setScheme(String mScheme) {
        this.mScheme = mScheme;
    }

    // Looks up the component name tagged on the view or its parents, falling back to the activity name
    public String parseComponent(View view) {
        if (null == view) {
            return null;
        }

        // The tag under KEY_OF_FRAGMENT_NAME is expected to hold a String, since it is cast
        // directly.
        Object oTag = view.getTag(KEY_OF_FRAGMENT_NAME);
        if (null != oTag) {
            return (String) oTag;
        } else {
            ViewParent viewParent = view.getParent();
            // Walks up to the root, so the closest tagged ancestor wins over any higher one.
            while (null != viewParent) {
                if (viewParent instanceof View) {
                    oTag = ((View) viewParent).getTag(KEY_OF_FRAGMENT_NAME);
                }
                if (null != oTag) {
                    return (String) oTag;
                }
                viewParent = viewParent.getParent();
            }
        }

        String componentName = null;
        Context context = view.getContext();

        // Only a context that is itself an Activity is used; any other context makes the method
        // return null.
        if (context instanceof Activity) {
            componentName = ((Activity) context).getClass().getName();
        }

        if (!TextUtils.isEmpty(componentName)) {
            return componentName;
        }

        return null;
    }

    /**
     * Uses the same search order as parseComponent, passing a tagged name to parsePlugin as
     * FRAGMENT and an activity class name as ACTIVITY.
     */
    public String parsePlugin(View view) {
        if (null == view) {
            return null;
        }

        Object oTag = view.getTag(KEY_OF_FRAGMENT_NAME);

        String componentName = null;
        if (null != oTag) {
            componentName = (String) oTag;
        }

        // An empty-string tag is treated like no tag and falls through to the ancestor search.
        if (!TextUtils.isEmpty(componentName)) {
            return AHUIAnalysis.getInstance().parsePlugin(PluginParser.ComponentType.FRAGMENT, componentName);
        }

        ViewParent viewParent = view.getParent();
        while (null != viewParent) {
            if (viewParent instanceof View) {
                oTag = ((View) viewParent).getTag(KEY_OF_FRAGMENT_NAME);
            }
            if (null != oTag) {
                componentName = (String) oTag;
                // Stops at the nearest tagged ancestor, matching parseComponent's choice.
                break;
            }
            viewParent = viewParent.getParent();
        }

        if (!TextUtils.isEmpty(componentName)) {
            return AHUIAnalysis.getInstance().parsePlugin(PluginParser.ComponentType.FRAGMENT, componentName);
        }

        Context context = view.getContext();

        if (context instanceof Activity) {
            componentName = ((Activity) context).getClass().getName();
        }

        if (!TextUtils.isEmpty(componentName)) {
            return AHUIAnalysis.getInstance().parsePlugin(PluginParser.ComponentType.ACTIVITY, componentName);
        }

        return null;
    }

    /**
     * An implementation that returns null or an empty string leaves the decision to the built-in
     * prefix-and-first-segment rule.
     */
    public interface PluginParser {
        enum ComponentType {
            ACTIVITY, FRAGMENT, NULL
        }

        String parsePlugin(ComponentType componentType, String componentName);
    }
}
