/*
 * Works out which native-library ABI the app runs under by trying sources in order: the cached
 * value, ApplicationInfo's primaryCpuAbi field read by reflection, a scan of the APK's lib/
 * entries in the device's ABI preference order, the nativeLibraryDir suffix, and finally
 * Build.CPU_ABI. getSoLibDir, isArmV7 and isArm64 all go through getRunABIName, so each of them
 * can trigger the probe. setAbiType stores the result in the static cache.
 */
package com.calbedor.framework.tools;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.calbedor.framework.core.Optimus;
import com.calbedor.framework.data.BuildAbi;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Abi 工具类  获取当前so库版本
 */
public class AbiUtils {

    private static final String TAG = "AbiUtils";

    /**
     * Cache of the resolved ABI. Once it is set, getRunABIName answers from it without probing.
     * Only the three ARM names are cached; any other ABI is probed again on each call.
     */
    private static BuildAbi gBuildAbi = null;

    /**
     * 获取so库名字
     * @return
     */
    public static String getSoLibDir() {
        // For example, "lib/arm64-v8a/" when the resolved ABI is arm64-v8a.
        return "lib/" + getRunABIName() + "/";
    }

    /**
     * 如果当前库版本是armeabi-v7a 则返回true
     * @return
     */
    public static boolean isArmV7() {
        return "armeabi-v7a".equals(getRunABIName());
    }

    /**
     * 如果当前库版本是arm64-v8a 则返回true
     * @return
     */
    public static boolean isArm64() {
        return "arm64-v8a".equals(getRunABIName());
    }

    /**
     * 获取当前so版本
     * @return
     */
    public static String getRunABIName() {
        if (gBuildAbi != null) {
            switch (gBuildAbi) {
                case armeabi:
                    return "armeabi";
                case armeabi_v7a:
                    return "armeabi-v7a";
                case arm64_v8a:
                    return "arm64-v8a";
                default:
                    break;
            }
        }

        // The probe needs Optimus.optmusContext to be set before the first call.
        ApplicationInfo appInfo = Optimus.optmusContext.getApplicationContext().getApplicationInfo();
        if (appInfo != null) {
            try {
                Class clazz = appInfo.getClass();
                // getField finds only public fields; if the field is missing, the exception is
                // printed and probing falls through to the APK scan.
                Field field = clazz.getField("primaryCpuAbi");
                String valueString = (String) field.get(appInfo);
                // An empty or null value is neither cached nor returned, so the next source is
                // tried.
                if (!TextUtils.isEmpty(valueString)) {
                    setAbiType(valueString);
                    return valueString;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //当上面没有测试成功后，判断当前系统的native code是否包含64bit
        int sdkVersion = Build.VERSION.SDK_INT;
        // Build.SUPPORTED_ABIS exists only from Lollipop on; older systems skip straight to
        // Build.CPU_ABI.
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            try (ZipFile zipFile = new ZipFile(Optimus.getApplicationContext().getApplicationInfo().sourceDir)) {
                // The outer loop follows the device's ABI preference order and re-reads the
                // entries for each ABI, so the earliest listed ABI with any lib/ entry in the APK
                // wins.
                for (String abi : Build.SUPPORTED_ABIS) {
                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = entries.nextElement();
                        String entryName = entry.getName();
                        // Entries with "../" in their names are skipped and never match.
                        if (entryName.contains("../")) continue;
                        if (entryName.startsWith("lib/") && entryName.startsWith(String.format("%s%s", "lib/", abi))) {
                            L.d(TAG + "[ok]getRunABIName: " + abi);
                            setAbiType(abi);
                            return abi;
                        }
                    }
                }

                // Reached only when no APK entry matched; a directory ending in "/lib/arm64" is
                // taken as arm64-v8a.
                String soPath = Optimus.optmusContext.getApplicationContext().getApplicationInfo().nativeLibraryDir;
                if (!TextUtils.isEmpty(soPath) && soPath.endsWith("/lib/arm64")) {
                    setAbiType("arm64-v8a");
                    return "arm64-v8a";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Last resort; the value is returned even when it is not one of the cached ARM names.
        setAbiType(Build.CPU_ABI);
        return Build.CPU_ABI;
    }

    /**
     * 已废弃，调用后不再生效
     * @param abiType
     */
    @Deprecated
    public static void setAbi(BuildAbi abiType) {
    }

    /**
     * 根据abi名称设置当前abi
     * @param actType
     */
    private static void setAbiType(String actType) {
        // Any unrecognized name, e.g. "x86", is not cached, so later calls return it too.
        switch (actType) {
            case "armeabi":
               gBuildAbi = BuildAbi.armeabi;
                break;
            case "armeabi-v7a":
                gBuildAbi = BuildAbi.armeabi_v7a;
                break;
            case "arm64-v8a":
                gBuildAbi = BuildAbi.arm64_v8a;
                break;
            default:
                gBuildAbi = null;
                break;
        }

    }

}
