/*
 * Picks a vendor-specific helper from the upper-cased Build.MANUFACTURER and hands it the context
 * and callback, so the OAID arrives through OAIDCallback rather than a return value. Some brands
 * share a helper, and FreeMe or SSUI system builds are detected through system properties read by
 * reflection. Unknown brands, and any Throwable raised while dispatching, are reported at once as
 * (null, false). Whether known brands answer synchronously or later depends on their helper.
 */
package com.calbedor.ums.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calbedor.ums.oaid.helpers.ASUSDeviceIDHelper;
import com.calbedor.ums.oaid.helpers.HWDeviceIDHelper;
import com.calbedor.ums.oaid.helpers.LenovoDeviceIDHelper;
import com.calbedor.ums.oaid.helpers.MeizuDeviceIDHelper;
import com.calbedor.ums.oaid.helpers.NubiaDeviceIDHelper;
import com.calbedor.ums.oaid.helpers.OnePlusDeviceIDHelper;
import com.calbedor.ums.oaid.helpers.OppoDeviceIDHelper;
import com.calbedor.ums.oaid.helpers.SamsungDeviceIDHelper;
import com.calbedor.ums.oaid.helpers.VivoDeviceIDHelper;
import com.calbedor.ums.oaid.helpers.XiaomiDeviceIDHelper;
import com.calbedor.ums.oaid.helpers.ZTEDeviceIDHelper;

import java.lang.reflect.Method;

public class DevicesIDsHelper {

    public void getOAID(Context context, OAIDCallback listener) {
        try {
            // Upper-casing makes the match case-insensitive, e.g. "Xiaomi" becomes "XIAOMI".
            String manufacturer = Build.MANUFACTURER.toUpperCase();
            if ("HUAWEI".equals(manufacturer)) {
                new HWDeviceIDHelper().getOAID(context, listener);
            } else if ("OPPO".equals(manufacturer)) {
                new OppoDeviceIDHelper().getOAID(context, listener);
            } else if ("ASUS".equals(manufacturer)) {
                new ASUSDeviceIDHelper().getOAID(context, listener);
            } else if ("LENOVO".equals(manufacturer)) {
                new LenovoDeviceIDHelper().getOAID(context, listener);
            } else if ("MOTOROLA".equals(manufacturer)) {
                // Motorola devices go through the Lenovo helper.
                new LenovoDeviceIDHelper().getOAID(context, listener);
            } else if ("MEIZU".equals(manufacturer)) {
                new MeizuDeviceIDHelper().getOAID(context, listener);
            } else if ("SAMSUNG".equals(manufacturer)) {
                new SamsungDeviceIDHelper().getOAID(context, listener);
            } else if ("ONEPLUS".equals(manufacturer)) {
                new OnePlusDeviceIDHelper().getOAID(context, listener);
            } else if ("ZTE".equals(manufacturer)) {
                new ZTEDeviceIDHelper().getOAID(context, listener);
            } else if ("FERRMEOS".equals(manufacturer)
                    || isFreeMeOS()) {
                // This branch is reached by the manufacturer name or, through the short-circuit
                // ||, by a property read done only when every earlier name failed to match. This
                // FreeMe path and the SSUI path below both use the ZTE helper.
                new ZTEDeviceIDHelper().getOAID(context, listener);
            } else if ("SSUI".equals(manufacturer)
                    || isSSUIOS()) {
                new ZTEDeviceIDHelper().getOAID(context, listener);
            } else if ("NUBIA".equals(manufacturer)) {
                new NubiaDeviceIDHelper().getOAID(context, listener);
            } else if ("VIVO".equals(manufacturer)) {
                new VivoDeviceIDHelper().getOAID(context, listener);
            } else if ("XIAOMI".equals(manufacturer)) {
                new XiaomiDeviceIDHelper().getOAID(context, listener);
            } else if ("BLACKSHARK".equals(manufacturer)) {
                // Blackshark devices share the Xiaomi helper.
                new XiaomiDeviceIDHelper().getOAID(context, listener);
            } else {
                if (listener != null) {
                    listener.onReceiveOAID(null, false);
                }
            }
        }catch (Throwable e){
            // Catching Throwable rather than Exception means Errors raised during dispatch still
            // end in a (null, false) callback instead of propagating.
            e.printStackTrace();
            if (listener != null) {
                listener.onReceiveOAID(null, false);
            }
        }
    }

    private String getProperty(String property) {
        if (property == null) {
            return null;
        }
        String result = null;
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection.
            // get(key, default) yields "unknown" when the key is unset, and any reflection failure
            // leaves result null.
            Class clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            // Method.invoke ignores the receiver argument for a static method, so passing clz
            // works.
            result = (String) method.invoke(clz, property, "unknown");
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 判断是否是FreeMeOS
     *
     * @Returns boolean, true if FreeMeOS, vice versa.
     */
    private boolean isFreeMeOS() {
        String property = getProperty("ro.build.freeme.label");
        // Only the label FREEMEOS counts, in any letter case; null or the "unknown" default yields
        // false.
        return !TextUtils.isEmpty(property) && property.equalsIgnoreCase("FREEMEOS");
    }

    /**
     * 判断是否是SSUIOS
     *
     * @Returns boolean, true if SSUIOS, vice versa.
     */
    private boolean isSSUIOS() {
        String property = getProperty("ro.ssui.product");
        // Because getProperty substitutes "unknown" for an unset key, only a real value counts as
        // SSUI. A null from a reflection failure is rejected by isEmpty.
        return !TextUtils.isEmpty(property) && !property.equalsIgnoreCase("unknown");
    }
}
