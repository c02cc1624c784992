/*
 * Holds app-wide static settings: two string identifiers and a debug flag.
 */
package com.calbedor.lib.consts;

public class Constants {

    public static final String _appkey = "YOUR_APP_KEY";
    public static final String _userAppId = "YOUR_USER_APP_ID";
    public static final boolean DEBUG = true;

}
