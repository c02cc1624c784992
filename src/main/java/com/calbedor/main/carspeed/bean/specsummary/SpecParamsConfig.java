/*
 * Serializable holder of a named config entry with an icon url, a link url and an int type id.
 */
package com.calbedor.main.carspeed.bean.specsummary;

import java.io.Serializable;
import java.util.*;

public class SpecParamsConfig implements Serializable {
    private String iconurl;
    private String linkurl;
    private String name;
    /**
     * iconurl and typeid can be set but have no getters here; only linkurl and name can be read
     * back.
     */
    private int typeid;
    public String getLinkurl() { return linkurl; }
    public String getName() { return name; }
    public void setIconurl(String iconurl) { this.iconurl = iconurl; }
    public void setLinkurl(String linkurl) { this.linkurl = linkurl; }
    public void setName(String name) { this.name = name; }
    public void setTypeid(int typeid) { this.typeid = typeid; }
}
