package com.calbedor.mainlib.common.bean;

import java.util.List;
import java.util.Map;

/**
 * A list split in two sectioned maps: the items on sale and the items no longer on sale, each keyed by its
 * section title (year, engine...) in display order.
 */
public class MultiMapEntity<T> {
    private Map<String, List<T>> isOnSaleMap;
    private Map<String, List<T>> noOnSaleMap;

    public MultiMapEntity() {
    }

    public MultiMapEntity(Map<String, List<T>> isOnSaleMap, Map<String, List<T>> noOnSaleMap) {
        this.isOnSaleMap = isOnSaleMap;
        this.noOnSaleMap = noOnSaleMap;
    }

    public Map<String, List<T>> getIsOnSaleMap() {
        return isOnSaleMap;
    }

    public void setIsOnSaleMap(Map<String, List<T>> isOnSaleMap) {
        this.isOnSaleMap = isOnSaleMap;
    }

    public Map<String, List<T>> getNoOnSaleMap() {
        return noOnSaleMap;
    }

    public void setNoOnSaleMap(Map<String, List<T>> noOnSaleMap) {
        this.noOnSaleMap = noOnSaleMap;
    }
}
