/*
 * Holds an item's list position, pvid and extend values; the strings start empty rather than null.
 */
package com.calbedor.main.carspeed.stats;

public class BaseCarEntity {
    public int    position;
    public String pvid = "";
    public String extend = "";


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
