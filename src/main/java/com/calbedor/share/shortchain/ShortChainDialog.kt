/*
 * Shows a card for a decoded share link with its cover image, author name and a button that opens
 * the video detail page. newInstance stores the DecodeShareCodeResultBean in the arguments under
 * "shareData". initView reads it back when onCreateDialog builds the dialog, so the dialog is
 * meant to be created through newInstance.
 */
package com.calbedor.share.shortchain

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.view.CustomerTextView
import com.calbedor.share.R
import com.calbedor.uikit.picture.view.imageview.AHPictureView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ShortChainDialog : DialogFragment() {
    companion object {
        val TAG = ShortChainDialog::class.java.simpleName

        fun newInstance(shareDataBean: DecodeShareCodeResultBean): ShortChainDialog {
            return ShortChainDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("shareData", shareDataBean)
                }
            }
        }
    }

    var shareDataBean: DecodeShareCodeResultBean? = null
    var coverView: AHPictureView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 创建Dialog对象
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(initView(requireContext()))
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.window?.setDimAmount(0.75f)
        // Width is fixed at 280dp in pixels; the transparent background means only the inflated
        // layout is drawn.
        dialog.window?.attributes?.width = ScreenUtils.dpToPxInt(requireContext(), 280f)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    private fun initView(context: Context): View {
        shareDataBean = arguments?.getParcelable("shareData")
        if (shareDataBean == null)
            dismiss()
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_short_chain, null)
        view.findViewById<ImageView>(R.id.close_iv)?.setOnClickListener {
            dismiss()
        }
        coverView = view.findViewById<AHPictureView>(R.id.conver_iv)
        //封面图
        shareDataBean!!.coverUrl?.let {
            // The gray color shows until loading ends; the custom target copies the drawable into
            // coverView, and onLoadCleared does nothing.
            Glide.with(requireContext()).load(it).placeholder(R.color.gray_d8).into(object :
                CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    coverView?.setImageDrawable(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

            })
        }
        //作者
        shareDataBean!!.authorName?.let {
            view.findViewById<TextView>(R.id.author_tv)?.text = it
        }
        //立即查看
        view.findViewById<CustomerTextView>(R.id.okBtn)?.setOnClickListener {
            val jumpUrl = "autosvideo://video/detail?vid=${shareDataBean!!.id}"
            RouterUtil.openActivity((activity as Activity?), jumpUrl)
            dismiss()
        }
        return view
    }
}
