/*
 * Hosts a two-page ViewPager2 for video details: page 0 is a video details fragment built from the
 * launch bundle, and page 1 is an OtherPersonInfoFragment that shows a user's profile.
 * initBindView reads the routing bundle into fields and normalizes the service type. Depending on
 * that type, it either reads a start index or trims a shared recommend list, and then it adds both
 * pages. userVideoDetails and userVideoDetailsClick feed the profile page and decide whether
 * swiping to it is allowed. The back key first returns to page 0, then asks the first page whether
 * to finish. Share results go to the ShareHelper most recently made by getShareHelper.
 */
package com.calbedor.svideo.ui.video

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calbedor.lib.bean.BeanHelperSingleton
import com.calbedor.lib.bean.VideoDetailsBeanHelper
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.util.SchemeUtils
import com.calbedor.share.core.ShareHelper
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.ActivityTaskBean
import com.calbedor.svideo.bean.event.UserVideoDetailsClickEventBean
import com.calbedor.svideo.bean.event.UserVideoDetailsEventBean
import com.calbedor.svideo.databinding.ActivityVideoDetailsBinding
import com.calbedor.svideo.ui.home.VideoDetailsTransForm
import com.calbedor.svideo.ui.home.adapter.CommViewPager2Adapter
import com.calbedor.svideo.ui.home.consts.VideoDetailsType
import com.calbedor.svideo.ui.home.db.VideoItemViewModel
import com.calbedor.svideo.ui.home.fragment.BaseVideoPlayFragment
import com.calbedor.svideo.ui.home.manager.IntegralGuideManager
import com.calbedor.svideo.ui.mine.fragment.OtherPersonInfoFragment
import com.calbedor.svideo.utils.ViewPagerFieldSlopUtils
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity
import com.calmeria.architecture.utils.BarUtils
import com.calmeria.architecture.utils.status.StatusBarStyleBean

/**
 * @function: 视频详情
 */
class VideoDetailsActivity : BaseCommonDataBindingActivity() {
    /**
     * curMainPage sits in the companion object, so every instance of this activity shares it; it
     * is rewritten on each onPageSelected.
     */
    companion object {
        const val TAG: String = "VideoDetailsActivity"

        /**
         * 当前选中的 viewpager 页面位置
         */
        var curMainPage: Int = 0
    }

    /**
     * 用于viewpager2切换
     */
    private val dataList: MutableList<Fragment> = mutableListOf()

    init {
        dataList.clear()
    }

    /**
     * These fields are filled from the routing bundle in initBindView. fromPage is then replaced
     * by its VideoDetailsTransForm result and compared with VideoDetailsType names.
     */
    private var vid = ""
    private var where = ""
    private var fromPage = ""

    //来自H5页面的参数扩展
    private var vids = ""
    private var index = ""
    private var seriesId = ""

    //不合并列表进入key
    private var ext = ""
    private var extrainfo = ""//竖版视频翻页对应对比数据

    //神评流进入
    private var fromshenping = ""

    //福利任务
    private var mTaskId = "0"
    private var ownerid = "" //任务所属 id

    /**
     * The default is "0" rather than empty because the value goes through toLong when
     * ActivityTaskBean is built.
     */
    private var taskDuration = "0"
    private var taskCode = ""

    private var entrance = ""

    //当前任务session
    private var taskSessionid = ""
    private var timingFinishScheme = ""
    /**
     * Only readVideoIndex sets this; for other entry types it stays 0 and is passed to the details
     * fragment as is.
     */
    private var videoIndex = 0

    //用于统计的几个参数
    private var pvareaId = ""

    private val viewBinding: ActivityVideoDetailsBinding by lazy {
        getBinding() as ActivityVideoDetailsBinding
    }

    private val mVideoItemViewModel: VideoItemViewModel by lazy {
        getActivityScopeViewModel(
            VideoItemViewModel::class.java
        )
    }

    /**
     * Binds the activity layout with mVideoItemViewModel as its variable.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.activity_video_details,
            6,
            mVideoItemViewModel
        )
    }

    /**
     * Only turns swiping off; userVideoDetails and userVideoDetailsClick can turn it back on.
     */
    fun setViewPagerScroll() {
        viewBinding.viewPager.isUserInputEnabled = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //视频详情页做全屏沉浸式处理 其他页面不需要
        mStatusStyle = 5
        super.onCreate(savedInstanceState)
        // Uses viewBinding, so it has to come after super.onCreate.
        ViewPagerFieldSlopUtils.touchSlopField(viewBinding.viewPager)
    }

