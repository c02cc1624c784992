/*
 * Null-safe emptiness checks for collections, maps and arrays, where null counts the same as
 * empty.
 */
package com.calbedor.framework.tools;

import java.util.Collection;
import java.util.Map;

/** Null-safe emptiness checks of the plugin framework. */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
