/*
 * Loads paged used-car listings from the getseriesother2sclistinfo endpoint, together with a list
 * of filter marks for cities or series. getSecondNoLocalCar works out the page number, builds the
 * URL and starts the request through AbsBaseServant. parseData then fills public fields that the
 * caller reads afterwards: rowcount, isloadmore, the current page in secondCarItemEntities,
 * earlier pages in preousSecondCarList, and cityList or seriesList. Which mark list is filled
 * depends on the static SecondCarFragment.mDataType, not on anything in this request. Paging state
 * lives in pageindex and isLoadMoreTimeOut, so reusing one instance for another listing carries
 * the page number over.
 */
package com.calbedor.main.carspeed.servant;

import android.text.TextUtils;

import com.calbedor.main.carspeed.bean.CityAndSeriesInfoEntity;
import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.bean.SecondCarSpecEntity;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.fragment.SecondCarFragment;
import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 无车型城市 车系二级页接口
 */
public class SecondCarNolocalServant extends AbsBaseServant<String> {

    private boolean isRefresh;
    public int rowcount;
    public int pageindex;
    public int pagesize;
    /**
     * The page size sent with every request, fixed at 20 rows.
     */
    private final int maxsize = 20;
    /**
     * When true, a load-more call repeats the current pageindex instead of moving to the next
     * page. The caller sets it, and this class never clears it.
     */
    private boolean isLoadMoreTimeOut;
    public int isloadmore;// 1代表加载更多 0 代表全部加载完毕


    public List<SecondCarSpecEntity> secondCarItemEntities = null;
    /**
     * Receives every item that was in secondCarItemEntities each time a new page replaces them.
     */
    public List<SecondCarSpecEntity> preousSecondCarList;
    public List<CityAndSeriesInfoEntity> seriesList, cityList;


    public SecondCarNolocalServant() {
        isLoadMoreTimeOut = false;
    }

    public void setIsLoadMoreTimeOut(boolean isLoadMoreTimeOut) {
        this.isLoadMoreTimeOut = isLoadMoreTimeOut;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void getSecondNoLocalCar(boolean isRefresh, int datatype, String seriesid, String specid, String cityid, String markid,
                                    NetResponseListener netResponseListener) {
        this.isRefresh = isRefresh;
        LinkedListParams params = new LinkedListParams();
        // For example, after pages 1 and 2 a load-more call asks for page 3. If that request timed
        // out and the caller set isLoadMoreTimeOut, the next load-more call asks for page 3 again.
        // A refresh always restarts at page 1.
        if (isRefresh) {
            pageindex = 1;
        } else {
            //加载更多超时后重试时保持当前页码
            if (!isLoadMoreTimeOut)
                pageindex = pageindex + 1;
        }
        params.add(new BasicNameValuePair("datatype", "" + datatype));
        params.add(new BasicNameValuePair("seriesid", seriesid));
        params.add(new BasicNameValuePair("specid", specid));
        params.add(new BasicNameValuePair("markid", markid));
        params.add(new BasicNameValuePair("pageindex", "" + pageindex));
        // The public pagesize field plays no part here; the server is always asked for maxsize
        // rows.
        params.add(new BasicNameValuePair("pagesize", "" + maxsize));
        params.add(new BasicNameValuePair("cityid", cityid));
        String url = null;
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM,
                params, UrlConstant.CAREXT_API_URL + "/litemicrobiz/getseriesother2sclistinfo");
        url = formatter.getFormatUrl();
        setUrl(url);
        setNetResponseListener(netResponseListener);
        requestData();
    }

    @Override
    public String parseData(String data) throws Exception {
        JSONObject jsonObject = new JSONObject("" + data);
        int returncode = jsonObject.getInt("returncode");
        // A nonzero returncode or a missing result leaves every public field as it was. The raw
        // text is returned in all cases, so parsed results reach callers only through the fields.
        if (returncode == 0 && jsonObject.has("result")) {
            JSONObject resultJson = jsonObject.optJSONObject("result");
            if (null == resultJson) {
                return data;
            }
            int datatype = resultJson.optInt("datatype");
            String markListStr = resultJson.optString("marklist", "");
            // An mDataType of 1 fills cityList and 2 fills seriesList; any other value leaves both
            // lists untouched.
            if (1 == SecondCarFragment.mDataType) {
                setCityList(markListStr);
            } else if (2 == SecondCarFragment.mDataType) {
                setSeriesList(markListStr);
            }
            rowcount = resultJson.optInt("rowcount");
            isloadmore = resultJson.optInt("isloadmore");
            setSecondCarList(resultJson.optString("list", ""));
        }
        return data;
    }

