/*
 * Read-only device queries: camera permission through the global application context, default
 * locale language, OS release, model and brand from Build, plus the app's version code.
 */
package com.calbedor.svideo.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.calbedor.svideo.GlobalApplication
import java.util.Locale

object DeviceUtils {

    /**
     * check if camera permission is granted
     */
    fun isCameraCanUse(): Boolean {
        return ContextCompat.checkSelfPermission(GlobalApplication.getGlobalContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Get system language
     */
    fun getSystemLanguage(): String {
        return Locale.getDefault().language
    }

    /**
     * Get System Version
     */
    fun getSystemVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * Get System Model
     */
    fun getSystemModel(): String {
        return Build.MODEL
    }

    /**
     * Get Device BRAND
     */
    fun getDeviceBrand(): String {
        return Build.BRAND
    }

    /**
     * Reads versionCode from this package's PackageInfo; any failure, such as the package lookup
     * throwing, is swallowed and 0 is returned, so callers get 0 instead of an exception.
     */
    fun getVersionCode(context: Context): Int {
        var versionCode = 0
        try {
            val manager = context.packageManager
            val info = manager.getPackageInfo(context.packageName, 0)
            versionCode = info.versionCode
        } catch (e: Exception) {
        }

        return versionCode
    }

}
