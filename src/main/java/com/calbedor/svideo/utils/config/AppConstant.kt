/*
 * Holds shared constants: the preference key for the environment setting and a sample image
 * address.
 */
package com.calbedor.svideo.utils.config

object AppConstant {

    /**
     * 环境变量sp key:0表示测试环境，1表示线上环境
     */
    const val CAR_VIDEO_ENV = "CAR_VIDEO_ENV"

    const val TEST_IMAGE_URL = "https://tx2.a.yximgs.com/upic/2020/04/24/20/BMjAyMDA0MjQyMDExMDRfNTkzMzMzMzJfMjczMzU3NDA0ODVfMV8z_B26385cd47079260e711ba54cdf65b594.jpg"
}
