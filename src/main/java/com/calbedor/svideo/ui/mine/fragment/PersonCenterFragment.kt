/*
 * Builds the signed-in user's personal-center page. It has a collapsing app-bar header with
 * profile and cover image, a four-tab ViewPager2 of list fragments kept in step with a
 * MagicIndicator tab strip, and a toolbar whose colors switch as the header scrolls. The same
 * fragment runs inside PersonCenterActivity, where it uses the activity toolbar, or elsewhere,
 * where it uses the fragment toolbar, and most UI updates branch on which host it has. Profile
 * data arrives through personInfoRequest LiveData and is refetched on resume, on EventBus events
 * and on a login broadcast. Page-view analytics begin and end with resume, pause and
 * setUserVisible, and visibility is forwarded to the current tab fragment.
 */
package com.calbedor.svideo.ui.mine.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.message.IMApp
import com.calbedor.message.bean.IMEvenPersonUnreadCountBean
import com.calbedor.message.bean.PersonNoDataEvent
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.PersonCenterFragmentBinding
import com.calbedor.svideo.ui.magicindicator.buildins.UIUtil
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.indicators.CommonPagerIndicator
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import com.calbedor.svideo.ui.mine.PersonCenterViewModel
import com.calbedor.svideo.ui.mine.activity.AddFriendsActivity
import com.calbedor.svideo.ui.mine.activity.MsgListActivity
import com.calbedor.svideo.ui.mine.activity.PersonCenterActivity
import com.calbedor.svideo.ui.mine.adapter.ScreenSlidePagerAdapter
import com.calbedor.svideo.ui.mine.bean.PersonInfo
import com.calbedor.svideo.ui.mine.eventBean.CollectVideoBean
import com.calbedor.svideo.ui.mine.eventBean.DraftVideoBean
import com.calbedor.svideo.ui.mine.eventBean.PraiseVideoBean
import com.calbedor.svideo.ui.mine.eventBean.RefreshHomePersonBean
import com.calbedor.svideo.ui.mine.view.inter.UserTopViewDelegate
import com.calbedor.svideo.ui.mine.view.inter.UserViewInterface
import com.calbedor.svideo.utils.DisplayUtil
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.calbedor.svideo.widgets.CustomerChangeImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingFragment
import com.calmeria.architecture.ui.page.BaseFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OnSelectedPicListener so the header's cover image view can hand back a cropped
 * picture through onClipImg and report taps through onImageClick.
 */
class PersonCenterFragment : BaseCommonDataBindingFragment(), CustomerChangeImageView.OnSelectedPicListener {
    /**
     * Created lazily and scoped to this fragment; getDataBindingConfig is the first place that
     * touches it.
     */
    private val personCenterViewModel by lazy { getFragmentScopeViewModel(PersonCenterViewModel::class.java) }
    /**
     * Casts the base class's binding, so it is only usable once the base class has inflated the
     * layout.
     */
    private val viewBinding by lazy { binding as PersonCenterFragmentBinding }
    var mUserTopView: UserViewInterface? = null
    /**
     * Set by setPagePv together with params; setPvBegin and setPvEnd do nothing while this is
     * null.
     */
    private var pv_label: String? = null
    private var params: AutoVideoUmsParams? = null
    /**
     * Rebuilt on every initListtener call; index i holds the fragment for tab i of mDataList and
     * is the position refreshData(position) switches on.
     */
    private val fargmentList = ArrayList<BaseFragment>()
    private lateinit var pagerAdapter: FragmentStateAdapter
    /**
     * The tab fragment that setSelectPageFragment forwards visibility to; reset to index 0
     * whenever the pager is rebuilt.
     */
    private var mCurFragment: Fragment? = null
    /**
     * Copied from the "fromtype" argument in getDataBindingConfig and compared against the default
     * start() value to pick tab-view visibility and the page-view label; if there are no arguments
     * it stays empty.
     */
    var pvareaid = ""
    /**
     * Notch height in pixels, 0 until the runnable posted by setStateHeight runs; subtracted from
     * the 200dp scroll threshold.
     */
    var stateHeight = 0
    /**
     * Holds PersonNoDataEvent.showProduct; when true and the work tab is current, initDataStatus
     * pins the header.
     */
    private var isExpand = true
    /**
     * Last selection time in milliseconds per tab position, read and updated by
     * refreshData(position).
     */
    var clickTime: MutableMap<Int, Long> = mutableMapOf()
    private lateinit var mContext: Context
    /**
     * Becomes true after the first successful profile fetch; gates the refetch in onResume and the
     * login-broadcast refresh.
     */
    private var hasGetData = false
    /**
     * Set by onResume/onPause, setMenuVisibility and setUserVisible; onPageSelected only moves
     * mCurFragment while this is true.
     */
    private var isUserVisible = false
    /**
     * Kept so initListtener can unregister the previous callback before registering a new one, so
     * repeated rebuilds do not stack callbacks.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private val CHANNELS = arrayOf("作品", "私密", "点赞", "收藏")
    /**
     * Mutable copy of the titles that the navigator adapter counts and labels from; its order must
     * match fargmentList.
     */
    private val mDataList = CHANNELS.toMutableList()

