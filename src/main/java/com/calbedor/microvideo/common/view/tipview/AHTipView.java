/*
 * Shows a one-line tip bar with a two-step animation and hides it later. show starts a 200 ms
 * animator that widens the bar from 90% to 100% of the screen width while fading its background
 * in. The last frame of that animator sets STATE_SHOW and posts a runnable on the Handler that
 * calls hide after the given duration. hide runs a 300 ms animator that either reports a growing
 * distance to a TipHideListener or pulls the view up with a negative top margin, and its last
 * frame sets STATE_HIDE and calls clear. Scroll and pull callbacks from the container also call
 * hide, which only acts in STATE_SHOW.
 */
package com.calbedor.microvideo.common.view.tipview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.lib.R;

/**
 * Tip
 * 逻辑在AHTipView中实现
 * 关于动画的参数，用ValueAnimator实现
 */
public class AHTipView extends AppCompatTextView {
    /**
     * The constructor appends the construction time so that log lines from separate instances can
     * be told apart.
     */
    private String TAG = AHTipView.class.getSimpleName();
    // 显示动画时长，单位毫秒
    private static final long sShowAnimDuration = 200L;
    // 隐藏动画时长，单位毫秒
    private static final long sHideAnimDuration = 300L;

    private Context mContext;
    // 提示框有哪些状态(显示中/隐藏中/已显示/已隐藏)
    enum ViewState {
        STATE_SHOWING, STATE_SHOW, STATE_HIDING, STATE_HIDE
    }

    /**
     * Moves HIDE to SHOWING in show, to SHOW on the last show frame, to HIDING in hide and back to
     * HIDE on the last hide frame; show only starts from HIDE and hide only from SHOW, so calls in
     * other states are ignored.
     */
    private ViewState mState = ViewState.STATE_HIDE;
    private ValueAnimator mShowAnim;
    private ValueAnimator mHideAnim;
    private Runnable mDelayRunnable;
    /**
     * Created on the constructing thread, so it uses that thread's looper and the delayed hide
     * runs there.
     */
    private final Handler mHandler = new Handler();

    /**
     * Milliseconds the tip stays fully shown before the delayed hide; each show call sets it, and
     * zero or a negative value falls back to 2000 in hideDelay.
     */
    private long duration = 2000L;
    /**
     * First non-zero top of the list's first child seen by onScroll; Float.MAX_VALUE means none
     * has been recorded yet.
     */
    private float mLastTop = Float.MAX_VALUE;
    private TipHideListener mListener;

    public AHTipView(Context context) {
        this(context, null);
    }

    public AHTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TAG = TAG + System.currentTimeMillis();

        mContext = context;

