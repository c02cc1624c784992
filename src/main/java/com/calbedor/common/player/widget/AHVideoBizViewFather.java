/*
 * A FrameLayout that can force its height to a fixed multiple of its width and hands
 * rounded-corner clipping to a ViewFilletedCornerHelper. The ratio is height divided by width. It
 * is read from the LiveRatioLayout styleable at construction or set later through setRatio, and
 * any value of zero or less leaves measuring to FrameLayout. Child drawing is wrapped between the
 * helper's begin and end calls, and size changes are passed on so the helper knows the current
 * bounds.
 */
package com.calbedor.common.player.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.common.player.R;
import com.calbedor.common.player.utils.ViewFilletedCornerHelper;

public class AHVideoBizViewFather extends FrameLayout {

    /**
     * -1 marks "no forced ratio"; onMeasure treats any value of zero or less the same way.
     */
    float ratio = -1;
    ViewFilletedCornerHelper mViewFilletedCornerHelper;

    public AHVideoBizViewFather(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; without this the helper's onDraw would never run.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs,
                com.calbedor.common.player.R.styleable.LiveRatioLayout);
        Float height = a.getFloat(R.styleable.LiveRatioLayout_heightWeightValue, 0);
        Float width = a.getFloat(R.styleable.LiveRatioLayout_widthWeightValue, 0);
        // Both weights must be positive: height 9 and width 16 give 0.5625, while a missing
        // attribute (default 0) leaves the ratio at -1.
        if (height > 0 && width >0) {
            ratio = new Float(height / width);
        }
        // Recycling must come after both reads.
        a.recycle();
        mViewFilletedCornerHelper = new ViewFilletedCornerHelper();
    }

    public AHVideoBizViewFather(Context context) {
        this(context, null);
    }

    public AHVideoBizViewFather(Context context,AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if(ratio <=0 ){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else{
            // Width comes from the incoming spec. At 1080 px with ratio 0.5625, children get an
            // exact height of (int) 607.5 = 607, and the second super.onMeasure with both specs
            // exact leaves this view at 1080 x 607 as well.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int childWidthSize = getMeasuredWidth();
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (childWidthSize * ratio), View.MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewFilletedCornerHelper.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The helper's begin and end calls must bracket super.dispatchDraw so that all children
        // are drawn inside its clip.
        mViewFilletedCornerHelper.dispatchDrawBegin(canvas);
        super.dispatchDraw(canvas);
        mViewFilletedCornerHelper.dispatchDrawEnd(canvas);
    }

    public void setRatio(float height, float width) {
        // setRatio(3, 4) gives 0.75; a height of zero or less turns the forced ratio off again on
        // the next measure.
        this.ratio = height / width;
        requestLayout();
        invalidate();
    }

    public void setCornerRadius(float mCornerRadius) {
        mViewFilletedCornerHelper.setCornerRadius(mCornerRadius);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the helper's notion of the view bounds in step with the real size before the next
        // draw.
        mViewFilletedCornerHelper.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Each corner is set on its own and then redrawn, so corners can differ, for example rounded
     * top corners with square bottom ones.
     */
    public void setBorderRadius(int topLeft, int topRight, int bottomLeft, int bottomRight){
        mViewFilletedCornerHelper.setTopLeftRadius(topLeft);
        mViewFilletedCornerHelper.setTopRightRadius(topRight);
        mViewFilletedCornerHelper.setBottomLeftRadius(bottomLeft);
        mViewFilletedCornerHelper.setBottomRightRadius(bottomRight);
        invalidate();
    }
}
