/*
 * Vertical container that holds the current tip view, replaces it on each addTipView call, and
 * forwards list scroll and header pull events to it. In MARGIN mode the tip slides itself away
 * while hiding. In SCROLL_TO mode the container is pulled up by the tip height, and the parent is
 * scrolled through the tip's TipHideListener to reveal and hide it. setHideType must be called
 * once the container is attached with margin layout params, or SCROLL_TO falls back to MARGIN.
 * removeScrollListener stops event forwarding, but hideTipView still works.
 */
package com.calbedor.microvideo.common.view.tipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.lib.R;

/**
 * 属于刷新容器的顶部部分
 * 实现了监听滚动事件，关于TipView的显隐通过TipView实现
 */
public class RefreshableTopView extends LinearLayout {
    private AHTipView mTipView;
    private Context mContext;
    /**
     * Last y passed to onScrollHeader; a smaller new y counts as pulling down.
     */
    private float mLastY = Float.MIN_VALUE;
    /**
     * Cleared by removeScrollListener; it gates only the three event-forwarding methods.
     */
    private boolean mIsAllowListener = true;
    private HideType mHideType = HideType.MARGIN;

    public enum HideType {
        MARGIN, SCROLL_TO
    }

    public RefreshableTopView(Context context) {
        this(context, null);
    }

    public RefreshableTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Any exception is printed and swallowed, and the current mTipView is returned, which is null
     * if the failure happens before the new view is assigned.
     */
    AHTipView addTipView() {
        try {
            removeAllViews();
            if (mTipView != null) {
                mTipView.clear();
                mTipView = null;
                if (mHideType == HideType.SCROLL_TO) {// 滚动隐藏方式下，复位父容器的滚动位置
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        parent.scrollTo(0, 0);
                    }
                }
            }
            mTipView = new AHTipView(mContext);
            // The tip is 36 dp tall, while the tip's own hide distance is a fixed 40 dp.
            int tipHeight = ScreenUtils.dpToPxInt(mContext, 36);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, tipHeight);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            addView(mTipView, params);

            if (mHideType == HideType.SCROLL_TO) {
                final int tipHeight1 = tipHeight;
                // Shifting the container up by the tip height keeps it above the parent's visible
                // top until the parent scrolls; the cast relies on setHideType having checked for
                // margin params.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                layoutParams.topMargin = -tipHeight1;
                setLayoutParams(layoutParams);

                mTipView.setTipHideListener(new AHTipView.TipHideListener() {
                    @Override
                    public void onTipHide(int distance, boolean isFinish) {
                        ViewGroup parent = (ViewGroup) getParent();
                        if (parent != null) {
                            // The distance runs from 0 to 40 dp, so the scroll goes from -36 dp,
                            // with the tip fully shown, to +4 dp; for example, a distance of 18 dp
                            // gives -18 dp. The last frame resets the scroll to 0.
                            parent.scrollTo(0, distance - tipHeight1);
                            if (isFinish) {
                                parent.scrollTo(0, 0);
                            }
                        }
                    }

                    @Override
                    public void onTipShow() {
                        ViewGroup parent = (ViewGroup) getParent();
                        if (parent != null) {
                            // Called on every show frame; scrolling by minus the tip height brings
                            // the shifted container into view.
                            parent.scrollTo(0, -tipHeight1);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTipView;
    }

    public void onScroll(AbsListView view, int firstVisibleItem) {
        if (mTipView != null && mIsAllowListener) {
            mTipView.onScroll(view, firstVisibleItem);
        }
    }

    public void onScrollHeader(float y) {
        boolean isPullDown = y < mLastY;
        mLastY = y;
        if (mTipView != null && mIsAllowListener) {
            mTipView.onPullHeader(isPullDown);
        }
    }

    public void onPullHeader() {
        if (mTipView != null && mIsAllowListener) {
            mTipView.hide();
        }
    }

    /**
     * 相对于上面的onPullHeader是直接拿到UI事件然后hide
     * 此方法提供外部主动调用，用于隐藏提示条
     */
    void hideTipView() {
        if (mTipView != null) {
            mTipView.hide();
        }
    }

    public void removeScrollListener() {
        mIsAllowListener = false;
    }

    /**
     * True while the tip is showing, shown or hiding.
     */
    public boolean isVisible() {
        return mTipView != null && mTipView.getState() != AHTipView.ViewState.STATE_HIDE;
    }

    public void setHideType(HideType hideType) {
        this.mHideType = hideType;
        if (hideType == HideType.SCROLL_TO) {
            ViewParent parent = getParent();
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // SCROLL_TO needs a parent to scroll and a top margin to set, so it is only kept when
            // the view is already attached with margin layout params.
            if (parent == null || layoutParams == null || !(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                mHideType = HideType.MARGIN;
            } else {
                setBackgroundColor(getResources().getColor(R.color.ahlib_common_color09));
            }
        }
    }
}
