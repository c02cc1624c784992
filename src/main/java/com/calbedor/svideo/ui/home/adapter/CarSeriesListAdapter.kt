/*
 * Binds each Series row: loads its logo through GlideUtils, shows the series name and an endurance
 * label, and forwards row taps to an optional OnItemClickListener set through
 * setOnItemClickListener.
 */
package com.calbedor.svideo.ui.home.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.calbedor.lib.bean.Series
import com.calbedor.lib.util.GlideUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.widgets.CustomRoundAngleImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CarSeriesListAdapter(var layout: Int, data: MutableList<Series>) :
    BaseQuickAdapter<Series, BaseViewHolder>(layout, data) {
    /**
     * Null until setOnItemClickListener is called; taps before that do nothing.
     */
    private var onOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun itemClick(item: Series)
    }

    fun setOnItemClickListener(onOnItemClickListener: OnItemClickListener) {
        this.onOnItemClickListener = onOnItemClickListener
    }

    override fun convert(holder: BaseViewHolder, item: Series) {
        val tvCarSerias = holder.getView<TextView>(R.id.tv_car_series)

        val ivCarSeries = holder.getView<CustomRoundAngleImageView>(R.id.iv_car_series)
        val tvEndurance = holder.getView<TextView>(R.id.tv_car_endurance)
        GlideUtils.loadNormalPic(context, ivCarSeries, item.serieslogo)
        tvCarSerias.text = item.seriesname
        var mEnduranceMmileage = item.endurancemileage
        // Empty or null mileage hides the endurance label; the else branch matters because a
        // recycled holder may have been hidden by an earlier row.
        if (TextUtils.isEmpty(mEnduranceMmileage)) {
            tvEndurance.visibility = View.GONE
        } else {
            tvEndurance.visibility = View.VISIBLE
        }
        tvEndurance.text = "续航 " + item.endurancemileage
        // The lambda captures this row's item, so rebinding replaces the listener with one for the
        // new item.
        holder.itemView.setOnClickListener {
            onOnItemClickListener?.itemClick(item)
        }
    }

}
