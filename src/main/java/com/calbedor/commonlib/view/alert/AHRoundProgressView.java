/*
 * A pie-style progress view draws a filled sector that grows clockwise from the top, inside a thin
 * white ring. onSizeChanged derives the center, the outer radius and the sector's bounding square
 * from the view size. onDraw paints the sector and then the ring from those values. setProgress
 * stores the value and schedules a redraw from any thread.
 */
package com.calbedor.commonlib.view.alert;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.lib.util.ScreenUtils;

/**
 * 饼状进度条
 */
public class AHRoundProgressView extends View {

    private int mAnnularColor;// 圆环的颜色
    private int mRoundColor;// 圆的颜色

    private int mProgress = 0;// 刷新进度

    private Paint mPaint; //圆环画笔
    private Paint mPaintSector; //扇形画笔
    private int mCenterX; //中心点X轴
    private int mCenterY; //中心点Y轴
    private int mOutRadius; // 扇形半径
    private float mRoundWidth; //圆环宽度
    private RectF mRectF; //绘制圆弧的矩形区域

    public AHRoundProgressView(Context context) {
        this(context, null);
    }

    public AHRoundProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHRoundProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mAnnularColor = Color.parseColor("#FFFFFF");//外环颜色
        mRoundColor = Color.parseColor("#D8D8D8");//扇形颜色
        mRoundWidth = ScreenUtils.dpToPx(context, 2);//圆环宽度
        //圆环画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        //扇形画笔
        mPaintSector = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintSector.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterX = w / 2;
        mCenterY = h / 2;
        // The smaller half-dimension keeps the circle inside a non-square view: for example,
        // 100x80 px gives center (50,40) and outer radius 40.
        mOutRadius = Math.min(mCenterX, mCenterY);//取最小值
        // With a 4 px ring, the sector square has radius 36, so the sector ends where the ring's
        // inner edge starts.
        float radius = mOutRadius - mRoundWidth;
        mRectF = new RectF(mCenterX - radius, mCenterY - radius, mCenterX + radius, mCenterY + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Progress is taken as a percentage: the sweep is progress*3.6 degrees starting at -90 (12
        // o'clock), so 25 sweeps 90 degrees to 3 o'clock; the value is not clamped.
        mPaintSector.setColor(mRoundColor);
        // 那么我们画出一个扇形即可
        canvas.drawArc(mRectF, -90, (float) (mProgress * 3.6), true, mPaintSector);// 根据进度画圆弧
        //外环
        mPaint.setColor(mAnnularColor); // 设置圆环的颜色
        mPaint.setStrokeWidth(mRoundWidth); // 设置圆环的宽度
        // The stroke is centered at the outer radius minus half its width, so radius 40 and width
        // 4 cover 36 to 40.
        canvas.drawCircle(mCenterX, mCenterY, mOutRadius - mRoundWidth / 2, mPaint); //画出圆环
    }

    /**
     * 设置进度，刷新界面调用postInvalidate()能在非UI线程刷新
     *
     * @param progress
     */
    public void setProgress(int progress) {
        mProgress = progress;
        postInvalidate();
    }
}
