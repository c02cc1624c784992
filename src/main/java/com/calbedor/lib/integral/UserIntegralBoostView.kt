/*
 * Builds one draw code row by inflating minlib_dialog_integral_boost through data binding into
 * itself, then setData picks the row background from the bean's sourceType and shows its source
 * and drawCode texts.
 */
package com.calbedor.lib.integral

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.calbedor.lib.R
import com.calbedor.lib.databinding.MinlibDialogIntegralBoostBinding

/**
 * 数据绑定
 */
class UserIntegralBoostView @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Set once in initView; setData goes through safe calls on it.
     */
    private var viewBinding: MinlibDialogIntegralBoostBinding? = null

    init {
        initView()
    }

    private fun initView() {
        // Inflated with attachToParent false and then added explicitly, so the row's root becomes
        // this layout's only child.
        viewBinding =
            DataBindingUtil.inflate<MinlibDialogIntegralBoostBinding>(
                LayoutInflater.from(context),
                R.layout.minlib_dialog_integral_boost, this, false)
        viewBinding?.let {
            this.addView(it.root)
        }
    }

    fun setData(drawCodeListBean: DrawCodeListBean) {
        // TextUtils.equals is null-safe: sourceType "1" picks the blue background, and any other
        // value, including null, picks green.
        viewBinding?.rlContent?.background = if (
            TextUtils.equals(
                drawCodeListBean.sourceType,
                "1"
            )
        ) resources.getDrawable(R.drawable.icon_integral_boost_blue)
        else resources.getDrawable(R.drawable.icon_integral_boost_green)
        viewBinding?.tvDes?.text = drawCodeListBean.source
        viewBinding?.tvContent?.text = drawCodeListBean.drawCode
    }
}