    override fun initBindView() {
        viewBinding.viewPager.let {
            it.isNestedScrollingEnabled
            it.isUserInputEnabled = true
            // A limit of 2 covers both pages, so the profile page stays alive while the video page
            // is shown.
            it.offscreenPageLimit = 2
            it.registerOnPageChangeCallback(OnPageChangeCallback())
            // The adapter holds dataList while it is still empty; the pages added later in this
            // method reach the pager through that same list.
            it.adapter = CommViewPager2Adapter(this@VideoDetailsActivity, dataList)
            it.setCurrentItem(0)
        }
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        //状态栏深色模式
        BarUtils.setStatusBarLightMode(this, false)
        intent?.let {
            // If no bundle is found, every field keeps its default, but both pages are still
            // created below.
            RouterUtil.getBundle(intent)?.let {
                vid = it.getString("vid", "")
                where = it.getString("where", "")
                fromPage = it.getString("servicetype", "")
                vids = it.getString("vids", "")
                pvareaId = it.getString("fromtype", "")
                // When "fromtype" is empty, the pvareaid extra is read straight from the intent,
                // and a null or empty value becomes "".
                if (pvareaId.isEmpty()) {
                    pvareaId = intent.getStringExtra("pvareaid").let {
                        if (TextUtils.isEmpty(it)) "" else it.toString()
                    }
                }
                mTaskId = it.getString("taskid", "0")
                ownerid = it.getString("ownerid", "0")
                taskCode = it.getString("taskcode", "")
                entrance = it.getString("entrance", "")
                taskDuration = it.getString("task_duration", "0")
                taskSessionid = it.getString("sessionid", "")
                index = it.getString("index", "")
                seriesId = it.getString("seriesId", "")
                extrainfo = it.getString("extrainfo", "")
                fromshenping = it.getString("fromshenping", "")
                timingFinishScheme = it.getString("timing_finish_scheme", "")
                // Maps the raw servicetype into a VideoDetailsType name so the checks below can
                // match it.
                fromPage = VideoDetailsTransForm.transFromServiceType(fromPage)
                // The H5, hot topic and search entries all take their start position from index;
                // the search entry also copies extrainfo into ext.
                if (fromPage == VideoDetailsType.OTHER_PAGE_VIDEO_H5.name) {
                    readVideoIndex(index) //读取游标
                } else if (fromPage == VideoDetailsType.OTHER_PAGE_HOT_TOPIC.name) { //热门话题进入
                    readVideoIndex(index) //读取游标
                } else if (fromPage == VideoDetailsType.SEARCH_RESULT_VIDEO_PAGE_VIDS.name) { //搜索结果进入
                    ext = extrainfo
                    // For search results, an empty or non-numeric index falls back to 0 as well.
                    readVideoIndex(index) //读取游标
                } else if (fromPage == VideoDetailsType.CAR_SELECTION_EVALUATE.name) { //选车评测PK视频详情页进入
                    // For the car selection entry, the shared list's position comes from the
                    // singleton and its items are cut by subListToData. The position is then
                    // recomputed against the shortened list, and the result is saved. If the
                    // singleton has no list, nothing happens.
                    BeanHelperSingleton.getInstance().mRecommendListBean?.let { recommendListBean ->
                        recommendListBean.position =
                            BeanHelperSingleton.getInstance().getPosition().toInt()
                        recommendListBean.items = VideoDetailsBeanHelper.subListToData(
                            recommendListBean.items, recommendListBean.position
                        ).toMutableList()
                        recommendListBean.position = VideoDetailsBeanHelper.resetPositionToData(
                            recommendListBean.items, recommendListBean.position
                        )
                        VideoDetailsBeanHelper.saveItemData(recommendListBean)
                    }
                }
            }
            VideoDetailsFragment().newInstance(
                vid,
                where,
                fromPage,
                videoIndex,
                vids,
                pvareaId,
                extrainfo,
                ext,
                seriesId,
                entrance,
                fromshenping,
                ownerid,
                ActivityTaskBean(
                    mTaskId.toInt(), taskDuration.toLong(), taskCode, taskSessionid,
                    timingFinishScheme
                )
            )
                .let {
                    // The instance hashCode is the key id, and the same value goes to
                    // IntegralGuideManager, so both refer to this fragment instance.
                    it.setOnlyKeyId(it.hashCode())
                    dataList.add(it)
                    IntegralGuideManager.setPageStatus(it.hashCode())
                }
            // The profile page is created before any user is known; refreshOtherData later
            // supplies the uid and vid.
            focusFragment = OtherPersonInfoFragment.start(
                "", "0", "6850486"
            )
            dataList.add(focusFragment!!)
        }

        // This runs outside the intent block; if no intent was present, focusFragment is null and
        // the safe call skips it.
        focusFragment?.setBackPress1(object : OtherPersonInfoFragment.BackClick {
            override fun backPress() {
                viewBinding.viewPager.setCurrentItem(0, true)
            }
        })
    }

