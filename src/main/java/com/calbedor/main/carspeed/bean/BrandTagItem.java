/*
 * Serializable tag record that links a series id to a title and a scheme. tagtype tells inner tags
 * from outer ones.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;

public class BrandTagItem implements Serializable {
    private int seriesid;
    private int id;
    /**
     * 0:内部标签 1:外部标签
     */
    private int tagtype;
    /**
     * 轿车标签（在售）
     */
    private String title;
    /**
     * Stored as given; nothing here parses or checks the scheme.
     */
    private String scheme;

    public int getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(int seriesid) {
        this.seriesid = seriesid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTagtype() {
        return tagtype;
    }

    /**
     * Accepts any int; only 0 and 1 are documented above, and other values are not rejected.
     */
    public void setTagtype(int tagtype) {
        this.tagtype = tagtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
