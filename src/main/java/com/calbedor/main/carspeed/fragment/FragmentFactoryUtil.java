/*
 * Creates plugin fragments from a link string and helps find fragments that already exist in a
 * FragmentManager. createPluginFragment takes the part of the link before '?' as the scheme, asks
 * FragmentFactory for a fragment (only in plugin mode) and turns the query parameters into its
 * arguments. The recover helpers look fragments up by tag, by the ViewPager tag format, or by
 * matching arguments and class name.
 */
package com.calbedor.main.carspeed.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calbedor.framework.tools.PluginConstant;
import com.calbedor.framework.ui.FragmentFactory;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.mainlib.common.view.BaseFragment;

import java.util.Set;

public class FragmentFactoryUtil {
    public static Fragment createPluginFragment(String mLinkX) {
        String scheme = "";
        if (!TextUtils.isEmpty(mLinkX)) {
            // The '?' is escaped because split takes a regex; index 0 is the text before the first
            // '?', or the whole link when there is none.
            scheme = mLinkX.split("\\?")[0];
        }
        Fragment nativeFragment = FragmentFactoryUtil.createFragment(scheme, null);
        if (nativeFragment != null && nativeFragment instanceof BaseFragment) {
            try {
                Bundle args = FragmentFactoryUtil.getNativeFragmentArgs(mLinkX);
                // If argument parsing throws, the exception is only printed and the fragment is
                // returned without arguments.
                nativeFragment.setArguments(args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nativeFragment;
    }

    /**
     * 获取带入fragment参数
     */
    public static Bundle getNativeFragmentArgs(String linkX) throws Exception {
        // Every value is stored as a String. A repeated key keeps only its first value, because
        // getQueryParameter returns the first match. An empty link or a link with no query gives
        // an empty bundle. Opaque URIs such as "mailto:x" make getQueryParameterNames throw, which
        // is why the method declares Exception.
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(linkX)) {
            return bundle;
        }
        Uri uri = Uri.parse(linkX);
        if (uri == null) {
            return bundle;
        }
        Set<String> keys = uri.getQueryParameterNames();
        if (keys == null || keys.size() <= 0) {
            return bundle;
        }
        for (String key : keys) {
            bundle.putString(key, uri.getQueryParameter(key));
        }
        return bundle;
    }

    /**
     * Returns null when not running as a plugin, or when the factory throws a RuntimeException for
     * an unknown scheme.
     */
    public static Fragment createFragment(String scheme, Bundle bundle) {
        Fragment fragment = null;
        try {
            if (PluginConstant.isPlugin())
                fragment = FragmentFactory.createFragment(scheme, bundle);
        } catch (RuntimeException e) {
            e.printStackTrace();
            LogUtil.d("FragmentFactoryUtil", "Can't find apk by scheme：" + scheme);
        }
        return fragment;
    }


    public static Fragment getRecoverFragmentByTag(FragmentManager fm, String tag) {
        return fm.findFragmentByTag(tag);
    }

    public static Fragment getRecoverFragmentFromViewPager(FragmentManager fm, int viewId, long index) {
        // Example: viewId 10 and index 2 give "android:switcher:10:2", the tag
        // FragmentPagerAdapter gives its pages.
        String tag = "android:switcher:" + viewId + ":" + index;
        return getRecoverFragmentByTag(fm, tag);
    }

    /**
     * Returns null when both criteria are empty. A fragment matches when every key in arguments is
     * present in its own arguments with an equal toString value; extra keys on the fragment are
     * ignored. The class simple name is then compared if fragmentName is given, and the first
     * match in getFragments order is returned.
     */
    public static Fragment getRecoverFragmentByArguments(FragmentManager fm, String fragmentName, Bundle arguments) {
        if (TextUtils.isEmpty(fragmentName) && arguments == null) {
            return null;
        }
        if (fm == null) return null;
        for (int i = 0; i < fm.getFragments().size(); i++) {
            Fragment result = fm.getFragments().get(i);
            boolean same = true;
            if (arguments != null) {
                for (String key : arguments.keySet()) {
                    if (result.getArguments() == null || result.getArguments().get(key) == null
                            || !arguments.get(key).toString().equals(result.getArguments().get(key).toString())) {
                        same = false;
                    }
                }
            }
            if (!same) continue;

            if (TextUtils.isEmpty(fragmentName)) {
                return result;
            } else {
                if (result.getClass().getSimpleName().equals(fragmentName))
                    return result;
            }
        }
        return null;
    }
}
