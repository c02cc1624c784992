/*
 * A bottom navigation bar that inflates four SingleTabView children (recommend, game, car product,
 * mine), sends their clicks through setCurrentTab and restyles them. At construction it reads
 * navigation beans from TabViewDataUtils; these supply each tab's icon, animation and corner URLs.
 * Selection styling is not applied inline: refreshSelectTab posts a message to a main-looper
 * handler, which then runs setAllTab to work out the dark flag, the status bar, the background and
 * every tab's state. setActivity must be called before status bar and background colours take
 * effect. The TabListener receives selection and double-click callbacks and decides dark mode on
 * the recommend tab.
 */
package com.calbedor.svideo.widgets

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.calbedor.lib.service.LogUploadIntentService
import com.calbedor.lib.sp.ConfigSpUtils
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.ABUtils
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.util.SpUtils
import com.calbedor.message.IMApp
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.operate.NavigationBean
import com.calbedor.svideo.consts.TabConst.CAR_PRODUCT_PAGE
import com.calbedor.svideo.consts.TabConst.GAME_PAGE
import com.calbedor.svideo.consts.TabConst.MINE_PAGE
import com.calbedor.svideo.consts.TabConst.RECOMMEND_PAGE
import com.calbedor.svideo.notchtools.core.helper.NotchStatusBarUtils
import com.calbedor.svideo.ui.login.OneKeyLoginActivity
import com.calbedor.svideo.utils.JavaScriptBridgePvareaidEvent
import com.calbedor.svideo.utils.QuickUtils
import com.calbedor.svideo.utils.appConfig.sp.LauncherAppSpUtils
import com.calbedor.svideo.utils.expend.PageJumpHelper
import com.calbedor.svideo.utils.remotefile.TabViewDataUtils
import com.calbedor.svideo.widgets.listener.TabListener

/**
 * JvmOverloads generates the constructors that XML inflation calls; when no style is passed,
 * defStyleAttr falls back to -1.
 */
class TabView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayout(mContext, attrs, defStyleAttr), View.OnClickListener {
    private lateinit var mTabViewBgView: View
    private lateinit var mBaseLine: View
    private lateinit var mRecommendTabView: SingleTabView
    private lateinit var mGameTabView: SingleTabView
    private lateinit var mCarProductTabView: SingleTabView
    private lateinit var mMineTabView: SingleTabView
    /**
     * These flags become true only in setTabCorner, when a tab's corner URL differs from the one
     * last stored; setTabCornerView clears them on the first click on that tab.
     */
    private var mIsShowCarCorner: Boolean = false
    private var mIsShowGameCorner: Boolean = false
    private var mIsShowMineCorner: Boolean = false
    private var mIsShowPhotoCorner: Boolean = false
    /**
     * Filled by setTabList according to each bean's position field, from 1 to 5; a slot stays null
     * if the list has no bean for that position.
     */
    private var mRecommendNavigationBean: NavigationBean? = null
    private var mMessageNavigationBean: NavigationBean? = null
    private var mMineNavigationBean: NavigationBean? = null
    private var mGameNavigationBean: NavigationBean? = null
    private var mProductNavigationBean: NavigationBean? = null
    /**
     * Updated at the end of setCurrentTab. The early returns for a logged-out mine tab leave it
     * unchanged.
     */
    private var mCurrentTab: Int = 0
    val currentTab: Int
        get() = mCurrentTab
    private var activity: Activity? = null
    private var listener: TabListener? = null
    private var isClickSkip = false
    private var fileid = ""
    /**
     * Lazy, so it is created on the first refreshSelectTab call. Only SELECTED_TAB_WHAT messages
     * are acted on, and arg1 carries the tab.
     */
    private val mHandler by lazy {
        Handler(Looper.getMainLooper()) {
            if (it.what == SELECTED_TAB_WHAT) {
                setAllTab(it.arg1)
            }
            return@Handler false
        }
    }