    companion object {
        const val TAG = "PersonCenterFragment"
        /**
         * 启动
         * @param fromtype 来源
         */
        fun start(fromtype: String = "6850310") = PersonCenterFragment().apply {
            arguments = Bundle().apply {
                putString("fromtype", "$fromtype")
            }
        }
    }

    /**
     * Order matters: setUserTopView runs before initListtener, which wires the cover image view
     * from mUserTopView, and before fetchData, whose result is bound into that view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When hosted by PersonCenterActivity, the activity toolbar replaces the fragment toolbar
        // and page-view timing starts right away.
        if (activity is PersonCenterActivity) {
            viewBinding.activityToolbar.visibility = View.VISIBLE
            viewBinding.fragmentToolbar.visibility = View.GONE
            setPvBegin()
        }
        hideLoading()
        setStateHeight()
        appBarChangeListener()
        setUserTopView()
        initListtener()
        initMagicIndicator1()
        fetchData()
        // Listens for the login action; the receiver is unregistered in onDestroyView.
        activity?.registerReceiver(mBroadcastReceiver, IntentFilter("com.calbedor.svideo.ACTION_LOGIN"))
    }

    private fun appBarChangeListener() {
        // Example: at density 3, 200dp is 600px; with stateHeight 90 the threshold is 510, so a
        // verticalOffset of -520 gives offsetZ 520 and passes true, while -400 passes false.
        viewBinding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val offsetZ = -verticalOffset
            setAppbarStatus(
                offsetZ > DisplayUtil.dip2px(
                    mContext,
                    200f
                ) - stateHeight
            )
        })
    }


    private fun setStateHeight() {
        // Deferred to a later main-thread message; until it runs, stateHeight stays 0 and the
        // toolbar has no top padding.
        Handler(Looper.getMainLooper()).post {
            stateHeight = getStatusNotchProperty().geNotchHeight()
            viewBinding.toolbar.setPadding(0, stateHeight, 0, 0)
        }
    }

    /**
     * scrollFlags 0 keeps the collapsing toolbar from scrolling at all; otherwise it scrolls away
     * until it reaches its collapsed height.
     */
    fun initDataStatus() {
        val mAppbarParams = viewBinding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        if (mCurFragment is MyWorkListFragment && isExpand) {
            mAppbarParams.scrollFlags = 0
        } else {
            mAppbarParams.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        }
    }

