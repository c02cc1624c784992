/*
 * Overlay drawn above the zoomable image. It shades everything outside the crop area and, for
 * rectangles, outlines the area with a thin frame and thick corner bars. The owning layout sets
 * the paddings, the bottom margin and the circle flag, and onDraw reads them to place the crop
 * area. Touches forwarded from the image view drive the shade's opacity: pressing or dragging
 * resets it to 0.4 so the picture shows through, and lifting the finger animates it to fully
 * opaque over 300 ms, redrawing on each frame.
 */
package com.calbedor.svideo.ui.mine.clipPicture;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * <p>Description:
 * 绘制裁切区域外围阴影并绘制裁切区域边框及裁切框四个角
 */
public class ClipImageBorderView extends View {
    /**
     * 外围背景默认透明度
     */
    private static float DEFAULT_BG_ALPHA = 0.4f;
    /**
     * 裁切区域边框线的颜色
     */
    private int mBorderColor = Color.parseColor("#FFFFFF");
    /**
     * 裁切区域边框线的宽度
     */
    private int mBorderWidth = 1;
    /**
     * 裁切区域的宽度
     */
    private int mWidth;
    /**
     * 左右内边距的边距
     */
    private int mHorizontalPadding;
    /**
     * Zero means unset: onDraw then computes a value that centres a square crop area vertically,
     * and that value stays from then on.
     */
    private int mVerticalPadding = 0;
    private ValueAnimator valueAnimator;
    /**
     * True from the start to the end of the fade animator; it blocks a second start while one is
     * running.
     */
    private boolean isAnimation;
    /**
     * When false, onTouch ignores all events and the shade keeps its current opacity.
     */
    private boolean isClipAnim = true;
    /**
     * Shade opacity from 0 to 1. It becomes paint alpha as value × 255, so 0.4 gives 102.
     */
    private float mCurrentBgAlpha = DEFAULT_BG_ALPHA;

    /**
     * 裁剪框四个角的宽高
     */
    private int borderW;
    /**
     * borderW is the corner bar length and borderH its thickness.
     */
    private int borderH;
    private boolean isCircleClip;
    //底部margin
    private int mMarginBottom = 0;

    private Paint mPaint;

    /**
     * 初始化裁剪框
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Sizes are converted from dp once here. At density 3 the frame is 3 px and the corner
        // bars are 60 px long and 9 px thick. The one- and two-argument constructors delegate
        // here, so every instance gets these sizes.
        mBorderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());
        borderW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        borderH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Recomputed on every draw from the current view width, so later padding changes are
        // reflected.
        mWidth = getWidth() - mHorizontalPadding * 2;
        if(mVerticalPadding==0){
            // Example: a 1080×2000 view with 75 px padding has mWidth 930 and gets (2000 - 930) /
            // 2 = 535. The field is then non-zero, so this fallback runs only on the first draw.
            mVerticalPadding = (getHeight() - mWidth) / 2 ;
        }
        if(isCircleClip){
            setCircleClip(canvas);
        }else{
            setRectClip(canvas);
        }
    }

    /**
     * 圆形剪切 还是方形
     * @param isCircleClip true 圆形 false方形
     */
    public void setCircleClip(Boolean isCircleClip) {
        this.isCircleClip = isCircleClip;
    }

    private void setCircleClip(Canvas canvas) {
        int heightView = getHeight();
        Path allCanvas = new Path();
        Path circlePath = new Path();
        //结果路径初始化时不能有路径信息
        final Path resultPath = new Path();
        // The radius is half the inner width, so the circle touches both side paddings; vertical
        // padding is not used in circle mode. The centre y is (height - bottom margin) / 2, so a
        // bottom margin moves the circle up by half of it.
        int circleW = (getWidth() - mHorizontalPadding * 2) / 2;//circle的半径
        //先把整个空间占据 给一个大的区域
        allCanvas.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mPaint.setColor(Color.parseColor("#1F1F23"));
        mPaint.setAlpha((int) (mCurrentBgAlpha * 255));
        //中间的圆区域
        //如果有底部有留白 就设置bottom偏移量
        circlePath.addCircle(getWidth() / 2, (heightView -mMarginBottom)/ 2, circleW, Path.Direction.CW);
        //取两个区域的异或部分，即圆外的区域
        resultPath.op(allCanvas,circlePath,Path.Op.XOR);
        // XOR of the full rectangle and the circle leaves only the area outside the circle, and
        // only that area is shaded; no border is drawn around the circle.
        canvas.drawPath(resultPath,mPaint);
    }

