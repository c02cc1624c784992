/*
 * Serializable holder of public fields for one activity configuration, with its display lines in
 * textlist; it has no logic.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityConfigBean implements Serializable {
    public int type;
    public String position;
    public String textopen;
    public String carsysicon;
    public String gotourl;
    public int fromtype;
    public String object_id;
    public String isview;
    public String stra;
    public List<ActivityConfigItemBean> textlist;
}
