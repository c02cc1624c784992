/*
 * A single-line text tip that animates in, stays for a set time, then animates out, tracking its
 * phase in a ViewState field that show and hide check. By default a width/alpha ValueAnimator
 * shows it, and a 40dp slide hides it. That slide is reported to a TipHideListener, or applied as
 * a negative top margin when there is none. After setStyle(1), AnimatorSet enter and exit
 * animations on alpha, scaleX and translationY take precedence. show acts only from STATE_HIDE and
 * hide only from STATE_SHOW; list scrolls or a downward header pull can hide the tip early. The
 * default hide ends by calling clear, which drops its animators, so a new instance is needed to
 * show it that way again.
 */
package com.calbedor.message.widget.refresh.tipview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.calbedor.abtest.AHABTesting;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.message.R;

public class AHTipView extends AppCompatTextView {
    /**
     * Show animation length in ms; the hide animation takes 300 ms, and DEFAULT_HEIGHT is the dp
     * height that onMeasure forces.
     */
    private static final long sShowAnimDuration = 200;
    private static final int DEFAULT_HEIGHT = 32;
    private static final long sHideAnimDuration = 300;
    /**
     * The constructor appends the current time, so log lines from different instances carry
     * different tags.
     */
    private String TAG = AHTipView.class.getSimpleName();
    private String version;
    private Context mContext;
    private ValueAnimator mShowAnim;
    private ValueAnimator mHideAnim;
    private TipHideListener mListener;
    /**
     * Display time in ms before the auto-hide. It defaults to 2000 and is replaced by every show
     * call; hideDelay substitutes 2000 when it is zero or negative.
     */
    private long duration;
    private AnimatorSet mEnterAnim;
    private AnimatorSet mExitAnim;
    /**
     * Top of the list's first child, recorded at the first onScroll whose top is non-zero.
     * Float.MAX_VALUE means nothing is recorded yet, and once set it is not updated again.
     */
    private float mLastTop = Float.MAX_VALUE;
    /**
     * Last non-empty message, kept so a layout pass is requested only when the text actually
     * changes.
     */
    private String mMessage;

    /**
     * Starting at STATE_HIDE is what lets the first show call through.
     */
    private ViewState mState = ViewState.STATE_HIDE;
    private Runnable mDelayRunnable;
    private int mAnimStyle = -1;

    public AHTipView(Context context) {
        this(context, null);
    }

