/*
 * Shows a loading or error placeholder for share content, built from share_load_layout inflated
 * into this LinearLayout. Each public show method passes a state constant to changeUi. The state
 * decides whether the whole view is shown, which error image is used, whether the error image or
 * the Lottie animation view is visible, and the default title. A non-empty tips string then
 * replaces that title. Both constructors call initView, which looks up the child views and starts
 * in the hidden DEFAULT state.
 */
package com.calbedor.share.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.calbedor.share.R
import com.calbedor.uikit.utils.LogUtil

class ShareLoadingLayout : LinearLayout {
    /**
     * Set in each constructor before initView runs, because initView needs it for the inflater.
     */
    private lateinit var mContext: Context
    private var mRootLayout: LinearLayout? = null
    private var mTvTitle: TextView? = null
    private var mImageError: ImageView? = null

    private var lottieAnimationView: LottieAnimationView? = null

    constructor(context: Context) : super(context) {
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView()
    }

    private fun initView() {
        // Passing this as the root attaches the inflated children to this layout, so the lookups
        // below search those children.
        val view = LayoutInflater.from(mContext).inflate(R.layout.share_load_layout, this)
        mRootLayout = view.findViewById(R.id.ll_error_layout)
        mImageError = view.findViewById(R.id.img_error)
        mTvTitle = view.findViewById(R.id.tv_error_title)
        lottieAnimationView=view.findViewById(R.id.loading_progress)
        // The view starts hidden until one of the show methods is called.
        changeUi(DEFAULT)
    }

    /**
     * Has the same effect as the DEFAULT state: it hides the view and stops the animation, but
     * leaves the image and title as they were.
     */
    fun hideView() {
        LogUtil.d("ShareLoadingLayout", "ddddddddd")
        setVisibility(View.GONE)
        lottieAnimationView?.clearAnimation()
        lottieAnimationView?.cancelAnimation()
    }

    /**
     * With the default empty tips, the loading state's own title is kept.
     */
    fun showLoading(tips: String = "") {
        changeUi(NETWORK_LOADING,tips)
    }

    fun showNoData(tips: String = "") {
        changeUi(NO_DATA, tips)
    }

    fun showLoadFail(tips: String = "") {
        changeUi(LOAD_FAILD, tips)
    }

    /**
     * A stateType outside 0 to 3 matches no branch, so only a non-empty tips can change anything.
     */
    private fun changeUi(stateType: Int, tips: String = "") {
        if (stateType == NETWORK_LOADING) {
            setVisibility(View.VISIBLE)

            // The image is swapped even though it is hidden in this state, so a later state that
            // only shows it would reuse this drawable.
            mImageError?.setImageResource(R.drawable.uilib_icon_error_loading)
            mImageError?.setVisibility(View.GONE)
            lottieAnimationView?.visibility=View.VISIBLE
            mTvTitle?.text = "加载中"
        } else if (stateType == NO_DATA) {
            setVisibility(View.VISIBLE)

            mImageError?.setImageResource(R.drawable.icon_error_no_data_white)
            mImageError?.setVisibility(View.VISIBLE)
            lottieAnimationView?.visibility=View.GONE
            mTvTitle?.text = "当前网络不给力"
        } else if (stateType == LOAD_FAILD) {
            setVisibility(View.VISIBLE)

            mImageError?.setImageResource(R.drawable.icon_error_no_network_white)
            mImageError?.setVisibility(View.VISIBLE)
            lottieAnimationView?.visibility=View.GONE
            mTvTitle?.text = "页面加载失败"
        } else if (stateType == DEFAULT) {
            // DEFAULT does not reset the image or the title, so the next shown state starts from
            // what the previous one left.
            setVisibility(View.GONE)
            lottieAnimationView?.clearAnimation()
            lottieAnimationView?.cancelAnimation()
        }
        // A non-empty tip overrides the default title of the state
        if (tips.isNotEmpty()) {
            mTvTitle?.text = tips
        }
    }

    companion object {
        /**
         * Plain Int values that changeUi compares against stateType.
         */
        val DEFAULT: Int = 0
        val NETWORK_LOADING: Int = 1
        val NO_DATA: Int = 2
        val LOAD_FAILD: Int = 3
    }
}
