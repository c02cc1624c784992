/*
 * Requests a paged list of video evaluations for a car series and parses it with Gson into
 * RecommendListBean. setParam builds the query map, and getCarSeriesCommonData sends it with the
 * fixed URL.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.lib.bean.RecommendListBean;
import com.calbedor.lib.net.GsonParser;
import com.calbedor.lib.net.NetRequest;
import com.calbedor.lib.net.RequestListener;
import com.calbedor.lib.util.StringHashMap;
import com.calbedor.main.carspeed.constant.UrlConstant;

public class CarSeriesCommonServant {

    private StringHashMap params;

    private String url = UrlConstant.CAR_COMMENT_API_URL
            + "/video/evaluation/list";

    /**
     * This method uses whatever params the last setParam call built.
     */
    public void getCarSeriesCommonData(RequestListener result) {
        NetRequest.doGetRequest(url, params, new GsonParser<RecommendListBean>(RecommendListBean.class), result);
    }

    public void setParam(int seriesid, String pageid, int pagesize) {

        // Each call replaces the whole map, so values from earlier calls are not kept.
        params = new StringHashMap();

        params.put("seriesId", seriesid + "");
        params.put("pageid", pageid + "");
        params.put("pagesize", pagesize + "");

    }
}
