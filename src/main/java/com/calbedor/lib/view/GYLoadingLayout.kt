/*
 * Inflates a progress bar with a caption and exposes both so callers can update them directly.
 * setStyle swaps the caption color and the spinner drawable between a dark and a light pair.
 */
package com.calbedor.lib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.calbedor.lib.R

/**
 * 全局loading
 */
class GYLoadingLayout : LinearLayout {

    constructor(context: Context) : super(context) {
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView()
    }

    /**
     * These lateinit fields are assigned in initView during construction, so they are ready once
     * either constructor returns.
     */
    lateinit var mProgressBar: ProgressBar
    private lateinit var mContext: Context
    lateinit var mTvProgress: TextView

    private fun initView() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.uilib_gy_loading_layout, null)
        mProgressBar = view.findViewById(R.id.progress_bar)
        mTvProgress = view.findViewById(R.id.tv_progress)
        addView(view)
    }

    fun setStyle(isdark: Boolean) {
        mTvProgress.setTextColor(
            resources.getColor(
                if (isdark) R.color.ahlib_colorFFFFFF40
                else R.color.ahlib_color000000, null
            )
        )
        // Replaces the bar's indeterminate drawable on every call, so the last style set wins.
        mProgressBar.indeterminateDrawable = resources.getDrawable(
            if (isdark) R.drawable.uilib_loading_rotate_anim
            else R.drawable.uilib_loading_rotate_anim_dark
        )
    }

}
