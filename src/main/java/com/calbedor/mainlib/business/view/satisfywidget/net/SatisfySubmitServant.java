/*
 * Submits one answer to a star-rating survey as a POST request. requestSubmit stores the answer
 * fields on the instance and then passes the URL and listener to the base class's getData.
 * getPostParams builds the request form from those stored fields, so they must be set before the
 * request is built. parseData reduces the server reply to its integer returncode.
 */
package com.calbedor.mainlib.business.view.satisfywidget.net;

import android.text.TextUtils;

import com.calbedor.commontools.android.LogUtils;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.util.PlatformEncryption;
import com.calbedor.mainlib.utils.CheckUtil;
import com.calbedor.net.core.ResponseListener;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 提交满意度星级问卷的后端接口
 */
public class SatisfySubmitServant extends BaseServant<Integer> {
    public static final String URL = "https://svup.app.example/deliver_v1.0.0/deliver/nps/answer";
    private static final String TAG = "SatisfySubmitServant";

    /**
     * These fields hold the arguments of the latest requestSubmit call until getPostParams reads
     * them; a later call overwrites them.
     */
    private String mSurveyId;
    private String mNpsType;
    private String mStarIndex;
    private String mLables;
    private String mRemark;
    private String mSeriesId;
    private String mSpecId;

    public void requestSubmit(String surveyId, String npsType, String starIndex,
                              String labels, String remark, String seriesId,
                              String specId, ResponseListener<Integer> listener) {
        this.mSurveyId = surveyId;
        this.mNpsType = npsType;
        this.mStarIndex = starIndex;
        this.mLables = labels;
        this.mRemark = remark;
        this.mSeriesId = seriesId;
        this.mSpecId = specId;

        getData(URL, listener);
    }

    /**
     * 返回状态码
     */
    @Override
    public Integer parseData(String data) throws Exception {
        // A null or empty reply yields null instead of a code.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        if (LogUtils.isDebug) {
            LogUtils.d(TAG, ",,parseData::" + data);
        }
        Integer returncode = null;
        JSONObject jObject;
        try {
            jObject = new JSONObject(data);
            // optInt gives 0 when returncode is missing or not numeric; unparseable JSON is caught
            // below and leaves the result null.
            returncode = jObject.optInt("returncode");
        } catch (Exception e) {
            if (LogUtils.isDebug) {
                LogUtils.e(TAG, ",,parseData::JSONException::" + e.getMessage());
            }
        }
        return returncode;
    }

    @Override
    public Map<String, String> getPostParams() {
        // TreeMap keeps the parameter keys in sorted order.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("from", "2");
        params.put("surveyId", mSurveyId);
        params.put("npsType", mNpsType);
        params.put("starIndex", mStarIndex);
        params.put("lables", mLables);
        params.put("remark", mRemark);
        params.put("deviceId", DeviceHelper.getIMEI());
        // With a stored user bean, the userId is encoded with PlatformEncryption before sending;
        // otherwise the literal "0" is sent.
        if (!CheckUtil.isEmpty(UserHelper.getInstance().getUserBean())) {
            params.put("userId", PlatformEncryption.encode(UserHelper.getInstance().getUserBean().userId + ""));
        } else {
            params.put("userId", "0");
        }
        // seriesId and specId are nested as a JSON string under "ext"; if building it throws,
        // "ext" is left out and the other parameters still go out.
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("seriesId", mSeriesId);
            jsonData.put("specId", mSpecId);
            params.put("ext", jsonData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }
}
