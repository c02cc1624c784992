package com.calbedor.ivideo.listener;

/**
 * dispatchTouchEvent 横向滑动监听，只监听单页左右切换
 */
public interface OnImmersiveHorizontalTouchListener {
    /**
     * 向左滑动
     */
    void onLeftMove();

    /**
     * 向右滑动
     */
    void onRightMove();
}
