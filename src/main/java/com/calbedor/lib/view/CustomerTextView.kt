/*
 * Button-like view that inflates a layout holding a root container, a left icon, a left progress
 * bar and a center text, then styles them from XML attributes. init binds the child views, and
 * setObtainStyle reads the attributes into fields. refreshInitPage then applies background type,
 * loading state, left icon and center text, in that order. The public setters change the same
 * children afterwards. Fields use -1 or empty text to mean unset, and children are reached through
 * safe calls, so a missing id in the layout makes the matching setter do nothing.
 */
package com.calbedor.lib.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.calbedor.lib.R
import com.calbedor.lib.util.ScreenUtils

class CustomerTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayoutCompat(context, attrs) {

    /**
     * Chooses the branch in setBackgroundType: 0 to 4 pick built-in drawables and colors, and
     * other values use mBgDrawable.
     */
    private var mBgType: Int = BUTTON_HIGHT_LIGHT //高亮按钮
    private var mIsShowPbLoading: Boolean = false
    private var mBtnStyle: Int = -1

    /**
     * Only the fallback branch of setBackgroundType uses this; from XML it defaults to
     * bg_common_btn_default, so it stays -1 only when the view is built without attributes.
     */
    private var mBgDrawable: Int = -1
    /**
     * The left icon is sized and shown only when the drawable is set and width and height are both
     * above zero.
     */
    private var mIvLeftDrawable: Int = -1
    private var mIvLeftWidth: Int = -1
    private var mIvLeftHeight: Int = -1
    private var mTvRightColor: Int = -1
    private var mTvRightTextSize: Int = -1
    private var mTvRightText: String? = ""
    /**
     * -1 or empty leaves what the inflated layout defines; the size is in pixels and defaults to
     * ahlib_sp_15 when attributes are read.
     */
    private var mTvCenterColor: Int = -1
    private var mTvCenterTextSize: Int = -1
    private var mTvCenterText: String? = ""

    /**
     * Bound once in init; each is null only if the inflated layout lacks the id.
     */
    private var mRooterView: LinearLayoutCompat? = null
    private var mIvLeftIcon: AppCompatImageView? = null
    private var mProgressBar: ProgressBar? = null
    private var mTextViewCenter: AppCompatTextView? = null


