/*
 * Requests one page of dealers for a brand, series or spec in a city and turns the JSON reply into
 * a ListDataResult of SaleDealerEntity. Callers fill the query with setParams, then call
 * getSeriesDealerData, which builds the URL, registers the listener and starts the request through
 * the base servant. parseDataMakeCache hands the response text to parseJsonData. Parsing also
 * updates two fields that outlive a single call: modules, which keeps the first nonzero value a
 * reply carries, and dataStyle, which is read back through getDataStyle. The cache settings at the
 * end give the key, the read policy and a lifetime of three days.
 */
package com.calbedor.main.carspeed.servant;

import android.text.TextUtils;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.carspeed.bean.CommonBean;
import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.bean.SaleDealerEntity;
import com.calbedor.main.carspeed.common.bean.ListDataResult;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:综合排序经销商列表数据刷新
 */
public class DealerListServant extends AbsBaseServant<ListDataResult<SaleDealerEntity>> {
    /**
     * Prefix of the cache key built in getCacheKey.
     */
    private String Tag = "SeriesDealerRequest";
    private int fromtype;
    private int specId;
    private int seriesId;
    private int brandId;
    private int cityId;
    private int proId;
    private String scopeStatus;
    private int orderType;
    /**
     * Longitude and latitude sent with the request. They stay at "0.0" unless setParams receives
     * non-empty text, and they keep their last value when a later call passes an empty one.
     */
    private String lon = "0.0";
    private String lat = "0.0";
    private int pageindex;
    private int pagesize;
    private boolean isLoadMore;
    /**
     * Module value copied into every parsed dealer. It is taken from the reply only while it is
     * still 0, so once a nonzero value is read it is reused for later pages on this instance.
     */
    private int modules;
    private int dealerid;

    /**
     * Returns the style computed by the most recent parseJsonData that did not throw, or 0 before
     * any parse.
     */
    public int getDataStyle(){
        return dataStyle;
    }

    /**
     * Stores the query for the next getSeriesDealerData call and sends nothing itself. A null or
     * empty lon or lat is ignored, because TextUtils.isEmpty treats both as empty.
     */
    public void setParams(int fromtype, int specId, int seriesId, int brandId, int cityId, int proId, String scopeStatus, int orderType,
                          String lon, String lat, int pageindex, int pagesize, boolean isLoadMore,int dealerid) {
        this.fromtype = fromtype;
        this.specId = specId;
        this.seriesId = seriesId;
        this.brandId = brandId;
        this.cityId = cityId;
        this.proId = proId;
        this.scopeStatus = scopeStatus;
        this.orderType = orderType;
        if(!TextUtils.isEmpty(lon)){
            this.lon = lon;
        }
        if(!TextUtils.isEmpty(lat)){
            this.lat = lat;
        }
        this.pageindex = pageindex;
        this.pagesize = pagesize;
        this.isLoadMore = isLoadMore;
        this.dealerid = dealerid;
    }

    @Override
    public ParseResult<ListDataResult<SaleDealerEntity>> parseDataMakeCache(String json)
            throws Exception {
        // parseJsonData never returns null: a bad reply surfaces as an ApiException instead.
        ListDataResult<SaleDealerEntity> data = parseJsonData(json);
        if (data != null && data.Total > 0) {
            data.resourceList.size();
        }
        return new ParseResult<ListDataResult<SaleDealerEntity>>(data,false);
    }

