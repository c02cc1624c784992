/*
 * Builds a request for one car series' operating data and parses the reply into a
 * SeriesOperateEntity. setParams must run before getSeriesSummaryOperate, since the query reads
 * seriesId and cityId, which stay 0 otherwise. getSeriesSummaryOperate assembles the query
 * parameters, formats the URL, stores it and the listener on the base servant, and calls
 * requestData. parseData maps the result object with Gson and keeps the raw reply on the entity.
 * In debug builds it first walks the expected sub-nodes and logs each one that is missing or
 * empty, without rejecting the response.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.lib.sp.UserHelper;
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

/**
 * @description 车系内页卖车运营部分的接口
 * */
public class SellingSeriesSummaryOperateServant extends AbsBaseServant<SeriesOperateEntity> {
    private static final String TAG = "SellingSeriesSummary";
    /**
     * Stored by setParams and read only when the request URL is built.
     */
    private int seriesId;
    private int cityId;

    public void setParams(int seriesId, int cityId) {
        this.seriesId = seriesId;
        this.cityId = cityId;
    }

    @Override
    public SeriesOperateEntity parseData(String json) throws ApiException {
        try {
            JSONObject jsonobject = new JSONObject(json);
            // A nonzero returncode or a missing result returns null instead of throwing, but a
            // missing or non-numeric returncode makes getInt throw, which the catch below turns
            // into an ApiException.
            if (jsonobject.getInt("returncode") != 0) {
                return null;
            }

            if (!jsonobject.has("result")) {
                return null;
            }

            JSONObject result = jsonobject.getJSONObject("result");

            // These checks only log; they never change the result or stop parsing.
            if (AHClientConfig.getInstance().isDebug()) {
                checkOperatingInfo(result);
                checkRecommendInfo(result);
                checkFcscrollInfo(result);
                checkSerieshyperlinkInfo(result);
                checkPopInfo(result);
                checkClueInfo(result);
            }

            // The entity is mapped from the result object alone, while setJsondata keeps the whole
            // raw response string.
            SeriesOperateEntity seriesOperateEntity = GsonUitl.getObjectfromJson(SeriesOperateEntity.class, result.toString());
            // save jsondata
            seriesOperateEntity.setJsondata(json);
            return seriesOperateEntity;
        } catch (Exception e) {
            LogUtil.e(SellingSeriesSummaryOperateServant.TAG, "接口:'carsderivative' 解析Json异常 错误:" + e.toString());
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    /**
     * Checks clueinfo at the top level, then a nested node of the same name inside it.
     */
    private void checkClueInfo(JSONObject parentNode) {
        // clueinfo
        JSONObject clueInfoNode = checkJsonLegal(parentNode, "clueinfo");
        if (clueInfoNode != null) {
            // clueinfo
            checkJsonLegal(clueInfoNode, "clueinfo");
        }
    }

    private void checkPopInfo(JSONObject parentNode) {
        // popinfo
        JSONObject popInfoNode = checkJsonLegal(parentNode, "popinfo");
        if (popInfoNode != null) {
            // cluecollect
            checkJsonLegal(popInfoNode, "cluecollect");
            // floatinfo
            checkJsonLegal(popInfoNode, "floatinfo");
        }
    }

    private void checkOperatingInfo(JSONObject parentNode) {
        // Operating
        JSONObject operatingNode = checkJsonLegal(parentNode, "operating");
        if (operatingNode != null) {
            // crosscut
            checkJsonLegal(operatingNode, "crosscut");
            // curdpieces
            checkJsonLegal(operatingNode, "curdpieces");
        }
    }

    private void checkRecommendInfo(JSONObject parentNode) {
        JSONObject recommendNode = checkJsonLegal(parentNode, "recommend");
        if (recommendNode != null) {
            // seriesrecommend
            checkJsonLegal(recommendNode, "seriesrecommend");
            // usedcarrecommend
            checkJsonLegal(recommendNode, "usedcarrecommend");
        }
    }

    private void checkFcscrollInfo(JSONObject parentNode) {
        // fcscroll
        checkJsonLegal(parentNode, "fcscroll");
    }

    /**
     * Child nodes are checked only when their parent passes, so a missing serieshyperlink logs one
     * line, and tophyperlink, edgehyperlink and foothyperlink are never examined.
     */
    private void checkSerieshyperlinkInfo(JSONObject parentNode) {
        // serieshyperlink
        JSONObject serieshyperlinkNode = checkJsonLegal(parentNode, "serieshyperlink");
        if (serieshyperlinkNode != null) {
            // tophyperlink
            JSONObject tophyperlinkNode = checkJsonLegal(serieshyperlinkNode, "tophyperlink");
            if (tophyperlinkNode != null) {
                // carsheetsquare
                checkJsonLegal(tophyperlinkNode, "carsheetsquare");
                // shareinfo
                checkJsonLegal(tophyperlinkNode, "shareinfo");
            }
            // edgehyperlink
            JSONObject edgehyperlinkNode = checkJsonLegal(serieshyperlinkNode, "edgehyperlink");
            if (edgehyperlinkNode != null) {
                checkJsonArrayLegal(edgehyperlinkNode, "toprightlist");
            }
            // foothyperlink
            JSONObject foothyperlinkNode = checkJsonLegal(serieshyperlinkNode, "foothyperlink");
            if (foothyperlinkNode != null) {
                // loaninfo
                checkJsonLegal(foothyperlinkNode, "loaninfo");
                // pagefootlist
                checkJsonArrayLegal(foothyperlinkNode, "pagefootlist");
            }
        }
    }

    /**
     * Returns the node only when the key holds a non-null JSON object with at least one key;
     * otherwise it logs the node name and returns null. For example, "operating": {} or
     * "operating": [1] both log and return null, so crosscut and curdpieces are skipped.
     */
    private JSONObject checkJsonLegal(JSONObject parentNode, String nodeName) {
        JSONObject node = parentNode.optJSONObject(nodeName);
        if (parentNode.isNull(nodeName) || node == null || node.length() == 0) {
            LogUtil.e(SellingSeriesSummaryOperateServant.TAG, String.format("接口:'carsderivative'下的 %s 节点无数据", nodeName));
            return null;
        }
        return node;
    }

    /**
     * Same rule for arrays: an absent key, a JSON null, a non-array value or an empty [] all count
     * as no data.
     */
    private JSONArray checkJsonArrayLegal(JSONObject parentNode, String nodeName) {
        JSONArray node = parentNode.optJSONArray(nodeName);
        if (parentNode.isNull(nodeName) || node == null || node.length() == 0) {
            LogUtil.e(SellingSeriesSummaryOperateServant.TAG, String.format("接口:'carsderivative'下的 %s 节点无数据", nodeName));
            return null;
        }
        return node;
    }

    public void getSeriesSummaryOperate(NetResponseListener netResponseListener) {
        List paramsList = new LinkedListParams();
        // auth is an empty string when no user bean exists; otherwise it carries the pcpopclub
        // value as a string.
        String pcPopClub = UserHelper.getInstance().getUserBean() == null ? "" : UserHelper.getInstance().getPcpopclub() + "";
        paramsList.add(new BasicNameValuePair("auth", pcPopClub));
        paramsList.add(new BasicNameValuePair("seriesid", seriesId + ""));
        paramsList.add(new BasicNameValuePair("cityid", cityId + ""));

        // A random value from 0 to Integer.MAX_VALUE - 1 is added only when the operator card
        // state is 0, so the URL differs between such calls even with identical ids.
        if (SpHelper.getOperatorCardState() == 0) {
            paramsList.add(new BasicNameValuePair("random", new Random().nextInt(Integer.MAX_VALUE) + ""));
        }
        // model
        paramsList.add(new BasicNameValuePair("model", SpHelper.getOperatorCardState() + ""));
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM,
                paramsList, UrlConstant.CAREXT_API_URL + "/liteseriessummary/carsderivative");
        // The URL and the listener are set on the base servant before requestData is called.
        this.setUrl(urlFormatter.getFormatUrl());
        this.setNetResponseListener(netResponseListener);
        LogUtil.d(SellingSeriesSummaryOperateServant.TAG, "url:" + getUrl());
        requestData();
    }
}
