package com.calbedor.commonlib.tools;

import java.util.Collection;

/** List checks of the common lib. */
public class ListUtils {

    /** Whether the list is null or holds nothing. */
    public static boolean equalsNull(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
