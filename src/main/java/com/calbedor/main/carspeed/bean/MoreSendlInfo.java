/*
 * Open bag of public string fields plus an int fromtype that defaults to 0; with no accessors or
 * checks, callers set and read the fields directly.
 */
package com.calbedor.main.carspeed.bean;

public class MoreSendlInfo {
    public String label;
    public String item_id;
    public String seriesid;
    public String specid;
    public String linkurl;
    public String position;
    public String item_type;
    public int fromtype = 0;//0为普通，1为owner模式

    public String title;
    public String subtitle;
    public String yldf_locationid;//来源
    public String btnname;
    public String subbtnname;
    public String stra;
    public String product_type;
    public String object_id;
}
