/*
 * Wraps a SpecClueInfo together with a series list held as one String and an int
 * lineincrementaccurate; its accessors only store and return values.
 */
package com.calbedor.main.carspeed.bean.specsummary;

import java.io.Serializable;

public class SummaryClueInfo implements Serializable {
    private SpecClueInfo specClueInfo;
    /**
     * A String here, whereas SpecClueInfo keeps serieslist as a List of SerieslistBean; nothing in
     * this class parses one into the other.
     */
    private String serieslist;
    private int lineincrementaccurate;


    public String getSerieslist() {
        return serieslist;
    }

    public void setSerieslist(String serieslist) {
        this.serieslist = serieslist;
    }

    public SpecClueInfo getSpecClueInfo() {
        return specClueInfo;
    }

    public void setSpecClueInfo(SpecClueInfo specClueInfo) {
        this.specClueInfo = specClueInfo;
    }

    public int getLineincrementaccurate() {
        return lineincrementaccurate;
    }

    public void setLineincrementaccurate(int lineincrementaccurate) {
        this.lineincrementaccurate = lineincrementaccurate;
    }
}