    /**
     * 解析json数据
     * @param json
     * @return
     * @throws ApiException
     */
    public ListDataResult<SaleDealerEntity> parseJsonData(String json) throws ApiException{
        // The result starts empty, so a reply whose returncode is not 0 yields an empty list with
        // default totals rather than an error.
        ListDataResult<SaleDealerEntity> list = new ListDataResult<SaleDealerEntity>();
        // These lists record dealer positions by their isother flag and are used only to choose
        // dataStyle after the loop.
        List<Integer> yixinIndexList = new ArrayList<Integer>();
        List<Integer> otherIndexList = new ArrayList<Integer>();
        JSONObject object;
        try {
            object = new JSONObject(json);
            // getInt throws when returncode is missing, and that ends up as the ApiException
            // below.
            int returnCode = object.getInt("returncode");
            if(returnCode == 0){
                JSONObject resultObj = object.getJSONObject("result");
                JSONArray dealerArray = resultObj.getJSONArray("dealerlist");
                list.Total = resultObj.optInt("rowcount");
                list.pageCount = resultObj.optInt("pagecount");
                // showcarchange defaults to 2 when the key is absent.
                list.showcarchange = resultObj.optInt("showcarchange",2);
                if(modules == 0){
                    modules = resultObj.optInt("modules");
                }
                int len = dealerArray.length();
                for (int i = 0; i < len; i++) {
                    SaleDealerEntity entity = new SaleDealerEntity();
                    JSONObject dealerObj = dealerArray.getJSONObject(i);
                    // Keys read with getString or getInt are required, and one dealer missing any
                    // of them aborts the whole parse. Keys read with optString or optInt fall back
                    // to empty text or 0.
                    entity.setDealerId(dealerObj.getString("id"));
                    entity.setName(dealerObj.getString("name"));
                    entity.setShortName(dealerObj.getString("shortname"));
                    entity.setCity(dealerObj.getString("city"));
                    entity.setAddress(dealerObj.getString("address"));
                    entity.setPhone(dealerObj.getString("phone"));
                    entity.setLat(dealerObj.getString("lat"));
                    entity.setLon(dealerObj.getString("lon"));
                    entity.setPhoneWithDash(dealerObj.getString("phonestyled"));
                    entity.setDealerPrice(dealerObj.getString("price"));
                    entity.setScopeStatus(dealerObj.getString("scopestatus"));
                    entity.setScopename(dealerObj.optString("scopename"));
                    entity.setReporturl(dealerObj.getString("reporturl"));
                    entity.setDealerlink(dealerObj.optString("dealerlink"));
                    entity.setCouponContent(dealerObj.getString("discountdesc"));
                    entity.setCopa(dealerObj.optString("copa"));
                    entity.setBusinessId(dealerObj.optString("typeid"));
                    entity.setHclassid(dealerObj.optString("hclassid"));
                    entity.setDealerscheme(dealerObj.optString("dealerscheme"));
                    entity.setAskpricescheme(dealerObj.optString("askpricescheme"));
                    entity.setCanAskPrice(dealerObj.optInt("canaskprice"));
                    entity.setSalelabel(dealerObj.optString("dealerpricelabel"));
                    entity.setSaleprice(dealerObj.optString("dealerdownpirce"));
                    entity.setDealerlevel(dealerObj.optString("dealerlevel"));
                    entity.setVrtitle(dealerObj.optString("vrtitle"));
                    entity.setVrlinkurl(dealerObj.optString("vrlinkurl"));
                    entity.setIscpl(dealerObj.optInt("iscpl"));

                    // A missing or non-numeric score becomes 0.
                    entity.setDealerscore(dealerObj.optDouble("dealerscore",0));
                    entity.setCommentcount(dealerObj.optString("commentcount"));
                    entity.setCommenturl(dealerObj.optString("commenturl"));
                    entity.setActivityicon(dealerObj.optString("activityicon"));
                    entity.setActivityname(dealerObj.optString("activityname"));
                    entity.setPkurl(dealerObj.optString("pkurl"));
                    entity.setPktitle(dealerObj.optString("pktitle"));

                    entity.setCalcschema(dealerObj.optString("calcschema"));
                    //主题背景图
                    entity.setRedhotimg(dealerObj.optString("hotimage"));
                    entity.setCarchangedealer(dealerObj.optInt("carchangedealer",0));//具备车龄折换功能的经销商标识(1--支持，0--不支持)
                    entity.setAskpricetext(dealerObj.optString("askpricetext","获取底价"));//具备车龄折换功能的经销商询底价按钮显示文案
                    entity.setCarchangetext(dealerObj.optString("carchangetext"));//具备车龄折换功能的经销商切换成交价按钮显示文案

                    //视频看店和im沟通入口参数
                    entity.setImurl(dealerObj.optString("imurl"));
                    entity.setVideoshopurl(dealerObj.optString("videoshopurl"));
                    entity.setVideoshoptypeid(dealerObj.optInt("videoshoptypeid"));
                    entity.setVideotext(dealerObj.optString("videotext"));
                    entity.setComplaintext(dealerObj.optString("complaintext"));
                    entity.setNonlocallable(dealerObj.optString("nonlocallable"));
                    entity.setOnlinedealer(dealerObj.optInt("onlinedealer"));
                    entity.setOnlinedealertipimg(dealerObj.optString("onlinedealertipimg"));
                    entity.setOnlinedealertiptext(dealerObj.optString("onlinedealertiptext"));
                    entity.setTechnologyshoptext(dealerObj.optString("technologyshoptext"));
                    entity.setTechnologyshopurl(dealerObj.optString("technologyshopurl"));
                    entity.setImtext(dealerObj.optString("imtext"));
                    entity.setImheader(dealerObj.optString("imheader"));
                    entity.setImtiptext(dealerObj.optString("imtiptext"));

                    // Every dealer on the page gets the same modules value from the field.
                    entity.setModules(modules);
                    /** 厂商补贴参数 begin */
                    JSONObject subsidy = dealerObj.optJSONObject("giftinfo");
                    // Gift data is read only when giftinfo is a non-empty object. The gift list is
                    // set only when its list array has entries; otherwise setGiftList is not
                    // called.
                    if(subsidy != null && subsidy.length() > 0){
                        entity.setGiftLabel(subsidy.optString("label"));
                        JSONArray subsidyArray = subsidy.optJSONArray("list");
                        if(subsidyArray != null && subsidyArray.length() > 0){
                            List<CommonBean> subsidyList = new ArrayList<CommonBean>();
                            for(int j = 0; j < subsidyArray.length(); j++){
                                JSONObject sub = subsidyArray.getJSONObject(j);
                                CommonBean bean = new CommonBean();
                                bean.setLabel(sub.optString("label"));
                                bean.setTitle(sub.optString("title"));
                                subsidyList.add(bean);
                            }
                            entity.setGiftList(subsidyList);
                        }
                    }

                    /** 厂商补贴参数 end */
                    entity.setHasLowprice(dealerObj.getInt("ishavelowprice") == 1);
                    entity.setAuth(dealerObj.getInt("isauth") == 1);
                    entity.setIs24hr(dealerObj.getInt("is24hour") == 1);
                    entity.setPromote(dealerObj.getInt("ispromotion") == 1);
                    // teltext falls back to the required phone field when the key is absent.
                    if(dealerObj.has("teltext")){
                        entity.setTeltext(dealerObj.getString("teltext"));
                    }else{
                        entity.setTeltext(dealerObj.getString("phone"));
                    }
                    entity.setOrderrange(dealerObj.getString("orderrange"));
                    /** 标签 */
                    entity.setDealertip(dealerObj.optString("tip", ""));
                    /** 专区 */
                    entity.setIsother(dealerObj.optInt("isother", 0));
                    // isother 0 records the dealer's index in the first list and any other value
                    // records it in the second. For example, flags 0,1,1 give [0] and [1,2].
                    if(entity.getIsother() == 0){
                        yixinIndexList.add(i);
                    }else{
                        otherIndexList.add(i);
                    }
                    list.resourceList.add(entity);
                }
                list.curfilterid = resultObj.optString("curfilterid");
                // filterlist is required whenever returncode is 0. An empty array leaves
                // filterList untouched.
                JSONArray filterArray = resultObj.getJSONArray("filterlist");
                if(filterArray.length() > 0){
                    list.filterList = new ArrayList<ChooseEntity>();
                    for(int k = 0; k < filterArray.length(); k++){
                        JSONObject filterObj = filterArray.getJSONObject(k);
                        ChooseEntity entity = new ChooseEntity();
                        entity.setSid(filterObj.getString("id"));
                        entity.setName(filterObj.getString("name"));
                        list.filterList.add(entity);
                    }
                }
            }
        } catch (JSONException e) {
            // Any JSON error is logged and rethrown as ApiException code -20002 with the cause
            // attached, and dataStyle is then not updated.
            e.printStackTrace();
            //抛出一个解析异常
            throw new ApiException(-20002,"解析Json异常",e);
        }
        // dataStyle becomes 2 only when at least one dealer has a nonzero isother and none has 0.
        // Every other case gives 0, including an empty page or a non-zero returncode. For example,
        // flags 1,1 give 2 and flags 0,1 give 0.
        if(otherIndexList.size() == 0){
            dataStyle = 0;
        }else if(otherIndexList.size() > 0 && yixinIndexList.size() == 0){
            dataStyle = 2;
        }else {
            dataStyle = 0;
        }
        return list;
    }

