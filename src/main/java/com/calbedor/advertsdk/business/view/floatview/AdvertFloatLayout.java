/*
 * A floating advert: an image icon with a close button and an optional 广告 label, which shifts 60%
 * of its own width to the right when hidden. setAdvertData loads the image, shows the close button
 * (and the label if enabled), slides the layout fully in and queues a TRANSLATE_VIEW message on
 * the main looper. Three seconds later that message slides it back out and marks it hidden. A
 * touch on the icon while hidden slides it in again and queues the next hide. isAnimationStart,
 * set by the animator callbacks, makes touches during a slide be swallowed.
 */
package com.calbedor.advertsdk.business.view.floatview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.calbedor.advertsdk.R;
import com.calbedor.advertsdk.business.view.interfaces.OnAdvertCloseListener;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.universalimageloader.IImageLoadingListener;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

import java.lang.ref.WeakReference;

/**
 * 悬浮窗广告位
 */

public class AdvertFloatLayout extends FrameLayout implements View.OnClickListener,
        Animator.AnimatorListener, View.OnTouchListener {

    /**
     * Holds the layout only weakly, so a queued delayed message does not keep a discarded layout
     * alive. Messages that arrive after it is collected are dropped.
     */
    private static class TaskHandler extends Handler {

        private final WeakReference<AdvertFloatLayout> clientRef;

        TaskHandler(final AdvertFloatLayout client, final Looper looper) {
            super(looper);
            this.clientRef = new WeakReference<AdvertFloatLayout>(client);
        }

        @Override
        public void handleMessage(final Message msg) {
            final AdvertFloatLayout client = this.clientRef.get();
            if (null != client) {
                client.handleMessage(msg);
            }
        }
    }

    /**
     * Icon size in dp; createFrame converts it to pixels.
     */
    private final int ICON_DEFULT_W = 90;
    private final int ICON_DEFULT_H = 70;

    public static final int ID_STATIC_IMAGE = 2114256912;

    /**
     * Fraction of the layout's own width it is moved right when hidden. For example, a 248 px wide
     * layout is shifted by 148.8 px.
     */
    private static final float HIDE_PERCENTAGE = 0.6f;
    private static final int DELAY_TRANSLATE_DURATION = 3 * 1000;
    private static final int ANIMATION_DURATION = 1000;

    private static final int TRANSLATE_VIEW = 888;

    /**
     * True once the layout sits at the shifted-out position. It starts false, so touches before
     * the first auto-hide are not intercepted.
     */
    private boolean IS_HIDE;
    private boolean isAnimationStart;
    private boolean isShowLabel;

    private Handler handler;
    private Activity activity;

    private FrameLayout closeLayout;
    private OnAdvertCloseListener mCloseListener;
    private ImageView mAdvIcon;
    private TextView  label;
    static final int  ID_CLOSE_BTN  = 2114256913;
    private DisplayMetrics displayMetrics;

    /**
     * 平移动画
     */
    private ObjectAnimator animator;

    public AdvertFloatLayout(final Context context) {
        this(context, null);
    }

    public AdvertFloatLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.displayMetrics = context.getResources().getDisplayMetrics();
        // The handler is bound to the main looper, so the delayed hide and its animator run on the
        // UI thread.
        this.handler = new TaskHandler(this, Looper.getMainLooper());
        initView(context);
    }

    private void initView(final Context context) {
        // The context must be an Activity; any other context makes this cast throw.
        this.activity = (Activity) context;
        mAdvIcon = new ImageView(context);
        mAdvIcon.setScaleType(ScaleType.FIT_XY);
        mAdvIcon.setId(ID_STATIC_IMAGE);
        // Only the icon gets the touch listener; touches on the close area go to its click
        // listener.
        mAdvIcon.setOnTouchListener(this);
        FrameLayout.LayoutParams layoutParams = createFrame(ICON_DEFULT_W, ICON_DEFULT_H, Gravity.CENTER);
        addView(mAdvIcon, layoutParams);

        closeLayout = new FrameLayout(context);
        closeLayout.setId(ID_CLOSE_BTN);
        closeLayout.setOnClickListener(this);

        ImageView closeIcon = new ImageView(context);
        closeIcon.setScaleType(ScaleType.FIT_XY);
        closeIcon.setImageResource(R.drawable.advert_float_car_close);
        layoutParams = createFrame(16, 16, Gravity.RIGHT | Gravity.TOP);
        layoutParams.rightMargin = layoutParams.topMargin = dpToPx(2);
        closeLayout.addView(closeIcon, layoutParams);
        // The close touch area is 30 dp, larger than the 16 dp icon inside it.
        addView(closeLayout, createFrame(30, 30, Gravity.RIGHT | Gravity.TOP));
        closeLayout.setVisibility(View.INVISIBLE);

        label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.parseColor("#7Fffffff"));
        label.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.advert_image_label));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        label.setPadding(dpToPx(3), 0, dpToPx(3), 0);
        label.setGravity(Gravity.CENTER);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(16), Gravity.LEFT | Gravity.BOTTOM);
        layoutParams.leftMargin = layoutParams.bottomMargin = dpToPx(2);
        addView(label, layoutParams);
        label.setVisibility(View.INVISIBLE);
    }

    /**
     * The queued hide message and the animator are stopped first. Otherwise a later slide would
     * run onAnimationStart and make the view visible again after it is gone.
     */
    public void hide() {
        if (null != this.handler)
            this.handler.removeMessages(TRANSLATE_VIEW);
        if (null != this.animator)
            this.animator.cancel();

        setVisibility(View.GONE);
        if (null != mCloseListener) {
            mCloseListener.onClose(this);
        }
    }

    /**
     * Jumps straight to the hidden offset without animating, after stopping any queued hide or
     * running slide.
     */
    private void reset() {
        if (null != this.handler)
            this.handler.removeMessages(TRANSLATE_VIEW);
        if (null != this.animator)
            this.animator.cancel();
        this.isAnimationStart = false;
        this.IS_HIDE = true;
        setTranslationX(this.getWidth() * HIDE_PERCENTAGE);
    }

    private void delayToHide() {
        // Queues the auto-hide for three seconds later on the main-looper handler.
        this.handler.sendMessageDelayed(Message.obtain(this.handler, TRANSLATE_VIEW), DELAY_TRANSLATE_DURATION);
    }

    public LayoutParams createFrame(final int width, final int height,
                                    final int gravity) {
        return new LayoutParams(dpToPx(width), dpToPx(height), gravity);
    }

    public int dpToPx(final int dp) {
        // Rounds to the nearest pixel. At density 2.75, 90 dp is 247.5 + 0.5, which gives 248 px.
        return (int) (dp * this.displayMetrics.density + 0.5);
    }

    public boolean handleMessage(final Message msg) {

        if (msg.what == TRANSLATE_VIEW) {
            startAnimation(0, this.getWidth() * HIDE_PERCENTAGE);
            this.IS_HIDE = true;
        }

        // TaskHandler ignores this return value.
        return false;
    }

    private void startAnimation(final float startValue, final float endValue) {
        // A new animator is made for each slide and kept in the field, so hide, reset and detach
        // can cancel the latest one.
        this.animator = ObjectAnimator.ofFloat(this, "translationX", new float[] {startValue, endValue});
        this.animator.setInterpolator(new DecelerateInterpolator(2.5f));
        this.animator.addListener(this);
        this.animator.setDuration(ANIMATION_DURATION);
        this.animator.start();
    }

    public void onClickView(final View v,
                            final AdvertCommonPartBean mAdvert) {
        reset();
    }

    public boolean onTouch(final View v, final MotionEvent event) {
        // Touches during a slide are consumed, so a second slide cannot start on top of the first.
        if (this.isAnimationStart) {
            return true;
        }
        if (this.IS_HIDE) {

            // A touch on the hidden icon reveals it, is consumed, and queues the next auto-hide.
            startAnimation(this.getWidth() * HIDE_PERCENTAGE, 0);
            this.IS_HIDE = false;
            delayToHide();
            return true;
        } else {
            // When the layout is already shown, touches fall through to normal view handling.
            return false;
        }
    }

    public void onClick(final View v) {
        if (v.getId() == ID_CLOSE_BTN) {
            hide();
        }
    }

    public void onAnimationCancel(final Animator animation) {
        this.isAnimationStart = false;
    }

    public void onAnimationEnd(final Animator animation) {
        this.isAnimationStart = false;
    }

    public void onAnimationRepeat(final Animator animation) {}

    public void onAnimationStart(final Animator animation) {
        // Every slide makes the layout visible as it begins.
        setVisibility(View.VISIBLE);
        this.isAnimationStart = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the queued hide and the animator so neither runs against a detached view.
        if (null != this.handler)
            this.handler.removeMessages(TRANSLATE_VIEW);
        if (null != this.animator)
            this.animator.cancel();
        super.onDetachedFromWindow();
    }

    public void setAdvertData(final String imageUrl) {

        // Uses the SDK's configured image loader. Only a completed load reveals the controls and
        // starts the slide-in and auto-hide cycle.
        AdvertSDKConfig.getImageLoader().displayImage(imageUrl, mAdvIcon, new IImageLoadingListener() {
            @Override
            public void onLoadingStarted(final String imageUri, final View view) {

            }

            @Override
            public void onLoadingFailed(final String imageUri, final View view) {

            }

            @Override
            public void onLoadingCancelled(final String imageUri, final View view) {

            }

            @Override
            public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {

                if (isShowLabel) {
                    label.setVisibility(View.VISIBLE);
                }
                closeLayout.setVisibility(View.VISIBLE);

                // Starts from 60% of the current laid-out width and slides to zero, that is, fully
                // in.
                startAnimation(getWidth() * HIDE_PERCENTAGE, 0);
                delayToHide();
            }

        });
    }

    public void setOnAdvertCloseListener(final OnAdvertCloseListener mCloseListener) {
        this.mCloseListener = mCloseListener;
    }

    /**
     * 设置是否显示广告标签
     */
    public void setShowLabel(final boolean isShowLabel) {
        this.isShowLabel = isShowLabel;
    }
}
