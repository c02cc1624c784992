/*
 * Requests price information for a series and spec and parses the cartlist in the reply into
 * CarPriceEntity objects. getCarPriceRequest records the refresh flag, builds a URL carrying
 * seriesid and specid, registers the listener and starts the request. parseData fills one list
 * owned by the instance and clears it at the start of each parse. Every call therefore returns the
 * same list object, and the previous results are replaced.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.commonlib.expandableview.AHAbstractExpandView;
import com.calbedor.main.carspeed.bean.CarPriceEntity;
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

/**
 * 查价
 */
public class PriceCarQueryServant extends AbsBaseServant<ArrayList<CarPriceEntity>> {
    /**
     * Set on each request from the caller's argument and read back through isRefresh().
     */
    private boolean isRefresh;

    /**
     * 是否可以加载更多
     */
    public int isloadmore;
    /**
     * 是否显示其他车
     */
    public int isshowother;
    /**
     * 记录数
     */
    public int rowcount;
    /**
     * 第几页
     */
    public int pageindex;
    /**
     * 每页显示条数
     */
    public int pagesize;

    public List<AHAbstractExpandView.ExpandMenuItem> menuItemEntities = null;

    public List<SecondCarSpecEntity> secondCarItemEntities = null;

    public void setIsLoadMoreTimeOut(boolean isLoadMoreTimeOut) {
        this.isLoadMoreTimeOut = isLoadMoreTimeOut;
    }

    private final int maxsize = 20;
    private boolean isLoadMoreTimeOut = false;

    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * Reused by every parse, so a list held from an earlier result is emptied and refilled by the
     * next one.
     */
    private final ArrayList<CarPriceEntity> carPriceList = new ArrayList<CarPriceEntity>();

    @Override
    public ArrayList<CarPriceEntity> parseData(String json) throws Exception {
        carPriceList.clear();

        // Concatenation turns a null body into the text "null", which is not a JSON object, so the
        // JSONException leaves parseData.
        JSONObject jsonObject = new JSONObject("" + json);

        // A missing returncode throws out of parseData, unlike the cartlist errors caught below.
        int code = jsonObject.getInt("returncode");

        if (code == 0 && jsonObject.has("result")) {
            JSONObject jsonresult = jsonObject.optJSONObject("result");
            // A result that is not an object gives an empty list.
            if (jsonresult == null) {
                return carPriceList;
            }
            // optString returns an array's JSON text, which is parsed again below; a missing
            // cartlist gives an empty string, which throws and leaves the list empty.
            String cartlist = jsonresult.optString("cartlist");

            JSONArray contentlist = null;

            try {
                contentlist = new JSONArray(cartlist);
                int len = contentlist.length();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        JSONObject jo = contentlist.optJSONObject(i);
                        CarPriceEntity carPriceEntity = new CarPriceEntity();
                        // Each missing field becomes an empty string.
                        carPriceEntity.fullpayavgprice = jo.optString("fullpayavgprice");
                        carPriceEntity.gotourl = jo.optString("gotourl");
                        carPriceEntity.guidprice = jo.optString("guidprice");
                        carPriceEntity.notheravgprice = jo.optString("notheravgprice");
                        carPriceEntity.specname = jo.optString("specname");
                        carPriceEntity.year1costprice = jo.optString("year1costprice");
                        carPriceEntity.year3ratio = jo.optString("year3ratio");
                        carPriceEntity.specid = jo.optString("specid");
                        carPriceList.add(carPriceEntity);
                    }
                }
            } catch (JSONException e) {

            }
        }

        return carPriceList;
    }


    /**
     * 查价接口
     * @param isRefresh 是否刷新状态
     * @param seriesid 车系id
     * @param specid 车型id
     * @param responseListener 回调
     */
    public void getCarPriceRequest(boolean isRefresh,String seriesid, String specid, final NetResponseListener<ArrayList<CarPriceEntity>> responseListener) {
        this.isRefresh = isRefresh;

        List<BasicNameValuePair> paramList = new LinkedListParams();

        paramList.add(new BasicNameValuePair("seriesid", seriesid));
        paramList.add(new BasicNameValuePair("specid", specid));

        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, paramList, UrlConstant.CAREXT_API_URL + "/jiageruhe/getinfo");
        String finalUrl = formatter.getFormatUrl();

        // URL and listener are set before requestData, which starts the request with them.
        setUrl(finalUrl);
        setNetResponseListener(responseListener);
        requestData();
    }
}
