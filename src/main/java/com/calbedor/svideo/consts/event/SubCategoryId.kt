/*
 * Holds numeric sub-category IDs as strings in public, reassignable static fields; each constant's
 * name ends in the digits of its value.
 */
package com.calbedor.svideo.consts.event

object SubCategoryId {
    @JvmField var VIDEO_RECOM_22973: String =
        "22973"  //微视频_首页推荐双列
    @JvmField var ATTENTION_22974: String = "22974"        //关注
    @JvmField var VIDEO_RECOM_22975: String =
        "22975"   //微视频_首页推荐单列
    @JvmField var VIDEO_DETAIL_22976: String =
        "22976"   //微视频_视频落地页点击
    @JvmField var VIDEO_DETAIL_23376: String =
        "23376"         //微视频_视频播放页点击
}
