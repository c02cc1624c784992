/*
 * Holds process-wide static settings for the IM connection and builds the WebSocket connection URL
 * from them. The setters ignore null, and getUrl reads the stored app version, device id and
 * source at call time, so these must be set before getUrl for their values to reach the query
 * string. The base address is chosen in a fixed order: the debug address when isDebug is set,
 * otherwise the passed url, otherwise the default secure host.
 */
package com.calbedor.imlib;

import android.os.Build;
import android.text.TextUtils;

import java.net.URLEncoder;

public class IMConfig {
	
	/**
	 * When true, getUrl uses the debug address and ignores the url argument, even a non-empty one.
	 */
	public static boolean isDebug = false;
    //url
    public static final String debug = "ws://chat.example/websocket";
    //wss
    public static final String host = "wss://chat.example/websocket";

    //sdkVersion
    public static final String sdkVersion = "1.0.1";
    //device
    public static final String device = Build.MODEL;
    //systemVersion
    public static final String systemVersion = Build.VERSION.RELEASE;
    //isp
    public static final String isp = "";
    //cityId
    public static final String cityId = "";
    //acceptCompress
    public static final String acceptCompress = "gzip";

    /**
     * These start as empty strings and the setters skip null, so the null checks in getUrl only
     * guard against a value that the shown setters never store.
     */
    private static String  appVersion = "";
    private static String _appid = "";
    private static String appkey = "";
    private static String deviceId = "";

    private static String source = "android";


    /**
     * 获取连接IM的url
     * @param url
     * @param token
     * @param lastMsgId
     * @return
     */
    public static String getUrl(String url,String token,String lastMsgId){

		StringBuffer urlBuf = null;
		// Example: with isDebug false, a url of "" or null falls through to host, and a non-empty
		// url is used exactly as given.
		if(isDebug) {
			urlBuf = new StringBuffer(debug);
		}else if(TextUtils.isEmpty(url)){
			urlBuf = new StringBuffer(host);
		}else {
			urlBuf = new StringBuffer(url);
		}
    	// The url is expected to carry no query string, since "?token=" is appended directly. Each
    	// value passes through URLEncoder, so a token "a b&c" is sent as "a+b%26c" and cannot
    	// split the pairs. A null token or lastMsgId becomes an empty value, and network and
    	// position are always sent empty.
    	StringBuffer buffer = urlBuf.append("?token=")
                .append(URLEncoder.encode(token==null ? "" : token))
                .append("&source=")
                .append(URLEncoder.encode(source==null ? "" : source))
                .append("&device=")
                .append(URLEncoder.encode(device==null ? "" : device))
                .append("&deviceId=")
                .append(URLEncoder.encode(deviceId==null ? "" : deviceId))
                .append("&sdkVersion=")
                .append(URLEncoder.encode(sdkVersion))
                .append("&systemVersion=")
                .append(URLEncoder.encode(systemVersion==null ? "" : systemVersion))
                .append("&network=")
                .append(URLEncoder.encode(""))
                .append("&isp=")
                .append(URLEncoder.encode(isp))
                .append("&position=")
                .append(URLEncoder.encode(""))
                .append("&cityId=")
                .append(URLEncoder.encode(cityId))
                .append("&acceptCompress=")
                .append(URLEncoder.encode(acceptCompress))
                .append("&lastMsgId=")
                .append(URLEncoder.encode(lastMsgId==null ? "" : lastMsgId))
                .append("&appVersion=")
                .append(URLEncoder.encode(appVersion==null ? "" : appVersion));


        return buffer.toString();
    }

    /**
     * 设置_appid
     * @param appid
     */
    public static void set_AppId(String appid){
        // A null argument leaves the previous value in place, while an empty string is accepted
        // and replaces it; the other setters below follow the same rule.
        if(appid != null){
            _appid = appid;
        }
    }

    /**
     * 获取_appid
     * @return
     */
    public static String get_appid(){
        return _appid;
    }

    /**
     * 设置appkey
     * @param key
     */
    public static void setAppkey(String key){
        if(key != null){
            appkey = key;
        }
    }

    /**
     * 获取appkey
     * @return
     */
    public static String getAppkey(){
        return appkey;
    }


    /**
     * 设置DeviceId
     * @param id
     */
    public static void setDeviceId(String id){
        if(id != null){
            deviceId = id;
        }
    }

    /**
     * 获取DeviceId
     * @return
     */
    public static String getDeviceId(){
        return deviceId;
    }


    /**
     * 设置AppVersion
     * @param version
     */
    public static void setAppVersion(String version){
        if(version != null){
            appVersion = version;
        }
    }

    /**
     * 获取AppVersion
     * @return
     */
    public static String getAppVersion(){
        return appVersion;
    }


    /**
     * 设置Source
     * @param src
     */
    public static void setSource(String src){
        if(src != null){
            source = src;
        }
    }

    /**
     * 获取Source
     * @return
     */
    public static String getSource(){
        return source;
    }
}
