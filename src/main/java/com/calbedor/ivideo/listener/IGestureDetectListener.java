package com.calbedor.ivideo.listener;

import android.view.MotionEvent;

/**
 * 手势监听
 */
public interface IGestureDetectListener {
    /**
     * 单击
     */
    void onSingleTouch(MotionEvent motionEvent);

    /**
     * 双击
     */
    void onDoubleTouch(MotionEvent motionEvent);

    /**
     * 长按
     */
    void onLongPress(MotionEvent motionEvent);
}
