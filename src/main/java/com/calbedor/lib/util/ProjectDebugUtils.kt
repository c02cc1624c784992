/*
 * Holds three process-wide mutable debug flags, each false until set.
 */
package com.calbedor.lib.util

object ProjectDebugUtils {
    /**
     * 是否调试HttpDns
     */
    var httpDNS = false

    /**
     * 是否调试防链劫
     */
    var antiHijack = false

    /**
     * 是否调试反向代理
     */
    var reverseProxy = false

}
