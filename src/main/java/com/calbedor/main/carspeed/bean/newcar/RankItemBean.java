/*
 * Holds one ranked series row: id, name, image, price text, left and right titles with a tip and a
 * subtitle, a link, an int rank and a double sort value. Every accessor stores or returns the
 * field as is, with no checks, so unset strings read as null and unset numbers as 0.
 */
package com.calbedor.main.carspeed.bean.newcar;

public class RankItemBean {

    private int seriesid;
    private String seriesname;
    private String seriesimage;
    private String priceinfo;
    private String lefttitle;
    private String righttitle;
    private String righttitletip;
    private String rightsubtitle;
    private String linkurl;
    /**
     * rank and Sort are independent values, and the class never derives one from the other or
     * orders items by either.
     */
    private int rank;
    private double Sort;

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

    public String getSeriesimage() {
        return seriesimage;
    }

    public void setSeriesimage(String seriesimage) {
        this.seriesimage = seriesimage;
    }

    public String getPriceinfo() {
        return priceinfo;
    }

    public void setPriceinfo(String priceinfo) {
        this.priceinfo = priceinfo;
    }

    public String getLefttitle() {
        return lefttitle;
    }

    public void setLefttitle(String lefttitle) {
        this.lefttitle = lefttitle;
    }

    public String getRighttitle() {
        return righttitle;
    }

    public void setRighttitle(String righttitle) {
        this.righttitle = righttitle;
    }

    public String getRighttitletip() {
        return righttitletip;
    }

    public void setRighttitletip(String righttitletip) {
        this.righttitletip = righttitletip;
    }

    public String getRightsubtitle() {
        return rightsubtitle;
    }

    public void setRightsubtitle(String rightsubtitle) {
        this.rightsubtitle = rightsubtitle;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public double getSort() {
        return Sort;
    }

    public void setSort(double sort) {
        // The field is spelled Sort with a capital S, so it differs from the parameter sort and
        // needs no this prefix. If the field were renamed to sort without adding this., the line
        // would assign the parameter to itself.
        Sort = sort;
    }
}
