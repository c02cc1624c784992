/*
 * Builds and sends a "follow series" request. getParams collects the series id, the logged-in
 * user's token (left empty when nobody is logged in or there is no user bean), the device id and
 * the app id. follow formats these into the query of a fixed endpoint, stores the resulting URL,
 * logs only the part before the query, and starts the request through the base class's
 * requestData. parseData logs the raw response body and hands it to the base parser.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserInterestFeedbackServant extends AbsBaseServant<String> {
    private static final String TAG = "UserInterestFeedback";
    @Override
    public String parseData(String str) throws Exception {
        LogUtil.d(TAG,"parseData: "+str);
        return super.parseData(str);
    }

    //关注
    public void follow(String seriesid){
        List<NameValuePair> paramList = getParams(seriesid);
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, paramList, "https://openapi.carapp.example/fastapp/api/user/follow/series");
        setUrl(formatter.getFormatUrl());
        // With a null listener, the base class's forwarding callbacks reach no one, so follow's
        // result is not delivered to any caller.
        setNetResponseListener(null);
        // 查询参数含用户 token，日志中不输出
        String url = getUrl();
        int queryStart = url == null ? -1 : url.indexOf('?');
        LogUtil.d(TAG,"url:"+(queryStart >= 0 ? url.substring(0, queryStart) : url));
        requestData();
    }

    //取消关注
    public void unfollow(String seriesid){

    }

    private List<NameValuePair> getParams(String seriesid) {
        List<NameValuePair> paramList = new LinkedListParams();
        // auth starts empty, so a logged-out user still sends an auth key, with an empty value.
        String auth = "";
        if (UserHelper.getInstance().isLogin() && UserHelper.getInstance().getUserBean() != null) {
            auth += UserHelper.getInstance().getUserBean().userToken;
        }
        paramList.add(new BasicNameValuePair("series_id", seriesid));
        paramList.add(new BasicNameValuePair("auth", auth));
        paramList.add(new BasicNameValuePair("device_id", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext())));
        paramList.add(new BasicNameValuePair("_appid","YOUR_APP_ID"));
        return paramList;
    }


}