    private void setSeriesList(String seriesListStr) {
        // The list is replaced before the empty check, so an empty or absent marklist leaves
        // seriesList empty rather than keeping the previous one. A marklist that is not a JSON
        // array is caught silently, with the same empty result.
        seriesList = new ArrayList<CityAndSeriesInfoEntity>();
        if (TextUtils.isEmpty(seriesListStr)) return;
        try {
            final JSONArray seriesJsonArr = new JSONArray(seriesListStr);
            JSONObject secondCarObj;
            if (seriesJsonArr.length() > 0) {
                seriesList.clear();
            }
            for (int i = 0; i < seriesJsonArr.length(); i++) {
                secondCarObj = seriesJsonArr.optJSONObject(i);
                CityAndSeriesInfoEntity seriesInfoEntity = new CityAndSeriesInfoEntity();
                //车系id
                seriesInfoEntity.seriesid = secondCarObj.optString("markid");
                //车系名称
                seriesInfoEntity.seriesname = secondCarObj.optString("markvalue");
                //用来区分一共有多少种类型的
                seriesInfoEntity.entitytype = 2;
                seriesList.add(seriesInfoEntity);
            }
        } catch (JSONException e) {

        }
    }

    private void setCityList(String cityListStr) {
        // Mirrors setSeriesList but stores each mark in the city fields and tags entries with
        // entitytype 1.
        cityList = new ArrayList<CityAndSeriesInfoEntity>();
        if (TextUtils.isEmpty(cityListStr)) return;
        try {
            final JSONArray secondCarsJsonArr = new JSONArray(cityListStr);
            JSONObject secondCarObj;
            if (secondCarsJsonArr.length() > 0) {
                cityList.clear();
            }
            for (int i = 0; i < secondCarsJsonArr.length(); i++) {
                secondCarObj = secondCarsJsonArr.optJSONObject(i);
                CityAndSeriesInfoEntity seriesInfoEntity = new CityAndSeriesInfoEntity();
                //城市id
                seriesInfoEntity.cityid = secondCarObj.optString("markid");
                //城市名称
                seriesInfoEntity.cityname = secondCarObj.optString("markvalue");
                //用来区分一共有多少种类型的
                seriesInfoEntity.entitytype = 1;
                cityList.add(seriesInfoEntity);
            }
        } catch (JSONException e) {
        }
    }

    public void setSecondCarList(String secondCarArr) {
        try {
            if (secondCarItemEntities == null) {
                secondCarItemEntities = new ArrayList<SecondCarSpecEntity>();
            }
            if (preousSecondCarList == null) {
                preousSecondCarList = new ArrayList<SecondCarSpecEntity>();
            }
            // Parsing comes before anything is moved, so an empty or non-array list string throws
            // here and leaves both lists as they were.
            final JSONArray secondCarsJsonArr = new JSONArray(secondCarArr);
            JSONObject secondCarObj;
            // Current items move to preousSecondCarList before the new page loads. For example,
            // after pages 1 and 2 of 20 rows each, preousSecondCarList holds the 20 rows of page 1
            // and secondCarItemEntities holds the 20 of page 2. This method only ever adds to
            // preousSecondCarList.
            preousSecondCarList.addAll(secondCarItemEntities);
            secondCarItemEntities.clear();
            for (int i = 0; i < secondCarsJsonArr.length(); i++) {
                secondCarObj = secondCarsJsonArr.optJSONObject(i);
                //车型id
                final String specid = secondCarObj.optString("specid", "");
                //车型名称
                final String specname = secondCarObj.optString("specname", "");
                //车型图片
                final String specimage = secondCarObj.optString("specimage", "");
                final String mark = secondCarObj.optString("mark", "");
                final String submark = secondCarObj.optString("submark", "");
                //二手车链接，可能为空字符串
                final String linkurl = secondCarObj.optString("linkurl", "");
                //二手车链接 H5
                final String h5scheme = secondCarObj.optString("h5scheme", "");
                //二手车RN连接
                final String rnlinkurl = secondCarObj.optString("rnlinkurl", "");
                //报价
                final String price = secondCarObj.optString("price", "");
                SecondCarSpecEntity item = new SecondCarSpecEntity();
                item.specid = specid;
                item.specname = specname;
                item.specimage = specimage;
                item.mark = mark;
                item.submark = submark;
                item.linkurl = linkurl;
                item.rnlinkurl = rnlinkurl;
                item.h5scheme = h5scheme;
                item.price = price;
                // Every field, tip included, falls back to an empty string when its key is absent.
                item.tip = secondCarObj.optString("tip", "");
                secondCarItemEntities.add(item);
            }
        } catch (JSONException e) {
        }
    }


}
