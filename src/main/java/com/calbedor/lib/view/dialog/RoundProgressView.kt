/*
 * Draws a circular progress indicator: a filled pie wedge that grows clockwise from 12 o'clock in
 * proportion to the progress, framed by a ring. onSizeChanged derives the centre, radius and wedge
 * rectangle from the view size. onDraw paints from those values, and setProgress stores the value
 * and requests a redraw.
 */
package com.calbedor.lib.view.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.calbedor.commontools.android.ScreenUtils

/**  view
 * 弧形进度
 */
class RoundProgressView : View {
    private var mPaint: Paint? = null
    private var mPaintSector: Paint? = null
    /**
     * 圆的颜色
     */
    private var mRoundColor = 0
    /**
     * 圆弧的颜色
     */
    private var mAnnularColor = 0
    /**
     * 圆的宽度
     */
    private var mRoundWidth = 0f
    constructor(context : Context) : this(context, null)
    constructor(context : Context, attrs : AttributeSet? ) : this(context, attrs,0)
    /**
     * Both shorter constructors delegate here, so init runs once for every creation path.
     */
    constructor(context: Context, attrs : AttributeSet?, defStyleAttr : Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * 当前进度
     */
    private var mProgress:Int = 0

    private fun init(context: Context) {
        mAnnularColor = Color.parseColor("#FFFFFF")
        mRoundColor = Color.parseColor("#D8D8D8")
        mRoundWidth = ScreenUtils.dpToPx(context, 2f)
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint!!.style = Paint.Style.STROKE
        mPaintSector = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintSector!!.style = Paint.Style.FILL
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mCenterX = w / 2 // 圆心的横坐标
        mCenterY = h / 2 // 圆心的纵坐标
        // Example: a 100x80 view gives centre (50,40) and radius 40; with a 6px ring the wedge
        // rectangle is (16,6)-(84,74), ending where the ring's inner edge begins.
        mOutRadius = Math.min(mCenterX, mCenterY) //最小半径
        val tempadius = mOutRadius - mRoundWidth
        mRectF = RectF(
            mCenterX - tempadius,
            mCenterY - tempadius,
            mCenterX + tempadius,
            mCenterY + tempadius
        )
    }

    /**
     * 中心X
     */
    private var mCenterX = 0

    /**
     * 中心Y
     */
    private var mCenterY = 0

    /**
     * 背景半径
     */
    private var mOutRadius = 0

    /**
     * 矩形
     */
    private var mRectF: RectF? = null
    override fun onDraw(canvas: Canvas) {
        //扇形  背景
        mPaintSector!!.color =mRoundColor
        canvas.drawArc(
            mRectF!!,
            -90f,
            (mProgress * 3.6).toFloat(),
            true,
            mPaintSector!!
        )

        //画最外层的大圆环
        mPaint!!.color = mAnnularColor
        mPaint!!.strokeWidth = mRoundWidth
        canvas.drawCircle(
            mCenterX.toFloat(), mCenterY.toFloat(), (mOutRadius - mRoundWidth / 2).toFloat(), mPaint!!
        )
    }

    /**
     * 设置进度
     * @param progress 进度 ( 0-100 )
     */
    fun setProgress(progress: Int) {
        mProgress = progress
        // postInvalidate lets progress be set from a background thread.
        postInvalidate()
    }
}
