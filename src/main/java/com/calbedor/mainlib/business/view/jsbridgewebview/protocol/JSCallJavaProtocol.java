/*
 * Abstract base for handlers that page JavaScript calls by method name. executeMethod finds a
 * public method of the runtime class by reflection and invokes it. The method must have the given
 * name and take exactly (JSONObject, JsCallJavaCallback). The invoked handler answers through the
 * callback helpers below. Each helper builds a JSON text with returncode, message and result,
 * parses it, and hands the object to the callback. A permission callback can be stored on the
 * instance for subclasses to read.
 */
package com.calbedor.mainlib.business.view.jsbridgewebview.protocol;

import com.calbedor.mainlib.common.util.LogUtil;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSCallJavaProtocol implements Protocol {
    /**
     * Null until setJsCallJavaPermissionCallback is called; only stored and returned here, never
     * invoked by this class.
     */
    protected JsCallJavaPermissionCallback mUserPermissionConfirm;
    private static final String TAG = "JSCallJavaProtocol";
    public interface JsCallJavaPermissionCallback{
        void onUserPermissionConfirm(Runnable runnable);

    }
    /**
     * Empty hook that subclasses may override.
     */
    public void onJsBridgeFrameworkReady() {

    }

    /**
     * Each entry pairs a label with a method name that subclasses expose to the bridge.
     */
    public abstract List<JSCallJavaMethodInfo> getMethodTags();

    /**
     * Finds a public method with the given name taking (JSONObject, JsCallJavaCallback)
     * on this class or its superclasses and invokes it.
     */
    public void executeMethod(String method, JSONObject param, JsCallJavaCallback callback) throws Exception{
            Class<?> cls = getClass();
            // getMethods already includes inherited public methods, so walking up the superclasses
            // only repeats the search; the first class whose list contains a match decides which
            // method runs.
            while (cls != Object.class){
                Method[] methods = cls.getMethods();
                for (Method method1 : methods) {
                    // A class cannot declare two methods with the same name and parameter types,
                    // so each class yields at most one match.
                    if(!method.equals(method1.getName()))
                        continue;
                    Class<?>[] parameterTypes = method1.getParameterTypes();
                    if(parameterTypes.length != 2
                            || parameterTypes[0] != JSONObject.class
                            || parameterTypes[1] != JsCallJavaCallback.class) {
                        continue;
                    }
                    // An exception thrown inside the handler reaches the caller wrapped in
                    // InvocationTargetException, because executeMethod rethrows everything.
                    method1.invoke(this,param,callback);
                    // If nothing matches, the loop ends at Object and returns without calling the
                    // callback, so JavaScript gets no answer.
                    return;
                }
                cls = cls.getSuperclass();
            }
    }



    /**
     * Mutable label and method-name pair, as returned by getMethodTags.
     */
    public static class JSCallJavaMethodInfo{
        private String mMethodLable;
        private String mMethodName;
        public JSCallJavaMethodInfo(String methodLable, String methodName) {
            mMethodLable = methodLable;
            mMethodName = methodName;
        }

        public String getMethodLable() {
            return mMethodLable;
        }

        public void setMethodLable(String methodLable) {
            mMethodLable = methodLable;
        }

        public String getMethodName() {
            return mMethodName;
        }

        public void setMethodName(String methodName) {
            mMethodName = methodName;
        }
    }

    public interface JsCallJavaCallback{
        void onCallback(JSONObject result);
    }

    /**
     * Produces returncode 1 with an empty result; a null msg becomes the text "null" through
     * String.valueOf. If parsing fails, the callback still runs but receives null.
     */
    public static void callbackError(JsCallJavaCallback jsCallJavaCallback, String msg) {
        // the message is quoted so that it always stays a single JSON string
        String resultStr = "{\"returncode\":1,\"message\":" + JSONObject.quote(String.valueOf(msg)) + ",\"result\":{}}";
        JSONObject result = null;
        try {
            result = new JSONObject(resultStr);
        } catch (JSONException e) {
            LogUtil.e(TAG, "callbackError", e);
        }
        if (null != jsCallJavaCallback) {
            jsCallJavaCallback.onCallback(result);
        }
    }

    /**
     * Uses an empty object as result, e.g. msg "done" gives
     * {"returncode":0,"message":"done","result":{}}.
     */
    public void callbackSuccess(JsCallJavaCallback jsCallJavaCallback, String msg){
        callbackSuccess(jsCallJavaCallback, msg, new JSONObject());
    }

    /**
     * content is inserted without quoting, so it must already be a JSON value. For example,
     * "\"abc\"" yields result.content "abc", but a bare abc fails to parse and the callback
     * receives null. The failure branch ignores content and sends an empty message and an empty
     * content string.
     */
    protected void callbackResult(JsCallJavaCallback jsCallJavaCallback, boolean isSuccess, String content) {
        String resultStr;
        if (isSuccess) {
            resultStr = "{\"returncode\": 0,\"message\": \"ok\",\"result\": {\"content\":"+content+"}}";
        } else {
            resultStr = "{\"returncode\": 1,\"message\": \"\",\"result\": {\"content\":\"\"}}";
        }
        JSONObject result = null;
        try {
            result = new JSONObject(resultStr);
        } catch (JSONException e) {
            LogUtil.e(TAG, "callbackError", e);
        }
        if (null != jsCallJavaCallback) {
            jsCallJavaCallback.onCallback(result);
        }
    }

    protected void callbackSuccess(JsCallJavaCallback jsCallJavaCallback, String msg, JSONObject extendResult){
        // extendResult must not be null, because toString is called before the try and a null
        // would throw out of this method.
        String resultStr = "{\"returncode\":0,\"message\":" + JSONObject.quote(String.valueOf(msg)) + ",\"result\":" + extendResult.toString() + "}";
        JSONObject result = null;
        try {
            result = new JSONObject(resultStr);
        } catch (JSONException e) {
            LogUtil.e(TAG, "callbackError", e);
        }
        if (null != jsCallJavaCallback) {
            jsCallJavaCallback.onCallback(result);
        }
    }

    /**
     * Lets the caller pick any returncode, with an empty result object.
     */
    protected void callbackNormal(JsCallJavaCallback jsCallJavaCallback, int returncode, String msg){
        String resultStr = "{\"returncode\":" + returncode + ",\"message\":" + JSONObject.quote(String.valueOf(msg)) + ",\"result\":{}}";
        JSONObject result = null;
        try {
            result = new JSONObject(resultStr);
        } catch (JSONException e) {
            LogUtil.e(TAG, "callbackNormal", e);
        }
        if (null != jsCallJavaCallback) {
            jsCallJavaCallback.onCallback(result);
        }
    }

    public void setJsCallJavaPermissionCallback(JsCallJavaPermissionCallback jsCallJavaPermissionCallback){
        mUserPermissionConfirm = jsCallJavaPermissionCallback;
    }

    public JsCallJavaPermissionCallback getJsCallJavaPermissionCallback(){
        return mUserPermissionConfirm;
    }

    /**
     * Subclasses override this; the base returns an empty string.
     */
    public String getVersion() {
        return "";
    }

    @Override
    public List<String> getPrivateProtocol() {
        // The base declares no private protocols and returns null, not an empty list.
        return null;
    }
}
