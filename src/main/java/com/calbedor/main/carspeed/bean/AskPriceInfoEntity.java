/*
 * Holds one ask-price offer's title, subtitle, URL, copa text and two int fields as a serializable
 * value object with no logic. Title, URL, canaskprice and copa have getters; subtitle and type
 * have setters only.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class AskPriceInfoEntity implements Serializable {
    private String askpricesubtitle;
    private String askpricetitle;
    private String askpriceurl;
    /**
     * canaskprice is an int rather than a boolean, so callers compare numbers; it stays 0 until
     * setCanaskprice is called.
     */
    private int canaskprice;
    private String copa;
    private int type;
    public String getAskpricetitle() { return askpricetitle; }
    public String getAskpriceurl() { return askpriceurl; }
    public int getCanaskprice() { return canaskprice; }
    public String getCopa() { return copa; }
    public void setAskpricesubtitle(String askpricesubtitle) { this.askpricesubtitle = askpricesubtitle; }
    public void setAskpricetitle(String askpricetitle) { this.askpricetitle = askpricetitle; }
    public void setAskpriceurl(String askpriceurl) { this.askpriceurl = askpriceurl; }
    public void setCanaskprice(int canaskprice) { this.canaskprice = canaskprice; }
    public void setCopa(String copa) { this.copa = copa; }
    public void setType(int type) { this.type = type; }
}
