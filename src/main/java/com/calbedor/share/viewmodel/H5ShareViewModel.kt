/*
 * Holds a page area id and a share listener for an H5 share screen, and maps channel numbers 1 to
 * 5 onto 101 to 105.
 */
package com.calbedor.share.viewmodel

import androidx.lifecycle.ViewModel
import com.calbedor.share.core.platforms.inter.ShareListener

class H5ShareViewModel : ViewModel() {
    var pvareaId:String=""
    var shareListener:ShareListener?=null

    /**
     * Any other input, including 0 or a negative number, falls back to 101, the same as channel 1.
     * For example, 3 gives 103.
     */
    fun getChannelId(channelId: Int):Int{
        return when(channelId) {
            1 -> {
                101
            }
            2 -> {
                102
            }
            3 -> {
                103
            }
            4 -> {
                104
            }
            5 -> {
                105
            }
            else -> {
                101
            }
        }
    }


}