    private fun setUserTopView() {
        mUserTopView = viewBinding.userTopView
        // Starts the header in own-user mode with empty placeholders until fetchData binds real
        // data.
        mUserTopView?.let {
            it.setUserPermission(true)
            it.setEmptyPersonData()
        }

        viewBinding.userTopView.setListener(object : UserTopViewDelegate() {
            override fun setUserInfo(userInfo: PersonInfo) {
                // The avatar is loaded only when uavatar_privacy is non-null; it is
                // circle-cropped, falls back to the shape drawable on null or error, and goes into
                // the avatar of whichever toolbar the host shows.
                val photoUrl: String? = userInfo.uavatar_privacy

                if (photoUrl != null) {
                    // Skipped when the fragment is no longer attached to an activity.
                    activity?.let {
                        if (activity is PersonCenterActivity) {
                            Glide.with(it).load(photoUrl).apply(
                                RequestOptions()
                                    .transform(CircleCrop())
                            ).fallback(R.drawable.shape_head_image_bg).error(R.drawable.shape_head_image_bg)
                                .into(viewBinding.activityUseravatar)

                        } else {
                            Glide.with(it).load(photoUrl).apply(
                                RequestOptions()
                                    .transform(CircleCrop())
                            ).fallback(R.drawable.shape_head_image_bg).error(R.drawable.shape_head_image_bg)
                                .into(viewBinding.userAvatar)
                        }


                    }
                }
            }


            // On logout the tab strip, divider and pager are hidden and the header stays visible.
            override fun setUserLogout() {
                viewBinding.magicIndicator.visibility = View.GONE
                viewBinding.line.visibility = View.GONE
                viewBinding.viewpager.visibility = View.GONE
            }
        })
    }

    override fun initBindView() {
        super.initBindView()
        // The tab view is shown only for the default fromtype; pvareaid is filled from arguments
        // in getDataBindingConfig.
        if ("6850310" == pvareaid) {
            viewBinding.personCenterTabView.visibility = View.VISIBLE
        } else {
            viewBinding.personCenterTabView.visibility = View.GONE
        }

        // Paired with the unregister in onDestroyView; the @Subscribe methods below only receive
        // events while registered.
        EventBus.getDefault().register(this)
    }

