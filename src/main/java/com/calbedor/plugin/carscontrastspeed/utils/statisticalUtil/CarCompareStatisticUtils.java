/*
 * Reports page-view start and end events to UmsAnalytics for two pages: a car comparison result
 * page and a full parameter configuration page. Each begin method puts its ids into an
 * AutoVideoUmsParams map under fixed keys and calls pvBegin with a page name. The matching end
 * method passes the same name string to pvEnd, so each pair's strings must stay identical.
 */
package com.calbedor.plugin.carscontrastspeed.utils.statisticalUtil;

import com.calbedor.lib.ums.UmsAnalytics;
import com.calbedor.lib.ums.bean.AutoVideoUmsParams;

public class CarCompareStatisticUtils {

    /**
     * PK结果页 pv开始
     */
    public static void pvCarComparePkBegin(String seriesid, String specid,String fromtab , String pvareaid) {
        AutoVideoUmsParams umsParams=new AutoVideoUmsParams();
        umsParams.put("series_id",seriesid);
        umsParams.put("from_tab",fromtab);
        umsParams.put("pvareaid",pvareaid);
        umsParams.put("spec_id",specid);
        UmsAnalytics.pvBegin("svideo_car_pk_page", umsParams);
    }

    /**
     * PK结果页pv结束
     */
    public static void pvCarComparePkEnd() {
        // Takes no ids; only the page name string ties this end event to its begin call.
        UmsAnalytics.pvEnd("svideo_car_pk_page");
    }

    /**
     * 全部参数配置页
     */
    public static void pvAllConfigBegin(String brandId,String seriesid, String specid,String pvareaid) {
        AutoVideoUmsParams umsParams=new AutoVideoUmsParams();
        umsParams.put("brand_id",brandId);
        umsParams.put("series_id",seriesid);
        umsParams.put("spec_id", specid);
        umsParams.put("pvareaid", pvareaid);
        UmsAnalytics.pvBegin("svideo_parameter_config_page", umsParams);
    }

    /**
     * 全部参数配置页pv结束
     */
    public static void pvAllConfigEnd() {
        UmsAnalytics.pvEnd("svideo_parameter_config_page");
    }

}
