package com.calbedor.svideo.ui.home.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calbedor.main.carspeed.fragment.CarProductFragment
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.TabConst
import com.calbedor.svideo.databinding.ActivityMainBinding
import com.calbedor.svideo.ui.home.impl.OnFragmentTabChangedListener
import com.calbedor.svideo.ui.home.impl.OnFragmentTabSelectedListener
import com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment
import com.calbedor.svideo.ui.publishvideo.service.PublishSvideoService
import com.calbedor.svideo.ui.publishvideo.service.PublishVideoNotificationBean
import com.calbedor.svideo.widgets.listener.TabListener

/**
 * The bottom-tab host, page 0 of MainActivity's pager: the bottom [com.calbedor.svideo.widgets.TabView]
 * and, above it, the page of the current tab (home feed, car, game H5, mine), each created once and
 * then shown or hidden. [curTab] is the tab on screen, read by the feeds to know whether they are visible.
 */
class MainFragment : Fragment(), TabListener {

    private var binding: ActivityMainBinding? = null
    private var mTabSelectedListener: OnFragmentTabSelectedListener? = null
    private var mTabChangedListener: OnFragmentTabChangedListener? = null
    private val mTabFragments = HashMap<Int, Fragment>()
    private var mPvareaid: String? = null
    private var mPendingTab: Int = -1
    private var mPendingLevelTwoTab: String? = null

    /** A new instance opening on this tab (TabConst). */
    fun newInstance(tabType: Int): MainFragment {
        val fragment = MainFragment()
        val args = Bundle()
        args.putInt(KEY_TAB_TYPE, tabType)
        fragment.arguments = args
        return fragment
    }

