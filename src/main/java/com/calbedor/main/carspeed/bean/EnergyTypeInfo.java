/*
 * Pairs an energy type with its display name, both as strings. Accessors are plain and both fields
 * start null.
 */
package com.calbedor.main.carspeed.bean;

public class EnergyTypeInfo {
    private String newenergyname;
    private String energytype;

    /**
     * Returns the string as stored; no parsing into a number or enum happens here.
     */
    public String getEnergytype() {
        return energytype;
    }

    public void setEnergytype(String energytype) {
        this.energytype = energytype;
    }

    public String getNewenergyname() {
        return newenergyname;
    }

    public void setNewenergyname(String newenergyname) {
        this.newenergyname = newenergyname;
    }


}
