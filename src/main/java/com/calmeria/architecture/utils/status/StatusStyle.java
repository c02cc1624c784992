/*
 * Integer codes 1 to 5 naming status bar display styles.
 */
package com.calmeria.architecture.utils.status;

/**
 * Holds no state; members are static final int constants read directly by callers.
 */
public class StatusStyle {

    /**
     * 沉浸式状态栏 文字为light
     * */
    public static final int FULL_SCREEN_DONT_USE_STATUS = 1;

    /**
     * 沉浸式状态栏 文字为dark
     * */
    public static final int FULL_SCREEN_USE_STATUS = 2;

    /**
     * 透明状态栏 文字为dark
     * */
    public static final int TRUANSLUCENT_STATUS_BAR = 3;

    /**
     * 状态栏预留颜色
     * */
    public static final int COLOR_STATUS_BAR = 4;

    /**
     * 使用外界画的一条细线
     * */
    public static final int TRUANSLUCENT_STATUS_NOHEIGHT_BAR = 5;

}
