/*
 * Holds one car spec as plain fields, each with a getter and setter and no checks. It carries the
 * ids of its brand and series so that a list of specs can be grouped or filtered without a lookup.
 * It is Serializable, so a spec, including its ticked state, can be passed through Java
 * serialization.
 */
package com.calbedor.mainlib.business.view.specslistview;

import java.io.Serializable;

/** A car spec (model) of the spec list: its group (type id and name), name, price, body and parameters, and the brand and series it belongs to. */
public class CarSpecsEntity implements Serializable {
    /**
     * typeId and typeName name the group the spec is listed under; nothing here keeps the two in
     * step.
     */
    private String typeId;
    private String typeName;
    /**
     * The spec id is an int, while brandId and seriesId are strings.
     */
    private int id;
    private String name;
    private String price;
    private String description;
    private String structure;
    /**
     * Kept as text as sent; this class gives it no meaning.
     */
    private String paramIsShow;
    /**
     * isElectric and isHot are ints, not booleans, and this class gives their values no meaning.
     */
    private int isElectric;
    private int isHot;
    private String brandId;
    private String seriesId;
    /**
     * Carried alongside seriesId so a row can show the series name directly.
     */
    private String seriesName;
    /** Whether the row is ticked in a multi-choice spec list. */
    private boolean checked;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public String getParamIsShow() {
        return paramIsShow;
    }

    public void setParamIsShow(String paramIsShow) {
        this.paramIsShow = paramIsShow;
    }

    public int getIsElectric() {
        return isElectric;
    }

    public void setIsElectric(int isElectric) {
        this.isElectric = isElectric;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }


    /**
     * False until setChecked is called.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Because the flag is serialized with the object, a copy passed through serialization keeps
     * its own flag, and ticking one copy does not tick the other.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
