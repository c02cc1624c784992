/*
 * Holds three fixed identifier strings as compile-time constants with no logic. Their text is used
 * whole and is not parsed here.
 */
package com.calbedor.plugin.carscontrastspeed.constant;

public class AHSaleInquiryEID {
    public static final String SERIES_CONFIG_ASK_PRICE_EID = "xs_iOS_9999999999_JSBCXCPXJ_0000_Wf8BPkMW";
    public static final String PK_ASK_PRICE_EID = "3|1457002|572|7922|204413|302628";
    public static final String CAR_CONTRAST_PAGE_H5_EID = "3|1412002|572|7922|203611|301377";

}
