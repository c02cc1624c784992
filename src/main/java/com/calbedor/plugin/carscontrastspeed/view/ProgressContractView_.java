/*
 * Draws a two-colour comparison bar that meets at the horizontal centre. The left segment extends
 * leftward from the centre and the right segment extends rightward. Each segment's length is its
 * ratio times half the view width. The setters store colours, numbers, ratios or stroke width and
 * then call invalidate. onLayout fills in defaults, and onDraw paints both segments with one
 * round-capped paint along a line at y = lineWidth / 2, using only the ratios, colours and width.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * 左右对比进度条
 */
public class ProgressContractView_ extends View {
    /**
     * 数据1
     */
    private String number1 = "160";
    /**
     * 数据2
     */
    private String number2 = "180";
    /**
     * 左边进度条颜色
     */
    private int leftColor = 0xAFFA595C;
    /**
     * 右边进度条颜色
     */
    private int rightColor = 0xAF2873FF;
    /**
     * 左边进度条比例
     */
    private float leftRatio = 0.3F;
    /**
     * 右边进度条比例
     */
    private float rightRatio = 0.3F;
    /**
     * 线宽
     */
    private int lineWidth;

    /**
     * -1 means unset; onLayout replaces it with the top padding on the first layout only.
     */
    private int progressTop = -1;

    public ProgressContractView_(Context context) {
        super(context);
    }

    public ProgressContractView_(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ProgressContractView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置进度颜色
     *
     * @param leftColor  左边进度颜色
     * @param rightColor 右边颜色
     */
    public void setProgressColor(int leftColor, int rightColor) {
        this.leftColor = leftColor;
        this.rightColor = rightColor;
        this.invalidate();
    }

    /**
     * 设置进度颜色
     *
     * @param leftcolor  左边颜色
     * @param rightColor 右边颜色
     */
    public void setProgressColor(String leftcolor, String rightColor) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised string; leftColor
        // is assigned first, so a bad right value leaves the new left colour stored with no
        // redraw.
        this.leftColor = Color.parseColor(leftcolor);
        this.rightColor = Color.parseColor(rightColor);
        this.invalidate();
    }

    /**
     * 设置进度数据
     *
     * @param num1        左边数据
     * @param num2        右边数据
     */
    public void setNumber(float num1, float num2) {
        // Concatenating a float gives text such as "160.0"; both ratios reset to 0.5, so the two
        // segments are each drawn a quarter of the width long.
        this.number1 = num1 + "";
        this.number2 = num2 + "";
        this.leftRatio = 0.5F;
        this.rightRatio = 0.5F;
        this.invalidate();
    }

    /**
     * 设置进度数据
     *
     * @param num1        左边数据
     * @param num2        右边数据
     * @param leftRatio  左边占比
     * @param rightRatio 右边所占比
     */
    public void setNumber(int num1, int num2, float leftRatio, float rightRatio) {
        this.number1 = num1 + "";
        this.number2 = num2 + "";
        this.leftRatio = leftRatio;
        this.rightRatio = rightRatio;
        this.invalidate();
    }

    /**
     * 设置进度数据
     *
     * @param num1        左边数据
     * @param num2        右边数据
     * @param leftRatio  左边占比
     * @param rightRatio 右边所占比
     */
    public void setNumber(String num1, String num2, float leftRatio, float rightRatio) {
        this.number1 = num1;
        this.number2 = num2;
        this.leftRatio = leftRatio;
        this.rightRatio = rightRatio;
        this.invalidate();
    }

