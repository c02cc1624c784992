/*
 * Shows one of three states in a comment panel, or hides itself: a loading animation, an
 * empty-list message or a load-failure message. Both constructors inflate the layout into this
 * view, look up the child views and start in the hidden default state. Each public show method
 * routes a state constant through changeUi. hideView stops the animation without changing the
 * stored views.
 */
package com.calbedor.svideo.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.calbedor.svideo.R

class CommentLoadingLayout : LinearLayout {
    private var mRootLayout: LinearLayout? = null
    private var mImageError: ImageView? = null
    private var mTvTitle: TextView? = null
    private var lottieAnimationView: LottieAnimationView? = null
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        mContext = context
        initView()
    }

    private fun initView() {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.comment_load_layout, this)
        // A missing id yields null, and the safe calls below then skip that view.
        mRootLayout = view.findViewById<View>(R.id.ll_error_layout) as LinearLayout?
        mImageError = view.findViewById<View>(R.id.img_error) as ImageView?
        mTvTitle = view.findViewById<View>(R.id.tv_error_title) as TextView?
        lottieAnimationView = view.findViewById<View>(R.id.loading_progress) as LottieAnimationView?
        changeUi(DEFAULT)
    }

    fun hideView() {
        // Same effect as the DEFAULT state, applied directly rather than through changeUi.
        visibility = GONE
        lottieAnimationView?.clearAnimation()
        lottieAnimationView?.cancelAnimation()
    }

    fun showLoading() {
        changeUi(NETWORK_LOADING)
    }

    fun showNoData() {
        changeUi(NO_DATA)
    }

    fun showLoadFail() {
        changeUi(LOAD_FAILD)
    }

    /**
     * A value matching none of the companion constants changes nothing.
     */
    private fun changeUi(stateType: Int) {
        if (stateType == NETWORK_LOADING) {
            visibility = VISIBLE

            mImageError?.setImageResource(R.drawable.uilib_icon_error_loading)
            mImageError?.visibility = GONE
            lottieAnimationView?.visibility = VISIBLE
            // The animation keeps running until hideView or the DEFAULT state cancels it.
            lottieAnimationView?.playAnimation()

            mTvTitle?.text = "加载中"
        } else if (stateType == NO_DATA) {
            visibility = VISIBLE

            mImageError?.setImageResource(R.drawable.icon_error_no_data_bottom_sheet)
            mImageError?.visibility = VISIBLE
            // The animation is hidden here but not cancelled; only hideView and DEFAULT cancel it.
            lottieAnimationView?.visibility = GONE

            mTvTitle?.text = "还没有普通评论哦 快去发布评论吧～"
        } else if (stateType == LOAD_FAILD) {
            visibility = VISIBLE

            mImageError?.setImageResource(R.drawable.icon_error_no_data_bottom_sheet)
            mImageError?.visibility = VISIBLE
            lottieAnimationView?.visibility = GONE

            mTvTitle?.text = "页面加载失败"
        } else if (stateType == DEFAULT) {
            visibility = GONE

            lottieAnimationView?.clearAnimation()
            lottieAnimationView?.cancelAnimation()
        }
    }

    companion object {
        /**
         * Plain integers compared by changeUi; the four values must stay distinct for each state
         * to be reachable.
         */
        val DEFAULT = 0 // 默认状态
        val NETWORK_LOADING = 1 // 网络加载
        val NO_DATA = 2 // 无数据
        val LOAD_FAILD = 3
    }
}
