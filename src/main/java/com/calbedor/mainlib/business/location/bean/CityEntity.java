package com.calbedor.mainlib.business.location.bean;

import java.io.Serializable;
import java.util.List;

/** A city of the area list, with its province and its districts. */
public class CityEntity implements Serializable {
    private String id;
    private String name;
    private String firstLetter;
    private String provinceId;
    private String provinceName;
    private List<DistrictEntity> districtList;
    /** "all_city" for the whole-province entry, whose shown name differs from its name. */
    private String type = "";
    private String nameShow;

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

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<DistrictEntity> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictEntity> districtList) {
        this.districtList = districtList;
    }


    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNameShow() {
        return nameShow == null ? name : nameShow;
    }

    public void setNameShow(String nameShow) {
        this.nameShow = nameShow;
    }
}
