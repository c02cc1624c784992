/*
 * Page of Spec results shaped like FaSeriesListEntity: the paging counters have setters only, and
 * getSpecList returns the stored ArrayList, which is null if never set.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class FaSpecListEntity implements Serializable {
    private int pageCount;
    private int pageIndex;
    private int rowCount;
    private ArrayList<Spec> specList;
    public ArrayList<Spec> getSpecList() { return specList; }
    public void setPageCount(int pageCount) { this.pageCount = pageCount; }
    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
    public void setRowCount(int rowCount) { this.rowCount = rowCount; }
    public void setSpecList(ArrayList<Spec> specList) { this.specList = specList; }
}