    public AHTipView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AHTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TAG += System.currentTimeMillis();
        duration = 2000;
        mContext = context;
        initView();
    }

    private void initView() {
        // "A".equals also covers a null result: "A" gets a blue background, 16sp text and 20dp
        // side padding; any other value gets the drawable background, 14sp text and 16dp padding.
        version = AHABTesting.get().getTestVersionWithVariable("feature_refresh_tip_view_style");
        if (!"A".equals(version)) {
            setBackgroundResource(R.drawable.meslib_ahlib_tip_view_bg);
            setTextColor(mContext.getResources().getColor(R.color.meslib_ahlib_common_color09));
            setTextSize(14);
            int verticalPadding = ScreenUtils.dpToPxInt(mContext, 9);
            int horizontalPadding = ScreenUtils.dpToPxInt(mContext, 16);
            setPadding(horizontalPadding, 0, horizontalPadding, 0);
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setBackgroundColor(mContext.getResources().getColor(R.color.meslib_ahlib_common_snackbar_blue));
            setTextColor(mContext.getResources().getColor(R.color.meslib_ahlib_common_color09));
            setTextSize(16);
            int horizontalPadding = ScreenUtils.dpToPxInt(mContext, 20);
            setPadding(horizontalPadding, 0, horizontalPadding, 0);
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        this.setGravity(Gravity.CENTER);
        this.setSingleLine();
        this.setEllipsize(TextUtils.TruncateAt.END);
        // Starts hidden and GONE; the show paths make it visible.
        switchState(ViewState.STATE_HIDE);
        setVisibility(GONE);

        // The animators and the delayed runnable must exist before show or hide is called, since
        // both only act on non-null ones.
        initShowAnim();
        initHideAnim();
        initDelayRunnable();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width becomes the smaller of the width the parent allows and the text width plus side
        // padding, so short messages shrink to fit. For example, with 1080px available, 300px of
        // text and 48px padding each side, the result is 396px. Height is fixed at 32dp whatever
        // the spec says.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        String text = getText().toString();
        int textWidth = (int) getPaint().measureText(text);
        textWidth = textWidth + getPaddingLeft() + getPaddingRight();
        int desResult = Math.min(width, textWidth);
        setMeasuredDimension(desResult, ScreenUtils.dpToPxInt(mContext, DEFAULT_HEIGHT));
    }

    private void initShowAnim() {
        final float screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Runs from 0.9 to 1.0 over 200 ms, setting the width to that fraction of the screen width
        // on each frame; onMeasure still caps the result at the text width.
        mShowAnim = ValueAnimator.ofFloat(0.9f, 1.00f);
        mShowAnim.setDuration(sShowAnimDuration);
        mShowAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float width = screenWidth * value;
                AHTipView.this.setWidth((int) width);
                // Maps 0.9..1.0 onto 0..255: 0.9 gives 0, 0.95 gives 127 and 1.0 gives 255.
                int alpha = (int) ((value - 0.9f) * (255 * 10));
                AHTipView.this.getBackground().setAlpha(alpha);
                // The listener is called on every frame, not once per show.
                if (AHTipView.this.mListener != null) {
                    AHTipView.this.mListener.onTipShow();
                }

                setVisibility(View.VISIBLE);
                // The final frame delivers the end value 1.0, which moves the tip to STATE_SHOW
                // and schedules its auto-hide.
                if (value == 1.0f) {
                    switchState(ViewState.STATE_SHOW);
                    hideDelay(duration);
                }
            }
        });
    }


    private void initHideAnim() {
        // Runs from 0 to 1 over 300 ms, and height is that fraction of 40dp; for example, 0.5 at
        // density 2 gives 40px.
        mHideAnim = ValueAnimator.ofFloat(0f, 1.0f);
        mHideAnim.setDuration(sHideAnimDuration);
        mHideAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float value = (float) animation.getAnimatedValue();
                float height = getViewHeight() * value;

                // With a listener, the offset is handed over, and remove is true only on the last
                // frame. Without one, the tip pulls itself up by a negative top margin, which
                // works only for LinearLayout or FrameLayout params.
                if (mListener != null) {
                    boolean remove = 1.0f == value;
                    mListener.onTipHide((int) height, remove);
                } else {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) layoutParams).topMargin = (int) (-height);
                    } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) layoutParams).topMargin = (int) (-height);
                    }
                    setLayoutParams(layoutParams);
                }
                // On the last frame the state becomes HIDE and clear drops the animators, the
                // runnable and the listener.
                if (1.0f == value) {
                    switchState(ViewState.STATE_HIDE);
                    clear();
                }
            }
        });
    }

    private void initDelayRunnable() {
        mDelayRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips tips that are already hiding or hidden; hide itself also requires
                // STATE_SHOW.
                if (AHTipView.this.mState != ViewState.STATE_HIDING &&
                        AHTipView.this.mState != ViewState.STATE_HIDE) {
                    AHTipView.this.hide();
                }
            }
        };
    }

    /**
     * Only style 1 builds the animator sets; any other value is just recorded and the default
     * animators stay in use. Both sets are always built together, which show relies on when it
     * checks mExitAnim.
     */
    void setStyle(int style) {
        mAnimStyle = style;
        if (style == 1) {
            // Enter fades in to 0.9 alpha while scaling horizontally from half width, over 200 ms.
            final ObjectAnimator enterAlpha = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 0.90f);
            ObjectAnimator enterScale = ObjectAnimator.ofFloat(this, "scaleX", 0.5f, 1.0f);
            mEnterAnim = new AnimatorSet();
            mEnterAnim.playTogether(enterAlpha, enterScale);
            mEnterAnim.setDuration(200);

            final ObjectAnimator exitAlpha = ObjectAnimator.ofFloat(this, "alpha", 0.9f, 0.0f);
            // Exit fades out and lifts the tip 30px over 300 ms.
            ObjectAnimator exitTransition = ObjectAnimator.ofFloat(this, "TranslationY", 0.0f, -30.0f);

            mExitAnim = new AnimatorSet();
            mExitAnim.playTogether(exitAlpha, exitTransition);
            mExitAnim.setDuration(300);
            mExitAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Puts translationY back to 0 after the exit, so the next enter starts in
                    // place rather than 30px up.
                    ObjectAnimator reversedTransition = ObjectAnimator.ofFloat(AHTipView.this,
                            "TranslationY", 0.0f);
                    reversedTransition.setDuration(10);
                    reversedTransition.start();
                }
            });
        }
    }

    /**
     * Reuses the current duration, either the 2000 ms default or the one from the previous call.
     */
    void show(String msg) {
        show(msg, duration);
    }

    void show(String msg, long showDuration) {
        // Calls made in any state other than STATE_HIDE are dropped entirely, including the new
        // text.
        if (this.mState != ViewState.STATE_HIDE) {
            return;
        }

        // Empty text is still set, but only a non-empty, changed message triggers a layout pass,
        // which onMeasure needs because it sizes the tip from the text.
        this.setText(msg);

        if (!TextUtils.isEmpty(msg)) {
            if (!msg.equals(mMessage)) {
                mMessage = msg;
                requestLayout();
            }
        }

        // Only the default path uses this for an auto-hide; the style-1 path schedules none, so
        // that tip stays until hide is called.
        this.duration = showDuration;
        if (this.mEnterAnim != null) {
            setVisibility(VISIBLE);
            // The style-1 path goes straight to STATE_SHOW and cancels any running enter or exit,
            // so the two sets don't animate alpha at once.
            switchState(ViewState.STATE_SHOW);
            if (mEnterAnim.isRunning())
                mEnterAnim.cancel();
            if (mExitAnim.isRunning())
                mExitAnim.cancel();
            this.mEnterAnim.start();
        } else if (this.mShowAnim != null) {
            // The default path marks SHOWING; the show animator's last frame moves it to SHOW.
            switchState(ViewState.STATE_SHOWING);
            this.mShowAnim.start();
        }
    }

    void hide() {
        // A tip that is still SHOWING or HIDING ignores hide.
        if (this.mState != ViewState.STATE_SHOW) {
            return;
        }

        if (this.mExitAnim != null) {
            // The style-1 path sets HIDE at once, so show is accepted again while the exit runs;
            // show then cancels that exit.
            switchState(ViewState.STATE_HIDE);
            this.mExitAnim.start();
        } else if (this.mHideAnim != null) {
            switchState(ViewState.STATE_HIDING);
            this.mHideAnim.start();
        }
    }

    private void hideDelay(long duration) {
        // For example, a duration of 0 or -1 becomes 2000 ms.
        if (duration <= 0) {
            duration = 2000;
        }

        // After clear the runnable is null, so nothing is posted.
        if (this.mDelayRunnable != null) {
            postDelayed(this.mDelayRunnable, duration);
        }
    }

    /**
     * 划动内容列表后，将会调用此方法
     *
     * @param view
     * @param firstVisibleItem
     */
    void onScroll(AbsListView view, int firstVisibleItem) {
        // Only the first child's top is used. The tip hides once that top is more than 5px above
        // the recorded one, for example -10 recorded and -20 now gives a difference of 10.
        View itemView = view.getChildAt(0);

        if (itemView != null) {
            float top = itemView.getTop();
            // A top of exactly 0 returns before recording, so an unscrolled list neither sets the
            // baseline nor hides the tip.
            if (top == 0) {
                return;
            }

            if (mLastTop == Float.MAX_VALUE) {
                mLastTop = top;
            }

            if (mLastTop - top > 5) {
                // 隐藏
                hide();
                return;
            }
        }
    }

    /**
     * 划动header后，将会调用此方法
     *
     * @param isDown
     */
    void onPullHeader(boolean isDown) {
        // Only downward movement hides the tip; upward movement is ignored.
        if (isDown) {
            hide();
        }
    }

    void clear() {
        // Each step checks for null, so a second call does nothing more. After clear, the default
        // show and hide paths do nothing, and no pending auto-hide fires.
        if (this.mShowAnim != null) {
            this.mShowAnim.cancel();
            this.mShowAnim = null;
        }

        if (this.mHideAnim != null) {
            this.mHideAnim.cancel();
            this.mHideAnim = null;
        }

        if (mDelayRunnable != null) {
            removeCallbacks(mDelayRunnable);
            mDelayRunnable = null;
        }

        mListener = null;
    }

    private void switchState(final ViewState state) {
        mState = state;
        // Logs every transition at error level under the per-instance tag.
        Log.e(TAG, state.name());
    }

    private int getViewHeight() {
        // The hide distance is fixed at 40dp, separate from the 32dp height in onMeasure.
        return ScreenUtils.dpToPxInt(mContext, 40);
    }

    ViewState getState() {
        return this.mState;
    }

    public void setTipHideListener(TipHideListener mListener) {
        this.mListener = mListener;
    }

    /**
     * SHOWING and HIDING are used only by the default animators; the style-1 path moves directly
     * between SHOW and HIDE.
     */
    enum ViewState {
        STATE_SHOWING,
        STATE_SHOW,
        STATE_HIDING,
        STATE_HIDE
    }

    /**
     * onTipHide receives the current hide offset in pixels, growing from 0 to 40dp; onTipShow is
     * called on every frame of the default show animation.
     */
    public interface TipHideListener {
        void onTipHide(int height, boolean remove);

        void onTipShow();
    }
}
