/*
 * Holds entry data as plain get/set pairs: three strings for title, subtitle and header image, a
 * link, and three int ids. Unlike most beans here it does not implement Serializable, so
 * ObjectOutputStream rejects it.
 */
package com.calbedor.main.carspeed.bean;

/**
 * 直播频道入口切换
 */

public class LiveEnterBean {

    /**
     * 标题
     */
    private String title;

    /**
     * 二级标题
     */
    private String subtitle;

    /**
     * 头像图片
     */
    private String headerurl;

    /**
     * 直播间链接
     */
    private String linkurl;

    /**
     * 直播间id
     */
    private int roomid;

    /**
     * 类型
     */
    private int typeid;

    /**
     * 车系id
     */
    private int seriesid;

    /**
     * The int ids default to 0 when unset, so a zero roomid, typeid or seriesid cannot be told
     * apart from a value never provided.
     */
    public void setSeriesid(int seriesid) {
        this.seriesid = seriesid;
    }

    public int getSeriesid() {
        return seriesid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getHeaderurl() {
        return headerurl;
    }

    public void setHeaderurl(String headerurl) {
        this.headerurl = headerurl;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }
}
