/*
 * Serializable car spec record linked to its series by seriesId and seriesName; FaSpecListEntity
 * carries pages of these. Every field has a setter, but price and structure cannot be read back
 * through this class.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class Spec implements Serializable {
    private int id;
    private String imgurl;
    private String name;
    private boolean newEnergy;
    private String price;
    /**
     * seriesId defaults to 0, so an unset series link looks the same as series id 0.
     */
    private int seriesId;
    private String seriesName;
    private String structure;
    private String timestamp;
    public int getId() { return id; }
    public String getImgurl() { return imgurl; }
    public String getName() { return name; }
    public int getSeriesId() { return seriesId; }
    public String getSeriesName() { return seriesName; }
    public String getTimestamp() { return timestamp; }
    public boolean isNewEnergy() { return newEnergy; }
    public void setId(int id) { this.id = id; }
    public void setImgurl(String imgurl) { this.imgurl = imgurl; }
    public void setName(String name) { this.name = name; }
    public void setNewEnergy(boolean newEnergy) { this.newEnergy = newEnergy; }
    public void setPrice(String price) { this.price = price; }
    public void setSeriesId(int seriesId) { this.seriesId = seriesId; }
    public void setSeriesName(String seriesName) { this.seriesName = seriesName; }
    public void setStructure(String structure) { this.structure = structure; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
}
