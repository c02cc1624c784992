/*
 * City and series pair, kept as string ids and names, with an integer entity type.
 */
package com.calbedor.main.carspeed.bean;

public class CityAndSeriesInfoEntity {
    public String cityid;
    public String cityname;
    public String seriesid;
    public String seriesname;
    /**
     * 类型Integer,0-话题
     */
    public int entitytype;
}
