/*
 * Shows another user's profile page: a collapsing header with the user's details, a two-tab pager
 * of their works and liked videos, and a "more" sheet with message, report, block and unblock
 * actions. onViewCreated registers for events, wires the header delegate, builds the pager and tab
 * strip, then calls fetchData; the response sets the share button and header, and triggers a
 * follow/fans total request. Follow, block and refresh paths all end by calling fetchData again,
 * so the header is always rebuilt from the server. The EventBus registration lasts from
 * onViewCreated to onDestroyView. refreshData lets a host reuse one instance for a different user.
 */
package com.calbedor.svideo.ui.mine.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.calbedor.lib.ben.event.FollowEventBean
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.view.dialog.CustomerDialog
import com.calbedor.message.utils.LogUtil
import com.calbedor.net.core.EDataFrom
import com.calbedor.share.bean.H5ShareDataBean
import com.calbedor.share.dialog.H5ShareDialogFragment
import com.calbedor.svideo.BR
import com.calbedor.svideo.GlobalApplication
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.OtherPersonInfoFragmentBinding
import com.calbedor.svideo.request.HomeFocusRequest
import com.calbedor.svideo.ui.login.OneKeyLoginActivity
import com.calbedor.svideo.ui.magicindicator.buildins.UIUtil
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.indicators.CommonPagerIndicator
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import com.calbedor.svideo.ui.mine.activity.OtherPersonCenterActivity
import com.calbedor.svideo.ui.mine.adapter.ScreenSlidePagerAdapter
import com.calbedor.svideo.ui.mine.bean.PersonInfo
import com.calbedor.svideo.ui.mine.components.SetCommonSelectDlg
import com.calbedor.svideo.ui.mine.eventBean.BlockEventBean
import com.calbedor.svideo.ui.mine.eventBean.OtherPersonInfoRefresh
import com.calbedor.svideo.ui.mine.eventBean.RefreshFollowAndFansBean
import com.calbedor.svideo.ui.mine.model.OtherPersonInfoViewModel
import com.calbedor.svideo.ui.mine.view.inter.UserTopViewDelegate
import com.calbedor.svideo.ui.mine.view.inter.UserViewInterface
import com.calbedor.svideo.utils.DisplayUtil
import com.calbedor.svideo.utils.StringUtils
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingFragment
import com.calmeria.architecture.ui.page.BaseFragment
import com.calmeria.architecture.utils.NetworkUtils

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OtherPersonInfoFragment : BaseCommonDataBindingFragment() {

    /**
     * Assigned once in initListtener; ViewPager2 reads pages from fargmentList through it.
     */
    private lateinit var pagerAdapter: FragmentStateAdapter
    /**
     * Page order matters: index 0 is the works list and index 1 the likes list, matching the tab
     * titles in CHANNELS.
     */
    private val fargmentList = mutableListOf<BaseFragment>()
    /**
     * Set to the first page at setup and not changed by the page-change callback below.
     */
    private var mCurFragment: Fragment? = null
    /**
     * Tab titles; their count drives getCount in the tab navigator, so it must stay equal to the
     * number of pages in fargmentList.
     */
    private val CHANNELS: Array<String> = arrayOf("作品", "点赞")
    private val mDataList = CHANNELS.toList()
    /**
     * Filled in by getTitleView when the tab strip builds its titles; setTitleViewCount writes the
     * video and like counts into these, and its null-safe calls skip a count if its title is not
     * built yet.
     */
    private var mTvCount1: TextView? = null
    private var mTvCount2: TextView? = null
    /**
     * Records whether the header was last collapsed past the threshold, so setMenuVisibility can
     * restore the matching status bar icons when the page becomes visible again.
     */
    var isFloatTop: Boolean = false
    lateinit var workListFragmnt: OtherWorkListFragment
    lateinit var likeListFragment: OtherLikeListFragment
    /**
     * Mirrors setMenuVisibility; the scroll listener changes the status bar only while this is
     * true or the host is OtherPersonCenterActivity, and tab-click events are only reported while
     * it is true.
     */
    private var isMenuVisiblity = false
    private lateinit var mContext: Context
    /**
     * Callback supplied by the host through setBackPress1; used by the back button and by onResume
     * when the profile turns out to be the signed-in user's own.
     */
    var backPress: BackClick? = null

    /**
     * Notch/status bar height in pixels; it stays 0 until the posted runnable in onViewCreated
     * fills it in, so early scroll events use the plain 200dp threshold.
     */
    var stateHeight: Int = 0
    var userId = ""
    var viedoId = ""
    /**
     * Comes from the "fromtype" argument and is sent as the page-view area parameter in setPagePv.
     */
    var pvareaid = ""
    var totleNum = 0;
    /**
     * Set by refreshData and consumed once in onResume, which then pushes a refresh to both child
     * lists and clears it.
     */
    var shouldRefreshList = false;
    /**
     * Decides whether the scroll listener may show the share button; fetchData sets it false for a
     * disabled (userStatus 1) or blocked account.
     */
    var isSHowShare = true;

    companion object {
        const val TAG = "OtherPersonInfoFragment"

        /**
         * Packs the ids into arguments; note the pvareaid value is stored under the "fromtype"
         * key, which getDataBindingConfig reads back into pvareaid.
         */
        fun start(userId: String = "", viedoId: String = "", pvareaid: String): OtherPersonInfoFragment {
            val bundle = Bundle()
            bundle.putString("userId", userId)
            bundle.putString("viedoId", viedoId)
            bundle.putString("fromtype", pvareaid)
            val instance = OtherPersonInfoFragment()
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Created lazily on first use, so it exists by the time getDataBindingConfig passes it to the
     * binding config.
     */
    private val otherPersonInfoViewModel by lazy { getFragmentScopeViewModel(OtherPersonInfoViewModel::class.java) }
    private val viewBinding: OtherPersonInfoFragmentBinding
        get() = binding as OtherPersonInfoFragmentBinding
    var mUserTopView : UserViewInterface? = null 
    /**
     * Order of setup matters: listeners and the placeholder user are set before fetchData, so the
     * response has a delegate and views ready to update.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this);
        // Gives the layout a non-null user to bind before any network data arrives.
        viewBinding.user = PersonInfo();

        viewBinding.topSecondShareBtn.setBackgroundResource(R.drawable.other_person_share)
        // Swaps the header between a transparent look with white icons and an opaque toolbar with
        // dark icons, depending on how far the app bar has collapsed.
        viewBinding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val offset = -verticalOffset
            // verticalOffset is 0 when expanded and negative when collapsing, so offset grows as
            // the user scrolls; e.g. at density 3 with stateHeight 90 the switch happens once
            // offset exceeds 600 - 90 = 510 px.
            if (offset > DisplayUtil.dip2px(mContext, 200f) - stateHeight) {
                viewBinding.toolbar.setBackgroundColor(mContext.resources.getColor(R.color.color_bg_FFFCFDFF))
                viewBinding.ivUserAvatar.visibility = View.VISIBLE
                viewBinding.topSecondBtn.visibility = View.VISIBLE
                if (isSHowShare){
                    viewBinding.topSecondShareBtn.visibility = View.VISIBLE
                    viewBinding.topSecondShareBtn.setBackgroundResource(R.drawable.other_person_share_light)
                }

                viewBinding.back.setBackgroundResource(R.drawable.icon_bar_back_normal)
                viewBinding.moreLayout.setBackgroundResource(R.drawable.other_person_white_three_point_light)
                // The status bar is only touched when this page is the one on screen, so a hidden
                // instance in a pager cannot override another page's status bar.
                if (isMenuVisiblity || activity is OtherPersonCenterActivity) {
                    setAndroidNativeLightStatusBar(true)
                    isFloatTop = true
                }
            } else {
                viewBinding.toolbar.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
                viewBinding.ivUserAvatar.visibility = View.GONE
                viewBinding.topSecondBtn.visibility = View.GONE

                if (isSHowShare){
                    viewBinding.topSecondShareBtn.visibility = View.VISIBLE
                    viewBinding.topSecondShareBtn.setBackgroundResource(R.drawable.other_person_share)
                }
                if (isMenuVisiblity || activity is OtherPersonCenterActivity) {
                    setAndroidNativeLightStatusBar(false)
                    isFloatTop = false
                }
                viewBinding.back.setBackgroundResource(R.drawable.back_white)
                viewBinding.moreLayout.setBackgroundResource(R.drawable.other_person_white_three_point)
            }
        })
        // The binding field is non-null, so the null check only guards the nullable property type;
        // the placeholder data shows until setUserInfo delivers real data.
        mUserTopView = viewBinding.userTopView
        if (mUserTopView != null) {
        mUserTopView!!.setEmptyPersonData()
        }
        // The top view reports results and button presses back through this delegate; setUserInfo
        // is the path by which fetched profile data reaches this fragment's binding.
        viewBinding.userTopView.setListener(object : UserTopViewDelegate() {
            override fun setUserInfo(userinfo: PersonInfo) {
                userInfo(userinfo);
                val url = userinfo.uavatar
                if (url != null) {
                    activity?.let {
                        Glide.with(it).load(url)
                                .apply(RequestOptions().transform(CircleCrop()))
                                .fallback(R.drawable.shape_head_image_bg)
                                .error(R.drawable.shape_head_image_bg)
                                .into(viewBinding.ivUserAvatar)
                    }
                }
                viewBinding.moreLayout.visibility = View.VISIBLE;

                // showinfoLayout reads viewBinding.user, so it must run after userInfo has stored
                // the new data.
                showinfoLayout();
                setTitleViewCount(userinfo.videoCount, userinfo.likecount);
            }

            override fun setUserFollow() {
                follow();
            }

            override fun setUserAttentionStatus(isShowAttention: Boolean, tip: String, selectStatus: Int) {
                setAttentionStatus(isShowAttention,tip,selectStatus)
            }

            override fun setUserSendMessage() {
                sendMessage();
            }

            override fun setUserLogout() {
                // Hides the pager, tab strip, divider, more and share buttons when the top view
                // reports the logout state.
                viewBinding.magicIndicator?.visibility = View.GONE;
                viewBinding.viewpager.visibility = View.GONE;
                viewBinding.line.visibility = View.GONE;
                viewBinding.moreLayout.visibility = View.GONE;
                viewBinding.topSecondShareBtn.visibility =View.GONE
            }
        })

        // Must run before initMagicIndicator1 and fetchData so the pager, child fragments and
        // adapter exist when tabs and data arrive.
        initListtener();
        initMagicIndicator1();

        fetchData(userId);

        // Posting defers the notch read until the view is attached and laid out; the toolbar then
        // gets top padding equal to that height so its content sits below the status bar.
        val uiHandler = Handler()
        uiHandler.post {
            stateHeight = statusNotchProperty.geNotchHeight();
            viewBinding.toolbar.setPadding(0, stateHeight, 0, 0)
        }
    }

    /**
     * Builds both child list fragments for the current userId, hooks their pull-to-refresh
     * callbacks back to fetchData, and links the pager to the tab strip in both directions (pager
     * scroll events here, tab clicks in getTitleView).
     */
    fun initListtener(){
        // Clearing first keeps the list at exactly two pages if setup runs again.
        fargmentList.clear()
        workListFragmnt = OtherWorkListFragment.start(userId.toString(),viedoId)
        likeListFragment = OtherLikeListFragment.start(userId.toString())
        viewBinding.userTopView.setUserId(userId.toString())

        LogUtil.i("OtherPersonInfoFragment", "userId====" + userId)
        fargmentList.add(workListFragmnt)
        fargmentList.add(likeListFragment)
        // ScreenSlidePagerAdapter receives the same list object, so the page order above is the
        // adapter's order.
        pagerAdapter = ScreenSlidePagerAdapter(activity, fargmentList)
        workListFragmnt.setRefreshPerson1(object : OtherWorkListFragment.refresh {
            override fun refrshData() {
             fetchData(userId.toString())
            }

        })
        // Like the works list, a refresh in the likes list reloads the header data for the same
        // userId.
        likeListFragment.setRefreshPerson1(object :OtherLikeListFragment.refresh {
            override fun refrshData() {
              fetchData(userId.toString())
            }

        })
        viewBinding.viewpager.adapter = pagerAdapter
        // The pager starts on page 0, so the first page is tracked here without waiting for a
        // selection callback.
        mCurFragment = fargmentList[0]
        // Each pager callback is forwarded to the tab strip so its indicator moves with swipes.
        viewBinding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                viewBinding.magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                viewBinding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewBinding.magicIndicator.onPageSelected(position)
                // Reports a 1-based tab number, e.g. selecting position 1 (likes) sends "2";
                // skipped when no user is set or the page is not visible.
                if (!TextUtils.isEmpty(userId) && isMenuVisiblity) {
                    PersonPageClickEvent.otherPersonTabClick("" + (position + 1))
                }
            }
        })
    }

    /**
     * Called from the scroll listener and setMenuVisibility; both flag sets keep LAYOUT_FULLSCREEN
     * so content stays drawn under the status bar.
     */
    private fun setAndroidNativeLightStatusBar(dark: Boolean) {
        val decorView = activity?.window?.decorView
        decorView?.let {
            // dark status bar icons on the opaque toolbar, light ones on the transparent header
            if (dark) {
                it.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                it.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }
    }

    /**
     * When hidden, light icons are restored; when shown, isFloatTop (last set by the scroll
     * listener) picks between dark and light icons.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        isMenuVisiblity = menuVisible
        if (!menuVisible) {
            setAndroidNativeLightStatusBar(false)
        } else {
            if (isFloatTop) {
                setAndroidNativeLightStatusBar(true)
            } else {
                setAndroidNativeLightStatusBar(false)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Arguments are read here before setPagePv because the page-view parameters use pvareaid;
     * missing userId or viedoId become empty strings.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        arguments?.run {
            userId = this.getString("userId") ?: ""
            viedoId = this.getString("viedoId") ?: ""
            // Unlike the other two keys, a missing "fromtype" yields the text "null" here, since
            // toString is called on the nullable result.
            pvareaid = this.getString("fromtype").toString();
        }
        // The click handler object is bound to the layout as BR.click, so layout clicks call
        // methods of the inner Click class.
        setPagePv();
        return DataBindingConfig(R.layout.other_person_info_fragment, 6, otherPersonInfoViewModel)
                .addBindingParam(BR.click, Click())
    }
    /**
     * Delivered on the main thread; reloads the header only when the blocked or unblocked user is
     * the one shown, including the events this fragment posts itself from addBlock and
     * removeBlock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BlockEventBean) {
        if(event.uid.toString().equals(userId.toString())) {
            fetchData(event.uid);
        }
    }
    /**
     * Sends the profile request and, on the first call only, registers one observer; later calls
     * reuse it because hasObservers is already true. An empty userId sends nothing.
     */
    fun fetchData(userId: String) {
        if (!TextUtils.isEmpty(userId)) {
        otherPersonInfoViewModel.personInfoRequest.getOtherPersonInfo(AppConstUrl.GET_OHTER_USER_INFO, userId)
        if (!otherPersonInfoViewModel.personInfoRequest.tokenLiveData.hasObservers())
        // The observer is tied to this fragment's lifecycle and reads the fragment's userId field
        // when each response arrives, not the parameter of the call that registered it.
        otherPersonInfoViewModel.personInfoRequest.tokenLiveData.observe(this) {
            hideLoading()
            if (it.responseStatus) {
                    if (it.result != null) {
                        // userStatus 1 hides sharing and clears the collapsing toolbar's scroll
                        // flags, so the header no longer collapses for this account.
                        if(it.result!!.userStatus==1){
                            viewBinding.topSecondShareBtn.visibility=View.GONE
                            isSHowShare = false
                            val layoutScroll =
                                viewBinding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams;
                            layoutScroll.scrollFlags = 0
                        }else{
                        // For other accounts blockedStatus 1 hides the share button; any other
                        // value shows it.
                        if(it.result!!.blockedStatus==1){
                            isSHowShare = false
                            viewBinding.topSecondShareBtn.visibility=View.GONE
                        }else{
                            isSHowShare = true
                            viewBinding.topSecondShareBtn.visibility=View.VISIBLE
                        }
                        }
                        mUserTopView?.bindData(it.result);
                        // After the header is bound, the follow/fans total is requested for the
                        // current user.
                        getTotleNum(this@OtherPersonInfoFragment.userId)
                    }
            }
            else {
                    Log.i(TAG, "fetchData: failed$it")
            }
        }
        }

    }

    /**
     * Builds the tab strip: adjust mode spreads the tabs across the width, and each title view
     * uses a custom layout with a text label and a count.
     */
    private fun initMagicIndicator1() {
        val magicIndicator = viewBinding.magicIndicator
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout: View = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null)
                val titleImg = customLayout.findViewById<View>(R.id.title_img) as ImageView
                val titleText = customLayout.findViewById<View>(R.id.title_text) as TextView
                val tv_count = customLayout.findViewById<View>(R.id.tv_count) as TextView
                // Keeps a reference to each tab's count view so setTitleViewCount can fill it
                // later; index 0 is works and index 1 likes.
                when (index) {
                    0 -> {
                        mTvCount1 = tv_count
                    }
                    1 -> {
                        mTvCount2 = tv_count
                    }
                }
                titleImg.visibility = View.GONE
                titleText.text = mDataList[index]
                commonPagerTitleView.setContentView(customLayout)
                commonPagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        // Selection only changes the weight to bold; the color is the same in both
                        // states.
                        titleText.setTextColor(Color.parseColor("#111E36"))
                        tv_count.setTextColor(Color.parseColor("#111E36"))
                        titleText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                        tv_count.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        titleText.setTextColor(Color.parseColor("#111E36"))
                        tv_count.setTextColor(Color.parseColor("#111E36"))
                        titleText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                        tv_count.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
                })
                // Tapping a title moves the pager, whose callback then updates the tab strip.
                commonPagerTitleView.setOnClickListener {
                    viewBinding.viewpager.setCurrentItem(index)
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = CommonPagerIndicator(context)
                indicator.yOffset = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.drawableHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.drawableWidth = UIUtil.dip2px(context, 30.0).toFloat()
                indicator.mode = 2
                indicator.setIndicatorDrawable(resources.getDrawable(com.calbedor.svideo.ui.R.drawable.uilib_icon_tab_selected_new))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
    }

    //关注用户
    fun followAction(){
        // Both follow calls pass this fragment's tag; FollowEventBean is handled in onMessageEvent
        // below.
        HomeFocusRequest.getAddFollowData(userId.toString(), tag)
    }
    //取消关注
    fun cancleFollow(){
        HomeFocusRequest.getDelFollowData(userId.toString(), tag)
    }
    /**
     * Used for relation 1: the first item is a prompt line, and only the second item unfollows;
     * any non-null click closes the sheet.
     */
    private fun showResendDialog() {
        val data: MutableList<String> = ArrayList()
        data.add("TA还在关注你,确定不再关注该用户?")
        data.add("取消关注")
        val mBottomSheet = SetCommonSelectDlg(requireContext())
        mBottomSheet.prepareDateItem(data, "")
        mBottomSheet.setOnListener(object : SetCommonSelectDlg.OnListener {
            override fun onItemClick(date: String?) {
                if (date != null) {
                    if ("取消关注" == date) {
                        cancleFollow();
                    }
                    mBottomSheet.dismiss()
                }
            }

            override fun onDismiss() {}
        })
        mBottomSheet.show()
    }
    /**
     * Builds the more sheet: when blockedStatus is 1 it offers report and unblock, otherwise
     * message, report and block.
     */
    fun prepareCallMeDialog() {
        var data:List<String>
        if(viewBinding.user!=null&&viewBinding.user!!.blockedStatus==1){
            data = listOf(
                "举报","解除拉黑"
            )
        }else {
             data = listOf(
                "发私信", "举报","拉黑"
            )
        }
        val mBottomSheet = SetCommonSelectDlg(requireActivity())
        mBottomSheet.prepareDateItem(data, "")
        mBottomSheet.setOnListener(object : SetCommonSelectDlg.OnListener {
            override fun onItemClick(date: String?) {
                if (date != null) {
                    // Each branch checks its label first, so checkLogin (which may open the login
                    // screen) runs only for the chosen item.
                    if (date == "发私信" && checkLogin()) {
                        if (!TextUtils.isEmpty(userId)) {
                            RouterUtil.openIMChat(
                                activity,
                                userId,
                                viewBinding.user?.uname,
                                viewBinding.user?.uavatar
                            )
                        }
                        PersonPageClickEvent.otherPersonMoreClick("1")
                    }
                    if (date == "举报" && checkLogin()) {
                        RouterUtil.openReportPersonal(activity, mPvareaId, userId.toString())
                        PersonPageClickEvent.otherPersonMoreClick("2")
                    }
                    // Blocking asks for confirmation through blockDialog; unblocking calls
                    // removeBlock straight away and shows the divider again.
                    if ((date == "拉黑" || date == "解除拉黑") && checkLogin()) {
                        if ("拉黑" == date) {
                            viewBinding.line.visibility = View.GONE
                            blockDialog();
                            PersonPageClickEvent.otherPersonMoreClick("4")
                        } else if ("解除拉黑" == date) {
                            removeBlock()
                            viewBinding.line.visibility = View.VISIBLE
                            PersonPageClickEvent.otherPersonMoreClick("5")
                        }
                    }
                }
                // The sheet is dismissed for every click, including a null item.
                mBottomSheet.dismiss()
            }

            // Reports code "3"; the item codes are "1" message, "2" report, "4" block, "5"
            // unblock, and share reports "6".
            override fun onDismiss() {
                PersonPageClickEvent.otherPersonMoreClick("3")
            }
        })
        mBottomSheet.show()
    }

    /**
     * Builds the share link and card from the bound user and shows the share dialog on the host
     * activity's fragment manager.
     */
    private fun shareUserInfo() {
        var url = "";
        // Signed-in sharing adds the sharer's sign and id, plus authorid only when userId is
        // non-empty; signed-out sharing sends only authorid.
        if (UserHelper.getInstance().isLogin) {
            url = StringBuilder()
                .append("https://share.example/m/author/index.html")
                .append("?sharersign=")
                .append(viewBinding.user?.sharersign)
                .append("&shareauthorid=")
                .append(UserHelper.getInstance().userId.toString()).apply {
                    if (!TextUtils.isEmpty(userId)) append("&authorid=").append(userId)
                }.toString()
        } else {
            url = StringBuilder("https://share.example/m/author/index.html")
                .append("?authorid=").append(userId).toString()
        }
        // A null user name is appended as the text "null" by StringBuilder.
        var title = StringBuilder("分享了")
                .append(viewBinding.user?.uname).append("的主页，快来看看吧").toString()
        var desc = viewBinding.user?.desc ?: "";
        // Falls back to an empty image string when the avatar is empty or missing.
        var imgurl = if (!StringUtils.isEmpty(viewBinding.user?.uavatar)) viewBinding.user?.uavatar!! else ""
        val shareData = H5ShareDataBean(
                false, "all", url, title, desc, imgurl, null, null,
                "6851464", "23004"
        )
        var instances = H5ShareDialogFragment.newInstance(shareData)
        activity?.let { instances.show(it.supportFragmentManager, H5ShareDialogFragment.TAG) }
        PersonPageClickEvent.otherPersonMoreClick("6")
    }

    /**
     * Returns false and opens the one-key login screen when nobody is signed in; callers treat
     * false as "stop".
     */
    private fun checkLogin(): Boolean {
        if (!UserHelper.getInstance().isLogin) {
            requireActivity().startActivity(
                Intent(
                    requireActivity(),
                    OneKeyLoginActivity::class.java
                )
            )
            return false
        }
        return true
    }

    /**
     * Switches this instance to another user: fields are always updated, but the view work runs
     * only while attached.
     */
    fun refreshData(uid: String, vid: String) {
        userId = uid;
        viedoId = vid;

        // With no network the header is reset to its placeholder instead of fetching.
        if (isAdded && activity != null) {
            viewBinding.userTopView.setUserId(userId)
            if (!NetworkUtils.isNetworkAvailable(GlobalApplication.sBaseApplication)) mUserTopView?.setEmptyPersonData()
            else {
                fetchData(userId)
            }
            // Returns to the works tab and tells the tab strip directly, since setting currentItem
            // does not call the tab strip itself.
            viewBinding.viewpager.currentItem = 0
            viewBinding.magicIndicator.onPageSelected(0)

            scrollToTop()
            // The child lists are refreshed on the next onResume, not here; the works list is
            // emptied now so old items are not shown meanwhile.
            shouldRefreshList = true;
            if(::workListFragmnt.isInitialized && workListFragmnt != null && workListFragmnt.isAdded){
                workListFragmnt.setListEmpty();
            }
        }
    }
    /**
     * Passes the new userId and viedoId to the child lists set up by initListtener.
     */
    fun refreshVidoListData(){
        // A likes list that is not attached yet gets the new userId through its arguments, so it
        // loads the right user when added.
        if(::likeListFragment.isInitialized && likeListFragment != null && !likeListFragment.isAdded){
            val bundle = Bundle()
            bundle.putString("userId", userId.toString())
            likeListFragment.setArguments(bundle)
        }
        // Attached lists receive the refresh event directly instead of through EventBus.
        if(::likeListFragment.isInitialized && likeListFragment != null && likeListFragment.isAdded){
            likeListFragment.onMessageEvent(OtherPersonInfoRefresh(userId,viedoId))
        }
        if(::workListFragmnt.isInitialized && workListFragmnt != null && workListFragmnt.isAdded){
            workListFragmnt.onMessageEvent(OtherPersonInfoRefresh(userId,viedoId))
        }
    }
    fun setBackPress1(arg: BackClick) {
        backPress = arg
    }

    /**
     * Implemented by the host to handle closing this page.
     */
    interface BackClick {
        fun backPress()
    }


    /**
     * Bound to the layout as BR.click; its methods are the layout's click targets.
     */
    inner class Click {
        fun moreAction() {
            // Checks the network first, then double-click throttling, before opening the more
            // sheet.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(R.string.network_retry_toast)
                return;
            }
            if (ClickUtil.isFastDoubleClick()) {
                return
            }
            prepareCallMeDialog()
            PersonPageClickEvent.otherPersonTopClick("2")
        }
        fun shareUserInfoUrl(){
            if (ClickUtil.isFastDoubleClick()) {
                return
            }
            shareUserInfo()
        }

        /**
         * When hosted by OtherPersonCenterActivity the activity finishes, and the backPress
         * callback is also called if set; both can happen.
         */
        fun back() {
            if (activity != null && activity is OtherPersonCenterActivity) {
                (activity as OtherPersonCenterActivity).finish();
            }
            if (backPress != null) {
                backPress?.backPress();
            }
        }

        /**
         * The button's action is chosen by its current label, which setAttentionStatus sets to
         * "私信" or to the follow tip.
         */
        fun setAttention() {
            if ("私信" == viewBinding.topSecondBtn.getText()) {
                sendMessage()
            } else {
                follow()
            }
        }

    }
    /**
     * While visible and signed in, viewing one's own id triggers backPress, and a follow-button
     * impression is reported with the current relation.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden && UserHelper.getInstance().isLogin) {
            if (userId.toString().equals(UserHelper.getInstance().userId.toString())) {
                backPress?.backPress();
            }
            // A missing user or relation is reported as the text "null".
            PersonPageClickEvent.followButtonShow("23004",viewBinding.user?.relation.toString(),userId.toString());
        }
       LogUtils.d("Tracer", "OtherPersonInfoFragment onResume is invoke");
        // Consumes the flag set by refreshData, so the child lists refresh once per user switch.
        if (shouldRefreshList) {
            refreshVidoListData();
            shouldRefreshList = false;
        }
    }
/**
 * Requests the first page of 20 follow/fans entries for userId only to read totalnumber, which the
 * top view shows.
 */
