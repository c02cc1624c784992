/*
 * Read-only holder of a list of IntelBrand entries and an untyped neweneryinfo object; no setters
 * are declared.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;
import com.calbedor.main.carspeed.bean.CarMainIntelBean.CarMainIntelBean;
import com.calbedor.main.carspeed.bean.CarMainIntelBean.IntelBrand;

public class IntelInfo implements Serializable {
    /**
     * Typed as Object, so readers must check its runtime type and cast it before use.
     */
    private Object neweneryinfo;
    private List<com.calbedor.main.carspeed.bean.CarMainIntelBean.IntelBrand> rcmbrandlist;
    public Object getNeweneryinfo() { return neweneryinfo; }
    public List<com.calbedor.main.carspeed.bean.CarMainIntelBean.IntelBrand> getRcmbrandlist() { return rcmbrandlist; }
}
