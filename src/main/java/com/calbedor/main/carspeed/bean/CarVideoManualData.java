/*
 * Public-field record for one manual video item; ids and media type are stored as strings.
 */
package com.calbedor.main.carspeed.bean;

public class CarVideoManualData {
    /**
     * id : 663756
     * secondlevelid : 8
     * secondlevelname : 上下车视频
     * title : 【实拍演示】全新奥迪A4L如何数字钥匙上车
     * mediatype : 1
     */
    public String id;
    public String secondlevelid;
    public String secondlevelname;
    public String title;
    public String imgurl;
    public String mediatype;
    public String url;
}
