/*
 * Builds the request for a car series' explanation videos and manuals, and turns the JSON reply
 * into a list of groups, each with its own list of entries. setParams must be called before
 * getCarVideoManualList, because the query string reads the stored seriesId. parseData first
 * checks returncode. It then walks result.categorylist, making one CarVideoManualGroupBean per
 * category and one CarVideoManualEntity per element of that category's videolist.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.main.carspeed.bean.CarVideoManualData;
import com.calbedor.main.carspeed.bean.CarVideoManualEntity;
import com.calbedor.main.carspeed.bean.CarVideoManualGroupBean;
import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Filename : CarVideoManualServant.java
 * @Description: 接口：讲解视频/说明书详情
 */
public class CarVideoManualServant extends AbsBaseServant<List<CarVideoManualGroupBean>> {

    /**
     * Stays 0 if setParams is never called, and is sent as the seriesid query parameter.
     */
    private int seriesId;

    public void setParams(int seriesId) {
        this.seriesId = seriesId;
    }

    @Override
    public List<CarVideoManualGroupBean> parseData(String sourceData) throws Exception {
        // Created up front so that every path that does not throw returns a list, possibly empty,
        // and never null.
        List<CarVideoManualGroupBean> carVideoManualGroupBeanList = new ArrayList<>();
        try {
            JSONObject objSource = new JSONObject(sourceData);
            int returncode = objSource.getInt("returncode");
            // A nonzero returncode yields the empty list without an exception. A missing
            // returncode makes getInt throw JSONException, which is rethrown as ApiException
            // below.
            if (returncode != 0) {
                return carVideoManualGroupBeanList;
            }
            //返回结果
            if (objSource.has("result")) {
                JSONObject resultObj = objSource.getJSONObject("result");
                parseCarVideoManualInfo(resultObj, carVideoManualGroupBeanList);
            } else {
                return carVideoManualGroupBeanList;
            }
        } catch (JSONException e) {
            // Only JSONException is converted, to ApiException code -20002 with the original as
            // cause; other exceptions leave the method unchanged.
            LogUtil.e("SellingSeriesSummary", "接口:car video manual 解析Json异常 错误:" + e.toString());
            throw new ApiException(-20002, "解析Json异常", e);
        }

        return carVideoManualGroupBeanList;
    }

    /**
     * 解析说明书/视频
     *
     * @param proObj
     * @throws JSONException
     */

    private void parseCarVideoManualInfo(JSONObject proObj, List<CarVideoManualGroupBean> specgrouplist)
            throws JSONException {
        // A result without categorylist is only logged, so the caller gets an empty list and no
        // error.
        if (proObj.has("categorylist")) {
            parseCarVideoManualList(proObj.getJSONArray("categorylist"), specgrouplist);

        } else {
            // 不返回错误码
            LogUtil.e("SellingSeriesSummary", "接口:'getspeclist'下的specinfo节点无数据！");

        }
    }

    /**
     * 解析讲解视频/说明书
     *
     * @param specInfoObj
     * @param specgrouplist
     * @throws JSONException
     */
    private void parseCarVideoManualList(JSONArray specInfoObj, List<CarVideoManualGroupBean> specgrouplist) throws JSONException {
        // A null or empty array adds nothing to the list.
        if (specInfoObj == null || specInfoObj.length() == 0) {
            return;
        }

        int spectypecount = specInfoObj.length();
        for (int typeIndex = 0; typeIndex < spectypecount; typeIndex++) {
            // VideoInfo分组信息bean

            CarVideoManualGroupBean infoGroupInfo = new CarVideoManualGroupBean();
            // getJSONObject throws if an element is not an object, which aborts the whole parse
            // through parseData's catch.
            JSONObject infoGroup = specInfoObj.getJSONObject(typeIndex);

            // optString returns an empty string for a missing key, so absent fields become ""
            // rather than null.
            infoGroupInfo.firstlevelid = infoGroup.optString("firstlevelid");
            infoGroupInfo.name = infoGroup.optString("name");
            infoGroupInfo.type = infoGroup.optString("type");
            infoGroupInfo.videoshowtype = infoGroup.optString("videoshowtype");

            JSONArray videolistArr = infoGroup.optJSONArray("videolist");
            // When videolist is absent or not an array, the group's videolist is never assigned,
            // while an empty array gives an empty list.
            if (videolistArr != null) {
                infoGroupInfo.videolist = new ArrayList<>();
                int videolistLength = videolistArr.length();
                for (int i = 0; i < videolistLength; i++) {
                    JSONObject videolist = videolistArr.getJSONObject(i);

                    CarVideoManualEntity videolistBean = new CarVideoManualEntity();

                    videolistBean.cardtype = videolist.optString("cardtype");
                    videolistBean.scheme = videolist.optString("scheme");

                    JSONObject videolistData = videolist.optJSONObject("data");
                    // data is always a fresh object, so an entry's data can be read without a null
                    // check; its fields are filled only when the reply has a data object.
                    videolistBean.data = new CarVideoManualData();
                    if (videolistData != null) {
                        videolistBean.data.id = videolistData.optString("id");
                        videolistBean.data.imgurl = videolistData.optString("imgurl");
                        videolistBean.data.mediatype = videolistData.optString("mediatype");
                        videolistBean.data.url = videolistData.optString("url");
                        videolistBean.data.secondlevelid = videolistData.optString("secondlevelid");
                        videolistBean.data.secondlevelname = videolistData.optString("secondlevelname");
                        videolistBean.data.title = videolistData.optString("title");
                    }
                    infoGroupInfo.videolist.add(videolistBean);

                }

            }
            // Groups keep the order of categorylist, and entries keep the order of each videolist.
            specgrouplist.add(infoGroupInfo);
        }
    }

    public void getCarVideoManualList(NetResponseListener<List<CarVideoManualGroupBean>> onNetResponseListener) {
        LinkedListParams linkedListParams = new LinkedListParams();
        // Only when getOperatorCardState returns 0 is a random value in [0, Integer.MAX_VALUE)
        // added, so such requests almost always get distinct URLs.
        if (SpHelper.getOperatorCardState() == 0) {
            linkedListParams.add(new BasicNameValuePair("random", "" + new Random().nextInt(Integer.MAX_VALUE)));
        }
        linkedListParams.add(new BasicNameValuePair("seriesid", "" + seriesId));

        // The final URL is the base endpoint plus "/guide/video", with the collected parameters
        // formatted as URL parameters.
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, linkedListParams, UrlConstant.CAR_VIDEO_MANUAL_API_URL + "/guide/video");
        String url = urlFormatter.getFormatUrl();

        // URL and listener are stored on the instance before the argument-less requestData call,
        // which relies on them being set.
        setUrl(url);
        setNetResponseListener(onNetResponseListener);

        requestData();
    }

}
