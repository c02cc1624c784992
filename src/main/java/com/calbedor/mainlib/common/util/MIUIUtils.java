package com.calbedor.mainlib.common.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.calbedor.mainlib.core.AHBaseApplication;

import java.io.IOException;
import java.util.List;

/**
 * MIUI版块
 */
public class MIUIUtils {
    /**
     * Fallback markers for releases before 8.0; only whether the key exists matters, since each
     * check compares getProperty(key, null) with null.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    private static final String KEY_EMUI_VERSION_CODE = "ro.build.version.emui";
    private static final String KEY_OPPO_THEME_VERSION = "ro.oppo.theme.version";

    /**
     * 判断手机类型是否为小米
     */
    public static boolean isMIUI() {
        // Stays false and is returned only when loading the properties throws.
        boolean isMIUI= false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android 8.0之后的版本，可以使用Build.BRAND切换
                return "Xiaomi".equalsIgnoreCase(Build.BRAND); //根据厂商获取手机类型
            } else {
                final BuildProperties prop = BuildProperties.newInstance();
                // Before 8.0 this is true if the brand property matches or any one of the three
                // version and storage keys is present.
                return "Xiaomi".equalsIgnoreCase(prop.getProperty("ro.product.brand", null))
                        || prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                        || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                        || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
            }
        } catch (final IOException e) {
            return isMIUI;
        }
    }

    /**
     * 判断手机类型是否为华为
     */
    public static boolean isEMUI() {
        // Below API 21 this returns false without reading properties; from API 21 up to 8.0 it
        // checks the brand property, Build.BRAND against the second string, or the presence of the
        // version key.
        boolean isHuawei=false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android 8.0之后的版本，可以使用Build.BRAND切换
                return ("Huawei".equalsIgnoreCase(Build.BRAND)||"HONOR".equalsIgnoreCase(Build.BRAND)); //根据厂商获取手机类型
            }
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return false;
            }
            final BuildProperties prop = BuildProperties.newInstance();
            // The second test reads Build.BRAND directly rather than the brand property, so it
            // runs even when that property is missing.
            isHuawei =  ("Huawei".equalsIgnoreCase(prop.getProperty("ro.product.brand", null))) || ("HONOR".equalsIgnoreCase(Build.BRAND))
                    || (prop.getProperty(KEY_EMUI_VERSION_CODE, null) != null);
        } catch (final IOException e) {
            return isHuawei;
        }
        return isHuawei;

    }

    /**
     * 判断手机类型是否为魅族
     */
    public static boolean isFlyme() {
        boolean isMeizu=false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android 8.0之后的版本，可以使用Build.BRAND切换
                return "Meizu".equalsIgnoreCase(Build.BRAND); //根据厂商获取手机类型
            }
            final BuildProperties prop = BuildProperties.newInstance();
            String brand=prop.getProperty("ro.product.brand", null);
            // No property-key fallback here: before 8.0 only the brand property is tested, against
            // either of two strings.
            isMeizu=  "Meizu".equalsIgnoreCase(brand) || "flyme".equalsIgnoreCase(brand) ;
        } catch (final IOException e) {
            return isMeizu;
        }
        return isMeizu;
    }

    /**
     * 判断手机类型是否为OPPO
     */
    public static boolean isOPPO() {
        boolean isOppo=false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android 8.0之后的版本，可以使用Build.BRAND切换
                return "OPPO".equalsIgnoreCase(Build.BRAND); //根据厂商获取手机类型
            }
            final BuildProperties prop = BuildProperties.newInstance();
            // Before 8.0 the theme version key alone is enough, even when the brand property
            // differs.
            isOppo =  ("OPPO".equalsIgnoreCase(prop.getProperty("ro.product.brand", null)))
                    || (prop.getProperty(KEY_OPPO_THEME_VERSION, null) != null);
        } catch (final IOException e) {
            return isOppo;
        }
        return isOppo;
    }


    /**
     * 判断手机类型是否为VIVO
     */
    public static boolean isVivo() {
        boolean isVersion=false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android 8.0之后的版本，可以使用Build.BRAND切换
                return "vivo".equalsIgnoreCase(Build.BRAND); //根据厂商获取手机类型
            }
            // Releases below API 25 (N_MR1) always give false; only API 25 reaches the property
            // checks.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                return false;
            }
            final BuildProperties prop = BuildProperties.newInstance();
            String brand=prop.getProperty("ro.product.brand", null);
            isVersion=  (("vivo".equalsIgnoreCase(brand)) ||
                    (prop.getProperty("ro.vivo.oem.name", null) != null)||
                    (prop.getProperty("ro.vivo.board.version", null) != null) ||
                    (prop.getProperty("ro.vivo.build.version.sdk", null) != null));
        } catch (final Exception e) {
            return isVersion;
        }
        return isVersion;
    }


    /**
     * 判断手机类型是否为诺基亚
     */
    public static boolean isNokia() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android 8.0之后的版本，可以使用Build.BRAND切换
                // isNokia and isSamsung test the brand only and are not part of isBrand.
                return "Nokia".equalsIgnoreCase(Build.BRAND); //根据厂商获取手机类型
            }
            final BuildProperties prop = BuildProperties.newInstance();
            return "Nokia".equalsIgnoreCase(prop.getProperty("ro.product.brand", null));
        } catch (final IOException e) {
            return false;
        }
    }

    /**
     * 判断手机类型是否为三星
     */
    public static boolean isSamsung() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android 8.0之后的版本，可以使用Build.BRAND切换
                return "samsung".equalsIgnoreCase(Build.BRAND); //根据厂商获取手机类型
            }
            final BuildProperties prop = BuildProperties.newInstance();
            return "samsung".equalsIgnoreCase(prop.getProperty("ro.product.brand", null));
        } catch (final IOException e) {
            return false;
        }
    }

    /**
     * 判断当前是否是常用手机系统
     * @return false表示手机为其他手机制造商的手机，或者为不是以上常见的手机系统
     */
    public static boolean isBrand(){
        // All five checks run before the OR, with no short-circuit, so each result appears in the
        // log under tag "rom".
        boolean isMIUI = isMIUI();
        boolean isEMUI = isEMUI();
        boolean isFlyme = isFlyme();
        boolean isOppo = isOPPO();
        boolean isVivo = isVivo();
        Log.i("rom", "isMIUI: " + isMIUI + " isEMUI:" + isEMUI +" isFlyme:" + isFlyme+" isOppo:" + isOppo+" isVivo:" + isVivo);

        return isMIUI || isEMUI || isFlyme || isOppo || isVivo;
    }

    /**
     * 唤起系统应用商店，用于展示应用详情页
     */
    public static void startAppMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=com.miravex.autohome");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application
            // context rather than an activity; without it Android throws at startActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AHBaseApplication.getContext().startActivity(intent);
        } catch (Exception e) {
            // A failure, such as no app handling the market URI, is only printed, and nothing is
            // returned to the caller.
            e.printStackTrace();
        }
    }

    /**
     * 是否有可用的应用商店
     * @return true 表示有可用的应用商店，false 表示无可用的应用商店
     */
    public static boolean queryMarket(){
        // True when at least one activity can resolve the market details URI or, failing that,
        // when any app declares CATEGORY_APP_MARKET for ACTION_MAIN.
        boolean result = false;

        Uri uri = Uri.parse("market://details?id=com.miravex.autohome");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        List<ResolveInfo> list;

        PackageManager packageManager = AHBaseApplication.getContext().getPackageManager();
        list = packageManager.queryIntentActivities(intent, 0);
        // The category query runs only when the details URI finds nothing; for example, a store
        // that declares CATEGORY_APP_MARKET but no market scheme still gives true.
        if(list.size() == 0) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_MARKET);
            list = packageManager.queryIntentActivities(intent, 0);
        }
        if(list.size()>0){
            result = true;
        }
        return result;
    }


}
