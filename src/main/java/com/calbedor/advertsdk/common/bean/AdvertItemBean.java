package com.calbedor.advertsdk.common.bean;

import java.util.List;

/**
 * One ad as served: its area and list position, view style, what a click does (jumptype: 4 expands
 * a panel, 7 opens a popup, others open land), its parts (addata) and the report URLs.
 */
public class AdvertItemBean {
    public String areaid;
    public int posindex;
    public int viewstyle;
    public int jumptype;
    /** 1 shows the "ad" mark on the banner. */
    public int iconflag;
    public String land;
    /** Click report URLs. */
    public List<String> links;
    /** Page-view report URLs. */
    public List<String> pvurls;
    public AdvertUIBean addata;
}
