package com.calbedor.mainlib.common.map;

/** A place near the located position (from the location fix's POI list). */
public class AHPoi {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
