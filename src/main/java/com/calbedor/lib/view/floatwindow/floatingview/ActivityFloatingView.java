/*
 * A floating view that shows an activity image with a close container, and hides or reveals itself
 * with animation. Tapping the close container calls the inherited onRemove. setActivityImg with a
 * URL loads the image through Glide and starts it if it is animated. It shows the close container
 * once the image is ready and sizes the image and the whole view from half the given dimensions,
 * in dp. Two animation pairs move the view. One rotates around a point near the image's lower
 * right, the other slides it sideways while fading. Each records the intended visibility in
 * isShowFloat, and fillAfter keeps the final pose on screen.
 */
package com.calbedor.lib.view.floatwindow.floatingview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.lib.R;
import com.calbedor.lib.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ActivityFloatingView extends MagnetFloatingView {

    private ImageView mActivityImg;
    private RelativeLayout mFloatLayoutClose;
    private View itemView;
    /**
     * Starts true and is set at the start of each animation, not at its end, so it reports the
     * target state even while an animation is still running.
     */
    private boolean isShowFloat = true;

    public ActivityFloatingView(Context context) {
        super(context);
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // itemView is this view itself and later size changes to it resize the whole floating
        // view.
        itemView =  LayoutInflater.from(context).inflate(R.layout.gy_floating_view, this);
        mActivityImg = (ImageView) itemView.findViewById(R.id.float_activity_img);
        mFloatLayoutClose = (RelativeLayout) itemView.findViewById(R.id.float_layout_close);

        mFloatLayoutClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemove();
            }
        });

    }

    public void setActivityImg(int resId) {
        mActivityImg.setImageResource(resId);
    }

    public RelativeLayout getCloseImg() {
        return mFloatLayoutClose;
    }

    public ImageView getActivityImg() {
        return mActivityImg;
    }

    public void setActivityImg(final String imrUrl, int imgWidth, int imgHeight) {
        // A null or empty URL hides the close container and returns before any loading or
        // resizing.
        if (TextUtils.isEmpty(imrUrl)) {
            mFloatLayoutClose.setVisibility(GONE);//没有活动图片地址，则隐藏关闭布局
            return;
        }

        // Loading as a Drawable first lets the callback tell an animated GIF from a still image.
        Glide.with(getContext()).asDrawable().load(imrUrl).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (resource instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    mActivityImg.setImageDrawable(gifDrawable);
                    // A GifDrawable set by hand does not animate until start is called.
                    gifDrawable.start();
                } else {//如果不是动图
                    Glide.with(getContext()).load(imrUrl).into(mActivityImg);
                }
                // The close container becomes visible only after a resource arrives, so a failed
                // load leaves it as it was.
                mFloatLayoutClose.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
        //-------手动设置 high与width
        mActivityImg.getLayoutParams().width = ScreenUtils.dpToPxInt(getContext(), imgWidth / 2);
        mActivityImg.getLayoutParams().height = ScreenUtils.dpToPxInt(getContext(), imgHeight / 2);
        // The gaps are in dp and leave room around the image for the close container. For example,
        // 150x100 gives an image of 75x50dp and a view of 82x75dp.
        int gapWidth = 7;
        int gapHeight = 25;
        itemView.getLayoutParams().width = ScreenUtils.dpToPxInt(getContext(), imgWidth / 2 + gapWidth);//留一部分用来显示'X' Layout
        itemView.getLayoutParams().height = ScreenUtils.dpToPxInt(getContext(), imgHeight / 2 + gapHeight);
    }

    public boolean isShowFloat() {
        return isShowFloat;
    }

    /**
     * description：旋转回到显示位置
     */
    public void showFloatingView() {
        isShowFloat = true;
        // The pivot is in pixels: the image width minus 8dp, at the image's bottom edge. At
        // density 3 with a 200px-wide image, the pivot x is 176. The view turns from 90 to 0
        // degrees over 300ms.
        RotateAnimation rotateAnimation = new RotateAnimation(90, 0, mActivityImg.getLayoutParams().width - ScreenUtils.dpToPxInt(getContext(), 8), mActivityImg.getLayoutParams().height);
        rotateAnimation.setDuration(300);
        AnimationSet set = new AnimationSet(true);
        // fillAfter keeps the final transform, so after hideFloatingView the view stays turned 90
        // degrees until showFloatingView runs.
        set.setFillAfter(true);
        set.addAnimation(rotateAnimation);
        startAnimation(set);
    }

    /**
     * description：旋转隐藏
     */
    public void hideFloatingView() {
        isShowFloat = false;
        RotateAnimation rotateAnimation = new RotateAnimation(0, 90, mActivityImg.getLayoutParams().width - ScreenUtils.dpToPxInt(getContext(), 8), mActivityImg.getLayoutParams().height);
        rotateAnimation.setDuration(300);
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        set.addAnimation(rotateAnimation);
        startAnimation(set);
    }

    /**
     * description：出现时的动画
     */
    public void showFloatingViewTranslate(int width) {
        isShowFloat = true;
        // width is a pixel offset, so the view slides from width pixels to the right back to its
        // place while alpha rises from 0.5 to 1.
        TranslateAnimation translateAnimation = new TranslateAnimation(width, 0, 0, 0);
        translateAnimation.setDuration(300);

        AlphaAnimation alpha = new AlphaAnimation(0.5f, 1);
        alpha.setDuration(300);
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(alpha);
        startAnimation(set);
    }

    /**
     * description：消失时的动画
     */
    public void hideFloatingViewTranslate(int width) {
        isShowFloat = false;
        // The view ends offset by width at half opacity and stays there because of fillAfter. Its
        // visibility is not changed, so it stays visible unless the offset moves it off screen.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, width, 0, 0);
        translateAnimation.setDuration(300);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0.5f);
        alpha.setDuration(300);
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(alpha);
        startAnimation(set);
    }
}
