/*
 * Contract for nested-scrolling children: AHNestedScrollGrandPa starts nested scrolls only for
 * targets implementing it.
 */
package com.calbedor.message.widget.refresh;

import android.view.MotionEvent;

import androidx.core.view.NestedScrollingChild;

public interface AHNestedScrollingChild extends NestedScrollingChild {

    void disableNestedScroll(boolean disableScroll);

    boolean superDispatchTouchEvent(MotionEvent ev);

    void setInterceptTouchEvent(boolean needIntercept);
}
