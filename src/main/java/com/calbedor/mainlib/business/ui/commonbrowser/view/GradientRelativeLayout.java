/*
 * Paints an optional linear gradient over the whole layout background, with a changeable alpha.
 * setGradientColor builds the shader from the size measured at that moment, so it needs a laid-out
 * view; a later resize does not rebuild it. onDraw fills the full measured area with that shader
 * before the children are drawn on top.
 */
package com.calbedor.mainlib.business.ui.commonbrowser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GradientRelativeLayout extends RelativeLayout {
    private Paint mPaint;
    private LinearGradient mLinearGradient = null;
    /**全屏的时候 背景透明度**/
    private int alphaFullScreen = 255;
    public GradientRelativeLayout(Context context) {
        this(context,null);
    }

    public GradientRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GradientRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(10);
        // A ViewGroup skips onDraw by default; without this call the gradient would never be
        // painted.
        setWillNotDraw(false);
    }

    /***
     * 设置渐变颜色
     * @param gradientColors  颜色   {0xffff0000, 0xff00ff00, 0xff0000ff} red green blue
     * @param gradientPositions  位置
     * @param orientation  0为竖直方向渐变，其他为水平方向渐变
     */
    public void setGradientColor(int[] gradientColors, float[] gradientPositions,int orientation) {
        // Orientation 0 runs the gradient top to bottom; any other value runs it left to right.
        // Before the first measure, the end point is 0 and the gradient collapses.
        if(orientation == 0){
            mLinearGradient = new LinearGradient(0, 0, 0, getMeasuredHeight(), gradientColors, gradientPositions, Shader.TileMode.CLAMP);
        }else{
            mLinearGradient = new LinearGradient(0, 0, getMeasuredWidth(),0, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
        }

        invalidate();
    }
    public void clearLinearGradient() {
        mLinearGradient = null;
        invalidate();
    }
    public boolean isGradient(){
        return mLinearGradient != null ;
    }
    public void setAlphaFullScreen(int alphaFullScreen){
        /**alpha 变了 才重画**/
        if(alphaFullScreen != this.alphaFullScreen){
            this.alphaFullScreen = alphaFullScreen;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLinearGradient  != null) {
            mPaint.setShader(mLinearGradient);
            // Alpha is set after the shader, so it fades the whole gradient uniformly.
            mPaint.setAlpha(alphaFullScreen);
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
        }
    }
}
