/*
 * Configures a navigation bar with one of three preset left icons and background colours, and
 * makes tapping the left icon close the hosting screen. Each constructor stores the context, which
 * initNav later uses both to load resources and to find the Activity to finish. Call initNav after
 * construction for the icon and click handling to take effect.
 */
package com.calbedor.lib.navbar

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.calbedor.lib.R

class CommonNavBar : AHCommonNavigationBar {

    /**
     * Every constructor sets this, so it is initialised before initNav can run.
     */
    private lateinit var mContext: Context

    companion object {
        val TYPE_BACK = 1
        val TYPE_CLOSE = 2
        val TYPE_BACK_WHITE = 3
    }


    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
    }


    /**
     * An unrecognised type leaves the icon and background unchanged but still attaches the click
     * listener; for example, initNav(4) only makes the icon finish the Activity.
     */
    fun initNav(type: Int) {
        if (type == TYPE_BACK) {
            setLeftIcon(mContext.resources.getDrawable(R.drawable.nav_icon_back, null))
            leftIconView.scaleType = ImageView.ScaleType.CENTER
            setBackgroundColor(mContext.resources.getColor(R.color.color09, null))
        } else if (type == TYPE_CLOSE) {
            setLeftIcon(mContext.resources.getDrawable(R.drawable.nav_icon_close, null))
            leftIconView.scaleType = ImageView.ScaleType.CENTER
            setBackgroundColor(mContext.resources.getColor(R.color.color09, null))
        } else if(type == TYPE_BACK_WHITE) {
            setLeftIcon(mContext.resources.getDrawable(R.drawable.nav_icon_back_white, null))
            leftIconView.scaleType = ImageView.ScaleType.CENTER
            setBackgroundColor(mContext.resources.getColor(R.color.ahlib_page_bg, null))
        }
        leftIconView.setOnClickListener {
            // If the view was created with a context that is not an Activity, the tap does
            // nothing.
            if (mContext is Activity) {
                (mContext as Activity).finish()
            }
        }
    }

    fun setCenterTitle(title: String) {
        setTitleText(title)
    }


}
