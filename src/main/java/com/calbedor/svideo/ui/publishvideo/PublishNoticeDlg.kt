/*
 * Shows a publish-notice dialog. Both its close button and its acknowledge button simply dismiss
 * it. onCreateDialog builds a title-less Dialog with the bottom_sheet_anim style around the
 * inflated layout. onResume then sizes the window to three quarters of the screen width and
 * centers it. Tapping outside does not close it, but the back key does.
 */
package com.calbedor.svideo.ui.publishvideo

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.utils.expend.setOnClick

/**
 * 发布须知Dialog
 */
class PublishNoticeDlg : DialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): PublishNoticeDlg {
            // The apply block is empty, so the fragment carries no arguments.
            return PublishNoticeDlg().apply {

            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.bottom_sheet_anim).apply {
            // 无标题
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(initView(requireContext()))
            // Outside taps are ignored, while setCancelable(true) still lets the back key cancel.
            setCanceledOnTouchOutside(false)
            setCancelable(true)
            // Darkens the content behind the dialog to 75% dim.
            window?.setDimAmount(0.75f)
        }
    }

    fun initView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.svideo_dlg_publicsh_notice, null)
        val ivClick = view.findViewById<View>(R.id.svideo_dlg_publicsh_notice_close)
        ivClick.setOnClick {
            dismiss()
        }
        val tvPublishClick = view.findViewById<View>(R.id.svideo_dlg_publicsh_notice_ok)
        tvPublishClick.setOnClick {
            //用户点击我知道了
            dismiss()
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // dialog exists here only because onCreateDialog has already run during the fragment's
        // setup.
        val win = dialog!!.window
        val screenWidth = ScreenUtils.getScreenWidth(requireActivity())
        // For example, a 1080 px wide screen gives an 810 px wide dialog; the height wraps the
        // content.
        val targetWidth = (screenWidth * 0.75).toInt()
        win!!.setLayout(targetWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        //中间显示
        win.setGravity(Gravity.CENTER)
    }
}
