/*
 * Holds the agreement and privacy URLs as read-only companion values, reachable without creating
 * an instance.
 */
package com.calbedor.svideo.consts

class UrlUserPrivacy {

    companion object {
        //用户服务协议
        val userProtocol: String = ""
        //隐私政策
        val privacyPolicy: String = ""
        //运营商协议
        val mobilePritocol: String = ""
    }
}
