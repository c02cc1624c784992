/*
 * Describes one tab as a LabelEntity and adds a title, subtitle, type, icon, link URL, hint type,
 * position and two extra strings, all filled after construction through setters. The three
 * constructors only forward an id, a value and, optionally, a code to LabelEntity. Because it is
 * Serializable, the whole tab can be passed wherever Java serialization is used.
 */
package com.calbedor.main.carspeed.bean;

import com.calbedor.microvideo.common.view.labelview.LabelEntity;

import java.io.Serializable;

public class SpecTabinfoEntity extends LabelEntity implements Serializable {

    //{"tabtitle":"实惠落地","tabsubtitle":"19.68-22.96万","tabtype":0,"tabicon":""}
    private String tabtitle;
    private String tabsubtitle;
    private int tabtype;
    private String tabicon;
    private String taburl;
    private int hinttype;
    /**
     * Position is a plain int, so a tab that was never set reports 0. That cannot be told apart
     * from a tab explicitly set to index 0.
     */
    private int position ;
    private String copa;
    private String extend;

    /**
     * Passes id 0 and an empty value to LabelEntity. Every field declared in this class starts as
     * null or 0 until its setter runs.
     */
    public SpecTabinfoEntity(){
       super(0,"");
    }

    public SpecTabinfoEntity(int id, String value) {
       super(id,value);
    }

    public SpecTabinfoEntity(int id, String value, String code) {
        super(id,value,code);
    }

    public String getTabtitle() {
        return tabtitle;
    }

    public void setTabtitle(String tabtitle) {
        this.tabtitle = tabtitle;
    }

    public String getTabsubtitle() {
        return tabsubtitle;
    }

    public void setTabsubtitle(String tabsubtitle) {
        this.tabsubtitle = tabsubtitle;
    }

    public int getTabtype() {
        return tabtype;
    }

    public void setTabtype(int tabtype) {
        this.tabtype = tabtype;
    }

    public String getTabicon() {
        return tabicon;
    }

    public void setTabicon(String tabicon) {
        this.tabicon = tabicon;
    }

    public String getTaburl() {
        return taburl;
    }

    public void setTaburl(String taburl) {
        this.taburl = taburl;
    }

    public int getHinttype() {
        return hinttype;
    }

    public void setHinttype(int hinttype) {
        this.hinttype = hinttype;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCopa() {
        return copa;
    }

    public void setCopa(String copa) {
        this.copa = copa;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
