/*
 * Turns a MoreSendlInfo into an analytics event for feed sale items. recordSaleClick and
 * recordSaleShow share one path: getCommonSalePVBean picks one of two bean shapes by fromtype, and
 * getUpLoadPVParams serializes that bean with Gson into a single "argv" entry. UmsAnalytics then
 * posts it under AHUMSContants.YLDF_ENTRY_COMMON, as a click or a show event. The nested classes
 * are plain beans whose public field names become the JSON keys.
 */
package com.calbedor.plugin.carscontrastspeed.utils.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.plugin.carscontrastspeed.bean.MoreSendlInfo;
import com.calbedor.plugin.carscontrastspeed.constant.AHUMSContants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流销售曝光、点击PV参数封装
 */

public class PVCommonSaleUtil {

    /**
     * 信息流车系销售点击上报
     */
    public static void recordSaleClick(MoreSendlInfo moreSendlInfo) {
        // Any exception while building or posting is swallowed, so a malformed MoreSendlInfo
        // never reaches the caller.
        try {
            UmsParams umsUpParams = getUpLoadPVParams(getCommonSalePVBean(moreSendlInfo));
            UmsAnalytics.postEventWithParams(AHUMSContants.YLDF_ENTRY_COMMON, umsUpParams);
        } catch (Exception e) {
        }
    }


    /**
     * descriptions:最外层封装
     */
    private static UmsParams getUpLoadPVParams(Object object) {
        UmsParams umsParams = new UmsParams();
        Gson gson = new Gson();
        // Gson skips null fields by default, so unset members are left out. A fromtype 1 bean
        // gives JSON like
        // {"seriesid":"1","specid":"2","itemlist":[{"p":"0","object_id":"9","stra":"a"}]}.
        String json = gson.toJson(object);
        umsParams.put("argv", json);
        return umsParams;
    }

    /**
     * descriptions:大促销PV压缩Json上报封装
     */
    private static Object getCommonSalePVBean(MoreSendlInfo moreSendlInfo) {
        // Null input yields a null bean.
        if (moreSendlInfo == null)
            return null;

        // fromtype 1 maps position, object_id and stra into one BigSaleItem. Any other value maps
        // yldf_locationid and position, item_id, product_type and item_type into a
        // CommonSalePVBean with one Sku.
        if (moreSendlInfo.fromtype == 1) {
            // 1: 大促销 疑似销售点击上报，其他的都走封装的
            BigSalePVBean bigSalePVBean = new BigSalePVBean();
            bigSalePVBean.setSeriesid(moreSendlInfo.seriesid);
            bigSalePVBean.setSpecid(moreSendlInfo.specid);
            BigSaleItem saleItem = new BigSaleItem();
            saleItem.setP(moreSendlInfo.position);
            saleItem.setObject_id(moreSendlInfo.object_id);
            saleItem.setStra(moreSendlInfo.stra);
            // The constructor creates itemlist empty, so after this add it holds exactly one item.
            bigSalePVBean.getItemlist().add(saleItem);

            return bigSalePVBean;
        } else {

            CommonSalePVBean commonSalePVBean = new CommonSalePVBean();
            commonSalePVBean.setSeriesid(moreSendlInfo.seriesid);
            commonSalePVBean.setSpecid(moreSendlInfo.specid);
            commonSalePVBean.setYldf_locationid(moreSendlInfo.yldf_locationid);
            Sku sku = new Sku();
            sku.setPosition(moreSendlInfo.position);
            sku.setItem_id(moreSendlInfo.item_id);
            sku.setProduct_type(moreSendlInfo.product_type);
            sku.setItem_type(moreSendlInfo.item_type);
            // As with itemlist, the sku list starts empty and ends with one entry.
            commonSalePVBean.getSku().add(sku);
            return commonSalePVBean;
        }
    }