    /**
     * true sets LIGHT_STATUS_BAR, giving dark status-bar icons over the light toolbar, plus
     * layout-fullscreen; false drops the light flag and uses fullscreen plus stable layout.
     */
    private fun setAndroidNativeLightStatusBar(activity: FragmentActivity?, dark: Boolean) {
        val decor = activity?.window?.decorView
        if (dark) {
            decor?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            decor?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    private fun setMsgCount(dotTextView: TextView) {
        // Examples: count 5 shows "5", count 150 shows "99+", and count 0 or below hides the dot.
        IMApp.initUnreadCount { count ->
            if (1 <= count && count <= 99) {
                dotTextView.visibility = View.VISIBLE
                dotTextView.text = count.toString()
            } else if (count > 99) {
                dotTextView.visibility = View.VISIBLE
                dotTextView.text = "99+"
            } else {
                dotTextView.visibility = View.GONE
            }
        }
    }

    /**
     * Creates four new tab fragments and a new adapter on each call, in the same order as the
     * titles; it runs from onViewCreated and again from refreshData().
     */
    fun initListtener() {
        fargmentList.clear()
        val fragment1 = MyWorkListFragment.start()
        val fragment2 = MyPrivateListFragment.start()
        val fragment3 = MyPraiseListFragment.start()
        val fragment4 = MyCollectListFragment.start()
        fargmentList.add(fragment1)
        fargmentList.add(fragment2)

        fargmentList.add(fragment3)
        fargmentList.add(fragment4)

        pagerAdapter = ScreenSlidePagerAdapter(activity, fargmentList)
        viewBinding.viewpager.adapter = pagerAdapter

        // The rebuilt pager starts on the first tab, so the forwarding target is reset to match.
        mCurFragment = fargmentList[0]
        // Removes the callback from an earlier call before adding this one.
        pageChangeCallback?.let { viewBinding.viewpager.unregisterOnPageChangeCallback(it) }
        viewBinding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            /**
             * 当滑动状态改变了多半会伴随着调用这个方法；一般当每滑到新的一页，
             * 这个方法会调用，在这里，你可以做一些统计的工作，比如累计用户在某一页呆了多久
             * @param state One of the SCROLL_STATE_* constants.
             */
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Forwards pager scroll state so the tab strip's indicator animates along with
                // swipes.
                viewBinding.magicIndicator.onPageScrollStateChanged(state)
            }

            /**
             * This method will be invoked when the current page is scrolled, either as part
             * of a programmatically initiated smooth scroll or a user initiated touch scroll.
             *
             *
             * position当前滑动到第几页，
             * positionOffset表示编译偏移的百分比，
             * positionOffsetPixels表示偏移的像素值
             *
             * @param position             Position index of the first page currently being displayed.
             * Page position+1 will be visible if positionOffset is nonzero.
             * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
             * @param positionOffsetPixels Value in pixels indicating the offset from position.
             */
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                viewBinding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            /**
             * This method will be invoked when a new page becomes selected. Animation is not
             * necessarily complete.
             * @param position Position index of the new selected page.
             */
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewBinding.magicIndicator.onPageSelected(position)
                // May post a reload event for the selected tab if it was last selected more than
                // three minutes ago.
                refreshData(position)
                // The analytics tab number is 1-based: position 0 reports "1".
                PersonPageClickEvent.tabClick("${position + 1}")
                // While hidden, mCurFragment is left alone; setUserVisible(true) re-reads the
                // pager's current item through setCurrentFragment.
                if (isUserVisible && position < fargmentList.size) {
                    mCurFragment = fargmentList[position]
                }
            }
        }.also { pageChangeCallback = it })

        // Registers this fragment as the cover image view's listener, so picked images come back
        // through onClipImg.
        mUserTopView?.getCoverImageView()?.setPicChange(50, this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PersonNoDataEvent) {
        LogUtils.i("PersonCenterFraagment", "收到消息" + event.showProduct)
        // Stored only; it takes effect the next time initDataStatus runs.
        isExpand = event.showProduct
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mContext backs the dp conversion in the app-bar listener and the colors in
        // setAppbarStatus.
        mContext = context
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // pvareaid must be set before setPagePv, which picks the label from it.
        arguments?.let {
            pvareaid = "${it.getString("fromtype")}"
        }
        // The base report is turned off because this class sends its own pvBegin and pvEnd.
        isDisableBaseReport = true
        setPagePv()
        // Binding the Click instance under BR.click lets the layout's click handlers call its
        // methods.
        return DataBindingConfig(R.layout.person_center_fragment, 6, personCenterViewModel)
            .addBindingParam(
                BR.click, Click()
            )
    }

    fun fetchData() {
        // Fires the request first, then re-observes the result; removing this fragment's old
        // observers keeps repeat calls from onResume or RefreshHomePersonBean from adding
        // duplicate observers.
        personCenterViewModel.personInfoRequest.getHomePersonInfo(AppConstUrl.GET_HOME_USER_INFO)
        personCenterViewModel.personInfoRequest.tokenLiveData.removeObservers(this)
        personCenterViewModel.personInfoRequest.tokenLiveData.observe(this) {
            // A successful response with a null result still sets hasGetData but binds nothing; a
            // failure is only logged.
            if (it.responseStatus) {
                hasGetData = true
                val result = it.result
                if (result != null) {
                    mUserTopView?.bindData(result)
                }
            } else {
                Log.i(TAG, "fetchData: failed$it")
            }
        }
    }

    private fun initMagicIndicator1() {
        val magicIndicator = viewBinding.magicIndicator

        val commonNavigator = CommonNavigator(context)
        // Adjust mode is turned on for the navigator, which lays out the titles itself rather than
        // scrolling them.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val containerLayout = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null)
                val leftImg = containerLayout.findViewById<ImageView>(R.id.title_img)
                val titleText = containerLayout.findViewById<TextView>(R.id.title_text)
                leftImg.visibility = View.GONE
                titleText.text = mDataList[index]
                commonPagerTitleView.setContentView(containerLayout)

                // Both states use the same color; only the weight changes between bold for the
                // selected title and normal for the others.
                commonPagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        titleText.setTextColor(Color.parseColor("#111E36"))
                        titleText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        titleText.setTextColor(Color.parseColor("#111E36"))
                        titleText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

                    }
                })
                // A title tap only changes the pager's page; the pager callback then moves the
                // indicator and runs refreshData(position).
                commonPagerTitleView.setOnClickListener { viewBinding.viewpager.currentItem = index }

                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                // A fixed 30dp by 2dp drawable, offset 2dp from the bottom, drawn at exactly that
                // width under the selected title.
                val indicator = CommonPagerIndicator(context)
                indicator.yOffset = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.drawableHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.drawableWidth = UIUtil.dip2px(context, 30.0).toFloat()
                indicator.mode = CommonPagerIndicator.MODE_EXACTLY
                indicator.indicatorDrawable =
                    resources.getDrawable(com.calbedor.svideo.ui.R.drawable.uilib_icon_tab_selected_new)
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator

        commonNavigator.titleContainer // must after setNavigator
    }

    override fun onResume() {
        super.onResume()
        // The first fetch comes from onViewCreated, so onResume refetches only after one has
        // succeeded.
        if (hasGetData) {
            fetchData()
        }
        isUserVisible = true
        if (activity is PersonCenterActivity) {
            // The unread badge is refreshed on the dot that belongs to the current host's toolbar.
            setMsgCount(viewBinding.activityTvHintdot)
        } else {
            setMsgCount(viewBinding.tvHintdot)
        }
        if (isVisible) {
            setPvBegin()
        }
    }

    override fun onPause() {
        super.onPause()
        // Page-view timing ends before the visibility flag is cleared.
        if (isVisible) {
            setPvEnd()
        }
        isUserVisible = false
    }

    private fun setPvBegin() {
        // Copied to locals so both can be null-checked; no page view starts until setPagePv has
        // set them.
        val params = this.params
        val pvLabel = pv_label
        if (params != null && pvLabel != null) {
            UmsAnalytics.pvBegin(pvLabel, params)
        }
    }

    private fun setPvEnd() {
        val pvLabel = pv_label
        if (pvLabel != null) {
            UmsAnalytics.pvEnd(pvLabel)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshHomePersonBean) {
        // Any RefreshHomePersonBean reloads the profile header.
        fetchData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: IMEvenPersonUnreadCountBean) {
        // Re-queries the unread count into the host's badge whenever the IM layer reports a
        // change.
        if (activity is PersonCenterActivity) {
            setMsgCount(viewBinding.activityTvHintdot)
        } else {
            setMsgCount(viewBinding.tvHintdot)
        }
    }


    /**
     * Rebuilds the pager fragments and the tab strip from scratch; the login broadcast triggers
     * it.
     */
    fun refreshData() {
        initListtener()
        initMagicIndicator1()
    }

    /**
     * Its methods are bound to the layout through BR.click.
     */
    inner class Click {
        fun setting() {
            mUserTopView?.setting()
        }

        fun backpress() {
            activity?.finish()
        }

        fun msgbtn() {
            // Only the fragment-toolbar dot is hidden here; both badges are recomputed on the next
            // onResume.
            viewBinding.tvHintdot.visibility = View.GONE
            val intent = Intent(context, MsgListActivity::class.java)
            intent.putExtra("fromtype", "6850310")
            startActivity(intent)
            PersonPageClickEvent.svideo_personal_selflook_sheet_mescentre_click("${UserHelper.getInstance().userId}")
        }

        fun addFriends() {
            // The fast-double-click guard keeps two rapid taps from opening the screen twice; this
            // cast assumes the context is an Activity.
            if (!ClickUtil.isFastDoubleClick()) {
                PersonPageClickEvent.addFriendClick("6850343", "22995")
                val intent = Intent(context, AddFriendsActivity::class.java)
                (context as Activity).startActivity(intent)
            }
        }

        fun userAvatar() {
        }
    }

    private fun setPagePv() {
        params = AutoVideoUmsParams()
        // The label depends on whether the page was started with the default fromtype; params
        // carry pvareaid for the report.
        pv_label = if ("6850310" == pvareaid) {
            "svideo_personal_selflook_sheet"
        } else {
            "svideo_personal_selflook_secondarypage"
        }

        params?.put(UMParamsConsts.pvareaid, pvareaid)
    }

    private fun refreshData(position: Int) {
        // Example: the first selection of tab 2 only records a time. If tab 2 is selected again
        // 240000 ms later, that exceeds 180000, so PraiseVideoBean is posted and the time is
        // updated. Tab 1 only ever records times.
        val curTime = clickTime.get(position)
        if (curTime != null) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - curTime > 3 * 60 * 1000) {
                when (position) {
                    0 -> {
                        EventBus.getDefault().post(DraftVideoBean(true))
                    }

                    2 -> {
                        EventBus.getDefault().post(PraiseVideoBean("", "", "", "", 0))
                    }

                    3 -> {
                        EventBus.getDefault().post(CollectVideoBean("", 0, "", "", ""))
                    }
                }
            }

            // The time is refreshed on every reselection, so the three-minute window counts from
            // the last selection, not the last reload.
            clickTime.put(position, nowTime)
        } else {
            clickTime.put(position, System.currentTimeMillis())
        }
    }

    override fun onClipImg(pathString: String, filepath: String) {
        // Shows the local file right away as a preview, posted to the main thread, while the
        // upload runs.
        Handler(Looper.getMainLooper()).post {
            this.mUserTopView?.setCoverImage("file://" + filepath)
        }
        personCenterViewModel.personInfoRequest.setUserCover(
            pathString, tag,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity?,
                    eDataFrom: EDataFrom?,
                    obj: Any?
                ) {
                    // On success the preview is replaced with the result string returned by the
                    // server and a toast confirms; a missing result leaves the local preview in
                    // place.
                    if (response != null && response.getResult() != null) {
                        mUserTopView?.resetCoverImage(response.getResult() as String)

                        ToastUtils.showToast(
                            "修改封面图成功"
                        )
                    }
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String?, obj: Any?) {
                    // Failures show the server's message and keep the local preview.
                    ToastUtils.showToast(message)
                }
            })
    }


    override fun onImageClick() {
        // Only reports the tap to analytics.
        PersonPageClickEvent.infoClick("", "5")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the cover image view, which handles its own request codes.
        mUserTopView?.getCoverImageView()?.onActivityResult(requestCode, resultCode, data, "6851636")
    }

    private fun setAppbarStatus(appbarExpanded: Boolean) {
        // true gives an opaque light toolbar, the "light" icon variants and dark status-bar icons;
        // false gives a transparent toolbar and the default icons.
        if (appbarExpanded) {
            viewBinding.toolbar.setBackgroundColor(mContext.resources.getColor(R.color.color_bg_FFFCFDFF))
            if (activity is PersonCenterActivity) {
                viewBinding.activityMsg.setBackgroundResource(R.drawable.img_usercenter_msg_light);
                viewBinding.activitySetIcon.setBackgroundResource(R.drawable.img_usercenter_setting_light);
                viewBinding.activityAddfriend.setBackgroundResource(R.drawable.img_usercenter_add_friends_light);
                viewBinding.backIcon.setBackgroundResource(R.drawable.icon_bar_back_normal);
            } else {
                viewBinding.imgMsg.setBackgroundResource(R.drawable.img_usercenter_msg_light);
                viewBinding.seting.setBackgroundResource(R.drawable.img_usercenter_setting_light);
                viewBinding.addfriends.setBackgroundResource(R.drawable.img_usercenter_add_friends_light);
            }
            setAndroidNativeLightStatusBar(activity, true)
        } else {
            viewBinding.toolbar.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
            if (activity is PersonCenterActivity) {
                viewBinding.activityMsg.setBackgroundResource(R.drawable.img_usercenter_msg);
                viewBinding.activitySetIcon.setBackgroundResource(R.drawable.img_usercenter_setting);
                viewBinding.activityAddfriend.setBackgroundResource(R.drawable.img_usercenter_add_friends);
                viewBinding.backIcon.setBackgroundResource(R.drawable.back_white);
            } else {
                viewBinding.imgMsg.setBackgroundResource(R.drawable.img_usercenter_msg);
                viewBinding.seting.setBackgroundResource(R.drawable.img_usercenter_setting);
                viewBinding.addfriends.setBackgroundResource(R.drawable.img_usercenter_add_friends);
            }
            setAndroidNativeLightStatusBar(activity, false)
        }
        // The small toolbar avatar follows the same flag, but only in whichever toolbar is
        // currently visible.
        if (viewBinding.activityToolbar.visibility == View.VISIBLE) {
            viewBinding.activityUseravatar.visibility = if (appbarExpanded) View.VISIBLE else View.GONE
        } else if (viewBinding.fragmentToolbar.visibility == View.VISIBLE) {
            viewBinding.userAvatar.visibility = if (appbarExpanded) View.VISIBLE else View.GONE
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Keeps isUserVisible in step with menu visibility as well as with resume and pause.
        isUserVisible = menuVisible
    }

    /**
     * Parent containers call this on visibility changes. It also starts or ends the PV and forwards
     * visibility to the current page.
     */
    fun setUserVisible(isVisibleToUser: Boolean) {
        isUserVisible = isVisibleToUser
        if (isVisibleToUser && isAdded) {
            // The current fragment is re-read before forwarding, so the page now on screen
            // receives the visibility change.
            setCurrentFragment()
            setSelectPageFragment(isVisibleToUser)
            setPvBegin()
        } else if (isAdded) {
            setSelectPageFragment(isVisibleToUser)
            setPvEnd()
        }
    }

    private fun setSelectPageFragment(isVisibleToUser: Boolean) {
        // Forwards to whichever of the four tab types is current; for null or any other type,
        // nothing happens.
        when (mCurFragment) {
            is MyWorkListFragment -> {
                (mCurFragment as MyWorkListFragment).setUserVisible(isVisibleToUser)
            }

            is MyPrivateListFragment -> {
                (mCurFragment as MyPrivateListFragment).setUserVisible(isVisibleToUser)
            }

            is MyPraiseListFragment -> {
                (mCurFragment as MyPraiseListFragment).setUserVisible(isVisibleToUser)
            }

            is MyCollectListFragment -> {
                (mCurFragment as MyCollectListFragment).setUserVisible(isVisibleToUser)
            }
        }
    }

    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Refreshes only for the login action while the fragment is added, after one fetch has
            // succeeded, and when the login_state extra is true, which defaults to false.
            if ("com.calbedor.svideo.ACTION_LOGIN" == intent.action &&
                this@PersonCenterFragment.isAdded && hasGetData && intent.getBooleanExtra("login_state", false)
            ) {
                refreshData()
            }
        }
    }

    private fun setCurrentFragment() {
        val currentItem = viewBinding.viewpager.currentItem
        // Guards the index against a list that has not been built yet.
        if (currentItem < fargmentList.size) {
            mCurFragment = fargmentList[currentItem]
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the EventBus registration from initBindView and the receiver registration from
        // onViewCreated.
        EventBus.getDefault().unregister(this)
        activity?.unregisterReceiver(mBroadcastReceiver)
    }


}
