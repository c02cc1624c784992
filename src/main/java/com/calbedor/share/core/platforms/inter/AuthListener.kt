/*
 * Receives a third-party login outcome: a ThirdLoginBean on success, nothing on failure.
 */
package com.calbedor.share.core.platforms.inter

import com.calbedor.share.bean.ThirdLoginBean

interface AuthListener {
    fun onAuthSuccess(thirdLoginBean: ThirdLoginBean)
    fun onAuthFail()
}
