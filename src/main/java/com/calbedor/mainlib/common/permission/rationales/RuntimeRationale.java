/*
 * Shows a permission rationale dialog on the main thread, whose two buttons continue or cancel the
 * pending permission request through the given executor. When no message was given, the text is
 * built from the requested permission list.
 */
package com.calbedor.mainlib.common.permission.rationales;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.business.permission.Rationale;
import com.calbedor.business.permission.RequestExecutor;
import com.calbedor.lib.permission.utils.PermissionTextUtils;
import com.calbedor.commonlib.view.alert.AHCustomDialog;

import java.util.List;

/**
 * 运行时申请时，反馈权限说明对话框.
 */
public class RuntimeRationale implements Rationale<List<String>> {

    /**
     * Defaults used by the no-argument constructor; the four-argument constructor replaces all
     * four, including msg.
     */
    String  title = "提示";
    String msg;
    String okName = "同意";
    String cancelName ="取消";

    public RuntimeRationale() {
    }
    public RuntimeRationale(String title, String msg,String okName, String cancelName) {
        this.title = title;
        this.msg = msg;
        this.okName = okName;
        this.cancelName = cancelName;
    }

    @Override
    public void showRationale(final Context context, List<String> data, final RequestExecutor executor) {
        // msg is filled once and then kept, so later calls on the same instance reuse the text
        // built from the first permission list.
        if (TextUtils.isEmpty(msg)) {
            msg = PermissionTextUtils.join(context, data);
        }
        // Posted to the main looper so the dialog is built on the UI thread even when this is
        // called from another thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
              AHCustomDialog alertDialog=  AHCustomDialog.showOKAndCancelDialog(context, title, msg, okName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        executor.execute();
                    }
                }, cancelName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        executor.cancel();
                    }
                });
              if(alertDialog!=null) {
                  // Making the dialog not cancelable keeps it up until one of the buttons hands
                  // the decision to the executor.
                  alertDialog.setCancelable(false);
              }
            }
        });

    }
}