        if (context != null) {
            initView();
        }
    }

    private void initView() {
        setBackgroundColor(mContext.getResources().getColor(R.color.ahlib_common_snackbar_blue));
        setTextColor(mContext.getResources().getColor(R.color.ahlib_common_color09));
        setTextSize(16);
        int margin = ScreenUtils.dpToPxInt(mContext, 10);
        setPadding(margin, 0, margin, 0);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);

        // Starts hidden and GONE; the first frame of the show animation makes it visible.
        switchState(ViewState.STATE_HIDE);
        setVisibility(GONE);

        initShowAnim();
        initHideAnim();
        initDelayRunnable();
    }

    /**
     * 初始化需要显示的动画，实现如下
     * 1. mWidth逐渐递增至全屏宽度
     * 2. alpha逐渐递增至255
     * 3. 延时隐藏
     * 4. 设置AHTipView状态
     */
    private void initShowAnim() {
        final float screenWidth = ScreenUtils.getScreenWidth(mContext);
        mShowAnim = ValueAnimator.ofFloat(0.9f, 1.0f);
        mShowAnim.setDuration(sShowAnimDuration);
        mShowAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float mWidth = screenWidth * value;

                setWidth((int) mWidth);
                // Alpha follows the same span as the width: value 0.9 gives 0, 0.95 gives 127 and
                // 1.0 gives 255.
                getBackground().setAlpha((int) ((value - 0.9f) * 2550));
                // The listener is notified on every frame of the show animation, not once.
                if (AHTipView.this.mListener != null) {
                    mListener.onTipShow();
                }
                setVisibility(VISIBLE);

                // Only the frame whose value equals the end value completes the show, so the
                // delayed hide counts from the end of the animation.
                if (value == 1.0f) {// 显示透明度至255后延时隐藏
                    switchState(ViewState.STATE_SHOW);
                    hideDelay(duration);
                }
            }
        });
    }

    private void initHideAnim() {
        mHideAnim = ValueAnimator.ofFloat(0, 1.0f);
        mHideAnim.setDuration(sHideAnimDuration);
        mHideAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The distance grows from 0 to the fixed 40 dp of getViewHeight, whatever the
                // view's measured height is; for example, value 0.5 gives 20 dp in pixels.
                float top = value * getViewHeight();
                if (AHTipView.this.mListener != null) {
                    mListener.onTipHide((int) top, value == 1.0f);
                } else {
                    // Without a listener the view slides itself up by a negative top margin; this
                    // cast needs the parent to be a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                    layoutParams.topMargin = (int) -top;
                    setLayoutParams(layoutParams);
                }

                if (value == 1.0f) {
                    switchState(ViewState.STATE_HIDE);
                    // clear drops both animators, the runnable and the listener, so this instance
                    // cannot be shown again and a new tip needs a new view.
                    clear();
                }
            }
        });
    }

    private void initDelayRunnable() {
        mDelayRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips the call when the tip is already leaving or gone; hide checks the state
                // again and also ignores STATE_SHOWING.
                if (mState == ViewState.STATE_HIDING || mState == ViewState.STATE_HIDE) {
                    return;
                }
                hide();
            }
        };
    }

    /**
     * 显示提示条信息
     */
    void show(String tipText, long showDuration) {
        // A show request while showing, shown or hiding is dropped rather than restarting the
        // animation.
        if (mState != ViewState.STATE_HIDE) {
            return;
        }
        setText(tipText);
        this.duration = showDuration;
        // After clear the animator is null, so only the text and duration change and the state
        // stays STATE_HIDE.
        if (null != mShowAnim) {
            switchState(ViewState.STATE_SHOWING);
            mShowAnim.start();
        }
    }

    /**
     * 隐藏提示条
     */
    void hide() {
        if (mState != ViewState.STATE_SHOW) {
            return;
        }
        if (null != mHideAnim) {
            switchState(ViewState.STATE_HIDING);
            mHideAnim.start();
        }
    }

    private void hideDelay(long duration) {
        if (duration <= 0) {
            duration = 2000;
        }
        if (null != mDelayRunnable) {
            mHandler.postDelayed(mDelayRunnable, duration);
        }
    }

    void onScroll(AbsListView view, int firstVisibleItem) {
        View firstChild = view.getChildAt(0);
        if (firstChild == null) {
            return;
        }
        float top = firstChild.getTop();
        if (top == 0) {// 滚到顶部了，没有顶部提示了
            return;
        }

        // Only the first non-zero top is recorded; every later call compares against that same
        // value.
        if (mLastTop == Float.MAX_VALUE) {
            mLastTop = top;
        }

        // Hides once the first child has moved more than 5 px above the recorded top; for example,
        // a recorded top of -10 and a current top of -16 give 6.
        if (mLastTop - top > 5) {// 防抖
            this.hide();
        }
    }

    void onPullHeader(boolean isPullDown) {
        // 下拉刷新出现，将关闭消失
        if (isPullDown) {
            hide();
        }
    }

    /**
     * Runs when the hide animation ends and when RefreshableTopView replaces the tip; removing the
     * pending runnable stops a later hide from firing on a discarded view.
     */
    void clear() {
        if (mShowAnim != null) {
            mShowAnim.cancel();
            mShowAnim = null;
        }
        if (mHideAnim != null) {
            mHideAnim.cancel();
            mHideAnim = null;
        }
        if (null != mDelayRunnable) {
            mHandler.removeCallbacks(mDelayRunnable);
            mDelayRunnable = null;
        }
        mListener = null;
    }

    private void switchState(ViewState state) {
        this.mState = state;
        Log.e(TAG, state.name());
    }

    ViewState getState() {
        return mState;
    }

    private int getViewHeight() {
        return ScreenUtils.dpToPxInt(mContext, 40);
    }

    public void setTipHideListener(TipHideListener listener) {
        this.mListener = listener;
    }

    /**
     * onTipShow is called on every show frame, and onTipHide on every hide frame with the distance
     * in pixels and isFinish true on the last frame; while a listener is set, the view does not
     * move itself when hiding.
     */
    public interface TipHideListener {
        void onTipShow();
        void onTipHide(int distance, boolean isFinish);
    }
}
