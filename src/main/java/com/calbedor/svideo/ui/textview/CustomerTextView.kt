/*
 * Builds a styled button from an inflated layout that holds a root container, a left icon, a
 * progress bar and a center text view. The constructor inflates the layout, finds the child views,
 * and copies the XML attributes into fields. refreshInitPage then applies the background type, the
 * loading bar, the left icon and the center text, in that order. The public setters later change
 * one part at a time. When no attributes are passed, none of this styling runs and the layout
 * keeps its own defaults.
 */
package com.calbedor.svideo.ui.textview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.calbedor.svideo.ui.R
import com.calbedor.svideo.ui.utils.ScreenUtils

/**
 * 功 能：统一样式的按钮，支持不同的背景类型与尺寸样式
 */
class CustomerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {

    /**
     * Background type: 0 is highlight, 1 is gray with white text and 2 is bright; any other value
     * falls back to mBgDrawable and mTvCenterColor.
     */
    private var mBgType = 0
    private var mIsShowPbLoading = false

    /**
     * Size style read by setRootViewLayout; -1 means no size change.
     */
    private var mBtnStyle = -1

    /**
     * Drawable for the fallback background branch; -1 means none, and the attributes default it to
     * the common default button drawable.
     */
    @DrawableRes
    private var mBgDrawable = -1

    // 左边的图片
    private var mIvLeftDrawable = -1
    private var mIvLeftWidth = -1
    private var mIvLeftHeight = -1

    // 右边的文字
    private var mTvRightColor = -1
    private var mTvRightTextSize = -1
    private var mTvRightText: String? = ""
    private var mTvCenterColor = -1
    private var mTvCenterTextSize = -1
    private var mTvCenterText: String? = ""

    private var mRooterView:LinearLayoutCompat? = null
    private var mIvLeftIcon: AppCompatImageView? = null
    private var mProgressBar: ProgressBar? = null
    private var mTextViewCenter: AppCompatTextView? = null

    /**
     * Inflating with this view as root attaches the layout as its children, so the lookups below
     * find them; they must run before setObtainStyle because the refresh methods use these views.
     */
    init {
        val mInflater = LayoutInflater.from(context)
        val view = mInflater.inflate(R.layout.uilib_customer_textview, this) as View

        mRooterView = view.findViewById(R.id.rl_rooter)
        mIvLeftIcon = view.findViewById(R.id.iv_left_icon)
        mProgressBar = view.findViewById(R.id.pb_left)
        mTextViewCenter = view.findViewById(R.id.tv_center)

        setObtainStyle(attrs) //设置默认参数
    }

