/*
 * Centralizes the absolute endpoint URLs the app calls as members of one singleton object, along
 * with three A/B switches and a shared tab-bar height. The URLs span four hosts: most sit on the
 * short-video API host, and login, account and risk requests go to the others. Members declared
 * const val are inlined into callers at compile time, so reading them never initializes the
 * object. Reading any plain val or var does initialize it, and that is when the three ABUtils
 * calls run, only once. Those switches and the tab-bar height are mutable global vars, so any code
 * may overwrite them after that first read.
 */
package com.calbedor.svideo.consts

import com.calbedor.lib.util.ABUtils

object AppConstUrl {

    /**
     * 微信授权
     */
    const val WXAUTHOR_GetOpenPlant = "https://api.shortvideo.example/api/openplatform/GetOpenPlant"

    /**
     * 校验该账号是否存在绑定关系 以及绑定类型
     */
    const val WXAUTHOR_ISEXISTSBIND = "https://api.shortvideo.example/openapi/user-api/openplatform/binded";

    /**
     * 绑定第三方 帐号信息
     */
    const val WXAUTHOR_INSERTOPENPLANT = "https://api.shortvideo.example/openapi/user-api/openplatform/bind";
    /**
     * Unbinding lives under the same openplatform path as the bound-check and bind URLs above, so
     * all three change together if that base moves.
     */
    const val WXAUTHOR_REVOKE = "https://api.shortvideo.example/openapi/user-api/openplatform/removeBinding";


    /**
     * 绑定手机号
     */
    const val WXAUTHOR_LOGIN = "https://user.accounts.example/api/UserLogin/OAuthLogin"
    /**
     * Registration shares its host and its userlogin path segment with the OAuth login URL above;
     * only the casing of the segment differs.
     */
    const val WXAUTHOR_REGIST = "https://user.accounts.example/api/userlogin/OAuthRegisterUser"
    const val WXAUTHOR_SENDCODE = "https://user.accounts.example/api/uservalidcode/createvalidcode"
    /**
     * Being const val, this string is copied into each caller at compile time, so changing it
     * needs those callers rebuilt.
     */
    const val TokenValidityCheck = "https://user.accounts.example/api/OpenPlatform/TokenValidityCheck";
    /**
     * 图形校验
     */
    const val VERIFICATION_CODE_IMG_URL = "https://login.accounts.example/api/userapi/CreateImgCode";

    /**
     * 获取登陆验证码
     */
    const val VERIFICATION_CODE_URL = "https://login.accounts.example/api/UserApi/CreateRegLoginMobileCodeNew";

    /**
     * 快捷登录
     */
    val QUICK_LOGIN_URL = "https://api.shortvideo.example/api/UserApi/RegOrLoginByMobileCode";

    /**
     * 用户登录
     */
    val USER_LOGIN_URL = "https://login.accounts.example/api/UserApi/StandardLogin";

    /**
     * The first plain val in the object; reading this or any later non-const member triggers
     * object initialization, including the ABUtils calls further down.
     */
    val PUSH_CONFIRM = "https://api.shortvideo.example/openapi/gy-messagecenter-api/public/did_ref/pushConfirm";

    /**
     * 获取图形验证码
     */
    val CODE_IMAGE_URL = "https://login.accounts.example/api/userapi/CreateImgLoginCode";

    /**
     * 单排推荐
     */
    val SVIDEO_RECOMMEND_URL = "https://api.shortvideo.example/api/video/rcmfeed/single";
    /**
     * A versioned v1 sibling of the single-feed URL above. Both stay declared, so callers pick one
     * explicitly.
     */
    val SVIDEO_NEW_RECOMMEND_URL = "https://api.shortvideo.example/api/video/v1/rcmfeed";
    /**
     * 双排推荐
     */
    val SVIDEO_RECOMMEND_PAIR_URL = "https://api.shortvideo.example/api/video/rcmfeed"

    /**
     * 视频详情
     */
    val SVIDEO_VIDEO_DETAILS_URL = "https://api.shortvideo.example/api/video/videodetail"
    /**
     * Shares the rcmfeed base with the recommendation URLs above and adds a byids segment.
     */
    val SVIDEO_VIDEO_DETAILS_H5_URL = "https://api.shortvideo.example/api/video/rcmfeed/byids"

