package com.calbedor.mainlib.business.location.bean;

import java.io.Serializable;
import java.util.List;

/** A row of the province list: a province (type "normal") or a special row such as the located city, with its cities. */
public class LocationEntity implements Serializable {
    private String id;
    private String name;
    private String firstLetter;
    private String type;
    private List<CityEntity> cityList;

    public LocationEntity() {
    }

    public LocationEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public LocationEntity(String id, String name, String type) {
        this(id, name);
        this.type = type;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<CityEntity> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityEntity> cityList) {
        this.cityList = cityList;
    }

}
