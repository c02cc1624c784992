package com.calbedor.main.carspeed.bean.seriessummary;

import java.io.Serializable;
import java.util.*;

/**
 * Serializable, mutable record of an attention spec's id, name and price, the texts and url of a
 * bottom button, a canaskprice code, a head image and a view count.
 */
public class SeriesDynamicInfo implements Serializable {
    private int attentionspecid;
    private String attentionspecname;
    private String attentionspecprice;
    /**
     * Can be set through its setter but has no getter in this class.
     */
    private String bottombtnsubgotostoretitle;
    private String bottombtnsubprice;
    private String bottombtnsubtitle;
    private String bottombtntitle;
    private String bottombtnurl;
    /**
     * An int rather than a boolean; any value is stored as given, so callers decide which values
     * count as allowing a price request.
     */
    private int canaskprice;
    /**
     * Has a getter but no setter, so it gets a value only from outside mechanisms such as
     * deserialization.
     */
    private String headimg;
    /**
     * Kept as text, so no number formatting or overflow handling happens here; the value is shown
     * exactly as stored.
     */
    private String viewcount;
    public int getAttentionspecid() { return attentionspecid; }
    public String getAttentionspecname() { return attentionspecname; }
    public String getAttentionspecprice() { return attentionspecprice; }
    public String getBottombtnsubprice() { return bottombtnsubprice; }
    public String getBottombtnsubtitle() { return bottombtnsubtitle; }
    public String getBottombtntitle() { return bottombtntitle; }
    public String getBottombtnurl() { return bottombtnurl; }
    public int getCanaskprice() { return canaskprice; }
    public String getHeadimg() { return headimg; }
    public String getViewcount() { return viewcount; }
    public void setAttentionspecid(int attentionspecid) { this.attentionspecid = attentionspecid; }
    public void setAttentionspecname(String attentionspecname) { this.attentionspecname = attentionspecname; }
    public void setAttentionspecprice(String attentionspecprice) { this.attentionspecprice = attentionspecprice; }
    public void setBottombtnsubgotostoretitle(String bottombtnsubgotostoretitle) { this.bottombtnsubgotostoretitle = bottombtnsubgotostoretitle; }
    public void setBottombtnsubprice(String bottombtnsubprice) { this.bottombtnsubprice = bottombtnsubprice; }
    public void setBottombtnsubtitle(String bottombtnsubtitle) { this.bottombtnsubtitle = bottombtnsubtitle; }
    public void setBottombtntitle(String bottombtntitle) { this.bottombtntitle = bottombtntitle; }
    public void setBottombtnurl(String bottombtnurl) { this.bottombtnurl = bottombtnurl; }
    public void setCanaskprice(int canaskprice) { this.canaskprice = canaskprice; }
    public void setViewcount(String viewcount) { this.viewcount = viewcount; }
}
