package com.calbedor.svideo.consts.event

/**
 * 点方参数
 */
object PvAreaId {
    //半屏登陆 手机号快速登录
    var HALF_ONEKEY_6850317 = "6850317"
    /**
     * 全屏登陆 快速登陆
     */
    var FULL_ONEKEY_LOGIN_6850318 = "6850318"

    /**
     * 登录
     */
    var LOGIN_6850308 = "6850308" //其他登录方式(第一个)

    /**
     * 登录
     */
    var LOGIN_6850309 = "6850309" //其他登录方式(第二个)

    /**点方*/
    val HOME_6850320 = "6850320" //首页
    /**
     * These val ids cannot be reassigned at runtime, unlike the var ones around them. Each name
     * ends with its id, so changing a value means renaming the constant too.
     */
    val TEMPLEATE_COMMENT_22976 = "22976"
    val TEMPLEATE_COMMENT_22983 = "22983" //评论列表
    val ATTENTION_6850328 = "6850328" //关注
    val RECOMMENT_6850321 = "6850321" //推荐
    val SHARE_6850332 = "6850332" //分享
    val SHARE_6850334 = "6850334" //分享弹窗朋友圈
    val SHARE_6850333 = "6850333" //分享弹窗微信好友
    val COMMENT_6850329 = "6850329"
    val COMMENT_6850519 = "6850519" //评论列表
    val COMMENT_6850518 = "6850518" //评论列表(带小二楼的评论列表列表)
    val COMMENT_6850331 = "6850331" //[作者]
    val COMMENT_6850330 = "6850330" //[热评]旧
    val COMMENT_6852411 = "6852411" //[热评]新
    val COMMENT_6851715 = "6851715" /*评论回复小二楼：42346,评论回复二楼：113396*/

    /*点击空白处播放*/var COMMENT_6851995 = "6851995"

    /*清晰度选择*/
    var COMMENT_6853173 = "6853173"

    /*播放进度条*/
    var COMMENT_6853205 = "6853205"

    /*点击空白处暂停*/
    var COMMENT_6851996 = "6851996"

    /*点击充值按钮*/
    var COMMENT_6853165 = "6853165"
}
