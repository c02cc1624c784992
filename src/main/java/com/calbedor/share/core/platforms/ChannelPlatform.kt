/*
 * Lists integer codes for share channels. ShareHelper maps each code to a handler and a URL tag.
 */
package com.calbedor.share.core.platforms

/**
 * 分享渠道：本地相册/微信/微信朋友圈/qq/qq空间/微博
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class ChannelPlatform {
    /**
     * LOCAL_ALBUM, 0, has no handler or tag in ShareHelper. Codes 1 to 5 are routed.
     */
    companion object {
        /**本地相册*/
        const val LOCAL_ALBUM = 0
        /**微信*/
        const val WX = 1
        /**微信朋友圈*/
        const val WX_MOMENTS = 2
        /**qq*/
        const val QQ = 3
        /**qq空间*/
        const val QQ_ZONE = 4
        /**微博*/
        const val SINA_WEIBO = 5
    }
}
