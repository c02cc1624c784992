package com.calbedor.mainlib.business.location.bean;

import java.io.Serializable;
import java.util.List;

/** A district (county) of a city in the area list. */
public class DistrictEntity implements Serializable {
    private String id;
    private String name;
    private String firstLetter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

}