    /**
     * Hot list, search, survey, evaluation list and detail-extension URLs below all share the
     * short-video API host.
     */
    val SVIDEO_VIDEO_HOT_TOPIC = "https://api.shortvideo.example/api/video/hot/list";

    val SVIDEO_VIDEO_SEARCH_RESULT = "https://api.shortvideo.example/api/search/video";

    val SVIDEO_VIDEO_SEE_DONE_RESULE = "https://api.shortvideo.example/openapi/recommend/survey/surveyActivate";

    val SVIDEO_VIDEO_EVALUATE_LIST = "https://api.shortvideo.example/api/video/evaluation/list";

    val SVIDEO_VIDEO_DETAILS_EXPAND_URL = "https://api.shortvideo.example/api/video/videodetailextend";

    /**
     * Evaluated by ABUtils.isShowRecVideo() once, while the object initializes. Because it is a
     * var, later assignments replace the value, and the call is not repeated.
     */
    var isShowRecomPair = ABUtils.isShowRecVideo()

    /**
     * Same pattern: a single ABUtils.isShowHotRecVideo() call at initialization, after which only
     * assignments change it.
     */
    var isShowHotReCom = ABUtils.isShowHotRecVideo()

    /**
     * Same pattern with ABUtils.isShowBigDataVideo(). The three switches are read and written as
     * shared global state, with no synchronization in this object.
     */
    var isSingleBigData = ABUtils.isShowBigDataVideo()

    /**
     * 底部Tab栏高度
     */
    var appTabBarHeight = 0

    /**
     * 获取个人偏好设置
     */
    val QUERY_SET_URL = "https://api.shortvideo.example/api/preferences/query";

    /**
     * 修改个人偏好设置
     */
    val SET_URL = "https://api.shortvideo.example/api/preferences/save";


    /**
     * 获取个人中心首页个人信息
     */
    val GET_HOME_USER_INFO = "https://api.shortvideo.example/api/homepage/detail"


    /**
     * Guestpage counterpart of the homepage detail URL above, on the same host.
     */
    val GET_OHTER_USER_INFO = "https://api.shortvideo.example/api/guestpage/detail"
    /**
     * 获取个人中心视频列表
     */
    val GET_VIDEO_LIST = "https://api.shortvideo.example/api/video/personal"

    /**
     * 获取个人中心关注粉丝列表
     */
    val GET_FOLLOW_AND_FANS_LIST = "https://api.shortvideo.example/api/follow/list"

    /**
     * The guestpage list sits under an openapi user-relation path, unlike the api/follow path of
     * the list above.
     */
    val GET_FOLLOW_AND_FANS_LIST_FOR_OTHER = "https://api.shortvideo.example/openapi/user-relation/guestpage/follow/list"

    /**
     * 获取访问关注粉丝页面权限
     */
    val GET_FOLLOW_AND_FANS_LIST_PERMISS = "https://api.shortvideo.example/api/preferences/save"

    /**
     * 获取个人中心关注粉丝数量
     */
    val GET_FOLLOW_AND_FANS_NUM = "https://api.shortvideo.example/api/follow/tabs"

    /**
     * 获取手机通讯录接口进行匹配
     */
    val CHECK_FRIEND_BY_PHONE = "https://api.shortvideo.example/api/user/setting/phonelist"

    /**
     * 通过手机号进行邀请
     */
    val INVITATION_BY_PHONE = "https://api.shortvideo.example/api/invite/phone"

    /**
     * 获取推荐好友
     */
    val GET_RECOMMEND_FRIENDS = "https://api.shortvideo.example/api/follow/referrer"


    /**
     * Shares the openapi activity-api base with TASK_VIDEO_COMMIT further down.
     */
    val GET_TASK_COMMIT = "https://api.shortvideo.example/openapi/activity-api/credit_task/task_commit"

    /**
     * 添加关注
     */
    val FOLLOW_ACTION = "https://api.shortvideo.example/api/follow/add";

    /**
     * 上传图片
     */
    val UPLOAD_PIC = "https://api.shortvideo.example/api/file/upload";


    /**
     * 取消关注
     */
    val CANCLE_FOLLOW_ACTION = "https://api.shortvideo.example/api/follow/del";

    /**
     * 检测升级
     */
    val CHECK_UPDATE = "https://api.shortvideo.example/api/version/check";

    /**
     *保存用户信息
     */
    val SET_USER_INFO = "https://api.shortvideo.example/api/user/setting/save";



