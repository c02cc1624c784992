/*
 * Draws a round colour swatch on top of the normal ImageView content: a thin outline ring, then
 * either one filled circle or an upper and a lower half in two colours. setColor stores the two
 * colour strings and setBorderColor recolours the ring; onDraw reads that state on every pass. The
 * ring is drawn whenever StringUtil.isNull does not report both strings as null. The fill is
 * skipped when a non-empty string fails Color.parseColor. Drawing assumes a square view, since
 * both centre coordinates come from the width.
 */
package com.calbedor.main.carspeed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.main.carspeed.util.StringUtil;

/**
 * 用于显示参配图标的ImageView
 */
public class ImageIconView extends ImageView {

    private Paint mPaint;
    private Paint mPrePaint;
    private String mColor1;
    private String mColor2;

    public ImageIconView(Context context) {
        super(context);
        init();
    }

    public ImageIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 使用软件绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        // Fill paint, recoloured for each part of the swatch just before it is drawn.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        // Outline paint: a 1.5px stroke in light grey until setBorderColor replaces the colour.
        mPrePaint = new Paint();
        mPrePaint.setAntiAlias(true);
        mPrePaint.setStyle(Paint.Style.STROKE);
        mPrePaint.setStrokeWidth(1.5f);
        mPrePaint.setColor(Color.parseColor("#C5CAD4"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(StringUtil.isNull(mColor1) && StringUtil.isNull(mColor2)){
            return;
        }
        // The ring is drawn before the colours are validated, so an unparseable colour still
        // leaves the outline visible.
        drawStrokeCircle(canvas);

        // Validating first keeps Color.parseColor below from throwing IllegalArgumentException in
        // the middle of onDraw.
        if (!TextUtils.isEmpty(mColor1) && !judgeColor(mColor1)) {
            return;
        }
        if (!TextUtils.isEmpty(mColor2) && !judgeColor(mColor2)) {
            return;
        }

        if(!StringUtil.isNull(mColor1) && StringUtil.isNull(mColor2)){
            mPaint.setColor(Color.parseColor(mColor1));
            // Width 40 gives centre (20,20) and radius 18.5, so the fill sits inside the ring
            // stroked at radius 19.5.
            canvas.drawCircle(getWidth()/2, getWidth() / 2, (getWidth()/2)-1.5f,mPaint);
            canvas.save();
            return;
        }else if(StringUtil.isNull(mColor1) && !StringUtil.isNull(mColor2)){
            mPaint.setColor(Color.parseColor(mColor2));
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2 - 1.5f,mPaint);
            canvas.save();
            return;
        }

        mPaint.setColor(Color.parseColor(mColor1));
        // With FILL style and a 180-degree sweep, each arc paints a half disc. The first sweeps
        // from 9 o'clock through 12 to 3 (colour1 on top), and the second from 3 through 6 to 9
        // (colour2 below). Width 40 gives an oval from 0 to 38.5.
        RectF rectF = new RectF(0, 0, getWidth() - 1.5f, getWidth() - 1.5f);
        canvas.drawArc(rectF,-180,180,false,mPaint);

        mPaint.setColor(Color.parseColor(mColor2));
        canvas.drawArc(rectF, 0, 180, false, mPaint);

        canvas.save();
    }

    /**
     * 设置外圈颜色
     * @param color
     */
    public void setBorderColor(int color){
        mPrePaint.setColor(color);
    }


    /**
     * 设置颜色,绘制时:
     * 1. 两者都为空                 不绘制
     * 2. color1为空,color2不为空    绘制color2的实心圆
     * 3. color1不为空,color2为空    绘制color1的实心圆
     * 4. color1不为空,color2不为空  绘制上半圆颜色为color1,下半圆颜色为color2
     */
    public void setColor(String dirTemp, String color1, String color2) {
        mColor1 = color1;
        mColor2 = color2;
    }

    /**
     * 判断颜色字符串是否可以被解析
     * @param colorStr
     * @return
     */
    private boolean judgeColor(String colorStr) {
        // True only when Color.parseColor accepts the string without throwing.
        boolean iSEnable = false;

        try
        {
            Color.parseColor(colorStr);
            iSEnable = true;
        }
        catch (IllegalArgumentException e)
        {
            iSEnable = false;
        }

        return iSEnable;
    }

    private void drawStrokeCircle(Canvas canvas) {
        // Radius is half the width minus 0.5, e.g. 19.5 for width 40, so most of the 1.5px stroke
        // stays inside the view.
        canvas.drawCircle(getWidth()/2, getWidth() / 2, (getWidth()/2)-0.5f, mPrePaint);
    }
}
