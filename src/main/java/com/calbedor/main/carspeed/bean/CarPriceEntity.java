package com.calbedor.main.carspeed.bean;

/**
 * Every value is a String as received; notheravgprice can hold a range such as 6.8~7.9, so it is
 * not one number.
 */
public class CarPriceEntity {
    /**
     * specid : 53382
     * specname : 2016款 1.6L 手动舒适版
     * guidprice : 8.79
     * year1costprice : 9231
     * year3ratio : 80
     * fullpayavgprice : 6.72
     * notheravgprice : 6.8~7.9
     * gotourl : carsys://productname=carspecjumppriceinquiry&specid=53382&uid=&pvareaid=&cartype=3
     */

    public String specid;
    public String specname;
    public String guidprice;
    public String year1costprice;
    public String year3ratio;
    public String fullpayavgprice;
    public String notheravgprice;
    public String gotourl;
}
