/*
 * Fetches recommended-brand data for a channel and turns the response into an IntelInfo.
 * getHotBrandData gathers user, device, channel, A/B-test and city values into a query string,
 * stores the URL and listener on the inherited request machinery, then calls requestData. The
 * response text comes back through parseDataMakeCache, which maps the "result" object with Gson.
 * Whether that result is cached depends on the constructor flag. The cache key depends only on the
 * channel id, and the read policy is the one passed to the constructor.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.main.carspeed.bean.IntelInfo;
import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.UserInfoHelper;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.google.gson.Gson;

import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor fixes the channel, the A/B-test sign, the caching flag and the read policy, so
 * one instance keeps them for every request it makes.
 */
public class CarHomeIntelServant extends AbsBaseServant<IntelInfo> {
    public static final String TAG = "HotBrandServant";
    private int channelId = 1;
    private int abtestsign; //ab测试
    private AHBaseServant.ReadCachePolicy mReadCachePolicy;

    private boolean mIsAddCache;

    /**
     * The read policy is stored as given and returned unchanged by getReadPolicy.
     */
    public CarHomeIntelServant(int abtestsign, int channelid, boolean isAddCache, AHBaseServant.ReadCachePolicy readCachePolicy) {
        this.abtestsign = abtestsign;
        mReadCachePolicy = readCachePolicy;
        mIsAddCache = isAddCache;
        channelId = channelid;
    }

    @Override
    public AHBaseServant<IntelInfo>.ParseResult<IntelInfo> parseDataMakeCache(String data) throws Exception {
        IntelInfo carInfo = parseJsonData(data);
        boolean isAddCache = carInfo != null && mIsAddCache;
        return new ParseResult<IntelInfo>(carInfo, isAddCache);
    }

    /**
     * Only JSONException is wrapped as ApiException code -20002, which covers a malformed body and
     * a missing or non-object "result". Exceptions thrown by Gson are not caught here and
     * propagate unchanged.
     */
    public IntelInfo parseJsonData(String jsonString) throws Exception {
        IntelInfo result = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            JSONObject json_result = jsonObject.getJSONObject("result");
            Gson gson = new Gson();
            String message = json_result.toString();
            result = gson.fromJson(message, IntelInfo.class);

        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return result;
    }

    @Override
    public String getCacheKey() {
        return TAG + channelId;
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }

    /**
     * The URL and listener must be set before requestData, since the request reads them from the
     * base class.
     */
    public void getHotBrandData(NetResponseListener<IntelInfo> responseListener) {
        String userAuth = null;
        List<NameValuePair> parameters = new LinkedListParams();
        if (UserHelper.getInstance().getUserBean() == null) {
            userAuth = "";
        } else {
            userAuth = "" + UserHelper.getInstance().getPcpopclub();
        }

        // When the operator card state is 0, a random value in [0, Integer.MAX_VALUE) is added, so
        // each request URL differs.
        if (SpHelper.getOperatorCardState() == 0)
            parameters.add(new BasicNameValuePair("random", "" + new Random().nextInt(Integer.MAX_VALUE)));

        parameters.add(new BasicNameValuePair("model", "" + SpHelper.getOperatorCardState()));

        parameters.add(new BasicNameValuePair("auth", userAuth));
        parameters.add(new BasicNameValuePair("puserid", UserInfoHelper.getEncryptionUserId()));//传加密的用户ID
        parameters.add(new BasicNameValuePair("deviceid",  AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext())));
        parameters.add(new BasicNameValuePair("channelid", String.valueOf(channelId)));

        parameters.add(new BasicNameValuePair("abtestsign", "" + abtestsign));//abtest渠道

        int cityId = LocationHelperWrapper.getChoseCityId();
        // A city id of 0 means no city was chosen, and a fixed default id is sent instead.
        String cityIdValue = cityId == 0 ? "110100" : cityId + "";
        parameters.add(new BasicNameValuePair("cityid", cityIdValue)); // 北京

        URLFormatter u = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, parameters, UrlConstant.CARSTREAMING_API_URL + "/lightselectcarportal/recommendbrands");
        String url = u.getFormatUrl();

        setUrl(url);
        setNetResponseListener(responseListener);
        requestData();
    }


}
