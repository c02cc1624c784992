/*
 * Serializable city record with string id, names, first letter, and its province's id and name;
 * ProvinceEntity groups these in its cityList.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class CityEntity implements Serializable {
    private String firstLetter;
    private String id;
    private String name;
    private String nameShow;
    private String provinceId;
    private String provinceName;
    /**
     * type has a getter but no setter, so it stays null unless filled reflectively, for example
     * during deserialization.
     */
    private String type;
    public String getId() { return id; }
    public String getName() { return name; }
    public String getNameShow() { return nameShow; }
    public String getProvinceId() { return provinceId; }
    public String getType() { return type; }
    public void setFirstLetter(String firstLetter) { this.firstLetter = firstLetter; }
    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setNameShow(String nameShow) { this.nameShow = nameShow; }
    public void setProvinceId(String provinceId) { this.provinceId = provinceId; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
}
