/*
 * Shows a transparent-background confirmation with stop and cancel buttons for an in-progress
 * video publish. onCreate sets the theme. onCreateDialog clears the window background and handles
 * the back key. onViewCreated then wires the buttons. A tap on the root layout or on cancel only
 * dismisses the dialog, and cancel also posts a click statistic with the user id. Stop dismisses
 * the dialog and then calls the public listener, which the caller sets. While the listener is
 * null, stop just closes the dialog.
 */
package com.calbedor.svideo.widgets.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.calbedor.lib.sp.UserHelper
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.utils.statistical.PublishAndDraftsStatistical

/**
 * Confirmation dialog for stopping a video publish. The host activity inflates the layout.
 */
class PublishVideoStopDialog : DialogFragment() {
    private lateinit var tvPublishVideoStopBtn: TextView
    /**
     * Optional. Without it the stop button only dismisses.
     */
    var onPublishVideoStopListener: OnPublishVideoStopListener? = null
    private lateinit var tvPublishVideoStopCancel: TextView
    private lateinit var rlRootView: RelativeLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before onCreateDialog builds the dialog, for the theme
        // to apply.
        setStyle(STYLE_NORMAL, R.style.PublishVideoStopDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        val window: Window? = dialog.window
        // Made transparent so that only the layout's own background is visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back key closes the dialog without consuming the event
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The state-loss variant does not throw if the host has already saved its state.
                dismissAllowingStateLoss()
            }
            false
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return requireActivity().layoutInflater.inflate(R.layout.dialog_publish_video_stop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvPublishVideoStopBtn = view.findViewById(R.id.tv_publish_video_stop_btn)
        tvPublishVideoStopCancel = view.findViewById(R.id.tv_publish_video_stop_cancel)
        rlRootView = view.findViewById(R.id.rl_root_view)
        // A tap on the root that no child consumes closes the dialog without any statistic or
        // listener call.
        rlRootView.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvPublishVideoStopCancel.setOnClickListener {
            dismissAllowingStateLoss()
            // The user id is sent as a string under the single key user_id.
            val userId = UserHelper.getInstance().userId.toString()
            val params = HashMap<String, String>()
            params["user_id"] = userId
            // Sends the publish click label with the value 3 for cancel.
            PublishAndDraftsStatistical.postClickEvent(
                PvLabel.SVIDEO_SMALL_VIDEO_PUBLISH_RATEBALL_CLICK, 3, params
            )
        }
        tvPublishVideoStopBtn.setOnClickListener {
            // Dismisses before notifying, so the listener runs after the dialog has begun closing.
            dismissAllowingStateLoss()
            onPublishVideoStopListener?.stopPublishVideo()
        }
    }

    interface OnPublishVideoStopListener {
        fun stopPublishVideo()
    }
}
