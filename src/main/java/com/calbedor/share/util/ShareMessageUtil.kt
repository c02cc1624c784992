/*
 * Keeps one boolean flag under chat_im_friend in a private SharedPreferences file, reached through
 * a lazily created singleton.
 */
package com.calbedor.share.util

import android.content.Context
import android.content.SharedPreferences
import com.calbedor.lib.util.GlobalConfig

class ShareMessageUtil private constructor() {
    companion object {
        const val CHAT_IM_FRIEND = "chat_im_friend"
        const val SHARE_PANEL_SP: String = "share_panel_sp"
        /**
         * Opened when the companion is first touched, so GlobalConfig's context must be ready by
         * then.
         */
        val sharedPreferences: SharedPreferences = GlobalConfig.getInstance().context.getSharedPreferences(
            SHARE_PANEL_SP, Context.MODE_PRIVATE
            )

        @Volatile
        private var instance: ShareMessageUtil? = null
        fun getInstance(): ShareMessageUtil {
            return instance ?: run {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                synchronized(this) {
                    instance ?: run {
                        return@getInstance ShareMessageUtil().also {
                            instance = it
                        }
                    }
                }
            }
        }
    }

    val getBoolean : (key: String,defValue: Boolean) -> Boolean = { key, defValue -> sharedPreferences.getBoolean(key, defValue) }
    /**
     * apply() updates memory at once and writes to disk in the background.
     */
    val commitBoolean: (key: String, strValue: Boolean) -> Unit = { key, strValue -> sharedPreferences.edit().putBoolean(key, strValue).apply() }

    fun isHasChatIMFriend(): Boolean {
        return getBoolean(CHAT_IM_FRIEND,false)
    }

    fun setHasChatIMFriend(isHasChatFriend: Boolean) {
        commitBoolean(CHAT_IM_FRIEND, isHasChatFriend)
    }

}
