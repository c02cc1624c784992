/*
 * Holds fixed identifiers as compile-time constants, inlined wherever they are read.
 */
package com.calbedor.svideo.consts

object ConstKey {

    const val _crashkey = "20";
    const val _platform = 2


    const val RECO_DETAILS_ID = "chenjinliu"
    const val RECO_DOUBLE_ID = "shuangliu"
    const val SINGLE_RECOM_ID = "90800001"


}