    /** PublishSvideoService's progress (local broadcasts): the ball while it uploads, the top banner once done or failed. */
    private val mPublishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bean = intent.getParcelableExtra<PublishVideoNotificationBean>("notification") ?: return
            val view = binding?.pvsPublishVideoStateView ?: return
            when (bean.code) {
                PublishSvideoService.HANDLER_MESSAGE_CODE_EMPTY -> return
                PublishSvideoService.HANDLER_MESSAGE_CODE_OK, PublishSvideoService.HANDLER_MESSAGE_CODE_ERR -> {
                    view.setProgressView(false)
                    view.showTopBannerView(bean.imageLocalPath, bean.code == PublishSvideoService.HANDLER_MESSAGE_CODE_OK,
                        bean.svideoId, bean.publishVideoBean?.whocansee != "公开", bean.publishVideoBean)
                }
                else -> {
                    view.setProgressView(true)
                    view.updatePublishVideoUI(bean.progress, bean.imageLocalPath)
                }
            }
            view.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = ActivityMainBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabView = binding!!.mainTabView
        tabView.setActivity(requireActivity())
        tabView.setTabSelectListener(this)
        binding!!.pvsPublishVideoStateView.setInitData(activity, childFragmentManager)
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(mPublishReceiver, IntentFilter(PublishSvideoService.PUBLISH_LOCAL_BROADCASE_ACTION))
        val firstTab = if (mPendingTab != -1) mPendingTab
        else arguments?.getInt(KEY_TAB_TYPE, TabConst.RECOMMEND_PAGE) ?: TabConst.RECOMMEND_PAGE
        val levelTwoTab = mPendingLevelTwoTab
        mPendingTab = -1
        mPendingLevelTwoTab = null
        tabView.setCurrentTab(firstTab, false, levelTwoTab)
        switchTab(firstTab, levelTwoTab)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mPublishReceiver)
        binding?.mainTabView?.setTabSelectListener(null)
        binding = null
    }

    /** Selects a tab as a tap on it would (isClick) or without the tap's side effects. */
    fun setTabSelect(tab: Int, isClick: Boolean, levelTwoTab: String?, pvareaid: String?) {
        mPvareaid = pvareaid
        val viewBinding = binding
        if (viewBinding == null) {
            mPendingTab = tab
            mPendingLevelTwoTab = levelTwoTab
            return
        }
        // The TabView tells its listener (tabSelected below) only of clicks; other selections switch here.
        viewBinding.mainTabView.setCurrentTab(tab, isClick, levelTwoTab)
        if (!isClick) {
            switchTab(tab, levelTwoTab)
        }
    }

    fun setTabListener(listener: OnFragmentTabSelectedListener?) {
        mTabSelectedListener = listener
    }

    fun setTabListener(listener: OnFragmentTabChangedListener?) {
        mTabChangedListener = listener
    }

    /** Whether the page on screen lets MainActivity swipe on to the author page. */
    fun setTabVisibility(visible: Boolean) {
        mTabSelectedListener?.onTabClick(visible)
    }

    /** Dark (video) or light status bar and tab bar for the page on screen. */
    fun resetCurrentStatusAndBottomTab(isDarkModel: Boolean) {
        binding?.mainTabView?.setStatusBarAndBottomTab(isDarkModel)
    }

    /** False when the page on screen takes the back press itself. */
    fun backExitApp(): Boolean {
        if (curTab == TabConst.RECOMMEND_PAGE) {
            val home = mTabFragments[TabConst.RECOMMEND_PAGE] as? HomePageFragment
            if (home != null && home.isAdded) {
                return home.backExitApp()
            }
        }
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mTabFragments[curTab]?.onActivityResult(requestCode, resultCode, data)
    }

    // TabListener (the TabView's taps)
    override fun tabSelected(index: Int, text: String?) {
        switchTab(index, text)
    }

    override fun tabDoubleClick(index: Int) {
        mTabChangedListener?.onTabDoubleClick(index)
    }

    override fun getTabDarkModel(): Boolean {
        val home = mTabFragments[TabConst.RECOMMEND_PAGE] as? HomePageFragment
        return home != null && home.isAdded && home.isCurrentFragmentDarkModel()
    }

    private fun switchTab(tab: Int, levelTwoTab: String?) {
        if (binding == null || !isAdded) {
            return
        }
        curTab = tab
        val manager = childFragmentManager
        val transaction = manager.beginTransaction()
        var target = mTabFragments[tab] ?: manager.findFragmentByTag(TAG_PREFIX + tab)
        if (target == null) {
            target = createTabFragment(tab)
            if (target != null) {
                transaction.add(R.id.main_content_frame, target, TAG_PREFIX + tab)
            }
        }
        if (target != null) {
            mTabFragments[tab] = target
        }
        for ((key, fragment) in mTabFragments) {
            if (key != tab && fragment.isAdded) {
                transaction.hide(fragment)
            }
        }
        if (target != null && target.isAdded) {
            transaction.show(target)
        }
        transaction.commitNowAllowingStateLoss()
        if (tab == TabConst.RECOMMEND_PAGE && levelTwoTab != null) {
            val home = target as? HomePageFragment
            if (home != null && home.isAdded) {
                if (home.view != null) {
                    home.setViewPagerTab(levelTwoTab, mPvareaid)
                } else {
                    val pvareaid = mPvareaid
                    binding?.root?.post { if (home.view != null) home.setViewPagerTab(levelTwoTab, pvareaid) }
                }
            }
        }
        mTabChangedListener?.onTableChange(levelTwoTab)
        // Only the home feed lets MainActivity swipe to the author page; the feed refines this per page.
        mTabSelectedListener?.onTabClick(tab == TabConst.RECOMMEND_PAGE)
    }

    private fun createTabFragment(tab: Int): Fragment? {
        return when (tab) {
            TabConst.RECOMMEND_PAGE -> HomePageFragment.start()
            TabConst.CAR_PRODUCT_PAGE -> CarProductFragment.newInstance(mPvareaid)
            TabConst.MINE_PAGE -> PersonCenterFragment.start()
            TabConst.GAME_PAGE -> {
                val url = binding?.mainTabView?.getTabBean(TabConst.GAME_PAGE)?.redirectUrl
                if (url.isNullOrEmpty()) null else FragmentH5Brown().newInstance(url)
            }
            else -> null
        }
    }

    companion object {
        private const val KEY_TAB_TYPE = "tabType"
        private const val TAG_PREFIX = "main_tab_"

        /** The tab on screen (TabConst), 1 = the home feed. */
        @get:JvmName("curTabValue")
        @set:JvmName("setCurTabValue")
        var curTab: Int = TabConst.RECOMMEND_PAGE

        fun getCurTab(): Int = curTab
    }
}
