/*
 * Holds two strings, speccounttext and scheme, each with a plain getter and setter that store and
 * return the value unchanged, null included; being Serializable, it can be carried inside
 * HomeEntryInfoBean.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;

public class ExtendInfo implements Serializable {
    /**
     * 更多款车型在售说明
     */
    private String speccounttext;

    public String getSpeccounttext() {
        return speccounttext;
    }

    public void setSpeccounttext(String speccounttext) {
        this.speccounttext = speccounttext;
    }

    /**
     * 精彩关闭刷新
     */
    private String scheme;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
