/*
 * HorizontalScrollView that reports touches to a shared callback and forwards its scroll changes
 * to the callback only while it is the view marked as touched. Several of these views can share
 * one callback that keeps them scrolled together, and scrolls caused in the views that were not
 * touched do not reach the callback.
 */
package com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ARAHScrollView extends HorizontalScrollView {
    /**
     * Optional. Without it the view behaves as a plain HorizontalScrollView.
     */
    private AHScrollViewCallBack ahScrollViewCallBack;

    public ARAHScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public ARAHScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ARAHScrollView(final Context context) {
        super(context);
    }

    public void setAhScrollViewCallBack(final AHScrollViewCallBack ahScrollViewCallBack) {
        this.ahScrollViewCallBack = ahScrollViewCallBack;
    }

    public boolean onTouchEvent(final MotionEvent ev) {
        if (ahScrollViewCallBack != null) {
            // The view marks itself as touched before the default handling, so the scroll that
            // follows from this gesture is credited to it.
            ahScrollViewCallBack.setTouchEventView(this);
        }
        return super.onTouchEvent(ev);
    }

    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        // Compares by reference against the callback's touched view. The touched view reports to
        // the callback instead of calling super, so the default scroll-change handling is skipped
        // for it.
        if (ahScrollViewCallBack != null && ahScrollViewCallBack.getTouchView() == this) {
            ahScrollViewCallBack.onAHScrollViewScrollChanged(l, t, oldl, oldt);
        } else {
            // Views that were not touched, or that have no callback, take only the default
            // handling.
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * view(this)的水平滚动监听事件回调 主要作用是减少onscrollchange事件的触发
     */
    public interface AHScrollViewCallBack {
        void setTouchEventView(HorizontalScrollView v);//onTouchevent时，赋值给activity中的scrollViewParent

        View getTouchView();//获取activity中的scrollViewParent，赋值给该view内，判断当前是否该view是当前操作的view

        void onAHScrollViewScrollChanged(int l, int t, int oldl, int oldt); // 当前view的onscrollchange事件调用

        void addHViews(ARAHScrollView hView);//上层view添加的子view，主要用来同步滑动

    }

}
