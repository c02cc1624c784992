/*
 * Brand-level container that splits a brand's series into an on-sale half and a stopped-sale half.
 * Each half has a map from section to series entries, a list of level filters and a list of energy
 * types. Getters return the stored references directly, so changing a returned map or list changes
 * this entity. All fields start null until set.
 */
package com.calbedor.main.carspeed.bean;

import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.List;
import java.util.Map;

public class BrandSeriesEntity {

    /**
     * These two navigation fields are public and bypass the accessors. The second begins with a
     * capital letter, so any lookup by field name must match that case.
     */
    public String navRightShema;
    public String NavRightText;
    /**品牌图片*/
    private String brandicon;
    /**品牌名称*/
    private String brandname;
    /**品牌下的在售车系*/
    private Map<SeriesSectionEntity, List<QuickIndexBaseEntity>> fctSeriesMap;
    /**品牌下的停售车系*/
    private Map<SeriesSectionEntity, List<QuickIndexBaseEntity>> otherSeriesMap;
    /**在售车系级别*/
    private List<SeriesLevelInfo> fctLevelList;
    /**停售车系级别*/
    private List<SeriesLevelInfo> otherLevelList;
    /**在售车系下的能源类型*/
    private List<EnergyTypeInfo> onSaleEnergyTypeList;
    /**停售车系下的能源类型*/
    private List<EnergyTypeInfo> stopSaleEnergyTypeList;


    public String getBrandicon() {
        return brandicon;
    }

    public void setBrandicon(String brandicon) {
        this.brandicon = brandicon;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    /**
     * No copy is made; iteration order depends on whatever Map implementation the setter was
     * given.
     */
    public Map<SeriesSectionEntity, List<QuickIndexBaseEntity>> getFctSeriesMap() {
        return fctSeriesMap;
    }

    /**
     * Accepts null, which the getter then returns unchanged.
     */
    public void setFctSeriesMap(Map<SeriesSectionEntity, List<QuickIndexBaseEntity>> fctSeriesMap) {
        this.fctSeriesMap = fctSeriesMap;
    }

    public Map<SeriesSectionEntity, List<QuickIndexBaseEntity>> getOtherSeriesMap() {
        return otherSeriesMap;
    }

    public void setOtherSeriesMap(Map<SeriesSectionEntity, List<QuickIndexBaseEntity>> otherSeriesMap) {
        this.otherSeriesMap = otherSeriesMap;
    }

    public List<SeriesLevelInfo> getFctLevelList() {
        return fctLevelList;
    }

    public void setFctLevelList(List<SeriesLevelInfo> fctLevelList) {
        this.fctLevelList = fctLevelList;
    }

    public List<SeriesLevelInfo> getOtherLevelList() {
        return otherLevelList;
    }

    public void setOtherLevelList(List<SeriesLevelInfo> otherLevelList) {
        this.otherLevelList = otherLevelList;
    }

    /**
     * The on-sale and stopped-sale energy lists are separate references. Setting one leaves the
     * other as it was.
     */
    public List<EnergyTypeInfo> getOnSaleEnergyTypeList() {
        return onSaleEnergyTypeList;
    }

    public void setOnSaleEnergyTypeList(List<EnergyTypeInfo> onSaleEnergyTypeList) {
        this.onSaleEnergyTypeList = onSaleEnergyTypeList;
    }

    public List<EnergyTypeInfo> getStopSaleEnergyTypeList() {
        return stopSaleEnergyTypeList;
    }

    public void setStopSaleEnergyTypeList(List<EnergyTypeInfo> stopSaleEnergyTypeList) {
        this.stopSaleEnergyTypeList = stopSaleEnergyTypeList;
    }
}
