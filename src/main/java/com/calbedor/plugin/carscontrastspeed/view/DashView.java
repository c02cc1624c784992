/*
 * A view that draws a horizontal dashed line. Dash length, gap, thickness and colour come from the
 * Dashedline attributes. The measured height equals the thickness. The width left after horizontal
 * padding decides how far dashes are drawn.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.plugin.carscontrastspeed.R;

/**
 * 基准line试图
 *
 */
public class DashView extends View {
    /**
     * Defaults are used as raw pixels, because getDimension returns the default unchanged when an
     * attribute is absent.
     */
    public static final int DEFAULT_LINE_COLOR = 0xFF9E9E9E;
    public static final int DEFAULT_LINE_WIDTH = 2;
    public static final int DEFAULT_LINE_HEIGHT = 4;
    public static final int DEFAULT_DASH_WIDTH = 2;
    private Paint mPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dashWidth;
    private float lineHeight;
    private float lineWidth;
    private int lineColor;
    private int widthSize;
    private int heightSize;

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Dashedline);
        dashWidth = typedArray.getDimension(R.styleable.Dashedline_dashWidth, DEFAULT_DASH_WIDTH);
        lineHeight = typedArray.getDimension(R.styleable.Dashedline_lineHeight, DEFAULT_LINE_HEIGHT);
        lineWidth = typedArray.getDimension(R.styleable.Dashedline_lineWidth, DEFAULT_LINE_WIDTH);
        lineColor = typedArray.getColor(R.styleable.Dashedline_line_Color, DEFAULT_LINE_COLOR);
        mPaint.setColor(lineColor);
        // Stroke width is the thickness (lineHeight); lineWidth is the length of each dash along
        // x.
        mPaint.setStrokeWidth(lineHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widMeasureSpec =  MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightMeasureSpace = MeasureSpec.getSize(heightMeasureSpec - getPaddingTop() - getPaddingBottom());
        widthSize = widMeasureSpec;
        heightSize = heightMeasureSpace;
        // Height is lineHeight cut to an int, so the view is exactly one dash thick.
        setMeasuredDimension(widthSize, (int)lineHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHorizontalLine(canvas);
    }

    /**
     * 画一条横线
     * @param canvas
     */
    public void drawHorizontalLine(Canvas canvas){
        // Saved so the translations in the loop are undone by restore.
        canvas.save();
        // One dash from x 0 to lineWidth, centred vertically in the lineHeight-tall view.
        float[] src = new float[]{0, lineHeight / 2, lineWidth, lineHeight / 2};
        float len = 0;
        // With defaults (2 px dash, 2 px gap) and width 10, dashes start at 0, 4 and 8, and the
        // loop ends at 12. The dash starting at 8 reaches 10, so the last dash can end at or past
        // widthSize.
        while (len <= widthSize){
            canvas.drawLines(src,mPaint);
            canvas.translate(lineWidth+dashWidth,0);
            len +=(lineWidth+dashWidth);
        }
        canvas.restore();
    }


}
