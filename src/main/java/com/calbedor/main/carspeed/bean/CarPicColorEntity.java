/*
 * Serializable, mutable item carrying an id, name, sid, three string params, an int neishiType,
 * sale flags, a checked flag and an item view type. Every field has a setter, and all but param1
 * have getters.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class CarPicColorEntity implements Serializable {
    /**
     * checked starts false and is changed in place through setChecked, so every holder of this
     * same instance sees the new value.
     */
    private boolean checked;
    private int id;
    private int itemViewType;
    private String name;
    private int neishiType;
    private String param1;
    private String param2;
    private String param3;
    /**
     * showonsale is an int while stopSale is a boolean; they default to 0 and false and are set
     * independently, so the class does not keep them consistent with each other.
     */
    private int showonsale;
    private String sid;
    private boolean stopSale;
    public int getId() { return id; }
    public int getItemViewType() { return itemViewType; }
    public String getName() { return name; }
    public int getNeishiType() { return neishiType; }
    public String getParam2() { return param2; }
    public String getParam3() { return param3; }
    public int getShowonsale() { return showonsale; }
    public String getSid() { return sid; }
    public boolean isChecked() { return checked; }
    public boolean isStopSale() { return stopSale; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public void setId(int id) { this.id = id; }
    public void setItemViewType(int itemViewType) { this.itemViewType = itemViewType; }
    public void setName(String name) { this.name = name; }
    public void setNeishiType(int neishiType) { this.neishiType = neishiType; }
    public void setParam1(String param1) { this.param1 = param1; }
    public void setParam2(String param2) { this.param2 = param2; }
    public void setParam3(String param3) { this.param3 = param3; }
    public void setShowonsale(int showonsale) { this.showonsale = showonsale; }
    public void setSid(String sid) { this.sid = sid; }
    public void setStopSale(boolean stopSale) { this.stopSale = stopSale; }
}
