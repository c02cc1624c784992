/*
 * Holds four strings (eid, midtitle, reduceprice and buttontext) with plain accessors that store
 * and return values unchanged. It is a standalone class with no code link to PopInfo.ClueCollect,
 * although both carry eid, reduceprice and buttontext.
 */
package com.calbedor.main.carspeed.bean;

public class PopInfoB {
    private String eid;
    private String midtitle;
    private String reduceprice;
    private String buttontext;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getMidtitle() {
        return midtitle;
    }

    public void setMidtitle(String midtitle) {
        this.midtitle = midtitle;
    }

    public String getReduceprice() {
        return reduceprice;
    }

    public void setReduceprice(String reduceprice) {
        this.reduceprice = reduceprice;
    }

    public String getButtontext() {
        return buttontext;
    }

    public void setButtontext(String buttontext) {
        this.buttontext = buttontext;
    }
}
