/*
 * Flies a VS icon from a tapped view to a target. The icon sits in a temporary full-window layer
 * on the Activity's decor view, starting at the tapped view's window position, and over 500 ms it
 * shrinks, fades and moves to the target. The target is mTargetView's window position, or, when
 * there is no target view, the array given to setTargetPosition, which must then be called first.
 * When the animation ends, the icon and its layer are removed and the badge listener is notified.
 */
package com.calbedor.main.carspeed.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.main.carspeed.R;

/**
 * 添加VS动画:
 */

public class AddVSAnimationUtil {
    /**
     * Cast to Activity in createAnimLayout, so any other Context type throws ClassCastException.
     */
    private Context mContext;
    private View mTargetView;
    private ImageView vLayerMoveImg;
    private ViewGroup vLayerFrameLayout;
    /**
     * Half the start view's width, added to both ends of the horizontal move.
     */
    private int mOffSetX;
    private IOnUpdateBadgeListener mIOnUpdateBadgeListener;
    /**
     * Window x and y of the end point, read only when mTargetView is null. The array is used as
     * given.
     */
    private int[] mTargetPosition;

    public AddVSAnimationUtil(Context context, View targetView,
                              IOnUpdateBadgeListener onUpdateBadgeListener) {
        mContext = context;
        mTargetView = targetView;
        mIOnUpdateBadgeListener = onUpdateBadgeListener;
    }

    public void setTargetPosition(int targetPosition[]) {
        mTargetPosition = targetPosition;
    }

    /**
     * @param startView 开始飞入动画的View
     * @about 创建飞入动画
     */
    public void startParabolaAnimator(View startView) {
        // 起始View宽度的一半，作为水平偏移
        if (mTargetView != null) {
            // Updated only when a target view exists. With a null target the offset keeps its last
            // value, which is 0 on a new instance.
            mOffSetX = startView.getWidth() / 2;
        }

        // 起始View在窗口中的坐标
        int startLoc[] = new int[2];
        startView.getLocationInWindow(startLoc);
        // 执行飞入动画的图片
        vLayerMoveImg = new ImageView(mContext);

        vLayerMoveImg.setImageResource(R.drawable.icon_vs_anim);
        // 动画
        setAnim(vLayerMoveImg, startLoc);
    }

    /**
     * @return 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // Each call adds a new layer on top of the decor view's children; onAnimationEnd takes it
        // out again.
        ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow()
                .getDecorView();
        LinearLayout animLayout = new LinearLayout(mContext);
        // The layer fills the window, so margins given in window coordinates place the icon at the
        // start view's position.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @return 将需要移动的View加入到动画层
     */
    private View addViewToAnimLayout(final View vg, int[] location) {
        // location must hold at least x and y, which become the icon's left and top margins.
        int x = location[0];
        int y = location[1];

        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.leftMargin = x;
        ll.topMargin = y;
        vg.setLayoutParams(ll);
        return vg;
    }

    /**
     * 从起始位置飞向目标位置的平移、透明度与缩放动画
     *
     * @param startLoc 开始位置的坐标
     */
    private void setAnim(final View v, int[] startLoc) {
        vLayerFrameLayout = null;
        vLayerFrameLayout = createAnimLayout();
        vLayerFrameLayout.addView(v);
        final ViewGroup animLayer = vLayerFrameLayout;
        // Returns the same view it was given, so view and v are one object.
        View view = addViewToAnimLayout(v, startLoc);
        int[] endLoc = new int[2];// 存放动画结束位置的XY坐标
        if (mTargetView == null) {
            // If setTargetPosition was never called this is null, and reading endLoc below throws.
            endLoc = mTargetPosition;
        } else {
            mTargetView.getLocationInWindow(endLoc);
        }
        // 水平偏移
        int toX = mOffSetX;
        // 起始X坐标
        int startX = startLoc[0];
        // 起始Y坐标
        int startY = startLoc[1];
        // 相对起始位置的终点位移
        int endX = endLoc[0] - startX + toX;
        int endY = endLoc[1] - startY;

        // The X and Y moves are separate animations. Worked example: a start view at (100, 800)
        // with width 60 gives toX 30, and a target at (500, 100) gives endX 500 - 100 + 30 = 430
        // and endY 100 - 800 = -700.
        TranslateAnimation translateAnimationX = new TranslateAnimation(toX, endX, 0, 0);
        translateAnimationX.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        Animation alpha = new AlphaAnimation(1F, 0.5F);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
        alpha.setRepeatCount(0);// 动画重复执行的次数
        alpha.setFillAfter(true);

        // Halves the icon's size about its own centre while the alpha animation fades it to half
        // opacity.
        Animation scale = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setInterpolator(new AccelerateDecelerateInterpolator());
        scale.setRepeatCount(0);// 动画重复执行的次数
        scale.setFillAfter(true);

        // false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet animSet = new AnimationSet(false);
        animSet.setFillAfter(false);

        animSet.addAnimation(scale);
        animSet.addAnimation(alpha);
        animSet.addAnimation(translateAnimationY);
        animSet.addAnimation(translateAnimationX);

        // Set on the AnimationSet, this 500 ms duration applies to all four child animations.
        animSet.setDuration(500);// 设置动画时间

        view.startAnimation(animSet);

        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                animLayer.removeView(v);
                // The layer leaves the window on the next loop turn, as the window is still
                // drawing its children here.
                final ViewGroup rootView = (ViewGroup) animLayer.getParent();
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        rootView.removeView(animLayer);
                    }
                });
                // Runs before the posted removal of the layer, so the badge update happens while
                // the empty layer is still attached.
                if (mIOnUpdateBadgeListener != null) {
                    mIOnUpdateBadgeListener.updateBadgeView();
                }
            }
        });
    }

    /**
     * Invoked once per finished animation, after the icon has been removed from the layer.
     */
    public interface IOnUpdateBadgeListener {
        void updateBadgeView();
    }
}
