/*
 * Fetches the home comparison page for the given specs and turns the response into one
 * HomeContrastEntity per result element, each holding a set of display cards. setParams stores the
 * spec ids, city and province, and getHomeCompareData later builds the request URL from those
 * fields and passes it with the caller's listener to the inherited getData. parseData walks the
 * result array and fills each entity through a fixed sequence of helpers. Each helper builds one
 * card, gives it a title and a CardType, and stores it on the entity. parseSpecInfo runs first
 * because several later helpers read the SpecEntity it stores.
 */
package com.calbedor.plugin.carscontrastspeed.servant;

import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrastspeed.bean.LinkedListParams;
import com.calbedor.plugin.carscontrastspeed.bean.SeriesEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ArticleEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ArticleListInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.DealerInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.FollowCityInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.HedgeInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.HomeContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.KoubeiInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ParamGroupInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ParamsItem;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ProvinceBean;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.QRCodeInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.RecommSeriesInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.SingleInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.TabGroupInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.TabInfo;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.factory.CardType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeContrastServant extends BaseServant<List<HomeContrastEntity>> {
    /**
     * These request fields are read only when getHomeCompareData builds the URL, so setParams must
     * be called before it; until then they are null.
     */
    private String specids;
    private String mCityId;
    private String mProvinceid;

    public void setParams(String specids, String cityId, String provinceid) {
        this.specids = specids;
        this.mCityId = cityId;
        this.mProvinceid = provinceid;
    }

    @Override
    public List<HomeContrastEntity> parseData(String data) throws Exception {
        List<HomeContrastEntity> contrastEntitys = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("result")) {
                JSONArray resultObject = jsonObject.getJSONArray("result");
                for (int i = 0; i < resultObject.length(); i++) {
                    JSONObject jsonItem = resultObject.getJSONObject(i);
                    // The helpers below run in a fixed order. parseSpecInfo must come first,
                    // because parseDealerInfo, parseKoubeiInfo, parseTabsInfo and parseParamsInfo
                    // read getSpecEntity(), and parseParamsInfo dereferences it to build the card
                    // id. A helper that throws abandons the whole response, not just this entry.
                    HomeContrastEntity contrastEntity = new HomeContrastEntity();
                    //解析Spec信息
                    parseSpecInfo(jsonItem,contrastEntity);
                    //解析经销商信息
                    parseDealerInfo(jsonItem,contrastEntity);
                    //解析口碑信息
                    parseKoubeiInfo(jsonItem,contrastEntity);
                    //解析保值率信息
                    parseHedgeInfo(jsonItem,contrastEntity);
                    //解析了解更多信息
                    parseTabsInfo(jsonItem,contrastEntity);
                    //解析参配信息
                    parseParamsInfo(jsonItem,contrastEntity);
                    //解析全部配置对比信息
                    parseSingleInfo(contrastEntity);
                    //解析保存到手机信息
                    parseSingleSaveInfo(contrastEntity);
                    //解析二维码信息
                    parseQRCodeInfo(jsonItem,contrastEntity);
                    //专业评测
                    parseEvaluateInfo(jsonItem,contrastEntity);
                    //推荐车系
                    parseRecommSeries(jsonItem,contrastEntity);
                    //各地关注
                    parseFollowProvince(jsonItem,contrastEntity);
                    // Entities keep the order of the result array.
                    contrastEntitys.add(contrastEntity);
                }
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return contrastEntitys;
    }

    /**
     * Builds a fixed card that does not depend on the response: the "compare all configurations"
     * entry with module type 1, stored as the entity's single info.
     */
    private void parseSingleInfo(HomeContrastEntity homeContrastEntity) {
        SingleInfo singleInfo = new SingleInfo();
        singleInfo.setInfo("全部配置对比");
        singleInfo.setModuleType(1);
        singleInfo.title = "全部配置对比";
        singleInfo.cardType = CardType.SingleItem;
        homeContrastEntity.setSingleInfo(singleInfo);
    }

    /**
     * Same shape as parseSingleInfo but labelled "save to phone" with module type 0, and stored
     * through setLastSingleInfo, so the two fixed cards stay separate on the entity.
     */
    private void parseSingleSaveInfo(HomeContrastEntity homeContrastEntity) {
        SingleInfo singleInfo = new SingleInfo();
        singleInfo.setInfo("保存到手机");
        singleInfo.setModuleType(0);
        singleInfo.title = "保存到手机";
        singleInfo.cardType = CardType.SingleItem;
        homeContrastEntity.setLastSingleInfo(singleInfo);
    }

    private void parseQRCodeInfo(JSONObject jsonItem, HomeContrastEntity contrastEntity) throws JSONException {
        // The QR code card is the only section checked with has(): when dimensioninfo is absent
        // the QR code info is left unset instead of throwing. Once the object exists, title,
        // subtitle and imageurl are each required.
        if (jsonItem.has("dimensioninfo")){
            JSONObject dimensioninfo = (JSONObject) jsonItem.get("dimensioninfo");
            QRCodeInfo qrCodeInfo=new QRCodeInfo();
            qrCodeInfo.setQrtitle(dimensioninfo.getString("title"));
            qrCodeInfo.setSubtitle(dimensioninfo.getString("subtitle"));
            qrCodeInfo.setImageUrl(dimensioninfo.getString("imageurl"));
            qrCodeInfo.title = "二维码";
            qrCodeInfo.cardType = CardType.QRCode;
            contrastEntity.setqRCodeInfo(qrCodeInfo);
        }
    }

    private void parseParamsInfo(JSONObject jsonItem, HomeContrastEntity contrastEntity) throws JSONException {
        // paramitems is required and must be an array. Each element has an itemtype, an itemkey
        // and an inner items array of name/value/isint rows, all kept as strings, so isint is not
        // converted to a number here.
        JSONArray paramitems = (JSONArray) jsonItem.get("paramitems");
        ParamGroupInfo paramGroupInfo=new ParamGroupInfo();
        List<ParamsItem> items=new ArrayList<>();
        for (int i = 0; i < paramitems.length(); i++) {
            JSONObject itemJson = paramitems.getJSONObject(i);
            ParamsItem paramsItem=new ParamsItem();
            paramsItem.setItemtype(itemJson.getString("itemtype"));
            paramsItem.setItemkey(itemJson.getString("itemkey"));
            JSONArray itemsArray = (JSONArray) itemJson.get("items");
            List<ParamsItem.ItemsBean> itemsBeans=new ArrayList<>();
            for (int j = 0; j < itemsArray.length(); j++) {
                JSONObject itemsJson = itemsArray.getJSONObject(j);
                ParamsItem.ItemsBean itemsBean=new ParamsItem.ItemsBean();
                itemsBean.setName(itemsJson.getString("name"));
                itemsBean.setValue(itemsJson.getString("value"));
                itemsBean.setIsInt(itemsJson.getString("isint"));
                itemsBeans.add(itemsBean);
            }
            paramsItem.setItems(itemsBeans);
            items.add(paramsItem);
        }
        paramGroupInfo.setItems(items);
        paramGroupInfo.title = "配 置 差 异";
        paramGroupInfo.cardType = CardType.Config;
        // The card id is the spec id as text; for example, spec id 1234 gives "1234". This needs
        // parseSpecInfo to have set the SpecEntity first, or getSpecEntity() returns nothing to
        // read the id from.
        paramGroupInfo.id = contrastEntity.getSpecEntity().getId()+"";
        contrastEntity.setParamGroupInfo(paramGroupInfo);
    }

    private void parseTabsInfo(JSONObject jsonItem, HomeContrastEntity contrastEntity) throws JSONException {
        // Builds the "learn more" tab list from moretabinfo in server order; typeid is read as an
        // int, while name and icon are read as strings, and all three are required.
        JSONArray moretabinfo = (JSONArray) jsonItem.get("moretabinfo");
        TabGroupInfo groupInfo=new TabGroupInfo();
        List<TabInfo> tabInfos=new ArrayList<>();
        for (int i = 0; i < moretabinfo.length(); i++) {
            JSONObject itemJson = moretabinfo.getJSONObject(i);
            TabInfo tabInfo=new TabInfo();
            tabInfo.setName(itemJson.getString("name"));
            tabInfo.setIcon(itemJson.getString("icon"));
            tabInfo.setTypeid(itemJson.getInt("typeid"));
            tabInfos.add(tabInfo);
        }
        groupInfo.setTabGroup(tabInfos);
        // The tab group takes the SpecEntity set by parseSpecInfo, so this helper must run after
        // it.
        groupInfo.setSpecEntity(contrastEntity.getSpecEntity());
        groupInfo.title = "了 解 更 多";
        groupInfo.cardType = CardType.AboutMore;
        contrastEntity.setMoretabinfo(groupInfo);
    }

    private void parseHedgeInfo(JSONObject jsonItem, HomeContrastEntity contrastEntity) throws JSONException {
        // price, hedge, sscurl and morehedge are required strings. assessment uses optString, so a
        // missing assessment does not fail the parse.
        JSONObject sscinfo = (JSONObject) jsonItem.get("sscinfo");
        HedgeInfo hedgeInfo=new HedgeInfo();
        hedgeInfo.setPrice(sscinfo.getString("price"));
        hedgeInfo.setHedge(sscinfo.getString("hedge"));
        hedgeInfo.setSscurl(sscinfo.getString("sscurl"));
        hedgeInfo.setMorehedge(sscinfo.getString("morehedge"));
        hedgeInfo.setAssessment(sscinfo.optString("assessment"));
        hedgeInfo.title = "保 值 率";
        hedgeInfo.cardType = CardType.HedgeRate;
        contrastEntity.setHedgeInfo(hedgeInfo);
    }

    private void parseKoubeiInfo(JSONObject jsonItem, HomeContrastEntity contrastEntity) throws JSONException {
        // The keys sorce and tags are read as strings exactly as spelled, and both are required.
        JSONObject koubeiinfo = (JSONObject) jsonItem.get("koubeiinfo");
        KoubeiInfo koubeiInfo=new KoubeiInfo();
        koubeiInfo.setSorce(koubeiinfo.getString("sorce"));
        koubeiInfo.setTags(koubeiinfo.getString("tags"));
        koubeiInfo.setSpecEntity(contrastEntity.getSpecEntity());
        koubeiInfo.title = "用 户 口 碑";
        koubeiInfo.cardType = CardType.KouBei;
        contrastEntity.setKoubeiInfo(koubeiInfo);
    }

    private void parseDealerInfo(JSONObject jsonItem, HomeContrastEntity contrastEntity) throws JSONException {
        // Every dealer field is required; type and canaskprice must be integers read with getInt,
        // the rest are strings, and any missing key aborts the whole parse through JSONException.
        JSONObject dealerinfo = (JSONObject) jsonItem.get("dealerinfo");
        DealerInfo dealerInfo=new DealerInfo();
        dealerInfo.setAllprice(dealerinfo.getString("allprice"));
        dealerInfo.setPrice(dealerinfo.getString("price"));
        dealerInfo.setMinprice(dealerinfo.getString("minprice"));
        dealerInfo.setType(dealerinfo.getInt("type"));
        dealerInfo.setBtntitle(dealerinfo.getString("btntitle"));
        dealerInfo.setBtnurl(dealerinfo.getString("btnurl"));
        dealerInfo.setCanaskprice(dealerinfo.getInt("canaskprice"));
        dealerInfo.setDealersubinfo(dealerinfo.getString("dealersubinfo"));
        dealerInfo.setCopa(dealerinfo.getString("copa"));
        dealerInfo.title = "购 车 预 算";
        dealerInfo.cardType = CardType.Budget;
        dealerInfo.setSpecEntity(contrastEntity.getSpecEntity());
        contrastEntity.setDealerInfo(dealerInfo);
    }

    private void parseSpecInfo(JSONObject jsonItem, HomeContrastEntity contrastEntity) throws JSONException {
        // specid is read from the result item itself, while the name, series, image and brand come
        // from the nested specinfo object. The key serisename is used exactly as spelled.
        JSONObject specinfo = (JSONObject) jsonItem.get("specinfo");
        SpecEntity specEntity=new SpecEntity();
        specEntity.setId(jsonItem.getInt("specid"));
        specEntity.setName(specinfo.getString("specname"));
        specEntity.setSeriesId(specinfo.getInt("seriesid"));
        specEntity.setSeriesName(specinfo.getString("serisename"));
        specEntity.setImgurl(specinfo.getString("carsimage"));
        specEntity.setBrandid(specinfo.getInt("brandid"));
        specEntity.setBrandName(specinfo.getString("brandname"));
        contrastEntity.setSpecEntity(specEntity);
    }

    //专业评测
    private void parseEvaluateInfo(JSONObject jsonItem, HomeContrastEntity contrastEntity) throws JSONException {
        // Turns each newsinfo element into an ArticleEntity in array order. All five fields,
        // including replycount, are kept as strings, and each is required.
        ArticleListInfo articleListInfo=new ArticleListInfo();
        List<ArticleEntity> articleList=new ArrayList<>();
        JSONArray newsinfo = (JSONArray) jsonItem.get("newsinfo");
        for (int m = 0; m < newsinfo.length(); m++) {
            JSONObject jsonObject = (JSONObject) newsinfo.get(m);
            ArticleEntity info=new ArticleEntity();
            info.setNewsid(jsonObject.getString("newsid"));
            info.setTitle(jsonObject.getString("title"));
            info.setImage(jsonObject.getString("image"));
            info.setReplycount(jsonObject.getString("replycount"));
            info.setPublishtime(jsonObject.getString("publishtime"));
            articleList.add(info);
        }
        articleListInfo.setList(articleList);
        articleListInfo.title = "专  业  评  测";
        articleListInfo.cardType = CardType.EVALUATE;
        contrastEntity.setArticleListInfo(articleListInfo);
    }

    //推荐车系
    private void parseRecommSeries(JSONObject jsonItem, HomeContrastEntity contrastEntity) throws JSONException {
        RecommSeriesInfo recommSeriesInfo=new RecommSeriesInfo();
        List<SeriesEntity> seriesList=new ArrayList<>();
        // Reads the recomseries array in order. seriesid must be an int, koubeiscore stays a
        // string, and pricerange is stored through setPricebetween.
        JSONArray seriesinfo = (JSONArray) jsonItem.get("recomseries");
        for (int i = 0; i < seriesinfo.length(); i++) {
            JSONObject jsonObject = (JSONObject) seriesinfo.get(i);
            SeriesEntity seriesEntity=new SeriesEntity();
            seriesEntity.setSeriesId(jsonObject.getInt("seriesid"));
            seriesEntity.setName(jsonObject.getString("seriesname"));
            seriesEntity.setKoubeiScore(jsonObject.getString("koubeiscore"));
            seriesEntity.setPricebetween(jsonObject.getString("pricerange"));
            seriesEntity.setImgUrl(jsonObject.getString("imgurl"));
            seriesList.add(seriesEntity);
        }
        recommSeriesInfo.setList(seriesList);
        recommSeriesInfo.title = "推  荐  车  系";
        recommSeriesInfo.cardType = CardType.RecomSeries;
        contrastEntity.setRecommSeriesInfo(recommSeriesInfo);
    }

    private void parseFollowProvince(JSONObject jsonItem, HomeContrastEntity contrastEntity) throws JSONException {
        FollowCityInfo followCityInfo=new FollowCityInfo();
        List<ProvinceBean> provinceList=new ArrayList<>();
        // Reads provinceattentioninfo into ProvinceBean rows in order; provinceid and
        // provinceattention are read with getInt, so a non-numeric value aborts the parse.
        JSONArray seriesinfo = (JSONArray) jsonItem.get("provinceattentioninfo");
        for (int i = 0; i < seriesinfo.length(); i++) {
            JSONObject jsonObject = (JSONObject) seriesinfo.get(i);
            ProvinceBean provinceBean=new ProvinceBean();
            provinceBean.setProvinceid(jsonObject.getInt("provinceid"));
            provinceBean.setProvincename(jsonObject.getString("provincename"));
            provinceBean.setAttention(jsonObject.getInt("provinceattention"));
            provinceList.add(provinceBean);
        }
        followCityInfo.setList(provinceList);
        followCityInfo.title = "各  地  关  注  度";
        followCityInfo.cardType = CardType.FollowCity;
        contrastEntity.setFollowCityInfo(followCityInfo);
    }

    public void getHomeCompareData(ResponseListener<List<HomeContrastEntity>> listener) {
        // Builds the query from the fields set by setParams in a fixed order: pm=2, then specids,
        // cityid and provinceid. It hands the formatted URL and the listener to the inherited
        // getData. Unlike the other request builders here, it passes EParamInfo.NULL rather than
        // PM.
        List nvps = new LinkedListParams();
        nvps.add(new BasicNameValuePair("pm", "2"));
        nvps.add(new BasicNameValuePair("specids", specids));
        nvps.add(new BasicNameValuePair("cityid", mCityId));
        nvps.add(new BasicNameValuePair("provinceid", mProvinceid));
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, nvps, "https://cars-app.example/compare_v8.4.5/cars/speccomparefirstpage.ashx");
        String url = urlFormatter.getFormatUrl();
        getData(url, listener);
    }

    @Override
    public Object getTag() {
        return super.getTag();
    }
}
