/*
 * Serializable image category with an id, name, short name, link URL and item count; each of the
 * five fields has a getter and a setter.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class ImgCate implements Serializable {
    /**
     * count is an int, so values above Integer.MAX_VALUE cannot be held, and it reads 0 when never
     * set.
     */
    private int count;
    private int id;
    private String linkurl;
    private String name;
    private String shortName;
    public int getCount() { return count; }
    public int getId() { return id; }
    public String getLinkurl() { return linkurl; }
    public String getName() { return name; }
    public String getShortName() { return shortName; }
    public void setCount(int count) { this.count = count; }
    public void setId(int id) { this.id = id; }
    public void setLinkurl(String linkurl) { this.linkurl = linkurl; }
    public void setName(String name) { this.name = name; }
    public void setShortName(String shortName) { this.shortName = shortName; }
}
