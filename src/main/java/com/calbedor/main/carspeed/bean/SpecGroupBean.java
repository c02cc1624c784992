/*
 * Holds one group of SpecEntity items under a name, a year-group name and a category name and
 * value, each with get and set access. The entity list starts empty, so callers can add to
 * getSpeclist() directly.
 */
package com.calbedor.main.carspeed.bean;

import com.miravex.autohome.common.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SpecGroupBean extends BaseEntity {

    private String name;
    private String yearname;//款型分组名称
    private String categoryName;//类型名称
    private String categoryValue;//类型id

    public String getYearname() {
        return yearname;
    }

    public void setYearname(String yearname) {
        this.yearname = yearname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Starts as an empty ArrayList, but setSpeclist can replace it with any list, including null.
     * Code that never calls the setter can iterate it without a null check.
     */
    private List<SpecEntity> speclist = new ArrayList<>();

    public void setCategoryName(String categoryName){
        this.categoryName=categoryName;
    }

    public String getCategoryName(){
        return categoryName;
    }

    public void setCategoryValue(String categoryValue){
        this.categoryValue=categoryValue;
    }

    public String getCategoryValue(){
        return categoryValue;
    }

    public List<SpecEntity> getSpeclist() {
        return speclist;
    }

    public void setSpeclist(List<SpecEntity> speclist) {
        this.speclist = speclist;
    }
}
