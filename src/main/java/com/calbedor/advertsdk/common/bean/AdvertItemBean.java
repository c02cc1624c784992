package com.calbedor.advertsdk.common.bean;

/**
 * One ad as served. Ads are not delivered in this build (no ad network), so an AdvertItemBean
 * only carries what a caller sets.
 */
public class AdvertItemBean {
    public String areaid;
    public int posindex;
    public int viewstyle;
}
