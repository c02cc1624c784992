/*
 * Adds one read-only typeid string to BaseCarEntity; no setter is declared, so holders can only
 * read it.
 */
package com.calbedor.main.carspeed.bean.CarMainIntelBean;

import java.io.Serializable;
import java.util.*;
import com.calbedor.main.carspeed.stats.BaseCarEntity;

public class SubFunction extends com.calbedor.main.carspeed.stats.BaseCarEntity implements Serializable {
    private String typeid;
    public String getTypeid() { return typeid; }
}
