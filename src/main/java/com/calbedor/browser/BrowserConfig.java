/*
 * Turns a browser screen's launch arguments into display settings. The activity constructor reads
 * them from the intent through the router and the fragment constructor from its arguments; both
 * hand the bundle to init. init acts only when a non-empty url is present. It applies the bundle
 * flags first and then lets query parameters of that url override them, so the url wins when both
 * are set. defaultCookie builds the cookie values the container pushes into the web view.
 */
package com.calbedor.browser;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.ConfigUtils;
import com.calbedor.lib.util.RouterUtil;
import com.calbedor.lib.util.SystemHelper;

import java.util.HashMap;

public class BrowserConfig {
    /**
     * These keys are shared by the bundle and the url query. Flag values are strings: "0" turns
     * off the default-on options and "1" turns on the default-off ones.
     */
    private static final String LOAD_URL = "url";
    private static final String KEY_ISNAV = "isnav";
    private static final String KEY_ISSHOWLOADING = "isshowloading";
    private static final String KEY_TITLE = "title";
    private static final String KEY_ISDARK = "isdark";
    private static final String KEY_ISFULLSCREEN = "isfullscreen";
    private static final String KEY_HIDETOPPROGRESS = "hidetopprogress";

    public String mLoadUrl; //加载地址
    public boolean hideTopProgress = false;  //初始值是否隐藏进度
    public boolean isnav = true;    //是否需要导航状态栏
    public boolean isdark = false; //是否使用黑色模式
    public boolean isfullscreen = false;  //是否使用全屏模式
    public String mTitle = null; //默认页面活动标题
    public boolean isShowErrorBack = false;   //是否显示返回按钮
    public boolean isshowloading = true;  //是否显示加载 loading


    public BrowserConfig(FragmentActivity activity) {
        // A null host leaves every field at its default and mLoadUrl null, which the container's
        // isNoValidUrl treats as no page.
        if (activity == null) return;
        Bundle bundle = RouterUtil.getBundle(activity.getIntent());
        init(bundle);
    }

    public BrowserConfig(Fragment fragment) {
        if (fragment == null) return;
        Bundle bundle = fragment.getArguments();
        init(bundle);
    }

    /**
     * 获取默认cookie
     */
    public HashMap<String, String> defaultCookie() {
        // The map is rebuilt on each call, so changes to the user or location since the last call
        // are picked up. The user id is sent as its decimal string.
        HashMap<String, String> map = new HashMap<>();
        map.put("pcpopclub", UserHelper.getInstance().getPcpopclub());
        map.put("app_ver", ConfigUtils.getInstance().getAppVersion());
        map.put("app_deviceid", SystemHelper.getDeviceId());
        map.put("app_userid", String.valueOf(UserHelper.getInstance().getUserId()));
        map.put("app_provinceid", ConfigUtils.getInstance().getLocationProvinceId());
        map.put("app_cityid", ConfigUtils.getInstance().getLocationCityId());
        map.put("app_cityname", ConfigUtils.getInstance().getLocationCityName());
        return map;
    }

    private void init(Bundle bundle) {
        // Without a non-empty url none of the flags are read, so options passed without a url are
        // ignored.
        if (null != bundle && bundle.containsKey(LOAD_URL) && !TextUtils.isEmpty(bundle.getString(LOAD_URL))) {
            mLoadUrl = bundle.getString(LOAD_URL);
            //是否显示导航,"0"不显示；否则都显示,默认值是true,需要显示
            if (bundle.containsKey(KEY_ISNAV) && "0".equals(bundle.getString(KEY_ISNAV))) {
                isnav = false;
            }
            if (bundle.containsKey(KEY_ISSHOWLOADING) && "0".equals(bundle.getString(KEY_ISSHOWLOADING))) {
                isshowloading = false;
            }
            if (bundle.containsKey(KEY_TITLE) && !TextUtils.isEmpty(bundle.getString(KEY_TITLE))) {
                mTitle = bundle.getString(KEY_TITLE);
            }
            //是否使用黑色模式,"1"黑色模式；否则白色模式，默认false
            if (bundle.containsKey(KEY_ISDARK) && "1".equals(bundle.getString(KEY_ISDARK))) {
                isdark = true;
            }
            //是否使用全屏模式,"1"全屏模式；否则非全屏模式，默认false
            if (bundle.containsKey(KEY_ISFULLSCREEN) && "1".equals(bundle.getString(KEY_ISFULLSCREEN))) {
                isfullscreen = true;
            }
            if (bundle.containsKey(KEY_HIDETOPPROGRESS) && "1".equals(bundle.getString(KEY_HIDETOPPROGRESS))) {
                hideTopProgress = true;
            }
            if (!TextUtils.isEmpty(mLoadUrl)) {
                Uri uri = Uri.parse(mLoadUrl);
                // The url can only move a flag away from its default. Example: a bundle isnav of
                // "1" with a url ending ?isnav=0 ends with isnav false, but a bundle isnav of "0"
                // cannot be turned back on by the url.
                if ("0".equals(uri.getQueryParameter(KEY_ISNAV))) {
                    isnav = false;
                }
                if ("0".equals(uri.getQueryParameter(KEY_ISSHOWLOADING))) {
                    isshowloading = false;
                }
                // Unlike the bundle title, an empty title parameter still replaces mTitle. A url
                // ending ?title= gives an empty title, which initTitleStyle then skips.
                if (uri.getQueryParameter(KEY_TITLE) != null) {
                    mTitle = uri.getQueryParameter(KEY_TITLE);
                }
                //是否使用黑色模式,"1"黑色模式；否则白色模式，默认false
                if ("1".equals(uri.getQueryParameter(KEY_ISDARK))) {
                    isdark = true;
                }

                //是否使用全屏模式,"1"全屏模式；否则非全屏模式，默认false
                if ("1".equals(uri.getQueryParameter(KEY_ISFULLSCREEN))) {
                    isfullscreen = true;
                }
                if ("1".equals(uri.getQueryParameter(KEY_HIDETOPPROGRESS))) {
                    hideTopProgress = true;
                }
            }
        }
    }
}
