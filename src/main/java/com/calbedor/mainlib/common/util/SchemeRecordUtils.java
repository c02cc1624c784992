/*
 * Records scheme navigation relationships: for an Intent being launched, add works out the target
 * scheme, the target Activity class and its module, and the launching class and its module, then
 * packs them into UmsParams. The private helpers feed add. getTargetClass resolves the class,
 * getTargetModule maps a class to a module, getTargetSchemeType classifies a scheme as native, RN
 * or H5, and getFromHost trims a source URL. Recording past the collect reporter is gated by an
 * A/B switch read synchronously on each call. launchWxMiniProgram separately checks mini-program
 * query parameters taken from a scheme.
 */
package com.calbedor.mainlib.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.sdk.SdkUtil;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.utils.AHLogSystemUtil;
import com.calbedor.mainlib.utils.SchemeRelationDataCollectReporter;
import com.calbedor.uianalysis.AHUIAnalysis;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>类描述：scheme跳转关系记录工具类</p>
 */
public class SchemeRecordUtils {
    private static final String TAG = "SchemeRecordUtils";

    /**
     * Type codes shared by the caller-supplied source type and the computed target type;
     * getTargetSchemeType returns one of these three.
     */
    public static final int TYPE_NATIVE = 1;//原生
    public static final int TYPE_RN = 2;//ReactNative
    public static final int TYPE_H5 = 3;//H5

    /**
     * Shortcut for a native source: it passes TYPE_NATIVE and no source module, so the RN and H5
     * branches in the full overload are never taken.
     */
    public static void add(Context context, Intent intent) {
        add(context,intent, TYPE_NATIVE, null);
    }

