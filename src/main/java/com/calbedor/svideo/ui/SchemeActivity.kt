package com.calbedor.svideo.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.calbedor.lib.IScheme
import com.calbedor.lib.sp.ConfigSpUtils
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.ActivityCollector
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.util.ToastUtils
import com.calbedor.main.carspeed.activitys.CarPictureActivity
import com.calbedor.main.carspeed.activitys.CarSeriesSpecPicActivity
import com.calbedor.main.carspeed.activitys.CarSpecConfigActivity
import com.calbedor.main.carspeed.activitys.CarVideoManualActivity
import com.calbedor.main.carspeed.activitys.LocationProvinceActivity
import com.calbedor.main.carspeed.activitys.SeriesDealerPageActivity
import com.calbedor.main.carspeed.activitys.SeriesMainActivity
import com.calbedor.main.carspeed.activitys.SeriesSubActivity
import com.calbedor.main.carspeed.activitys.SpecMainActivity
import com.calbedor.main.carspeed.activitys.VRLandScapeActivity
import com.calbedor.main.carspeed.fragment.CarSeriesSpecPicVRFull
import com.calbedor.message.page.ChatActivity
import com.calbedor.plugin.carscontrastspeed.rn.CarContrastRNActivity
import com.calbedor.plugin.carscontrastspeed.ui.activity.OwnerContrastGoListActivity
import com.calbedor.plugin.carscontrastspeed.ui.activity.SelectBrandActivity
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.CarContrastHomeActivity
import com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.ui.ARExpandActivity
import com.calbedor.svideo.ui.comment.CommentBottomFragment
import com.calbedor.svideo.ui.home.MainActivity
import com.calbedor.svideo.ui.login.OneKeyLoginActivity
import com.calbedor.svideo.ui.mine.activity.HeadPicPreviewActivity
import com.calbedor.svideo.ui.mine.activity.MsgListActivity
import com.calbedor.svideo.ui.mine.activity.OtherPersonCenterActivity
import com.calbedor.svideo.ui.mine.activity.PersonCenterActivity
import com.calbedor.svideo.ui.mine.activity.QRCodeActivity
import com.calbedor.svideo.ui.mine.activity.UnBindWXActivity
import com.calbedor.svideo.ui.publishvideo.PublishVideoActivity
import com.calbedor.svideo.ui.theme.VideoTemplateThemeActivity
import com.calbedor.svideo.ui.video.VideoDetailsActivity
import com.calbedor.svideo.utils.StringUtils
import com.calbedor.svideo.utils.expend.PageJumpHelper
import com.calbedor.svideo.utils.login.LoginManager

/**
 * 按scheme分发页面跳转
 */
class SchemeActivity : AppCompatActivity(),IScheme {
    companion object {
        /**
         * Public mutable strings compared with the reduced url, so reassigning them changes which
         * links reach the home and login branches.
         */
        var PATH_HOME = "autosvideo://main/home"//主页
        var PATH_LOGIN = "autosvideo://login"//登录
    }


