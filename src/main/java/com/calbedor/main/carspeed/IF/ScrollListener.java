/*
 * Hides a floating view when a list scrolls toward its end and shows it again on scrolling back,
 * by sliding it along translationY. After the parent forwards the event, onScroll does its own
 * direction tracking from the first visible position and the first child's top, compared against
 * the system touch slop. The parent's onScrollUp and onScrollDown hooks are left empty. The
 * animatorIsStart flag stops a new animation from starting until the running one ends.
 */
package com.calbedor.main.carspeed.IF;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.util.LogUtil;

public class ScrollListener extends ListViewScrollDirectorListener {

    private Context mContext;
    private int touchSlop;
    private int firstItem;
    private View mFloatView;

    /**
     * 临时记录上次第一个可见的Item所在的列表位置
     */
    private int mLastFirstPostion = 0;
    /**
     * 临时记录上次第一个可见的Item Top距离
     */
    private int mLastFirstTop = 0;
    /**
     * 动画是否正在执行
     */
    private boolean animatorIsStart = false;
    /**
     * 浮动视图移动距离
     */
    private float defaultTranslationY = 500;

    public ScrollListener(Context context, View floadView) {
        mContext = context;
        // The system's scaled minimum drag distance in pixels, used as the dead zone for movement
        // within the same row.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFloatView = floadView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        firstItem = firstVisibleItem;
        // Nothing is tracked while the list has no child views, so mLastFirstPostion keeps its old
        // value until a child appears.
        if (view.getChildAt(0) != null) {
            int top = view.getChildAt(0).getTop();
            if (firstVisibleItem != mLastFirstPostion) {
                if (firstVisibleItem > mLastFirstPostion) {
                    LogUtil.v("qiao","==向下滑动===");
                    if (!animatorIsStart) {
                        publishBtnOutAnimation(mContext);
                    }
                } else {
                    LogUtil.v("hql","==向上滑动===");
                    if (!animatorIsStart) {
                        publishBtnInAnimation(mContext);
                    }
                }
                // After a row change the new top becomes the baseline for the next same-row
                // comparison.
                mLastFirstTop = top;
            } else {
                // Example with a touch slop of 16: a top moving from -20 to -40 changes by 20,
                // which is above 16 and downward, so the view is hidden. A move of 10 changes
                // nothing and keeps the old baseline, so small moves add up.
                if (Math.abs(top - mLastFirstTop) > touchSlop) {
                    if (top > mLastFirstTop) {
                        LogUtil.v("hql","==向上滑动===");
                        if (!animatorIsStart) {
                            publishBtnInAnimation(mContext);
                        }
                    } else if (top < mLastFirstTop) {
                        LogUtil.v("hql","==向下滑动===");
                        if (!animatorIsStart) {
                            publishBtnOutAnimation(mContext);
                        }
                    }
                    mLastFirstTop = top;
                }
            }
            mLastFirstPostion = firstVisibleItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScrollUp() {
    }

    @Override
    public void onScrollDown() {

    }

    /**
     * 隐藏动画
     */
    private void publishBtnOutAnimation(Context mContext) {
        // Hides only when the view is not GONE and some of it is on screen. The animation always
        // runs from 0 to defaultTranslationY over 300 ms.
        if (mFloatView != null && mFloatView.getVisibility() != View.GONE) {
            if (mFloatView != null && viewIsVisible(mContext, mFloatView)) {
                animatorIsStart = true;
                ObjectAnimator mHideHitAnimator = ObjectAnimator
                        .ofFloat(mFloatView, "translationY", 0f, defaultTranslationY);
                mHideHitAnimator.setDuration(300);
                mHideHitAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // Clearing the flag when the animation ends lets the next direction change
                        // start an animation.
                        animatorIsStart = false;
                    }
                });
                mHideHitAnimator.start();
            }
        }
    }

    /**
     * 显示动画
     */
    private void publishBtnInAnimation(Context mContext) {
        if (mFloatView != null && mFloatView.getVisibility() != View.GONE) {
            // Mirrors the hide: it runs only when no part of the view is visible and slides from
            // defaultTranslationY back to 0.
            if (mFloatView != null && !viewIsVisible(mContext, mFloatView)) {
                animatorIsStart = true;
                ObjectAnimator mShowHitAnimator = ObjectAnimator
                        .ofFloat(mFloatView, "translationY", defaultTranslationY, 0f);
                mShowHitAnimator.setDuration(300);
                mShowHitAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        animatorIsStart = false;
                    }
                });
                mShowHitAnimator.start();
            }
        }
    }

    /**
     * True when getLocalVisibleRect reports any part of the view inside its visible area; the call
     * overwrites the screen-sized rectangle passed in.
     */
    private boolean viewIsVisible(Context mContext, View mFloatView) {
        Rect rect = new Rect(0, 0, ScreenUtils.getScreenWidth(mContext),
                ScreenUtils.getScreenHeight(mContext));
        return mFloatView.getLocalVisibleRect(rect);
    }

    /**
     * The value is read when each animation starts, so a change applies from the next hide or
     * show.
     */
    public void setDefaultTranslationY(float y) {
        defaultTranslationY = y;
    }
}
