/*
 * Route strings that all use the autosvideo scheme, with the host naming an area (user, main,
 * imchat, car, carcompare) and the path naming a page. Some routes are host only, such as
 * PATH_LOGIN, PATH_PUBLISH and PATH_STAR. PATH_USER_HOME and PATH_USER_PAGE carry the same comment
 * but point to different paths, user/home and user/asyncdata/userpage. Routes that share a host
 * differ only in their path, so the whole string identifies the page.
 */
package com.calbedor.lib;

public interface IScheme {

    /**
     * Uses the user host, like PATH_USER_AVATAR, PATH_USER_INFO and PATH_EXIT_PAGE.
     */
    String PATH_BIND = "autosvideo://user/bindthirdaccount";

    /**
     * 首页
     */
    String PATH_HOME = "autosvideo://main/home";


    /**
     * 发布
     */
    String PATH_PUBLISH = "autosvideo://publish";

    /**
     * 登录
     */
    String PATH_LOGIN = "autosvideo://login";

    /**
     * 消息
     */
    String PATH_HOME_MSG = "autosvideo://imchat/msghome";

    /**
     * 单聊
     */
    String PATH_IM_SINGLE = "autosvideo://imchat/single";

    /**
     * IM scheme协议
     */
    String PATH_IM_SCHEME = "autosvideo://imchat/scheme";

    /**
     * im异步发送方案
     */
    String PATH_IM_ASYNCDATA_SEND_SCHEME = "autosvideo://imchat/asyncdata/senddata";

    /**
     * web页
     */
    String PATH_WEB = "autosvideo://insidebrowser";

    /**
     * 草稿箱
     */
    String PATH_DRAFTS = "autosvideo://drafts";

    /**
     * vr_manual
     */
    String PATH_CAR_VR = "autosvideo://car/vr";

    /**
     * 视频推荐-聚合列表
     */
    String PATH_VIDEO_AGGREGATION_LIST = "autosvideo://video/aggregationlistdetail";

    /**
     * 视频推荐
     */
    String PATH_VIDEO_DETAIL = "autosvideo://video/detail";

    /**
     * Uses the car host with path carvideomanual, which is separate from PATH_CAR_VR's path vr.
     */
    String PATH_CAR_VIDEO_MANUAL = "autosvideo://car/carvideomanual";

    /**
     * 更改用户头像
     */
    String PATH_USER_AVATAR = "autosvideo://user/updateavatar";

    /**
     * 车系对比
     */
    String PATH_CARCOMPARE_BRANDLIST = "autosvideo://carcompare/brandlist";

    /**
     * 两车对比
     */
    String PATH_CARCOMPARE_CONSTRAST = "autosvideo://carcompare/contrast";

    /**
     * 共同参数
     */
    String PATH_CAR_PARAMCONTRAST = "autosvideo://carcompare/paramcontrast";

    /**
     * Uses the car host, like the seriesmain and seriespicture routes, with path seriesbrand.
     */
    String PATH_CAR_SERIESBRAND = "autosvideo://car/seriesbrand";

    /**
     * 车系首页
     */
    String PATH_CAR_SERIESMAIM = "autosvideo://car/seriesmain";

    /**
     * 车系相册
     */
    String PATH_CAR_SERIESPICTURE = "autosvideo://car/seriespicture";

    /**
     * 车型相册
     */
    String PATH_CAR_SPECPICTURE = "autosvideo://car/specpicture";

    /**
     * 车型详情
     */
    String PATH_CAR_SPECCONFIG = "autosvideo://car/specconfig";

    /**
     * 车系经销商
     */
    String PATH_CAR_DEALER = "autosvideo://car/specNewdealer";

    /**
     * 具体车系经销商
     */
    String PATH_CAR_DEALER_SPEC_FEED = "autosvideo://car/specmain";

    /**
     * The caralbum path is its own route, distinct from the seriespicture and specpicture routes
     * on the same host.
     */
    String PATH_CAR_CARALBUM = "autosvideo://car/caralbum";

    /**
     * 详细参数对比
     */
    String PATH_CARCOMPARE_PK_CONSTRAST = "autosvideo://carcompare/comprehensivecontrast";

    /**
     * City selection sits under the car host, not the carcompare host.
     */
    String PATH_CAR_CARSELECTCITY = "autosvideo://car/carselectcity";

    /**
     * Logout route on the user host; it uses a syncdata segment, as PATH_POP does.
     */
    String PATH_EXIT_PAGE = "autosvideo://user/syncdata/logout";

    /**
     * The pop host with path syncdata/vc; syncdata here contrasts with the asyncdata segment in
     * PATH_USER_PAGE and PATH_IM_ASYNCDATA_SEND_SCHEME.
     */
    String PATH_POP = "autosvideo://pop/syncdata/vc";

    /**
     * 用户个人主页
     */
    String PATH_USER_HOME = "autosvideo://user/home";

    /**
     * 用户个人主页
     */
    String PATH_USER_PAGE = "autosvideo://user/asyncdata/userpage";

    /**
     * 扫一扫
     */
    String PATH_SCAN = "autosvideo://tools/qrscan";

    /**
     * 我的收藏
     */
    String PATH_STAR = "autosvideo://star";

    /**
     * 修改用户信息
     */
    String PATH_USER_INFO = "autosvideo://user/userinfo";

}
