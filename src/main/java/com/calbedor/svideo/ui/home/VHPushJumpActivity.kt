/*
 * Fills the inherited pushEntity from the launching intent when PushJumpActivity calls
 * handlePushJump. It first parses the msg query parameter of a huaweipush URI with PushUtil, then
 * checks for a serialized PushEntity extra. If both are present, the extra wins because it is
 * assigned last.
 */
package com.calbedor.svideo.ui.home

import android.content.Intent
import android.text.TextUtils
import com.calbedor.push.core.PushType
import com.calbedor.pushsdk.PushJumpActivity
import com.calbedor.pushsdk.bean.PushEntity
import com.calbedor.pushsdk.utils.PushUtil

class VHPushJumpActivity : PushJumpActivity() {
    override fun handlePushJump() {
        parseIntent(intent)
    }

    private fun parseIntent(intent: Intent?) {
        // A null intent leaves pushEntity as it was.
        if(intent == null) return
        val uri = intent.data
        uri?.let {
            val scheme: String? = uri.scheme
            val msg: String? = uri.getQueryParameter("msg") // 协议拉活s的参数
            if (TextUtils.equals(scheme, "huaweipush") && !TextUtils.isEmpty(msg)) {
                val pushType = PushType.HuaWei.pushType // 透传华为厂商标示
                try {
                    // The `!!` cannot throw here, since TextUtils.isEmpty returning false rules
                    // out null. A parse exception is only printed, so pushEntity keeps its earlier
                    // value.
                    pushEntity = PushUtil.parseData(pushType, msg!!) // 该方法将msg转为PushEntity对象
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val obj = intent?.getSerializableExtra("pushentity")
        // The `is` check ignores a serializable extra of any other type.
        if (obj != null && obj is PushEntity) {
            val pushEntity = obj
            this.pushEntity = pushEntity
        }
    }
}
