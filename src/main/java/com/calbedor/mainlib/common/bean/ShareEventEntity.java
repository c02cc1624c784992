package com.calbedor.mainlib.common.bean;

/** What a share click is about, for its analytics event: object kind and id, series and spec. */
public class ShareEventEntity {
    public int objecttypeid;
    public int objectid;
    public String seriesid;
    public String specid;
}
