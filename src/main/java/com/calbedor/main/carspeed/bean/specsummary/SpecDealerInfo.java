/*
 * Holds the texts, link and flag for one dealer entry of a spec. These are the bottom button
 * titles, subtitle, url and sub-price, a go-to-store title, a title and url pair under the
 * sevenbuycar names, and an ask-price flag. Accessors only store and return values, so Strings
 * stay null and canaskprice stays 0 until set.
 */
package com.calbedor.main.carspeed.bean.specsummary;

import java.io.Serializable;

public class SpecDealerInfo implements Serializable
{
    private String bottombtntitle;
    private String bottombtnsubtitle;
    private String bottombtnurl;
    private String bottombtnsubprice;
    private String copa;
    private String bottombtnsubgotostoretitle;

    public String getSevenbuycartitle() {
        return sevenbuycartitle;
    }

    public void setSevenbuycartitle(String sevenbuycartitle) {
        this.sevenbuycartitle = sevenbuycartitle;
    }

    public String getSevenbuycarurl() {
        return sevenbuycarurl;
    }

    public void setSevenbuycarurl(String sevenbuycarurl) {
        this.sevenbuycarurl = sevenbuycarurl;
    }

    /**
     * Declared between the accessors; where they sit does not change behaviour, and these two
     * fields are read only through the accessors above.
     */
    private String sevenbuycartitle;
    private String sevenbuycarurl;
    public int getCanaskprice()
    {
        return canaskprice;
    }

    public void setCanaskprice(int canaskprice)
    {
        this.canaskprice = canaskprice;
    }

    /**
     * Raw int flag with no range check; callers decide which values permit asking a price, and an
     * unset instance reads 0.
     */
    private int canaskprice;

    public String getBottombtntitle() {
        return bottombtntitle;
    }

    public void setBottombtntitle(String bottombtntitle) {
        this.bottombtntitle = bottombtntitle;
    }

    public String getBottombtnsubtitle() {
        return bottombtnsubtitle;
    }

    public void setBottombtnsubtitle(String bottombtnsubtitle) {
        this.bottombtnsubtitle = bottombtnsubtitle;
    }

    public String getBottombtnurl() {
        return bottombtnurl;
    }

    public void setBottombtnurl(String bottombtnurl) {
        this.bottombtnurl = bottombtnurl;
    }

    public String getBottombtnsubprice() {
        return bottombtnsubprice;
    }

    public void setBottombtnsubprice(String bottombtnsubprice) {
        this.bottombtnsubprice = bottombtnsubprice;
    }

    public String getCopa() {
        return copa;
    }

    public void setCopa(String copa) {
        this.copa = copa;
    }


    public String getBottombtnsubgotostoretitle() {
        return bottombtnsubgotostoretitle;
    }

    public void setBottombtnsubgotostoretitle(String bottombtnsubgotostoretitle) {
        this.bottombtnsubgotostoretitle = bottombtnsubgotostoretitle;
    }
}
