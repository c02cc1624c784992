/*
 * Keeps static lists of package prefixes for the app's modules and uses them to assign a string to
 * a module. The static initializer builds mAllDataList by joining six groups. It also fills
 * mAHDataMap, which maps six module keys to their own freshly built lists in insertion order.
 * getModuleByContent scans such a map and returns the key of the first list that has a prefix
 * occurring as a substring of the input. The getters return the static collections themselves, so
 * a caller that changes them changes what later lookups see.
 */
package com.calbedor.mainlib.common.util;

import android.text.TextUtils;

import com.calbedor.mainlib.common.constant.AHClientConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PackageNameManager {
    public static String TAG = "PackageNameManager";
    private static List<String> mAllDataList = new ArrayList<String>();
    private static LinkedHashMap<String, ArrayList<String>> mAHDataMap = new LinkedHashMap<String, ArrayList<String>>();

    static {
        // Each get*List call builds a new list, so the map's lists are separate from the copies
        // made here; "com.calbedor.ahwebdegrade" appears in both the business and common groups
        // and so sits twice in mAllDataList.
        mAllDataList.addAll(getCommonList());
        mAllDataList.addAll(getBusinessList());
        mAllDataList.addAll(getUserGrowthList());
        mAllDataList.addAll(getAssistantList());
        mAllDataList.addAll(getDiscoveryList());
        mAllDataList.addAll(getAdvertList());
        // Insertion order decides ties, since getModuleByContent returns the first match:
        // "com.calbedor.ahwebdegrade.X" maps to the common key, and
        // "com.calbedor.mainlib.littleVideo.X" maps to the littleVideo key rather than business,
        // though business also lists both prefixes.
        mAHDataMap.put("com.calbedor.plugin.usergrowth", getUserGrowthList());
        mAHDataMap.put("com.calbedor.main.discovery", getDiscoveryList());
        mAHDataMap.put("com.calbedor.common", getCommonList());
        mAHDataMap.put("com.calbedor.advert", getAdvertList());
        mAHDataMap.put("com.calbedor.mainlib.littleVideo", getLittleVideoSupportList());
        mAHDataMap.put("com.calbedor.business", getBusinessList());
    }


    /**
     * 获取所有包列表
     *
     * @return
     */
    public static List<String> getAllPackageList() {
        return mAllDataList;
    }

    /**
     * 获取所所包map
     *
     * @return
     */
    public static LinkedHashMap<String, ArrayList<String>> getAHMap() {
        return mAHDataMap;
    }


    //广告模块
    private static ArrayList<String> getAdvertList() {
        ArrayList<String> mDataList = new ArrayList<String>();
        mDataList.add("com.calbedor.advert");
        mDataList.add("com.calbedor.advertlib");
        mDataList.add("com.calbedor.advertsdk");
        return mDataList;
    }

    //小视频
    private static ArrayList<String> getLittleVideoSupportList() {
        ArrayList<String> mDataList = new ArrayList<String>();
        mDataList.add("com.calbedor.mainlib.littleVideo");
        return mDataList;
    }

    //直接与业务相关的模块
    private static ArrayList<String> getBusinessList() {
        ArrayList<String> mDataList = new ArrayList<String>();
        mDataList.add("com.calbedor.speed");
        mDataList.add("com.calbedor.business");
        mDataList.add("com.calbedor.mainlib.littleVideo");
        mDataList.add("com.calbedor.mainlib");
        mDataList.add("com.calbedor.camera");
        mDataList.add("com.calbedor.net");
        mDataList.add("com.calbedor.webview");
        mDataList.add("com.calbedor.ahwebdegrade");
        mDataList.add("com.calbedor.logsystem");
        mDataList.add("com.calbedor.aheventbus");
        mDataList.add("com.calbedor.uianalysis");
        mDataList.add("com.calbedor.ahgif");
        mDataList.add("com.calbedor.ahshare");
        mDataList.add("com.calbedor.channel");
        mDataList.add("com.calbedor.ahblock");
        mDataList.add("com.calbedor.dynamicload");
        mDataList.add("com.calbedor.ahrnlibv2");

        mDataList.add("com.calbedor.ums");
        mDataList.add("com.calbedor.rongcloud");
        mDataList.add("com.calbedor.picutrewatcher");
        mDataList.add("com.calbedor.location");
        mDataList.add("com.calbedor.emoj");
        mDataList.add("com.calbedor.imgedit");
        mDataList.add("com.calbedor.fingerprintagent");
        mDataList.add("com.calbedor.floatingball");
        mDataList.add("com.airbnb.lottie");
        mDataList.add("com.iflytek");
        mDataList.add("com.igexin");
        mDataList.add("com.calbedor.imlib");
        return mDataList;
    }

    //公共模块
    private static ArrayList<String> getCommonList() {
        ArrayList<String> mDataList = new ArrayList<String>();
        mDataList.add("com.calbedor.common");
        mDataList.add("com.calbedor.commonlib");
        mDataList.add("com.calbedor.commondb");
        mDataList.add("com.calbedor.commontools");
        mDataList.add("com.calbedor.framework");
        mDataList.add("com.calbedor.abtest");
        mDataList.add("com.calbedor.ahblackboxlib");
        mDataList.add("com.calbedor.mediaplayer");
        mDataList.add("com.calbedor.videoplayer");
        mDataList.add("com.calbedor.danmaku");
        mDataList.add("com.calbedor.mvp");
        mDataList.add("com.calbedor.patcher");

        mDataList.add("com.miravex.autohome.ahlogreportsystem");

        mDataList.add("com.calbedor.ahcrashanalysis");
        mDataList.add("com.calbedor.ahdns");
        mDataList.add("com.calbedor.ahwebdegrade");
        mDataList.add("com.calbedor.tv.danmaku");
        //fresco
        mDataList.add("com.facebook.fresco");
        mDataList.add("com.facebook.imagepipeline");
        mDataList.add("com.facebook.animated");

        // flutter
        mDataList.add("com.idlefish.flutterboost");
        mDataList.add("io.flutter");
        mDataList.add("com.calbedor.flutterbusiness");
        mDataList.add("com.calbedor.flutterplatform");
        mDataList.add("com.calbedor.flutterLogreport");
        mDataList.add("com.calbedor.flutter");
        mDataList.add("com.calbedor.ah_flutter_image");
        mDataList.add("com.calbedor.flutter_business_demo");
        //短视频
        mDataList.add("com.ahsdk.microvideo");
        return mDataList;
    }

    //用户成长
    private static ArrayList<String> getUserGrowthList() {
        ArrayList<String> mDataList = new ArrayList<String>();
        mDataList.add("com.calbedor.push");
        mDataList.add("com.calbedor.desktopcorner");
        return mDataList;
    }

    //发现
    private static ArrayList<String> getDiscoveryList() {
        ArrayList<String> mDataList = new ArrayList<String>();
        mDataList.add("com.calbedor.mainlib.business.cardbox.operate");
        mDataList.add("com.calbedor.operatesdk");
        return mDataList;
    }

    //汽车助手
    private static ArrayList<String> getAssistantList() {
        ArrayList<String> mDataList = new ArrayList<String>();
        mDataList.add("com.calbedor.ahai");
        return mDataList;
    }

    //通过map找到符合条件的模块名称
    public static synchronized String getModuleByContent(LinkedHashMap<String, ArrayList<String>> mAHMap, String logStr) {
        if ((mAHMap == null) || (mAHMap.size() <= 0)) {
            return "";
        }

        String plugin = "";

        for (Map.Entry<String, ArrayList<String>> entry : mAHMap.entrySet()) {
            String key = entry.getKey();
            ArrayList<String> dataList = entry.getValue();
            if ((dataList == null) || (TextUtils.isEmpty(key))) {
                continue;
            }
            for (String pkgname : dataList) {
                // logStr must not be null by the time a non-empty prefix is tested, or contains
                // throws NullPointerException.
                if ((!TextUtils.isEmpty(pkgname)) && logStr.contains(pkgname)) {
                    plugin = key;
                    // The match is logged only in debug mode, with the key, the prefix that
                    // matched and the full input.
                    if (AHClientConfig.getInstance().isDebug()) {
                        LogUtil.v(TAG, "getPackageNameByMap key = " + key
                                + "\npkgname = " + pkgname + "\nlogStr " + logStr);
                    }
                    return plugin;
                }
            }
        }
        return plugin;
    }

    @Deprecated
    public static LinkedHashMap<String, ArrayList<String>> getAllMap() {
        return null;
    }

}
