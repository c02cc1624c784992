package com.calmeria.architecture.utils;

/**
 *
 * DESC 页面动画样式
 */
public class AnimationStyle {

    /**
     * 左右切换的默认动画
     * 待切换的页面从右侧进入，旧页面推出。
     * */
    public final static int LEFT_RIGHT_DEFAULT_STYLE = 17;

    /**
     * 底部弹出的默认动画
     * 待切换的页面从底部进入，旧页面推出。
     * */
    public final static int BOTTOM_TOP_DEFAULT_STYLE = 1;
}
