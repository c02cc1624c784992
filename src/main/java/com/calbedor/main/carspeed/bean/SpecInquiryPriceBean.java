/*
 * Serializable value holder for a spec's inquiry-price data: price texts, titles, loan fields, a
 * url, a type and the spec id, all stored exactly as given.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class SpecInquiryPriceBean implements Serializable {
    private String copa;
    private String loantitle;
    private String loanurl;
    /**
     * price, minprice and showPrice are separate strings, and nothing here derives one from
     * another, so each must be set on its own.
     */
    private String minprice;
    /**
     * Prices are kept as text, so no number parsing, rounding or formatting happens in this class.
     */
    private String price;
    private String priceTitle;
    private String showPrice;
    private int specid;
    private String title;
    /**
     * type is a plain int with no range check; any value passed to setType is stored, and its
     * meaning is decided by the code that reads it.
     */
    private int type;
    private String url;
    public String getCopa() { return copa; }
    public String getLoanurl() { return loanurl; }
    public String getPrice() { return price; }
    public String getPriceTitle() { return priceTitle; }
    public String getShowPrice() { return showPrice; }
    public int getSpecid() { return specid; }
    public String getTitle() { return title; }
    public int getType() { return type; }
    public String getUrl() { return url; }
    public void setCopa(String copa) { this.copa = copa; }
    public void setLoantitle(String loantitle) { this.loantitle = loantitle; }
    public void setLoanurl(String loanurl) { this.loanurl = loanurl; }
    public void setMinprice(String minprice) { this.minprice = minprice; }
    public void setPrice(String price) { this.price = price; }
    public void setPriceTitle(String priceTitle) { this.priceTitle = priceTitle; }
    public void setShowPrice(String showPrice) { this.showPrice = showPrice; }
    public void setSpecid(int specid) { this.specid = specid; }
    public void setTitle(String title) { this.title = title; }
    public void setType(int type) { this.type = type; }
    public void setUrl(String url) { this.url = url; }
}
