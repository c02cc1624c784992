/*
 * String keys for reading each carrier's JSON payload, plus fixed protocol names, agreement
 * addresses, vendor and label values copied into PhoneInfoEntity, and timeout values. The CU_ and
 * CT_ data keys name a nested object and its fields. The CM_SECURITY_PHONE and KEY_APP_TOKEN keys
 * are read from the top-level object.
 */
package com.calbedor.uselogin.onkeylogin.consts;

public class OneKeyLoginConsts {

    //--------------------------App信息------------------------------
    public static final long OVER_TIME = 5000;

    public static final String KEY_APP_TELECOM = "Telecom";
    /**
     * Also used as the top-level key for the channel 1 access token.
     */
    public static final String KEY_APP_TOKEN = "token";
    public static final String KEY_APP_APKAPPID = "apkAppId";
    public static final String KEY_APP_IP = "ip";
    public static final String KEY_APP_SESSIONID = "sessionId";
    public static final String KEY_APP_AUTHORCODE = "authorCode";

    //--------------------------移动信息------------------------------
    public static final String CM_SECURITY_PHONE = "securityphone";
    public static final String CM_PROCESS_NAME = "中国移动认证服务条款";//协议名称
    /**
     * Copied into protocolUrl for channel 1, together with CM_PROCESS_NAME as protocolName.
     */
    public static final String CM_TERM_URL = "https://wap.cmpassport.com/resources/html/contract.html";//协议地址
    public static final String CM_VENDER = "CMCC";//运营商类型
    public static final String CM_PHONE_TYPE = "中国移动认证";//运营商信息

    //--------------------------联通信息------------------------------
    //联通请求数据相关
    public static final String CU_RESULT_DATA = "resultData";
    /**
     * Read from the object nested under CU_RESULT_DATA, which the manager parses for channel 2.
     */
    public static final String CU_ACCESS_TOKEN = "access_token";
    public static final String CU_MOBILE = "mobile";
    public static final String CU_EXPIRES_IN = "expires_in";


    //联通请求头相关
    public static final String CU_PROCESS_NAME = "联通统一认证服务条款";//协议名称
    public static final String CU_TERM_URL = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
    public static final String CU_VENDER = "CUCC";//运营商类型
    public static final String CU_PHONE_TYPE = "中国联通认证";//运营商信息

    //--------------------------电信信息------------------------------
    //电信请求数据相关
    public static final String CT_RESULT_DATA = "data";
    /**
     * Channel 3 fields are read inside the CT_RESULT_DATA object; CT_AUTH fills auth, and
     * CT_EXPIRES_IN is read as an int.
     */
    public static final String CT_ACCESS_TOKEN = "accessCode";
    public static final String CT_MOBILE = "number";
    public static final String CT_AUTH = "gwAuth";
    public static final String CT_EXPIRES_IN = "expiredTime";

    public static final String CT_PROCESS_NAME = "电信统一认证服务条款";//协议名称
    public static final String CT_TERM_URL = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";//协议地址
    public static final String CT_VENDER = "CUCC";//运营商类型
    public static final String CT_PHONE_TYPE = "中国电信认证";//运营商信息

    /**
     * CT_TOTAL_TIME_OUT equals the connect value plus the read value.
     */
    public static final int CT_CONN_TIME_OUT = 3000;//---电信请求头的时间，超时时间和读取时间和总的时间
    public static final int CT_READ_TIME_OUT = 3000;
    public static final int CT_TOTAL_TIME_OUT = 6000;
}
