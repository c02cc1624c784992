/*
 * Shows one full-page status overlay at a time: hidden, loading, no network, load failed or empty.
 * Every public show method goes through changeUi, which resets the panels, records the state in
 * mStatusType for getErrorState and picks icons by isDark; the caller then wires the main button.
 * setStyle recolors at once, but icons only follow it on the next changeUi, so it should be called
 * before a show method. showLoading and hideView run through the Activity's UI thread, while the
 * other show methods act on the calling thread.
 */
package com.calbedor.lib.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import com.calbedor.lib.R
import com.calbedor.lib.util.NetworkUtils
import com.calbedor.lib.util.ToastUtils

/**
 * 全局页面，状态 页面
 */
class GYErrorLayout : LinearLayout {
    private lateinit var mContext: Context

    constructor(context: Context) : super(context) {
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView()
    }

    /** 页面根布局  */
    private var mRlErrorLayout: RelativeLayout? = null

    /** 错误 布局  */
    private var mErrorLayout: LinearLayout? = null

    /** loading  */
    private var lottieAnimationView: LottieAnimationView? = null

    /** 错误 图标  */
    private var mImageError: ImageView? = null

    /** 错误 文字  */
    private var mTvTitle: TextView? = null

    /** 错误 按钮  */
    private var mButton: TextView? = null

    /** 第二个错误 点击按钮  */
    private var mButtonLeft: TextView? = null

    /** loading提示  */
    private var mLoadingLayout: RelativeLayout? = null

    /** 亮色还是暗色  */
    private var isDark = true

    /** 0 默认 1 loading    2  网络无状态  3 请求失败 4 空数据   */
    private var mStatusType = -1

    private var mNoDataContent = ""
    private var mTitle: String? = null
    /**
     * A value of 0 means use the built-in empty icon. Once noDataView(Int, String) sets it, later
     * noDataView(String) calls keep that custom icon because nothing resets it.
     */
    private var mIconResId = 0
    /**
     * Only the buttons set up by the no-argument showNetNone and showLoadFaild consult it. Without
     * it, those buttons only check the network.
     */
    private var mLoadActionListener: LoadActionListener? = null

    /** 是否是横屏Acitivity  */
    private var isLandActivity = false

    interface LoadActionListener {
        /** 状态错误，点击任何按钮  */
        fun onFailStatusAction(btnView: View?)

        /** 没有数据，点击任何按钮  */
        fun onNoDataStatusAction(btnView: View?)
    }

    private fun initView() {
        // The layout is inflated without a parent, so the XML root's own layout attributes are not
        // applied before addView.
        val view = LayoutInflater.from(mContext).inflate(R.layout.gy_error_layout, null)
        mRlErrorLayout = view.findViewById(R.id.rl_err_layout)
        mErrorLayout = view.findViewById(R.id.ll_error_layout)
        mImageError = view.findViewById(R.id.img_error)
        mTvTitle = view.findViewById(R.id.tv_error_title)
        mButton = view.findViewById(R.id.tv_error_btn)
        mButtonLeft = view.findViewById(R.id.tv_error_btn_left)
        mLoadingLayout = view.findViewById(R.id.loading_layout)
        lottieAnimationView = view.findViewById(R.id.animation_view)
        addView(view)
        // This runs after the field initializers, so mStatusType moves from -1 to 0 and the
        // overlay starts hidden.
        changeUi(DEFAULT)
        // Setting an OnClickListener makes the overlay clickable, so taps on it are consumed
        // instead of reaching views underneath.
        setOnClickListener { }
    }

