/*
 * recordShareClickPV fills a new CarsContrastUmsParam with object type, object id, series and
 * spec. Each int is converted to its decimal string by concatenating it with "", at indexes 1 to
 * 4.
 */
package com.calbedor.plugin.carscontrastspeed.utils.pv;

import com.calbedor.plugin.carscontrastspeed.utils.CarsContrastUmsParam;

public class PVContrastDrtailShareUtil {
    public static void recordShareClickPV(int objecttypeid, String objectid, int seriesid, int specid){
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("objecttypeid", objecttypeid + "", 1);
        params.put("objectid", objectid, 2);
        params.put("seriesid", seriesid + "", 3);
        params.put("specid", specid + "", 4);
    }
}
