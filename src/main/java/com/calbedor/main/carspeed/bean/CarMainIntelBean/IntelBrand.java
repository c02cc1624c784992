/*
 * Adds a brand id, logo, name and scheme to BaseCarEntity as read-only values. No setters or
 * constructors are declared, so code holding an instance can only read these fields.
 */
package com.calbedor.main.carspeed.bean.CarMainIntelBean;

import java.io.Serializable;
import java.util.*;
import com.calbedor.main.carspeed.stats.BaseCarEntity;

public class IntelBrand extends com.calbedor.main.carspeed.stats.BaseCarEntity implements Serializable {
    private int brandid;
    private String brandlogo;
    private String brandname;
    private String scheme;
    public int getBrandid() { return brandid; }
    public String getBrandlogo() { return brandlogo; }
    public String getBrandname() { return brandname; }
    public String getScheme() { return scheme; }
}