    /**
     * Runs before isDarkModel further down is initialised. This works because setAllTab, the first
     * code that reads it, runs later from the handler.
     */
    init {
        initView()
    }

    fun isClickSkip(): Boolean {
        return isClickSkip
    }

    fun setClickSkip(clickSkip: Boolean) {
        isClickSkip = clickSkip
    }

    fun getFileid(): String {
        return fileid
    }

    fun setFileid(fileid: String) {
        this.fileid = fileid
    }


    private fun initView() {
        orientation = VERTICAL
        // Force dark only exists from API 29, so the bar keeps its own light and dark colours
        // rather than letting the system invert them.
        if (Build.VERSION.SDK_INT >= 29) {
            isForceDarkAllowed = false
        }
        LayoutInflater
            .from(mContext)
            .inflate(R.layout.layout_tab, this).run {
                mBaseLine = findViewById(R.id.base_line)
                mBaseLine.setBackgroundColor(resources.getColor(R.color.c_0dfff))
                mRecommendTabView = findViewById(R.id.tabview_recommend)
                mGameTabView = findViewById(R.id.tabview_game)
                mCarProductTabView = findViewById(R.id.tabview_car_product)
                mMineTabView = findViewById(R.id.tabview_mine)
                mTabViewBgView = findViewById(R.id.tabview_bg)
                mRecommendTabView.setOnClickListener(this@TabView)
                mGameTabView.setOnClickListener(this@TabView)
                mCarProductTabView.setOnClickListener(this@TabView)
                mMineTabView.setOnClickListener(this@TabView)
            }
        // Not treated as a click, so no listener callback fires, no corner is cleared and the base
        // line keeps its initial colour.
        setInitTabView(RECOMMEND_PAGE)
    }

    /**
     * The order matters: setTabList must fill the beans before setTabCorner reads them.
     * setCurrentTab only posts the styling, so the tabs get their final look afterwards.
     */
    private fun setInitTabView(tabBean: Int) {
        resetTabSelectStatus()
        setTabList()
        setCurrentTab(tabBean, false, null)
        setTabCorner()
    }

    private fun setTabCorner() {
        // Example: if the stored corner is "a" and the bean's cornerUrl is "b", the flag is set
        // and the badge shown; if both are "a", nothing happens. If LauncherAppSpUtils.instance is
        // null, lastCorner is null, so any non-null corner is shown.
        if (mMessageNavigationBean != null) {
            val lastCorner =
                LauncherAppSpUtils.instance?.getLauncherTabLastCorner(CAR_PRODUCT_PAGE.toString())
            val corner = mMessageNavigationBean?.cornerUrl
            if (lastCorner != corner) {
                mIsShowCarCorner = true
                mCarProductTabView.setCornerImage(corner)
            }
        }
        if (mGameNavigationBean != null) {
            val lastCorner =
                LauncherAppSpUtils.instance?.getLauncherTabLastCorner(GAME_PAGE.toString())
            val corner = mGameNavigationBean?.cornerUrl
            if (lastCorner != corner) {
                mIsShowGameCorner = true
                mGameTabView.setCornerImage(corner)
            }
        }
        if (mMineNavigationBean != null) {
            val lastCorner =
                LauncherAppSpUtils.instance?.getLauncherTabLastCorner(MINE_PAGE.toString())
            val corner = mMineNavigationBean?.cornerUrl
            if (lastCorner != corner) {
                mIsShowMineCorner = true
                mMineTabView.setCornerImage(corner)
            }
        }
    }

    /**
     * A null list leaves all beans unchanged. Positions outside 1 to 5 are ignored, and if two
     * beans share a position the later one wins.
     */
    private fun setTabList() {
        val list = TabViewDataUtils.instance.tabList
        list?.let {
            for (navigationBean in it) {
                when (navigationBean.position) {
                    1 -> mRecommendNavigationBean = navigationBean
                    2 -> mMessageNavigationBean = navigationBean
                    3 -> mProductNavigationBean = navigationBean
                    4 -> mGameNavigationBean = navigationBean
                    5 -> mMineNavigationBean = navigationBean
                }
            }
        }
    }