    /**
     *
     * @param context
     * @param intent
     * @param type 1：原生 2：RN 3：H5
     * @param fromModuleRN RN时为发出方模块，H5时为发出方url
     *
     */
    public static void add(Context context, Intent intent, int type,String fromModuleRN) {
        //埋点
        SchemeRelationDataCollectReporter.addRecord(context, intent, type, fromModuleRN);
        //防御
        if (context == null || intent == null) {
            // The collect reporter above has already received the raw arguments, so it runs even
            // when context or intent is null; nothing further is recorded in that case.
            return;
        }
        //判断AB开关
        String on = SdkUtil.getSdkABVersionSync("component_scheme_record_switch");
        // Only the exact string "on" enables recording; null or any other value from the SDK ends
        // the call here.
        if (!"on".equals(on)) {
            LogUtil.e(TAG, "abtest exe close");
            return;
        }
        //目标scheme
        String targetScheme = "";
        // An intent addressed only by component has no data Uri, so targetScheme stays empty and
        // the H5 branch below may rebuild it.
        if (intent.getData() != null) {
            targetScheme = intent.getData().toString();
        }
        //目标类名
        String targetClass = getTargetClass(context, intent);
        //目标类名所在模块
        String targetModule = getTargetModule(targetClass);
        //发出方的类名
        String fromClass = context.getClass().getName();
        //发出方的所在模块
        String fromModule = getTargetModule(fromClass);
        // For RN sources the caller's module name replaces the one derived from the context class,
        // but only when it is non-empty.
        if (type==TYPE_RN && !TextUtils.isEmpty(fromModuleRN)) {
            fromModule = fromModuleRN;
        } else if(type == TYPE_H5){
            //目标scheme为空的情况下，使用url生成一个
            if(TextUtils.isEmpty(targetScheme)){
                // The page address is URL-encoded before wrapping, so url "a b" becomes "<inside
                // scheme>://insidebrowser/url=a+b", which getTargetSchemeType then classifies as
                // TYPE_H5.
                String url=intent.getStringExtra("url");
                if(!TextUtils.isEmpty(url)){
                    //组成insidebrowser scheme
                    try {
                        targetScheme=AHClientConfig.getInstance().getInsideScheme()+"://insidebrowser/" +"url="+ URLEncoder.encode(url,"utf-8");
                    }catch (Throwable e){
                        // A failure while building the scheme is logged and leaves targetScheme
                        // empty, which classifies as TYPE_NATIVE.
                        LogUtil.e(TAG, "add",e);
                    }
                }
            }
        }

        //目标scheme的类型 1：原生 2：RN 3：H5
        int type_t=getTargetSchemeType(targetScheme);
        if (type_t == TYPE_RN && !TextUtils.isEmpty(targetScheme)) {
            //如果目标类型是RN，则对应的模块就是url参数的host
            Uri uri = Uri.parse(targetScheme);
            String rnUrl = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(rnUrl)) {
                Uri rnUri = Uri.parse(rnUrl);
                targetModule = rnUri.getHost();
            }
        }
        //补充参数
        UmsParams params = new UmsParams();
        //目标scheme
        params.put("targetScheme", targetScheme);
        //目标类名
        params.put("targetClass", targetClass);
        //目标类名所在模块
        params.put("targetModule", targetModule);
        //发出方的类名
        params.put("fromClass", fromClass);
        //发出方的所在模块
        params.put("fromModule", fromModule);
        //若源自h5，则由h5传递具体路径
        if (TYPE_H5 == type) {
            // For H5 sources the fourth argument holds the source page URL, so it is reported both
            // whole and, through getFromHost, without its query string.
            params.put("fromUrl", fromModuleRN);
            params.put("fromHost", getFromHost(fromModuleRN));
        }
        //目标scheme的类型
        params.put("type", String.valueOf(type_t));
        // The collected parameters are sent to the debug log system and echoed to logcat only in
        // debug builds.
        if (AHClientConfig.getInstance().isDebug()) {
            AHLogSystemUtil.reportAHSystemDebugLog(138500, 138602, AHLogSystemUtil.mapToJson(params.getHashMap()));
            LogUtil.v(TAG, "targetScheme = " + targetScheme + "\n" +
                    "targetClass = " + targetClass + "\n" +
                    "targetModule = " + targetModule + "\n" +
                    "fromClass = " + fromClass + "\n" +
                    "fromModule = " + fromModule + "\n" +
                    "fromUrl = " +(TYPE_H5 == type ? fromModuleRN : "")+ "\n" +
                    "fromHost = " +(TYPE_H5 == type ? getFromHost(fromModuleRN) : "")+ "\n" +
                    "type = " + type_t);
        }
    }


    /**
     * Returns true only for an Activity context whose scheme data carries non-empty userName and
     * path query parameters; any other context, a missing parameter or an exception while building
     * the JSON gives false. The optional type parameter is added only when present.
     */
    public static boolean launchWxMiniProgram(Context context, Intent scheme) {

        try {
            if (context == null || scheme == null || scheme.getData() == null) {
                return false;
            }
            Uri uri = scheme.getData();
            if (context instanceof Activity) {
                String userName = uri.getQueryParameter("userName");
                String path = uri.getQueryParameter("path");
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(path)) {
                    LogUtil.e("Wechat3rd", "launchWxMiniProgram userName or path is null");
                    return false;
                }
                String miniprogramtype = uri.getQueryParameter("type");
                JSONObject dltData = new JSONObject();
                dltData.put("userName", userName);
                dltData.put("path", path);
                if (!TextUtils.isEmpty(miniprogramtype)) {
                    dltData.put("type", miniprogramtype);
                }

                dltData.toString();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }


    /**
     * Strips the query string from an H5 source URL: "page/detail?id=7" gives "page/detail", a
     * value without "?" is returned unchanged, and null or empty gives null.
     */
    private static String getFromHost(String fromModuleRN) {
        if (TextUtils.isEmpty(fromModuleRN)) {
            return null;
        }

        if (fromModuleRN.contains("?")) {
            return fromModuleRN.substring(0, fromModuleRN.indexOf("?"));
        }
        return fromModuleRN;
    }

    /**
     * 目标scheme的类型
     *
     * @param targetScheme
     * @return
     */
    private static int getTargetSchemeType(String targetScheme) {
        // Matching is a substring test against both the inside and export scheme prefixes; a
        // scheme matching neither, including an empty one, counts as native.
        if (!TextUtils.isEmpty(targetScheme)) {
            if (targetScheme.contains(AHClientConfig.getInstance().getInsideScheme() + "://rninsidebrowser")
                    || targetScheme.contains(AHClientConfig.getInstance().getExportScheme() + "://rninsidebrowser")) {
                return TYPE_RN;
            } else if (targetScheme.contains(AHClientConfig.getInstance().getInsideScheme() + "://insidebrowser")
                    || targetScheme.contains(AHClientConfig.getInstance().getExportScheme() + "://insidebrowser")) {
                return TYPE_H5;
            }
        }
        return TYPE_NATIVE;
    }

    /**
     * 获取起始页scheme
     */
    private static String getFromScheme(Context context) {
        // Returns the data Uri of the Intent that started the given Activity, or an empty string
        // for a non-Activity context or when that Intent has no data.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getIntent() != null && activity.getIntent().getData() != null) {
                return activity.getIntent().getData().toString();
            }
        }
        return "";
    }


    /**
     * 目标类名所在模块
     *
     * @param targetClass
     * @return
     */
    private static String getTargetModule(String targetClass) {
        // An empty class name maps to an empty module. The plugin parser is asked first, and the
        // package-name map only when the parser yields nothing; the map's result is returned as
        // is.
        if (TextUtils.isEmpty(targetClass)) {
            return "";
        }
        String targetModule = AHUIAnalysis.getInstance().parsePlugin(AHUIAnalysis.PluginParser.ComponentType.NULL, targetClass);
        if (!TextUtils.isEmpty(targetModule)) {
            return targetModule;
        }
        targetModule = PackageNameManager.getModuleByContent(PackageNameManager.getAHMap(), targetClass);
        return targetModule;
    }


    /**
     * 目标类名，intent.getComponent() 有可能为空
     */
    private static String getTargetClass(Context context, Intent intent) {
        String targetClass = "";
        // An explicit component wins. Otherwise the first Activity the PackageManager resolves for
        // the intent is used, and any exception from that lookup is logged and leaves the empty
        // string.
        if (intent.getComponent() != null) {
            targetClass = intent.getComponent().getClassName();
        }
        //targetClass为空时，通过PackageManager再确认一遍
        try {
            if (TextUtils.isEmpty(targetClass)) {
                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
                if (resolveInfos != null && !resolveInfos.isEmpty()) {
                    for (ResolveInfo resolveInfo : resolveInfos) {
                        targetClass = resolveInfo.activityInfo.name;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "getTargetClass", e);
        }
        return targetClass;
    }

}
