/*
 * Sends calls from Java into the page loaded in the bridge web view. executeMethod first offers
 * each call to an optional interceptor. If the interceptor returns true the call stops there;
 * otherwise it is logged and passed with its callback to the web view's invokeMethod. The web view
 * is fixed by the constructor.
 */
package com.calbedor.mainlib.business.view.jsbridgewebview.protocol;

import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebView;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class JavaCallJSProtocol implements Protocol {

    private static final String TAG = "JSCallJavaProtocol";
    /**
     * Package-private and set only by the constructor; executeMethod uses it for every call that
     * is not intercepted.
     */
    AHJsBridgeWebView mAHJsBridgeWebView;
    private ExecuteMethodIntercept executeMethodIntercept;
    public interface ExecuteMethodIntercept {
        /**
         * Returns true when it has handled the call, which skips the web view.
         */
        public boolean executeMethod(String methodName, JSONObject param, AHJsBridgeWebViewClient.Callback callback);
    }
    public JavaCallJSProtocol(AHJsBridgeWebView ahJsBridgeWebView) {
        mAHJsBridgeWebView = ahJsBridgeWebView;
    }

    public void executeMethod(String method, JSONObject param, AHJsBridgeWebViewClient.Callback callback) {
        if(executeMethodIntercept!=null){
            if(executeMethodIntercept.executeMethod(method, param, callback)){
                return;
            }
        }
        LogUtil.e("jsbridge_dev","===> executeMethod invokeMethod:"+method);
        mAHJsBridgeWebView.invokeMethod(method,param,callback);
    }



    /**
     * Returns a new empty list on each call; subclasses override it to name their methods.
     */
    public ArrayList<String> getPrivateMethods(){
        return new ArrayList<>();
    }

    public void setExecuteMethodIntercept(ExecuteMethodIntercept onExecuteMethod) {
        this.executeMethodIntercept = onExecuteMethod;
    }

    @Override
    public List<String> getPrivateProtocol() {
        return null;
    }
}