private fun getTotleNum(userId:String){
    otherPersonInfoViewModel.videoListRequest.getFollowAndFansListForOther(AppConstUrl.GET_FOLLOW_AND_FANS_LIST_FOR_OTHER, 1,"",20,userId)
    // As in fetchData, the observer is registered once and reused for later requests.
    if (!otherPersonInfoViewModel.videoListRequest.followListData.hasObservers())
    otherPersonInfoViewModel.videoListRequest.followListData.observe(this) {
        if (it.responseStatus) {
            //展示数据
            if (it.result != null) {
                // totalnumber is force-unwrapped, so a result without it throws here.
                totleNum=it.result!!.totalnumber!!;
                viewBinding.userTopView.setTotaleNum(totleNum);
            }
            // Stores whether the last follow/fans request succeeded under "setsecretClick".
            SpUtils.encode("setsecretClick", true)
        } else {
            SpUtils.encode("setsecretClick", false)
        }
    }
}
    /**
     * Shows the pager only when a user is bound and blockedStatus is 0; otherwise the info panel
     * replaces it with a message.
     */
    private fun showinfoLayout() {
        if (viewBinding.user==null || viewBinding.user!!.blockedStatus!=0){
            viewBinding.magicIndicator.visibility = View.GONE
            viewBinding.viewpager.visibility = View.GONE;
            viewBinding.infoLayout.visibility = View.VISIBLE
            // Status 1 (blocked by the viewer) also expands the app bar so the message is in view.
            if(viewBinding.user!=null && viewBinding.user!!.blockedStatus==1){
                viewBinding.blockShowText.text = "你已拉黑对方,无法查看其作品"
                viewBinding.appbarLayout.setExpanded(true)
            }
        // Status 2 shows the privacy message; other non-zero values show the panel with whatever
        // text it already has.
        if(viewBinding.user!=null && viewBinding.user!!.blockedStatus==2) {
            viewBinding.blockShowText.text = "对方设置隐私,无法查看其作品"
        }
        }else{
            viewBinding.magicIndicator.visibility = View.VISIBLE
            viewBinding.viewpager.visibility = View.VISIBLE;
            viewBinding.infoLayout.visibility = View.GONE
        }
    }

    /**
     * On success (non-null result and returnCode 0) reloads the header, then posts a block event
     * one second later on a one-shot Timer that cancels itself after firing.
     */
    fun addBlock() {
        otherPersonInfoViewModel.blockRequest.addBlocked(userId.toString(),
            tag,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity?,
                    eDataFrom: EDataFrom?,
                    obj: Any?,
                ) {
                    // The second null check repeats the first; either way a failed or non-zero
                    // response changes nothing.
                    if (response != null && response?.result != null && response.returnCode == 0) {
                        fetchData(userId.toString())
                        // The Timer thread posts the event; ThreadMode.MAIN subscribers such as
                        // onMessageEvent still run on the main thread.
                        val timer = Timer()
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                EventBus.getDefault()
                                    .post(BlockEventBean("add", userId.toString()))
                                timer.cancel()
                            }
                        }, 1000)
                    }
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String?,
                    obj: Any?,
                ) {
                    ToastUtils.showToast(message)
                }
            })
    }

    /**
     * Mirrors addBlock: a successful unblock reloads the header and posts a "remove" event after
     * one second; errors show the message.
     */
    fun removeBlock() {
        otherPersonInfoViewModel.blockRequest.removeBlocked(userId.toString(),
            tag,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity?,
                    eDataFrom: EDataFrom?,
                    obj: Any?,
                ) {
                    if (response?.result != null && response.returnCode == 0) {
                        fetchData(userId.toString())
                        val timer = Timer()
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                EventBus.getDefault()
                                    .post(BlockEventBean("remove", userId.toString()))
                                timer.cancel()
                            }
                        }, 1000)
                    }
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String?,
                    obj: Any?,
                ) {
                    ToastUtils.showToast(message)
                }
            })
    }

    /**
     * Confirming blocks the user and moves the header with scrollToTop; cancel does nothing.
     */
    private fun blockDialog() {
        CustomerDialog.showOKAndCancelDialog(requireContext(),
            "",
            "拉黑后,对方不能查看你的作品,也不能再给你发私信了",
            "拉黑",
            { di, i ->
                addBlock()
                scrollToTop()
            },
            "取消",
            { di, i ->

            })
    }
    /**
     * Only works when the app bar uses AppBarLayout.Behavior; it sets the offset to minus the
     * collapsing toolbar's y, e.g. y 0 gives offset 0.
     */
    fun scrollToTop(){
        val headerLayoutParams: CoordinatorLayout.LayoutParams = viewBinding.appbarLayout.layoutParams as CoordinatorLayout.LayoutParams
        var behavior = headerLayoutParams.behavior
        if (behavior != null && behavior is AppBarLayout.Behavior) {
            var y = viewBinding.collapsingToolbar.y
            behavior.setTopAndBottomOffset(-y.toInt())
        }
    }
    /**
     * Needs network, no recent double click and a signed-in user; the click event is reported
     * before the follow action runs.
     */
    private fun follow(){
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(R.string.network_retry_toast)
            return;
        }
        if (!ClickUtil.isFastDoubleClick()) {
            if (checkLogin()) {
                PersonPageClickEvent.followButtonClick("23004",viewBinding.user?.relation.toString(),userId.toString())
                val relation = viewBinding.user?.relation
                // relation 0 or 3 follows, 2 unfollows at once, 1 asks first through
                // showResendDialog; null or other values do nothing.
                if (relation != null) {
                    if (relation == 0) {
                        followAction()

                    } else if (relation == 1) {
                        showResendDialog()

                    } else if (relation == 2) {
                        //取消关注
                        cancleFollow()

                    } else if (relation == 3) {
                        //关注
                        followAction()
                    }
                }
            }
        }
    }
    /**
     * Opens the chat only for a non-empty userId, but reports the top click for any signed-in tap
     * that passes the throttle.
     */
    private fun sendMessage(){
        if (!ClickUtil.isFastDoubleClick()) {
            if (checkLogin()) {
                if (!TextUtils.isEmpty(userId)) {
                    RouterUtil.openIMChat(
                        activity,
                        userId,
                        viewBinding.user?.uname,
                        viewBinding.user?.uavatar
                    )
                }
                PersonPageClickEvent.otherPersonTopClick("1");

            }
        }
    }

    private fun userInfo(userInfo: PersonInfo) {
        viewBinding.user = userInfo;
    }
    /**
     * Shows the follow tip only when isShowAttention is true and selectStatus is 6; e.g. (true,
     * tip, 3) or (false, tip, 6) both show "私信" with background type 1.
     */
    private fun setAttentionStatus(isShowAttention: Boolean,tip:String,selectStatus: Int){
        if(!isShowAttention||(selectStatus != 6)){
            viewBinding.topSecondBtn.setBackgroundType(1)
            viewBinding.topSecondBtn.setText("私信")
        }else{
            viewBinding.topSecondBtn.setBackgroundType(0)
            viewBinding.topSecondBtn.setText(tip)
        }

    }
    /**
     * A follow change refreshes the top view's button at once, reloads the header, and, inside
     * OtherPersonCenterActivity, asks others to refresh follow and fan counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FollowEventBean) {
        mUserTopView?.refreshAttentionCommonBtn(event)
        fetchData(userId.toString())
        if (activity != null && activity is OtherPersonCenterActivity) {
            EventBus.getDefault().post(RefreshFollowAndFansBean())
        }
    }
    /**
     * Counts of zero or below show "0", e.g. -1 becomes "0" and 12 becomes "12".
     */
    private fun setTitleViewCount(count1: Int, count2: Int) {
        mTvCount1?.text = if (count1 > 0) count1.toString() else "0"
        mTvCount2?.text = if (count2 > 0) count2.toString() else "0"
    }
    /**
     * Pairs with the register call in onViewCreated, so events are only handled while the view
     * exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sets the page-view label and attaches pvareaid; it runs from getDataBindingConfig after the
     * arguments are read.
     */
    private fun setPagePv() {
        setPvLabel("svideo_personal_otherlook_sheet");
        val ry: AutoVideoUmsParams = AutoVideoUmsParams()
        ry.put(UMParamsConsts.pvareaid, pvareaid)
        setPvParams(ry)
    }
}