    /**
     * Does nothing for a null AttributeSet, so a view created in code keeps the field defaults and
     * gets no styling until a setter is called.
     */
    private fun setObtainStyle(attrs: AttributeSet?) {
        attrs?.let {
            //获取自定义属性
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CustomerTextViewView)
            mBgType = typedArray.getInt(
                R.styleable.CustomerTextViewView_ahlibDrawableType,
                BUTTON_HIGHT_LIGHT
            )  //背景类型,取到值即用对应，取不到则为高亮按钮
            mBtnStyle = typedArray.getInt(
                R.styleable.CustomerTextViewView_ahlibDefaultStyle,
                -1
            )  //按钮样式
            mBgDrawable = typedArray.getResourceId(
                R.styleable.CustomerTextViewView_ahlibDefaultDrawable,
                R.drawable.bg_common_btn_default
            )  //背景图
            mIvLeftDrawable = typedArray.getResourceId(
                R.styleable.CustomerTextViewView_ahlibDefaultLeftDrawable,
                -1
            )  //左侧图icon
            mIvLeftWidth = typedArray.getDimensionPixelSize(
                R.styleable.CustomerTextViewView_ahlibDefaultLeftWidth,
                -1
            )  //左侧图icon宽度
            mIvLeftHeight = typedArray.getDimensionPixelSize(
                R.styleable.CustomerTextViewView_ahlibDefaultLeftHeight,
                -1
            )  //左侧图icon高度
            mTvRightColor = typedArray.getInt(
                R.styleable.CustomerTextViewView_ahlibDefaultRightTextColor,
                -1
            )  //右侧文字颜色
            mTvRightText =
                typedArray.getString(R.styleable.CustomerTextViewView_ahlibDefaultRightText)  //右侧文字
            mTvRightTextSize = typedArray.getInt(
                R.styleable.CustomerTextViewView_ahlibDefaultRightTextSize,
                -1
            )  //右侧文字大小
            mTvCenterText =
                typedArray.getString(R.styleable.CustomerTextViewView_ahlibDefaultText)  //中间文字
            mTvCenterColor = typedArray.getInt(
                R.styleable.CustomerTextViewView_ahlibDefaultTextColor,
                -1
            )  //中间文字颜色
            mTvCenterTextSize = typedArray.getDimensionPixelSize(
                R.styleable.CustomerTextViewView_ahlibDefaultTextSize,
                context.resources.getDimensionPixelSize(R.dimen.ahlib_sp_15)
            )  //中间文字大小
            mIsShowPbLoading = typedArray.getBoolean(
                R.styleable.CustomerTextViewView_ahlibshowLoading,
                false
            )  //是否需要左侧图为loading

            // Recycled only after every read, since a recycled TypedArray must not be read again.
            typedArray.recycle()
            refreshInitPage()
        }

    }

    /**
     * Order matters: setDefaultTextView runs after setBackgroundType, so an XML text color
     * overrides the color the background type sets.
     */
    private fun refreshInitPage() {
        setBackgroundType(mBgType)
        setLeftLoadingStatus(mIsShowPbLoading)
        setLeftImageView()
        setDefaultTextView()
    }


    /**
     * 设置按钮背景样式
     *
     */
    fun setBackgroundType(
        type: Int
    ) {
        mBgType = type
        when (type) {
            // Named types set both the root's background and a fixed text color, so calling this
            // after inflation replaces the XML text color in every branch except the fallback.
            BUTTON_HIGHT_LIGHT -> {
                mRooterView?.setBackgroundResource(R.drawable.bg_common_btn_default)
                mTextViewCenter?.setTextColor(context.resources.getColor(R.color.minlib_color111E36))
            }
            // BUTTON_BIG shares value 1 with BUTTOM_GRAY, so passing BUTTOM_GRAY lands here and
            // gives the gray background.
            BUTTON_BIG -> {
                mRooterView?.setBackgroundResource(R.drawable.bg_common_btn_gray)
                mTextViewCenter?.setTextColor(context.resources.getColor(R.color.ahlib_color464E64))
            }
            BUTTOM_BRIGHT -> {
                mRooterView?.setBackgroundResource(R.drawable.bg_common_btn_bright)
                mTextViewCenter?.setTextColor(context.resources.getColor(R.color.ahlib_color161619))
            }
            BUTTOM_GRAY_LIGHT -> {
                mRooterView?.setBackgroundResource(R.drawable.bg_common_btn_gray_light)
                mTextViewCenter?.setTextColor(context.resources.getColor(R.color.minlib_color828CA0))
            }
            BUTTOM_BRIGHT_LIGHT -> {

                mRooterView?.setBackgroundResource(R.drawable.bg_common_btn_bright_light)
                mTextViewCenter?.setTextColor(context.resources.getColor(R.color.minlib_color18C97B))
            }
            else -> {
                // Unknown types, such as 5 or -1, apply mBgDrawable to this view itself through
                // super rather than to mRooterView, then restore the XML text color if one was
                // set.
                setCustomStyle(mBgDrawable)

                //自定义颜色优于自定义背景色
                if (mTvCenterColor != -1) {
                    setDefaultTextColor(mTvCenterColor)
                }
            }
        }
    }

    /**
     * 设置parentView背景资源
     */
    fun setParentViewBackgroundResource(
        resid: Int
    ) {
        mRooterView?.setBackgroundResource(resid)
    }

    /**
     * 设置背景图如果外部传入-1，就默认不传
     */
    fun setCustomStyle(
        resid: Int
    ) {
        // -1 means no drawable, so the current background is kept.
        if (resid != -1) {
            super.setBackgroundResource(resid)
        }
    }

    /**
     * 设置左边图标loading状态
     */
    fun setLeftLoadingStatus(
        isShowLoading: Boolean
    ) {
        // GONE rather than INVISIBLE, so the hidden progress bar takes no space in the row.
        mProgressBar?.let { it.visibility = if (isShowLoading) View.VISIBLE else View.GONE }
    }

    /**
     * 设置左边图片
     */
    fun setLeftImageView() {
        // If any condition fails, the icon keeps the visibility the layout gives it.
        if (mIvLeftIcon == null || mIvLeftDrawable == -1 || mIvLeftHeight <= 0 || mIvLeftWidth <= 0) {
            return  //未设置该属性，不显示此icon
        }
        mIvLeftIcon?.let { it ->
            it.visibility = View.VISIBLE
            // The cast throws ClassCastException unless the icon's params are
            // LinearLayout.LayoutParams; the drawable is set as background, so it stretches to the
            // given width and height.
            val layoutParames = it.layoutParams as LinearLayout.LayoutParams
            layoutParames.width = mIvLeftWidth
            layoutParames.height = mIvLeftHeight
            it.layoutParams = layoutParames
            it.setBackgroundResource(mIvLeftDrawable)
        }
    }

    /**
     * 设置左边图片是否显示
     */
    fun setLeftImageViewVisible(
        visibility: Int
    ) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        mIvLeftIcon?.let { it.visibility = visibility }
    }

    /**
     * 设置左侧图片
     */
    fun setLeftImageDrawable(
        resid: Int
    ) {
        mIvLeftIcon?.setBackgroundResource(resid)
    }

    /**
     * 设置中间text属性
     */
    fun setDefaultTextView() {
        mTextViewCenter?.let {
            // The center text is made visible even when no text attribute was given.
            it.visibility = View.VISIBLE
            // Empty stored text keeps the layout's own text instead of clearing it.
            if (!TextUtils.isEmpty(mTvCenterText)) {
                it.text = mTvCenterText
            }

            if (mTvCenterColor != -1) {
                it.setTextColor(mTvCenterColor)
            }
            if (mTvCenterTextSize != -1) {
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvCenterTextSize.toFloat())
            }
        }
    }

    /**
     * 设置中间文字的文案
     */
    fun setDefaultText(
        textString: String
    ) {
        // Unlike setText, this assigns any string, including an empty one.
        mTextViewCenter?.text = textString
    }

    /**
     * 设置中间文字的颜色
     */
    fun setDefaultTextColor(
        i: Int
    ) {
        mTextViewCenter?.setTextColor(i)
    }

    /**
     * 设置中间文字的大小
     */
    fun setDefaultTextSize(
        textsize: Int
    ) {
        mTextViewCenter?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize.toFloat())
    }

    private fun getType(): Int {
        return mBgType
    }

    fun setText(
        textString: String?
    ) {
        // Null or empty text is ignored, so this cannot clear the label; setDefaultText can.
        if (mTextViewCenter != null && !TextUtils.isEmpty(textString)) {
            mTextViewCenter?.text = textString
        }
    }

    fun getText(): String {
        // Without the center view the safe call gives null, and toString() then returns the text
        // "null".
        return mTextViewCenter?.text.toString()
    }

    /**
     * 设置按钮样式
     */
    private fun setRootViewLayout(
        measuredWidth: Int
    ) {
        if (measuredWidth > 0) {
            //自动适配
            when (mBtnStyle) {
                BUTTON_BIG -> setRootViewSize(
                    measuredWidth,
                    ScreenUtils.dpToPxInt(context, 48f),
                    16
                )

                BUTTOM_CENTER -> setRootViewSize(
                    measuredWidth,
                    ScreenUtils.dpToPxInt(context, 40f),
                    15
                )
                BUTTOM_SMALL -> setRootViewSize(
                    ScreenUtils.dpToPxInt(context, 60f),
                    ScreenUtils.dpToPxInt(context, 28f),
                    13
                )
            }
        }
    }

    /**
     * 设置按钮宽高
     */
    private fun setRootViewSize(
        width: Int, hight: Int, textSize: Int
    ) {
        mRooterView?.let {
            //设置宽高
            val rootParames = it.layoutParams
            rootParames.width = width
            rootParames.height = hight
            it.layoutParams = rootParames
        }

        //设置文字大小
        mTextViewCenter?.let {
            it.textSize = textSize.toFloat()
        }
    }

    /**
     * Runs after the property initializers declared above it, so the defaults are in place before
     * setObtainStyle overwrites them from XML.
     */
    init {
        // Passing this as root attaches the inflated children to this view, so the lookups below
        // find them under it.
        val view = LayoutInflater.from(context).inflate(R.layout.ahlib_customer_textview, this)
        mRooterView = findViewById(R.id.rl_rooter)
        mIvLeftIcon = view.findViewById(R.id.iv_left_icon)
        mProgressBar = view.findViewById(R.id.pb_left)
        mTextViewCenter = view.findViewById(R.id.tv_center)

        setObtainStyle(attrs)
    }

    /**
     * Size styles and background types share one int space: BUTTON_BIG, BUTTOM_CENTER and
     * BUTTOM_SMALL equal BUTTOM_GRAY, BUTTOM_BRIGHT and BUTTOM_GRAY_LIGHT (1, 2, 3).
     * setBackgroundType matches on the values, so either name selects the same background.
     */
    companion object {
        //高亮按钮
        const val BUTTON_HIGHT_LIGHT = 0
        //大按钮
        const val BUTTON_BIG = 1
        //中按钮
        const val BUTTOM_CENTER = 2
        //小按钮
        const val BUTTOM_SMALL = 3

        //背景类型：灰色背景
        const val BUTTOM_GRAY = 1
        //背景类型：亮色背景
        const val BUTTOM_BRIGHT = 2
        //背景类型：浅灰色背景
        const val BUTTOM_GRAY_LIGHT = 3
        //背景类型：浅亮色背景
        const val BUTTOM_BRIGHT_LIGHT = 4
    }
}
