/*
 * Handles calls from the page to native code. getMethodTags lists four names, each matching a
 * public method of the same name here. gettouchconflictareainfo parses the rectangles the page
 * sends and passes them to IWebViewBridge.onScrollConflict. updatecity checks its argument and
 * reports errors through writeJSCallback, whose JSON envelope carries returncode, message and an
 * empty result.
 */
package com.calbedor.main.carspeed.webview.protocol;

import android.text.TextUtils;

import com.calbedor.main.carspeed.webview.base.IWebViewBridge;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.JSCallJavaProtocol;
import com.calbedor.mainlib.common.util.LogUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommPrivateJsCallJavaProtocolImplV2 extends JSCallJavaProtocol{
    public static final String TAG = "CommPrivateJsCallJavaProtocolImplV2";

    public static final String UPDATECITY = "updatecity";
    public static final String GETSYNCCITY = "getSyncCity";
    public static final String REALTIMELOCATION = "realtimelocation";
    public static final String GETTOUCHCONFLICTAREAINFO = "gettouchconflictareainfo";

    private IWebViewBridge mIWebViewBridge;

    public CommPrivateJsCallJavaProtocolImplV2(IWebViewBridge iWebViewBridge) {
        this.mIWebViewBridge = iWebViewBridge;
    }

    @Override
    public List<JSCallJavaMethodInfo> getMethodTags() {
        List<JSCallJavaMethodInfo> methodTagList = new ArrayList<>();
        methodTagList.add(new JSCallJavaMethodInfo(UPDATECITY, UPDATECITY));
        methodTagList.add(new JSCallJavaMethodInfo(GETSYNCCITY, GETSYNCCITY));
        methodTagList.add(new JSCallJavaMethodInfo(REALTIMELOCATION, REALTIMELOCATION));
        methodTagList.add(new JSCallJavaMethodInfo(GETTOUCHCONFLICTAREAINFO, GETTOUCHCONFLICTAREAINFO));
        return methodTagList;
    }

    /**
     * Expects {"array": [[left, top, width, height], ...]}. Inner arrays that are not exactly four
     * long are skipped, and ints are taken as they are. Doubles are truncated, so 12.7 becomes 12,
     * and any other element type leaves that slot null. An exception, such as a non-array entry or
     * null jsonArgs, stops parsing, but the areas collected so far are still sent. The callback is
     * not answered.
     */
    public void gettouchconflictareainfo(JSONObject jsonArgs, JsCallJavaCallback callback) {
        List<Integer[]> areaInfo = new ArrayList<>();
        try {
            JSONArray array=jsonArgs.optJSONArray("array");
            if (array != null && array.length() > 0) {
                int size=array.length();
                for(int index=0;index<size;index++){
                    JSONArray swipe=(JSONArray) array.get(index);
                    if(swipe!=null&&swipe.length()==4){
                        Integer[]result=new Integer[4];
                        for(int i=0;i<=3;i++){
                            if (swipe.get(i) instanceof Integer){
                                Integer value= (Integer) swipe.get(i);
                                result[i]=value;
                            }else if (swipe.get(i) instanceof Double){
                                Double value= (Double) swipe.get(i);
                                result[i]=value.intValue();
                            }
                        }
                        areaInfo.add(result);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even when the list is empty or parsing stopped early.
        if(mIWebViewBridge!=null){
            mIWebViewBridge.onScrollConflict(areaInfo);
        }
    }

    public void realtimelocation(JSONObject jsonArgs, final JsCallJavaCallback callback) {
        // Logs and returns early when there is no callback or no Activity.
        if (callback == null || mIWebViewBridge.getActivity()==null) {
            LogUtil.w(TAG, "realtimelocation callback null");
            return;
        }
        mIWebViewBridge.getActivity();
        mIWebViewBridge.getLoadUrl();


    }

    public void getSyncCity(JSONObject jsonArgs, final JsCallJavaCallback callback) {


    }

    /**
     * getInt throws when cityid is missing or cannot be read as an int; the catch then answers
     * with returncode -1 and the exception message.
     */
    public void updatecity(JSONObject jsonArgs, final JsCallJavaCallback callback) {
        try {
            if (jsonArgs != null && callback != null) {
                String cidStr = String.valueOf(jsonArgs.getInt("cityid"));
                if (TextUtils.isEmpty(cidStr)) {
                    writeJSCallback(0, "未设置要更新的cityid", callback);
                    return;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            writeJSCallback(-1, e.getMessage(), callback);
        }
    }

    private void writeJSCallcall(boolean isSuccess, String message, JsCallJavaCallback callback) {
        if (callback == null) {
            return;
        }
        String jsonStr = "";
        if (isSuccess) {
            jsonStr = "{\"returncode\":0" +
                    ",\"message\":\"ok\"" +
                    ",\"result\":{" + message + "}" +
                    "}";
        } else {
            jsonStr = "{\"returncode\":1" +
                    ",\"message\":" + JSONObject.quote(message) +
                    ",\"result\":{}}";
        }
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonStr);
            callback.onCallback(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds {"returncode":N,"message":<quoted text>,"result":{}}; the callback is invoked only if
     * that string parses, and a null callback makes this do nothing.
     */
    private void writeJSCallback(int returnCode, String message, JsCallJavaCallback callback) {
        if (callback == null) {
            return;
        }
        String jsonStr = "{\"returncode\":" + returnCode + ",\"message\":" + JSONObject.quote(message) + ",\"result\":{}}";
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonStr);
            callback.onCallback(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getHost(String irl) {
        String host = "";
        if (!TextUtils.isEmpty(irl)) {
            try {
                URI uri = new URI(irl);
                host = uri.getHost();
            } catch (Exception e) {
            }
        }
        return host;
    }
}
