/*
 * Titled ranking with a more-link URL and a list of RankItemInfo entries; all three fields are
 * settable only, and the list is kept as passed.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class RankInfo implements Serializable {
    private String morelinkurl;
    private List<RankItemInfo> rankItemInfos;
    private String title;
    public void setMorelinkurl(String morelinkurl) { this.morelinkurl = morelinkurl; }
    public void setRankItemInfos(List<RankItemInfo> rankItemInfos) { this.rankItemInfos = rankItemInfos; }
    public void setTitle(String title) { this.title = title; }
}
