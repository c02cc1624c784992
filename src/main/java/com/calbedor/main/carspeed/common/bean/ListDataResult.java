package com.calbedor.main.carspeed.common.bean;

import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a paged list result: the rows, the total row count, the page count and the filter
 * choices that came with the page.
 */
public class ListDataResult<T> {
    public List<T> resourceList = new ArrayList<>();
    public int Total;
    public int pageCount;
    public int showcarchange;
    public String curfilterid;
    public ArrayList<ChooseEntity> filterList;

    public List<T> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<T> resourceList) {
        this.resourceList = resourceList;
    }
}
