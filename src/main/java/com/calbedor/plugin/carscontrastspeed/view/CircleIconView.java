/*
 * Draws a round badge over the ImageView content. onDraw lets ImageView draw first, then strokes a
 * dashed circle and paints a bold label, "VS" by default, centred in the view.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.lib.util.ScreenUtils;

public class CircleIconView extends ImageView {
    private String mColor = "#C5CAD4";
    private String mTextColor = "#3C78FF";
    private Paint mPaint;
    private String mTitle = "VS";
    private int mFontSize = 23;
    public CircleIconView(Context context) {
        super(context);
        init();
    }

    public CircleIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);// 关闭硬件加速
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setColor(Color.parseColor(mColor));

        // Dashes of 5px alternate with gaps of 5px, and the pattern starts 1px in.
        PathEffect pathEffect = new DashPathEffect(new float[] {5, 5, 5, 5}, 1);
        mPaint.setPathEffect(pathEffect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
        drawTextNumber(canvas);
    }

    private void drawCircle(Canvas canvas) {
        int centerX = getWidth()/2;
        int centerY = getHeight()/2;
        // The radius uses only the width, so the circle fits the view exactly only when the view
        // is square.
        float radius = getWidth()/2;
        canvas.drawCircle(centerX, centerY, radius, mPaint);
    }

    private void drawTextNumber(Canvas canvas) {
        Paint localPaint = new Paint();
        localPaint.setAntiAlias(true);
        localPaint.setColor(Color.parseColor(mTextColor));

        Rect localRect = new Rect();
        localPaint.setTypeface(Typeface.DEFAULT_BOLD);//粗体显示
        // mFontSize is in dp and is converted to pixels on every draw.
        localPaint.setTextSize(ScreenUtils.dpToPx(getContext(), mFontSize));
        localPaint.getTextBounds(mTitle, 0, mTitle.length(), localRect);
        // Centres the text's bounding box. A height of 100 and a bounds height of 30 put the
        // baseline at 35 + 30 = 65. A width of 100 and a text width of 40 start the text at x 30.
        float textBaseLine = (getHeight()-localRect.height())/2+localRect.height();
        canvas.drawText(mTitle, (getWidth() - localRect.width())/2, textBaseLine, localPaint);
    }

    public void setColor(String colorStr) {
        mColor = colorStr;
        mPaint.setColor(Color.parseColor(mColor));
        invalidate();
    }

    /**
     * Unlike setColor, this setter and the two below do not invalidate, so the change appears at
     * the next redraw.
     */
    public void setTextColor(String color){
        this.mTextColor = color;
    }

    public void setTitle(String title){
        this.mTitle = title;
    }

    public void setFontSize(int size){
        this.mFontSize = size;
    }
}
