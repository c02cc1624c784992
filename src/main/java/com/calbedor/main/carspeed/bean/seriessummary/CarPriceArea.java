/*
 * Serializable read-only holder of a price area: a title, a price with its color and suffix, a
 * button's text and color, a link url and an int type id.
 */
package com.calbedor.main.carspeed.bean.seriessummary;

import java.io.Serializable;
import java.util.*;

public class CarPriceArea implements Serializable {
    private String btncolor;
    private String btncontent;
    private String linkurl;
    private String price;
    private String pricecolor;
    private String pricesuffix;
    private String title;
    /**
     * Defaults to 0 until filled; the color fields above are raw strings that are not parsed or
     * checked here.
     */
    private int typeid;
    public String getBtncolor() { return btncolor; }
    public String getBtncontent() { return btncontent; }
    public String getLinkurl() { return linkurl; }
    public String getPrice() { return price; }
    public String getPricecolor() { return pricecolor; }
    public String getPricesuffix() { return pricesuffix; }
    public String getTitle() { return title; }
    public int getTypeid() { return typeid; }
}
