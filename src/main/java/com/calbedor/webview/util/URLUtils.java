/*
 * Constants and static checks for classifying resource URLs by file extension and for accepting
 * only http or https URLs.
 */
package com.calbedor.webview.util;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.util.regex.Pattern;

/**
 * title URL 解析工具
 * describe 提供一些便捷方法判断解析URL
 */
public class URLUtils {

    /**
     * CSS资源文件结尾标志
     */
    public final static String CSS_SUFFIX = ".css";

    /**
     * JS资源文件结尾标志
     */
    public final static String JS_SUFFIX = ".js";

    /**
     * 图片jpg资源文件结尾标志
     */
    public final static String JPG_SUFFIX = ".jpg";

    /**
     * 图片png资源文件结尾标志
     */
    public final static String PNG_SUFFIX = ".png";

    /** Html文件结尾标志*/
    public static final String HTML_SUFFIX = ".html";

    /**
     * CSS类型常量
     */
    public final static int TYPE_CSS = 1000;

    /**
     * JS类型常量
     */
    public final static int TYPE_JS = 1001;

    /**
     * 图片类型
     */
    public final static int TYPE_IMAGE = 1002;



    /**
     * 通过过滤串寻找扩展串
     * @param filter 过滤串
     * @return 扩展串
     */
    public static String getExtendsByFilter(String filter) {

        // The lookahead rejects ".js" when a letter or digit follows, so "app.js?v=2" returns "js"
        // while "data.json" does not match here. The later checks are plain substring tests taken
        // in this order, and the first match wins. A null filter throws.
        if (Pattern.compile(Pattern.quote(JS_SUFFIX) + "(?![A-Za-z0-9])").matcher(filter).find()) {
            return "js";
        }
        if (filter.contains(CSS_SUFFIX)) {
            return "css";
        }
        if (filter.contains(JPG_SUFFIX)) {
            return "jpg";
        }
        if (filter.contains(PNG_SUFFIX)) {
            return "png";
        }
        // null means none of the four extensions appears in the filter.
        return null;
    }


    /**
     * 判断URL是否是有效的URL
     * @param url url串
     * @return true - 有效URL false - 无效URL
     */
    public static boolean isValidURL(String url) {
        //url 有效性判断
        return !TextUtils.isEmpty(url) && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) && !"about:blank".equals(url);
    }

}
