/*
 * Reads and writes typed values in one MMKV store through static helpers that accept null keys.
 * The store handle is assigned only when the singleton is constructed, so every accessor reaches
 * it through kv(), which builds the singleton on first use. A null key makes writes do nothing and
 * makes reads return null, false or zero. A null value deletes the key. getPermissionLong differs
 * from decodeLong by returning the caller's default when the key is absent.
 */
package com.calbedor.lib.util

import com.tencent.mmkv.MMKV

/**
 * The app's general key-value store: one MMKV store ("svideo_config"), opened by getInstance(), which
 * GlobalApplication calls right after MMKV.initialize.
 */
class SpUtils private constructor() {

    companion object {
        private var mInstance: SpUtils? = null
        /**
         * Set only by the init block, so it is non-null once any SpUtils has been constructed.
         */
        private var mv: MMKV? = null

        @JvmStatic
        fun getInstance(): SpUtils {
            // The lock ensures only one SpUtils is constructed, so the init block opens the store
            // once.
            synchronized(SpUtils::class.java) {
                if (mInstance == null) {
                    mInstance = SpUtils()
                }
            }
            return mInstance!!
        }

        private fun kv(): MMKV {
            // A null handle means no instance exists yet; constructing one assigns it.
            if (mv == null) getInstance()
            return mv!!
        }

        @JvmStatic
        fun encode(key: String?, value: Any?) {
            if (key == null) return
            val kv = kv()
            // Types are matched in order. Anything unlisted is stored as its toString(), so a
            // Short 5 is saved as "5" and must be read back with decodeString.
            when (value) {
                null -> kv.removeValueForKey(key)
                is String -> kv.encode(key, value)
                is Int -> kv.encode(key, value)
                is Boolean -> kv.encode(key, value)
                is Float -> kv.encode(key, value)
                is Long -> kv.encode(key, value)
                is Double -> kv.encode(key, value)
                is Set<*> -> {
                    // The set's elements are assumed to be strings; the cast does not check them.
                    @Suppress("UNCHECKED_CAST")
                    kv.encode(key, value as Set<String>)
                }
                else -> kv.encode(key, value.toString())
            }
        }

        @JvmStatic
        fun decodeString(key: String?): String? = if (key == null) null else kv().decodeString(key, "")

        @JvmStatic
        fun decodeBoolean(key: String?): Boolean = if (key == null) false else kv().decodeBool(key, false)

        @JvmStatic
        fun decodeInt(key: String?): Int = if (key == null) 0 else kv().decodeInt(key, 0)

        @JvmStatic
        fun decodeLong(key: String?): Long = if (key == null) 0L else kv().decodeLong(key, 0L)

        @JvmStatic
        fun decodeFloat(key: String?): Float = if (key == null) 0f else kv().decodeFloat(key, 0f)

        @JvmStatic
        fun decodeStringSet(key: String?): Set<String>? = if (key == null) null else kv().decodeStringSet(key, emptySet())

        @JvmStatic
        fun removeKey(key: String?) {
            if (key != null) kv().removeValueForKey(key)
        }

        @JvmStatic
        fun containsKey(key: String?): Boolean = key != null && kv().containsKey(key)

        @JvmStatic
        fun setPermissionLong(key: String?, value: Long) = encode(key, value)

        /**
         * Checks presence first: with key absent and default 100 this returns 100, where
         * decodeLong would give 0.
         */
        @JvmStatic
        fun getPermissionLong(key: String?, defaultValue: Long): Long =
            if (key == null || !kv().containsKey(key)) defaultValue else kv().decodeLong(key, defaultValue)
    }

    init {
        mv = MMKV.mmkvWithID("svideo_config")
    }
}