    private fun resetTabSelectStatus() {
        mRecommendTabView.resetSelected(false)
        mMineTabView.resetSelected(false)
        mGameTabView.resetSelected(false)
        mCarProductTabView.resetSelected(false)
    }

    /**
     * A game click also clears the page-area id on JavaScriptBridgePvareaidEvent and logs the
     * current H5 game A/B flag.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tabview_recommend -> setCurrentTab(RECOMMEND_PAGE)
            R.id.tabview_game -> {
                setCurrentTab(GAME_PAGE)
                JavaScriptBridgePvareaidEvent.pvAreaid = ""
                addGameABTestEvent();
            }
            R.id.tabview_car_product -> setCurrentTab(CAR_PRODUCT_PAGE)
            R.id.tabview_mine -> setCurrentTab(MINE_PAGE)
        }
    }

    /**
     * Sends a JSON object with a single "event" key, which embeds the A/B flag value, to the log
     * upload service under the tag "addGameABTestEvent".
     */
    private fun addGameABTestEvent() {
        val h5ShowErrorLoadingStatus = ABUtils.isEnableH5GameErrorShowLoading();
        var jsonObject = JSONObject().apply {
            put("event", "TabView_addGameABTestEvent_h5ShowErrorLoadingStatus=$h5ShowErrorLoadingStatus")
        }
        LogUploadIntentService.sendLog2Service(jsonObject,"addGameABTestEvent")
    }

    private fun setCurrentTab(tab: Int) {
        setCurrentTab(tab, true, null)
    }

    /**
     * On a click, the game tab hides its game image, and the car and game tabs show the base line
     * in its second colour. The mine tab while logged out returns early on a fast double click. It
     * also returns after opening the login screen when the first-open flag is false; in both cases
     * no selection, callback or mCurrentTab update happens. When logged out with the flag true,
     * the tab is not restyled, but the listener and mCurrentTab are still updated.
     */
    fun setCurrentTab(tab: Int, isClick: Boolean, levelTwoTab: String?) {
        if (isClick) {
            if (tab == GAME_PAGE) {
                hideGameImg()
            }
            if (tab == CAR_PRODUCT_PAGE || tab == GAME_PAGE) {
                mBaseLine.visibility = VISIBLE
                mBaseLine.setBackgroundColor(resources.getColor(R.color.c_0d000))
            } else {
                mBaseLine.visibility = GONE
            }
            setTabCornerView(tab)
        }
        if (tab == MINE_PAGE) {
            if (!UserHelper.getInstance().isLogin) {
                if (ClickUtil.isFastDoubleClick()) {
                    return
                }
                val spFirstOpen = ConfigSpUtils.Holder.instance.decodeSpFirstOpen()
                if (!spFirstOpen) {
                    PageJumpHelper.jumpActivity(mContext,OneKeyLoginActivity::class.java)
                    return
                }
            } else {
                refreshSelectTab(tab)
            }
        } else {
            refreshSelectTab(tab)
        }
        // Only user clicks are reported, so programmatic selections with isClick false stay
        // silent.
        if (listener != null && isClick)
            listener!!.tabSelected(tab, levelTwoTab)
        LogUtils.e("TabView", "当前点击的那个---$tab-----上一个点击的是$mCurrentTab")
        // This comparison must run before mCurrentTab is overwritten below. Example: tapping the
        // game tab twice quickly gives tab == mCurrentTab, so tabDoubleClick(GAME_PAGE) fires on
        // the second tap.
        if (isClick && QuickUtils.isFastDoubleClick() && mCurrentTab == tab) {
            LogUtils.e("TabView", "回调点击的那个---$tab-----上一个点击的是$mCurrentTab")
            if (listener != null)
                listener!!.tabDoubleClick(tab)
        }
        mCurrentTab = tab
    }

    /**
     * Sets both skip fields in one call; the matching individual setters above write the same
     * fields.
     */
    fun skipTempleta(isClickSkip: Boolean, fileid: String) {
        this.isClickSkip = isClickSkip
        this.fileid = fileid
    }

