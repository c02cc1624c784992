/*
 * Wraps a SatisfyDialog built with npsType 2 and the given car and spec ids. The dialog is
 * non-cancelable and reports each dismissal to an optional listener. tryShowDialog shows it only
 * in portrait or on a pad or foldable device, and returns whether it is really showing.
 * forceDismiss closes it. onDestroy closes it and drops both references, after which the handler
 * must not be used again.
 */
package com.calbedor.plugin.carscontrastspeed.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.business.view.satisfywidget.SatisfyDialog;
import com.calbedor.mainlib.common.util.LogUtil;

public class SatisfyHandler {
    private static final String TAG = "SatisfyHandler";

    public interface IOnDialogDismissListener {
        void onDialogDismiss();
    }

    private Activity activity;

    private static final int npsType = 2;

    private SatisfyDialog dialog;

    public SatisfyHandler(Activity activity, String carId, String specId, final IOnDialogDismissListener dismissListener) {
        this.activity = activity;
        this.dialog = new SatisfyDialog(this.activity, npsType, carId, specId);
        this.dialog.setCancelable(false);
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs on every dismissal, including those caused by forceDismiss and onDestroy.
                if (dismissListener != null) {
                    dismissListener.onDialogDismiss();
                }
            }
        });
    }

    public boolean tryShowDialog() {
        if (checkOrientation()) {
            this.dialog.show();
            // The result is read back from isShowing right after show rather than assumed to be
            // true.
            boolean result = this.dialog.isShowing();
            LogUtil.d(TAG, "isShowing: " + result);
            return result;
        } else {
            return false;
        }
    }

    private boolean checkOrientation() {
        // Landscape is refused only on phones; pads and foldables pass in any orientation.
        return ScreenUtils.isPortrait(activity) ||
                AHPadAdaptUtil.isPad(activity) ||
                AHPadAdaptUtil.isFoldable(activity);
    }

    public void forceDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void onDestroy() {
        forceDismiss();
        // Clearing the references ends the handler's use; tryShowDialog must not be called after
        // this.
        this.dialog = null;
        this.activity = null;
    }
}
