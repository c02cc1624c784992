/*
 * Hosts the home screen's top tabs: a follow page, an optional hot-list page and a recommend page
 * in a ViewPager2, with a title indicator, a search entry and an activity float window. The init
 * block builds the title list and the child fragment list in matching order, and initBindView
 * wires them to the pager and the indicator. Page changes update mCurFragment and the shared
 * curPage, swap the search icon, show or hide the parent MainFragment's bottom tabs and restyle
 * the titles. Lifecycle calls, double taps and back presses are forwarded to whichever child is
 * current. On resume, while MainFragment.curTab is 1, a float config is requested and shown if one
 * is returned.
 */
package com.calbedor.svideo.ui.home.fragment

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.ABUtils
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.SchemeUtils
import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.UrlUtil
import com.calbedor.lib.view.floatwindow.FloatWindow
import com.calbedor.lib.view.floatwindow.floatingview.ActivityFloatingView
import com.calbedor.lib.view.floatwindow.floatingview.MagnetFloatingView
import com.calbedor.lib.view.floatwindow.floatingview.MagnetViewListener
import com.calbedor.message.utils.RouterUtil
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.FloatListBean
import com.calbedor.svideo.bean.FloatingBean
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.consts.TabConst
import com.calbedor.svideo.consts.event.PvAreaId
import com.calbedor.svideo.consts.event.SubCategoryId
import com.calbedor.svideo.databinding.FragmentHomePageBinding
import com.calbedor.svideo.notchtools.core.NotchTools
import com.calbedor.svideo.request.ActivityTaskRequest
import com.calbedor.svideo.state.HomePageViewModel
import com.calbedor.svideo.ui.home.MainActivity
import com.calbedor.svideo.ui.home.adapter.CommViewPager2Adapter
import com.calbedor.svideo.ui.home.impl.OnFragmentTabChangedListener
import com.calbedor.svideo.ui.magicindicator.ViewPagerHelper
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import com.calbedor.svideo.utils.DisplayUtil
import com.calbedor.svideo.utils.ViewPagerFieldSlopUtils
import com.calbedor.svideo.utils.statistical.ActivityStatistical
import com.calbedor.svideo.utils.statistical.RecommendStatistical
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingFragment
import com.calmeria.architecture.utils.DisplayUtils

class HomePageFragment : BaseCommonDataBindingFragment() {

    /**
     * Set in onAttach; used later by initMagicIndicator and the float click handler, so neither
     * may run before the fragment is attached.
     */
    private lateinit var mContext: Context
    /**
     * Holds the title view for index 0; it is assigned when the indicator builds that title.
     */
    private var mAttentionTitleView: SimplePagerTitleView? = null
    /**
     * Tab titles; index i must name the page at dataList[i], since the indicator and the pager
     * share positions.
     */
    private val titleList = ArrayList<String>()
    private val dataList: MutableList<Fragment> = ArrayList()
    /**
     * The page currently shown. Every dispatch to a child below goes through this field, and it
     * stays null until initBindView selects the first page.
     */
    private var mCurFragment: Fragment? = null
    /**
     * Filled lazily as the indicator creates each title view, so resetCurrentStatusAndBottomTab
     * restyles only titles that already exist.
     */
    private val tabTitleViewMap = HashMap<Int, SimplePagerTitleView>()
    private var mViewBinding: FragmentHomePageBinding? = null
    /**
     * Reads the base class binding and caches it in mViewBinding; if binding is null or of another
     * type, it falls back to the cached copy, and the !! throws if nothing was cached yet.
     */
    private val viewBinding: FragmentHomePageBinding
        get() = (binding as? FragmentHomePageBinding)?.also { mViewBinding = it } ?: mViewBinding!!
    private val mHomeViewModel by lazy {
        getFragmentScopeViewModel(
            HomePageViewModel::class.java
        )
    }
    /**
     * These four fields are declared above the init block on purpose: Kotlin runs initializers in
     * declaration order, so a `= null` placed after init would wipe the instances it creates.
     */
    private var userFocusFragment: UserFocusFragment? = null
    private var hotReComFragment: HotReComFragment? = null
    private var userReComPairFragment: UserReComPairFragment? = null
    private var userSingleFragment: UserReComSingleFragment? = null


