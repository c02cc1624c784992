/*
 * Turns A/B experiment versions into feature switches and report strings. Most boolean checks
 * first look for a local override in TestPrefUtil under the same key, and only if none is stored
 * do they ask AHABTesting for the experiment's version letter. The two report methods read four
 * experiments directly, with no override, and pass each version through getAbTestVariable so that
 * "X" becomes a per-experiment default. The object keeps no state of its own; every call reads the
 * two singletons afresh.
 */
package com.calbedor.lib.util

import android.text.TextUtils
import com.calbedor.abtest.AHABTesting
import com.calbedor.lib.test.TestPrefUtil

object ABUtils {

    /**
     * 首页推荐模式 A:竖滑模式，无底bar;B:竖滑模式，有底bar;C:横滑模式 X：还原未处理前的逻辑，用于A判断
     */
    const val ANDROID_VIDEO_RECOM = "svideo_homevideo_abtest"

    /**
     * 登录注册模式 A:登录注册  B:登录
     */
    const val ANDROID_USER_LOGIN = "svideo_user_account_login_abtest"

    /**
     * 相机切换美摄  B:美摄 A:天测
     */
    const val ANDROID_CAMERA_MEISHE = "Andorid_autovideo_camer_meishe"

    /**
     * 热点漂浮板与投顾 A:只显示投顾  B:默认漂浮板在热点下方，投顾在热点上方滑入
     */
    const val ANDORID_AUTOVIDEO_HOME_PENDANT = "Andorid_autovideo_home_pendant"

    /**
     * 大数据推荐 A:lastest推荐  B:大数据推荐 X:为空显示bigdata推荐
     */
    const val ANDORID_AUTOVIDEO_BIG_DATA_SHOW = "Andorid_autovideo_big_data_recom_show"

    /**
     * 热点推荐 A：不显示热点,B:显示热点（取热点推荐接口数据）
     */
    const val ANDORID_AUTOVIDEO_HOME_HOT_SHOW = "Andorid_autovideo_home_hot_show"

    /**
     * H5游戏容错显示loading
     */
    const val ANDROID_AUTO_VIDEO_H5_GAME_ERROR_SWITCH = "Andorid_autovideo_h5_game_error_switch"

    /**
     * 是否启动bugly监控
     */
    const val ANDROID_AUTOVIDEO_ENABLE_LAG_DETECTION = "android_autoVideo_enable_lag_detection"

    /**
     * 判断实验变量的版本是否等于指定值
     */
    fun verifyValue(key: String, value: String): Boolean =
        AHABTesting.get().getTestVersionWithVariable(key) == value

    /**
     * 首页是否显示推荐视频
     */
    fun isShowRecVideo(): Boolean {
        // When the override key is present, its stored boolean decides outright, so a stored false
        // hides a server-side "B"; the experiment version is read only when no override exists.
        if (TestPrefUtil.getInstance().contains(ANDROID_VIDEO_RECOM)) {
            return TestPrefUtil.getInstance().getBoolean(ANDROID_VIDEO_RECOM)
        }
        val value = AHABTesting.get().getTestVersionWithVariable(ANDROID_VIDEO_RECOM)
        // Both "B" and "X" turn the feature on; "A", an empty version or any other letter gives
        // false.
        return "B" == value || "X" == value
    }

    /**
     * Uses the same override-first pattern, but only version "B" shows the float window; "X" and
     * "A" both give false.
     */
    fun isShowFloatWindow(): Boolean {
        if (TestPrefUtil.getInstance().contains(ANDORID_AUTOVIDEO_HOME_PENDANT)) {
            return TestPrefUtil.getInstance().getBoolean(ANDORID_AUTOVIDEO_HOME_PENDANT)
        }
        return "B" == AHABTesting.get().getTestVersionWithVariable(ANDORID_AUTOVIDEO_HOME_PENDANT)
    }

    /**
     * 是否显示登录页
     *
     * @return
     */
    fun isShowLoginPage(): Boolean {
        // Unlike most checks here, no TestPrefUtil override is consulted, so only the experiment
        // version decides.
        val value = AHABTesting.get().getTestVersionWithVariable(ANDROID_USER_LOGIN)
        // An empty version becomes "", and a non-empty one is trimmed, so " A " still counts as
        // "A".
        val result = if (!TextUtils.isEmpty(value)) value.trim() else ""
        // Only exactly "A" hides the login page; e.g. "", "B" or "X" all return true.
        return "A" != result
    }

    /**
     * 是否显示相机美摄
     *
     * @return
     */
    fun isShowCameraMeiShe(): Boolean {
        if (TestPrefUtil.getInstance().contains(ANDROID_CAMERA_MEISHE)) {
            return TestPrefUtil.getInstance().getBoolean(ANDROID_CAMERA_MEISHE)
        }
        val value = AHABTesting.get().getTestVersionWithVariable(ANDROID_CAMERA_MEISHE)
        // Override first; otherwise "B" or "X" enables the camera option, and any other value
        // disables it.
        return "B" == value || "X" == value
    }

