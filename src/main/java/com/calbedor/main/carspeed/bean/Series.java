/*
 * Serializable car series record with id, names, brand and factory, image URL and count, price,
 * level, browse count, timestamp and a new-energy flag. Every field can be set, but only id, image
 * URL, name, timestamp and the flag can be read back.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class Series implements Serializable {
    private String brandname;
    /**
     * browsingNum is a string, so it may hold already formatted text and must be parsed before any
     * arithmetic.
     */
    private String browsingNum;
    private String factoryname;
    private int hotSpecId;
    private int id;
    private int imgnum;
    private String imgurl;
    private String level;
    private String name;
    private boolean newEnergy;
    private String price;
    /**
     * timestamp is text, so ordering Series by it gives a correct result only if every value uses
     * the same fixed-width format.
     */
    private String timestamp;
    public int getId() { return id; }
    public String getImgurl() { return imgurl; }
    public String getName() { return name; }
    public String getTimestamp() { return timestamp; }
    public boolean isNewEnergy() { return newEnergy; }
    public void setBrandname(String brandname) { this.brandname = brandname; }
    public void setBrowsingNum(String browsingNum) { this.browsingNum = browsingNum; }
    public void setFactoryname(String factoryname) { this.factoryname = factoryname; }
    public void setHotSpecId(int hotSpecId) { this.hotSpecId = hotSpecId; }
    public void setId(int id) { this.id = id; }
    public void setImgnum(int imgnum) { this.imgnum = imgnum; }
    public void setImgurl(String imgurl) { this.imgurl = imgurl; }
    public void setLevel(String level) { this.level = level; }
    public void setName(String name) { this.name = name; }
    public void setNewEnergy(boolean newEnergy) { this.newEnergy = newEnergy; }
    public void setPrice(String price) { this.price = price; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
}