    private fun setObtainStyle(attrs: AttributeSet?) {
        if (attrs != null) {
            // Each value is copied into a field with -1 as the unset marker, except the background
            // type (0), the background drawable (default button drawable), the center text size
            // (the 15sp dimension) and loading (false).
            val typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.uilib_CustomerTextViewView)
            mBgType =
                typedArray.getInt(R.styleable.uilib_CustomerTextViewView_uilib_ahlibDrawableType, BUTTON_HIGHT_LIGHT)
            mBtnStyle =
                typedArray.getInt(R.styleable.uilib_CustomerTextViewView_uilib_ahlibDefaultStyle, -1)
            mBgDrawable = typedArray.getResourceId(
                R.styleable.uilib_CustomerTextViewView_uilib_ahlibDefaultDrawable,
                R.drawable.uilib_bg_common_btn_default
            )
            mIvLeftDrawable = typedArray.getResourceId(
                R.styleable.uilib_CustomerTextViewView_uilib_ahlibDefaultLeftDrawable,
                -1
            )
            mIvLeftWidth =
                typedArray.getDimensionPixelSize(R.styleable.uilib_CustomerTextViewView_uilib_ahlibDefaultLeftWidth, -1)
            mIvLeftHeight =
                typedArray.getDimensionPixelSize(R.styleable.uilib_CustomerTextViewView_uilib_ahlibDefaultLeftHeight, -1)
            mTvRightColor =
                typedArray.getInt(R.styleable.uilib_CustomerTextViewView_uilib_ahlibDefaultRightTextColor, -1)
            mTvRightText =
                typedArray.getString(R.styleable.uilib_CustomerTextViewView_uilib_ahlibDefaultRightText)
            mTvRightTextSize =
                typedArray.getInt(R.styleable.uilib_CustomerTextViewView_uilib_ahlibDefaultRightTextSize, -1)
            mTvCenterText =
                typedArray.getString(R.styleable.uilib_CustomerTextViewView_uilib_ahlibDefaultText)
            mTvCenterColor =
                typedArray.getInt(R.styleable.uilib_CustomerTextViewView_uilib_ahlibDefaultTextColor, -1)
            mTvCenterTextSize = typedArray.getDimensionPixelSize(
                R.styleable.uilib_CustomerTextViewView_uilib_ahlibDefaultTextSize,
                getContext().getResources().getDimensionPixelSize(R.dimen.uilib_sp_15)
            )
            mIsShowPbLoading = typedArray.getBoolean(
                R.styleable.uilib_CustomerTextViewView_uilib_ahlibshowLoading,
                false
            )
            // Every value is already copied into fields, so refreshInitPage reads the fields and
            // not the recycled array.
            typedArray.recycle()
            refreshInitPage()
        }
    }

    /**
     * 在obtainStyle之后要重新刷新当前的布局
     */
    private fun refreshInitPage() {
        // Order matters: setBackgroundType sets a preset text color first, and setDefaultTextView
        // then overrides it with mTvCenterColor when that is set.
        setBackgroundType(mBgType)
        setLeftLoadingStatus(mIsShowPbLoading)
        setLeftImageView()
        setDefaultTextView()
    }

    //刷新当前的背景色
    fun setBackgroundType(type: Int) {
        mBgType = type
        when (type) {
            BUTTON_HIGHT_LIGHT -> {
                mRooterView?.setBackgroundResource(R.drawable.uilib_bg_common_btn_default)
                mTextViewCenter?.setTextColor(
                    context.resources.getColor(
                        R.color.uilib_color161619,
                        null
                    )
                )
            }
            // BUTTON_BIG and BUTTOM_GRAY are both 1, so either constant selects this gray branch.
            BUTTON_BIG -> {
                mRooterView?.setBackgroundResource(R.drawable.uilib_bg_common_btn_gray)
                mTextViewCenter?.setTextColor(
                    context.resources.getColor(
                        R.color.uilib_colorFFFFFF,
                        null
                    )
                )
            }
            // BUTTOM_BRIGHT and BUTTOM_CENTER are both 2 and select this branch.
            BUTTOM_BRIGHT -> {
                mRooterView?.setBackgroundResource(R.drawable.uilib_bg_common_btn_bright)
                mTextViewCenter?.setTextColor(
                    context.resources.getColor(
                        R.color.uilib_color161619,
                        null
                    )
                )
            }
            else -> {
                // 用默认值设置
                setCustomStyle(mBgDrawable)
                // The fallback drawable goes on this outer view, and the center color is applied
                // only when it is not -1; for example, type 5 with no color attribute keeps the
                // layout's text color.
                setDefaultTextColor(mTvCenterColor)
            }
        }
    }

    //设置自定义的背景色
    fun setCustomStyle(@DrawableRes resid: Int) {
        //-1 为初始值
        if (resid != -1) {
            // Sets the background of this outer view, not of mRooterView as the preset branches
            // do.
            super.setBackgroundResource(resid)
        }

    }

    //刷新左边进度条/可见与否
    fun setLeftLoadingStatus(isShowLoading: Boolean) {
        // GONE rather than INVISIBLE, so a hidden bar takes no space.
        mProgressBar?.visibility = if (isShowLoading) VISIBLE else GONE
    }

    //设置左边的图标
    fun setLeftImageView() {
        mIvLeftIcon?.run {
            // The drawable and both sizes must be set; otherwise the icon keeps the visibility and
            // size the layout gives it.
            if (mIvLeftDrawable != -1 && mIvLeftHeight > 0 && mIvLeftWidth > 0) {
                visibility = VISIBLE
                // The icon's parent must supply LinearLayout.LayoutParams, or this cast throws
                // ClassCastException.
                val params: LinearLayout.LayoutParams = getLayoutParams() as LinearLayout.LayoutParams
                params.width = mIvLeftWidth
                params.height = mIvLeftHeight
                layoutParams = params
                // Applied as the background, so the drawable fills the size set above.
                setBackgroundResource(mIvLeftDrawable)
            }
        }
    }

    fun setLeftImageViewVisible(visibility:Int){
        mIvLeftIcon?.visibility = visibility
    }

    fun setLeftImageDrawable(@DrawableRes resId:Int){
        mIvLeftIcon?.setBackgroundResource(resId)
    }

    //设置居中的文字描述
    fun setDefaultTextView() {
        if (mTextViewCenter != null) {
            mTextViewCenter?.visibility = VISIBLE
            // Null or empty text keeps the text already in the layout.
            if (!TextUtils.isEmpty(mTvCenterText)) {
                mTextViewCenter?.text = mTvCenterText
            }
            if (mTvCenterColor != -1) {
                mTextViewCenter?.setTextColor(mTvCenterColor)
            }
            if (mTvCenterTextSize != -1) {
                // The stored size is already in pixels from getDimensionPixelSize, so applying it
                // as PX avoids scaling it twice.
                mTextViewCenter?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvCenterTextSize.toFloat())
            }
        }
    }

    //设置居中的文字描述
    fun setDefaultText(textString: String) {
        mTextViewCenter?.text = textString
    }

    //设置居中的文字颜色
    fun setDefaultTextColor(color: Int) {
        if (mTextViewCenter != null && color != -1) {
            mTextViewCenter?.setTextColor(color)
        }
    }

    //设置居中的文字大小
    fun setDefaultTextSize(textsize: Int) {
        if (mTextViewCenter != null) {
            // The argument is taken as pixels, while setRootViewSize passes scaled-pixel values.
            mTextViewCenter?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize.toFloat())
        }
    }

    //获取当前的背景类型
    private val type: Int
        get() = mBgType

    //设置当前的文字内容
    // Callers set and read it as the property `text` (setText/getText on the JVM).
    var text: String?
        //获取当前的文字内容
        get() = mTextViewCenter?.text.toString()
        set(textString) {
            // Null or empty values are ignored and the current text stays; the getter returns the
            // center view's text converted to a String.
            if (mTextViewCenter != null && !TextUtils.isEmpty(textString)) {
                mTextViewCenter?.text = textString
            }
        }

    /**
     * 根据传入的宽度与按钮样式，设置根布局的大小和文字大小
     */
    private fun setRootViewLayout(maxMeasureWidth: Int) {
        // Widths of zero or less and unknown styles, including the -1 default, leave the layout
        // unchanged.
        if (maxMeasureWidth > 0) {
            when (mBtnStyle) {
                // Example: with width 300 this gives a root 300 wide, 40dp tall through
                // ScreenUtils.dpToPxInt, and text size 15.
                BUTTOM_CENTER -> {
                    setRootViewSize(
                        maxMeasureWidth,
                        ScreenUtils.dpToPxInt(context, 40f),
                        15
                    )
                }
                BUTTON_BIG -> {
                    setRootViewSize(
                        maxMeasureWidth,
                        ScreenUtils.dpToPxInt(context, 48f),
                        16
                    )
                }
                // The small style ignores maxMeasureWidth and uses a fixed 60dp width.
                BUTTOM_SMALL -> {
                    setRootViewSize(
                        ScreenUtils.dpToPxInt(context, 60f),
                        ScreenUtils.dpToPxInt(context, 28f),
                        13
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * 统一设置控件的大小
     */
    private fun setRootViewSize(iWidth: Int, iHeight: Int, iTextSize: Int) {
        if (mRooterView != null) {
            // Edits the params from inflation in place, then assigns them back so the view lays
            // itself out again.
            val params = mRooterView!!.getLayoutParams()
            params.width = iWidth
            params.height = iHeight
            mRooterView?.layoutParams = params
        }
        if (mTextViewCenter != null) {
            // setTextSize with no unit uses scaled pixels, so 15 means 15sp.
            mTextViewCenter?.setTextSize(iTextSize.toFloat())
        }
    }

    //设置默认的各个样式
    companion object {
        /**
         * The values 1 and 2 each have two names, shared between the background types and the size
         * styles.
         */
        const val BUTTON_BIG: Int = 1
        const val BUTTON_HIGHT_LIGHT: Int = 0   // 默认样式 高亮
        const val BUTTOM_SMALL: Int = 3 // 小号
        const val BUTTOM_GRAY: Int = 1 // 灰色按钮
        const val BUTTOM_BRIGHT: Int = 2 // 高亮
        const val BUTTOM_CENTER: Int = 2
    }
}
