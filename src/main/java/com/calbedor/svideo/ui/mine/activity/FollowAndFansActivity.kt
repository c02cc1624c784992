/*
 * Shows a paged screen of follow, fan and (for the own account) friend lists, with a tab indicator
 * whose titles carry counts. The Intent extra "type" picks the mode and the starting tab:
 * "follow1"/"fans1" show another user's two lists with counts passed in the Intent, and any other
 * value shows the own three lists with counts fetched from the server. initBindView sets the mode
 * state, then builds the tab titles and the pager and selects the starting page. A page-change
 * callback forwards ViewPager2 scroll and selection events to the MagicIndicator so the tabs
 * follow swipes. fetchData rebuilds the navigator once counts arrive, and it runs again on
 * restart.
 */
package com.calbedor.svideo.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Toast
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ToastUtils
import com.calbedor.message.utils.LogUtil
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivityFollowAndFansBinding
import com.calbedor.svideo.state.FollowAndFansModel
import com.calbedor.svideo.ui.magicindicator.MagicIndicator
import com.calbedor.svideo.ui.magicindicator.buildins.UIUtil
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.indicators.CommonPagerIndicator
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import com.calbedor.svideo.ui.mine.adapter.ScreenSlidePagerAdapter
import com.calbedor.svideo.ui.mine.bean.FollowAndFansNum
import com.calbedor.svideo.ui.mine.fragment.FansListFragment
import com.calbedor.svideo.ui.mine.fragment.FollowListFragment
import com.calbedor.svideo.ui.mine.fragment.FriendsListFragment
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity
import com.calmeria.architecture.ui.page.BaseFragment

/**
 * The Click instance is bound into the layout as BR.click, so the layout's back and add-friend
 * actions call into the inner class below.
 */
class FollowAndFansActivity : BaseCommonDataBindingActivity() {

    // "follow1" / "fans1": viewing another user's lists; otherwise the own lists
    var type: String? = null
    /**
     * The tab to select. It is set from "type" before the indicator and pager are built, and it is
     * updated on every page selection so a navigator rebuild after fetchData keeps the current
     * tab.
     */
    private var currentIndex = 0
    private lateinit var pagerAdapter: FragmentStateAdapter

    /**
     * Own-account tab titles. The order must match the fragment order built in initListtener:
     * follow, fans, friends.
     */
    private val mDataList: List<String> = mutableListOf("关注", "粉丝", "好友")

    private val mDataList1: List<String> = mutableListOf("关注", "粉丝")


    var uid: String? = null

    /**
     * Count suffixes for the own-account titles, indexed like mDataList. An empty string means no
     * count has arrived yet, so the title shows the bare label.
     */
    private val mDataNnm = mutableListOf("", "", "")


    //关注人数
    var totalNumForFollow: String? = ""

    //粉丝人数
    var totalNumFowFans: String? = ""
    private var fargmentList: MutableList<BaseFragment> = ArrayList()
    private val followAndFansModelState: FollowAndFansModel by lazy {
        getActivityScopeViewModel(FollowAndFansModel::class.java)
    }
    private val viewBinding: ActivityFollowAndFansBinding by lazy {
        binding as ActivityFollowAndFansBinding
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // 6: binding variable id of the view model
        return DataBindingConfig(
            R.layout.activity_follow_and_fans,
            6,
            followAndFansModelState
        ).addBindingParam(BR.click, Click())
    }

    override fun initBindView() {
        super.initBindView()
        type = intent.getStringExtra("type")
        if (type == "follow1" || type == "fans1") {
            viewBinding.seting.visibility = View.GONE
            uid = intent.getStringExtra("uid")
            totalNumFowFans = intent.getStringExtra("totalNumFowFans")
            totalNumForFollow = intent.getStringExtra("totalNumForFollow")
            LogUtil.i("GILBERT", "totalNum ==== $totalNumForFollow")
            LogUtil.i("GILBERT", "uid ==== $uid")
        } else {
            viewBinding.seting.visibility = View.VISIBLE
            fetchData()
        }
        // Maps the mode to the starting tab: "fans" or "fans1" gives 1, "friends" gives 2, and
        // anything else, including null, stays 0.
        if (type == "fans" || type == "fans1") currentIndex = 1
        if (type == "friends") currentIndex = 2

        setPagePv()
        // The indicator is built before the pager adapter is set. The selection is then applied
        // both to the indicator (inside initMagicIndicator1) and, at the end, to the pager, once
        // initListtener has given it an adapter.
        initMagicIndicator1()
        initListtener(type)
        viewBinding.viewpager.currentItem = currentIndex
    }

