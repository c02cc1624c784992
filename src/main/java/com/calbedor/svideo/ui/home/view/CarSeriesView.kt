/*
 * Shows up to two car series, each as a logo and a name, plus an optional arrow in one row, and
 * picks the layout by measuring the first two names against a width budget fixed at construction.
 * The init block computes that budget once and then inflates the data-bound layout. setData sets
 * the visibilities, loads the logos through GlideUtils, and rewires the three click targets to the
 * listener passed to setOnItemClickListener. That listener can be set before or after setData,
 * because the click lambdas read the field only when tapped.
 */
package com.calbedor.svideo.ui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.calbedor.lib.bean.Series
import com.calbedor.lib.util.GlideUtils
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.databinding.LayoutCarSeriesViewBinding
import com.calbedor.svideo.utils.expend.setOnClick

/**
 * 车系位置（从左到右）
 * 1、一个车系：展示车系icon和车系名，不展示箭头；
 * 2、多个车系：前两个车系名展示得下时展示前两个车系icon和车系名，只有两个车系时不展示箭头；
 *    两个车系名展示不下时只展示第一个车系icon和车系名，并展示箭头
 * 3、没有车系：隐藏整个控件
 */
class CarSeriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs) {
    private var binding: LayoutCarSeriesViewBinding? = null
    private var contentText = ""


    //最大展示宽度
    private var maxShowWidth = 0f

    init {
        // The budget is the device screen width minus 16, 72, five times 8, 28 and 80 dp, which is
        // 236 dp in all, in the same units as the Paint.measureText results it is compared with.
        maxShowWidth = ScreenUtils.getDeviceScreenWidth(context) - ScreenUtils.dpToPx(context, 16f) - ScreenUtils.dpToPx(context, 72f) - ScreenUtils.dpToPx(context, 8f) * 5 - ScreenUtils.dpToPx(context, 28f) - ScreenUtils.dpToPx(context, 80f)
        initView()
    }

    private fun initView() {
        // The layout is inflated with attachToRoot set to false and added by hand below, so the
        // binding root becomes this ConstraintLayout's only child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_car_series_view, this, false)
        binding?.let {
            addView(it.root)
        }
    }

    fun setData(list: List<Series>) {
        // Visibility is reset first so that a view hidden by an earlier empty list shows again for
        // a non-empty one.
        visibility = View.VISIBLE
        when (list.size) {
            0 -> {
                visibility = View.GONE
            }
            1 -> {
                binding?.let {
                    it.llCarSeries2.visibility = View.GONE
                    it.rlCarSeriesArrow.visibility = View.GONE
                    GlideUtils.loadNormalPic(context, it.ivCarSeries, list[0].serieslogo)
                    it.tvCarSeries.text = list[0].seriesname
                }

            }
            else -> {
                binding?.let {
                    // The two names are joined with no separator, so the test measures their
                    // combined glyph width. With a budget of 700 px, a measured 520 px shows both
                    // series, while 700 px or more falls to the single-series branch.
                    contentText = list[0].seriesname + list[1].seriesname
                    it.tvCarSeries1.text = contentText
                    val width = it.tvCarSeries1.paint?.measureText(contentText)
                    LogUtils.e("CarSeriesView", "最大宽度为 $maxShowWidth 宽度为：$width")
                    // When the paint is null, every child keeps the state the previous call gave
                    // it.
                    if (width != null) {
                        if (width < maxShowWidth) {
                            it.llCarSeries2.visibility = View.VISIBLE
                            // The arrow appears only when a third series exists beyond the two
                            // shown.
                            it.rlCarSeriesArrow.visibility = if (list.size == 2) View.GONE else View.VISIBLE
                            GlideUtils.loadNormalPic(context, it.ivCarSeries, list[0].serieslogo)
                            it.tvCarSeries.text = list[0].seriesname
                            GlideUtils.loadNormalPic(context, it.ivCarSeries2, list[1].serieslogo)
                            it.tvCarSeries2.text = list[1].seriesname
                        } else {
                            it.llCarSeries2.visibility = View.GONE
                            it.rlCarSeriesArrow.visibility = View.VISIBLE
                            GlideUtils.loadNormalPic(context, it.ivCarSeries, list[0].serieslogo)
                            it.tvCarSeries.text = list[0].seriesname
                        }
                    }
                }

            }
        }

        // These listeners are replaced on every call and capture this call's list. The size checks
        // guard the indexes when a slot is tapped with too few items.
        binding?.llCarSeries1?.setOnClick {
            if (list.isNotEmpty())
                onOnItemClickListener?.itemClick(list[0])
        }
        binding?.llCarSeries2?.setOnClick {
            if (list.size >= 2)
                onOnItemClickListener?.itemClick(list[1])
        }
        binding?.rlCarSeriesArrow?.setOnClick {
            if (list.size > 0)
                onOnItemClickListener?.itemMoreClick(list)
        }

    }

    private var onOnItemClickListener: OnItemClickListener? = null
    fun setOnItemClickListener(onOnItemClickListener: OnItemClickListener) {
        this.onOnItemClickListener = onOnItemClickListener
    }

    interface OnItemClickListener {
        fun itemClick(item: Series)
        fun itemMoreClick(list: List<Series>)
    }
}
