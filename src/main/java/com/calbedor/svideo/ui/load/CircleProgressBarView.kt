/*
 * Draws a progress ring: a full track circle, then a white round-capped arc that starts at twelve
 * o'clock and sweeps progress/max of 360 degrees clockwise. Setting either property redraws the
 * view.
 */
package com.calbedor.svideo.ui.load

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top with [progress] out of [max] (the publishing progress on
 * the home screen).
 */
class CircleProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var max: Int = 100
        set(value) {
            // Zero or negative becomes 1, so the division by max in onDraw always has a positive
            // divisor.
            field = if (value > 0) value else 1
            invalidate()
        }

    var progress: Int = 0
        set(value) {
            // Clamped against max as it stands at the time of setting; with max 100, 150 becomes
            // 100 and -5 becomes 0.
            field = value.coerceIn(0, max)
            invalidate()
        }

    /**
     * 3 dp in pixels, shared by both paints so the track and the arc line up exactly.
     */
    private val strokeWidthPx = 3 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        color = Color.parseColor("#4DFFFFFF")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its path, so the oval is inset by half the stroke; without this,
        // half the ring would be cut off at the view's edges.
        val half = strokeWidthPx / 2
        oval.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // -90 degrees is the top. For progress 25 of max 100 the sweep is 360 * 25 / 100 = 90
        // degrees, a quarter turn; 360f makes the arithmetic float.
        canvas.drawArc(oval, -90f, 360f * progress / max, false, progressPaint)
    }
}
