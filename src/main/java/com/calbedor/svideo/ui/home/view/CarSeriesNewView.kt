/*
 * A compound view that inflates a data-binding layout and shows the first Series of a list (logo,
 * name and endurance text), with an arrow that offers the whole list. setData chooses the
 * background, text colours and which rows are visible based on isBottomComment and the list size,
 * and rebinds the click handlers on each call. Clicks are forwarded to an OnItemClickListener
 * supplied through setOnItemClickListener; while none is set, clicks do nothing.
 */
package com.calbedor.svideo.ui.home.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.calbedor.lib.bean.Series
import com.calbedor.lib.util.GlideUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.databinding.LayoutCarSeriesNewViewBinding
import com.calbedor.svideo.utils.expend.setOnClick

class CarSeriesNewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    private var binding: LayoutCarSeriesNewViewBinding? = null

    init {
        initView()
    }


    /**
     * The layout is inflated with attachToRoot false and then added explicitly with addView, so
     * this ConstraintLayout holds the inflated root as its only child.
     */
    private fun initView() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.layout_car_series_new_view, this, false
        )
        binding?.apply {
            addView(root)
        }
    }

    /**
     * An empty list returns before any view is touched, so the previous content stays on screen.
     */
    fun setData(list: List<Series>, isBottomComment: Boolean) {
        if (list.isEmpty()) {
            return
        }
        binding?.apply {
            if (isBottomComment) {
                llRootView.setBackgroundResource(R.drawable.shape_background_empty_cover)
            } else {
                llRootView.setBackgroundResource(R.drawable.shape_background_car_series_new)
            }
            // In bottom-comment mode the arrow is always hidden, and the endurance row is hidden
            // only when the first item's mileage is null or empty; otherwise its visibility is
            // left as it was.
            if (isBottomComment && list.size >= 1) {
                rlCarSeriesArrow.visibility = View.GONE
                if (list[0].endurancemileage.isNullOrEmpty()) {
                    llEnduranceMile.visibility = View.GONE
                }
            } else if (isBottomComment && list.isEmpty()) {
                rlCarSeriesArrow.visibility = View.GONE
                llEnduranceMile.visibility = View.GONE
            } else {
                // Outside bottom mode, for example, three series show the arrow and hide the
                // endurance row, while a single series with a non-empty mileage hides the arrow
                // and shows the row.
                rlCarSeriesArrow.visibility =
                    if (list.size > 1) View.VISIBLE else View.GONE
                llEnduranceMile.visibility =
                    if (list.size == 1 && !list[0].endurancemileage.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            GlideUtils.loadNormalPic(context, ivCarSeries, list[0].serieslogo)
            // Only the non-bottom style forces white text; in bottom mode the text keeps the
            // colours defined in the layout.
            if (!isBottomComment) {
                tvCarSeries.setTextColor(Color.WHITE)
                tvEnduranceMile.setTextColor(Color.WHITE)
                tvCarSeriesMore.setTextColor(Color.WHITE)
            }
            tvCarSeries.text = list[0].seriesname
            tvEnduranceMile.text = "续航 ${list[0].endurancemileage}"
            // The left content and the endurance row both report the first item, while the arrow
            // reports the full list; each setData call replaces these handlers with ones that
            // capture the new list.
            llLeftContent.setOnClick {
                onOnItemClickListener?.itemClick(list[0])
            }
            llEnduranceMile.setOnClick {
                onOnItemClickListener?.itemClick(list[0])
            }
            rlCarSeriesArrow.setOnClick {
                if (list.size > 0) {
                    onOnItemClickListener?.itemMoreClick(list)
                }
            }
        }
    }

    internal var onOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun itemClick(item: Series)
        fun itemMoreClick(list: List<Series>)
    }

    fun setOnItemClickListener(onOnItemClickListener: OnItemClickListener) {
        this.onOnItemClickListener = onOnItemClickListener
    }
}
