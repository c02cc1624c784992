/*
 * Draws a round color swatch whose top half is colorOne and whose bottom half is colorTwo, inside
 * a square of 2 × inColorSize dp centered in the view. When selected, a translucent circle of
 * radius outColorSize dp is drawn first, behind the swatch. When not selected and shadow is
 * nonzero, a single-color swatch is filled with a horizontal gradient that fades to transparent. A
 * two-color swatch instead gets a fixed-color gradient drawn over its square. If either color
 * string fails to parse, the view draws only its default content.
 */
package com.calbedor.main.carspeed.common.wrapper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.advertsdk.common.util.ScreenUtils;

public class VrColorView extends View {


    /**
     * One paint is shared by both halves and every shadow mode; its shader persists between draws,
     * so each branch sets or clears it before filling.
     */
    Paint paint;
    private RectF mBackGroundRect;
    private Paint mPrePaint;

    //正常 绘制颜色
    private String colorOne = "#FFFFFF";
    private String colorTwo = "#FFFFFF";

    private boolean mSelected = false;

    /**
     * 0 means no gradient; 1 and 2 choose the gradient's direction; any other nonzero value falls
     * back to the same colors as 2.
     */
    private int shadow=0;

    private int outColorSize=13;

    private int inColorSize=8;

    public boolean ismSelected() {
        return mSelected;
    }

    public void setmSelected(boolean mSelected) {
        this.mSelected = mSelected;
        invalidate();
    }

    public int getShadow() {
        return shadow;
    }

    public void setShadow(int shadow) {
        this.shadow = shadow;
        invalidate();
    }

    public int getOutColorSize() {
        return outColorSize;
    }

    public void setOutColorSize(int outColorSize) {
        this.outColorSize = outColorSize;
    }

    public int getInColorSize() {
        return inColorSize;
    }

    public void setInColorSize(int inColorSize) {
        this.inColorSize = inColorSize;
    }

    public VrColorView(Context context) {
        super(context);
        init();
    }

    public VrColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VrColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VrColorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // A software layer lets the paint's shadow layer render on shapes, which hardware
        // rendering may not support.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        // The shadow is offset 8px downward with a blur radius of 8.
        paint.setShadowLayer(8f,0,8f, Color.parseColor("#1A000000"));

        mPrePaint = new Paint();
        mPrePaint.setAntiAlias(true);
        mPrePaint.setStyle(Paint.Style.FILL);
        mPrePaint.setColor(Color.parseColor("#1A000000"));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int left, top, right, bottom;
        // Example: a 100×100 px view with inColorSize 8 dp at density 2 gives 16 px, so the square
        // runs from 34 to 66 on both axes.
        left = w / 2 - ScreenUtils.dpToPx(getContext(),inColorSize);
        top = h / 2 - ScreenUtils.dpToPx(getContext(),inColorSize);
        right = left + 2 * ScreenUtils.dpToPx(getContext(),inColorSize);
        bottom = top + 2 * ScreenUtils.dpToPx(getContext(),inColorSize);
        mBackGroundRect = new RectF(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // An unparseable color string stops here, before any swatch drawing.
        if (!judgeColor(colorOne, colorTwo)) {
            return;
        }
        if (mSelected) {
            // The circle's y center uses the width, so it is centered only when the view is
            // square.
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, ScreenUtils.dpToPx(getContext(),outColorSize), mPrePaint);
            // This clears any gradient left by an earlier unselected draw, so the halves are
            // filled with flat color.
            paint.setShader(null);
            drawCricle(canvas);
        }else{
            if(colorOne.equals(colorTwo)) {
                if(shadow != 0) {
                    int colorStart = Color.parseColor(colorOne);
                    // Inserting "00" after "#" makes the same color fully transparent, e.g.
                    // "#FF0000" becomes "#00FF0000".
                    int colorEnd = Color.parseColor(colorOne.replace("#", "#00"));
                    // shadow 1 fades from transparent on the left to opaque on the right; shadow 2
                    // runs the other way.
                    if(shadow == 1) {
                        colorEnd = Color.parseColor(colorOne);
                        colorStart = Color.parseColor(colorOne.replace("#", "#00"));
                    }else if (shadow == 2){
                        colorStart = Color.parseColor(colorOne);
                        colorEnd = Color.parseColor(colorOne.replace("#", "#00"));
                    }
                    LinearGradient linearGradient = new LinearGradient(mBackGroundRect.left, 0, mBackGroundRect.right, 0, new int[]{colorStart, colorEnd}, null, Shader.TileMode.CLAMP);
                    paint.setShader(linearGradient);
                }else {
                    paint.setShader(null);
                }
                drawCricle(canvas);
            }else{
                // Two-color swatches are drawn flat first, then the gradient is laid over the
                // whole square, corners included.
                if(shadow != 0){
                    paint.setShader(null);
                    drawCricle(canvas);
                    int colorStart = Color.parseColor("#666D7F");
                    int colorEnd = Color.parseColor("#666D7F".replace("#", "#00"));
                    if(shadow == 1) {
                        colorEnd = Color.parseColor("#666D7F");
                        colorStart = Color.parseColor("#666D7F".replace("#", "#00"));
                    }else if (shadow == 2){
                        colorStart = Color.parseColor("#666D7F");
                        colorEnd = Color.parseColor("#666D7F".replace("#", "#00"));
                    }
                    // The colors are passed in reverse order, so here shadow 1 puts the opaque end
                    // on the left and shadow 2 puts it on the right, the opposite of the
                    // single-color branch.
                    LinearGradient linearGradient = new LinearGradient(mBackGroundRect.left, 0, mBackGroundRect.right, 0, new int[]{colorEnd, colorStart}, null, Shader.TileMode.CLAMP);
                    paint.setShader(linearGradient);

                    // The layer is bounded to the swatch square and restored right after, so the
                    // overlay stays inside that square.
                    int count = canvas.saveLayer(mBackGroundRect, null, Canvas.ALL_SAVE_FLAG);
                    canvas.drawRect(mBackGroundRect, paint);
                    canvas.restoreToCount(count);
                }else {
                    paint.setShader(null);
                    drawCricle(canvas);
                }

            }
        }
    }

    /**
     * A 180° arc from -180 fills the top half and one from 0 fills the bottom half; with FILL
     * style each arc closes its chord into a half disc.
     */
    private void drawCricle(Canvas canvas){
        paint.setColor(Color.parseColor(colorOne));
        canvas.drawArc(mBackGroundRect, -180, 180, false, paint);
        paint.setColor(Color.parseColor(colorTwo));
        canvas.drawArc(mBackGroundRect, 0, 180, false, paint);
    }

    /**
     * Example: "FF0000/0000FF" gives "#FF0000" on top and "#0000FF" below; "FF0000" uses that
     * color for both halves. An empty or null value keeps the previous colors, and no redraw is
     * requested, so the adapter's later setmSelected and setShadow calls do the invalidation.
     */
    public void setSmallColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String[] array = value.split("/");
        this.colorOne = "#"+array[0];
        if (array.length == 1) {
            this.colorTwo = "#"+array[0];
        } else {
            this.colorTwo = "#"+array[1];
        }
    }

    /**
     * Returns false if either string is rejected by Color.parseColor, which draw uses to skip the
     * swatch.
     */
    private boolean judgeColor(String colorStart, String colorEnd) {
        try {
            Color.parseColor(colorStart);
            Color.parseColor(colorEnd);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

}