    /**
     * descriptions:曝光上报
     */
    public static void recordSaleShow(MoreSendlInfo moreSendlInfo) {

        try {
            // Exposure is posted only for non-null info whose getShowpv() is non-zero; a value of
            // 0 suppresses it.
            if (moreSendlInfo != null && moreSendlInfo.getShowpv() != 0) {

                UmsParams umsUpParams = getUpLoadPVParams(getCommonSalePVBean(moreSendlInfo));
                // Same payload as a click; only the posting call differs, postEventWithShowParams
                // instead of postEventWithParams.
                UmsAnalytics.postEventWithShowParams(AHUMSContants.YLDF_ENTRY_COMMON, umsUpParams);
            }
        } catch (Exception e) {
        }
    }


    /**
     * The JSON shape for every fromtype other than 1. getCommonSalePVBean never fills object_id,
     * articleType_id or club_id, so they stay null and are left out of the JSON.
     */
    public static class CommonSalePVBean {
        public String yldf_locationid;

        public String seriesid;
        public String specid;
        public String object_id;
        public String articleType_id;
        public String club_id;
        public List<Sku> sku;

        public CommonSalePVBean() {

            // A non-null list lets callers use getSku().add directly; setSku replaces it.
            sku = new ArrayList<>();
        }

        public String getYldf_locationid() {
            return yldf_locationid;
        }

        public void setYldf_locationid(String yldf_locationid) {
            this.yldf_locationid = yldf_locationid;
        }

        public String getSeriesid() {
            return seriesid;
        }

        public void setSeriesid(String seriesid) {
            this.seriesid = seriesid;
        }

        public String getSpecid() {
            return specid;
        }

        public void setSpecid(String specid) {
            this.specid = specid;
        }

        public String getObject_id() {
            return object_id;
        }

        public void setObject_id(String object_id) {
            this.object_id = object_id;
        }

        public String getArticleType_id() {
            return articleType_id;
        }

        public void setArticleType_id(String articleType_id) {
            this.articleType_id = articleType_id;
        }

        public String getClub_id() {
            return club_id;
        }

        public void setClub_id(String club_id) {
            this.club_id = club_id;
        }

        public List<Sku> getSku() {
            return sku;
        }

        public void setSku(List<Sku> sku) {
            this.sku = sku;
        }

    }

    /**
     * One sold item inside CommonSalePVBean; all four values are copied as strings from
     * MoreSendlInfo.
     */
    public static class Sku {

        public String item_type;
        public String item_id;
        public String position;
        public String product_type;

        public String getItem_type() {
            return item_type;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getProduct_type() {
            return product_type;
        }

        public void setProduct_type(String product_type) {
            this.product_type = product_type;
        }
    }

    /**
     * The JSON shape used when fromtype is 1; only seriesid, specid and itemlist are filled.
     */
    public static class BigSalePVBean {


        public String seriesid;
        public String specid;
        public String object_id;
        public String articleType_id;
        public String club_id;
        public List<BigSaleItem> itemlist;

        public BigSalePVBean() {

            // Created non-null so getItemlist().add works without a setter call.
            itemlist = new ArrayList<>();
        }

        public String getSeriesid() {
            return seriesid;
        }

        public void setSeriesid(String seriesid) {
            this.seriesid = seriesid;
        }

        public String getSpecid() {
            return specid;
        }

        public void setSpecid(String specid) {
            this.specid = specid;
        }

        public String getObject_id() {
            return object_id;
        }

        public void setObject_id(String object_id) {
            this.object_id = object_id;
        }

        public String getArticleType_id() {
            return articleType_id;
        }

        public void setArticleType_id(String articleType_id) {
            this.articleType_id = articleType_id;
        }

        public String getClub_id() {
            return club_id;
        }

        public void setClub_id(String club_id) {
            this.club_id = club_id;
        }

        public List<BigSaleItem> getItemlist() {
            return itemlist;
        }

        public void setItemlist(List<BigSaleItem> itemlist) {
            this.itemlist = itemlist;
        }
    }

    /**
     * One promotion item; p carries MoreSendlInfo.position.
     */
    public static class BigSaleItem {

        public String p;
        public String object_id;
        public String stra;


        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getObject_id() {
            return object_id;
        }

        public void setObject_id(String object_id) {
            this.object_id = object_id;
        }

        public String getStra() {
            return stra;
        }

        public void setStra(String stra) {
            this.stra = stra;
        }
    }


}