    fun isShowHotRecVideo(): Boolean {
        if (TestPrefUtil.getInstance().contains(ANDORID_AUTOVIDEO_HOME_HOT_SHOW)) {
            return TestPrefUtil.getInstance().getBoolean(ANDORID_AUTOVIDEO_HOME_HOT_SHOW)
        }
        // Only "B" enables the hot list; here "X" falls through to false, unlike the big-data
        // check below.
        return "B" == AHABTesting.get().getTestVersionWithVariable(ANDORID_AUTOVIDEO_HOME_HOT_SHOW)
    }

    fun isShowBigDataVideo(): Boolean {
        if (TestPrefUtil.getInstance().contains(ANDORID_AUTOVIDEO_BIG_DATA_SHOW)) {
            return TestPrefUtil.getInstance().getBoolean(ANDORID_AUTOVIDEO_BIG_DATA_SHOW)
        }
        val value = AHABTesting.get().getTestVersionWithVariable(ANDORID_AUTOVIDEO_BIG_DATA_SHOW)
        // "X" also counts as enabled, so an "X" version shows big-data recommendations just as "B"
        // does.
        return "B" == value || "X" == value
    }

    fun isEnableH5GameErrorShowLoading(): Boolean {
        if (TestPrefUtil.getInstance().contains(ANDROID_AUTO_VIDEO_H5_GAME_ERROR_SWITCH)) {
            return TestPrefUtil.getInstance().getBoolean(ANDROID_AUTO_VIDEO_H5_GAME_ERROR_SWITCH)
        }
        return "B" == AHABTesting.get().getTestVersionWithVariable(ANDROID_AUTO_VIDEO_H5_GAME_ERROR_SWITCH)
    }

    /**
     * No override is read; true only when the version is exactly "B".
     */
    fun isEnableBugly(): Boolean = "B" == AHABTesting.get()
        .getTestVersionWithVariable(ANDROID_AUTOVIDEO_ENABLE_LAG_DETECTION)

    /**
     * 获取全部实验变量，版本为X时替换为对应的默认值
     *
     * autovideo_recommend_bigdata：大数据推荐视频试验，X 时为 XB
     * autovideo_hotlist_show：热点榜视频，X 时为 XA
     * autovideo_recommend_layout：视频列表样式实验，X 时为 XB
     * autovideo_home_pendant：热点漂浮板与投顾试验，X 时为 XA
     */
    fun getAllAbTestVariables(): MutableMap<String, String> {
        // Map keys are reporting names, not the experiment variable keys, and an "X" version is
        // replaced with the default given for that experiment.
        val map = mutableMapOf<String, String>()
        var value = AHABTesting.get().getTestVersionWithVariable(ANDORID_AUTOVIDEO_BIG_DATA_SHOW)
        map["autovideo_recommend_bigdata"] = getAbTestVariable(value, "XB")
        value = AHABTesting.get().getTestVersionWithVariable(ANDORID_AUTOVIDEO_HOME_HOT_SHOW)
        map["autovideo_hotlist_show"] = getAbTestVariable(value, "XA")
        value = AHABTesting.get().getTestVersionWithVariable(ANDROID_VIDEO_RECOM)
        map["autovideo_recommend_layout"] = getAbTestVariable(value, "XB")
        value = AHABTesting.get().getTestVersionWithVariable(ANDORID_AUTOVIDEO_HOME_PENDANT)
        map["autovideo_home_pendant"] = getAbTestVariable(value, "XA")
        return map
    }

    fun getAllAbTestVariablesToString(): String {
        val sb = StringBuilder()
        var value = AHABTesting.get().getTestVersionWithVariable(ANDORID_AUTOVIDEO_BIG_DATA_SHOW)
        // Builds comma-joined "name|version" pairs for the same four experiments, with the same
        // defaults as getAllAbTestVariables; e.g. versions B, X, A, X give
        // "autovideo_recommend_bigdata|B,autovideo_hotlist_show|XA,autovideo_recommend_layout|A,autovideo_home_pendant|XA".
        sb.append("autovideo_recommend_bigdata|").append(getAbTestVariable(value, "XB")).append(",")
        value = AHABTesting.get().getTestVersionWithVariable(ANDORID_AUTOVIDEO_HOME_HOT_SHOW)
        sb.append("autovideo_hotlist_show|").append(getAbTestVariable(value, "XA")).append(",")
        value = AHABTesting.get().getTestVersionWithVariable(ANDROID_VIDEO_RECOM)
        sb.append("autovideo_recommend_layout|").append(getAbTestVariable(value, "XB")).append(",")
        value = AHABTesting.get().getTestVersionWithVariable(ANDORID_AUTOVIDEO_HOME_PENDANT)
        // The last pair gets no trailing comma, so the string ends with the pendant version.
        sb.append("autovideo_home_pendant|").append(getAbTestVariable(value, "XA"))
        return sb.toString()
    }

    /**
     * Only an exact "X" is replaced; e.g. ("X", "XB") gives "XB", ("A", "XB") gives "A", and an
     * empty version stays empty.
     */
    private fun getAbTestVariable(srcValue: String, defaultValue: String): String {
        var result = srcValue
        if ("X" == srcValue) {
            result = defaultValue
        }
        return result
    }
}
