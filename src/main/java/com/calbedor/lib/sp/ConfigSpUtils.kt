/*
 * Keeps app-wide flags and strings in two helper stores: one-time boolean markers go through
 * SVideoSpHelper, and free-form strings go through SpUtils. Each boolean flag reads true until its
 * encode method writes false, so a caller checks decode, performs the one-time action, then calls
 * encode. The key names are per-instance properties, while getInstance returns the shared Holder
 * instance.
 */
package com.calbedor.lib.sp

import com.calbedor.lib.util.SVideoSpHelper
import com.calbedor.lib.util.SpUtils

class ConfigSpUtils {

    /**
     * The instance is created when Holder is first accessed, and getInstance returns that same
     * object on every call.
     */
    object Holder {
        var instance: ConfigSpUtils = ConfigSpUtils()
    }

    fun getInstance(): ConfigSpUtils {
        return Holder.instance
    }

    //splash只显示一次
    val firstSplashOpen = "firstSplashOpen"

    fun encodeSplashFirstOpen() {
        SVideoSpHelper.commitBoolean(firstSplashOpen, false)
    }

    /**
     * Defaults to true, so a fresh install counts as the first open; after encodeSplashFirstOpen
     * it returns false.
     */
    fun decodeSplashFirstOpen(): Boolean {
        return SVideoSpHelper.getBoolean(firstSplashOpen, true)
    }

    //首次请求权限标识
    val firstRequestPermission = "firstRequestPermission"

    fun encodeFirstRequestPermission() {
        SVideoSpHelper.commitBoolean(firstRequestPermission, false)
    }

    fun decodeFirstRequestPermission(): Boolean {
        return SVideoSpHelper.getBoolean(firstRequestPermission, true)
    }

    //首次打开弹窗登录标识
    val firstOpenLogin = "firstOpenLogin"

    fun decodeFirstOpenFullLogin(): Boolean {
        return SVideoSpHelper.getBoolean(firstOpenLogin, true)
    }

    fun encodeFirstOpenFullLogin() {
        SVideoSpHelper.commitBoolean(firstOpenLogin, false)
    }


    val operateData = "operateData"

    fun encodeOperateData(operate: String) {
        SpUtils.encode(operateData, operate)
    }

    /**
     * The nullable result comes straight from SpUtils with no default applied.
     */
    fun decodeOperateData(): String? {
        return SpUtils.decodeString(operateData)
    }

    //保存appVersion
    val appVersion = "appVersion"


    fun encodeAppVersion(version: String) {
        SpUtils.encode(appVersion, version)
    }

    fun decodeAppVersion(): String? {
        return SpUtils.decodeString(appVersion)
    }

    val firstOpen = "firstOpen"

    fun encodeSpFirstOpen() {
        SVideoSpHelper.commitBoolean(firstOpen, false)
    }

    fun decodeSpFirstOpen(): Boolean {
        return SVideoSpHelper.getBoolean(firstOpen, true)
    }



    //推送类型
    val pushType = "pushType"

    //推送token
    val pushToken = "pushToken"

    //ANDROID设备标识符（风控）
    val fengKongDeviceId = "fengKongDeviceId"

    //引导弹框是否第一次显示
    val noviceGuidanceFirstOpen = "noviceGuidanceFirstOpen"

    /**
     * Writes under noviceGuidanceFirstOpen, so the comment-guidance methods and the
     * novice-guidance key refer to the same flag.
     */
    fun encodeSpCommentGuidanceFirstOpen() {
        SVideoSpHelper.commitBoolean(noviceGuidanceFirstOpen, false)
    }

    fun decodeSpCommentGuidanceFirstOpen(): Boolean {
        return SVideoSpHelper.getBoolean(noviceGuidanceFirstOpen, true)
    }


    val schemeNewPrivacy = "schemeNewPrivacy"

    fun encodeSpSchemeNewPrivacy(operate: String) {
        SpUtils.encode(schemeNewPrivacy, operate)
    }

    fun decodeSpSchemeNewPrivacy(): String? {
        return SpUtils.decodeString(schemeNewPrivacy)
    }


}
