/*
 * Tells whether two lists differ, treating null and empty lists as equal. Otherwise it compares
 * their string forms after ordering both by element hashCode, which changes the order of the
 * caller's lists.
 */
package com.calbedor.svideo.utils;

import android.os.Build;

import com.calbedor.lib.util.EmptyUtil;

import java.util.Comparator;
import java.util.List;

public class ListHelper {
    public static <T> Boolean checkDifferent(List<T> list1, final List<T> list2) {

        if (EmptyUtil.isEmpty(list1) && EmptyUtil.isEmpty(list2)) {
            return false;
        }

        if (EmptyUtil.isEmpty(list1) || EmptyUtil.isEmpty(list2)) {
            return true;
        }

        // The sort happens only on API 24 and above; on older devices the lists are compared in
        // their given order.
        if (Build.VERSION.SDK_INT >= 24) {
            list1.sort(Comparator.comparing(T::hashCode));
        }

        if (Build.VERSION.SDK_INT >= 24) {
            list2.sort(Comparator.comparing(T::hashCode));
        }

        return !list1.toString().equals(list2.toString());
    }
}