    /**
     * Builds a new CommonNavigator on each call and replaces the old one. fetchData relies on this
     * to show updated counts, because titles are read from the current fields each time a title
     * view is created.
     */
    private fun initMagicIndicator1() {
        val magicIndicator: MagicIndicator = viewBinding.magicIndicator
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Two tabs in other-user mode and three otherwise. This count must equal the
                // number of fragments initListtener adds, or tabs and pages fall out of step.
                return if (type == "follow1" || type == "fans1") mDataList1.size else mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                if (
                    type == "follow1" ||
                    type == "fans1"
                ) {
                    // With a count of 2 the index is only ever 0 or 1 here. Index 0 gets the
                    // follow total and index 1 the fans total, both taken from the Intent.
                    if (index < 2) {
                        var text: String
                        if (index == 0) {
                            text = mDataList[index] + " " + totalNumForFollow
                        } else {
                            text = mDataList[index] + " " + totalNumFowFans
                        }
                        colorTransitionPagerTitleView.apply {
                            mTextView.text = text
                            mTextView.textSize = 16f
                            normalColor = Color.parseColor("#111E36")
                            selectedColor = Color.parseColor("#111E36")
                            setOnClickListener { viewBinding.viewpager.currentItem = index }
                        }
                    }
                } else {
                    var text = ""
                    // Example: when mDataNnm[1] is "12" the title becomes the fans label plus "
                    // 12". Before any fetch it stays the bare label.
                    if (mDataNnm[index] != "") {
                        text = mDataList[index] + " " + mDataNnm[index]
                    } else text = mDataList[index]
                    LogUtil.i("GILBERT1", text)
                    colorTransitionPagerTitleView.apply {
                        mTextView.text = text
                        mTextView.textSize = 16f
                        normalColor = Color.parseColor("#111E36")
                        selectedColor = Color.parseColor("#111E36")
                        setOnClickListener { viewBinding.viewpager.currentItem = index }
                    }
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = CommonPagerIndicator(context)
                indicator.yOffset = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.drawableHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.drawableWidth = UIUtil.dip2px(context, 30.0).toFloat()
                indicator.mode = 2
                indicator.indicatorDrawable =
                    resources.getDrawable(com.calbedor.svideo.ui.R.drawable.uilib_icon_tab_selected_new)
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Marks the current tab on the freshly set navigator, because a rebuilt navigator would
        // otherwise not reflect the pager's current page.
        viewBinding.magicIndicator.onPageSelected(currentIndex)
    }

    /**
     * Builds the fragment list in title order and attaches it to the pager. It also registers the
     * callback that keeps the indicator and currentIndex in sync and reports tab switches.
     */
    fun initListtener(type: String?) {
        // Clears any earlier fragments so a repeat call does not append duplicates.
        fargmentList.clear()
        var fansListFragment: FansListFragment? = null
        var followListFragment: FollowListFragment? = null
        // In other-user mode both fragments get the viewed user's uid. Otherwise they use the
        // no-argument start for the own account.
        if (type == "follow1" || type == "fans1") {
            followListFragment = FollowListFragment.start(uid.toString())
            fansListFragment = FansListFragment.start(uid.toString())
        } else {
            followListFragment = FollowListFragment.start()
            fansListFragment = FansListFragment.start()
        }
        followListFragment?.let { fargmentList.add(it) }
        fansListFragment?.let { fargmentList.add(it) }
        // The friends page exists only in own-account mode, which matches the three-title count.
        if (type != "follow1" && type != "fans1") {
            val friendsListFragment = FriendsListFragment.start()
            fargmentList.add(friendsListFragment)
        }
        pagerAdapter = ScreenSlidePagerAdapter(this, fargmentList)

        viewBinding.viewpager.adapter = pagerAdapter
        viewBinding.viewpager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                viewBinding.magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                viewBinding.magicIndicator.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewBinding.magicIndicator.onPageSelected(position)
                currentIndex = position
                if (type != "follow1" && type != "fans1") {
                    // Tab positions are reported 1-based, so position 0 sends "1". Own and
                    // other-user modes use different click events.
                    PersonPageClickEvent.fantabClick((position + 1).toString())
                } else {
                    PersonPageClickEvent.svideo_personal_otherlook_attention_click((position + 1).toString())
                }
            }
        })
    }

    /**
     * Requests the own follow/fan/friend counts and observes the LiveData result. On success the
     * JSON list is parsed into mDataNnm and the navigator is rebuilt. On failure a retry toast is
     * shown.
     */
    fun fetchData() {
        followAndFansModelState.accountRequest.getFollowAndFansNum(AppConstUrl.GET_FOLLOW_AND_FANS_NUM)
        followAndFansModelState.accountRequest.followAndFansNumData.observe(
            this
        ) { result ->
            hideLoading()
            if (result.responseStatus) {
                if (result.result != null) {
                    val typeToken =
                        object : TypeToken<List<FollowAndFansNum>>() {}
                    // The result string is parsed as a JSON array of FollowAndFansNum. Entry type
                    // 1, 2 and 3 fill slots 0, 1 and 2, and any other type is ignored.
                    val list: List<FollowAndFansNum> = Gson().fromJson(result.result, typeToken.type)
                    list.forEach {
                        if (it.type == 1) {
                            if (it.count != 0) {
                                mDataNnm[0] = it.count.toString()
                            } else {
                                // A count of 0 is written as "0" rather than left empty, so the
                                // title shows the zero instead of the bare label.
                                mDataNnm[0] = "0"
                            }
                        }
                        if (it.type == 2) {
                            if (it.count != 0) {
                                mDataNnm[1] = it.count.toString()
                            } else {
                                mDataNnm[1] = "0"
                            }
                        }
                        if (it.type == 3) {
                            if (it.count != 0) {
                                mDataNnm[2] = it.count.toString()
                            } else {
                                mDataNnm[2] = "0"
                            }
                        }
                    }
                    // Rebuilds the navigator so the new counts appear in the tab titles.
                    initMagicIndicator1()
                }
            } else {
                ToastUtils.makeTextShow(this, Toast.LENGTH_SHORT, "数据加载失败，请重试")
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // In own-account mode the counts are refreshed each time the screen returns from the
        // background. Other-user counts come only from the Intent.
        if (type != "follow1" && type != "fans1") fetchData()
    }

    /**
     * Sets the page-view label and parameters by mode. Other-user mode also records the current
     * user id and from_tab: "1" for follow1 and "2" for fans1.
     */
    private fun setPagePv() {
        if (type != "follow1" && type != "fans1") {
            setPvLabel(PvLabel.SVIDEO_PERSONAL_SELFLOOK_ATTENTION)
            val params = AutoVideoUmsParams()
            params.put(UMParamsConsts.pvareaid, "")
            setPvParams(params)
        } else {
            setPvLabel("svideo_personal_otherlook_attention")
            val params = AutoVideoUmsParams()
            params.put(UMParamsConsts.user_id, UserHelper.getInstance().userId.toString())
            if (type == "follow1") {
                params.put("from_tab", "1")
            } else {
                params.put("from_tab", "2")
            }
            params.put(UMParamsConsts.pvareaid, "")
            setPvParams(params)
        }

    }

    /**
     * Handlers that the layout calls through the BR.click binding set in getDataBindingConfig.
     */
    inner class Click {
        fun back() {
            finish()
        }

        /**
         * Opens AddFriendsActivity and then logs the add-friend click. This screen stays on the
         * back stack.
         */
        fun addFried() {
            val intent = Intent(this@FollowAndFansActivity, AddFriendsActivity::class.java)
            startActivity(intent)
            PersonPageClickEvent.addFriendClick("6850344", "22998")
        }
    }


}
