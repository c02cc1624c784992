/*
 * A two-button confirmation dialog whose content sits in a RotateLayout, so the whole dialog can
 * be turned by an angle. Each button first dismisses the dialog and then calls the caller's
 * listener, if one was set. A static flag is set in show and cleared in dismiss, and isShowing
 * returns it, so all instances share one answer. showOKAndCancelDialog builds, fills and shows a
 * dialog in one call.
 */
package com.calbedor.common.player.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calbedor.common.player.R;

public class VideoPlayDialog extends Dialog {
    private TextView mLeftBtn;
    private TextView mRightBtn;
    private TextView mMessage;
    private View.OnClickListener okBtnClickListener;
    private View.OnClickListener cancelBtnClickListener;
    private RotateLayout mVideoDialog;
    /**
     * Static, so it reflects the last show or dismiss of any instance: if two dialogs are shown
     * and one is dismissed, isShowing on the other returns false.
     */
    private static boolean isShowDialog=false;

    public VideoPlayDialog(Context context) {
        super(context, R.style.ahlib_live_video_dialog);
        init(context);
    }

    public VideoPlayDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent; the view becomes the dialog content in setContentView at the
        // end of init.
        mVideoDialog = (RotateLayout) LayoutInflater.from(context)
                .inflate(R.layout.ahlib_live_video_dialog, null);
        mLeftBtn = mVideoDialog.findViewById(R.id.leftBtn);
        mRightBtn = mVideoDialog.findViewById(R.id.rightBtn);
        mMessage = mVideoDialog.findViewById(R.id.message);
        mLeftBtn.setBackgroundResource(R.drawable.ahlib_live_common_bg_dialog_left_btn);
        mRightBtn.setBackgroundResource(R.drawable.ahlib_live_common_bg_dialog_right_btn);

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener runs with the dialog already
                // closed and the flag already false.
                dismiss();
                if (cancelBtnClickListener != null) {
                    cancelBtnClickListener.onClick(v);
                }
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (okBtnClickListener != null) {
                    okBtnClickListener.onClick(v);
                }
            }
        });
        // Only the buttons close the dialog by touch; a tap outside the window does nothing.
        setCanceledOnTouchOutside(false);
        setContentView(mVideoDialog);
    }

    // 右边的按钮
    public void setOkBtnClickListener(String okBtnLabel, View.OnClickListener okBtnClickListener) {
        // A null listener is allowed; the button then only dismisses.
        mRightBtn.setText(okBtnLabel);
        this.okBtnClickListener = okBtnClickListener;
    }

    // 左边的按钮
    public void setCancelBtnClickListener(String cancelBtnLabel,
                                          View.OnClickListener cancelBtnClickListener) {
        mLeftBtn.setText(cancelBtnLabel);
        this.cancelBtnClickListener = cancelBtnClickListener;
    }

    public void setMessage(String message) {
        // Null and empty messages both become an empty string.
        mMessage.setText(TextUtils.isEmpty(message) ? "" : message);
    }

    //此处不能传入非activity的context
    public static VideoPlayDialog showOKAndCancelDialog(Context context, String message, String okBtnStr,
                                                   View.OnClickListener okBtnClickListener,
                                                   String cancelBtnStr,
                                                   View.OnClickListener cancelBtnClickListener) {
        // No dialog is built for a null context, so callers must handle a null return.
        if (context == null) {
            return null;
        }
        VideoPlayDialog dialog = new VideoPlayDialog(context);
        dialog.setOkBtnClickListener(okBtnStr, okBtnClickListener);
        dialog.setCancelBtnClickListener(cancelBtnStr, cancelBtnClickListener);
        // Sets the text directly rather than through setMessage, so the empty-string substitution
        // is not applied here.
        dialog.mMessage.setText(message);
        dialog.show();
        return dialog;
    }

    public void setDialogAngle(int dialogAngle) {
        // Rotates the whole content layout, buttons included.
        mVideoDialog.setAngle(dialogAngle);
    }

    @Override
    public void show() {
        super.show();
        isShowDialog = true;
    }

    @Override
    public void dismiss() {
        // Any exception from the platform dismiss is printed and swallowed, and the shared flag is
        // still cleared afterwards.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShowDialog = false;
    }

    @Override
    public boolean isShowing() {
        return isShowDialog;
    }
}
