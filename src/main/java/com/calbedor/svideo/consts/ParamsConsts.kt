/*
 * Holds the string keys that name request parameters and stored values for login, user, comment,
 * ad and paging data. Each member is a const val, so its text is copied into every caller at
 * compile time, and a changed value only reaches code that is recompiled.
 */
package com.calbedor.svideo.consts

object ParamsConsts {
    const val position = "position"
    const val ip = "ip"
    const val userName = "userName"
    const val addressSource = "addressSource"
    const val imgtype = "imgtype"
    const val imgcode = "imgcode"
    const val vid = "vid"
    const val vids = "vids"
    const val lastLoginPosition = "lastLoginPosition"
    const val firstLoginPosition = "firstLoginPosition"
    const val allowsmartrcm = "allowsmartrcm"
    const val AntiHijackModel = "AntiHijackModel"
    const val HttpDnsModel = "HttpDnsModel"
    const val ReverseProxyModel = "ReverseProxyModel"
    //用户id
    const val uid = "uid"
    const val did = "did"
    //session　id
    const val sessionid = "sessionid"
    const val sessionId = "sessionId"
    const val userid = "userid"
    const val unionid = "unionid"
    //为移动端唯一识别id
    const val _appId = "_appId"
    //为移动端版本号
    const val version = "version"
    //用户验证令牌.注册或三方登陆时返回。
    const val token = "token"
    //3.0登录
    const val uticket = "uticket"
    //评论类型，6是回复视频评论；8是回复新闻评论
    const val operation = "operation"
    const val replyVideo = "reply_video"
    //用户观看的网络制式 2g、3g、4g、wap、wifi
    const val netmode = "netmode"
    //视频播放页不带的广告参数传空对象{}
    const val ext = "ext"
    //广告
    const val extrainfo = "extrainfo"
    //微信授权需要相关
    const val openId = "openId"
    //媒体id oauthuserid
    const val oAuthUserId = "oAuthUserId"
    /**
     * The member name and its value differ here: issingle supplies the key text single.
     */
    const val issingle = "single"
    /**
     * refreshTokent and refreshtoken further down are distinct keys that differ in spelling and
     * case, so each caller must pick the one its counterpart reads.
     */
    const val refreshTokent = "refreshTokent"
    const val userpwd = "userpwd"
    const val abtest = "abtest"
    const val refreshtoken = "refreshtoken"
    const val plantformid = "plantformid"
    const val mobile = "mobile"
    //验证码类型:0相同IP,发送验证码需要图像验证码，1相同手机发送验证码需要图像验证码
    const val validCodeType = "validCodeType"
    const val pagesize = "pagesize"
    const val pageid = "pageid"
    const val validcode = "validcode"
   // 用户信息的标识是否完善
    const val completeUserinfo = "complete_userinfo"
   // 从广告返回时的跳转来源  首页的小头像 firstpage  播放页的头像 secondpage
    const val firstPage = "firstpage"
    // 评论分享
    const val shareContent = "share_content"
   // 广告视频是否关注 1 播放页点击关注跳转到登陆页面
    const val followAuthor = "follow_author"
    // 关注的广告视频是否弹出登录页面 1弹出来登录页面
    const val likeVideo = "like_video"
    // 观看广告视频状态 1 观看25%
    const val viewVideo = "view_video"
    const val firstLoginIP = "firstLoginIP"
    const val lastLoginIP = "lastLoginIP"
    const val lastLoginDate = "lastLoginDate"
    const val firstLoginDate = "firstLoginDate"
    const val bindingType = "bindingType"
    //លេខទូរស័ព្ទ
    const val mobilePhone = "mobilePhone"
    const val relationType = "relationType"
    const val orginalRegisterDate = "orginalRegisterDate"
    const val orginalId = "orginalId"
    const val orginalName = "orginalName"
    /**
     * This key differs from validcode above only in case, so it names a second, separate key.
     */
    const val validCode = "validCode"

    const val tokenSecret ="tokenSecret"

    const val expiresIn = "expiresIn"
}
