/*
 * Mutable holder for one share request; shareType is set at construction and every other field
 * starts null until assigned.
 */
package com.calbedor.share.bean

/**
 * 分享数据
 * 标题、文本、路径、图片、描述
 */
class ShareData(var shareType: Int) {

    var shareTitle: String? = null
    var shareContent: String? = null
    var shareUrl: String? = null
    var thumbUrl: String? = null
    var thumbPath: String? = null
    var description: String? = null
    var shareBitmapBytes: ByteArray? = null
    var shareBitmapPath: String? = null
    var shareImage: ShareImage? = null

}
