/*
 * Lets a platform handler receive activity results forwarded by its host.
 */
package com.calbedor.share.core.platforms.inter

import android.content.Intent

interface IResult {
    /**
     * 主要处理第三方权限需要的回调
     */
    fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
}
