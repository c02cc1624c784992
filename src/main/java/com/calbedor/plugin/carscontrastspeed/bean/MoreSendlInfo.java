/*
 * Serializable holder for a "more send" link and its tracking values. Apart from showpv all fields
 * are public and read or written directly, and getters exist for only four of them.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

import java.io.Serializable;
import java.util.*;

public class MoreSendlInfo implements Serializable {
    /**
     * Private, with only a getter, so this class itself never assigns it.
     */
    private int showpv;
    public int fromtype;
    public String item_id;
    public String item_type;
    public String moresendbtnname;
    public String moresendlinkurl;
    public String moresendsubbtnname;
    public String object_id;
    public String position;
    public String product_type;
    public String seriesid;
    public String specid;
    public String stra;
    public String yldf_locationid;
    /**
     * The getters return the public fields as stored, null until assigned.
     */
    public String getItem_type() { return item_type; }
    public String getMoresendlinkurl() { return moresendlinkurl; }
    public String getProduct_type() { return product_type; }
    public int getShowpv() { return showpv; }
}
