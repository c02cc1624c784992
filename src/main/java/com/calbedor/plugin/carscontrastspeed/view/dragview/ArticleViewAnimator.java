/*
 * Animates one view's width, height, position and scale, plus another view's background color,
 * from a single animator. Callers set start and end pairs through the setters and then start the
 * animator. On each frame the update listener turns the animated value into a ratio and
 * interpolates every pair whose two ends are both set. The target is held weakly, so frames do
 * nothing once it has been collected.
 */
package com.calbedor.plugin.carscontrastspeed.view.dragview;

import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class ArticleViewAnimator extends ValueAnimator {
    // ref
    private WeakReference<View> targetRef;

    /**
     * Used only while a background view is set; until then the colors keep their default of 0 and
     * are never read.
     */
    private int startColor, endColor;// 背景色

    /**
     * -1 means unset, so a pair is applied only when neither end is -1. A real value of -1 at
     * either end leaves that property untouched.
     */
    private int startW = -1, endW = -1;// 宽度
    private int startH = -1, endH = -1;// 高度
    private float startX = -1, endX = -1;// X
    private float startY = -1, endY = -1;// Y

    private float startScaleX = -1, endScaleX = -1;
    private float startScaleY = -1, endScaleY = -1;

    private View background;

    public ArticleViewAnimator(View target) {
        super();
        this.targetRef = new WeakReference<>(target);
        init();
    }

    public void setBackground(View background, int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.background = background;
    }

    public void setWidth(int startW, int endW) {
        this.startW = startW;
        this.endW = endW;
    }

    public void setHeight(int startH, int endH) {
        this.startH = startH;
        this.endH = endH;
    }

    public void setX(float startX, float endX) {
        this.startX = startX;
        this.endX = endX;
    }

    public void setY(float startY, float endY) {
        this.startY = startY;
        this.endY = endY;
    }

    public void setScaleX(float startScaleX, float endScaleX) {
        this.startScaleX = startScaleX;
        this.endScaleX = endScaleX;
    }

    public void setScaleY(float startScaleY, float endScaleY) {
        this.startScaleY = startScaleY;
        this.endScaleY = endScaleY;
    }

    private void init() {
        // Runs 1 to 1000, so dividing by 1000 gives a ratio from 0.001 to 1. At a value of 500, a
        // width going from 100 to 300 becomes 100 + 0.5 * 200 = 200.
        setFloatValues(1, 1000);
        addUpdateListener(new AnimatorUpdateListener() {
            private IntEvaluator mEvaluatorInt = new IntEvaluator();
            private FloatEvaluator mFloatEvaluator = new FloatEvaluator();
            private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final View targetView = targetRef.get();
                if (targetView == null) return;
                float ratio = (float) animation.getAnimatedValue() / 1000;
                boolean layoutChanged = false;
                // The params are changed in place, and new sizes only show after the requestLayout
                // call at the end of the frame.
                ViewGroup.LayoutParams lp = targetView.getLayoutParams();

                if (startW != -1 && endW != -1) {
                    lp.width = mEvaluatorInt.evaluate(ratio, startW, endW);
                    layoutChanged = true;
                }
                if (startH != -1 && endH != -1) {
                    lp.height = mEvaluatorInt.evaluate(ratio, startH, endH);
                    layoutChanged = true;
                }
                if (startX != -1 && endX != -1) {
                    targetView.setX(mFloatEvaluator.evaluate(ratio, startX, endX));
                    layoutChanged = true;
                }
                if (startY != -1 && endY != -1) {
                    targetView.setY(mFloatEvaluator.evaluate(ratio, startY, endY));
                    layoutChanged = true;
                }
                if (startScaleX != -1 && endScaleX != -1) {
                    targetView.setScaleX(mFloatEvaluator.evaluate(ratio, startScaleX, endScaleX));
                    layoutChanged = true;
                }
                if (startScaleY != -1 && endScaleY != -1) {
                    targetView.setScaleY(mFloatEvaluator.evaluate(ratio, startScaleY, endScaleY));
                    layoutChanged = true;
                }
                // Set independently of layoutChanged, so a color-only animation never requests a
                // layout.
                if (background != null) {
                    background.setBackgroundColor((Integer) mArgbEvaluator.evaluate(ratio, startColor, endColor));
                }
                // Called once per frame, after every property has been written.
                if (layoutChanged) {
                    targetView.requestLayout();
                }
            }
        });
    }

}
