/*
 * Holds the data behind a spec clue prompt: brand, series and spec ids, names, button and tip
 * text, a total pop count, a per-series list of pop counts and bottom lines. Fields are set one at
 * a time through plain setters with no validation. Only strategyid has a start value, so the other
 * Strings and both lists read null until set.
 */
package com.calbedor.main.carspeed.bean.specsummary;

import java.io.Serializable;
import java.util.List;

public class SpecClueInfo implements Serializable
{
    private int datatype;
    private int brandid;
    private int seriesid;
    private int specid;
    private String seriesname;//车系名称
    private String specname;//车型名称
    private int totalpopnum;
    private String eid;
    /**
     * A String here, while AskpricepopBean holds siteid as an int, so moving a value between the
     * two needs a conversion.
     */
    private String siteid;
    private String btntitle;
    private String btnsubtitle;
    private String tipinfo;
    /**
     * Each SerieslistBean pairs a series id with a pop count; the list does not enforce unique
     * ids, so the same series can appear twice with different counts.
     */
    private List<SerieslistBean> serieslist;
    private List<String> bottominfo;
    /**
     * Starts as an empty string rather than null, so getStrategyid returns a non-null value until
     * setStrategyid(null) is called; the setter makes no null check.
     */
    private String strategyid = "";
    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public String getSpecname() {
        return specname;
    }

    public void setSpecname(String specname) {
        this.specname = specname;
    }

    public int getTotalpopnum() {
        return totalpopnum;
    }

    public void setTotalpopnum(int totalpopnum) {
        this.totalpopnum = totalpopnum;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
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

    public String getTipinfo() {
        return tipinfo;
    }

    public void setTipinfo(String tipinfo) {
        this.tipinfo = tipinfo;
    }

    public List<SerieslistBean> getSerieslist() {
        return serieslist;
    }

    public void setSerieslist(List<SerieslistBean> serieslist) {
        this.serieslist = serieslist;
    }

    public List<String> getBottominfo() {
        return bottominfo;
    }

    public void setBottominfo(List<String> bottominfo) {
        this.bottominfo = bottominfo;
    }

    public int getBrandid() {
        return brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public int getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(int seriesid) {
        this.seriesid = seriesid;
    }

    public int getSpecid() {
        return specid;
    }

    public void setSpecid(int specid) {
        this.specid = specid;
    }

    public String getStrategyid() {
        return strategyid;
    }

    public void setStrategyid(String strategyid) {
        this.strategyid = strategyid;
    }

    /**
     * Static nested holder, so instances can be built on their own and placed into serieslist;
     * both fields are ints that default to 0.
     */
    public static class SerieslistBean {

        private int seriesid;
        private int popnum;

        public int getSeriesid() {
            return seriesid;
        }

        public void setSeriesid(int seriesid) {
            this.seriesid = seriesid;
        }

        public int getPopnum() {
            return popnum;
        }

        public void setPopnum(int popnum) {
            this.popnum = popnum;
        }
    }
}
