/*
 * Abstract base that implements IWebViewBridge for a web page host. It supplies the Activity and
 * the loaded URL, leaves onScrollConflict to subclasses, and provides empty lifecycle hooks,
 * mini-program launch and a share-platform setter for them to override. The URL comes from an
 * IGetParamsListener given by the caller, which also exposes a Java-to-JS protocol.
 */
package com.calbedor.main.carspeed.webview.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calbedor.lib.sp.UserHelper;
import com.calbedor.main.carspeed.webview.base.IWebViewBridge;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2.JavaCallJsProtocolV2;

public abstract class ShareOptionHandler implements IWebViewBridge {

    private static final String TAG = "ShareOptionHandler";
    public static final int SHARE_FROM_BROWSER = 51;

    private IGetParamsListener mIGetParamsListener;

    private Activity mActivity;

    public ShareOptionHandler(Context context,
                              IGetParamsListener listener) {
        if (context != null) {
            // The context must be an Activity; the cast throws otherwise.
            mActivity = (Activity) context;
        }
        mIGetParamsListener = listener;
    }

    @Override
    public Activity getActivity() {
        // Falls back to the Activity that UserHelper reports as current when none was given.
        return mActivity == null ? UserHelper.getInstance().getCurrentActivity() : mActivity;
    }

    @Override
    public String getLoadUrl() {
        // The listener is not null-checked here, so it must have been supplied.
        return mIGetParamsListener.getUrl();
    }

    private void executeShare(Runnable runnable){
        if(mActivity!=null&&!mActivity.isFinishing()){
            mActivity.runOnUiThread(runnable);
        }
    }



    private void resetSharePlate() {

    }



    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public void launchMiniProgram(String percent) {
    }

    public interface IGetParamsListener {
        JavaCallJsProtocolV2 getJavaCallJsProtocolV2();
        String getUrl();
    }
    public void setSharePlateform(String[] items) {
    }
}
