/*
 * Holds inquiry-price display data as nine strings with plain accessors. Every value, the spec and
 * series ids included, is kept as a String, so callers parse numbers themselves; nothing is
 * validated or defaulted.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;

public class InquiryPriceBean implements Serializable {
    private String priceinfo;
    private String specid;
    private String seriesid;
    /**
     * The field and its accessors are spelled btnttile, so anything that maps data onto this bean
     * by property name must use that spelling.
     */
    private String btnttile;
    private String btnurl;
    private String downprice;
    private String pricetip;
    /**
     * The im_ prefixed pair keeps its underscore in both the field and the accessor names, for
     * example getIm_linkurl.
     */
    private String im_linkurl;
    private String im_btntitle;

    public String getIm_btntitle() {
        return im_btntitle;
    }

    public void setIm_btntitle(String im_btntitle) {
        this.im_btntitle = im_btntitle;
    }

    public String getIm_linkurl() {
        return im_linkurl;
    }

    public void setIm_linkurl(String im_linkurl) {
        this.im_linkurl = im_linkurl;
    }

    public String getPricetip() {
        return pricetip;
    }

    public void setPricetip(String pricetip) {
        this.pricetip = pricetip;
    }

    public String getDownprice() {
        return downprice;
    }

    public void setDownprice(String downprice) {
        this.downprice = downprice;
    }

    public String getBtnttile() {
        return btnttile;
    }

    public void setBtnttile(String btnttile) {
        this.btnttile = btnttile;
    }

    public String getBtnurl() {
        return btnurl;
    }

    public void setBtnurl(String btnurl) {
        this.btnurl = btnurl;
    }

    public String getPriceinfo() {
        return priceinfo;
    }

    public void setPriceinfo(String priceinfo) {
        this.priceinfo = priceinfo;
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

}
