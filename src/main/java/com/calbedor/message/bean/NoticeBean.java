/*
 * Base serializable notice record with time, title, image, activity link and content fields, which
 * empty subclasses in this package reuse.
 */
package com.calbedor.message.bean;

import java.io.Serializable;

public class NoticeBean implements Serializable{
    public long timestamp;
    public long uniqueid;
    public String datetime;
    public String atitle;
    public String imgurl;
    public long aid;
    public String activityurl;
    public String acontent;
}
