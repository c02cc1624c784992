/*
 * Chooses the server environment once, on first use of the object, from the value stored under
 * CAR_VIDEO_ENV.
 */
package com.calbedor.svideo.utils.config

import com.calbedor.lib.util.SpUtils

object ApiConfig {
    /**
     * 环境变量：0表示测试环境，1表示线上环境
     */
    private const val HOST_TYPE_HOST: Int = 0
    private const val HOST_TYPE_RELEASE: Int = 1
    var host_type_really: Int = HOST_TYPE_RELEASE

    init {
        val type = SpUtils.decodeInt(AppConstant.CAR_VIDEO_ENV)
        // Only a stored 1 selects release; 0 or any other value, such as 5, selects test.
        host_type_really = if (type == HOST_TYPE_HOST) {
            HOST_TYPE_HOST
        } else {
            when (type) {
                HOST_TYPE_RELEASE -> HOST_TYPE_RELEASE
                else -> HOST_TYPE_HOST
            }
        }
    }
}
