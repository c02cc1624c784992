/*
 * Inflates a loading overlay and attaches it to the given parent or, when there is none, centers
 * it on the activity's decor view. showLoading makes it visible at once, while hideLoading fades
 * it out and sets it GONE only when the fade ends. showLoading cancels any pending fade, so a show
 * that comes right after a hide is not undone by that fade's end callback. setBackgroundResource
 * plays a frame animation from a resource on the inner image and passes hideLoading as its second
 * callback. onDestroy stops both animations.
 */
package com.calmeria.architecture.load;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.calbedor.lib.util.FrameAnimationDrawable;
import com.calmeria.architecture.R;
import com.calmeria.architecture.utils.DisplayUtils;

/**
 * 描述:播放效果中层view
 */
public class FrameRaiseView extends LifecycleManager implements ILoading {

    private final Context context;

    private Animation alphaOut;

    private ImageView iv_loading;
    /**
     * Root of the inflated overlay; its visibility is what showLoading and hideLoading change.
     */
    private View loading;

    private FrameAnimationDrawable myAnimationDrawable;

    /**
     * With no parent, the context must be an Activity, because initAnim casts it to reach the
     * window's decor view.
     */
    public FrameRaiseView(Context context) {
        this(context, null, null);
    }

    public FrameRaiseView(Context context, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        initAnim(parent, layoutParams);
    }

    /*显示、隐藏 加载框*/
    @Override
    public void showLoading() {
        // The listener is cleared before cancelling so that the old fade's onAnimationEnd cannot
        // set the view GONE just after it has been shown again.
        if (null != alphaOut) {
            alphaOut.setAnimationListener(null);
            alphaOut.cancel();
        }
        loading.clearAnimation();
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // If the overlay is already hidden, no fade is started.
        if (loading.getVisibility() == View.GONE) {
            return;
        }
        // A new animation is loaded on each call and kept in the field, so that showLoading and
        // onDestroy can cancel it.
        alphaOut = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
        alphaOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only after the fade finishes; until then the view still
                // reports VISIBLE.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        loading.startAnimation(alphaOut);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (null != iv_loading) {
            iv_loading.clearAnimation();
        }

        if (null != alphaOut) {
            alphaOut.cancel();
        }
    }


    public void setBackgroundResource(Integer resourceId) {
        // The first Runnable does nothing; the second fades the overlay out through hideLoading.
        FrameAnimationDrawable.animateRawManuallyFromXML(resourceId, iv_loading, new Runnable() {
            @Override
            public void run() {
            }
        }, new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    private void initAnim(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        loading = LayoutInflater.from(context).inflate(R.layout.layout_raise_view, null);
        if (null == parent) {
            // Adds the overlay to the window's decor view, centered, at 500 by 850 dp.
            FrameLayout content = (FrameLayout) ((Activity) context).getWindow().getDecorView();
            FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(DisplayUtils.dp2px(content.getContext(), 500), DisplayUtils.dp2px(content.getContext(), 850));
            rootParams.gravity = Gravity.CENTER;
            content.addView(loading, rootParams);
        } else {
            FrameLayout.LayoutParams rootParams1 = new FrameLayout.LayoutParams(DisplayUtils.dp2px(parent.getContext(), 500), DisplayUtils.dp2px(parent.getContext(), 850));
            rootParams1.gravity = Gravity.CENTER;
            // In this branch, the caller's layoutParams set the overlay's size and placement.
            parent.addView(loading, layoutParams);
        }
        // Looked up after inflation so that setBackgroundResource and onDestroy have the image
        // view to animate.
        iv_loading = loading.findViewById(R.id.iv_loading);

    }
}
