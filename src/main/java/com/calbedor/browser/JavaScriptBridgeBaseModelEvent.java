/*
 * Registers one page handler that leaves the app's basic mode. When the page calls it, a broadcast
 * with the basic-mode action is sent and the host activity finishes. The lifecycle hooks do
 * nothing.
 */
package com.calbedor.browser;

import android.content.Intent;

import com.calbedor.lib.webview.AHWebView;
import com.calmeria.architecture.ui.page.BaseActivity;

//基础模式相关的JS事件
public class JavaScriptBridgeBaseModelEvent extends BaseJavaScriptBridgeEvent {

    public JavaScriptBridgeBaseModelEvent(BaseActivity context, AHWebView webview) {
        super(context, webview);
        baseModelExit();
    }

    //退出基础模式
    private void baseModelExit() {
        jsBind("basemodeexit", (args, callback) -> {
            // A screen that is already finishing or destroyed neither broadcasts nor finishes
            // again.
            if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                Intent intent = new Intent();
                intent.setAction("com.calbedor.svideo.BASIC_MODEL");
                mContext.sendBroadcast(intent);
                mContext.finish();
            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
