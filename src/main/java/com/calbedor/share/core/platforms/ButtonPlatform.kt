/*
 * Lists integer codes for the share panel's action buttons: save to album, copy link, delete,
 * visibility, collect toggle, report and dislike. Code 4 covers both collect and uncollect.
 */
package com.calbedor.share.core.platforms

/**
 * 分享面板按钮：保存相册/复制链接/删除视频/可见/收藏及取消收藏/举报/反感
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class ButtonPlatform {
    /**
     * The codes are contiguous, running from 0 to 6.
     */
    companion object {
        /**保存到相册*/
        const val SAVE_ALBUM = 0
        /**复制链接*/
        const val COPY_LINK = 1
        /**删除视频*/
        const val DEL_VIDEO = 2
        /**视频可见*/
        const val VIDEO_VISIBLE = 3
        /**收藏及取消收藏*/
        const val COLLECTION = 4
        /**举报*/
        const val REPROT = 5
        /**反感*/
        const val DISLIKE = 6
    }
}
