/*
 * Holds one car series as plain fields, each with a getter and setter and no checks. It is
 * Serializable, so it can be written with Java serialization, for example into an Intent extra.
 */
package com.calbedor.mainlib.business.view.serieslistview;

import java.io.Serializable;

/** A car series of the series list: its maker, name, picture, level and price range, and its brand. */
public class CarSeriesEntity implements Serializable {
    private String factoryName;
    /**
     * The series id is a number, while brandId is kept as text.
     */
    private int id;
    private String name;
    private String imageUrl;
    /**
     * levelId and levelName are two forms of one level kept side by side; nothing here keeps them
     * in step.
     */
    private int levelId;
    private String levelName;
    /**
     * Kept as text rather than a number, and this class never parses or compares it.
     */
    private String price;
    private String brandId;

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

}