    /**
     * Set by parseJsonData and read back through getDataStyle.
     */
    private int dataStyle;
    public void getSeriesDealerData(NetResponseListener listener) {
        // Passes the load-more flag to the base servant before the request is issued.
        setTag(isLoadMore);
        // Numeric fields are concatenated into decimal text, and platform is always sent as 2.
        List<BasicNameValuePair> pers = new LinkedListParams();
        pers.add(new BasicNameValuePair("fromtype", fromtype+""));
        pers.add(new BasicNameValuePair("platform", "2"));
        pers.add(new BasicNameValuePair("brandid", ""+brandId));
        pers.add(new BasicNameValuePair("series", ""+seriesId));
        pers.add(new BasicNameValuePair("specid", ""+specId));
        pers.add(new BasicNameValuePair("city", ""+cityId));
        // scopeStatus is concatenated, so a null value is sent as the text "null".
        pers.add(new BasicNameValuePair("scope", ""+scopeStatus));
        pers.add(new BasicNameValuePair("pageindex", ""+pageindex));
        pers.add(new BasicNameValuePair("pagesize", ""+pagesize));
        pers.add(new BasicNameValuePair("orderby", ""+orderType));
        pers.add(new BasicNameValuePair("lon", lon));
        pers.add(new BasicNameValuePair("lat", lat));
        pers.add(new BasicNameValuePair("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext())));
        pers.add(new BasicNameValuePair("provinceid", String.valueOf(proId)));// 省份id
        pers.add(new BasicNameValuePair("contryid", LocationHelper.getInstance().getCurrentDistrictId()));//区县id

        // channalid is 1 when the requested city equals the current located city and 2 otherwise.
        // For example, cityId 110100 with a located city of 110100 gives 1.
        String channelId = "2";
        if(LocationHelperWrapper.getCurrentCityId() == cityId){
            channelId = "1";
        }
        pers.add(new BasicNameValuePair("channalid", channelId));

        // The dealer id is sent only when fromtype is 7.
        if(fromtype==7){
            pers.add(new BasicNameValuePair("dealerid", ""+dealerid));
        }
        // Builds the final URL from the parameter list and the lightdealerlist endpoint.
        URLFormatter formatter =  new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL,pers,UrlConstant.CAR_DEALER_NEW_API_URL+"/lightdealerlist");
        setUrl(formatter.getFormatUrl());
        setNetResponseListener(listener);
        // The URL and listener must be set before requestData, which starts the call.
        requestData();
    }

    @Override
    public String getCacheKey() {
        // Only series, spec, city and scope form the key. For example, seriesId 12, specId 0,
        // cityId 110100 and scope "1" give SeriesDealerRequest12-0-110100-1.
        return Tag + seriesId + "-" + specId + "-" + cityId + "-" + scopeStatus;
    }

    @Override
    public ReadCachePolicy getReadPolicy() {
        return ReadCachePolicy.ReadNetOnly;
    }

    @Override
    public int getCacheTimeSecond() {
        // 60*60*24*3 = 259200 seconds.
        return 60*60*24*3;//缓存3天
    }
}
