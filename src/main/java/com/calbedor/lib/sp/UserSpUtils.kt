/*
 * Persists the logged-in user's data, id, token and new-user marker, plus a separate phone string,
 * in an MMKV store opened by the init block. Every accessor dereferences mv with !!, so
 * getInstance must be called once before any of them. The four-argument encodeUserData writes all
 * login fields together, and clearUserData resets the same fields to blank or zero; neither
 * touches the phone string.
 */
package com.calbedor.lib.sp

import android.annotation.SuppressLint
import com.tencent.mmkv.MMKV

class UserSpUtils private constructor() {

    companion object {

        @SuppressLint("StaticFieldLeak")
        private var mInstance: UserSpUtils? = null
        /**
         * Assigned only in init, which runs when getInstance creates the single instance.
         */
        private var mv: MMKV? = null

        //userinfo信息
        private const val userdata = "userInfo"

        //用户id
        private const val userId = "userId"

        //用户token
        private const val userToken = "userToken"

        //是否新用户
        private const val isNew = "isNew"

        private const val userPhoneData = "userPhoneData"

        @JvmStatic
        fun getInstance(): UserSpUtils {
            synchronized(UserSpUtils::class.java) {
                if (mInstance == null) {
                    return UserSpUtils().also {
                        mInstance = it
                    }
                }
            }
            return mInstance as UserSpUtils
        }

        /**
         * Clears by overwriting through encodeUserData("") rather than removing keys, so
         * afterwards decodeUserData returns an empty string and decodeUserId returns 0.
         */
        @JvmStatic
        fun clearUserData() {
            encodeUserData("")
            mv!!.encode(userId, 0)
            mv!!.encode(userToken, "")
            mv!!.encode(isNew, "")
        }

        @JvmStatic
        fun encodeUserData(`object`: String, userid: Int, usertoken: String, isNewData: String?) {
            encodeUserData(`object`)
            mv!!.encode(userId, userid)
            mv!!.encode(userToken, usertoken)
            // A null marker is stored as an empty string, so after such a login decodeUserIsNew
            // returns "" rather than null.
            mv!!.encode(isNew, isNewData ?: "")
        }

        @JvmStatic
        fun encodeUserData(`object`: String) {
            mv!!.encode(userdata, `object`)

        }

        @JvmStatic
        fun encodeOneKeyPhoneData(`object`: String) {
            mv!!.encode(userPhoneData, `object`)
        }

        @JvmStatic
        fun decodeOneKeyPhoneData(): String? {
            return mv!!.decodeString(userPhoneData)
        }

        @JvmStatic
        fun decodeUserData(): String? {
            return mv!!.decodeString(userdata)
        }

        @JvmStatic
        fun decodeUserId(): Int {
            return mv!!.decodeInt(userId)
        }

        @JvmStatic
        fun decodeUserToken(): String? {
            return mv!!.decodeString(userToken)
        }

        @JvmStatic
        fun decodeUserIsNew(): String? {
            return mv!!.decodeString(isNew)
        }

        @JvmStatic
        fun enCodeUserIsNew(isNew: String?) {
            mv!!.encode(UserSpUtils.isNew, isNew ?: "")
        }
    }

    init {
        mv = MMKV.mmkvWithID("userinfo")
    }

    /**
     * 提供默认值
     */
    val cityId = ""
}