    /**
     * Runs at construction, before attach. With the hot list on, both lists have 3 entries
     * (follow, hot, recommend) and recommend is index 2; with it off they have 2 entries and
     * recommend is index 1.
     */
    init {
        titleList.clear()
        titleList.add("关注")
        if (AppConstUrl.isShowHotReCom) {
            titleList.add("热榜")
        }
        titleList.add("推荐")

        //适配Viewpagerer和Fragment
        dataList.clear()
        userFocusFragment = UserFocusFragment.start(PvAreaId.ATTENTION_6850328)
        dataList.add(userFocusFragment!!)
        if (AppConstUrl.isShowHotReCom) {
            hotReComFragment = HotReComFragment().newInstance()
            dataList.add(hotReComFragment!!)
            // Records the starting page in the shared companion field; the recommend page sits at
            // index 2 when the hot list is present.
            curPage = 2
        }
        // Exactly one recommend variant is created, so at most one of userReComPairFragment and
        // userSingleFragment is non-null.
        if (AppConstUrl.isShowRecomPair) {
            userReComPairFragment = UserReComPairFragment.start(PvAreaId.RECOMMENT_6850321)
            dataList.add(userReComPairFragment!!)
        } else {
            userSingleFragment = UserReComSingleFragment.start()
            dataList.add(userSingleFragment!!)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // The ClickProxy instance is handed to the layout as a binding parameter, giving the
        // layout a way to call clickToSearch.
        return DataBindingConfig(R.layout.fragment_home_page, 6, mHomeViewModel)
            .addBindingParam(1, ClickProxy())
    }

    // 已保存的状态栏高度，未保存时取 30dp
    private val mStatusBarHeight: Float
        get() {
            // A stored value of 0f means the height was never saved, so a 30dp default is
            // converted to pixels.
            var sh = SpUtils.decodeFloat("statusBarHeight")
            if (sh == 0f) {
                sh = DisplayUtils.dip2px(context, 30f).toFloat()
            }
            return sh
        }

    private fun setViewTopMargin(statusBarHeight: Float) {
        // The same margin, status bar height plus 10dp, is applied to the indicator, the search
        // bar and the progress text. On a density of 3, the 30dp fallback gives 90px plus 30px, so
        // topMargin is 120.
        val topMargin = statusBarHeight.toInt() + DisplayUtil.dip2px(context, 10f)
        val params = viewBinding.magicIndicator.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = topMargin
        viewBinding.magicIndicator.layoutParams = params
        val paramsSearch = viewBinding.rlTopSearch.layoutParams as ConstraintLayout.LayoutParams
        paramsSearch.topMargin = topMargin
        viewBinding.rlTopSearch.layoutParams = paramsSearch
        val paramsProgress = viewBinding.tvProgress.layoutParams as ConstraintLayout.LayoutParams
        paramsProgress.topMargin = topMargin
        viewBinding.tvProgress.layoutParams = paramsProgress
    }

    override fun initBindView() {
        // 调整ViewPager2的滑动触发阈值
        ViewPagerFieldSlopUtils.touchSlopField(viewBinding.viewPager,100)
        //动态适配沉浸式状态栏
        setViewTopMargin(mStatusBarHeight)
        // A first pass uses the saved or default height so the bars are not drawn under the status
        // bar. The post then measures the real notch or status height, saves it for later launches
        // and applies it.
        viewBinding.viewPager.post {
            val statusBarHeight = if (NotchTools.getFullScreenTools().isNotchScreen(mActivity.window)){
                NotchTools.getFullScreenTools().getNotchHeight(mActivity.window)
            } else {
                NotchTools.getFullScreenTools().getStatusHeight(mActivity.window)
            }.toFloat()
            SpUtils.encode("statusBarHeight", statusBarHeight)
            LogUtils.e(TAG, "状态栏高度为：$statusBarHeight")
            setViewTopMargin(statusBarHeight)
        }

        // Only the single-video recommend page is given the header views; when the paired variant
        // is used, the safe call skips this.
        userSingleFragment?.setTitleLayout(viewBinding.clMagicIndicator,viewBinding.magicIndicator,viewBinding.lottieAnimationView,viewBinding.rlTopSearch,viewBinding.tvProgress)
        (parentFragment as MainFragment).setTabListener(object : OnFragmentTabChangedListener {
            override fun onTabDoubleClick(tabType: Int) {
                if (tabType == TabConst.RECOMMEND_PAGE) {
                    this@HomePageFragment.onTabDoubleClick()
                }
            }
        })
        initMagicIndicator()
        viewBinding.viewPager.adapter = CommViewPager2Adapter(activity, dataList)
        // Keeps every page but the current one alive: 3 pages give a limit of 2 and 2 pages give
        // 1, so pages are not destroyed while swiping.
        viewBinding.viewPager.offscreenPageLimit = dataList.size - 1

        // Opens on the recommend page without animation; the index depends on whether the hot page
        // is present.
        mCurFragment = if (AppConstUrl.isShowHotReCom) {
            viewBinding.viewPager.setCurrentItem(2, false)
            dataList[2]
        } else {
            viewBinding.viewPager.setCurrentItem(1, false)
            dataList[1]
        }
        // The shadow view is shown only on the single-video recommend page.
        viewBinding.viewShadowView.visibility = if (mCurFragment is UserReComSingleFragment) View.VISIBLE else View.GONE
        viewBinding.ivSearchIcon.setImageResource(if(AppConstUrl.isShowRecomPair) R.drawable.iv_search_black_icon else R.drawable.iv_search_icon)
        // The callback is registered after the initial setCurrentItem, so that first selection
        // does not reach onPageSelected; the call at the end of initBindView covers it.
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                mCurFragment = dataList[position]
                curPage = position
                viewBinding.viewShadowView.visibility = if (mCurFragment is UserReComSingleFragment) View.VISIBLE else View.GONE

                // Bottom tabs show on follow and recommend but not on hot: with the hot page
                // present those are positions 0 and 2, without it only position 1. Position 0 is
                // excluded in the second case.
                if (AppConstUrl.isShowHotReCom) {
                    (this@HomePageFragment.parentFragment as MainFragment).setTabVisibility(position == 0 || position == 2)
                } else {
                    (this@HomePageFragment.parentFragment as MainFragment).setTabVisibility(position == 1)
                }
                // The single-video page gets the light search icon; every other page type gets the
                // black one.
                when (mCurFragment) {
                    is UserReComSingleFragment -> {
                        viewBinding.ivSearchIcon.setImageResource(R.drawable.iv_search_icon)
                    }
                    is UserReComPairFragment -> {
                        viewBinding.ivSearchIcon.setImageResource(R.drawable.iv_search_black_icon)
                    }
                    is HotReComFragment -> {
                        viewBinding.ivSearchIcon.setImageResource(R.drawable.iv_search_black_icon)
                    }
                    is UserFocusFragment -> {
                        viewBinding.ivSearchIcon.setImageResource(R.drawable.iv_search_black_icon)
                    }
                }
                resetCurrentStatusAndBottomTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Applies status bar, bottom tab and title styling for the page selected above, since the
        // page callback did not fire for it.
        resetCurrentStatusAndBottomTab(viewBinding.viewPager.currentItem)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // If binding is null by the time this runs, the viewBinding getter returns the cached
        // mViewBinding, which lets the float window be dismissed here.
        FloatWindow.dismissActivityFloat(viewBinding.floatRootLayout)
    }

    /**
     * Every existing child gets the same flag, true only when the home tab, curTab 1, is selected,
     * whichever page is current.
     */
    fun setCurTab(curTab: Int) {
        hotReComFragment?.setUserVisible(curTab == 1)
        userFocusFragment?.setUserVisible(curTab == 1)
        userReComPairFragment?.setUserVisible(curTab == 1)
        userSingleFragment?.setUserVisible(curTab == 1)
    }

    /**
     * setPvAreaId gets the raw value, which may be null. setInPvAreaId gets an empty string in
     * place of null or empty input.
     */
    private fun setPvInIAreaId(pvAreaId: String?) {
        // Homepage 类页面需要判断外部是否传入areaId 并传入该 Homepage 类 pvId
        userReComPairFragment?.setPvAreaId(pvAreaId)
        userSingleFragment?.setPvAreaId(pvAreaId)
        userReComPairFragment?.setInPvAreaId(if (pvAreaId != null && !TextUtils.isEmpty(pvAreaId)) pvAreaId else "")
        userSingleFragment?.setInPvAreaId(if (pvAreaId != null && !TextUtils.isEmpty(pvAreaId)) pvAreaId else "")
    }

    /**
     * Maps a level string to a page index with a smooth scroll. "hot" is ignored when the hot page
     * is absent, any other string does nothing, and the area id is applied only for "recommend".
     */
    fun setViewPagerTab(level: String?, pvAreaId: String?) {
        when (level) {
            "follow" -> viewBinding.viewPager.setCurrentItem(0)
            "hot" -> if (AppConstUrl.isShowHotReCom) viewBinding.viewPager.setCurrentItem(1)
            "recommend" -> {
                if (AppConstUrl.isShowHotReCom) {
                    viewBinding.viewPager.setCurrentItem(2)
                } else {
                    viewBinding.viewPager.setCurrentItem(1)
                }
                setPvInIAreaId(pvAreaId)
            }
        }
    }

    private fun initMagicIndicator() {

        viewBinding.magicIndicator.setBackgroundColor(Color.TRANSPARENT)
        val commonNavigator = CommonNavigator(mContext)
        // The adapter count follows titleList, so the indicator and pager agree only while
        // titleList and dataList have the same size.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                val title = titleList[index]
                simplePagerTitleView.mTextView?.text = title
                simplePagerTitleView.setTextMediumBold(1.1f)
                simplePagerTitleView.setTextViewPadding(15, 0, 15, 0)
                simplePagerTitleView.mTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    18f
                )
                simplePagerTitleView.setScale(1.6f)
                // A tap moves the pager, which triggers onPageSelected, and reports a navigation
                // code. The recommend page always reports "2" and follow "1"; with the hot page
                // present, index 1 reports "3".
                simplePagerTitleView.setOnClickListener {
                    viewBinding.viewPager.currentItem = index
                    if (AppConstUrl.isShowHotReCom) {
                        when (index) {
                            0 -> RecommendStatistical.svideo_top_navigation("1")
                            1 -> RecommendStatistical.svideo_top_navigation("3")
                            2 -> RecommendStatistical.svideo_top_navigation("2")
                        }
                    } else {
                        RecommendStatistical.svideo_top_navigation(if (index == 0) "1" else "2")
                    }

                }
                if (index == 0) {
                    mAttentionTitleView = simplePagerTitleView
                }
                tabTitleViewMap[index] = simplePagerTitleView
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Returning null gives the navigator no indicator; selection is shown only through
                // title color and scale.
                return null
            }
        }
        viewBinding.magicIndicator.navigator = commonNavigator
        // Binds the indicator to the pager so scrolling and selection are mirrored both ways.
        ViewPagerHelper.bindViewPager2(
            viewBinding.magicIndicator,
            viewBinding.viewPager
        )
    }

    /**
     * Sets both the normal and selected colors on the view and paints the text now, because
     * styling can change while the page is not scrolling.
     */
    private fun setTitleStyle(simplePagerTitleView: SimplePagerTitleView, isDarkModel: Boolean, isSelectPosition: Boolean) {
        val normalColor: Int = Color.parseColor(if (isDarkModel) "#E6464E64" else "#90FFFFFF")
        val selectColor = if (isDarkModel) Color.parseColor("#111E36") else Color.WHITE
        simplePagerTitleView.setNormalColor(normalColor)
        simplePagerTitleView.setSelectedColor(selectColor)
        if (isSelectPosition) {
            simplePagerTitleView.mTextView.setTextColor(selectColor)
        } else {
            simplePagerTitleView.mTextView.setTextColor(normalColor)
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.e(TAG, "---------------------onResume()")
        // Child pages are resumed and the float is requested only while the home tab, curTab 1, is
        // selected.
        val curTab = MainFragment.curTab
        if (curTab == 1) {
            if (mCurFragment is UserFocusFragment) {
                (mCurFragment as UserFocusFragment?)!!.setFragmentResume()
            } else if (mCurFragment is UserReComSingleFragment) {
                (mCurFragment as UserReComSingleFragment?)!!.setFragmentResume()
            } else if (mCurFragment is UserReComPairFragment) {
                (mCurFragment as UserReComPairFragment?)!!.setFragmentResume()
            } else if (mCurFragment is HotReComFragment) {
                (mCurFragment as HotReComFragment?)!!.setFragmentResume()
            }
            requestActivityFloat()
        }
        // The && binds tighter than ||, so this is true when curTab is 1 and the page is 0 or 2,
        // the same rule onPageSelected uses.
        if (AppConstUrl.isShowHotReCom) {
            (parentFragment as MainFragment).setTabVisibility(curTab == 1 && viewBinding.viewPager.currentItem == 0 || curTab == 1 && viewBinding.viewPager.currentItem == 2)
        } else {
            (parentFragment as MainFragment).setTabVisibility(curTab == 1 && viewBinding.viewPager.currentItem == 1)
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtils.e(TAG, "---------------------onPause()")
        // Children are paused only when another bottom tab is active, and the bottom tabs are then
        // hidden.
        if (MainFragment.curTab != 1) {
            if (mCurFragment is UserFocusFragment) {
                (mCurFragment as UserFocusFragment?)!!.setFragmentPause()
            } else if (mCurFragment is UserReComSingleFragment) {
                (mCurFragment as UserReComSingleFragment?)!!.setFragmentPause()
            } else if (mCurFragment is UserReComPairFragment) {
                (mCurFragment as UserReComPairFragment?)!!.setFragmentPause()
            } else if (mCurFragment is HotReComFragment) {
                (mCurFragment as HotReComFragment?)!!.setFragmentPause()
            }
            (parentFragment as MainFragment).setTabVisibility(false)
        }
    }

    fun onTabDoubleClick() {
        // Forwards the double tap to the current page; if mCurFragment is null or another type,
        // nothing happens.
        when (mCurFragment) {
            is UserFocusFragment -> {
                (mCurFragment as UserFocusFragment?)!!.onTabDoubleClick()
            }
            is UserReComSingleFragment -> {
                (mCurFragment as UserReComSingleFragment?)!!.onTabDoubleClick()
            }
            is UserReComPairFragment -> {
                (mCurFragment as UserReComPairFragment?)!!.onTabDoubleClick()
            }
            is HotReComFragment -> {
                (mCurFragment as HotReComFragment?)!!.onTabDoubleClick()
            }
        }
    }

    private fun requestActivityFloat() {
        // When the experiment switch is off, any float already shown is removed and no request is
        // made.
        if (!ABUtils.isShowFloatWindow()) {
            FloatWindow.dismissActivityFloat(viewBinding.floatRootLayout)
            return
        }
        ActivityTaskRequest.requestActivityFloat(
            "3001",
            tag,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity?,
                    eDataFrom: EDataFrom?,
                    obj: Any?
                ) {
                    val fragmentActivity = activity
                    // The response can arrive after the host activity is gone; in that case it is
                    // dropped before any view is touched.
                    if (fragmentActivity == null || fragmentActivity.isFinishing || fragmentActivity.isDestroyed) return
                    if (response != null && response.result != null && response.result is FloatListBean) {
                        val floatListBean = response.result as FloatListBean
                        val floatBeans = floatListBean.floating
                        // Only the first float config is used. A missing, empty or null-headed
                        // list removes the current float.
                        if (floatBeans == null || floatBeans.size == 0 || floatBeans[0] == null) {
                            FloatWindow.dismissActivityFloat(viewBinding.floatRootLayout)
                            return
                        }
                        val floatBean = floatBeans[0]
                        initFloat(floatBean)
                    } else {
                        FloatWindow.dismissActivityFloat(viewBinding.floatRootLayout)
                    }
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    obj: Any?
                ){
                    // A request error also removes the float, so a stale one does not stay on
                    // screen.
                    FloatWindow.dismissActivityFloat(viewBinding.floatRootLayout)
                }
            })
    }

    fun initFloat(floatBean: FloatingBean) {
        // The click listener has two states. A tap on a collapsed float expands it and schedules
        // collapse again. A tap on an expanded float opens its jump URL, if one is set, and
        // reports click event 3.
        val activityFloatView = FloatWindow.showActivityFloat(viewBinding.floatRootLayout, object : MagnetViewListener {
            override fun onRemove(magnetView: MagnetFloatingView?) {
                FloatWindow.dismissActivityFloat(viewBinding.floatRootLayout)
            }

            override fun onClick(magnetView: MagnetFloatingView?) {
                if (magnetView !is ActivityFloatingView) return
                val activityFloatingView: ActivityFloatingView = magnetView
                if (!activityFloatingView.isShowFloat) {
                    activityFloatingView.showFloatingView()
                    delayedHideFloat(activityFloatingView, floatBean)
                } else {
                    if (!TextUtils.isEmpty(floatBean.jumpUrl)) {
                        // The pvareaid sent with the URL depends on the current page type; when
                        // mCurFragment is none of these types, the follow page value is used.
                        val pvid = if (mCurFragment is UserFocusFragment) "6850754" else if (mCurFragment is UserReComSingleFragment) "6850752" else if(mCurFragment is UserReComPairFragment) "6850753" else if (mCurFragment is HotReComFragment) "6851715" else "6850754"
                        var openUrl: String?
                        if (UserHelper.getInstance().isLogin) {
                            // The user id is appended only when logged in; the empty-string prefix
                            // turns it into a String.
                            val map = hashMapOf<String, String>("pvareaid" to pvid, "user_id" to "" + UserHelper.getInstance().userId)
                            openUrl = UrlUtil.insidebrowserUrlAddParams(floatBean.jumpUrl, map)
                        } else {
                            val map = hashMapOf<String, String>("pvareaid" to pvid)
                            openUrl = UrlUtil.insidebrowserUrlAddParams(floatBean.jumpUrl, map)
                        }
                        SchemeUtils.openSchemeActivity(mContext, openUrl)
                    }
                    ActivityStatistical.svideo_homepage_pendant(3, "" + floatBean.configId, getCurrentFragmentSubCategoryId())
                }
            }
        })
        // The image and the auto-collapse timer are set only when the float view is an
        // ActivityFloatingView; exposure event 2 is reported in either case.
        if (activityFloatView.view is ActivityFloatingView) {
            val floatingView = activityFloatView.view as ActivityFloatingView
            floatingView.setActivityImg(floatBean.imageUrl, floatBean.imageWidth, floatBean.imageHeight)
            delayedHideFloat(floatingView, floatBean)
        }
        ActivityStatistical.svideo_homepage_pendant(2, "" + floatBean.configId, getCurrentFragmentSubCategoryId())
    }

    private fun delayedHideFloat(floatView: ActivityFloatingView, floatBean: FloatingBean) {
        // 未配置时长时默认 10 秒后收起
        val delayTime =
            if (floatBean.durationSecond == 0) 10000L else floatBean.durationSecond * 1000L
        // A duration of 0 becomes 10000 ms and 5 becomes 5000 ms. The runnable goes to the main
        // looper and is not cancelled, so it runs even if the fragment is destroyed first.
        Handler(Looper.getMainLooper()).postDelayed({ floatView.hideFloatingView() }, delayTime)
    }

    /**
     * Returns the stats sub-category of the current page type, or an empty string when
     * mCurFragment is null or another type.
     */
    fun getCurrentFragmentSubCategoryId(): String {
        if(mCurFragment is UserFocusFragment){
            return SubCategoryId.ATTENTION_22974
        }else if(mCurFragment is UserReComSingleFragment){
            return SubCategoryId.VIDEO_RECOM_22975
        }else if(mCurFragment is UserReComPairFragment){
            return SubCategoryId.VIDEO_RECOM_22973
        }else if(mCurFragment is HotReComFragment){
            return SubCategoryId.VIDEO_DETAIL_23376
        }
        return  ""
    }
    /**
     * BaseVideoPlayFragment is checked first, then UserFocusFragment; any other page, or none,
     * lets the app exit by returning true.
     */
    fun backExitApp() :Boolean{
        if(mCurFragment is BaseVideoPlayFragment){
            return (mCurFragment as BaseVideoPlayFragment).backExitApp()
        }else if (mCurFragment is UserFocusFragment){
            return (mCurFragment as UserFocusFragment).backExitApp()
        }
        return true
    }
    fun setRefreshLoginAction(){
        userFocusFragment?.setRefreshLoginAction()
    }

    /**
     * Acts only when the single-video recommend page is current and the home tab is selected;
     * otherwise the call is ignored. setSingleVideoResume below follows the same rule.
     */
    fun setSingleVideoPause() {
        if (mCurFragment is UserReComSingleFragment && MainFragment.curTab == 1) {
            (mCurFragment as UserReComSingleFragment).setFragmentPause()
        }
    }

    fun setSingleVideoResume() {
        if (mCurFragment is UserReComSingleFragment && MainFragment.curTab == 1) {
            (mCurFragment as UserReComSingleFragment).setFragmentResume()
        }
    }

    /**
     * The single-video and hot pages count as dark. This decides status bar, bottom tab and title
     * styling.
     */
    fun isCurrentFragmentDarkModel(): Boolean{
        return mCurFragment is UserReComSingleFragment || mCurFragment is HotReComFragment
    }

    /**
     * Runs only inside MainActivity with a MainFragment parent. setTitleStyle receives the
     * inverted flag, so dark pages get the white title colors and light pages get the dark ones.
     */
    fun resetCurrentStatusAndBottomTab(position: Int){
        if (activity is MainActivity && parentFragment is MainFragment) {
            val isCurrentFragmentDarkModel = isCurrentFragmentDarkModel()
            (parentFragment as MainFragment).resetCurrentStatusAndBottomTab(isCurrentFragmentDarkModel)
            tabTitleViewMap.forEach { (index, tv) ->
                setTitleStyle(tv, !isCurrentFragmentDarkModel, position == index)
            }
        }
    }

    inner class ClickProxy {
        /**
         * Opens the search web page through RouterUtil, then reports a search event.
         */
        fun clickToSearch() {
            RouterUtil.openWeb(mActivity, "https://search.example?isnav=0&hidetopprogress=1&isdark=1")
            RecommendStatistical.svideo_search()
        }
    }

    companion object {
        const val TAG = "HomePageFragment"
        /**
         * Shared by every instance through the companion and overwritten by onPageSelected. Its
         * initial 2 matches the recommend index when the hot page is present.
         */
        var curPage = 2

        fun start(): HomePageFragment {
            return HomePageFragment()
        }
    }
}
