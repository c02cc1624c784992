/*
 * Holds a status bar color and a light-mode flag, fixed at construction and read through getters.
 */
package com.calmeria.architecture.utils.status;

public class StatusBarStyleBean {

    /**
     * 状态栏的颜色
     */
    private int color;

    /**
     * 状态栏颜色模式
     * true 黑色 false 白色
     */
    private boolean isLightMode;

    public StatusBarStyleBean(int color, boolean isLightMode) {
        this.color = color;
        this.isLightMode = isLightMode;
    }

    /**
     * The color defaults to 0 when only the mode is given.
     */
    public StatusBarStyleBean(boolean isLightMode) {
        this.color = 0;
        this.isLightMode = isLightMode;
    }

    public int getColor() {
        return color;
    }

    public boolean getIsLightMode() {
        return isLightMode;
    }
}
