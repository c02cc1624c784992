/*
 * Small floating menu with copy and report entries, shown above a given point. The layout is
 * inflated once at construction, so the click setters can be called any time after that.
 */
package com.calbedor.svideo.widgets

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.calbedor.lib.util.LogUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.utils.DisplayUtil

class MenuPopMenu(private val context: Context) : PopupWindow(context) {
    private var popCopy: TextView? = null
    private var popReport: TextView? = null

    init {
        initalize()
    }

    private fun initalize() {
        val referencePopView = LayoutInflater.from(context).inflate(R.layout.activity_pop_menu, null)
        popCopy = referencePopView.findViewById(R.id.popmenu_copy)
        popReport = referencePopView.findViewById(R.id.popmenu_report)

        contentView = referencePopView
        //外部可以点击
        isOutsideTouchable = true
        //显示焦点效果
        isFocusable = true
        //PopupWindow 宽度
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        //PopupWindow 高度
        height = DisplayUtil.dip2px(context,45F)
        //透明PopupWindow
        this.setBackgroundDrawable(ColorDrawable(0))
    }

    /**
     * popCopy is assigned during construction, so the !! fails only if the inflated layout has no
     * view with that id.
     */
    fun setCopyClickListener(listener: View.OnClickListener?) {
        popCopy!!.setOnClickListener(listener)
    }

    fun setReportClickListener(listener: View.OnClickListener?) {
        popReport!!.setOnClickListener(listener)
    }

    /**
     * The horizontal position comes only from the window width: half of it minus dip2px(60).
     * Vertically the menu sits dip2px(40) above location[1]; if that is 80, a y of 500 gives 420.
     * If the result is zero or less, as with 60 minus 80, location[1] itself is used.
     */
    fun showAtItemTop(view: View?, location: IntArray) {
        val x = location[0]
        val y = location[1]
        LogUtils.d("MARLOW", "MenuPopMenu x ===== $x y ======= $y")
        val showY = y - DisplayUtil.dip2px(context,40F)
        val w = DisplayUtil.getWindowsWidth(context as Activity) / 2 - DisplayUtil.dip2px(context,60F)
        showAtLocation(view, Gravity.TOP or Gravity.LEFT, w,if (showY>0) showY else y)
    }
}
