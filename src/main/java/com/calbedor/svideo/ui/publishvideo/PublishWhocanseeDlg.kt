/*
 * Bottom-sheet dialog that asks who may see a video. Two choices pass a fixed label, "公开" or "私密",
 * to Listener.onOkClicked, and cancel calls onDismiss; each then closes the dialog. newInstance
 * sets the listener before initialize because the click handlers read it.
 */
package com.calbedor.svideo.ui.publishvideo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.calbedor.svideo.R
import com.calbedor.svideo.utils.expend.setOnClick
import com.google.android.material.bottomsheet.BottomSheetDialog

class PublishWhocanseeDlg (context: Context): BottomSheetDialog(context, R.style.BottomSheetDialog) {
    /**
     * If this lateinit is never set, any button tap throws when its click handler reads it.
     */
    lateinit var listener: Listener
    fun setListener1(listener: Listener){
        this.listener=listener
    }
    fun initialize(context: Context){
        setContentView(initView(context))
        setCancelable(false)
    }
    private fun  initView(context: Context):View{
        val view= LayoutInflater.from(context)
            .inflate(R.layout.svideo_dlg_publicsh_whocansee,null)
        view.findViewById<ImageView>(R.id.svideo_dlg_publicsh_whocanse_public).setOnClick {
            listener.onOkClicked("公开")
            dismiss()
        }
        view.findViewById<ImageView>(R.id.svideo_dlg_publicsh_whocanse_private).setOnClick {
            listener.onOkClicked("私密")
            dismiss()
        }
        view.findViewById<ImageView>(R.id.svideo_dlg_publicsh_notice_cancel).setOnClick{
            listener.onDismiss()
            dismiss()
        }
        return view
    }

    companion object{

        @JvmStatic fun newInstance(context: Context,listener: Listener): PublishWhocanseeDlg {
            val dlg= PublishWhocanseeDlg(context)
            dlg.setListener1(listener)
            dlg.initialize(context)
            dlg.setCanceledOnTouchOutside(false)
            // Replaces the setCancelable(false) from initialize, so the back button can close the
            // dialog without calling either listener method.
            dlg.setCancelable(true)
            dlg.window?.setDimAmount(0.75f)
            return dlg
        }
    }

    interface Listener{
        fun onOkClicked(id:String)
        fun onDismiss()
    }
}
