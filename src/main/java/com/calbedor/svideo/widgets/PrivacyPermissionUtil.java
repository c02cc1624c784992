/*
 * Drives a consent flow of privacy dialogs and reports the result through one listener.
 * setPrivacyPermission stores the listener and opens the agreement dialog of the guide type:
 * agreeing calls onAgree, declining opens a tip dialog. In the tip dialog, confirming or choosing
 * the user-information guide reopens the agreement dialog with the user-information type; refusing
 * closes it and calls onRefuse. One shared instance holds the listener and the open tip dialog, so
 * starting a new flow replaces the listener.
 */
package com.calbedor.svideo.widgets;

import android.app.Activity;
import android.view.KeyEvent;

import com.calbedor.lib.util.ClickUtil;
import com.calbedor.svideo.utils.statistical.UserClickEvent;
import com.calbedor.svideo.widgets.dialog.LoginPrivacyAgreeDialog;
import com.calbedor.svideo.widgets.dialog.LoginPrivacyTipDialog;
import com.calbedor.svideo.widgets.spannableUtils.TextViewSpannableUtils;

public class PrivacyPermissionUtil {

    private LoginPrivacyTipDialog mLoginPrivacyTipDialog;
    private PrivacyPermissionUtil.onPrivatePermissionListener mListener;

    private PrivacyPermissionUtil() {
    }

    /**
     * The holder class is loaded on the first call, so the JVM's class initialisation creates the
     * instance lazily and exactly once.
     */
    public static PrivacyPermissionUtil getInstance() {
        return PrivacyPermissionUtil.SingletonHolder.mInstance;
    }

    private static class SingletonHolder {
        private static final PrivacyPermissionUtil mInstance = new PrivacyPermissionUtil();
    }

    /**
     * Declining the guide-type dialog also records a click event before the tip dialog appears.
     * Declining a user-information dialog goes straight to the tip dialog, so the user can move
     * between the two until agreeing or refusing.
     */
    private void showPrivateDialog(Activity activity, int type) {
        LoginPrivacyAgreeDialog dialog = LoginPrivacyAgreeDialog.Companion.showSplashUserPermissionPrivacyDialog(type, activity, isConfirm -> {
            if (isConfirm) {
                if (mListener != null) {
                    mListener.onAgree();
                }
            } else {
                if (type == LoginPrivacyAgreeDialog.Companion.getPRIVATE_GUIDE()) {
                    //隐私协议申请权限对话框的不同意
                    UserClickEvent.Companion.svideo_start_hint_board_click("1");
                }
                showAgreePrivateTipDialog(activity);
            }
        });
        dialog.setOnCustomerKeyListener(KeyEvent.KEYCODE_BACK);
        // A tip dialog still showing is dismissed right after the agreement dialog is opened.
        closePriceTipDialog();
    }

    private void showAgreePrivateTipDialog(Activity activity) {
        mLoginPrivacyTipDialog = LoginPrivacyTipDialog.Companion.showUserPermissionPrivacyDialog(activity, new LoginPrivacyTipDialog.OnPrivacyAgreeTipListener() {

            @Override
            public void onPrivacyAgree(boolean isConfirm) {
                if (isConfirm) {
                    showPrivateDialog(activity, LoginPrivacyAgreeDialog.Companion.getPRIVATE_USER_INFO());
                } else {
                    closePriceTipDialog();
                    if (mListener != null) {
                        mListener.onRefuse();
                    }
                }
            }

            @Override
            public void onBaseFunctionClick() {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                TextViewSpannableUtils.INSTANCE.setBasicFunctionModel(activity);
            }

            @Override
            public void onUserMessageGuide() {
                showPrivateDialog(activity, LoginPrivacyAgreeDialog.Companion.getPRIVATE_USER_INFO());
            }
        });
        mLoginPrivacyTipDialog.setOnCustomerKeyListener(KeyEvent.KEYCODE_BACK);
    }


    public void setPrivacyPermission(Activity activity, onPrivatePermissionListener listener) {
        mListener = listener;
        showPrivateDialog(activity, LoginPrivacyAgreeDialog.Companion.getPRIVATE_GUIDE());
    }

    public interface onPrivatePermissionListener {
        void onAgree();

        void onRefuse();
    }


    /**
     * Dismisses the tip dialog only when it is showing, and always clears the field; with no
     * dialog it just clears the field.
     */
    public void closePriceTipDialog() {
        if (mLoginPrivacyTipDialog != null && mLoginPrivacyTipDialog.isShowing()) {
            mLoginPrivacyTipDialog.dismiss();
        }
        mLoginPrivacyTipDialog = null;
    }
}
