/*
 * Serializable record of one interactive entry: sender details, a messtype code, and related media
 * and video fields.
 */
package com.calbedor.message.bean;

import java.io.Serializable;

public class InteractiveBean implements Serializable {
    public long uid;
    public String uavatar;
    public String uname;
    public long uniqueid;
    public String datetime;
    /**
     * Unlike FansBean and NoticeBean, timestamp is held as a String here.
     */
    public String timestamp;
    public int messtype;
    public String mediaid;
    public long vid;
    public String videoimg;
    public String seriesids;
    public String specids;
    public String ucontent;
}