    /**
     * Recolors the background, title and both buttons immediately, and stores the flag that
     * changeUi later uses to choose dark or white icons.
     */
    fun setStyle(isdark: Boolean) {
        isDark = isdark
        if (isdark) {
            mRlErrorLayout?.setBackgroundResource(R.color.ahlib_page_bg)
            mTvTitle?.setTextColor(resources.getColor(R.color.ahlib_colorFFFFFF40, null))
            mButton?.setTextColor(resources.getColor(R.color.ahlib_color161619, null))
            mButton?.setBackgroundResource(R.drawable.bg_gy_error_btn)
            mButtonLeft?.setTextColor(resources.getColor(R.color.ahlib_colorFFFFFF, null))
            mButtonLeft?.setBackgroundResource(R.drawable.bg_gy_error_btn)
        } else {
            mRlErrorLayout?.setBackgroundResource(R.color.ahlib_page_bg_light)
            mTvTitle?.setTextColor(resources.getColor(R.color.ahlib_color69727D, null))
            mButton?.setTextColor(resources.getColor(R.color.ahlib_color1CE48C, null))
            mButton?.setBackgroundResource(R.drawable.bg_gy_error_btn_white1)
            mButtonLeft?.setTextColor(resources.getColor(R.color.ahlib_color1CE48C, null))
            mButtonLeft?.setBackgroundResource(R.drawable.bg_gy_error_btn_white1)
        }
    }

    /** 设置页面背景  */
    fun setLayoutBackgroundResource(resid: Int) {
        mRlErrorLayout?.setBackgroundResource(resid)
    }

    fun isViewVisible(): Boolean {
        // Checks only this view's own flag, not whether a parent is hidden.
        return visibility == VISIBLE
    }

    /** 隐藏状态view  */
    fun hideView() {
        // Does nothing unless the context is an Activity. mStatusType is left unchanged, so
        // getErrorState still reports the last shown state.
        if (context is Activity) {
            (context as Activity).runOnUiThread {
                lottieAnimationView?.apply {
                    if (isAnimating) {
                        cancelAnimation()
                        clearAnimation()
                    }
                }
                visibility = GONE
            }
        }
    }

    /** 显示loading  */
    fun showLoading() {
        // runOnUiThread runs at once when already on the UI thread and otherwise posts. The whole
        // call is skipped when the context is not an Activity.
        if (context is Activity) {
            (context as Activity).runOnUiThread { changeUi(NETWORK_LOADING) }
        }
    }

    /** 显示无网络  */
    fun showNetNone(listener: OnClickListener) {
        changeUi(NETWORK_NONE)
        mButtonLeft?.visibility = GONE
        // The caller's listener replaces any earlier one and, unlike showLoadFaild(listener), is
        // not preceded by showLoading.
        mButton?.setOnClickListener(listener)
    }

