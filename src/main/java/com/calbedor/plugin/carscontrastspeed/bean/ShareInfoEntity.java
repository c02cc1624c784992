/*
 * Share payload for many kinds of share: shareWay picks one of the six SHARE_WAY constants, and
 * the other fields carry title, text, links, media and mini-program data.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

import java.io.Serializable;

/**
 * 通用分享实体类，各种分享都可以兼容
 */
public class ShareInfoEntity implements Serializable {
    /**
     * Plain int with no check; it is 0 until set, which matches none of the constants.
     */
    public int shareWay;
    public static final int SHARE_WAY_TEXT = 1;
    public static final int SHARE_WAY_PIC = 2;
    public static final int SHARE_WAY_WEBPAGE = 3;
    public static final int SHARE_WAY_MUSIC = 4;
    public static final int SHARE_WAY_VIDEO = 5;
    public static final int SHARE_WAY_APP = 6;

    public String title;
    public String desc;
    public String url; // webUrl
    public String intentUrl; //appUrl
    public String logo;
    public String contentType;
    public String path;
    /**分享至微信的标题*/
    public String weixintitle;
    /**二维码url(小程序)*/
    public String qrcode;

}
