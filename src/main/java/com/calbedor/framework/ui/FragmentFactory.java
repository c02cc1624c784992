/*
 * Creates fragment instances whose classes live in plugin APKs. The activity-based entry hands off
 * to PBaseFragmentActivity.createFragment, which prepares that activity's resources and then calls
 * back into createFragment(ApkEntity, Bundle). That method reads the class name from the entity's
 * current fragment, loads the class through the application's hook class loader, instantiates it
 * and attaches the bundle as its arguments. Failures to find or instantiate the class yield null
 * rather than an exception.
 */
package com.calbedor.framework.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calbedor.framework.core.BaseApplication;
import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.data.ApkEntity;
import com.calbedor.framework.tools.AHLogSystemGetter;
import com.calbedor.framework.tools.L;

/**
 * 获取插件中的Fragment
 *
 */
public class FragmentFactory {

    /**
     * Resolves the fragment through the calling activity so the plugin's resources join that
     * activity's environment before the class loads. A null or non-PBaseFragmentActivity caller
     * throws when debug logging is on; otherwise it is reported and null is returned.
     */
    public static Fragment createFragment(Activity activity, String scheme, Bundle bundle) {
        if (L.isDebugLogEnable()) {
            L.i("FragmentFactory.createFragment, activity:" + activity + "; scheme:" + scheme);
        }
        if (activity == null) {
            if (L.isDebugLogEnable()) {
                throw new RuntimeException("createFragment, but activity is Null!");
            } else {
                AHLogSystemGetter.reportErrorLog(132240, "createFragment, but activity is Null!");
                return null;
            }
        } else if (!(activity instanceof PBaseFragmentActivity)) {
            if (L.isDebugLogEnable()) {
                throw new RuntimeException("createFragment from other plugin, but activity is not instanceof PBaseFragmentActivity:" + activity + "; scheme" + scheme);
            } else {
                AHLogSystemGetter.reportErrorLog(132240, "createFragment, but activity is Null!");
                return null;
            }
        }
        // Null and non-PBaseFragmentActivity callers have already returned or thrown above, so
        // this cast cannot fail.
        return ((PBaseFragmentActivity) activity).createFragment(scheme, bundle);
    }

    @Deprecated
    public static Fragment createFragment(String scheme, Bundle bundle) {
        // The scheme is looked up directly in PluginsInfo, and no activity's resources are
        // prepared first.
        ApkEntity foundApk = PluginsInfo.getInstance().getPluginInfoByScheme(scheme);
        if (foundApk == null) {
            L.e("Can't find apk by scheme: " + scheme + "; Please check your assets/pdata.txt file");
            return null;
        }
        // With debug logging on, this path never reaches the loader: it logs and then always
        // throws, so it only creates fragments when debug logging is off.
        if (L.isDebugLogEnable()) {
            L.i("[OLD]createFragment: findApkByScheme，" + " scheme-->" + scheme + "; FoundApk-->" + ((foundApk == null ? "NULL" : foundApk.getApkName())));
            throw new RuntimeException("this Api is Deprecated! please use new Api [createFragment(Activity activity, String scheme, Bundle arguments)]");

        }
        return createFragment(foundApk, bundle);
    }

    public static Fragment createFragment(ApkEntity foundApk, Bundle bundle) {
        // Both foundApk and its current fragment must be non-null, or this line throws
        // NullPointerException.
        String name = foundApk.getCurrentFragment().getClassName();
        Fragment fragment = loadFragmentClass(foundApk, name);
        if (fragment != null) {
            // Arguments are set only on a successful instance; a null bundle is passed through as
            // is.
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private static Fragment loadFragmentClass(ApkEntity foundApk, String name) {
        Fragment fragment = null;

        try {
            Class<?> cls = BaseApplication.getHookClassLoader().loadClassByApk(foundApk, name);
            // newInstance needs an accessible no-argument constructor. A class that is not a
            // Fragment raises ClassCastException, which none of the catches below handle.
            fragment = (Fragment) cls.newInstance();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Null when any of the three caught exceptions occurred.
        return fragment;
    }

}
