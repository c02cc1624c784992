/*
 * A vertical LinearLayout holding at most one AHTipView at a time: each addTipView call replaces
 * the old tip with a new one. List scroll, header drag and pull events are passed on to the tip
 * while listeners are allowed. In MARGIN mode the tip moves itself by a negative top margin. In
 * SCROLL_TO mode this container sits above its parent's content by a negative top margin, and the
 * tip is revealed and hidden by scrolling the parent. setHideType falls back to MARGIN unless this
 * view is already attached with margin layout params.
 */
package com.calbedor.message.widget.refresh.tipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.message.R;

public class RefreshableTopView extends LinearLayout {
    private Context mContext;
    private AHTipView mTipView;
    /**
     * Float.MIN_VALUE is the smallest positive float, so the first onScrollHeader counts as
     * downward only for a curY of zero or below.
     */
    private float mLastY = Float.MIN_VALUE;
    /**
     * Cleared by removeScrollListener and never set back. It gates the three event forwarders but
     * not hideTipView.
     */
    private boolean mIsAllowListener = true;    //是否允许使用Listener

    // 隐藏类型
    public enum HideType {
        MARGIN,
        SCROLL_TO
    }

    private HideType mHideType = HideType.MARGIN;

    public RefreshableTopView(Context context) {
        this(context, (AttributeSet) null);
    }

    public RefreshableTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 添加TipView
     */
     AHTipView addTipView() {
        // Any exception, such as a parent that is not a ViewGroup, is printed and the current
        // mTipView returned. That may be null if the failure came after the old tip was cleared.
        try {
            removeAllViews();
            // 清理上一个提醒view
            if (mTipView != null) {
                // Clearing the old tip stops its pending auto-hide and animators before it is
                // dropped; in SCROLL_TO mode the parent's scroll is reset as well.
                mTipView.clear();
                mTipView = null;

                if (mHideType == HideType.SCROLL_TO) {
                    ViewGroup viewGroup = (ViewGroup) getParent();
                    if (viewGroup != null) {
                        viewGroup.scrollTo(0, 0);
                    }
                }
            }

            // 初始化新的view
            mTipView = new AHTipView(mContext);
            // The slot is 36dp tall, while the tip measures itself to 32dp.
            final int tipHeight = ScreenUtils.dpToPxInt(mContext, 36);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tipHeight);
            llp.gravity = Gravity.CENTER; // 居中
            addView(mTipView, llp);

            if (mHideType == HideType.SCROLL_TO) {
                // Shifts the container up by the slot height so it starts out of view; the cast
                // relies on the margin params that setHideType checked.
                MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
                layoutParams.topMargin = -tipHeight;
                setLayoutParams(layoutParams);

                mTipView.setTipHideListener(new AHTipView.TipHideListener() {
                    @Override
                    public void onTipHide(int height, boolean remove) {
                        ViewGroup viewGroup = (ViewGroup) getParent();
                        if (viewGroup != null) {
                            // At density 2, tipHeight is 72px: a hide offset of 0 scrolls to -72,
                            // fully revealed; 40px gives -32; the final 80px gives 8, and remove
                            // then resets the scroll to 0.
                            viewGroup.scrollTo(0, height - tipHeight);

                            if (remove) {
                                viewGroup.scrollTo(0, 0);
                            }
                        }
                    }

                    @Override
                    public void onTipShow() {
                        ViewGroup viewGroup = (ViewGroup) getParent();
                        if (viewGroup != null) {
                            // Scrolls the parent so the whole slot is revealed, repeated on each
                            // show frame.
                            viewGroup.scrollTo(0, -tipHeight);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTipView;
    }

    /**
     * 划动内容列表后，将会调用此方法
     *
     * @param view
     * @param firstVisibleItem
     */
    public void onScroll(AbsListView view, int firstVisibleItem) {
        if (mTipView != null && mIsAllowListener) {
            mTipView.onScroll(view, firstVisibleItem);
        }
    }

    /**
     * 划动header后，将会调用此方法
     */
    public void onScrollHeader(float curY) {
        // Movement counts as downward when curY is below the previous value.
        boolean isDown = (curY < mLastY);
        mLastY = curY;
        if (mTipView != null && mIsAllowListener)
            mTipView.onPullHeader(isDown);
    }

    /**
     * 下拉刷新时,带走 TipView
     */
    public void onPullHeader() {
        if (mTipView != null && mIsAllowListener) {
            mTipView.hide();
        }
    }

    void hideTipView() {
        if (mTipView != null) {
            mTipView.hide();
        }
    }

    /**
     * 移除 scrollListener 回调
     */
    public void removeScrollListener() {
        mIsAllowListener = false;
    }

    public boolean isVisible() {
        // Any state other than HIDE counts as visible, including SHOWING and HIDING; style-1 tips
        // report HIDE as soon as their exit starts.
        return mTipView != null && mTipView.getState() != AHTipView.ViewState.STATE_HIDE;
    }

    public void setHideType(HideType hideType) {
        mHideType = hideType;
        // SCROLL_TO sticks only when the view has a parent and margin layout params; only then is
        // the background filled.
        if (hideType == HideType.SCROLL_TO) {
            ViewParent viewParent = getParent();
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (viewParent != null && layoutParams != null
                    && layoutParams instanceof MarginLayoutParams) {
                setBackgroundColor(getResources().getColor(R.color.meslib_ahlib_common_color09));
            } else {
                mHideType = HideType.MARGIN;
            }
        }
    }
}
