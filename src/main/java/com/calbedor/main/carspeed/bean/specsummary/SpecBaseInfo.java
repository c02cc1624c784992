/*
 * Carries the base facts of one spec as mutable fields: brand, series and spec ids and names,
 * price texts, and sale and display codes. Each field has one getter and one setter with no logic
 * between them. Only isNewEnergy starts with an explicit value, so other ints read 0 and Strings
 * read null until set. Prices come in two forms, intminprice as an int and the rest as display
 * strings, and nothing here converts one into the other.
 */
package com.calbedor.main.carspeed.bean.specsummary;

import java.io.Serializable;

public class SpecBaseInfo implements Serializable
{

    /**
     * The setter drops the "is", so under JavaBeans naming the property is newEnergy; any mapping
     * by accessor names sees it under that name, not isNewEnergy.
     */
    public boolean isNewEnergy() {
        return isNewEnergy;
    }

    public void setNewEnergy(boolean newEnergy) {
        isNewEnergy = newEnergy;
    }

    /**
     * Initialised to false, which matches the Java default for boolean; an instance counts as not
     * new-energy until setNewEnergy(true) is called.
     */
    private boolean isNewEnergy = false;

    private String logo;
    private int brandid;
    private String brandname;
    /**
     * Held as an int, unlike fctprice and newenergyprice, so it can be compared numerically
     * without parsing.
     */
    private int intminprice;

    private int seriesid;
    private String seriesname;
    private int specid;
    private String specname;
    /**
     * Price text kept as a String; whatever was set, including null, is returned unchanged, and no
     * parsing happens here.
     */
    private String fctprice;
    private String fctpricename;
    private String newenergyprice;
    private String newenergypricetip;
    /**
     * salestate, levelid, piccount, paramisshow, tabdefaluttypeid and logotypeid are raw int
     * codes; no range is checked, so negative values are stored as given.
     */
    private int salestate;
    private int levelid;
    private int piccount;
    private int paramisshow;
    private String sscpricname;
    private String sscpriceinfo;
    private String ssclinkurl;
    private int tabdefaluttypeid;
    private int logotypeid;
    private String statusdesc;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getBrandid() {
        return brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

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

    public int getSpecid() {
        return specid;
    }

    public void setSpecid(int specid) {
        this.specid = specid;
    }

    public String getSpecname() {
        return specname;
    }

    public void setSpecname(String specname) {
        this.specname = specname;
    }

    public String getFctprice() {
        return fctprice;
    }

    public void setFctprice(String fctprice) {
        this.fctprice = fctprice;
    }

    public String getFctpricename() {
        return fctpricename;
    }

    public void setFctpricename(String fctpricename) {
        this.fctpricename = fctpricename;
    }

    public String getNewenergyprice() {
        return newenergyprice;
    }

    public String getNewenergypricetip() {
        return newenergypricetip;
    }

    public void setNewenergypricetip(String newenergypricetip) {
        this.newenergypricetip = newenergypricetip;
    }

    public void setNewenergyprice(String newenergyprice) {
        this.newenergyprice = newenergyprice;
    }

    public int getSalestate() {
        return salestate;
    }

    public void setSalestate(int salestate) {
        this.salestate = salestate;
    }

    public int getLevelid() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public int getPiccount() {
        return piccount;
    }

    public void setPiccount(int piccount) {
        this.piccount = piccount;
    }

    public int getParamisshow() {
        return paramisshow;
    }

    public void setParamisshow(int paramisshow) {
        this.paramisshow = paramisshow;
    }

    public String getSscpricname() {
        return sscpricname;
    }

    public void setSscpricname(String sscpricname) {
        this.sscpricname = sscpricname;
    }

    public String getSscpriceinfo() {
        return sscpriceinfo;
    }

    public void setSscpriceinfo(String sscpriceinfo) {
        this.sscpriceinfo = sscpriceinfo;
    }

    public String getSsclinkurl() {
        return ssclinkurl;
    }

    public void setSsclinkurl(String ssclinkurl) {
        this.ssclinkurl = ssclinkurl;
    }

    public int getTabdefaluttypeid() {
        return tabdefaluttypeid;
    }

    public void setTabdefaluttypeid(int tabdefaluttypeid) {
        this.tabdefaluttypeid = tabdefaluttypeid;
    }

    public int getIntminprice() {
        return intminprice;
    }

    public void setIntminprice(int intminprice) {
        this.intminprice = intminprice;
    }

    public int getLogotypeid() {
        return logotypeid;
    }

    public void setLogotypeid(int logotypeid) {
        this.logotypeid = logotypeid;
    }

    public String getStatusdesc() {
        return statusdesc;
    }

    public void setStatusdesc(String statusdesc) {
        this.statusdesc = statusdesc;
    }
}
