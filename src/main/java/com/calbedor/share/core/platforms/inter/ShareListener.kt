/*
 * Receives share progress and outcome; implementers must supply success, message failure and
 * cancel, while the rest default to empty.
 */
package com.calbedor.share.core.platforms.inter

interface ShareListener {
    fun onStartProgress(){}
    fun onEndProgress(){}
    fun shareSuccess();
    fun shareFailure(msg: String);
    fun shareCancel();
    fun shareSuccess(params: Map<String, String>){}
    fun shareFailure(params: Map<String, String>){}
}
