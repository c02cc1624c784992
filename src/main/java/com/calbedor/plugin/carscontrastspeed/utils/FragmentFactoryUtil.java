/*
 * Helpers that produce or find fragments. createPluginFragment takes the part of a link before "?"
 * as the fragment name, asks createFragment for an instance, and gives a BaseFragment the
 * arguments from getNativeFragmentArgs. getNativeFragmentArgs copies every query parameter into a
 * Bundle as a string. The recover methods look up an existing fragment in a FragmentManager three
 * ways: by tag, by the tag a ViewPager adapter assigns, or by matching arguments and simple class
 * name.
 */
package com.calbedor.plugin.carscontrastspeed.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calbedor.mainlib.common.view.BaseFragment;

import java.util.Iterator;
import java.util.Set;

public class FragmentFactoryUtil {

    public static Fragment createPluginFragment(Activity context, String linkUrl) {
        String fragmentName = "";
        if (!TextUtils.isEmpty(linkUrl)) {
            // split takes a regex, so "?" must be escaped; "a/b?x=1" gives "a/b".
            String[] strs = linkUrl.split("\\?");
            fragmentName = strs[0];
        }
        Fragment fragment = createFragment(context, fragmentName, null);
        if (fragment != null && fragment instanceof BaseFragment) {
            // Errors while parsing arguments are caught here, so the fragment is still returned,
            // only without arguments.
            try {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.setArguments(getNativeFragmentArgs(linkUrl));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    public static Bundle getNativeFragmentArgs(String linkUrl) throws Exception {
     final Bundle bundle = new Bundle();
     if (TextUtils.isEmpty(linkUrl)) {
      return bundle;
     }
     // Uri.parse accepts almost any string. getQueryParameterNames throws
     // UnsupportedOperationException for an opaque URI such as "mailto:x", and that propagates out
     // of this method.
     Uri uri = Uri.parse(linkUrl);
     if (uri == null) {
      return bundle;
     }
     Set<String> keySet = uri.getQueryParameterNames();
     if (keySet == null || keySet.size() <= 0) {
      return bundle;
     }

     for (String key : keySet) {
          // Values are stored as decoded strings. A key repeated in the query keeps its first
          // value, so "?id=1&id=2" yields id "1".
          bundle.putString(key, uri.getQueryParameter(key));
      }
     return bundle;
    }


    public static Fragment getRecoverFragmentByTag(FragmentManager fm, String tag) {
        return fm.findFragmentByTag(tag);
    }

    public static Fragment getRecoverFragmentFromViewPager(FragmentManager fm, int viewId, long id) {
        // Rebuilds the tag FragmentPagerAdapter gives its items: "android:switcher:", then the
        // ViewPager id, then the item id. A fragment restored after recreation can then be found
        // again.
        String tag = "android:switcher:" + viewId + ":" + id;
        return getRecoverFragmentByTag(fm, tag);
    }


    public static Fragment getRecoverFragmentByArguments(FragmentManager fragmentManager, String fragmentClassName, Bundle args) {
        try {
            // With neither a class name nor arguments there is nothing to match on, so no search
            // runs.
            if (TextUtils.isEmpty(fragmentClassName) && null == args) {
                return null;
            }
            if (fragmentManager == null) {
                return null;
            }
            Fragment result = null;
            boolean isSame = false;
            for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                Fragment fragment = fragmentManager.getFragments().get(i);
                // A fragment matches when, for every key in args, its own arguments hold a
                // non-null value with the same toString. Extra keys in the fragment's arguments
                // are ignored, and null args match every fragment.
                isSame = true;
                if (null != args) {
                    Iterator<String> it = args.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        if (null != fragment.getArguments() && null != fragment.getArguments().get(key)) {
                            // Comparing by toString lets values of different types match, for
                            // example Integer 5 and String "5".
                            if (!args.get(key).toString().equals(fragment.getArguments().get(key).toString())) {
                                isSame = false;
                            }
                        } else {
                            isSame = false;
                        }
                    }
                }
                if (isSame) {
                    // The first match in getFragments order wins. A given class name is compared
                    // with getSimpleName, so same-named classes in different packages are not told
                    // apart.
                    if (TextUtils.isEmpty(fragmentClassName)) {
                        result = fragment;
                        break;
                    } else {
                        String className = fragment.getClass().getSimpleName();
                        if (className.equals(fragmentClassName)) {
                            result = fragment;
                            break;
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {
            // Any exception during the search makes the method return null.
            e.printStackTrace();
        }
        return null;
    }

    public static Fragment createFragment(Activity context, String strUrl, Bundle data) {
        return null;
    }
}
