/*
 * String keys and event ids for page-view, exposure and click statistics. The parameter keys copa
 * and enfrom are the ones StatsAEImpl writes into its exposure params. The other constants are
 * event names passed to the analytics layer. Values are compared as plain strings, so changing one
 * changes what is reported and no longer matches earlier data.
 */
package com.calbedor.main.carspeed.stats;

public class ContantsPV
{

    /**
     * Key for the copa value in event params; StatsAEImpl puts it second, after enfrom.
     */
    public static final String COPA = "copa";

    /**
     * Key for the enfrom value in event params.
     */
    public static final String ENFROM = "enfrom";

    public static final String USERID = "userid";

    /**
     * This value is the same text that StatsAEImpl.recordShow() passes as a literal, so editing
     * one does not update the other.
     */
    public static final String DLR_ENTER_SOURCE = "dlr_enter_source";

    /**
     * The reported value lacks the "_click" ending that the constant's name has.
     */
    public static final String DLR_ORDER_PAGE_FORM_SUBMIT_CLICK = "dlr_order_page_form_submit";

    /**
     * Event ids whose value is the constant name in lower case with a leading "1".
     */
    public static final String NZA10000057 = "1nza10000057";
    public static final String NZA10000065 = "1nza10000065";
    public static final String NZA10000066 = "1nza10000066";
    public static final String NZA10000069 = "1nza10000069";
    public static final String NZA10000074 = "1nza10000074";
    public static final String NZA10000076 = "1nza10000076";

    /**
     * Although these names use the NZI prefix, every value in this group starts with "1nza", the
     * same as the group above.
     */
    public static final String NZI10000001 = "1nza10000001";
    public static final String NZI10000002 = "1nza10000002";
    public static final String NZI10000003 = "1nza10000003";
    public static final String NZI10000004 = "1nza10000004";
    public static final String NZI10000006 = "1nza10000006";
    public static final String NZI10000007 = "1nza10000007";
    public static final String NZI10000008 = "1nza10000008";
    public static final String NZI10000009 = "1nza10000009";
    public static final String NZI10000010 = "1nza10000010";
    public static final String NZI10000011 = "1nza10000011";
    public static final String NZI10000012 = "1nza10000012";
    public static final String NZI10000013 = "1nza10000013";
    public static final String NZI10000014 = "1nza10000014";
    public static final String NZI10000015 = "1nza10000015";
    public static final String NZI10000016 = "1nza10000016";
    public static final String NZI10000018 = "1nza10000018";
    public static final String NZI10000019 = "1nza10000019";
    public static final String NZI10000020 = "1nza10000020";
    public static final String NZI10000021 = "1nza10000021";
    public static final String NZI10000022 = "1nza10000022";
    public static final String NZI10000023 = "1nza10000023";
    public static final String NZI10000024 = "1nza10000024";
    public static final String NZI10000025 = "1nza10000025";
    public static final String NZI10000028 = "1nza10000028";
    public static final String NZI10000029 = "1nza10000029";
    public static final String NZI10000032 = "1nza10000032";
    public static final String NZI10000035 = "1nza10000035";
    public static final String NZI10000036 = "1nza10000036";
    public static final String NZI10000037 = "1nza10000037";
    public static final String NZI10000038 = "1nza10000038";
    public static final String NZI10000039 = "1nza10000039";
    public static final String NZI10000040 = "1nza10000040";
    public static final String NZI10000045 = "1nza10000045";
    public static final String NZI10000051 = "1nza10000051";
    public static final String NZI10000052 = "1nza10000052";
    public static final String NZI10000053 = "1nza10000053";
    public static final String NZI10000055 = "1nza10000055";
    public static final String NZI10000056 = "1nza10000056";

    /**
     * 假登录用户注册点击事件
     */
    public static final String FAKE_USER_REGISTER_CLICK = "ownercenter_login_reg_success";

}
