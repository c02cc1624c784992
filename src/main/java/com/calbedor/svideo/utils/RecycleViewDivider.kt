/*
 * getItemOffsets reserves the gap after every item and onDraw paints a strip of the same size into
 * that space beneath the item views; both branch on the same orientation, so any value other than
 * HORIZONTAL is handled as vertical.
 */
package com.calbedor.svideo.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A coloured gap of [dividerSize] pixels after each item: to its right for a horizontal list
 * (LinearLayout.HORIZONTAL), below it for a vertical one.
 */
class RecycleViewDivider(
    context: Context?,
    private val orientation: Int,
    private val dividerSize: Int,
    dividerColor: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dividerColor
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayout.HORIZONTAL) {
            outRect.set(0, 0, dividerSize, 0)
        } else {
            outRect.set(0, 0, 0, dividerSize)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no gap to fill nothing is painted.
        if (dividerSize <= 0) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayout.HORIZONTAL) {
                // The strip starts past the child's margin, where the offset space lies: a child
                // ending at x 300 with an 8 px right margin and a 4 px gap gets a strip from 308
                // to 312.
                val left = child.right + params.rightMargin
                c.drawRect(left.toFloat(), child.top.toFloat(), (left + dividerSize).toFloat(), child.bottom.toFloat(), paint)
            } else {
                val top = child.bottom + params.bottomMargin
                c.drawRect(child.left.toFloat(), top.toFloat(), child.right.toFloat(), (top + dividerSize).toFloat(), paint)
            }
        }
    }
}
