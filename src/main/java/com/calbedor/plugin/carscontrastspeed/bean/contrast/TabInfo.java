/*
 * Serializable tab of the comparison screen: an icon, a display name and a numeric type id, each
 * with a getter and setter.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import java.io.Serializable;
import java.util.*;

public class TabInfo implements Serializable {
    private String icon;
    private String name;
    /**
     * An int, so it is 0 until set.
     */
    private int typeid;
    public String getIcon() { return icon; }
    public String getName() { return name; }
    public int getTypeid() { return typeid; }
    public void setIcon(String icon) { this.icon = icon; }
    public void setName(String name) { this.name = name; }
    public void setTypeid(int typeid) { this.typeid = typeid; }
}
