package com.calbedor.main.carspeed.constant;

public class SchemaConstant {
    /**
     * Parsed with java.net.URI or android.net.Uri, this gives scheme "autosvideo", host
     * "assistant" and path "/chat".
     */
    public static final String CAR_ASSISTANT = "autosvideo://assistant/chat";
    public static final String CAR_VIDEO_MANUAL = "autosvideo://car/carvideomanual";
    public static final String CAR_OWNER_SERIES_PRICE = "autosvideo://ownerseriesprice";

    public static final String AR_MAIN = "autosvideo://ar/main";
    /**
     * The only route here with a query: getQueryParameter("actiontype") on the parsed
     * android.net.Uri returns "invoke", and the path stays "/voiceassistant".
     */
    public static final String CAR_VOICEASSISTANT = "autosvideo://assistant/voiceassistant?actiontype=invoke";
    //intelselectcar
    public static final String CAR_ASSISTANT_INTELSELECTCAR = "autosvideo://assistant/intelselectcar";
    public static final String KEY_HOST_CAR = "car";
    public static String URI_ARTICLE_SERIESDYNAMIC = "autosvideo://article/seriesdynamic";
    public static final String URI_SERIES_PICTURE = "autosvideo://car/seriespicture";//进入车系图片页
    
    public static final String URI_CAR_DETAILMAP = "autosvideo://car/detailmap";//仿花少 地图页
    public static final String URI_CAR_COLLECT = "autosvideo://car/carscollect";//仿花少 车系收藏页
    public static final String URI_CAR_REPUTATIONPUBLISH = "autosvideo://reputation/reputationpublish";//发布口碑页
    public static final String URI_CAR_NAVMAP = "autosvideo://car/navmap";//地图
    public static final String URI_CAR_EIGHTYGARAGE = "autosvideo://interesting/eightygarage";//花友车库
    
    //调用热聊房间页面
    public static String URI_INVOKE_HOT_CHAT_ROOM="autosvideo://carfriend/flashchatconversation/group";
    //用户协议
    public static final String URI_PRIVACYPOLICY = "autosvideo://setting/privacypolicy";
    //详情页车型共享
    public static final String URI_CAR_SHARE = "autosvideo://car/share";

    public static final String URI_SALEDETAIL = "autosvideo://car/pricedetail";

    //视频详情
    public static final String VIDEO_DETAIL = "autosvideo://article/videodetail";
    //文章详情
    public static final String ARTICLE_DETAIL = "autosvideo://article/articledetail";

    //计算器
    public static final String BUY_CAR_CALCULATE_DETAIL = "autosvideo://car/calculatedetail";

    //车系详情页
    public static final String SERIES_MAIN = "autosvideo://car/seriesmain";
    //车型详情页
    public static final String SPEC_MAIN_NEW = "autosvideo://car/specmain";
    //车型参数/配置页
    public static final String SERIES_PARAMCONFIG = "autosvideo://carcompare/paramcontrast";

    //sale 85询底
    public static final String SALE_INQUIRY = "autosvideo://car/asklowprice";

    public static final String LOGIN = "autosvideo://login/login";


    //车系参配
    public static final String CAR_CONTRAST = "autosvideo://carcompare/contrast";

    //视频详情
    public static final String URI_VIDEO_DETAIL = "autosvideo://video/detail";
    
    //询价用到
    public static final String URI_CAR_SEARCH_DETAIL = "autosvideo://car/search";
    public static final String URI_CAR_CARALBUM = "autosvideo://car/caralbum";
    
    public static final String URI_INVOKE_SEARCH = "autosvideo://search/home";
    //条件选车an
    public static final String CONDITION_SELECT_CAR = "autosvideo://car/conditionselectcar";
    //品牌选车
    public static final String SERIES_BRAND = "autosvideo://car/seriesbrand";
    //满80，70问卷插件调用
    public static final String CAR_FLUTTER_PLUGIN_SCHEME = "autosvideo://flutter";

    public static final String VALUE_HOST_CAR = "car";
    //调用内部浏览器
    public static final String URI_INVOKE_INSIDEBROWSER = "autosvideo://insidebrowser/";
    public static final String VALUE_PATH_NEAR_DEALER = "neardealer";
}