    /**
     * All routing happens synchronously here; no layout is set, and initData decides everything
     * before the activity closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }


    private fun initData() {
        // A link without scheme or data cannot be routed, so the activity just closes.
        if (intent == null || intent.scheme == null || intent.data == null) {
            finish()
            return
        } else {
            val data: Uri? = intent.data
            //接受schema中path路径,去掉参数
            LogUtils.d("scheme,url:", data.toString())
            var url = data?.scheme + "://" + data?.host + data?.path
            //把后面的参数构造到到bundle中
            val params = getUriParams(intent)
            // 未启动app，接收scheme启动
            if (!isContainLauncherActivity()) {
                // Keeps the full original link, query included, so the splash page receives it;
                // url is then forced to the star branch below whatever path the link had.
                params.putString("forwardSchema", intent.dataString)
                url = "autosvideo://star"
            }
            // Checked after the star redirect and wins over it: on first open the raw link is
            // saved and SplashActivity starts, and the early return skips the final finish() call.
            if (ConfigSpUtils.Holder.instance.decodeSpFirstOpen()) {
                ConfigSpUtils.Holder.instance.encodeSpSchemeNewPrivacy(data.toString())
                PageJumpHelper.jumpActivity(this, SplashActivity::class.java, null, true)
                return
            }
            // Reached both by explicit star links and by any link redirected above because no
            // MainActivity was found.
            if (url == "autosvideo://star") {
                //外部事件跳转
                PageJumpHelper.jumpActivity(
                    this, SplashActivity::class.java,
                    params
                )
            } else if (url == PATH_LOGIN) {//登录
                PageJumpHelper.jumpActivity(
                    this, OneKeyLoginActivity::class.java,
                    params
                )
            }else if (url == "autosvideo://insidebrowser") {//内部事件跳转
                PageJumpHelper.jumpActivity(
                    this, BrowserActivity::class.java,
                    params
                )
            } else if (url == PATH_HOME) {//首页
                // Targets the home MainActivity by full name, the same class that
                // isContainLauncherActivity searches for.
                PageJumpHelper.jumpActivity(
                    this, com.calbedor.svideo.ui.home.MainActivity::class.java,
                    params
                )
                // Zero resources disable the transition animation for this switch.
                overridePendingTransition(0, 0)
            } else if (url == "autosvideo://imchat/single") {//IM带用户信息聊天关联路由
                // Two IM routes: single opens ChatActivity directly, while scheme hands params to
                // the message module's own SchemeActivity, named in full because it shares this
                // class's simple name.
                PageJumpHelper.jumpActivity(
                    this, ChatActivity::class.java,
                    params
                )
            } else if (url == "autosvideo://imchat/scheme") {//IM聊天页跳转路由
                PageJumpHelper.jumpActivity(
                    this, com.calbedor.message.page.SchemeActivity::class.java,
                    params
                )
            } else if (url == "autosvideo://imchat/msghome") {//进入消息中心
                PageJumpHelper.jumpActivity(
                    this, MsgListActivity::class.java,
                    params
                )
            } else if (url == "autosvideo://imchat/asyncdata/senddata") {//进入im异步传输路由
                // Hands params to a dedicated helper instead of a fixed activity.
                PageJumpHelper.jumpImAsyncSendArray(
                    this,
                    params
                )
            } else if (url == "autosvideo://video/detail") { //进入视频详情页
                // Built by hand so that the incoming extra named bundle can be passed as the
                // options Bundle of startActivity; when that extra is absent, null is passed.
                val intent1 = Intent(this, VideoDetailsActivity::class.java)
                intent1.putExtras(params)
                startActivity(intent1, intent.getBundleExtra("bundle"))
            } else if (url == "autosvideo://user/asyncdata/userpage" || url == "autosvideo://user/userinfo") {//进入用户主页
                // The uid query value is compared as a string with the logged-in userId: uid=42
                // with user 42 logged in opens the own profile, while any other uid or a
                // logged-out user opens OtherPersonCenterActivity.
                if (UserHelper.getInstance().isLogin && params.getString("uid") == UserHelper.getInstance().userId
                        .toString()
                ) {
                    PageJumpHelper.jumpActivity(
                        this, PersonCenterActivity::class.java,
                        params
                    )
                } else {
                    PageJumpHelper.jumpActivity(
                        this, OtherPersonCenterActivity::class.java,
                        params
                    )
                }
            } else if (url == "autosvideo://publish") {//发布视频
                PageJumpHelper.jumpActivity(
                    this, PublishVideoActivity::class.java,
                    params
                )
            } else if (url == "autosvideo://drafts") {//草稿箱
                // The drafts link only shows a toast and opens nothing.
                ToastUtils.showToast("草稿箱已下线")
            } else if (url == "autosvideo://user/updateavatar") {//更新用户头像
                // Started for a result under request code 102, with this activity as the caller.
                PageJumpHelper.jumpStartResultActivity(this, HeadPicPreviewActivity::class.java, params, 102)
            } else if (url == "autosvideo://pop/syncdata/vc") {//关闭当前界面（带动画）
                val number = params.getString("number")
                val animate = params.getString("animate")
                // number must be present and numeric: number=2 passes 2 and the animate value as
                // received to ActivityCollector.finishActivity; a missing or non-numeric value
                // closes nothing.
                if (!TextUtils.isEmpty(number) && StringUtils.isNumber(number)) {
                    ActivityCollector.finishActivity(number!!.toInt(), animate)
                    overridePendingTransition(0, 0)
                }
            } else if (url == "autosvideo://user/home") {//用户主页
                // Both branches open PersonCenterActivity with the same params, so login state
                // does not change the target.
                if (UserHelper.getInstance().isLogin) {
                    PageJumpHelper.jumpActivity(
                        this, PersonCenterActivity::class.java,
                        params
                    )
                } else {
                    PageJumpHelper.jumpActivity(
                        this, PersonCenterActivity::class.java,
                        params
                    )
                }
            } else if (url == "autosvideo://tools/qrscan") { //扫一扫
            PageJumpHelper.jumpActivity(
                this, QRCodeActivity::class.java,
                params
            )
            } else if (url == "autosvideo://video/aggregationlistdetail") {//话题，视频模板
                // type is read from the query as a string: 1 opens the template page, 2 the topic
                // page, and any other or missing value opens nothing.
                val type = params.get("type")
                if (type == "1") {//视频模板
                    PageJumpHelper.jumpActivity(
                        this, VideoTemplateThemeActivity::class.java,
                        params
                    )
                } else if (type == "2") {//话题
                    PageJumpHelper.jumpActivity(
                        this, com.calbedor.svideo.ui.theme.TopicThemeActivity::class.java,
                        params
                    )
                }
            } else if (url == "autosvideo://user/bindthirdaccount") { //    解绑微信页面
                PageJumpHelper.jumpActivity(
                    this, UnBindWXActivity::class.java,
                    params
                )
            } else if (url == "autosvideo://car/seriesbrand") { //    全部车型
                PageJumpHelper.jumpActivity(
                    this, SeriesSubActivity::class.java,
                    params
                )
            } else if (url == "autosvideo://carcompare/brandlist") { //车型对比
                PageJumpHelper.jumpActivity(
                    this, SelectBrandActivity::class.java,
                    params
                )
            } else if (url == "autosvideo://car/seriesmain") {//车系首页
                PageJumpHelper.jumpActivity(
                    this, SeriesMainActivity::class.java,
                    params
                )
            } else if (url == "autosvideo://carcompare/paramcontrast") { // 参配对比
                PageJumpHelper.jumpActivity(
                    this, OwnerContrastGoListActivity::class.java,
                    params
                )
            } else if (url == "autosvideo://carcompare/contrast") { // 车型对比
                // Unlike the other routes, the original Uri is attached as data as well as the
                // parsed params.
                startActivity(Intent(this, CarContrastHomeActivity::class.java).setData(data).putExtras(params))
            } else if (url == "autosvideo://carcompare/comprehensivecontrast") { // 综合对比
                PageJumpHelper.jumpActivity(
                    this, CarContrastRNActivity::class.java,
                    params
                )
            } else if (url == "autosvideo://carcompare/arparamcontrast") { // AR参配对比
                PageJumpHelper.jumpActivity(
                    this, ARExpandActivity::class.java,
                    params
                )
            } else if (url == "autosvideo://car/seriespicture" ||
                url == "autosvideo://car/specpicture"
            ) { // 车系图片和车型图片
                // Both the series and spec picture paths open the same screen with their params.
                PageJumpHelper.jumpActivity(
                    this, CarSeriesSpecPicActivity::class.java,
                    params
                )
            } else if (url == "autosvideo://car/caralbum") { // 车系图片和车型图片
                PageJumpHelper.jumpActivity(
                    this, CarPictureActivity::class.java,
                    params
                )
            } else if (url == "autosvideo://car/carselectcity") { // 选择城市省份
                PageJumpHelper.jumpActivity(
                    this, LocationProvinceActivity::class.java,
                    params
                )
            } else if (url == "autosvideo://car/carvideomanual") { // 车型视频和指南
                PageJumpHelper.jumpActivity(
                    this, CarVideoManualActivity::class.java,
                    params
                )
            } else if (url == "autosvideo://car/vr") { // 车型VR
                val specId = params.getString("specid")
                // Without specid nothing opens; when it is present, display flags are added to
                // params before the jump.
                if (!TextUtils.isEmpty(specId)) {
                    params.putString(
                        "isfullscreen",
                        "1"
                    )
                    params.putString("isnav", "0")
                    params.putString(
                        "navigationstyle",
                        "1"
                    )
                    params.putString(
                        "hidetopprogress",
                        "1"
                    )
                    // specid is inserted as a path segment of the panorama address; the query part
                    // is fixed.
                    val vrUrl = "https://pano.carsite.example/car/ext/$specId?_ahrotate=2&pagesrc=series_index_jisuapp&ipadtile=1&pure=2&noshare=1"
                    // The shared CarSeriesSpecPicVRFull instance is set up with this address and
                    // its loaded flag reset before VRLandScapeActivity starts.
                    CarSeriesSpecPicVRFull.getInstance()
                        .init(this, false, vrUrl, "#ff0000", "#ff0000")
                    CarSeriesSpecPicVRFull.getInstance().setLoaded(false)
                    // params now carries specid plus the added flags, for example specid=100 with
                    // isfullscreen=1, isnav=0, navigationstyle=1 and hidetopprogress=1.
                    PageJumpHelper.jumpActivity(this, VRLandScapeActivity::class.java, params)
                }
            } else if (url == "autosvideo://car/specNewdealer") { // 车型咨询经销商
                PageJumpHelper.jumpActivity(this, SeriesDealerPageActivity::class.java, params)
            } else if (url == "autosvideo://car/specconfig") { // 车型参配
                PageJumpHelper.jumpActivity(
                    this, CarSpecConfigActivity::class.java,
                    params
                )
            } else if (url == "autosvideo://car/specmain") {//车型主页
                PageJumpHelper.jumpActivity(
                    this, SpecMainActivity::class.java,
                    params
                )
            }
            else if (url == "autosvideo://user/syncdata/logout") { //退出
                // Clears the static video id held by CommentBottomFragment, opens MainActivity,
                // then calls LoginManager.login with a null second argument; the transition
                // animation is disabled afterwards.
                CommentBottomFragment.mVid = ""
                startActivity(Intent(this, MainActivity::class.java))
                LoginManager.login(this,null)
                overridePendingTransition(0, 0)
            }


        }
        // Reached after every route, matched or not; only the empty-link and first-open paths
        // return before it.
        finish()
    }

    /**
     * intent.data takes precedence: when present, its query is turned into a Bundle by RouterUtil;
     * only without data are the extras used, and with neither an empty Bundle is returned.
     * initData only calls this with data set.
     */
    private fun getUriParams(intent: Intent): Bundle {
        var bundle = Bundle()
        if (intent.data != null) {
            bundle  = RouterUtil.getBundle(intent.data)
        } else if (intent.extras != null) {
            bundle = intent.extras!!
        }
        return bundle
    }


    /**
     * 是否已经从启动页加载
     *
     * @return
     */
    private fun isContainLauncherActivity():Boolean{
        // Returns false when ActivityCollector has no stack.
        var has = false
        val activityStack = ActivityCollector.getActivityStack() ?: return has
        for (value in activityStack){
            // Classes are compared by simple name, so any tracked activity whose class is named
            // MainActivity counts.
            if (MainActivity::class.java.simpleName.equals(value.javaClass.simpleName)){
                has = true
                break
            }
        }


        return has
    }




}