    /**
     * 设置线宽 宽度未设置时建议默认值为4
     *
     * @param lineWidth 进度条宽度
     */
    public void setLineWidth(int lineWidth) {
        // A 0 stored here is replaced by the 4dp default only when onLayout next runs.
        this.lineWidth = lineWidth;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Defaults are applied at layout rather than in the constructors, so a width set earlier
        // is kept and only 0 becomes 4dp, e.g. 8 px at density 2.
        if (lineWidth == 0) {
            lineWidth = dipToPx(4f);
        }
        if (progressTop == -1) {
            progressTop = getPaddingTop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContrastProgress(canvas);
    }

    /**
     * 绘制进度条
     *
     * @param canvas 画布
     */
    private void drawContrastProgress(Canvas canvas) {
        // A new paint is built on every draw and shared by both segments, and each segment sets
        // its own colour before drawing.
        Paint bottomPaintLeft = new Paint();
        bottomPaintLeft.setStrokeCap(Paint.Cap.ROUND);
        bottomPaintLeft.setStyle(Paint.Style.FILL);
        bottomPaintLeft.setAntiAlias(true);
        // Stroke thickness is lineWidth, which also sets the y position (lineWidth / 2) and the
        // end insets. Round caps reach half the stroke past each
        // end.
        bottomPaintLeft.setStrokeWidth(lineWidth);

        Path path = new Path();
        //初始化左边进度条
        initLeftProgress(canvas, bottomPaintLeft, path);
        //初始化右边进度条
        initRightProgress(canvas, bottomPaintLeft, path);
    }

    /**
     * 初始化左边进度条
     *
     * @param canvas          画布
     * @return 左边进度条长度
     */
    private int initLeftProgress(Canvas canvas, Paint bottomPaintLeft, Path path) {
        bottomPaintLeft.setColor(leftColor);
        // getWidth() / 2 is integer division before the multiply; width 400 and leftRatio 0.3 give
        // 0.3 * 200 = 60 px.
        int newStartAngle = (int) (leftRatio * (getWidth() / 2));
        //当计算出来的比值太小，那么设置一个最小长度进度
        if (newStartAngle <= lineWidth) {
            // Lengths at or below the stroke width are raised to lineWidth + 2dp, so even a zero
            // ratio still draws a small capped stub.
            newStartAngle = lineWidth + dipToPx(2);
        } else if (newStartAngle >= getWidth() - lineWidth) {//当进度太大时，也设置一个最大长度
            newStartAngle = getWidth() - lineWidth - dipToPx(2);
        }

        int start = getWidth() / 2 - newStartAngle;
        // Start is inset half a stroke and end a full stroke; with width 400, length 60 and
        // lineWidth 8 the line runs from x 144 to 192 at y 4, and the round caps cover 140 to 196.
        canvas.drawLine(lineWidth / 2 + start, lineWidth / 2, start + newStartAngle - lineWidth, lineWidth / 2,
                bottomPaintLeft);
        return newStartAngle;
    }

    /**
     * 初始化右边进度条
     *
     * @return 右边进度条长度
     */
    private int initRightProgress(Canvas canvas, Paint bottomPaintLeft, Path path) {
        bottomPaintLeft.setColor(rightColor);
        int newEndAngle = (int) (rightRatio * (getWidth() / 2));

        if (newEndAngle <= lineWidth) {
            newEndAngle = lineWidth + dipToPx(2);
        } else if (newEndAngle >= getWidth() - lineWidth) {
            newEndAngle = getWidth() - lineWidth - dipToPx(2);
        }

        int start = getWidth() / 2;
        // With the same numbers this runs from x 208 to 256 and the caps cover 204 to 260, leaving
        // a gap of one stroke width around the centre at x 200.
        canvas.drawLine(start + lineWidth, lineWidth / 2, start + newEndAngle - lineWidth / 2, lineWidth / 2, bottomPaintLeft);

        return newEndAngle;
    }

    /**
     * 画文本
     *
     * @param canvas 画布
     */
    private void drawTextNumber(Canvas canvas) {
        //还要绘制文字
        Paint textPaint = new Paint();
        // Each label's baseline sits at its own bounds height so that its top lands near y 0; the
        // left label is pinned to x 0 and the right label to the right edge.
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        textPaint.setTextSize(dipToPx(13f));
        Rect textRect = new Rect();

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.getTextBounds("自然吸气", 0, 4, textRect);
        canvas.drawText("自然吸气", 0, textRect.height(), textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.getTextBounds("涡轮增压", 0, 4, textRect);
        canvas.drawText("涡轮增压", getWidth(), textRect.height(), textPaint);

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(dipToPx(11f));
        textPaint.getTextBounds("百米加速(s)", 0, 7, textRect);
        // Subtracting half the measured width centres the caption; a 60 px caption on a 400 px
        // view starts at x 170.
        canvas.drawText("百米加速(s)", getWidth() / 2 - textRect.width() / 2, dipToPx(1f) + textRect.height(), textPaint);
    }


    /**
     * 把dip单位转化为px(像素)
     *
     * @param value dipValue
     */
    private int dipToPx(float value) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 with the value's sign before truncating, so halves round away from zero: 4dp at
        // density 2.625 is 10.5 + 0.5 = 11 px, and -1dp at density 1.5 is -2 px.
        return (int) (value * scale + (value >= 0 ? 1 : -1) * 0.5f);
    }
}
