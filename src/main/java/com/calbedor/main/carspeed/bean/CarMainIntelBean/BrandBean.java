/*
 * Carries one car series entry: an int id, name, logo and price strings, and a TagBean list, on
 * top of the position and pvid fields it inherits from BaseCarEntity. Values are stored and
 * returned as given, with no checks or conversion.
 */
package com.calbedor.main.carspeed.bean.CarMainIntelBean;

import com.calbedor.main.carspeed.bean.TagBean;
import com.calbedor.main.carspeed.stats.BaseCarEntity;

import java.util.List;

public class BrandBean extends BaseCarEntity {

    private int seriesid;
    private String seriesname;
    private String serieslogo;
    private String seriesprice;
    /**
     * The setter keeps the caller's list object itself, so later changes to that list show through
     * getTaglist.
     */
    private List<TagBean> taglist;

    public void setSeriesid(int seriesid) {
        this.seriesid = seriesid;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public void setSerieslogo(String serieslogo) {
        this.serieslogo = serieslogo;
    }

    public void setSeriesprice(String seriesprice) {
        this.seriesprice = seriesprice;
    }

    public void setTaglist(List<TagBean> taglist) {
        this.taglist = taglist;
    }

    public int getSeriesid() {
        return seriesid;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public String getSerieslogo() {
        return serieslogo;
    }

    public String getSeriesprice() {
        return seriesprice;
    }

    public List<TagBean> getTaglist() {
        return taglist;
    }

    /**
     * Prints only seriesid, seriesname and the inherited position and pvid, and leaves out the
     * logo, price and tag list.
     */
    @Override
    public String toString() {
        return "BrandBean{" +
                "seriesid=" + seriesid +
                ", seriesname='" + seriesname + '\'' +
                ", position=" + position +
                ", pvid='" + pvid + '\'' +
                '}';
    }
}
