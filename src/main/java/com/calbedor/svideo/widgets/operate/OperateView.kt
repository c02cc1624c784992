/*
 * Shows one operate alert as a sized image with a close button, reporting an exposure when its
 * data is set and a click before opening the alert's scheme. setParentView must be called before
 * the close button is tapped, since closing removes the view from that parent. Closing also
 * records the alert's configId in the cache that OperateDataManager reads, and OperateManger uses
 * that cache to skip the alert later.
 */
package com.calbedor.svideo.widgets.operate

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calbedor.lib.sp.ConfigSpUtils
import com.calbedor.lib.util.GlideUtils
import com.calbedor.lib.util.SchemeUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.operate.OperateAlertBean
import com.calbedor.svideo.utils.statistical.CommonEventStatistical
import com.google.gson.Gson

class OperateView(private val mContext: Context) : ConstraintLayout(mContext) {
    private lateinit var mIvOperate: AppCompatImageView
    private lateinit var mTvClose: AppCompatImageView
    private var scheme:String = ""
    private var mOperateBean: OperateAlertBean? = null
    private lateinit var mParentView:ConstraintLayout
    fun setParentView(parentView:ConstraintLayout){
        mParentView = parentView
    }

    init {
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_operate, this)
        mIvOperate = view.findViewById(R.id.iv_operate)
        mTvClose = view.findViewById(R.id.iv_close)

        val clOperate = view.findViewById<ConstraintLayout>(R.id.cl_operate)
        // An empty listener makes the container clickable, so taps on it are consumed rather than
        // passed to views beneath.
        clOperate.setOnClickListener { }
        mTvClose.setOnClickListener {
            mParentView.removeView(this)
            // Once it is removed, OperateManger sees a null parent and builds a new view for the
            // next alert.
            visibility = GONE
            addOperate(mOperateBean?.configId)
        }
        mIvOperate.setOnClickListener {
            generateOperateClick()
            SchemeUtils.openSchemeActivity(context, scheme)
        }
    }

    fun setImageView(bean: OperateAlertBean){
        scheme = bean.jumpUrl
        mOperateBean = bean
        // Reported once the alert is set, so the exposure carries its configId.
        generateOperateShow()
        // imageWidth and imageHeight are in dp and are converted to pixels before the image loads.
        mIvOperate.layoutParams.width = ScreenUtils.dpToPxInt(context, bean.imageWidth)
        mIvOperate.layoutParams.height = ScreenUtils.dpToPxInt(context, bean.imageHeight)
        GlideUtils.loadNormalPic(context, mIvOperate,bean.imageUrl)
    }

    fun setAlertData(bean: OperateAlertBean?) {
        bean?.let {
            setImageView(it)
        }

    }

    private fun addOperate(id:Int?){
        // Starts from the stored map, or from an empty one when none is cached or the cast fails,
        // so earlier dismissals are kept when the JSON is rewritten.
        val operateCacheData = OperateDataManager.getOperateCacheData() as? MutableMap<String, Boolean> ?: mutableMapOf<String, Boolean>()
        operateCacheData[id.toString()] = true
        ConfigSpUtils.Holder.instance.encodeOperateData(Gson().toJson(operateCacheData))
    }

    /**
     * 活动曝光统计
     */
    private fun generateOperateShow() {
            CommonEventStatistical.generateOperateShow("","","","",
            "${mOperateBean?.configId}","","1")

    }

    /**
     * 活动点击统计
     */
    private fun generateOperateClick() {
        CommonEventStatistical.generateOperateClick("","","","",
            "${mOperateBean?.configId}","","1")

    }

}
