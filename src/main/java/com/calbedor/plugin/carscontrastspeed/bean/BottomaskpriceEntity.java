/*
 * Plain data holder for a link URL, an eid string, a type id and a spec count, each with a getter
 * and setter that do no checks.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

public class BottomaskpriceEntity {
    private String linkurl;
    private String eid;
    private int typeid;
    /**
     * Unset strings read as null and ints as 0.
     */
    private int speccount;

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getSpeccount() {
        return speccount;
    }

    public void setSpeccount(int speccount) {
        this.speccount = speccount;
    }
}
