/*
 * Keeps eight radius values in the order Path.addRoundRect expects: an x and y pair per corner,
 * clockwise from top-left. When any value is above zero, onDraw clips the canvas to that rounded
 * rectangle around the image view's own drawing. setRadius fills the array and invalidates to
 * redraw.
 */
package com.calbedor.svideo.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view with rounded corners (cover pictures): one radius for all corners, or one per corner
 * (left-top, right-top, left-bottom, right-bottom), in pixels.
 */
class CustomRoundAngleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val radii = FloatArray(8)
    private val clipPath = Path()
    private val rect = RectF()

    fun setRadius(radius: Int) {
        setRadius(radius, radius, radius, radius)
    }

    fun setRadius(leftTop: Int, rightTop: Int, leftBottom: Int, rightBottom: Int) {
        // addRoundRect reads corners as top-left, top-right, bottom-right, bottom-left. So
        // rightBottom fills slots 4 and 5 and leftBottom fills 6 and 7, unlike the parameter
        // order.
        radii[0] = leftTop.toFloat(); radii[1] = leftTop.toFloat()
        radii[2] = rightTop.toFloat(); radii[3] = rightTop.toFloat()
        radii[4] = rightBottom.toFloat(); radii[5] = rightBottom.toFloat()
        radii[6] = leftBottom.toFloat(); radii[7] = leftBottom.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // With all radii at zero, the default, the image is drawn without clipping.
        if (radii.any { it > 0f }) {
            rect.set(0f, 0f, width.toFloat(), height.toFloat())
            clipPath.reset()
            clipPath.addRoundRect(rect, radii, Path.Direction.CW)
            // Restoring to the saved count removes the clip, so it does not apply to later drawing
            // on the same canvas.
            val save = canvas.save()
            canvas.clipPath(clipPath)
            super.onDraw(canvas)
            canvas.restoreToCount(save)
        } else {
            super.onDraw(canvas)
        }
    }
}
