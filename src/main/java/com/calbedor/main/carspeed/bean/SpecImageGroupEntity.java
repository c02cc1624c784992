/*
 * Serializable holder of one spec's image group: an int spec id, a spec name and a list of
 * ImageEntity items.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class SpecImageGroupEntity implements Serializable {
    /**
     * Starts as an empty list rather than null and has no setter, so callers add items to the list
     * the getter returns.
     */
    private List<ImageEntity> imageList = new ArrayList<>();
    private int specId;
    private String specName;
    public List<ImageEntity> getImageList() { return imageList; }
    public int getSpecId() { return specId; }
    public String getSpecName() { return specName; }
    public void setSpecId(int specId) { this.specId = specId; }
    public void setSpecName(String specName) { this.specName = specName; }
}
