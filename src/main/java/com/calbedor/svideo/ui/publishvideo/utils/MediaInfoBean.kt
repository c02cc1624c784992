package com.calbedor.svideo.ui.publishvideo.utils

/**
 * 功 能：上传视频，视频信息的javaBean类
 */

data class MediaInfoBean(
    var title: String?,
    var filesize: String?,
    var filename: String?,
    var duration: String?,
    var md5: String?,
    var width: String?,
    var height: String?
)
