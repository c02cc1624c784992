package com.calbedor.abtest.utils;

/** Joins the parts' string forms. */
public class StringUtils {
    /**
     * Each part goes through StringBuilder.append, so a null part becomes "null" and a null array
     * gives "". For example, strCat("v", 2, null) gives "v2null".
     */
    public static String strCat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object p : parts) {
                sb.append(p);
            }
        }
        return sb.toString();
    }
}
