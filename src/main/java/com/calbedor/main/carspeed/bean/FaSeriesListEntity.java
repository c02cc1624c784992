/*
 * Holds one page of Series results with page index, page count and row count. Only the list can be
 * read back, and getSeriesList returns the stored ArrayList itself, or null if it was never set.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class FaSeriesListEntity implements Serializable {
    private int pageCount;
    private int pageIndex;
    private int rowCount;
    private ArrayList<Series> seriesList;
    public ArrayList<Series> getSeriesList() { return seriesList; }
    public void setPageCount(int pageCount) { this.pageCount = pageCount; }
    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
    public void setRowCount(int rowCount) { this.rowCount = rowCount; }
    public void setSeriesList(ArrayList<Series> seriesList) { this.seriesList = seriesList; }
}