    fun setPhotoTabForUrl(tab: Int, imgUrl: String) {
    }

    fun setPhotoTab(tab: Int) {
    }

    /**
     * The dark flag must be computed first, because setStatusBar, setBottomBar and setTabStatus
     * all read it.
     */
    private fun setAllTab(tab: Int) {
        isDarkModel(tab)
        setStatusBar()
        setBottomBar()
        setTabStatus(tab)
    }

    /**
     * Returns early if the mode is unchanged. Only the status bar and background are updated here;
     * tab icons keep their current model until the next setAllTab.
     */
    fun setStatusBarAndBottomTab(isDarkModel: Boolean) {
        if (isDarkModel == this.isDarkModel) {
            return
        }
        this.isDarkModel = isDarkModel
        setStatusBar()
        setBottomBar()
    }

    /**
     * Starts as true, meaning a dark bar, until the first setAllTab or setStatusBarAndBottomTab
     * call.
     */
    private var isDarkModel = true
    /**
     * Example: car, game and mine give false (light). Recommend gives true only when a listener is
     * set and its tabDarkModel is true. Any other tab value gives true.
     */
    private fun isDarkModel(tab: Int) {
        isDarkModel = if (tab == CAR_PRODUCT_PAGE || tab == GAME_PAGE || tab == MINE_PAGE) {
            false
        } else {
            tab != RECOMMEND_PAGE || (listener != null && listener!!.tabDarkModel)
        }
    }

    /**
     * Every tab is refreshed on each call, and only the one whose constant equals tab is marked
     * selected. Each call pairs the tab with its bean, a local default icon and a Lottie raw
     * resource.
     */
    private fun setTabStatus(tab: Int) {
        setTabSelected(
            mRecommendTabView, mRecommendNavigationBean, tab == RECOMMEND_PAGE,
            R.drawable.img_tabview_home_default, lottieRaw = R.raw.home_selected
        )
        setTabSelected(
            mCarProductTabView, mMessageNavigationBean, tab == CAR_PRODUCT_PAGE,
            R.drawable.img_tabview_car_default, lottieRaw = R.raw.car_selected
        )
        // 最中间相机 --start
        setPhotoTab(tab)
        
        // 最中间相机 --end
        setTabSelected(
            mGameTabView, mGameNavigationBean, tab == GAME_PAGE,
            R.drawable.img_tabview_game_default, lottieRaw = R.raw.activity_selected
        )
        setTabSelected(
            mMineTabView, mMineNavigationBean, tab == MINE_PAGE,
            R.drawable.img_tabview_mine_default, lottieRaw = R.raw.mine_selected
        )
    }

    /**
     * The dark model is set before the selection state. When a bean exists, its remote icon and
     * animation URLs are passed along with the local fallbacks; otherwise only the local resources
     * are used.
     */
    private fun setTabSelected(
        tabView: SingleTabView, navigationBean: NavigationBean?, isSelected: Boolean,
        defaultIcon: Int, selectedIcon: Int = -1, lottieRaw: Int = -1
    ) {
        tabView.setTabModel(isDarkModel)
        tabView.setTabSelect(isSelected)
        if (navigationBean != null) {
            tabView.setTabIconAndAnimation(
                navigationBean.iconUrl, navigationBean.animationUrl, defaultIcon,
                lottieRaw, isSelected
            )
        } else {
            tabView.setTabIconAndAnimation(defaultIcon, lottieRaw, isSelected)
        }
    }