    /**
     * Examples: "" gives 0, "3" gives 3, and "abc" raises NumberFormatException, which is caught
     * and gives 0.
     */
    private fun readVideoIndex(index: String) {
        videoIndex = try {
            if (TextUtils.isEmpty(index)) {
                0
            } else {
                index.toInt()
            }
        } catch (e: NumberFormatException) {
            0
        }
    }

    private var focusFragment: OtherPersonInfoFragment? = null

    /**
     * The last event received; it is kept so that selecting page 0 can apply it again.
     */
    private var event: UserVideoDetailsEventBean? = null
    private fun refreshOtherData(event: UserVideoDetailsEventBean?) {
        if (event != null) {
            focusFragment?.refreshData(event.uid, event.vid)
        }
    }

    inner class OnPageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {
        }

        /**
         * When page 0 is selected while mIsUserDelete is set, the flag is cleared and the stored
         * event is re-applied to the profile page.
         */
        override fun onPageSelected(position: Int) {
            LogUtils.e(TAG, "onPageSelected----------$position--")
            curMainPage = position
            if (position == 0) {
                if (mIsUserDelete) {
                    //可能删除了，这里需要刷新
                    mIsUserDelete = false
                    refreshOtherData(event)
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Stores the event and refreshes the profile at once unless a delete refresh is pending.
     * Swiping is locked when the uid is the current user or fromPage is OTHER_PAGE_VIDEO or
     * OTHER_PAGE_VIDEO_RAISE; otherwise it is unlocked.
     */
    fun userVideoDetails(it: UserVideoDetailsEventBean) {
        LogUtils.e(TAG, "UserInfoEventBean----------" + it.uid + "--")
        this.event = it
        if (!mIsUserDelete) {
            refreshOtherData(it)
        }

        if (TextUtils.equals(
                it.uid,
                UserHelper.getInstance().userId.toString()
            ) || TextUtils.equals(fromPage, VideoDetailsType.OTHER_PAGE_VIDEO.name)
            || TextUtils.equals(fromPage, VideoDetailsType.OTHER_PAGE_VIDEO_RAISE.name)
        ) {
            viewBinding.viewPager.isUserInputEnabled = false
        } else {
            viewBinding.viewPager.isUserInputEnabled = true
        }
    }


    /**
     * If the entry was PUBLISH_VIDEO_MAIN_TOP_BANNER and the clicked uid is the current user, the
     * main screen's "my" tab opens through a scheme and this activity finishes. Otherwise, the
     * current user's uid locks swiping, and any other uid unlocks it and jumps to the profile
     * page.
     */
    fun userVideoDetailsClick(it: UserVideoDetailsClickEventBean) {
        LogUtils.e(TAG, "UserInfoClickEventBean----------" + it.uid + "--")
        if (TextUtils.equals(
                fromPage,
                VideoDetailsType.PUBLISH_VIDEO_MAIN_TOP_BANNER.name
            ) && TextUtils.equals(it.uid, UserHelper.getInstance().userId.toString())
        ) {
            val app_scheme_main = "autosvideo://main/home?tabtype=my"
            SchemeUtils.openSchemeActivity(this@VideoDetailsActivity, app_scheme_main)
            finish()
            return
        }
        if (TextUtils.equals(it.uid, UserHelper.getInstance().userId.toString())) {
            viewBinding.viewPager.isUserInputEnabled = false
        } else {
            viewBinding.viewPager.isUserInputEnabled = true
            viewBinding.viewPager.setCurrentItem(1)
        }
    }


    override fun initStatusBarStyle(): StatusBarStyleBean {
        return StatusBarStyleBean(0, false)
    }

    /**
     * On the profile page, back animates to page 0. On page 0 it finishes only if backExitApp
     * agrees. Both cases return true, so super never sees a back key-down.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (viewBinding.viewPager.getCurrentItem() != 0) {
                viewBinding.viewPager.setCurrentItem(0, true)
            } else if (backExitApp()) {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returns true, allowing the finish, whenever the first page is not a BaseVideoPlayFragment.
     */
    private fun backExitApp(): Boolean {
        //退出应用
        //通知播放视频列表进行资源释放
        if (dataList[0] is BaseVideoPlayFragment) {
            return (dataList[0] as BaseVideoPlayFragment).backExitApp()
        }
        return true
    }

    /**
     * Each call makes a new helper and replaces mShareHelper, so only the latest one gets activity
     * results.
     */
    override fun getShareHelper(): Any {
        val helper = ShareHelper(this)
        mShareHelper = helper
        return helper
    }

    private var mShareHelper: ShareHelper? = null //把ShareHelper声明为类的属性

    /**
     * Forwarded after super; if getShareHelper was never called, mShareHelper is null and nothing
     * is forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mShareHelper?.onActivityResult(
            requestCode, resultCode, data
        )
    }
}
