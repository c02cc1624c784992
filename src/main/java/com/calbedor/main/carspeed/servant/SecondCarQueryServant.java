/*
 * Loads paged used-car listings for a car series or spec, in a chosen sort order, from the
 * getseries2sclistinfo endpoint, together with the sort menu. getSecondCar advances or resets
 * pageindex, builds the URL and starts the request. parseData then fills public fields the caller
 * reads afterwards: menuItemEntities, isshowother, rowcount, isloadmore and secondCarItemEntities,
 * which holds only the latest page. The raw response text is returned unchanged.
 */
package com.calbedor.main.carspeed.servant;

import android.text.TextUtils;

import com.calbedor.commonlib.expandableview.AHAbstractExpandView;
import com.calbedor.main.carspeed.bean.ExpandMenuItemEntity;
import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.bean.SecondCarSpecEntity;
import com.calbedor.main.carspeed.constant.UrlConstant;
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
 * 车系/车型下二手车 排序的过滤
 */
public class SecondCarQueryServant extends AbsBaseServant<String> {

    private boolean isRefresh;
    public int rowcount;
    public int pageindex;
    public int pagesize;
    /**
     * The page size sent as pagesize, fixed at 20 rows per request.
     */
    private final int maxsize = 20;
    public int isshowother;
    /**
     * The caller sets this after a load-more timeout so the retry asks for the same page; this
     * class never clears it.
     */
    private boolean isLoadMoreTimeOut;
    public int isloadmore;// 1代表加载更多 0 代表全部加载完毕

    /**
     * Created on the first non-empty orderlist and reused afterwards, so callers keep the same
     * list instance.
     */
    public List<AHAbstractExpandView.ExpandMenuItem> menuItemEntities = null;
    public List<SecondCarSpecEntity> secondCarItemEntities = null;

    public SecondCarQueryServant() {
        isLoadMoreTimeOut = false;
    }

    public void setIsLoadMoreTimeOut(boolean isLoadMoreTimeOut) {
        this.isLoadMoreTimeOut = isLoadMoreTimeOut;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    @Override
    public String parseData(String data) throws Exception {
        JSONObject jsonObject = new JSONObject("" + data);
        int returncode = jsonObject.getInt("returncode");
        // A nonzero returncode or a missing result object leaves the fields from the previous
        // reply in place.
        if (returncode == 0 && jsonObject.has("result")) {
            JSONObject resultJson = jsonObject.optJSONObject("result");
            if (null == resultJson) {
                return data;
            }
            setExpandMenuItemList(resultJson.optString("orderlist", ""));
            isshowother = resultJson.optInt("isshowother");
            rowcount = resultJson.optInt("rowcount");
            isloadmore = resultJson.optInt("isloadmore");
            setSecondCarList(resultJson.optString("list", ""));
        }
        return data;
    }

    private void setExpandMenuItemList(String orderlist) {
        JSONArray orderListArr;
        if (TextUtils.isEmpty(orderlist)) return;
        try {
            if (menuItemEntities == null) {
                menuItemEntities = new ArrayList<AHAbstractExpandView.ExpandMenuItem>();
            }
            orderListArr = new JSONArray(orderlist);
            JSONObject orderObj;
            // Items are cleared only when the new array has entries, so an empty array, like an
            // absent orderlist, keeps the previous menu.
            if (orderListArr.length() > 0) {
                menuItemEntities.clear();
            }
            for (int i = 0; i < orderListArr.length(); i++) {
                orderObj = orderListArr.optJSONObject(i);
                final int orderid = orderObj.optInt("orderid", 0);
                final String ordervalue = orderObj.optString("ordervalue", "");
                // A missing orderid or isextends defaults to 0, and missing text defaults to an
                // empty string.
                final int isextends = orderObj.optInt("isextends", 0);
                final String linkurl = orderObj.optString("linkurl", "");
                ExpandMenuItemEntity item = new ExpandMenuItemEntity();
                item.isextends = isextends;
                item.linkurl = linkurl;
                item.menuId = orderid;
                item.menuContent = ordervalue;
                menuItemEntities.add(item);
            }
        } catch (JSONException e) {
        }

    }

    public void setSecondCarList(String secondCarArr) {
        try {
            if (secondCarItemEntities == null) {
                secondCarItemEntities = new ArrayList<SecondCarSpecEntity>();
            }
            // The array is parsed before the clear, so an unparsable or empty list string keeps
            // the previous page's items.
            final JSONArray secondCarsJsonArr = new JSONArray(secondCarArr);
            JSONObject secondCarObj;
            // Each reply replaces the items, so unlike the no-local servant this class keeps no
            // earlier pages.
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
                //二手车RN连接
                final String rnlinkurl = secondCarObj.optString("rnlinkurl", "");
                //二手车链接 H5
                final String h5scheme = secondCarObj.optString("h5scheme", "");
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
                item.tip = secondCarObj.optString("tip", "");
                secondCarItemEntities.add(item);
            }
        } catch (JSONException e) {
        }
    }

    public void getSecondCar(boolean isRefresh, String seriesid, String specid, int orderid, String cityid
            , NetResponseListener netResponseListener) {
        this.isRefresh = isRefresh;
        LinkedListParams params = new LinkedListParams();
        // For example, with pageindex at 2, a load-more call asks for page 3. With
        // isLoadMoreTimeOut set it asks for page 2 again, and a refresh asks for page 1.
        if (isRefresh) {
            pageindex = 1;
        } else {
            //加载更多超时后重试时保持当前页码
            if (!isLoadMoreTimeOut)
            pageindex = pageindex + 1;
        }
        params.add(new BasicNameValuePair("seriesid", seriesid));
        params.add(new BasicNameValuePair("specid", specid));
        params.add(new BasicNameValuePair("orderid", "" + orderid));
        params.add(new BasicNameValuePair("pageindex", "" + pageindex));
        // The public pagesize field plays no part here; every request asks for maxsize rows.
        params.add(new BasicNameValuePair("pagesize", "" + maxsize));
        params.add(new BasicNameValuePair("cityid", cityid));
        String url = null;
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM,
                params, UrlConstant.CAREXT_API_URL + "/lightmicrobiz/getseries2sclistinfo");
        url = formatter.getFormatUrl();
        setUrl(url);
        setNetResponseListener(netResponseListener);
        requestData();
    }

}
