/*
 * Keeps launcher tab corner strings in a dedicated MMKV store. One shared instance is created
 * lazily, and its constructor opens that store.
 */
package com.calbedor.svideo.utils.appConfig.sp

import com.tencent.mmkv.MMKV

class LauncherAppSpUtils private constructor(){

    companion object {

        private var mInstance: LauncherAppSpUtils? = null

        @JvmStatic
        val instance: LauncherAppSpUtils?
            get() {
                if (mInstance == null) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each creating an instance.
                    synchronized(LauncherAppSpUtils::class.java) {
                        if (mInstance == null) {
                            mInstance = LauncherAppSpUtils()
                        }
                    }
                }
                return mInstance
            }
    }
    private var mmkv: MMKV? = null
    init {
        // MMKV must already be initialized when this runs, so the first access to instance has to
        // come after that setup.
        mmkv = MMKV.mmkvWithID("launcherAppConfig")
    }

    fun saveLauncherTabLastCorner(key: String, value: String) {
        mmkv?.encode(key,value)
    }

    fun getLauncherTabLastCorner(key: String): String? {
        return mmkv?.decodeString(key)
    }

}
