/*
 * Requests an SMS verification or image check for a phone number by POST, and parses the reply
 * into an ImageCheckBean. Each request method refills the shared parameter map, then calls
 * getData. The framework later calls getPostParams, which signs that map with a timestamp through
 * SignHelper. parseData reads the result fields and converts the "imageinfo" number array into a
 * byte array.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.main.carspeed.bean.inquiry.CommitParams;
import com.calbedor.main.carspeed.bean.inquiry.ImageCheckBean;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageCheckServant extends BaseServant<ImageCheckBean> {
    private String Tag = "ImageCheckServant";

    /**
     * The TreeMap keeps the parameters sorted by key for signing. The same map is reused across
     * calls and is cleared at the start of each call.
     */
    Map<String, String> map;

    {
        map = new TreeMap<>();
    }

    private String phone;


    public ImageCheckServant(String phone) {
        this.phone = phone;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public ImageCheckBean parseData(String json) throws ApiException {
        ImageCheckBean bean = new ImageCheckBean();
        try {
            JSONObject jsonobj = new JSONObject(json);
            bean.message = jsonobj.optString("message");
            if (jsonobj.getInt("returncode") == 0) {
                if (jsonobj.has("result")) {
                    JSONObject resultobj = jsonobj.getJSONObject("result");
                    bean.guid = resultobj.optString("guid");
                    bean.state = resultobj.optInt("state");
                    bean.type = resultobj.optInt("type");
                    bean.imageGuid = resultobj.optString("imagenoteguid");
                    // Skipped when "imageinfo" is absent or is JSON null, whose text form is
                    // "null". In that case bean.imageinfo is left unset.
                    if (resultobj.has("imageinfo") && !resultobj.get("imageinfo").toString().equals("null")) {
                        JSONArray imageInfos = resultobj.getJSONArray("imageinfo");
                        byte[] imageBytes = new byte[imageInfos.length()];
                        for (int c = 0; c < imageInfos.length(); c++) {
                            // Each number is narrowed to a byte, so values above 127 wrap around.
                            // For example, 200 becomes -56.
                            byte x = (byte) ((int) (Integer) imageInfos.get(c));
                            imageBytes[c] = x;
                        }
                        bean.imageinfo = imageBytes;
                    }
                }
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return bean;
    }

    /**
     * Type 3 also sends "imageguid" and "code". Every other type sends only the phone and common
     * fields, and ignores imageGuid and code.
     */
    public void getSmsImageCheck(int type, String imageGuid, String code, ResponseListener<ImageCheckBean> listener, CommitParams simToken) {
        map.clear();
        map.put("phoneno", phone);
        map.put("type", type + "");
        if (type == 3) {
            map.put("imageguid", imageGuid);
            map.put("code", code);
        }
        map.put("pm", "2");
        map.put("pluginversion", "2.9.5");
        // The token fields and the device id are sent only when a CommitParams is given.
        if (simToken != null) {
            map.put("token", simToken.token);
            map.put("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
            map.put("app_id", simToken.app_id);
            map.put("agent_type", simToken.agenttype);
            map.put("expandcode", simToken.expandcode);
        }
        // "auth" is the logged-in user's value from getPcpopclub, or an empty string when no user
        // is logged in.
        map.put("auth", UserHelper.getInstance().isLogin() ? UserHelper.getInstance().getPcpopclub() + "" : "");
        // The map must be complete before this call, because getPostParams reads it when the
        // request is built.
        this.getData(UrlConstant.CAR_DEALER_NEW_API_URL + "/lightaskprice/getauthenticationcode", listener);
    }

    /**
     * Same parameters and endpoint as getSmsImageCheck, without the type-3 image guid and code.
     */
    public void getImageCheck(int type, ResponseListener<ImageCheckBean> listener, CommitParams simToken) {
        map.clear();
        map.put("phoneno", phone);
        map.put("type", type + "");
        map.put("pm", "2");
        map.put("pluginversion", "2.9.5");
        if (simToken != null) {
            map.put("token", simToken.token);
            map.put("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
            map.put("app_id", simToken.app_id);
            map.put("agent_type", simToken.agenttype);
            map.put("expandcode", simToken.expandcode);
        }
        map.put("auth", UserHelper.getInstance().isLogin() ? UserHelper.getInstance().getPcpopclub() + "" : "");
        this.getData(UrlConstant.CAR_DEALER_NEW_API_URL + "/lightaskprice/getauthenticationcode", listener);
    }


    @Override
    public Map<String, String> getPostParams() {
        // Signs whatever the last request method put in the map, so each call must refill it
        // before sending.
        return SignHelper.makePostParamsWithTimeStamp(map);
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

}
