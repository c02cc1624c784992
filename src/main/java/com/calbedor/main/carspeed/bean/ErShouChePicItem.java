/*
 * Serializable listing item with name, image, link, city, price text, price label, tags and an int
 * spec id. Every field has a setter, and all but name have getters.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class ErShouChePicItem implements Serializable {
    private String cityname;
    private String image;
    private String linkurl;
    private String name;
    /**
     * price is kept as text, so any numeric comparison needs parsing by the caller; null or
     * non-numeric values pass through unchanged.
     */
    private String price;
    private String pricename;
    private int specid;
    /**
     * tags is a single string, not a list, so any splitting into parts is left to whoever reads
     * it.
     */
    private String tags;
    public String getCityname() { return cityname; }
    public String getImage() { return image; }
    public String getLinkurl() { return linkurl; }
    public String getPrice() { return price; }
    public String getPricename() { return pricename; }
    public int getSpecid() { return specid; }
    public String getTags() { return tags; }
    public void setCityname(String cityname) { this.cityname = cityname; }
    public void setImage(String image) { this.image = image; }
    public void setLinkurl(String linkurl) { this.linkurl = linkurl; }
    public void setName(String name) { this.name = name; }
    public void setPrice(String price) { this.price = price; }
    public void setPricename(String pricename) { this.pricename = pricename; }
    public void setSpecid(int specid) { this.specid = specid; }
    public void setTags(String tags) { this.tags = tags; }
}
