package com.calbedor.svideo.utils

import android.content.Context

/**
 * The installed app's package facts.
 */
object PackageUtils {

    /** The app's version name ("" when unknown). */
    @JvmStatic
    fun getVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