    /**
     *  推荐关注
     */
    val URL_GET_RECOM_AUTHOR = "https://api.shortvideo.example/api/followfeed/queryauthorlist";

    /**
     * 推荐feed流，双排feed流
     */
    val URL_GET_RECOM_Content = "https://api.shortvideo.example/api/followfeed/queryauthorvideolist";

    /**
     * 推荐作者时是否关注了该作者
     */
    val URL_GET_Atter_author = "https://api.shortvideo.example/api/followfeed/isfollowothers";


    /**
     * 点赞或取消点赞
     */
    val URL_POST_LIKE = "https://api.shortvideo.example/api/like/dolike";

    /**
     * 评论回复
     */
    val URL_POST_TEMPLATE_COMMENT = "https://api.shortvideo.example/openapi/gy-comment-api/comment/templateCommentSet";

    /**
     * 评论获取
     */
    val COMMENT_TEMPLATE_FETCH = "https://api.shortvideo.example/openapi/gy-comment-api/public/comment/templateCntDataFetch";

    /**
     * 位置服务详情页提示个数
     */
    val URL_OPERATE_ALERT = "https://api.shortvideo.example/api/position/config"

    /**
     * Sits under the api/userlogin path on the short-video host, not on the account hosts used by
     * the other login URLs.
     */
    val URL_ONEKEY_LOGIN = "https://api.shortvideo.example/api/userlogin/verifyMobile"

    /**
     * Listing, adding and removing blocks share the openapi/blocked base.
     */
    val GET_BLOCK_LIST = "https://api.shortvideo.example/openapi/blocked/list_blocked_by_user"
    val ADD_BLOCK = "https://api.shortvideo.example/openapi/blocked/add_blocked"
    val REMOVE_BLOCK = "https://api.shortvideo.example/openapi/blocked/remove_blocked"

    /**
     * 视频上传--获取token进行视频上传
     */
    val PUBLISH_VIDEO_GETVIDEOTOKEN_URL = "https://api.shortvideo.example/api/video/getvideotoken"

    /**
     * 视频上传--上传之后之后成功通知服务器
     */
    val PUBLISH_VIDEO_POSTPUBLISH_URL = "https://api.shortvideo.example/api/video/publish"

    /**
     *  关于我们
     */
    val ABOUT_LIST = "https://api.shortvideo.example/api/about/list"

    /**
     * Registration and login risk URLs share a host and path prefix and differ only in the final
     * segment.
     */
    val REGISTER_FEN_KONG = "https://risk.accounts.example/fp/v1.0/app/senddf"  //注册风控

    val LOGIN_FEN_KONG = "https://risk.accounts.example/fp/v1.0/app/send" //登录风控

    val TASK_VIDEO_COMMIT = "https://api.shortvideo.example/openapi/activity-api/task/task_video_commit"//任务上传

    val TASK_FLOAT = "https://api.shortvideo.example/openapi/gy-banners-api/public/banners/fetch"  //任务浮标

    val LAUNCHER_APP_CONFIG = "https://api.shortvideo.example/openapi/appconfig/api/config/launchapp" //获取启动配置

    val SET_USER_COVER = "https://api.shortvideo.example/openapi/user-api/userdetail/saveCoverImage" //设置封面

    //添加话题创建
    val PUBLISH_THEME_LABEL = "https://api.shortvideo.example/openapi/video-api/topics/query_list"

    /**
     * Shares the openapi video-api topics base with the topic list query above and the topic
     * detail below.
     */
    val TEMPLATE_VIDEO_DETAIL = "https://api.shortvideo.example/openapi/video-api/topics/query_template_detail"

    val TOPIC_THEME_DETAIL = "https://api.shortvideo.example/openapi/video-api/topics/query_topic_detail"//话题详情

    /**
     * Unlike its topic neighbours, this list uses the api/video path rather than
     * openapi/video-api.
     */
    val TOPIC_THEME_LIST = "https://api.shortvideo.example/api/video/topic/list"

    /**
     * Shares the openapi appconfig base with the launch config and remote UI config URLs.
     */
    val APPCONFIG_AB_REPORT = "https://api.shortvideo.example/openapi/appconfig/ab/report"

    //获取远程配置文件
    val URL_RMOTE_FILE = "https://api.shortvideo.example/openapi/appconfig/api/config/getUIConfig"

}