    private void setRectClip(Canvas canvas) {
        mPaint.setColor(Color.parseColor("#1F1F23"));
        mPaint.setAlpha((int) (mCurrentBgAlpha * 255));
        // Left and right bands span the full height, while the top and bottom bands fill only the
        // gap between them. Because no area is painted twice, the semi-transparent shade has no
        // darker overlaps.
        mPaint.setStyle(Paint.Style.FILL);
        //左边
        canvas.drawRect(0, 0, mHorizontalPadding, getHeight(), mPaint);
        //右边
        canvas.drawRect(getWidth() - mHorizontalPadding, 0, getWidth(), getHeight(), mPaint);
        //上边
        canvas.drawRect(mHorizontalPadding, 0, getWidth() - mHorizontalPadding, mVerticalPadding,
                mPaint);
        //下边
        canvas.drawRect(mHorizontalPadding, getHeight() - mVerticalPadding  - mMarginBottom, getWidth()
                - mHorizontalPadding, getHeight(), mPaint);

        mPaint.setColor(mBorderColor);
        mPaint.setStrokeWidth(mBorderWidth);
        // The stroke is centred on the rectangle edges, so half of the frame width falls inside
        // the crop area.
        mPaint.setStyle(Paint.Style.STROKE);
        //裁剪框边框
        canvas.drawRect(mHorizontalPadding, mVerticalPadding, getWidth()
                        - mHorizontalPadding,
               getHeight() -  mVerticalPadding  - mMarginBottom, mPaint);

        // Each corner gets a horizontal and a vertical filled bar, borderW long and borderH thick,
        // centred on the frame line. They overhang the frame by borderH / 2, which is 4 px for a 9
        // px thickness after integer division.
        mPaint.setStyle(Paint.Style.FILL);
        //上面线左侧
        canvas.drawRect(mHorizontalPadding - borderH / 2,
                mVerticalPadding - borderH / 2, mHorizontalPadding + borderW,
                mVerticalPadding + borderH / 2, mPaint);
        //上面线的右侧
        canvas.drawRect(getWidth() - mHorizontalPadding - borderW,
                mVerticalPadding - borderH / 2, getWidth() - mHorizontalPadding
                        + borderH / 2, mVerticalPadding + borderH / 2, mPaint);
        //下面线的左侧
        canvas.drawRect(mHorizontalPadding - borderH / 2,
                getHeight() - mVerticalPadding - borderH / 2 - mMarginBottom, mHorizontalPadding
                        + borderW, getHeight() - mVerticalPadding + borderH / 2 - mMarginBottom, mPaint);
        //下面线的右侧
        canvas.drawRect(getWidth() - mHorizontalPadding - borderW,
                getHeight() - mVerticalPadding - borderH / 2 - mMarginBottom, getWidth()
                        - mHorizontalPadding + borderH / 2, getHeight()
                        - mVerticalPadding + borderH / 2 - mMarginBottom, mPaint);
        //左边矩形的上部
        canvas.drawRect(mHorizontalPadding - borderH / 2,
                mVerticalPadding - borderH / 2, mHorizontalPadding + borderH / 2,
                mVerticalPadding + borderW, mPaint);
        //下矩形左边
        canvas.drawRect(mHorizontalPadding - borderH / 2,
                getHeight() - mVerticalPadding - borderW - mMarginBottom, mHorizontalPadding + borderH
                        / 2, getHeight() - mVerticalPadding + borderH / 2 - mMarginBottom, mPaint);
        //右上方矩形
        canvas.drawRect(getWidth() - mHorizontalPadding - borderH / 2,
                mVerticalPadding - borderH / 2, getWidth()
                        - mHorizontalPadding + borderH / 2, mVerticalPadding + borderW, mPaint);
        //右下方矩形
        canvas.drawRect(getWidth() - mHorizontalPadding - borderH / 2,
                getHeight() - mVerticalPadding - borderW - mMarginBottom, getWidth()
                        - mHorizontalPadding + borderH / 2, getHeight()
                        - mVerticalPadding + borderH / 2 - mMarginBottom, mPaint);

    }

    /**
     * 设置边距
     *
     * @param mHorizontalPadding int
     */
    public void setHorizontalPadding(int mHorizontalPadding) {
        this.mHorizontalPadding = mHorizontalPadding;
    }

    public void setVerticalPadding(int mVerticalPadding){
        this.mVerticalPadding = mVerticalPadding;
    }

    public void setMarginBottom(int mMarginBottom){
        this.mMarginBottom = mMarginBottom;
    }

    public void setAnimClipBg(boolean isClipAnimBg) {
        this.isClipAnim = isClipAnimBg;
    }

    /**
     * DOWN and MOVE cancel any running fade and drop the shade back to the default, redrawing only
     * if the value changed. UP starts the fade to opaque, and any other action, CANCEL included,
     * leaves the shade as it is.
     */
    public void onTouch(View v, MotionEvent event) {
        if (isClipAnim) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (valueAnimator != null && valueAnimator.isRunning()) {
                        valueAnimator.cancel();
                    }
                    if (mCurrentBgAlpha != DEFAULT_BG_ALPHA) {
                        mCurrentBgAlpha = DEFAULT_BG_ALPHA;
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    startAnimator();
                    break;
                default:
                    break;
            }
        }
    }

    public void startAnimator() {
        // Cancelling the animator also fires onAnimationEnd, so a fade cut short by a new touch
        // clears this flag and the next UP can start a fade again.
        if (isAnimation) {
            return;
        }
        // The fade starts from the current opacity rather than from the default, so the change
        // stays smooth even when no DOWN or MOVE reset it first.
        valueAnimator = ValueAnimator.ofFloat(mCurrentBgAlpha, 1f);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            mCurrentBgAlpha = (float) animation.getAnimatedValue();
            invalidate();
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // do nothing
            }
        });
        valueAnimator.start();
    }
}
