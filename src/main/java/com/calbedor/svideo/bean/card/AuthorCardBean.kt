package com.calbedor.svideo.bean.card

/**
 * 视频作者信息卡片
 */
data class AuthorCardBean(
    var userid: Int, // 视频作者ID
    var username: String, // 视频作者名称
    var headimg: String, // 视频作者头像地址
    var fanscount: String, // 视频作者粉丝数
    var publishtime: String, // 视频发布时间
    var isattention: Int,//0未关注1已关注2互相关注
    var scheme: String, // 点击视频作者跳转的视频地址

) : BaseCardBean()
