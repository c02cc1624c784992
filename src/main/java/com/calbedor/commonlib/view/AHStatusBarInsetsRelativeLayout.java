/*
 * A RelativeLayout for use inside an Activity that handles window insets itself and adds bottom
 * padding when the soft keyboard covers part of a full-screen window. When attached, it enables
 * fitsSystemWindows and becomes its own insets listener. Insets are passed on with the user's left
 * and right padding added and the top inset removed. It also watches global layouts of the first
 * child of the activity's content frame. When the activity is full screen and the visible height
 * changes, it posts a check that estimates the keyboard height and pads the bottom by that amount.
 * The setPadding override, a tag-stored base bottom padding and an internal flag keep user padding
 * separate from keyboard padding.
 */
package com.calbedor.commonlib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.calbedor.commonlib.tools.AppBarThemeHelper;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.svideo.R;

public final class AHStatusBarInsetsRelativeLayout extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener, androidx.core.view.OnApplyWindowInsetsListener {

    /**
     * Taken from the constructor's context; each constructor casts it, so the view must be created
     * with an Activity context.
     */
    private Activity mActivity;

    /**
     * A layout resource id reused only as a unique view-tag key for the base bottom padding.
     */
    private final int BOTTOM_PADDING_KEY = R.layout.ahlib_common_brand_list_view;

    private int userSetPaddingLeft;

    private int userSetPaddingRight;

    /**
     * True only while onApplyWindowBottomPadding calls setPadding, so that call is not recorded as
     * user padding.
     */
    private boolean isSetPaddingFromInternal;

    private View mChildOfContent;

    /**
     * The last visible height that was acted on. It starts at 0, so the first full-screen layout
     * always posts a check.
     */
    private int usableHeightPrevious;

    /**
     * The orientation at attach time or at the last check; a change in it marks a rotation rather
     * than a keyboard.
     */
    private boolean isPortrait;

    public AHStatusBarInsetsRelativeLayout(Context context) {
        super(context);
        mActivity = (Activity) getContext();
    }

    public AHStatusBarInsetsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity) getContext();
    }

    public AHStatusBarInsetsRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (Activity) getContext();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.setFitsSystemWindows(true);
        ViewCompat.setOnApplyWindowInsetsListener(this, this);
        isPortrait = ScreenUtils.isPortrait(getContext());
        // The content frame's first child is looked up, and the listener added, only while
        // mChildOfContent is still null.
        if (mChildOfContent == null) {
            FrameLayout content = mActivity.findViewById(android.R.id.content);
            mChildOfContent = content.getChildAt(0);
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops layout callbacks from reaching this view after it leaves the window.
        if (mChildOfContent != null) {
            mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        if (insets == null) {
            // Null insets are returned as null without applying anything.
            return null;
        }

        LogUtils.d("AHStatusBarInsetsRelativeLayout " + "insets.getSystemWindowInsetBottom()=" + insets.getSystemWindowInsetBottom());
        // Rebuilt insets: left and right are the system inset plus user padding (for example 0 +
        // 16 = 16), the top is forced to 0 so no status-bar padding is applied, and the bottom is
        // kept. The default handler then applies these values.
        return ViewCompat.onApplyWindowInsets(
                v,
                insets.replaceSystemWindowInsets(
                        insets.getSystemWindowInsetLeft() + userSetPaddingLeft,//padding 和 sysinsets叠加
                        0,//不再消费上边
                        insets.getSystemWindowInsetRight() + userSetPaddingRight,
                        insets.getSystemWindowInsetBottom()
                )
        );
    }
    @Override
    public void onGlobalLayout() {
        if (AppBarThemeHelper.isFullScreen(mActivity)) {
            //Global layout will call very often. added this condition to prevent unneeded call.
            final int usableHeightNow = computeUsableHeight();
            if (usableHeightNow != usableHeightPrevious) {
                // Posting runs the check after the current layout pass. usableHeightNow is
                // captured at the moment the layout fired.
                post(new Runnable() {
                    @Override
                    public void run() {
                        //横竖屏切换时只更新方向，不调整padding
                        boolean mIsPortrait = ScreenUtils.isPortrait(getContext());
                        if (isPortrait != mIsPortrait) {
                            // On rotation only the orientation is stored. usableHeightPrevious is
                            // left unchanged, so the next layout with the same height posts again
                            // and is handled as a keyboard check.
                            isPortrait = mIsPortrait;
                        } else {
                            //根据 usableHeightNow 判断是否显示键盘，如果显示的话，在keyboard 上面会被层叠出键盘的高度；
                            int childHeight = mChildOfContent.getHeight();
                            //假设键盘的最小高度是当前视图的1/4;
                            if(childHeight - usableHeightNow>childHeight /4){
                                onApplyWindowBottomPadding(childHeight - usableHeightNow);
                            }else{
                                onApplyWindowBottomPadding( 0 );
                            }
                            usableHeightPrevious = usableHeightNow;
                        }

                    }
                });
            }
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        // The visible display frame leaves out the part of the window covered by the keyboard, so
        // its height shrinks while the keyboard is open.
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private void onApplyWindowBottomPadding(int bottomPadding) {
        LogUtils.d("AHStatusBarInsetsRelativeLayout " + "bottomPadding="+bottomPadding);
        Integer bottomSpacing = (Integer) getTag(BOTTOM_PADDING_KEY);
        // The base bottom padding is captured the first time if no tag exists. Keyboard padding is
        // always added to this base, so repeated calls do not pile up: with a base of 20, an 800
        // gap gives 820 and closing the keyboard returns it to 20.
        if (bottomSpacing == null) {
            bottomSpacing = getPaddingBottom();
            setTag(BOTTOM_PADDING_KEY, bottomSpacing);
        }
        isSetPaddingFromInternal = true;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottomSpacing + bottomPadding);
        isSetPaddingFromInternal = false;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // For outside calls only, left and right are kept for the insets handler and the new
        // bottom becomes the base that keyboard padding is added to.
        if (!isSetPaddingFromInternal) {
            userSetPaddingLeft = left;
            userSetPaddingRight = right;
            setTag(BOTTOM_PADDING_KEY, getPaddingBottom());
        }
    }
}
