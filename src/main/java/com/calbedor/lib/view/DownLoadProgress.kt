/*
 * Wraps an inflated layout of a circular progress bar, a text label and an icon, and exposes
 * setters that push values straight into those child views. The child views are looked up once in
 * init, so every setter can be called right after construction.
 */
package com.calbedor.lib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calbedor.lib.R

class DownLoadProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(
    context, attrs
) {
    private val tvDownLoad: AppCompatTextView
    private val ivIcon: ImageView
    /**
     * Holds the last value given to setRoundProgressView. Assigning it directly does not move the
     * ring.
     */
    var progress = 0

    val roundProgressView: CircleProgressBarView

    val text: AppCompatTextView
        get() = tvDownLoad
    private val rootBgView: View

    init {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.ahlib_download_progress, this)
        roundProgressView = view.findViewById(R.id.progress)
        tvDownLoad = view.findViewById(R.id.tv_download)
        ivIcon = view.findViewById(R.id.iv_icon)
        rootBgView = view.findViewById(R.id.view_bg)
    }

    fun setRoundProgressView(progress: Int) {
        roundProgressView.progress = progress
        this.progress = progress
        // Only an exact 100 hides the ring. Nothing here shows it again, so a later lower value
        // updates a hidden ring.
        if (progress == 100) {
            roundProgressView.visibility = GONE
        }
    }

    fun setText(text: String) {
        tvDownLoad.text = text
    }

    fun setTextColor(resId: Int) {
        tvDownLoad.setTextColor(resId)
    }

    fun setIcon(iconResId: Int) {
        if (iconResId == -1) return
        ivIcon.setImageResource(iconResId)
        ivIcon.visibility = VISIBLE
    }

    fun setBgViewVisible(visibility: Int) {
        rootBgView.visibility = visibility
    }
}
