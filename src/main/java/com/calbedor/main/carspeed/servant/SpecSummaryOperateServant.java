/*
 * Requests the derivative operating data of one spec for a city and province, and maps the result
 * node onto a SeriesOperateEntity with Gson. Callers run setParams, then getSpecSummaryOperate,
 * which builds the URL, registers the listener and starts the request; parseData turns the reply
 * into the entity. When AHClientConfig reports debug, check methods first walk the expected nodes.
 * They only log nodes that are missing, null, of the wrong type or empty, and never change the
 * result or stop parsing. The entity also keeps the full response text.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.GsonUitl;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.List;
import java.util.Random;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SpecSummaryOperateServant extends AbsBaseServant<SeriesOperateEntity> {

    private static final String TAG = "SpecSummaryOperateServa";
    /**
     * Defaults to 0 until setParams runs, and then 0 is sent as specid.
     */
    private int specId;
    private int cityId;
    private int proId;

    /**
     * Must run before getSpecSummaryOperate, because the URL reads these fields when it is built.
     */
    public void setParams(int specid, int cityId, int proId) {
        this.specId = specid;
        this.cityId = cityId;
        this.proId = proId;
    }

    /**
     * Returns null, not an empty entity, for a non-zero returncode or a missing result. Any
     * exception inside, including one from the Gson mapping, is logged and wrapped as ApiException
     * -20002.
     */
    @Override
    public SeriesOperateEntity parseData(String json) throws ApiException {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int returncode = jsonObject.getInt("returncode");
            if (returncode != 0) {
                return null;
            }
            if (!jsonObject.has("result")) {
                return null;
            }
            JSONObject result = jsonObject.getJSONObject("result");
            // These checks only write log lines, so a release build skips them without changing
            // what is returned.
            if (AHClientConfig.getInstance().isDebug()) {
                checkOperatingInfo(result);
                checkRecommendInfo(result);
                checkFcscrollInfo(result);
                checkSerieshyperlinkInfo(result);
                checkPopInfo(result);
                checkClueInfo(result);
                checkTopList(result);
            }
            // The result object is serialized back to text and mapped by Gson, so the entity's
            // field names decide which nodes are kept.
            SeriesOperateEntity operateEntity = GsonUitl.getObjectfromJson(SeriesOperateEntity.class, result.toString());
            // The stored text is the whole reply, including returncode, not just the result node.
            operateEntity.setJsondata(json);
            return operateEntity;
        } catch (Exception e) {
            LogUtil.e(TAG, "接口:'carsderivative' 解析Json异常 错误:" + e.toString());
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    /**
     * Expects an object under toplist that itself holds a non-empty toplist object.
     */
    private void checkTopList(JSONObject result) {
        JSONObject topListObject = checkJsonLegal(result, "toplist");
        if (topListObject != null) {
            checkJsonLegal(topListObject, "toplist");
        }
    }

    /**
     * Expects an object under clueinfo that itself holds a non-empty clueinfo object.
     */
    private void checkClueInfo(JSONObject result) {
        JSONObject clueinfoObject = checkJsonLegal(result, "clueinfo");
        if (clueinfoObject != null) {
            checkJsonLegal(clueinfoObject, "clueinfo");
        }
    }

    /**
     * Child nodes are checked only when popinfo itself is a non-empty object.
     */
    private void checkPopInfo(JSONObject result) {
        JSONObject popinfoObject = checkJsonLegal(result, "popinfo");
        if (popinfoObject != null) {
            checkJsonLegal(popinfoObject, "cluecollect");
            checkJsonLegal(popinfoObject, "floatinfo");
        }
    }

    /**
     * Child nodes are checked only when operating itself is a non-empty object.
     */
    private void checkOperatingInfo(JSONObject result) {
        JSONObject operatingObject = checkJsonLegal(result, "operating");
        if (operatingObject != null) {
            checkJsonLegal(operatingObject, "crosscut");
            checkJsonLegal(operatingObject, "curdpieces");
        }
    }

    /**
     * Child nodes are checked only when recommend itself is a non-empty object.
     */
    private void checkRecommendInfo(JSONObject result) {
        JSONObject recommendObject = checkJsonLegal(result, "recommend");
        if (recommendObject != null) {
            checkJsonLegal(recommendObject, "seriesrecommend");
            checkJsonLegal(recommendObject, "usedcarrecommend");
        }
    }

    private void checkFcscrollInfo(JSONObject result) {
        // Only an object passes this check, so an array or a scalar fcscroll value is also logged
        // as having no data.
        checkJsonLegal(result, "fcscroll");
    }

    /**
     * This is the deepest check: top and foot links are checked independently, and pagefootlist is
     * the only node checked as an array.
     */
    private void checkSerieshyperlinkInfo(JSONObject result) {
        JSONObject serieshyperlinkObject = checkJsonLegal(result, "serieshyperlink");
        if (serieshyperlinkObject != null) {
            JSONObject tophyperlinkObject = checkJsonLegal(serieshyperlinkObject, "tophyperlink");
            if (tophyperlinkObject != null) {
                checkJsonLegal(tophyperlinkObject, "carsheetsquare");
                checkJsonLegal(tophyperlinkObject, "shareinfo");
            }
            JSONObject foothyperlinkObject = checkJsonLegal(serieshyperlinkObject, "foothyperlink");
            if (foothyperlinkObject != null) {
                checkJsonLegal(foothyperlinkObject, "loaninfo");
                checkJsonArrayLegal(foothyperlinkObject, "pagefootlist");
            }
        }
    }

    /**
     * isNull is true for both a missing key and a JSON null. The extra tests also reject
     * non-objects and empty objects, so {"a":{}} logs node "a" and returns null.
     */
    private JSONObject checkJsonLegal(JSONObject nodeObj, String node) {
        JSONObject json = nodeObj.optJSONObject(node);
        if (nodeObj.isNull(node) || json == null || json.length() == 0) {
            LogUtil.e(TAG, String.format("接口:'carsderivative'下的 %s 节点无数据", node));
            return null;
        }
        return json;
    }

    /**
     * Same rules as checkJsonLegal for arrays: a missing key, JSON null, a non-array or an empty
     * array logs and returns null.
     */
    private JSONArray checkJsonArrayLegal(JSONObject nodeObj, String node) {
        JSONArray json = nodeObj.optJSONArray(node);
        if (nodeObj.isNull(node) || json == null || json.length() == 0) {
            LogUtil.e(TAG, String.format("接口:'carsderivative'下的 %s 节点无数据", node));
            return null;
        }
        return json;
    }

    /**
     * setUrl and setNetResponseListener must come before requestData so the request uses this URL
     * and reports to this listener.
     */
    public void getSpecSummaryOperate(NetResponseListener responseListener) {
        List<BasicNameValuePair> params = new LinkedListParams();
        // A random value in 0..2147483646 is added only when the operator card state is 0, so URLs
        // in that state differ between calls.
        if(SpHelper.getOperatorCardState() == 0) {
            params.add(new BasicNameValuePair("random", new Random().nextInt(Integer.MAX_VALUE) + ""));
        }
        params.add(new BasicNameValuePair("model", SpHelper.getOperatorCardState() + ""));
        params.add(new BasicNameValuePair("specid", "" + specId));
        params.add(new BasicNameValuePair("cityid", "" + cityId));
        params.add(new BasicNameValuePair("provinceid", "" + proId));
        // The endpoint litespecsummary/carsderivative is appended to the car extension API URL
        // before URLFormatter adds the parameters.
        String url = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params,
                UrlConstant.CAREXT_API_URL + "/litespecsummary/carsderivative").getFormatUrl();
        setUrl(url);
        setNetResponseListener(responseListener);
        LogUtil.d(TAG, "url:" + getUrl());
        requestData();
    }
}