    /**
     * Storing the bean's cornerUrl as the last corner means the next setTabCorner call finds it
     * equal and does not show the badge again. Nothing happens unless the flag is set and the bean
     * is non-null.
     */
    private fun setTabCornerView(type: Int) {
        if (type == MINE_PAGE) {
            if (mIsShowMineCorner && mMineNavigationBean != null) {
                mIsShowMineCorner = false
                LauncherAppSpUtils.instance?.saveLauncherTabLastCorner(
                    MINE_PAGE.toString(),
                    mMineNavigationBean!!.cornerUrl
                )
                mMineTabView.setCornerImage("")
            }
        } else if (type == GAME_PAGE) {
            if (mIsShowGameCorner && mGameNavigationBean != null) {
                mIsShowGameCorner = false
                LauncherAppSpUtils.instance?.saveLauncherTabLastCorner(
                    GAME_PAGE.toString(),
                    mGameNavigationBean!!.cornerUrl
                )
                mGameTabView.setCornerImage("")
            }
        } else if (type == CAR_PRODUCT_PAGE) {
            if (mIsShowCarCorner && mMessageNavigationBean != null) {
                mIsShowCarCorner = false
                LauncherAppSpUtils.instance?.saveLauncherTabLastCorner(
                    CAR_PRODUCT_PAGE.toString(),
                    mMessageNavigationBean!!.cornerUrl
                )
                mCarProductTabView.setCornerImage("")
            }
        }
    }

    fun refreshMessageCount() {
        // The unread count arrives through IMApp's callback and is shown as a hint dot on the mine
        // tab.
        IMApp.initUnreadCount { count -> mMineTabView.showHintdot(count) }
    }

    fun resetMessageRedTip(visibility: Int) {
        mMineTabView.resetReadTip(visibility)
    }

    fun refreshGameImg() {
        // The visibility is saved under "isShowGameImg" before the view is updated; hideGameImg
        // below writes false to the same key.
        SpUtils.encode("isShowGameImg", true)
        mGameTabView.setGameImg()
    }

    fun hideGameImg() {
        SpUtils.encode("isShowGameImg", false)
        mGameTabView.hideGameImg()
    }

    fun setTabSelectListener(listener: TabListener?) {
        this.listener = listener
    }

    /**
     * Maps a tab constant to its bean. The car product tab maps to mMessageNavigationBean, and
     * unknown tabs give null.
     */
    fun getTabBean(tab: Int): NavigationBean? {
        return when (tab) {
            RECOMMEND_PAGE -> mRecommendNavigationBean
            CAR_PRODUCT_PAGE -> mMessageNavigationBean
            MINE_PAGE -> mMineNavigationBean
            GAME_PAGE -> mGameNavigationBean
            else -> null
        }
    }

    fun setActivity(curActivity: Activity) {
        activity = curActivity
    }

    private fun setStatusBar() {
        // Requests light-mode status bar icons when the bar is not dark; does nothing until
        // setActivity has been called.
        activity?.let { NotchStatusBarUtils.setStatusBarLightMode(it.window, !isDarkModel) }
    }

    private fun setBottomBar() {
        // The activity is only used as a presence check; the colours come from mContext. Light
        // mode gives c_ffffff and dark mode gives c_181818.
        activity?.run {
            mTabViewBgView.setBackgroundColor(
                if (!isDarkModel) {
                    mContext.resources.getColor(R.color.c_ffffff)
                } else {
                    mContext.resources.getColor(R.color.c_181818)
                }
            )
        }
    }

    /**
     * Message.obtain reuses a pooled message. Sending it through the handler applies the styling
     * on a later main-loop pass rather than during the click.
     */
    private fun refreshSelectTab(tab: Int) {
        val msg = Message.obtain()
        msg.what = SELECTED_TAB_WHAT
        msg.arg1 = tab
        mHandler.sendMessage(msg)
    }

    /**
     * Each call appends another 1dp line across the full screen width below the existing children.
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    fun setAlphaF(colorString: String) {
        val line = View(mContext)
        val lp = LayoutParams(
            ScreenUtils.getScreenWidth(mContext),
            ScreenUtils.dpToPxInt(mContext, 1f)
        )
        line.setBackgroundColor(Color.parseColor(colorString))
        line.layoutParams = lp
        this.addView(line)
    }

    companion object {
        /**
         * The only message code the handler acts on.
         */
        val SELECTED_TAB_WHAT = 1
    }
}
