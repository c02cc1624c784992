/*
 * Single ranking row holding a rank number, series id, series name, logo and link, all settable
 * only.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class RankItemInfo implements Serializable {
    private String linkurl;
    /**
     * rank and seriesid default to 0 when not set, which cannot be told apart from an explicit 0.
     */
    private int rank;
    private int seriesid;
    private String serieslogo;
    private String seriesname;
    public void setLinkurl(String linkurl) { this.linkurl = linkurl; }
    public void setRank(int rank) { this.rank = rank; }
    public void setSeriesid(int seriesid) { this.seriesid = seriesid; }
    public void setSerieslogo(String serieslogo) { this.serieslogo = serieslogo; }
    public void setSeriesname(String seriesname) { this.seriesname = seriesname; }
}
