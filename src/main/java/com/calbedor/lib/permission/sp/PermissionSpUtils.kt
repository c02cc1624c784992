/*
 * Stores long values for permission keys in a dedicated MMKV store, prefixing each key with
 * "Permission_". Both accessors call getInstance first, which on first use runs the init block and
 * so opens the store that mv points to.
 */
package com.calbedor.lib.permission.sp

import android.annotation.SuppressLint
import com.tencent.mmkv.MMKV

class PermissionSpUtils private constructor() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var mInstance: PermissionSpUtils? = null
        /**
         * mv is set only in init; the static accessors below call getInstance() first so that it
         * is set.
         */
        private var mv: MMKV? = null

        @JvmStatic
        fun getInstance(): PermissionSpUtils {
            synchronized(PermissionSpUtils::class.java) {
                // The check and the creation run under the class lock, so only one instance is
                // made and the store is opened once.
                if (mInstance == null) {
                    return PermissionSpUtils().also {
                        mInstance = it
                    }
                }
            }
            return mInstance as PermissionSpUtils
        }


        @JvmStatic
        fun getPermissionLong(key: String, num: Long): Long {
            getInstance()
            // For key "camera" this reads "Permission_camera", and returns num when nothing is
            // stored under it.
            return mv!!.decodeLong("Permission_" + key, num)
        }

        @JvmStatic
        fun setPermissionLong(key: String, num: Long) {
            getInstance()
            mv!!.encode("Permission_" + key, num)
        }
    }

    init {
        mv = MMKV.mmkvWithID("permissionRequest");
    }
}
