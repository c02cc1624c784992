/*
 * Holds the int codes that choose how an activity animates when it opens or closes. The values are
 * not contiguous, so compare against the named constants.
 */
package com.calbedor.mainlib.core;

/**
 * Description： 控制Activity打开/关闭动画的类
 */
public class ActivityAnimationStyle {
    public static final int NONE = 0;
    public static final int BOTTOM_TOP_DEFAULT_STYLE = 1;//默认是底部 activity 进出
    public static final int LEFT_RIGHT_DEFAULT_STYLE = 17;//左右平移
    public static final int FADE_OUT_DEFAULT_STYLE = 18;//只有退出的淡出效果，进入是默认
    public static final int TRANSLATION_IN_LEFT_RIGHT = 19;//左右平移效果也带转场
    public static final int FADE_IN_FADE_OUT_STYLE = 21;//渐变出现渐变消失
}
