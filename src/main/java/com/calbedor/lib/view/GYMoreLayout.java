/*
 * Shows the load-more state as one centred 13 sp label with 14 dp vertical padding. The refresh
 * layout drives it: onStateChanged switches the label between the pulling, release and loading
 * texts, and onFinish shows success or failure. Once setNoMoreData(true) is called, both callbacks
 * leave the no-more text in place until setNoMoreData(false) restores the pulling text. The other
 * RefreshFooter callbacks do nothing.
 */
package com.calbedor.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * The "load more" footer of the app's refresh lists: one line of text telling the load state,
 * black or white as setTextMode says (true: black text on a light page).
 */
public class GYMoreLayout extends RelativeLayout implements RefreshFooter {
    public static final String FOOTER_PULLING = "上拉加载更多";
    public static final String FOOTER_RELEASE = "释放立即加载";
    public static final String FOOTER_LOADING = "正在加载...";
    public static final String FOOTER_FINISH = "加载完成";
    public static final String FOOTER_FAILED = "加载失败";
    public static final String FOOTER_NOTHING = "没有更多了";

    protected TextView mTitleText;
    private boolean mTextMode = true;
    /**
     * While true, state and finish callbacks do not touch the label.
     */
    private boolean mNoMoreData;

    public GYMoreLayout(Context context) {
        this(context, null);
    }

    public GYMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GYMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setText(FOOTER_PULLING);
        // 14 dp in pixels, truncated: at density 3 this is 42 px.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        mTitleText.setPadding(0, pad, 0, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mTitleText, lp);
        // Applies the black colour to the new label; the field default alone does not colour the
        // TextView.
        setTextMode(true);
    }

    public void setTextMode(boolean isBlack) {
        mTextMode = isBlack;
        mTitleText.setTextColor(isBlack ? Color.BLACK : Color.WHITE);
    }

    public boolean getTextMode() {
        return mTextMode;
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mTitleText.setText(noMoreData ? FOOTER_NOTHING : FOOTER_PULLING);
        // Returning true tells the refresh layout this footer handles the no-more state itself.
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        // Idle and pulling share one text, as do loading and its released phase. Any other state
        // leaves the label as it was.
        switch (newState) {
            case None:
            case PullUpToLoad:
                mTitleText.setText(FOOTER_PULLING);
                break;
            case ReleaseToLoad:
                mTitleText.setText(FOOTER_RELEASE);
                break;
            case Loading:
            case LoadReleased:
                mTitleText.setText(FOOTER_LOADING);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (!mNoMoreData) {
            // The result text stays until a later state change, such as a return to None, restores
            // the pulling text.
            mTitleText.setText(success ? FOOTER_FINISH : FOOTER_FAILED);
        }
        // Zero asks for no extra delay before the footer closes.
        return 0;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the footer along with the content.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