    fun showNetNone() {
        changeUi(NETWORK_NONE)
        mButtonLeft?.visibility = GONE
        mButton?.setOnClickListener {
            // With no connection, the tap only toasts and the overlay stays in the no-network
            // state. With a connection and a registered listener, it switches to loading before
            // notifying.
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                ToastUtils.showToast(mContext.resources.getString(R.string.ahlib_network_none_toast))
                return@setOnClickListener
            }
            if (mLoadActionListener != null) {
                showLoading()
                mLoadActionListener?.onFailStatusAction(mButton)
            }
        }
    }

    /** 显示无网络  */
    fun showNetNone(listener: OnClickListener, listenerLeft: OnClickListener) {
        changeUi(NETWORK_NONE)
        mButton?.setOnClickListener(listener)
        // This must follow changeUi, which always hides the left button.
        mButtonLeft?.visibility = VISIBLE
        mButtonLeft?.setOnClickListener(listenerLeft)
    }

    /** 显示 数据加载失败  */
    fun showLoadFaild(listener: OnClickListener) {
        changeUi(LOAD_FAILD)
        mButton?.setOnClickListener { v ->
            showLoading()
            listener.onClick(v)
        }
    }

    /** 显示 加载有误  */
    fun showLoadFaild() {
        changeUi(LOAD_FAILD)
        mButton?.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                // Landscape screens use a plain long Toast instead of ToastUtils.
                if (isLandActivity) {
                    Toast.makeText(
                        mContext,
                        mContext.resources.getString(R.string.ahlib_network_data_error_toast),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    ToastUtils.showToast(mContext.resources.getString(R.string.ahlib_network_data_error_toast))
                }
                return@setOnClickListener
            }
            if (mLoadActionListener != null) {
                showLoading()
                mLoadActionListener?.onFailStatusAction(mButton)
            }
        }
    }

    /** 显示数据为空  */
    @JvmOverloads
    fun noDataView(title: String = "还没有内容哦") {
        // Stored before changeUi because the NO_DATA branch reads mTitle and mIconResId rather
        // than taking parameters.
        mTitle = title
        changeUi(NO_DATA)
    }


    /** 显示数据为空  */
    fun noDataView(iconResId: Int,title: String="还没有内容哦") {
        mIconResId = iconResId
        mTitle = title
        changeUi(NO_DATA)
    }

    /** 状态切换  */
    private fun changeUi(stateType: Int) {
        // Resets to the error panel shown, the second button and loading hidden. Each branch below
        // and the two-listener showNetNone override this as needed.
        mErrorLayout?.visibility = VISIBLE
        mButtonLeft?.visibility = GONE
        mLoadingLayout?.visibility = GONE
        mStatusType = stateType
        when (stateType) {
            NETWORK_LOADING -> {
                visibility = VISIBLE
                mErrorLayout?.visibility = GONE
                mLoadingLayout?.visibility = VISIBLE
            }

            // Both error states share the same icon, chosen by isDark. Only the title and button
            // text differ.
            NETWORK_NONE, LOAD_FAILD -> {
                visibility = VISIBLE
                if (isDark) {
                    mImageError?.setImageResource(R.drawable.icon_error_no_network)
                } else {
                    mImageError?.setImageResource(R.drawable.icon_error_no_network_white)
                }
                if (NETWORK_NONE == stateType) {
                    mTvTitle?.text = "当前网络不给力"
                    mButton?.visibility = VISIBLE
                    mButton?.text = "检查网络设置"
                } else {
                    mTvTitle?.text = "页面加载失败"
                    mButton?.visibility = VISIBLE
                    mButton?.text = "点击刷新"
                }
            }

            NO_DATA -> {
                visibility = VISIBLE
                // Example: after noDataView() on a fresh view, mIconResId is 0, so the dark or
                // white default icon is used.
                if (mIconResId == 0) {
                    if (isDark) {
                        mImageError?.setImageResource(R.drawable.icon_error_no_data)
                    } else {
                        mImageError?.setImageResource(R.drawable.icon_error_no_data_white)
                    }
                } else {
                    mImageError?.setImageResource(mIconResId)
                }
                mTvTitle?.text = mTitle
                // The empty state hides the main button and clears its text, so no retry action is
                // offered.
                mButton?.visibility = GONE
                mButton?.text = ""
            }

            DEFAULT -> {
                // Hides the whole overlay and stops any loading animation.
                visibility = GONE
                lottieAnimationView?.clearAnimation()
                lottieAnimationView?.cancelAnimation()
            }
        }
    }

    fun setLoadingTipContent(loadingTip: String) {}
    fun setNoNetworkTipContent(networkTip: String) {}
    fun setErrorMessage(errorContent: String) {}
    fun setFailActionContent(actionName: String) {}

    /** 设置错误状态  */
    fun setLoadingType(loadingType: Int) {
        // These codes follow their own order: setLoadingType(1) calls showLoadFaild, after which
        // getErrorState returns LOAD_FAILD, 3, and setLoadingType(4) gives NETWORK_LOADING, 1. Any
        // other value is ignored.
        when (loadingType) {
            1 -> showLoadFaild()
            2 -> showNetNone()
            3 -> noDataView()
            4 -> showLoading()
        }
    }

    /**
     * Passing null removes the listener, so the no-argument retry buttons stop after the network
     * check.
     */
    fun setActionListener(listener: LoadActionListener?) {
        mLoadActionListener = listener
    }

    fun getErrorState(): Int {
        return mStatusType
    }

    fun setNoDataContent(nodataContent: String) {
        mNoDataContent = nodataContent
    }

    /** 设置是否是横屏Acitivity  */
    fun setIsLandActivity(isLandA: Boolean) {
        isLandActivity = isLandA
    }

    /**
     * State codes stored in mStatusType and dispatched by changeUi. The value -1 only exists
     * before initView finishes.
     */
    companion object {
        const val DEFAULT = 0
        const val NETWORK_LOADING = 1
        const val NETWORK_NONE = 2
        const val LOAD_FAILD = 3
        const val NO_DATA = 4
    }
}
