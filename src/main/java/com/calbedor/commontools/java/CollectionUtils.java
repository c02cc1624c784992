/*
 * Null-safe emptiness tests: each overload treats a null reference like an empty collection, map
 * or array, so callers need no separate null check.
 */
package com.calbedor.commontools.java;

import java.util.Collection;
import java.util.Map;

/** Null-or-empty checks for collections, maps and arrays. */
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
