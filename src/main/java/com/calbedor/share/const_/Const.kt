/*
 * Holds string ids used to tag collect and report exposure statistics.
 */
package com.calbedor.share.const_

interface Const {
    companion object {
        const val PV_AREA_ID_COLLECT = "6850314"// 收藏曝光统计id
        const val PV_AREA_ID_REPORT = "6850315"// 举报曝光统计id
    }
}
