/*
 * Draws a horizontal row of indicator images, six until setCount changes it. The images at
 * currentIndex and currentIndex + 1 use the selected bitmap and all others the normal bitmap, so
 * two neighbours are highlighted together. Both bitmaps come from pk_indicator drawables in
 * initDefault and can be replaced through setters that turn any drawable into a bitmap. The paints
 * from initColors are passed to drawBitmap, so the alpha of their color fades the images.
 * Measuring uses the normal bitmap, count and a 4dp gap.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.commontools.android.graphics.AHBitmap;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.R;

public class AHCircleFlowIndicator extends View {

    private static final int STYLE_STROKE = 0;
    private static final int STYLE_FILL = 1;
    private Bitmap bitmapSelect;
    private Bitmap bitmapNormal;

    /**
     * Code-created indicator: both paints are white, the selected paint filled and the normal
     * paint stroked.
     */
    public AHCircleFlowIndicator(final Context context) {
        super(context);
        initColors(Color.WHITE, Color.WHITE, STYLE_FILL, STYLE_STROKE);
        initDefault();
    }

    public AHCircleFlowIndicator(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Load attributes
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
        // Missing attributes fall back to fill style, with white for active and white at alpha 68
        // for inactive, so normal images are drawn at roughly a quarter opacity.
        final int activeType = typedArray.getInt(R.styleable.CircleFlowIndicator_active_type, STYLE_FILL);
        final int inactiveType = typedArray.getInt(R.styleable.CircleFlowIndicator_inactive_type, STYLE_FILL);
        final int activeColor = typedArray.getColor(R.styleable.CircleFlowIndicator_active_color, Color.WHITE);
        final int inactiveColor = typedArray.getColor(R.styleable.CircleFlowIndicator_inactive_color,
            Color.argb(68, 255, 255, 255));
        typedArray.recycle();

        initColors(activeColor, inactiveColor, activeType, inactiveType);
        initDefault();
    }

    /**
     * Runs after initColors in both constructors, and converts the gap from 4dp so the spacing
     * scales with screen density.
     */
    private void initDefault() {
        final Context mContext = getContext();
        circleSeparation = ScreenUtils.dpToPx(mContext, 4f);
        bitmapSelect = drawableToBitmap(getResources().getDrawable(R.drawable.pk_indicator_select));
        bitmapNormal = drawableToBitmap(getResources().getDrawable(R.drawable.pk_indicator_normal));
    }

    /**
     * Only STYLE_FILL gives the inactive paint FILL, and only STYLE_STROKE gives the active paint
     * STROKE; any other value gets the other style. The paint fields are declared further down,
     * but field initializers run before any constructor body, so they already exist here.
     */
    private void initColors(final int activeColor, final int inactiveColor, final int activeType,
            final int inactiveType) {
        if (inactiveType != STYLE_FILL) {
            mPaintInactive.setStyle(Style.STROKE);
        }
        else {
            mPaintInactive.setStyle(Style.FILL);
        }
        mPaintInactive.setColor(inactiveColor);// 未选中背景

        if (activeType != STYLE_STROKE) {
            mPaintActive.setStyle(Style.FILL);
        }
        else {
            mPaintActive.setStyle(Style.STROKE);
        }
        mPaintActive.setColor(activeColor);// 选中背景

    }

    private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
    private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float circleSeparation;// 圆的间距

    private int count = 6;

    private int currentIndex = 0;

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final int paddingLeft = getPaddingLeft();

        // 绘制圆点
        for (int iLoop = 0; iLoop < count; iLoop++) {
            // 绘制每一个circle颜色和间距
            if ((iLoop == currentIndex) || (iLoop == (currentIndex + 1))) {
                // Image i starts at paddingLeft + i * (gap + width of the bitmap being drawn):
                // with a 4px gap and 10px images, i = 2 starts 28px after the left padding.
                if (null != bitmapSelect) {
                    canvas.drawBitmap(bitmapSelect,
                        paddingLeft + (iLoop * (circleSeparation + bitmapSelect.getWidth())) + 0, getPaddingTop(),
                        mPaintActive);
                }
            }
            else {
                if (null != bitmapNormal) {
                    // Normal images are shifted down by the height difference so that they share a
                    // bottom edge with the selected ones; a 12px selected and an 8px normal image
                    // give a 4px shift.
                    canvas.drawBitmap(bitmapNormal, paddingLeft
                            + (iLoop * (circleSeparation + bitmapNormal.getWidth())) + 0,
                        getPaddingTop() + (bitmapSelect.getHeight() - bitmapNormal.getHeight()), mPaintInactive);
                }
            }
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Count changes the measured width, so a layout pass is requested as well as a redraw.
     */
    public void setCount(final int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    /**
     * Only the highlight moves, so a redraw is enough; there is no range check, and an
     * out-of-range index just highlights fewer positions.
     */
    public void setCurrentIndex(final int index) {
        currentIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int measuredWidth = measureWidth(widthMeasureSpec);
        final int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Outside EXACTLY, the width is padding + count normal widths + (count - 1) gaps + 1, capped
     * under AT_MOST; six 8px images with a 4px gap and no padding give 48 + 20 + 1 = 69.
     */
    private int measureWidth(final int measureSpec) {
        final int specMode = MeasureSpec.getMode(measureSpec);
        int result = MeasureSpec.getSize(measureSpec);
        if (specMode != MeasureSpec.EXACTLY) {
            final int paddingLeft = getPaddingLeft();
            final int paddingRight = getPaddingRight();
            final int width = bitmapNormal.getWidth();
            result = (int) (paddingLeft + paddingRight + (width * count) + (circleSeparation * (count - 1)) + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, MeasureSpec.getSize(measureSpec));
            }
        }
        return result;
    }

    private int measureHeight(final int measureSpec) {
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;

        if (specMode != MeasureSpec.EXACTLY) {
            // The height is the normal bitmap's height plus one pixel, with no padding added.
            result = bitmapNormal.getHeight() + 1;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    /**
     * @param select 选中的图片
     */
    public void setSelectIndicatorDrawable(Drawable select) {
        // Measuring reads only the normal bitmap, so this needs no layout pass.
        bitmapSelect = drawableToBitmap(select);
        invalidate();
    }

    /**
     * @param normal 普通图片
     */
    public void setNormalIndicatorDrawable(Drawable normal) {
        bitmapNormal = drawableToBitmap(normal);
        requestLayout();
        invalidate();
    }

    /**
     * 将drawable转换成bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap; any other drawable is rendered once into a
        // new ARGB_8888 bitmap of its intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        }
        else {
            Bitmap mBitmap = AHBitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mBitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return mBitmap;
        }
    }
}
