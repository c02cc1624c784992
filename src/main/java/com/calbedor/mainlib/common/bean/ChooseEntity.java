/*
 * Plain data for one chooser row, with a getter and setter per field. toString returns the name,
 * so a list that shows toString displays the name.
 */
package com.calbedor.mainlib.common.bean;

import java.io.Serializable;

/**
 * One choice of a chooser list (sort orders, year models, spec filters, colours...): its id (int or
 * string form), shown name, whether it is checked, its row type and up to three extra values.
 */
public class ChooseEntity implements Serializable {
    private int id;
    private String sid;
    private String name;
    private boolean checked;
    /**
     * Lets one adapter pick a row layout for each entry; it is 0 unless set.
     */
    private int itemViewType;
    private String param1;
    private String param2;
    private String param3;
    /**
     * Kept as the int it was set to; this class gives it no meaning.
     */
    private int neishiType;
    /**
     * stopSale and showonsale are separate fields of different types, and nothing here keeps them
     * in agreement.
     */
    private boolean stopSale;
    private int showonsale;
    private String yearName;
    private String yearValue;

    public ChooseEntity() {
    }

    /**
     * Also fills sid with the decimal text of id; for example, (3, name) gives sid "3", so code
     * reading either form sees the same id.
     */
    public ChooseEntity(int id, String name) {
        this.id = id;
        this.sid = String.valueOf(id);
        this.name = name;
    }

    /**
     * Leaves id at 0, because a string id may have no int form.
     */
    public ChooseEntity(String sid, String name) {
        this.sid = sid;
        this.name = name;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getSid() { return sid; }

    public void setSid(String sid) { this.sid = sid; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public boolean isChecked() { return checked; }

    public void setChecked(boolean checked) { this.checked = checked; }

    public int getItemViewType() { return itemViewType; }

    public void setItemViewType(int itemViewType) { this.itemViewType = itemViewType; }

    public String getParam1() { return param1; }

    public void setParam1(String param1) { this.param1 = param1; }

    public String getParam2() { return param2; }

    public void setParam2(String param2) { this.param2 = param2; }

    public String getParam3() { return param3; }

    public void setParam3(String param3) { this.param3 = param3; }

    public int getNeishiType() { return neishiType; }

    public void setNeishiType(int neishiType) { this.neishiType = neishiType; }

    public boolean isStopSale() { return stopSale; }

    public void setStopSale(boolean stopSale) { this.stopSale = stopSale; }

    public int getShowonsale() { return showonsale; }

    public void setShowonsale(int showonsale) { this.showonsale = showonsale; }

    public String getYearName() { return yearName; }

    public void setYearName(String yearName) { this.yearName = yearName; }

    public String getYearValue() { return yearValue; }

    public void setYearValue(String yearValue) { this.yearValue = yearValue; }

    @Override
    public String toString() {
        // Returns null when no name has been set.
        return name;
    }
}
