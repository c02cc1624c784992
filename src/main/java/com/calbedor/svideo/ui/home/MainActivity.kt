package com.calbedor.svideo.ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSONObject
import com.calbedor.lib.integral.VideoPlayTimingManager
import com.calbedor.lib.permission.PermissionBean
import com.calbedor.lib.permission.PermissionUtils
import com.calbedor.lib.permission.listener.PermissionCallBack
import com.calbedor.lib.service.LogUploadIntentService
import com.calbedor.lib.sp.ConfigSpUtils
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ABUtils
import com.calbedor.lib.util.ActivityCollector
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.util.SchemeUtils
import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.StringHashMap
import com.calbedor.message.interfaces.impl.AsyncSendChatControllerImpl
import com.calbedor.share.core.ShareHelper
import com.calbedor.share.shortchain.ShareShortChainUtil
import com.calbedor.svideo.R
import com.calbedor.svideo.badger.BadgeUtil
import com.calbedor.svideo.bean.event.PrivacyPolicyEventBean
import com.calbedor.svideo.bean.event.SvideoPushEventBean
import com.calbedor.svideo.bean.event.UserInfoClickEventBean
import com.calbedor.svideo.bean.event.UserInfoEventBean
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.consts.BroadCastParams
import com.calbedor.svideo.consts.IntentAction
import com.calbedor.svideo.consts.TabConst
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivityHomeMainBinding
import com.calbedor.svideo.repository.StringDataRepositoryController
import com.calbedor.svideo.state.HomePageViewModel
import com.calbedor.svideo.ui.comment.CommentBottomFragment
import com.calbedor.svideo.ui.home.adapter.CommViewPager2Adapter
import com.calbedor.svideo.ui.home.fragment.MainFragment
import com.calbedor.svideo.ui.home.impl.OnFragmentTabSelectedListener
import com.calbedor.svideo.ui.home.impl.OnHomePermissionDialogListener
import com.calbedor.svideo.ui.mine.bean.Notification
import com.calbedor.svideo.ui.mine.fragment.OtherPersonInfoFragment
import com.calbedor.svideo.utils.DisplayUtil
import com.calbedor.svideo.utils.JavaScriptBridgePvareaidEvent
import com.calbedor.svideo.utils.StringUtils
import com.calbedor.svideo.utils.push.LauncherForwardProxy
import com.calbedor.svideo.utils.push.PushNotificationManager
import com.calbedor.svideo.utils.push.PushServant
import com.calbedor.svideo.utils.remotefile.RemoteFileUtils
import com.calbedor.svideo.utils.statistical.UserClickEvent
import com.calbedor.svideo.utils.userprivacy.UserPrivacyZipManager
import com.google.gson.Gson
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.data.response.DataResult
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity
import com.calmeria.architecture.utils.status.StatusBarStyleBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class MainActivity : BaseCommonDataBindingActivity() {
    /**
     * Page 0 of the pager. It is null until initBindView calls addMainFragment, so every use goes
     * through ?. or follows that call.
     */
    private var mainFragment: MainFragment? = null
    /**
     * Page 1 of the pager. It is refreshed through refreshOtherData and sends its back press to
     * page 0.
     */
    private var focusFragment: OtherPersonInfoFragment? = null
    /**
     * Receives the permission-dialog state from setPermissionDialogState; it stays null until
     * setOnHomePermissionDialogListener is called.
     */
    private var listener: OnHomePermissionDialogListener? = null
    /**
     * Pages handed to the pager adapter. Their order sets the positions that setCurrentItem(0) and
     * setCurrentItem(1) rely on.
     */
    private val dataList: MutableList<Fragment> = ArrayList<Fragment>()

    /**
     * 消息分享的平台工具类
     */
    private var mShareHelper: ShareHelper? = null
    /**
     * Starting at zero means the first back press always falls outside the 2000 ms window, because
     * the current time minus zero is far larger.
     */
    private var firstTime: Long = 0//上次按返回键的时间

    /**
     * 是否为true，当前处于触发onResume
     */
    private var mResume = false
    /**
     * Set from the "tabtype" extra in initBindView before addMainFragment passes it to
     * MainFragment.
     */
    private var firstLevelTabType: Int = TabConst.RECOMMEND_PAGE
    var isChange: Boolean = false
    /**
     * Uid from the last user-info event. It is compared with the logged-in user id as a string to
     * decide whether swiping to page 1 is allowed; "" means no event has arrived yet.
     */
    private var mCurUid = ""
    /**
     * Last value reported by MainFragment's tab listener. Swiping is only enabled while it is
     * true.
     */
    private var mCurTabItem = true
    /**
     * Last UserInfoEventBean, kept so onPageSelected can replay it once page 0 is selected while
     * mIsUserDelete is set.
     */
    private var event: UserInfoEventBean? = null
    /**
     * The cast only works after the base class has built the binding from getDataBindingConfig, so
     * the first access must come after that.
     */
    private val homeMainBinding: ActivityHomeMainBinding by lazy {
        binding as ActivityHomeMainBinding
    }
    /**
     * Activity-scoped HomePageViewModel, handed to the layout through the DataBindingConfig.
     */
    private val mLoginViewModelState by lazy {
        getActivityScopeViewModel(HomePageViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.activity_home_main,
            6,
            mLoginViewModelState
        )
    }

    override fun initStatusBarStyle(): StatusBarStyleBean {
        return StatusBarStyleBean(0, false)
    }

    /** The share sheets' "share to friends": each chosen friend gets the share as chat messages. */
    private val mShareFriendReceiver = object : BroadcastReceiver() {
        // The friend list string is passed on unchanged and may be null. The isTopicShare extra
        // chooses the topic sender over the multi-message sender.
        override fun onReceive(context: Context, intent: Intent) {
            val friendList = intent.getStringExtra(BroadCastParams.BUNDLE_SHARE_FRIEND_LIST)
            if (intent.getBooleanExtra("isTopicShare", false)) {
                AsyncSendChatControllerImpl.sendMTopicMessage(friendList)
            } else {
                AsyncSendChatControllerImpl.sendMutiMessage(friendList)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the value is already set while the base class's
        // onCreate runs.
        mStatusStyle = 5
        super.onCreate(savedInstanceState)
        //注册监听
        EventBus.getDefault().register(this)
        // RECEIVER_NOT_EXPORTED means broadcasts from other apps cannot reach this receiver.
        registerReceiver(mShareFriendReceiver, IntentFilter(IntentAction.SHARE_FRIEND_BROADCAST), Context.RECEIVER_NOT_EXPORTED)
        // 压缩用户隐私文件
        UserPrivacyZipManager.zipUserPrivacy(this, true)
        //推送上报- 通知消息栏权限状态
        getPushmsgStatus()
        onPushForward(true, intent)
        registerPush()
        addStartAppInfo()

        RemoteFileUtils.getInstance().getServiceFileData()

    }

    /**
     * Sends a one-field JSON log event to the log upload service under the "StartAppInfo" tag.
     */
    private fun addStartAppInfo() {
        val jsonObject = JSONObject()
        jsonObject["event"] = "MainActivity_onCreate_StartAppInfo"
        LogUploadIntentService.sendLog2Service(jsonObject, "StartAppInfo")
    }

    override fun initBindData() {
        LogUtils.e("UserId", UserHelper.getInstance().userId.toString())
        // Both reports run only for a logged-in user. The invite check takes the user id as a
        // string.
        if (UserHelper.getInstance().isLogin) {
            VideoPlayTimingManager.postUserData("view_video", 0, "", "")
            VideoPlayTimingManager.checkUserDailyInvite("" + UserHelper.getInstance().userId)
        }
    }

    private fun shownNewPrivacy() {
        ShareShortChainUtil.onMessageEvent(true)
        // A stored scheme is opened once and then overwritten with "", so a later launch does not
        // open it again.
        if (ConfigSpUtils.Holder.instance.decodeSpSchemeNewPrivacy() != null && !TextUtils.isEmpty(ConfigSpUtils.Holder.instance.decodeSpSchemeNewPrivacy())) {
            RouterUtil.openActivity(this, ConfigSpUtils.Holder.instance.decodeSpSchemeNewPrivacy())
            ConfigSpUtils.Holder.instance.encodeSpSchemeNewPrivacy("")
        }
        // isShowRecomPair has just been set from the AB flags in initBindView, so this call uses
        // this launch's value.
        if (AppConstUrl.isShowRecomPair) {
            requestPermissions()
        }
    }

    /**
     * All AB variables go to the server as a single "testab" string parameter. The result callback
     * is empty, so the response and any failure are dropped.
     */
    private fun reportAbTestConfig() {
        val testAb = ABUtils.getAllAbTestVariablesToString()
        val itabtestParams = StringHashMap()
        itabtestParams.put("testab", testAb)
        StringDataRepositoryController.getStringInstance()
            .postRequestData(AppConstUrl.APPCONFIG_AB_REPORT, itabtestParams, DataResult.Result {
            })
    }

    override fun initBindView() {
        // The AB flags are copied into shared AppConstUrl fields before the fragments are built.
        // isShowRecomPair also turns off swiping in the tab listener below.
        AppConstUrl.isShowRecomPair = ABUtils.isShowRecVideo()
        AppConstUrl.isShowHotReCom = ABUtils.isShowHotRecVideo()
        AppConstUrl.isSingleBigData = ABUtils.isShowBigDataVideo()
        //上报ux实验信息
        reportAbTestConfig()
        // Converts 50 dp to pixels; for example, at a density of 3 this gives 150.
        AppConstUrl.appTabBarHeight = DisplayUtil.dp2px(this, 50)

        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                //一级导航栏传值
                val tabType = extras.getString("tabtype")
                // "feed", "record", a missing tabtype and any unknown value all map to the
                // recommend page. Without extras, the default set on the field is kept.
                when (tabType) {
                    "car" -> {
                        firstLevelTabType = TabConst.CAR_PRODUCT_PAGE
                    }

                    "feed" -> {
                        firstLevelTabType = TabConst.RECOMMEND_PAGE
                    }

                    "my" -> {
                        firstLevelTabType = TabConst.MINE_PAGE
                    }

                    "game" -> {
                        firstLevelTabType = TabConst.GAME_PAGE
                    }

                    "record" -> {
                        firstLevelTabType = TabConst.RECOMMEND_PAGE
                    }

                    else -> {
                        firstLevelTabType = TabConst.RECOMMEND_PAGE
                    }
                }
            }
        }
        var viewPager2 = homeMainBinding.viewPager
        viewPager2.isNestedScrollingEnabled
        viewPager2.isUserInputEnabled = true
        // With only two pages, this limit keeps both fragments alive rather than destroying the
        // one that is off screen.
        viewPager2.offscreenPageLimit = 2
        viewPager2.adapter = CommViewPager2Adapter(this, dataList)
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                LogUtils.e(TAG, "onPageSelected----------" + position + "--")
                // The page is stored in the companion object so other code can read it without a
                // reference to this activity.
                curMainPage = position

                // If page 1's refresh was held back while mIsUserDelete was set, coming back to
                // page 0 clears the flag and replays the stored event once.
                if (position == 0 && mIsUserDelete) {
                    mIsUserDelete = false
                    event?.let { refreshOtherData(it) }
                }
            }
        })

        // Must run before the two listener calls below, because both act on the fragments it
        // creates.
        addMainFragment()
        focusFragment?.setBackPress1(object : OtherPersonInfoFragment.BackClick {
            override fun backPress() {
                // Back from the person page scrolls to page 0 with animation.
                homeMainBinding.viewPager.setCurrentItem(0, true)
            }
        })
        mainFragment?.setTabListener(object : OnFragmentTabSelectedListener {
            override fun onTabClick(tab: Boolean) {
                LogUtils.e(TAG, "收到底部切换的广播----------" + tab + "--")
                mCurTabItem = tab
                // While the comment sheet is showing, the tab click only records mCurTabItem and
                // leaves swiping as it is.
                if (CommentBottomFragment.isShowCommentBottomFragment) {
                    return
                }
                // Swiping is on only when recommendation-pair mode is off, the tab item is true
                // and the viewed uid is not the logged-in user. For example, if mCurUid is "123"
                // and userId is 123, then "" + 123 equals "123" and swiping is disabled.
                homeMainBinding.viewPager.isUserInputEnabled =
                    !AppConstUrl.isShowRecomPair && mCurTabItem
                            && !TextUtils.equals(mCurUid, "" + UserHelper.getInstance().userId);
            }

        })
        shownNewPrivacy()

        // Passing false hides the test button, but its click listener is still attached.
        initTestFabBtn(false)
    }

    private fun initTestFabBtn(isShow: Boolean) {
        homeMainBinding.fabTestBtn.visibility = if (isShow) View.VISIBLE else View.GONE
        homeMainBinding.fabTestBtn.setOnClickListener {
            SchemeUtils.openSchemeActivity(this, "autosvideo://insidebrowser?isfullscreen=1&isnav=0&hidetopprogress=1&url=https%3A%2F%2Fvideo.example%2Fintegral%2FDailyDraw%2Findex.html&isshowloading=0")
        }
    }

    /**
     * 初始化BottonTab导航Fragment
     */
    private fun addMainFragment() {
        // Clearing first means a second call replaces both pages instead of adding to them.
        dataList.clear()
        mainFragment = MainFragment().newInstance(firstLevelTabType)
        focusFragment = OtherPersonInfoFragment.start("", "0", "6850486")
        dataList.add(mainFragment!!)
        dataList.add(focusFragment!!)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An intent without extras is ignored completely, even if its data string is a push
        // scheme.
        if (intent == null || intent.extras == null) return
        val extras = intent.extras ?: return
        if (isPushScheme(intent)) {
            onPushForward(false, intent)
        } else {
            //一级导航栏tabType的传值
            val tabType = extras.getString("tabtype")
            //推荐二级页面标签筛选
            val label = extras.getString("selectlabel")
            //事件页面关系
            val pvareaid = extras.getString("pvareaid")
            // Unlike the launch path in initBindView, only "feed" forwards the selectlabel extra
            // as the second-level tab; every other case passes null.
            when (tabType) {
                "car" ->
                    mainFragment?.setTabSelect(TabConst.CAR_PRODUCT_PAGE, true, null, pvareaid)

                "feed" ->
                    mainFragment?.setTabSelect(TabConst.RECOMMEND_PAGE, true, label, pvareaid)

                "my" ->
                    mainFragment?.setTabSelect(TabConst.MINE_PAGE, true, null, pvareaid)

                "game" -> {
                    mainFragment?.setTabSelect(TabConst.GAME_PAGE, true, null, pvareaid)
                    // The game tab's pvareaid goes into a shared field on the JavaScript bridge,
                    // and null or empty becomes "".
                    if (!TextUtils.isEmpty(pvareaid)) {
                        JavaScriptBridgePvareaidEvent.pvAreaid = pvareaid
                    } else {
                        JavaScriptBridgePvareaidEvent.pvAreaid = ""
                    }
                }

                "record" ->
                    mainFragment?.setTabSelect(TabConst.RECOMMEND_PAGE, true, null, pvareaid)

                else ->
                    mainFragment?.setTabSelect(TabConst.RECOMMEND_PAGE, true, null, pvareaid)
            }
        }
    }

    /**
     * Passes straight to MainFragment and does nothing before addMainFragment has run.
     */
    fun setTabSelect(tab: Int, isClick: Boolean, levelTwoTab: String?, pvareaid: String?) {
        mainFragment?.setTabSelect(tab, isClick, levelTwoTab, pvareaid)
    }

    /**
     * Each call creates a new ShareHelper and keeps only the latest, so onActivityResult reaches
     * the most recent one only.
     */
    override fun getShareHelper(): Any {
        mShareHelper = ShareHelper(this)
        return mShareHelper!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to MainFragment first and then to the share helper, each guarded by ?.
        mainFragment?.onActivityResult(requestCode, resultCode, data)
        mShareHelper?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // mResume gates requestPermissions, so the permission request only starts while this
        // activity is in the foreground.
        mResume = true
        //隐式进入APP的时候清除掉角标VIEW
        BadgeUtil.resetBadgeCount(this)
        LogUtils.e(TAG, "----------onResume()")
        // taskInit runs on each resume unless isDownloadedViewCarActivity returns true.
        if (!VideoPlayTimingManager.isDownloadedViewCarActivity()) VideoPlayTimingManager.taskInit(
            null
        )
    }

    override fun onPause() {
        super.onPause()
        mResume = false

        LogUtils.e(TAG, "----------onPause()")
    }

    fun requestPermissions() {
        // Requires the activity to be resumed and the stored first-request flag to be true. The
        // flag is written back before the check starts.
        if (mResume && ConfigSpUtils.Holder.instance.decodeFirstRequestPermission()) {
            ConfigSpUtils.Holder.instance.encodeFirstRequestPermission()
            // The status callback passes the dialog state to the listener, and a true state also
            // posts an analytics event carrying the user id.
            PermissionUtils.getInstance().checkPermission(this, true, { permissionStatus ->
                run {
                    setPermissionDialogState(permissionStatus)
                    if (permissionStatus) {
                        val paramsBean = AutoVideoUmsParams()
                        paramsBean.put(
                            UMParamsConsts.user_id,
                            UserHelper.getInstance().userId.toString()
                        )
                        UmsAnalytics.postEventWithShowParams(
                            "svideo_start_android_save_privilege",
                            paramsBean
                        )
                    }
                }
            }, object : PermissionCallBack {
                override fun onGranted() {
                    // A grant posts PrivacyPolicyEventBean(false, true) and logs click value "2";
                    // a denial logs "1".
                    EventBus.getDefault().post(PrivacyPolicyEventBean(false, true))
                    UserClickEvent.svideo_start_android_save_privilege_click("2")
                }

                override fun onDenied() {
                    UserClickEvent.svideo_start_android_save_privilege_click("1")
                }
            },
                mutableListOf(
                    PermissionBean(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "",
                        "存储",
                        "为了优化你的播放体验,我们需要申请您的存储权限"
                    ),
                    PermissionBean(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "",
                        "存储",
                        "为了优化你的播放体验,我们需要申请您的存储权限"
                    )
                )
            )
        }
    }

    /**
     * 弹出权限窗口状态回调
     */
    private fun setPermissionDialogState(permissionStatus: Boolean) {
        // Without a registered listener the dialog state is dropped.
        if (listener != null) {
            listener!!.onTabClick(permissionStatus)
        }
    }

    fun setOnHomePermissionDialogListener(listener: OnHomePermissionDialogListener) {
        this.listener = listener
    }

    fun refreshOtherData(event: UserInfoEventBean) {
        // Forwards only the uid and vid to page 1, and does nothing before focusFragment exists.
        focusFragment?.refreshData(event.uid, event.vid)
    }

    fun getViewPagerUserInputEnabled(): Boolean {
        return homeMainBinding.viewPager.isUserInputEnabled
    }

    fun setViewPagerUserInputEnabled(isUserInputEnabled: Boolean) {
        homeMainBinding.viewPager.isUserInputEnabled = isUserInputEnabled
    }

    /**
     * Runs on the main thread. Page 1 is refreshed right away unless mIsUserDelete is set, in
     * which case onPageSelected replays the stored event when page 0 is selected. Swiping is
     * enabled only for another user's uid, a true tab item and a non-scroll event; unlike the tab
     * listener, isShowRecomPair is not checked here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEventBean) {
        LogUtils.e(TAG, "UserInfoEventBean----------" + event.uid + "--")
        mCurUid = event.uid
        this.event = event
        if (!mIsUserDelete) {
            refreshOtherData(event)
        }
        if (!TextUtils.equals(event.uid, "" + UserHelper.getInstance().userId) && mCurTabItem
            && !event.isScroll
        ) {
            homeMainBinding.viewPager.isUserInputEnabled = true
        } else {
            homeMainBinding.viewPager.isUserInputEnabled = false
        }
    }

    /**
     * Clicking another user's info while the tab item is true enables swiping and animates to page
     * 1. Clicking your own disables swiping and, outside a detail view, selects the Mine tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoClickEventBean) {
        LogUtils.e(TAG, "UserInfoClickEventBean----------" + event.uid + "--")
        mCurUid = event.uid
        if (!TextUtils.equals(
                event.uid,
                UserHelper.getInstance().userId.toString()
            ) && mCurTabItem
        ) {
            homeMainBinding.viewPager.isUserInputEnabled = true
            homeMainBinding.viewPager.setCurrentItem(1, true)
        } else {
            homeMainBinding.viewPager.isUserInputEnabled = false
            if (!event.isDetail) {
                setTabSelect(TabConst.MINE_PAGE, true, null, null)
            }
        }
    }

    /**
     * Deletes the remote cache files, then undoes the EventBus and receiver registrations made in
     * onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清除缓存目录
        RemoteFileUtils.getInstance().deleteRemoteCacheFile();
        //反注册监听
        EventBus.getDefault().unregister(this)
        unregisterReceiver(mShareFriendReceiver)
    }

    private fun onPushForward(launch: Boolean, intent: Intent?) {
        // Posting to the main looper defers the work until the current callback, such as onCreate
        // or onNewIntent, has returned. Every call posts the push event and the statistics report
        // before branching on launch.
        Handler(Looper.getMainLooper()).post {
            //发送移动推送上报事件
            EventBus.getDefault().post(SvideoPushEventBean(true))
            //移动推送统计接口上报
            PushNotificationManager.pushStatisticalReportService(this@MainActivity, 0)
            if (launch) {
                LauncherForwardProxy.openForwardPage(
                    this@MainActivity,
                    intent
                )
                return@post
            }
            val scheme = intent?.getDataString()
            if (TextUtils.isEmpty(scheme) || !scheme!!.startsWith("autosvideo://")) return@post
            RouterUtil.openActivity(this, scheme)
        }
    }

    private fun isPushScheme(intent: Intent?): Boolean {
        return if (intent == null) false else {
            val scheme = intent.getDataString()
            !TextUtils.isEmpty(scheme) && scheme!!.startsWith("autosvideo://")
        }
    }

    private fun backExitApp() {
        if (mainFragment == null) {
            ActivityCollector.getScreenManager().exit()
        }

        // A false result from MainFragment means it handled the back press itself, so no exit
        // logic runs.
        if (!mainFragment!!.backExitApp()) return

        val secondTime = System.currentTimeMillis()
        // Example: a press at 10000 ms with firstTime 0 shows the toast and stores 10000; a press
        // at 11500 ms is within 2000 ms and exits. When page 1 is showing and
        // MainFragment.getCurTab() is 1, the press instead returns to page 0 without updating
        // firstTime.
        if (secondTime - firstTime > 2000) {
            if (homeMainBinding.viewPager.currentItem != 0 && MainFragment.getCurTab() == 1) {
                homeMainBinding.viewPager.setCurrentItem(0, true)
            } else {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                firstTime = secondTime
            }
        } else {
            ActivityCollector.getScreenManager().exit()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //默认传入当前的键码，和事件
        var bDefaultDispatch = true
        var bConsume = false
        // Only the back key's ACTION_DOWN is consumed here; every other key event goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //事件的状态为按下
            if (event.action == KeyEvent.ACTION_DOWN) {
                //事件需要消费掉,不需要处理了
                bDefaultDispatch = false
                //消费掉的事件就有返回值
                bConsume = true
                //两次退出处理
                backExitApp()
            }
        }

        if (bDefaultDispatch)
            bConsume = super.onKeyDown(keyCode, event)

        return bConsume
    }

    private fun registerPush() {
        // Registers the device with empty strings and a null argument.
        val pushServant = PushServant()
        pushServant.registerDevice("", "", null)
    }

    /**
     * 推送上报 - 通知消息栏权限状态
     * 1 - 已开启
     * 2 - 已关闭
     */
    private fun getPushmsgStatus() {
        //判断推送消息权限是否开启
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // Reads the push setting the app stored as JSON under "notification".
            val cardJson =
                SpUtils.decodeString("notification")
            //系统已开启，APP未设置过
            if (StringUtils.isEmpty(cardJson)) {
                UserClickEvent.svideo_openapp_pushmsg_status("1")
            } else {
                // Parses the stored JSON with Gson; its pushMessage field decides whether "1" or
                // "2" is reported.
                val sNotification = Gson().fromJson(cardJson, Notification::class.java)
                //系统已开启，APP已开启
                if (sNotification.pushMessage) {
                    UserClickEvent.svideo_openapp_pushmsg_status("1")
                } else {
                    //系统已开启，APP已关闭
                    UserClickEvent.svideo_openapp_pushmsg_status("2")
                }
            }
        } else {
            //系统已关闭，APP设置任意值均上报为关
            UserClickEvent.svideo_openapp_pushmsg_status("2")
        }
    }


    companion object {
        const val TAG = "MainActivity"
        /**
         * Shared across instances and updated by onPageSelected; it holds its last value even
         * after this activity is destroyed.
         */
        var curMainPage: Int = 0
    }
}
