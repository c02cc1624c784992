/*
 * Integer IDs naming bindable variables; setVariable and change handlers compare against them,
 * with _all (0) meaning every property changed.
 */
package com.calbedor.svideo;

public class BR {
    public static final int _all = 0;

    public static final int click = 1;

    public static final int phoneinfo = 2;

    public static final int position = 3;

    public static final int user = 4;

    public static final int userInfo = 5;

    public static final int viewModel = 7;

    public static final int vm = 6;
}
