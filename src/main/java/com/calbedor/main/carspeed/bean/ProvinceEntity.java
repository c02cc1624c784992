/*
 * Province record grouping CityEntity items under a string id and name. setCityList stores the
 * list it is given and getCityList returns that same list, so edits made through either side are
 * shared.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class ProvinceEntity implements Serializable {
    private List<CityEntity> cityList;
    private String firstLetter;
    private String id;
    private String name;
    public List<CityEntity> getCityList() { return cityList; }
    public String getId() { return id; }
    public String getName() { return name; }
    public void setCityList(List<CityEntity> cityList) { this.cityList = cityList; }
    public void setFirstLetter(String firstLetter) { this.firstLetter = firstLetter; }
    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
}
