/*
 * Holds the popup settings for a series summary as plain mutable fields, with nested holders for
 * an ask-price popup and a newer popup that carries series and button text. Each accessor reads or
 * writes one field with no checks, so int fields read 0 and reference fields read null until their
 * setter runs. Lists and nested objects are kept by reference: a getter returns the same instance
 * that was set, so a caller that edits a returned list or bean also changes this entity. No setter
 * depends on another having run first.
 */
package com.calbedor.main.carspeed.bean.seriessummary;

import java.io.Serializable;
import java.util.List;

public class SeriesSummaryPopInfoEntity implements Serializable {

    /**
     * Returns the popup flag as the raw int that was stored; this class does not turn it into a
     * boolean, so callers decide which values mean allowed.
     */
    public int getIsallownpopup() {
        return isallownpopup;
    }

    public void setIsallownpopup(int isallownpopup) {
        this.isallownpopup = isallownpopup;
    }

    private int isallownpopup;
    /**
     * No unit or range check is made here, so a zero or negative interval is stored and returned
     * as given.
     */
    private int intervaltime;
    private AskpricepopBean askpricepop;
    /**
     * Null until setInterestseriesids runs; the list is not copied, and duplicate ids are kept as
     * they arrive.
     */
    private List<Integer> interestseriesids;
    private PopNew popnew;

    public int getIntervaltime() {
        return intervaltime;
    }

    public void setIntervaltime(int intervaltime) {
        this.intervaltime = intervaltime;
    }

    public AskpricepopBean getAskpricepop() {
        return askpricepop;
    }

    public void setAskpricepop(AskpricepopBean askpricepop) {
        this.askpricepop = askpricepop;
    }

    public List<Integer> getInterestseriesids() {
        return interestseriesids;
    }

    public void setInterestseriesids(List<Integer> interestseriesids) {
        this.interestseriesids = interestseriesids;
    }

    public PopNew getPopnew() {
        return popnew;
    }

    public void setPopnew(PopNew popnew) {
        this.popnew = popnew;
    }

    /**
     * Being a static nested class, it can be built without an outer instance and attached later
     * through setPopnew.
     */
    public static class PopNew{

        private int seriesid;
        private String seriesname;
        private String seriespic;
        private String seriessubtitle;
        private String btntitle;
        private String btnsubtitle;
        /**
         * Raw int with no range check; an unset instance reads 0.
         */
        private int policyckd;

        public int getSeriesid() {
            return seriesid;
        }

        public void setSeriesid(int seriesid) {
            this.seriesid = seriesid;
        }

        public String getSeriesname() {
            return seriesname;
        }

        public void setSeriesname(String seriesname) {
            this.seriesname = seriesname;
        }

        public String getSeriespic() {
            return seriespic;
        }

        public void setSeriespic(String seriespic) {
            this.seriespic = seriespic;
        }

        public String getSeriessubtitle() {
            return seriessubtitle;
        }

        public void setSeriessubtitle(String seriessubtitle) {
            this.seriessubtitle = seriessubtitle;
        }

        public String getBtntitle() {
            return btntitle;
        }

        public void setBtntitle(String btntitle) {
            this.btntitle = btntitle;
        }

        public String getBtnsubtitle() {
            return btnsubtitle;
        }

        public void setBtnsubtitle(String btnsubtitle) {
            this.btnsubtitle = btnsubtitle;
        }

        public int getPolicyckd() {
            return policyckd;
        }

        public void setPolicyckd(int policyckd) {
            this.policyckd = policyckd;
        }
    }

    /**
     * Ask-price popup holder, attached through setAskpricepop. It keeps tipinfo and the three
     * tipinfo_ parts as separate strings; nothing here joins or compares them, so a reader gets
     * exactly the field the caller filled.
     */
    public static class AskpricepopBean {

        private String tipinfo_pref;
        private String tipinfo_cent;
        private String tipinfo_suff;
        private String btntitle;

        /**
         * The counters and ids below are ints that default to 0, while eid is a String, so an
         * unset eid reads null rather than 0.
         */
        private int totalpopnum;
        private int lineincrementaccurate;
        private String eid;
        private int siteid;
        private String tipinfo;
        private int popupid;
        /**
         * Held by reference and may be null; an empty list and null stay distinct, so readers must
         * handle both.
         */
        private List<String> bottominfo;

        public String getTipinfo_pref() {
            return tipinfo_pref;
        }

        public void setTipinfo_pref(String tipinfo_pref) {
            this.tipinfo_pref = tipinfo_pref;
        }

        public String getTipinfo_cent() {
            return tipinfo_cent;
        }

        public void setTipinfo_cent(String tipinfo_cent) {
            this.tipinfo_cent = tipinfo_cent;
        }

        public String getTipinfo_suff() {
            return tipinfo_suff;
        }

        public void setTipinfo_suff(String tipinfo_suff) {
            this.tipinfo_suff = tipinfo_suff;
        }

        public String getBtntitle() {
            return btntitle;
        }

        public void setBtntitle(String btntitle) {
            this.btntitle = btntitle;
        }

        public int getTotalpopnum() {
            return totalpopnum;
        }

        public void setTotalpopnum(int totalpopnum) {
            this.totalpopnum = totalpopnum;
        }

        public int getLineincrementaccurate() {
            return lineincrementaccurate;
        }

        public void setLineincrementaccurate(int lineincrementaccurate) {
            this.lineincrementaccurate = lineincrementaccurate;
        }

        public String getEid() {
            return eid;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public int getSiteid() {
            return siteid;
        }

        public void setSiteid(int siteid) {
            this.siteid = siteid;
        }

        public String getTipinfo() {
            return tipinfo;
        }

        public void setTipinfo(String tipinfo) {
            this.tipinfo = tipinfo;
        }

        public int getPopupid() {
            return popupid;
        }

        public void setPopupid(int popupid) {
            this.popupid = popupid;
        }

        public List<String> getBottominfo() {
            return bottominfo;
        }

        public void setBottominfo(List<String> bottominfo) {
            this.bottominfo = bottominfo;
        }
    }
}
