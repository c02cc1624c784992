/*
 * Shows a vertically paged list of short videos that plays one at a time while reusing only three
 * inherited player views in videoList, each bound to the positions that share its value of
 * position % 3. The arguments pick a source: an empty fromPage fetches one video by id, and other
 * sources either read a saved list item or request pages from VideoDetailsViewModel, using
 * lastPageId as the cursor. Page callbacks drive onPageSelected, which parks the neighbours muted
 * in two holder layouts and moves curVideoPlayer into the selected item's flVideo. Lifecycle,
 * visibility, deletion events and a task countdown float adjust playback, preloading and
 * statistics.
 */
package com.calbedor.svideo.ui.video

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.calbedor.common.player.listener.AbsPlayStateListener
import com.calbedor.common.player.widget.commvideo.videoview.AHCommVideoView
import com.calbedor.emojilib.utils.KeyboardUtil
import com.calbedor.lib.bean.RecommendListBean
import com.calbedor.lib.bean.VideoDetailsBeanHelper
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.cache.PreloadManager
import com.calbedor.lib.integral.VideoPlayRedBagRainManager
import com.calbedor.lib.integral.VideoPlayTimingManager
import com.calbedor.lib.sp.ConfigSpUtils
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.GlideUtils
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.SchemeUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.view.dialog.LoadingProgressDialog
import com.calbedor.lib.view.floatwindow.FloatWindow
import com.calbedor.lib.view.floatwindow.floatingview.CountDownFloatingView
import com.calbedor.lib.view.floatwindow.floatingview.FloatingCountDownManager
import com.calbedor.lib.view.floatwindow.floatingview.MagnetFloatingView
import com.calbedor.lib.view.floatwindow.floatingview.MagnetViewListener
import com.calbedor.share.bean.event.ShareEvent
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.ActivityTaskBean
import com.calbedor.svideo.bean.ExtraInfoBean
import com.calbedor.svideo.bean.SVideoDataBean
import com.calbedor.svideo.bean.event.UserVideoDetailsClickEventBean
import com.calbedor.svideo.bean.event.UserVideoDetailsEventBean
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.databinding.FragmentDetailsRecommendBinding
import com.calbedor.svideo.databinding.ItemRecommendRecySingleBinding
import com.calbedor.svideo.request.ActivityTaskRequest
import com.calbedor.svideo.state.VideoDetailsViewModel
import com.calbedor.svideo.ui.comment.CommentBottomFragment
import com.calbedor.svideo.ui.comment.CommentStatistical
import com.calbedor.svideo.ui.comment.InputDialog
import com.calbedor.svideo.ui.comment.keybord.KeyboardEmojiView
import com.calbedor.svideo.ui.home.adapter.VideoPlayRvAdapter
import com.calbedor.svideo.ui.home.consts.VideoDetailsType
import com.calbedor.svideo.ui.home.db.VideoItemViewModel
import com.calbedor.svideo.ui.home.fragment.BaseVideoPlayFragment
import com.calbedor.svideo.ui.home.impl.OnSeekBarChangeListener
import com.calbedor.svideo.ui.home.manager.IntegralGuideManager
import com.calbedor.svideo.ui.home.view.AHSVideoVideoView
import com.calbedor.svideo.ui.home.view.TemplateCommentView
import com.calbedor.svideo.ui.home.view.recycler.OnViewPagerListener
import com.calbedor.svideo.ui.login.OneKeyLoginActivity
import com.calbedor.svideo.utils.StringUtils
import com.calbedor.svideo.utils.recyclerview.ViewHolder
import com.calbedor.svideo.utils.statistical.ActivityStatistical
import com.calbedor.svideo.utils.statistical.IntegralGuideStatistical
import com.calbedor.svideo.utils.statistical.RecommendStatistical
import com.calbedor.svideo.utils.statistical.VideoPlayerEventStatistical
import com.calbedor.svideo.utils.statistical.VideoPlayerStatistical
import com.calbedor.svideo.widgets.dialog.NoviceGuidanceDialog
import com.google.gson.Gson
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.utils.NetworkUtils
import com.calmeria.architecture.utils.StatusBarUtils

import java.util.ArrayList
import java.util.HashSet
import java.util.UUID

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Most list and player state (dataBeanList, videoList, curPosition, curVideoPlayer, indexList,
 * pageManager, lastPageId) is inherited; this class decides which positions go into which of the
 * three players and when they start.
 */
class VideoDetailsFragment : BaseVideoPlayFragment() {

    companion object {
        const val TAG = "VideoDetailsFragment"
    }

    /**
     * Set only by readSaveBeanData. A non-null value means the list came from a saved item:
     * onResume then re-reports a PV begin, fromPageItemData builds the list from it, and the
     * network-error retry skips loadOtherData.
     */
    private var recommendListBean: RecommendListBean? = null

    //上一个列表中selectId
    private var videoIndex = 0
    /**
     * The video the page was opened for. loadOnlyData fetches it in single-video mode,
     * reduceNetResultData searches for it to pick the start index, and startCountDown compares it
     * against the saved set of task videos.
     */
    private var videoId: String = ""
    /**
     * Passed as the owner filter to every list request; fromPageItemData overwrites it with the
     * saved item's ownerid, or "" when that is null.
     */
    private var mOwnerid: String = ""

    /**
     * Rewritten in initBindView by resetEntranceValue(pvareaId, mEntrance) before use, then sent
     * with every PV and play begin/end report.
     */
    private var mEntrance: String = ""
    /**
     * When it equals "1", the first successful playVideo(position) opens the comment panel 300 ms
     * later through onClickCommon and then sets it to "0", so this happens at most once per
     * fragment.
     */
    private var fromshenping: String = ""

    /**
     * Passed unchanged to getFollowAndFansList; this class never parses it.
     */
    private var vids: String = ""
    /**
     * Position of the last PV reported by reportPV. It starts at -1 so that the first selection
     * reports; single-video mode sets it to videoIndex so the PV begun by setPvBegin is not
     * reported a second time.
     */
    private var lastPosition = -1

    /**
     * These three are filled from ExtraInfoBean only for VIDEO_MODEL and VIDEO_TOPIC, and are sent
     * with every list request; for other sources they keep their initial values.
     */
    private var objId: String? = ""
    private var objType: String? = ""
    private var orderByType: String? = ""
    /**
     * Parsed from the extrainfo argument; for SEARCH_RESULT_VIDEO_PAGE_VIDS only its ext offset is
     * used, to seed lastPageId.
     */
    private var extraInfoBean: ExtraInfoBean? = null

    /**
     * A new dialog is built on every setCommentDialog call; these fields hold only the latest
     * dialog and its emoji view.
     */
    var mInputDialog: InputDialog? = null
    var mEmojiView: KeyboardEmojiView? = null
    /**
     * Shown while sendComment waits for a response and hidden in its observer.
     */
    var loginLoading: LoadingProgressDialog? = null

    /**
     * Holds 30 dp converted to pixels for this activity; handed to the adapter once the adapter is
     * created.
     */
    private var mVideoMarginBottom = 0
    /**
     * Comes only from the "activityTask" argument. The countdown float, its statistics and
     * startCountDown run only when it is non-null with a non-empty sessionid and a non-zero
     * taskDuration.
     */
    private var mActivityTaskBean: ActivityTaskBean? = null
    /**
     * Set by initFloat; while it is null, startCountDown and stopCountDown do nothing.
     */
    private var floatingCountDownManager: FloatingCountDownManager? = null
    /**
     * Loaded in startCountDown from the string set stored under sessionid + mKeyTaskVideos; when
     * it contains videoId, the countdown is not started.
     */
    private var mSetVideoIds: HashSet<String>? = null
    /**
     * Suffix appended to the task sessionid to form the key of the stored video set; initFloat
     * removes both keys after the finish scheme is opened.
     */
    private val mKeyTaskVideos = "_videos"
    /**
     * Copy of the saved item's list. reFixPairReComIdData treats positions below its size as
     * coming from that list, and later positions as loaded pages.
     */
    private val pairDataBeanList: MutableList<VideoInfoBean> = ArrayList()

    /**
     * Binding of the currently selected item view, set by getItemDataBing. It keeps the previous
     * value when the view cannot be found, and every play icon, progress or guide update for the
     * current item goes through it.
     */
    var itemDataBinding: ItemRecommendRecySingleBinding? = null
    /**
     * Lazy cast of the base binding to this layout's binding class; the cast fails if
     * getDataBindingConfig inflates a different layout.
     */
    private val viewBinding: FragmentDetailsRecommendBinding by lazy {
        binding as FragmentDetailsRecommendBinding
    }
    /**
     * Fragment-scoped, so list requests, comment requests and their LiveData live as long as this
     * fragment instance.
     */
    private val mHomeViewModelState: VideoDetailsViewModel by lazy {
        getFragmentScopeViewModel(VideoDetailsViewModel::class.java)
    }

    private val videoItemViewModel: VideoItemViewModel by lazy {
        getFragmentScopeViewModel(VideoItemViewModel::class.java)
    }

    /**
     * Created per bound video in bindDataToVideo and kept so that onReleaseVideo can unregister
     * exactly that instance.
     */
    private var playListener: AbsPlayStateListener? = null

    //区分推荐页面跳转推荐列表
    var reComId = "chenjinliu"

    /**
     * Reset to 0 whenever a video is bound and set to the current millisecond time in
     * customPlayComplete; it is passed as the play time to reportVideoPlayEnd.
     */
    var currentPlayTime: Long = 0
    /**
     * Reset to false whenever a video is bound.
     */
    var isPauseStatus = false

    /**
     * Builds a new fragment and does not change the receiver. Each key written here is read back
     * in initBindView; fromPage is stored under "servicetype", and the task bean goes in through
     * putSerializable.
     */
    fun newInstance(
        vid: String,
        where: String,
        fromPage: String,
        videoIndex: Int,
        vids: String,
        pvareaId: String,
        extrainfo: String,
        ext: String,
        seriesId: String,
        entrance: String,
        fromshenping: String,
        ownerid: String,
        taskBean: ActivityTaskBean
    ): VideoDetailsFragment {
        val args = Bundle()
        args.putString("vid", vid)
        args.putString("where", where)
        args.putString("servicetype", fromPage)

        args.putInt("videoIndex", videoIndex)
        args.putString("vids", vids)
        args.putString("pvareaId", pvareaId)
        args.putString("extrainfo", extrainfo)
        args.putString("ext", ext)
        args.putString("seriesId", seriesId)
        args.putString("entrance", entrance)
        args.putString("ownerid", ownerid)
        args.putString("fromshenping", fromshenping)
        args.putSerializable("activityTask", taskBean)

        val videoDetailsFragment = VideoDetailsFragment()
        videoDetailsFragment.arguments = args
        return videoDetailsFragment
    }

    /**
     * 注意：参数索要保证唯一性
     */
    fun setOnlyKeyId(id: Int) {
        // receiverEvent matches this key against SVideoDataBean.isDetail, and onResume passes it
        // to IntegralGuideManager.setPageStatus.
        this.fragmentUniqueKey = id
    }

    /**
     * Losing audio focus pauses through onPauseVideo; regaining it goes through onResumeVideo,
     * which still will not start while main page is not 0 or the user paused.
     */
    override fun lossAudioFocus() {
        onPauseVideo()
    }

    override fun gainAudioFocus() {
        onResumeVideo()
    }

    /**
     * Reads the list item saved by the opening page and parses it with Gson.
     */
    private fun readSaveBeanData() {
        val recommendListData = VideoDetailsBeanHelper.readItemData()
        var recommendListBean: RecommendListBean?
        recommendListBean = try {
            // Any parse exception yields null instead of crashing; then videoIndex falls back to
            // 0, which overrides the videoIndex argument. With a saved position of 4, videoIndex
            // becomes 4 whatever the argument held.
            Gson().fromJson(recommendListData, RecommendListBean::class.java)
        } catch (e: java.lang.Exception) {
            null
        }
        this.recommendListBean = recommendListBean
        videoIndex = recommendListBean?.position ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets integral guide state for each new view, so counts from an earlier page do not
        // carry over.
        IntegralGuideManager.resetInitData()
    }

    /**
     * Runs on each view creation. The lists are cleared first so that a rebuilt view does not show
     * items from the previous one, and the error layout shows loading until data arrives.
     */
    override fun initBindView() {
        mIsVideoDetailsPage = true
        isClickSuccess = true
        mIsLoadingSuccess = true
        indexList.clear()
        pairDataBeanList.clear()
        dataBeanList.clear()
        viewBinding.refreshLayout.setEnableScrollContentWhenLoaded(false)
        viewBinding.errorLayout.showLoading()
        viewBinding.errorLayout.setStyle(true)
        mVideoMarginBottom = ScreenUtils.dpToPxInt(activity, 30f)
        // Posted to the list so it runs after the current layout pass; the back button's layout
        // params must be LinearLayoutCompat.LayoutParams or the cast throws.
        viewBinding.videoRvList.post {
            // 返回按钮避开刘海区域
            (viewBinding.ivBack.layoutParams as LinearLayoutCompat.LayoutParams).run {
                topMargin = statusNotchProperty.geNotchHeight()
                viewBinding.ivBack.layoutParams = this
            }
        }
        // Missing string arguments default to "", and a missing or non-ActivityTaskBean task
        // argument leaves mActivityTaskBean null.
        arguments?.let {
            videoId = it.getString("vid", "")
            where = it.getString("where", "")
            fromPage = it.getString("servicetype", "")
            vids = it.getString("vids", "")
            pvareaId = it.getString("pvareaId", "")
            extrainfo = it.getString("extrainfo", "")
            ext = it.getString("ext", "")
            seriesId = it.getString("seriesId", "")
            mEntrance = it.getString("entrance", "")
            mOwnerid = it.getString("ownerid", "")

            fromshenping = it.getString("fromshenping", "")
            videoIndex = it.getInt("videoIndex", 0)
            // The safe cast yields null for a wrong type instead of throwing, and the field is
            // only assigned when a bean is present.
            val activityTaskBean =
                it.getSerializable("activityTask") as? ActivityTaskBean
            if (activityTaskBean != null) {
                mActivityTaskBean = activityTaskBean
            }
        }
        // when takes the first branch whose value matches fromPage. Sources opened from another
        // list read the saved item, model and topic sources also read filter fields, and the
        // search source only takes an offset.
        when (fromPage) {
            VideoDetailsType.CAR_SELECTION_EVALUATE.name -> readSaveBeanData()
            VideoDetailsType.OTHER_PAGE_VIDEO_RAISE.name -> readSaveBeanData()
            VideoDetailsType.OTHER_PAGE_VIDEO.name -> readSaveBeanData()
            VideoDetailsType.PERSONAL_CENTER_VIDEO_COLLECT.name -> readSaveBeanData()
            VideoDetailsType.PERSONAL_CENTER_VIDEO_RAISE.name -> readSaveBeanData()
            VideoDetailsType.PERSONAL_CENTER_VIDEO_SECRET.name -> readSaveBeanData()
            VideoDetailsType.PERSONAL_CENTER_VIDEO.name -> readSaveBeanData()
            //热门话题页面
            VideoDetailsType.OTHER_PAGE_HOT_TOPIC.name -> {
                readSaveBeanData()
                initHotDialogFragment()
            }
            VideoDetailsType.OTHER_PAGE_HOT_TOPIC.name -> readSaveBeanData()
            VideoDetailsType.PAIR_RECOMMEND.name -> readSaveBeanData()
            // extrainfo is parsed without a try here, so for these two sources it must be JSON
            // Gson can read as ExtraInfoBean.
            VideoDetailsType.VIDEO_MODEL.name -> {
                readSaveBeanData()
                extraInfoBean = Gson().fromJson(extrainfo, ExtraInfoBean::class.java)
                extraInfoBean?.let {
                    objId = it.obj_id
                    objType = it.obj_type
                    orderByType = it.order_by_type
                }
            }
            //话题页面///
            VideoDetailsType.VIDEO_TOPIC.name -> {
                readSaveBeanData()
                extraInfoBean = Gson().fromJson(extrainfo, ExtraInfoBean::class.java)
                extraInfoBean?.let {
                    objId = it.obj_id
                    objType = it.obj_type
                    orderByType = it.order_by_type
                }
            }
            ///h5搜索结果页 v值列表//
            VideoDetailsType.SEARCH_RESULT_VIDEO_PAGE_VIDS.name -> {
                // Seeding lastPageId with the offset makes the first request continue from where
                // the search page stopped instead of starting at the first page.
                extraInfoBean = Gson().fromJson(extrainfo, ExtraInfoBean::class.java)
                extraInfoBean?.let {
                    lastPageId = it.ext?.offset
                }
            }
            VideoDetailsType.OTHER_PAGE_HOT_TOPIC.name -> {
                initHotDialogFragment()
            }
            "" -> {
            }
            else -> {

            }
        }
        // Cleared on every view build so a flag left by an earlier page does not keep this page
        // paused.
        VideoPlayRedBagRainManager.shouldPause = false

        mEntrance = resetEntranceValue(pvareaId, mEntrance)

        // Load more is enabled only for list sources; refresh is disabled here although its
        // listener is attached, so loadRefreshData runs only if refresh is enabled elsewhere.
        viewBinding.refreshLayout.apply {
            setEnableLoadMore(!TextUtils.isEmpty(fromPage))
            setEnableRefresh(false)
            setOnRefreshListener { loadRefreshData() }
            setOnLoadMoreListener { loadMoreData() }
        }

        // The adapter exists only when the fragment is attached to an activity; later adapter
        // calls use ?. and become no-ops without it.
        videoAdapter = activity?.let {
            VideoPlayRvAdapter(
                dataBeanList, true, it
            )
        }
        videoAdapter?.setClickVideoListener(this)
        videoAdapter?.setVideoMarginBottom(mVideoMarginBottom)
        // pageManager must be non-null here, because VideoScrollListener receives it through !!.
        viewBinding.videoRvList?.layoutManager = pageManager
        viewBinding.videoRvList?.adapter = videoAdapter
        viewBinding.videoRvList.addOnScrollListener(VideoScrollListener(this@VideoDetailsFragment, pageManager!!))
        pageManager?.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
                LogUtils.e(TAG, "onInitComplete")
            }

            // Runs for the page leaving the screen. If that page is a video whose flVideo holds
            // curVideoPlayer outside fullscreen, the cover is restored and the player is released,
            // paused, rewound to 0 and muted so another position can reuse it.
            override fun onPageRelease(
                isNext: Boolean,
                position: Int,
                view: View
            ) {
                LogUtils.e(TAG, "onPageRelease$position-----------isNext$isNext")
                VideoPlayerEventStatistical.reset()
                // Release can be reported for a position that no longer exists after deletions, so
                // out-of-range positions are ignored.
                if (position >= 0 && position <= dataBeanList.size - 1) {
                    val currentBean = dataBeanList[position]
                    if (currentBean.itemType == 0) {
                        val rlVideo =
                            view.findViewById<FrameLayout>(R.id.flVideo)
                        rlVideo?.run {
                            // This whole block runs only when the page has an flVideo; inside it,
                            // the timing and integral tasks are cancelled even when the child is
                            // not the current player.
                            if (this.childCount > 0) {
                                this.getChildAt(0)?.let { view ->
                                    if (view == curVideoPlayer && !curVideoPlayer.isFullScreen) {
                                        itemDataBinding?.run {
                                            ivCover.visibility = View.VISIBLE
                                            controllerView.resetProgress()
                                            ivPlayIcon.visibility = View.GONE
                                            mIsClickPlayOrPause = false
                                        }
                                        LogUtils.e(TAG, "onChildViewDetachedFromWindow-----------")
                                        isClickSuccess = true
                                        CommentBottomFragment.mVid = ""
                                        // false keeps the player's view state; only the listeners
                                        // and the controller are reset.
                                        onReleaseVideo(false)
                                        (view as AHSVideoVideoView).run {
                                            pausePlay()
                                            seekPlayerTo(0)
                                            setQuietPlayMode(true)
                                        }
                                    }
                                }
                            }
                            //取消任务
                            VideoPlayTimingManager.videoId = ""
                            // Both task managers are stopped with an empty video id, so no reward
                            // timing continues for the page that left.
                            VideoPlayTimingManager.onStop()
                            IntegralGuideManager.setVideoId("")
                            IntegralGuideManager.onStop()
                            IntegralGuideManager.resetNumCount()
                        }
                        // Pending handler work for the old page is dropped and the load timer
                        // restarts from 0.
                        mHandler?.removeCallbacksAndMessages(null)
                        loadVideoTime = 0
                    }
                }
            }

            override fun onPageSelected(
                position: Int,
                isBottom: Boolean
            ) {
                // Selection is ignored until all three players exist; the position % 3 slot logic
                // below depends on exactly three.
                if (videoList.isNullOrEmpty() || videoList.size != 3) return
                reportPV(position)
                LogUtils.e(
                    TAG,
                    "onPageSelected-----" + position + "---" + curPosition + "---isbottom" + isBottom + "..indexList.size" + indexList.size
                )

                // A drag that ends on the same page, with at most two scroll records, changed
                // nothing: records are cleared and selection stops. Example: at 5, touching 6 and
                // springing back gives indexList {5, 6}, curPosition 5, so the method returns.
                if (indexList.size <= 2 && curPosition == position) {
                    indexList.clear()
                    return
                }
                /////////连续快速滑动时候，重置页面加载的数据///////////
                if (curPosition == position && indexList.size != 0) {
                    dataBeanList[curPosition].isInitSuccess = false
                }

                //正常触发视频切换
                if (dataBeanList[position].itemType == 0) {

                    // Footer, rank, template and topic show events are reported for the newly
                    // selected video.
                    reportVideoData(position)

                    //页面切换到下一个视频的时候如果点击了暂停，但是我双指向上划动，这个方法也会执行
                    //简单来说就是需要重置
                    if (videoList[curPosition % 3].currentUIState == 1
                        && mIsPrePlayerSeek
                    ) {
                        LogUtils.e(
                            TAG,
                            "上一个视频正在loading....位置是$curPosition,mIsPrePlayerSeek$mIsPrePlayerSeek"
                        )
                        // Runs when the previous player is still loading after a user seek: a
                        // playing player is paused, otherwise it is stopped and parked again as
                        // the previous page so it does not resume on its own.
                        if (videoList[curPosition % 3].isPlay) {
                            videoList[curPosition % 3].pausePlay()
                        } else {
                            videoList[curPosition % 3].stopPlay()
                            setVideoInitData(videoList[curPosition % 3], curPosition, 1)
                        }
                        mIsPrePlayerSeek = false
                    }
                    // nextPlay is true only when moving to a smaller position. From 5 to 4 the
                    // difference is 1, so nextPlay is true; from 5 to 6 it is -1, so nextPlay is
                    // false.
                    var nextPlay = true
                    if ((curPosition - position) >= 1) {
                        nextPlay = true
                    } else {
                        nextPlay = false
                    }

                    // Clears callbacks queued for the old page before preloading around the new
                    // one.
                    mHandler?.removeCallbacksAndMessages(null)
                    loadVideoTime = 0
                    // reFixPairReComIdData must run before videoShowExposure, which sends the
                    // reComId it chooses.
                    preLoadVideo(position, nextPlay)
                    reFixPairReComIdData(position)

                    videoShowExposure(
                        position,
                        PvLabel.SVIDEO_VIDEO_LANDINGPAGE_ORDINARY,
                        reComId
                    )

                    // selectVideo runs while curPosition still holds the old value, because it
                    // does nothing when the two are equal.
                    selectVideo(position)
                    // More than one scroll record means several pages were passed in one gesture;
                    // all three players are reassigned around the new position instead of moving
                    // one neighbour.
                    if (indexList.size > 1) {
                        LogUtils.e(
                            "AHSVideoVideoView",
                            "快速滑动执行了.....$position"
                        )
                        initVideoData(position, true)
                        curVideoPlayer = videoList[position % 3]
                        LogUtils.e(
                            "AHSVideoVideoView",
                            "curVideoPlayer:isPause: " + curVideoPlayer.isPause + "..isInitSuccess:" + dataBeanList[position].isInitSuccess
                        )
                    } else {
                        // Moving back parks position - 1 in the player for its slot, as initType
                        // 1. From 5 to 4: 4 % 3 = 1, so videoList[0] gets position 3, and 3 % 3 =
                        // 0.
                        if (nextPlay) {
                            LogUtils.e(TAG, "执行了下滑操作")
                            when (position % 3) {
                                0 -> {
                                    setVideoInitData(videoList[2], position - 1, 1)
                                }
                                1 -> {
                                    setVideoInitData(videoList[0], position - 1, 1)
                                }
                                else -> {
                                    setVideoInitData(videoList[1], position - 1, 1)
                                }
                            }
                        } else {
                            // Moving forward parks position + 1, as initType 2. From 4 to 5: 5 % 3
                            // = 2, so videoList[0] gets position 6, and 6 % 3 = 0.
                            LogUtils.e(TAG, "执行了上滑操作")
                            when (position % 3) {
                                0 -> {
                                    setVideoInitData(videoList[1], position + 1, 2)
                                }
                                1 -> {
                                    setVideoInitData(videoList[2], position + 1, 2)
                                }
                                else -> {
                                    setVideoInitData(videoList[0], position + 1, 2)
                                }
                            }
                        }
                        // For a delisted item, selection stops here, before curPosition is updated
                        // and before any player is attached to it.
                        if (bottomTopicViewStatus(position)) {
                            return
                        }
                        handleBottomTopic(position)
                        curVideoPlayer = videoList[position % 3]
                        LogUtils.e(
                            "AHSVideoVideoView",
                            "curVideoPlayer:isPause: " + curVideoPlayer.isPause + "..isInitSuccess:" + dataBeanList[position].isInitSuccess
                        )
                        // curPosition still holds the page being left at this point, so the task
                        // progress report names that video.
                        if (dataBeanList.size > 0 && curPosition < dataBeanList.size && mActivityTaskBean != null) {
                            //列表播放进度上报
                            ActivityStatistical.svideo_hot_video_time_tool(
                                2,
                                dataBeanList[curPosition].videoid,
                                dataBeanList[curPosition].seriesids,
                                dataBeanList[curPosition].specids,
                                mActivityTaskBean?.taskid
                            )
                        }
                    }

                    // From here on curPosition is the selected page, and the binding below targets
                    // it.
                    curPosition = position

                    // A current player that is not paused, on an item already initialised, gets
                    // its URL set again as the current position.
                    if (!curVideoPlayer.isPause && dataBeanList[position].isInitSuccess) {
                        setVideoInitData(videoList[position % 3], position, 0)
                    }
                    // Only the listeners registered in bindDataToVideo stay active; the player is
                    // unmuted before it is moved.
                    curVideoPlayer.unregisterPlayBizStateListener()
                    curVideoPlayer.setQuietPlayMode(false)
                    getItemDataBing(position)
                    bindDataToVideo(dataBeanList[position])
                    // The player is detached from its holder layout first, because a view with a
                    // parent cannot be added to flVideo.
                    removeViewFromParent(curVideoPlayer)
                    itemDataBinding?.run {
                        flVideo?.addView(curVideoPlayer)
                    }

                    if (!playVideo()) {
                        LogUtils.e(TAG, "失败啦.....")
                    }
                    // Clearing the scroll records here means the next gesture starts counting from
                    // zero.
                    postCurIndexId(position)
                    indexList.clear()
                } else {
                    // Non-video items do not play; type 1 items report the H5 page as seen.
                    if (dataBeanList[position].itemType == 1) {
                        mHomeViewModelState.recommendRequest.postH5SeeResult()
                    }
                    // The observer is removed before observing again so that repeated selections
                    // do not stack observers.
                    mHomeViewModelState.recommendRequest.h5HasSeeData.removeObservers(this@VideoDetailsFragment)
                    mHomeViewModelState.recommendRequest.h5HasSeeData.observe(this@VideoDetailsFragment) {
                        if (it.responseStatus) {
                            LogUtils.e(TAG, "上报成功")
                        }
                    }
                    // The comment bar fades out because non-video pages have nothing to comment
                    // on.
                    curPosition = position
                    viewBinding.clComment.animate().alpha(0.0f)
                }
            }

            override fun onPageScrollPosition(position: Int) {
                LogUtils.e(
                    TAG,
                    "onPageScrollPosition--" + pageManager?.findSnapPosition() + "---" + position + "--"
                )
                // Records each distinct position passed during a scroll; onPageSelected uses the
                // count to tell a settle, a normal swipe and a fast scroll apart.
                if (!indexList.contains(position)) {
                    //记录滑过的次数
                    indexList.add(position)
                }
                LogUtils.e(TAG, "onPageScrollPosition--indexList.size---" + indexList.size + "--")
            }
        })
        // Single-video mode keeps the opening index and discards the saved item; list modes
        // continue in fromPageItemData.
        if (TextUtils.isEmpty(fromPage)) {
            lastPosition = videoIndex
            VideoDetailsBeanHelper.clearItemData()
        } else {
            fromPageItemData()
        }
    }

    private fun fromPageItemData() {
        // H5, focus and search sources always request from the network; the hot topic source does
        // so only without a saved item; every other case builds the list from the saved item.
        when {
            fromPage == VideoDetailsType.OTHER_PAGE_VIDEO_H5.name -> {
                loadOtherData(true)
            }
            fromPage == VideoDetailsType.FOCUS_OTHER_PAGE_VIDEO.name -> {
                loadOtherData(true)
            }
            fromPage == VideoDetailsType.SEARCH_RESULT_VIDEO_PAGE_VIDS.name -> {
                viewBinding.refreshLayout.setEnableLoadMore(false)
                loadOtherData(true)
            }
            // The saved bean is null when none was saved or its JSON failed to parse.
            recommendListBean == null && this.fromPage == VideoDetailsType.OTHER_PAGE_HOT_TOPIC.name -> {
                loadOtherData(false)
            }
            else -> {
                // Pair recommend without a saved item marks exposures with "shuangliu" instead of
                // the default reComId.
                if (recommendListBean == null && this.fromPage == VideoDetailsType.PAIR_RECOMMEND.name) {
                    reComId = "shuangliu"
                }
                LogUtils.e(TAG, "recommendListBean 位置$videoIndex")
                recommendListBean?.run {
                    var pageIndex = -1
                    // pageIndex ends at the last item flagged for a survey; each flagged item
                    // becomes a normal video and its survey URL builds the web view given to the
                    // adapter.
                    if (this@VideoDetailsFragment.fromPage == VideoDetailsType.PAIR_RECOMMEND.name) {
                        this.items.forEachIndexed { index, videoInfoBean ->
                            if (videoInfoBean.userSurveyTrigger == 1) {
                                videoInfoBean.itemType = 0
                                videoInfoBean.userSurveyTrigger = 0
                                mWebView = videoInfoBean.userSurveyUrl?.let {
                                    initWebView(
                                        activity as VideoDetailsActivity,
                                        it
                                    )
                                }
                                videoAdapter?.setView(mWebView)
                                pageIndex = index
                            }
                        }
                    }
                    LogUtils.e(TAG, "recommendListBean 4444444位置$videoIndex")
                    // The saved items replace any current list content.
                    dataBeanList.clear()
                    dataBeanList.addAll(this.items)
                    if (this@VideoDetailsFragment.fromPage == VideoDetailsType.PAIR_RECOMMEND.name) {
                        // A copy() inserted at pageIndex becomes the type 1 survey page, and the
                        // original moves to pageIndex + 1 as a video. Items [A, B, C] with B
                        // flagged become [B-copy survey, ...]: [A, B copy, B, C].
                        if (pageIndex != -1) {
                            dataBeanList.add(
                                pageIndex, dataBeanList[pageIndex].copy()
                            )
                                .also {
                                    dataBeanList[pageIndex].userSurveyTrigger = 1
                                    dataBeanList[pageIndex].itemType = 1
                                }
                            LogUtils.e(TAG, "recommendListBean 6666666666位置$videoIndex")
                            // The insertion shifts every later item by one, so videoIndex moves
                            // too. With [A, B, C] and videoIndex 2 on C, the survey at 1 makes C
                            // index 3, and videoIndex becomes 3.
                            if (pageIndex <= videoIndex) {
                                videoIndex++
                            }
                            LogUtils.e(TAG, "recommendListBean 555555555位置$videoIndex")
                        }
                        // pvid is sent with the PV, play and share reports, but only for
                        // PAIR_RECOMMEND.
                        pvid = requestid ?: ""
                    }
                    // The saved page cursor lets the next load-more continue after the saved list.
                    this@VideoDetailsFragment.lastPageId = pageid
                    this@VideoDetailsFragment.mOwnerid = ownerid ?: ""
                    // Holds the saved items without the survey copy; only the size is used, in
                    // reFixPairReComIdData.
                    pairDataBeanList.addAll(this.items)
                }
                LogUtils.e(TAG, "recommendListBean 111111位置$videoIndex")
                if (fromPage == VideoDetailsType.OTHER_PAGE_VIDEO_H5.name) {
                    if (videoIndex < dataBeanList.size) {
                        dataBeanList[videoIndex].isSelect = true
                    }
                }
                // Tells the bound list that the data changed so the adapter refreshes.
                mHomeViewModelState.notifyCurrentListChanged.value = true
                viewBinding.videoRvList.visibility = View.VISIBLE
                // Scrolling waits for a post so the list is laid out, and play waits another 100
                // ms so the pager can create the three players; without all three, the error
                // layout stays and nothing plays.
                viewBinding.videoRvList.post {
                    LogUtils.e(TAG, "recommendListBean 22222位置$videoIndex")
                    viewBinding.videoRvList.scrollToPosition(videoIndex)
                    viewBinding.videoRvList.postDelayed({
                        if (videoList.isNullOrEmpty() || videoList.size != 3) return@postDelayed
                        viewBinding.errorLayout.hideView()
                        LogUtils.e(TAG, "recommendListBean 33333位置$videoIndex")
                        playVideo(videoIndex)
                        // 数据上报
                        reportVideoData(videoIndex)
                    }, 100)
                    postCurIndexId(videoIndex)
                }
            }
        }
    }

    fun bottomTopicViewStatus(position: Int): Boolean {
        // Returns true for a delisted item, which also locks the activity's pager and fades out
        // the hot row and the comment bar; any other item fades them back in.
        if (dataBeanList[position].isdisable == 1) {
            //视频下架，设置确定ViewPager滑动事件
            (activity as VideoDetailsActivity).setViewPagerScroll()//不能滑动
            viewBinding.llHotReCom.animate().alpha(0.0f)
            viewBinding.clComment.animate().alpha(0.0f)
            return true
        } else {
            viewBinding.llHotReCom.animate().alpha(1.0f)
            viewBinding.clComment.animate().alpha(1.0f)
            return false
        }
    }

    fun handleBottomTopic(videoIndex: Int) {
        // The hot recommendation row is hidden when the item has no rank; the text and icon come
        // from that rank.
        if (isOverRange(videoIndex)) return
        viewBinding.llHotReCom.visibility =
            if (dataBeanList[videoIndex].rank == null) View.GONE else View.VISIBLE
        viewBinding.tvDetailsDesc2.text = dataBeanList[videoIndex].rank?.desc2
        GlideUtils.loadNormalPic(
            mActivity,
            viewBinding.ivHotRecom,
            dataBeanList[videoIndex].rank?.texticon
        )
    }

    fun reFixPairReComIdData(videoIndex: Int) {
        // Only the pair recommend source switches reComId. With 10 saved items, position 9 gives
        // "shuangliu" and position 10 gives "chenjinliu".
        if (!TextUtils.equals(
                fromPage, VideoDetailsType.PAIR_RECOMMEND.name
            )
        ) return
        reComId =
            if (videoIndex < pairDataBeanList.size) "shuangliu" else "chenjinliu"
    }

    private fun initVideoData(
        position: Int,
        isFastScroll: Boolean = false
    ) {
        // Every call needs the full set of three players and a non-negative position.
        if (videoList.isNullOrEmpty() || videoList.size != 3 || position < 0) return
        // The player for position % 3 takes the position; the others take position + 1 and
        // position - 1. At 4: videoList[1] plays 4, videoList[0] gets 3 as type 2, videoList[2]
        // gets 5 as type 1. Out-of-range neighbours are skipped by setVideoInitData.
        when (position % 3) {
            0 -> {
                setVideoInitData(videoList[0], position, 0, isFastScroll)
                setVideoInitData(videoList[1], position + 1, 1)
                setVideoInitData(videoList[2], position - 1, 2)
            }
            1 -> {
                setVideoInitData(videoList[1], position, 0, isFastScroll)
                setVideoInitData(videoList[0], position - 1, 2)
                setVideoInitData(videoList[2], position + 1, 1)
            }
            else -> {
                setVideoInitData(videoList[2], position, 0, isFastScroll)
                setVideoInitData(videoList[0], position + 1, 2)
                setVideoInitData(videoList[1], position - 1, 1)
            }
        }
    }

    //当前选择视频(快速滑动时候需要执行)
    fun selectVideo(position: Int) {
        // Runs only on a position change; it walks the whole list to clear isSelect, then marks
        // the new position when it is in range.
        if (curPosition != position) {
            for (dataBean in dataBeanList) {
                dataBean.isSelect = false
            }
            if (!isOverRange(position)) {
                dataBeanList[position].isSelect = true
            }
        }
    }

    /**
     * Calls setCommentNoviceGuidance before playback and returns onPlayVideo's result, which is
     * false whenever playback did not start.
     */
    private fun playVideo(): Boolean {
        val autoPlay = SpUtils.decodeString("WifiAutoPlay")
        curVideoPlayer
        // The guidance dialog reads itemDataBinding, so the binding for the current item must
        // already be set.
        setCommentNoviceGuidance()
        return if (TextUtils.isEmpty(autoPlay) && TextUtils.equals("autoPlay", autoPlay)) {
            onPlayVideo()
        } else {
            VideoPlayerManager.showAutoPlayHint(false)
            itemDataBinding?.ivPlayIcon?.visibility = View.GONE
            onPlayVideo()
        }
    }

    //获取当前的databing 对象。
    private fun getItemDataBing(position: Int): View? {
        //视频播放需要知道当前databing值
        val selectedView =
            pageManager?.findViewByPosition(
                position
            )
        // The ViewHolder is stored as the item view's tag. When the view is not laid out yet, null
        // is returned and itemDataBinding keeps its previous value; playVideo(position) stops on
        // that null.
        if (selectedView != null && selectedView.tag != null) {
            itemDataBinding =
                (selectedView.tag as ViewHolder<*>).binding as ItemRecommendRecySingleBinding
        }
        return selectedView
    }

    /***
     *  发送当前的 videoid。
     */
    private fun postCurIndexId(position: Int) {
        // Tells the host activity which video and author are current. The host must be
        // VideoDetailsActivity, or the cast throws; out-of-range positions are ignored.
        if (position <= dataBeanList.size - 1 && position >= 0) {
            (activity as VideoDetailsActivity).userVideoDetails(
                UserVideoDetailsEventBean(
                    dataBeanList[position].videoid,
                    dataBeanList[position].author.userid.toString()
                )
            )
        }
    }

    override fun initBindData() {
        super.initBindData()
        // The top banner source is turned into single-video mode by clearing fromPage, so the list
        // observer and the load-more paths treat it like the single-video page.
        if (TextUtils.equals(
                VideoDetailsType.PUBLISH_VIDEO_MAIN_TOP_BANNER.name,
                fromPage
            )
        ) {
            this.fromPage = ""
            viewBinding.refreshLayout.setEnableLoadMore(false)
        }
        //发现页执行
        loadOnlyData(false)
        //视频列表数据返回
        mHomeViewModelState.videoDetailListRequest.videoListData.observe(viewLifecycleOwner) {
            // Handles every list response: first pages, refreshes, load-more and preload. Any
            // response clears loading and ends the load-more spinner first.
            hideLoading()
            viewBinding.errorLayout.hideView()
            mIsLoadingSuccess = true
            //取消加载更多
            viewBinding.refreshLayout.finishLoadMore()
            if (it.responseStatus) {
                // An empty cursor means a first page or a refresh, so the old items are removed.
                // They are removed from the end so each notified index is still valid.
                if (TextUtils.isEmpty(lastPageId)) {
                    //删除所有数据
                    for (index in dataBeanList.size - 1 downTo 0) {
                        dataBeanList.removeAt(index)
                        val adapter = mHomeViewModelState.adapter.get()
                        adapter?.notifyItemRemoved(index)
                    }
                }
                // On the first load for H5, hot topic, focus, search and car selection sources,
                // the list is rebuilt around the opened video; later pages take the append branch.
                val videoListDataJson = it.result
                videoListDataJson?.run {
                    if (TextUtils.equals(
                            fromPage,
                            VideoDetailsType.OTHER_PAGE_VIDEO_H5.name
                        ) && dataBeanList.size == 0
                    ) {
                        viewBinding.refreshLayout.setEnableLoadMore(false)
                        reduceNetResultData(this.items, this.pageid)
                    } else if (TextUtils.equals(
                            fromPage,
                            VideoDetailsType.OTHER_PAGE_HOT_TOPIC.name
                        )
                        && dataBeanList.size == 0
                    ) {
                        viewBinding.refreshLayout.setEnableLoadMore(true)
                        reduceNetResultData(this.items, this.pageid)
                    } else if (TextUtils.equals(
                            fromPage,
                            VideoDetailsType.FOCUS_OTHER_PAGE_VIDEO.name
                        ) && dataBeanList.size == 0
                    ) {
                        viewBinding.refreshLayout.setEnableLoadMore(true)
                        reduceNetResultData(this.items, this.pageid)
                    } else if (
                        TextUtils.equals(
                            fromPage,
                            VideoDetailsType.SEARCH_RESULT_VIDEO_PAGE_VIDS.name
                        ) && dataBeanList.size == 0
                    ) {
                        viewBinding.refreshLayout.setEnableLoadMore(true)
                        // Renaming the source means later search pages take the append branch and
                        // are requested as SEARCH_RESULT_VIDEO_PAGE.
                        this@VideoDetailsFragment.fromPage =
                            VideoDetailsType.SEARCH_RESULT_VIDEO_PAGE.name
                        reduceNetResultData(this.items, this.pageid)
                    } else if (
                        TextUtils.equals(
                            fromPage,
                            VideoDetailsType.CAR_SELECTION_EVALUATE.name
                        ) && dataBeanList.size == 0
                    ) {
                        viewBinding.refreshLayout.setEnableLoadMore(true)
                        reduceNetResultData(this.items, this.pageid)
                    } else {
                        // Pair recommend pages have their recommendation ids rewritten before
                        // exposure is reported.
                        if (this@VideoDetailsFragment.fromPage == VideoDetailsType.PAIR_RECOMMEND.name) {
                            transformationData(this.items)
                            videoRequestExposure(
                                this.items, PvLabel.SVIDEO_VIDEO_LANDINGPAGE_ORDINARY, reComId
                            )
                        }

                        // An empty page with isloadmore other than 1 ends paging; otherwise items
                        // that have no video card are dropped by removeNoVideoCard.
                        if (this.items.isEmpty() && this.isloadmore != 1) {
                            mIsHasMore = false
                            viewBinding.refreshLayout.setEnableLoadMore(false)
                        } else {
                            mIsHasMore = true
                            viewBinding.refreshLayout.setEnableLoadMore(true)
                            this.items = removeNoVideoCard(this.items)
                        }
                        // The last index is read before the append; both the insert notification
                        // and the survey offset count from it.
                        val lastIndex: Int = dataBeanList.size - 1
                        // Delisted items are not appended.
                        this.items = this.items.filter { it.isdisable != 1 }.toMutableList()

                        // The survey handling matches fromPageItemData, except that pageIndex is
                        // relative to this page and is shifted below.
                        var pageIndex = -1
                        this.items.forEachIndexed { index, videoInfoBean ->
                            if (videoInfoBean.userSurveyTrigger == 1) {
                                videoInfoBean.itemType = 0
                                videoInfoBean.userSurveyTrigger = 0
                                mWebView = videoInfoBean.userSurveyUrl?.let {
                                    initWebView(
                                        activity as VideoDetailsActivity,
                                        it
                                    )
                                }
                                videoAdapter?.setView(mWebView)
                                pageIndex = index
                            }
                        }
                        dataBeanList.addAll(this.items)
                        // Example: 8 items already in the list give lastIndex 7; a survey at page
                        // index 2 gives list index 10, the copy goes in at 10, and the range
                        // notify starts at 8 with the page size plus one.
                        if (pageIndex != -1) {
                            pageIndex += lastIndex + 1
                            dataBeanList.add(
                                pageIndex, dataBeanList[pageIndex].copy()
                            )
                                .also {
                                    dataBeanList[pageIndex].userSurveyTrigger = 1
                                    dataBeanList[pageIndex].itemType = 1
                                }

                        }
                        // When the user triggered load-more, the item after curPosition may have
                        // just arrived, so it is parked in its player for a smooth next swipe.
                        if (this@VideoDetailsFragment.mIsLoadingMore) {
                            when (curPosition % 3) {
                                0 -> {
                                    setVideoInitData(videoList[1], curPosition + 1, 2)
                                }
                                1 -> {
                                    setVideoInitData(videoList[2], curPosition + 1, 2)
                                }
                                else -> {
                                    setVideoInitData(videoList[0], curPosition + 1, 2)
                                }
                            }

                        }
                        // For the hot topic source, each page's exposure is reported together with
                        // the opened video's id.
                        if (TextUtils.equals(
                                this@VideoDetailsFragment.fromPage,
                                VideoDetailsType.OTHER_PAGE_HOT_TOPIC.name
                            ) && !isOverRange(this@VideoDetailsFragment.videoIndex)
                        ) {
                            exposeVideoRequestData(
                                this.items,
                                dataBeanList[this@VideoDetailsFragment.videoIndex].videoid
                            )
                        }
                        // Notification goes to the adapter held in the view model, not to
                        // videoAdapter.
                        val adapter = mHomeViewModelState.adapter.get()
                        adapter?.notifyItemRangeInserted(
                            lastIndex + 1,
                            this.items.size + if (pageIndex != -1) 1 else 0
                        )
                        viewBinding.videoRvList.requestLayout()
                        // A preload clears only its own flag, and a user load-more clears
                        // mIsLoadingMore, so each load releases the flag it set.
                        if (!this@VideoDetailsFragment.mIsPreLoadingMore) {
                            this@VideoDetailsFragment.mIsLoadingMore = false
                        } else {
                            this@VideoDetailsFragment.mIsPreLoadingMore = false
                        }

                        // After a first page that has items, the next page is requested at once
                        // with its cursor; then the cursor is set again for the page just
                        // received.
                        if (TextUtils.isEmpty(lastPageId) && this.items.isNotEmpty()) {
                            lastPageId = pageid
                            loadMoreData()
                        }
                        lastPageId = pageid
                    }
                }
            } else {
                // Failure shows the error or empty state and the server message; the list is not
                // changed.
                showErrorLayout(emptyList())
                ToastUtils.showToast(it.msg)
            }
        }

        //单个视频页面
        mHomeViewModelState.recommendRequest.videoDetailsLiveData.observe(viewLifecycleOwner) {
            // Handles the single-video response; loading is cleared and the loaded flag is set
            // again whatever the result.
            hideLoading()
            mIsLoadingSuccess = true
            if (it.responseStatus) {
                val result = it.result
                // A delisted video, or one with userStatus 1, shows the reason page and stops
                // paging.
                if (result != null && (result.isdisable == 1 || result.userStatus == 1)) {
                    setVideoSelectView(result.reason)
                    return@observe
                }
                if (result != null) {
                    // The video is added only while no page cursor is set, and play starts at 0
                    // after a post plus 100 ms so that the players exist.
                    if (TextUtils.isEmpty(lastPageId)) {
                        dataBeanList.add(result)
                        if (dataBeanList.size > 0) {
                            setPvBegin(dataBeanList[0])
                        }
                        beginInitVideoPreLoad()
                        mHomeViewModelState.notifyCurrentListChanged.value = true
                        viewBinding.videoRvList.post {
                            viewBinding.videoRvList.postDelayed({
                                curPosition = 0
                                playVideo(curPosition)
                                // 数据上报
                                reportVideoData(curPosition)
                            }, 100)
                        }
                    }
                    // The task float is set up for any non-null result, including when the video
                    // was not added.
                    initFloat()
                }
                viewBinding.errorLayout.hideView()
            } else {
                showErrorLayout(emptyList())
                ToastUtils.showToast(it.msg)
            }
        }
    }

    /**
     * Replaces the whole list with the first network page and starts playing at the opened video.
     */
    private fun reduceNetResultData(newDataList: List<VideoInfoBean>?, pageId: String?) {
        //删除所有数据
        for (index in dataBeanList.size - 1 downTo 0) {
            dataBeanList.removeAt(index)
            val adapter = mHomeViewModelState.adapter.get()
            adapter?.notifyItemRemoved(index)
        }
        // The new list must not be null; !! throws otherwise.
        dataBeanList.addAll(newDataList!!)
        // If videoId appears more than once, the last match wins; with no match, play starts at 0.
        // Ids [a, b, c] with videoId c give videoIndex 2.
        var selIndex = -1
        dataBeanList.forEachIndexed { index, videoInfoBean ->
            if (TextUtils.equals(videoId, videoInfoBean.videoid)) {
                videoIndex = index
                selIndex = index
            }
        }
        // Only the reset to 0 depends on selIndex; a match has already set videoIndex.
        if (selIndex == -1) {
            videoIndex = 0
        }
        if (dataBeanList.size > 0) {
            setPvBegin(dataBeanList[0])
        }
        if (TextUtils.equals(
                fromPage,
                VideoDetailsType.OTHER_PAGE_HOT_TOPIC.name
            ) && !isOverRange(videoIndex)
        ) {
            exposeVideoRequestData(newDataList, dataBeanList[videoIndex].videoid)
        }
        beginInitVideoPreLoad()
        mHomeViewModelState.notifyCurrentListChanged.value = true
        viewBinding.videoRvList.post {
            // Scrolling with offset 0 and then stacking from the end puts the chosen item at the
            // top of the pager.
            pageManager?.scrollToPositionWithOffset(videoIndex, 0)
            pageManager?.setStackFromEnd(true)
            viewBinding.videoRvList.postDelayed({
                // The index is clamped again because deletions can shrink the list during the 100
                // ms delay.
                if (videoIndex > dataBeanList.size - 1 || videoIndex < 0) videoIndex = 0
                playVideo(videoIndex)
                // 数据上报
                reportVideoData(videoIndex)
            }, 100)
            postCurIndexId(videoIndex)
        }
        initFloat()
        // Only hot topic and focus sources take the cursor from this response; others keep the
        // cursor they had.
        when (fromPage) {
            VideoDetailsType.OTHER_PAGE_HOT_TOPIC.name -> {
                lastPageId = pageId
            }
            VideoDetailsType.FOCUS_OTHER_PAGE_VIDEO.name -> {
                lastPageId = pageId
            }
        }
    }

    /**
     * Appends items given by another screen and, unless isClose is set or the position is already
     * current, jumps to and plays that position.
     */
    override fun listSmoothToPosition(
        item: VideoInfoBean,
        position: Int,
        newDataList: List<VideoInfoBean>,
        pageId: String,
        isClose: Boolean,
        pvareaId: String
    ) {
        this.lastPageId = pageId
        this@VideoDetailsFragment.pvareaId = pvareaId
        val lastIndex = dataBeanList.size - 1
        // Delisted items are filtered out before the append, and the insert notify counts only the
        // items kept.
        newDataList.filter { it.isdisable != 1 }.run {
            dataBeanList.addAll(this)
            val adapter = mHomeViewModelState.adapter.get()
            adapter?.notifyItemRangeInserted(lastIndex + 1, this.size)
        }
        viewBinding.videoRvList.requestLayout()
        // isClose only appends items and keeps the current video.
        if (isClose) {
            return
        }
        if (curPosition == position) {
            return
        }
        // The scroll is immediate and play follows 100 ms later, once the pager has laid out the
        // target.
        pageManager?.run {
            scrollToPositionWithOffset(position, 0)
            setStackFromEnd(true)
        }
        viewBinding.videoRvList.postDelayed({ playVideo(position) }, 100)
        postCurIndexId(position)
        reportPV(position)
    }

    /**
     * 上报pv开始数据
     */
    private fun setPvBegin(videoInfoBean: VideoInfoBean) {
        // The third argument is true when the video has a rank or a footer; pvid goes only with
        // pair recommend.
        RecommendStatistical.pv_video_detail_begin(
            videoInfoBean.videoid, pvareaId,
            (videoInfoBean.rank != null || videoInfoBean.footer != null), videoInfoBean.pvobj?.recm_id.toString(),
            if (TextUtils.equals(
                    fromPage,
                    VideoDetailsType.PAIR_RECOMMEND.name
                )
            ) pvid else "", mEntrance
        )
    }

    //替换全部数据
    private fun transformationData(newDataList: List<VideoInfoBean>?) {
        // Runs only when AppConstUrl.isSingleBigData is set; items without pvobj are skipped and
        // the rest get the same recm_id.
        if (newDataList.isNullOrEmpty() || !AppConstUrl.isSingleBigData) return
        newDataList.forEach {
            it.pvobj?.run {
                this.recm_id = "chenjinliu"
            } ?: return@forEach
        }
    }

    // 发现页，和第一个postion是null时执行的接口
    private fun loadOnlyData(isShowLoading: Boolean) {
        // Requests only in single-video mode with a non-empty id; in every other case nothing is
        // requested.
        if (isShowLoading) showLoading()
        if (TextUtils.isEmpty(this.fromPage)) {
            if (!TextUtils.isEmpty(videoId)) {
                mHomeViewModelState.recommendRequest.getVideoDetailsData(
                    videoId, UserHelper.getInstance().userId.toString()
                )
            }
        }
    }

    // 其他页面有数据执行这个接口
    private fun loadOtherData(isShowLoading: Boolean) {
        // getVideoFromType maps the source to the request type; an empty lastPageId asks for the
        // first page.
        if (isShowLoading) showLoading()
        mHomeViewModelState.videoDetailListRequest.getFollowAndFansList(
            getVideoFromType(fromPage),
            lastPageId,
            mOwnerid,
            vids,
            ext,
            objId,
            objType,
            orderByType,
            seriesId
        )
    }

    /**
     * Refresh is refused while a load-more runs, after a failed load, or in single-video mode.
     */
    private fun loadRefreshData() {
        LogUtils.e(TAG, "执行了 下拉刷新操作.loadRefreshData().....")
        if (viewBinding.refreshLayout.isLoading || !mIsLoadingSuccess || TextUtils.isEmpty(fromPage)) return
        // An empty cursor makes the list observer drop the current items before adding the
        // response.
        lastPageId = ""
        mIsRefreshing = true
        loadOtherData(false)
    }

    /**
     * Load-more is refused while refreshing, after the last page, while a load is pending, and in
     * single-video mode.
     */
    private fun loadMoreData() {
        if (viewBinding.refreshLayout.isRefreshing || !mIsHasMore || !mIsLoadingSuccess || TextUtils.isEmpty(
                fromPage
            )
        ) return
        // The H5 source always has a single page.
        if (!TextUtils.isEmpty(fromPage) && TextUtils.equals(
                VideoDetailsType.OTHER_PAGE_VIDEO_H5.name,
                fromPage
            )
        ) return
        LogUtils.e(TAG, "执行了 加载更多操作.loadMoreData().....")
        // Setting this flag makes the list observer park the next item around curPosition once the
        // page arrives.
        mIsLoadingMore = true
        loadOtherData(false)
    }

    /**
     * 预加载回调
     */
    internal fun preloadMoreData() {
        // Called ahead of the list's end; same gates as loadMoreData, but it marks a preload so
        // that the observer clears the preload flag instead of mIsLoadingMore.
        LogUtils.e(TAG, "执行了 预加载操作.preloadMoreData().....")
        if (viewBinding.refreshLayout.isRefreshing || !mIsHasMore || !mIsLoadingSuccess || TextUtils.isEmpty(
                fromPage
            )
        ) return
        if (!TextUtils.isEmpty(fromPage) && TextUtils.equals(
                VideoDetailsType.OTHER_PAGE_VIDEO_H5.name,
                fromPage
            )
        ) return
        // Only the preload flag is set, so the observer does not re-park the next player as it
        // does for a user load-more.
        mIsPreLoadingMore = true
        loadOtherData(false)
    }

    /**
     * @param initType 0 当前 1 放入上一个容器 2 放入下一个容器
     */
    private
    /**
     * Assigns a list position to one player: initType 0 keeps the view where it is, 1 moves it
     * into flLastVideoContent and 2 into flPreVideoContent, both muted.
     */
    fun setVideoInitData(
        videoPlayer: AHSVideoVideoView,
        position: Int,
        initType: Int,
        isFastScroll: Boolean = false
    ) {
        // Out-of-range, non-video and delisted positions are skipped, so callers can pass position
        // - 1 or position + 1 without checks.
        if (position >= dataBeanList.size || position < 0 || dataBeanList[position].itemType != 0 || dataBeanList[position].isdisable == 1) return
        LogUtils.e(TAG, "setVideoInitData() ------$position-----")
        // Every call, neighbours included, creates a new session id, which later seek and end
        // reports send.
        mPlaySessionId = UUID.randomUUID().toString()
        val dataBean = dataBeanList[position]
        //预加载
        if (mPreloadManager != null) {
            // With a preload manager, the preloaded URL is used, and a null result leaves the
            // player's URL unchanged.
            mPreloadManager?.run {
                val newPlayUrl = this.getPlayUrl(dataBean.playurl)
                newPlayUrl?.run {
                    videoPlayer.setPlayUrl(
                        dataBean, newPlayUrl, position, isFastScroll
                    )
                }
            }
        } else {
            videoPlayer.setPlayUrl(dataBean, dataBean.playurl, position, isFastScroll)
        }
        // Removing all views first keeps each holder layout to one parked player.
        when (initType) {
            0 -> {
            }
            1 -> {
                viewBinding.flLastVideoContent.removeAllViews()
                removeViewFromParent(videoPlayer)
                viewBinding.flLastVideoContent.addView(videoPlayer)
                videoPlayer.setQuietPlayMode(true)
            }
            2 -> {
                viewBinding.flPreVideoContent.removeAllViews()
                removeViewFromParent(videoPlayer)
                viewBinding.flPreVideoContent.addView(videoPlayer)
                videoPlayer.setQuietPlayMode(true)
            }
        }
    }

    //Play 以播放器为主。
    private fun bindDataToVideo(itemData: VideoInfoBean) {
        // Binds the controller and listeners of the current item to curVideoPlayer; it must follow
        // getItemDataBing for that item.
        val autoPlay = SpUtils.decodeString("WifiAutoPlay")
        itemDataBinding?.run {
            // The "noPlay" setting shows the play icon and marks the video as user-paused, so
            // onPlayVideo will not start it.
            if (!TextUtils.isEmpty(autoPlay) && TextUtils.equals("noPlay", autoPlay)) {
                this.ivPlayIcon.visibility = View.VISIBLE
                mIsClickPlayOrPause = true
            } else {
                this.ivPlayIcon.visibility = View.GONE
                mIsClickPlayOrPause = false
            }
        }
        itemDataBinding?.run {
            controllerView.resetProgress()
            // Replaces the seek listener, so only the current item's controller drives
            // curVideoPlayer.
            controllerView.seekBarListener = object : OnSeekBarChangeListener {

                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    super.onProgressChanged(seekBar, progress, fromUser)
                }

                // A finished seek reports the jump, where type 2 means the user clicked play and 1
                // otherwise, then seeks the player.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    mIsSeekPlay = true
                    reportVideoPlaySeek(
                        curVideoPlayer, itemData,
                        if (mIsClickPlay) 2 else 1, seekBar.progress, mPlaySessionId
                    )
                    //防止在用户在seekTo时，在View复用时给初始化的情况
                    mIsPrePlayerSeek = true
                    // mIsPrePlayerSeek stays set until onPageSelected finds this player still
                    // loading and resets it.
                    curVideoPlayer.seekPlayerTo(seekBar.progress)
                    // After 200 ms, a player still paused restarts only if the page is visible and
                    // main page 0 is shown; the countdown resumes whenever the page is visible.
                    seekBar.postDelayed({
                        if (curVideoPlayer.isPause) {
                            if (videoList.isNullOrEmpty())
                                return@postDelayed
                            if (isResumed || userVisibleHint || isMenuVisible) {
                                if (VideoDetailsActivity.curMainPage == 0) {
                                    LogUtils.e(TAG, "onResume------startPlay-----")
                                    curVideoPlayer.startPlay()
                                }
                                startCountDown()
                            }
                        }
                        this@run.ivPlayIcon.visibility = View.GONE
                    }, 200)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    super.onStartTrackingTouch(seekBar)
                    //开始滑动的时候取消任务
                    VideoPlayTimingManager.onStop()
                    // Tasks stop while dragging so the time spent seeking is not counted.
                    IntegralGuideManager.onStop()

                }

            }
        }
        //上报 视频播放进度
        curVideoPlayer.run {
            //渲染到第一帧时候调用
            setPlayRenderListener(VideoRenderListener(itemData, this@VideoDetailsFragment, curVideoPlayer))
            // Play time and pause flag restart per bound video; the render listener reports on the
            // first frame.
            currentPlayTime = 0
            isPauseStatus = false
            playListener = VideoPlayStateListener(curVideoPlayer, this@VideoDetailsFragment, itemData)
            // Removing every listener before registering keeps one play state listener on the
            // shared player.
            unregisterPlayBizStateListenerAll()
            registerPlayBizStateListener(playListener)
        }
    }

    /**
     * Shows the current item's loading indicator; it is a no-op when no item binding is set yet.
     */
    override fun sendVideoLoadingStatus() {
        LogUtils.e(TAG, "sendVideoLoadingStatus :------")
        itemDataBinding?.controllerView?.setLoadingVisibility(true)
    }

    /**
     * 播放完成处理（包括播放完成，拖拽播放完成，循环播放）
     */
    internal fun customPlayComplete(itemData: VideoInfoBean) {
        // Reports the play end for the finished loop with end type 2, then restarts the task
        // timing for the same video.
        if (isOverRange(curPosition)) return
        reportVideoPlayEnd(
            curVideoPlayer, itemData,
            if (mIsClickPlay) 2 else 1, currentPlayTime, mPlayMaxProgress, 2, mPlaySessionId
        )

        //定时任务发送给积分点赞任务改造。
        VideoPlayTimingManager.videoId = itemData.videoid
        VideoPlayTimingManager.onStop()
        IntegralGuideManager.setVideoId(itemData.videoid)
        IntegralGuideManager.onStop()
        /////////上报///////.
        videoAutoPlayExposure(
            itemData,
            PvLabel.SVIDEO_VIDEO_LANDINGPAGE_ORDINARY,
            reComId
        )
        // A new session and play start time begin, because the player loops into another play.
        mPlayMaxProgress = 0
        mPlaySessionId = UUID.randomUUID().toString()
        currentPlayTime = System.currentTimeMillis();
    }

    /**
     * Undoes bindDataToVideo for curVideoPlayer; true also resets its view, which onDestroyView
     * requires.
     */
    private fun onReleaseVideo(resetVideoView: Boolean) {
        val curVideoPlayer = curVideoPlayer
        if (resetVideoView) curVideoPlayer.resetVideoView()
        curVideoPlayer.unregisterPlayBizStateListener(playListener)
        curVideoPlayer.setPlayRenderListener(null)
        itemDataBinding?.run {
            controllerView.resetViewStatus(fromPage)
        }
        CommentBottomFragment.mVid = ""
    }

    /**
     * A tap toggles playback; pausing also stops the task countdown, and the icon and user-pause
     * flag follow the new state.
     */
    override fun onSingleTapConfirmed(
        position: Int,
        itemData: VideoInfoBean
    ) {
        super.onSingleTapConfirmed(position, itemData)
        LogUtils.e("registerPlayBizStateListener", "onSingleTapConfirmed()-------------curVideoPlayer.isPlay" + curVideoPlayer.isPlay)
        if (curVideoPlayer.isPlay) {
            VideoPlayRedBagRainManager.shouldPause = true
            itemDataBinding?.ivPlayIcon?.visibility = View.VISIBLE
            mIsClickPlayOrPause = true
            curVideoPlayer.pausePlay()
            stopCountDown()
        } else {
            VideoPlayRedBagRainManager.shouldPause = false
            mIsClickPlayOrPause = false
            itemDataBinding?.ivPlayIcon?.visibility = View.GONE
            onPlayVideo()
        }
    }

    /**
     * Visibility decides playback: hidden stops the player, pauses preloading and stops the
     * countdown; visible resumes them.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        LogUtils.e(TAG, "setUserVisibleHint----------$menuVisible--")
        if (menuVisible) {
            VideoPlayRedBagRainManager.shouldPause = false
            IntegralGuideManager.register(this)

            context?.let { PreloadManager.getInstance(it).resumePreload(curPosition, false) }
            // After an author was blocked, authorDelete has clamped videoIndex into the list, so
            // that item is re-initialised and played once.
            if (isDeleteAuthor) {
                dataBeanList[videoIndex].isInitSuccess = false
                isDeleteAuthor = false
                playVideo(videoIndex)
            } else {
                onPlayVideo()
            }
        } else {
            // stopPlay is used here, while onPause only pauses.
            VideoPlayRedBagRainManager.shouldPause = true
            IntegralGuideManager.unRegister(this)
            curVideoPlayer.stopPlay()
            context?.let { PreloadManager.getInstance(it).pausePreload(curPosition, false) }
            stopCountDown()
        }
    }

    /**
     * Resume marks playback allowed before onResumeVideo tries to start it, then resumes
     * preloading around curPosition.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.e(TAG, "onResume------onResume()执行了-----")
        VideoPlayerEventStatistical.reset()
        KeyboardUtil.hideKeyboard(activity)
        //积分
        IntegralGuideManager.setPageStatus(fragmentUniqueKey)
        // playVideo(position) checks this flag and pauses again when the page is not resumed.
        mIsCanPlay = true
        onResumeVideo()
        // Only saved-item sources re-report a PV begin; when curPosition is outside the list, the
        // report falls back to videoId with empty extras.
        if (recommendListBean != null) {
            RecommendStatistical.pv_video_detail_begin(
                if (dataBeanList.size > curPosition) dataBeanList[curPosition].videoid else videoId,
                pvareaId,
                if (dataBeanList.size > curPosition) dataBeanList[curPosition].rank != null || dataBeanList[curPosition].footer != null else false,
                if (dataBeanList.size > curPosition) dataBeanList[curPosition].pvobj?.recm_id.toString() else "",
                if (dataBeanList.size > curPosition && TextUtils.equals(
                        fromPage,
                        VideoDetailsType.PAIR_RECOMMEND.name
                    )
                ) pvid else "", mEntrance
            )
        }
        context?.let { PreloadManager.getInstance(it).resumePreload(curPosition, false) }
    }

    /**
     * The PV end is reported on every pause, and onResume begins a new one.
     */
    override fun onPause() {
        super.onPause()
        LogUtils.e(TAG, "onPause------onPause()执行了-----")
        mIsCanPlay = false
        onPauseVideo()
        RecommendStatistical.pv_video_detail_end()
        context?.let { PreloadManager.getInstance(it).pausePreload(curPosition, false) }
    }

    /**
     * Stops rather than pauses, so the player holds no playback while the page is stopped.
     */
    override fun onStop() {
        super.onStop()
        curVideoPlayer.stopPlay();
    }

    /**
     * Without players there is nothing to pause; otherwise the countdown stops with the player.
     */
    private fun onPauseVideo() {
        if (videoList.isNullOrEmpty()) return
        VideoPlayRedBagRainManager.shouldPause = true
        curVideoPlayer.pausePlay()
        stopCountDown()
    }

    /**
     * A user pause or a main page other than 0 keeps the video stopped, though the pause flag is
     * still cleared.
     */
    private fun onResumeVideo() {
        if (videoList.isNullOrEmpty()) return
        VideoPlayRedBagRainManager.shouldPause = false
        curVideoPlayer
        if (VideoDetailsActivity.curMainPage != 0 || mIsClickPlayOrPause) {
            return
        }
        LogUtils.e(TAG, "onResume------startPlay-----")
        onPlayVideo()
    }

    /**
     * Binds ClickProxy as the layout's click variable, so the layout calls its methods.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_details_recommend, 6, mHomeViewModelState)
            .addBindingParam(
                BR.click,
                ClickProxy()
            )
    }

    /**
     * 被销毁的时候一定要清空数据呀.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The current player is released before all three are reset, then the lists are emptied so
        // a new view starts clean.
        onReleaseVideo(true)
        videoList.forEach {
            it.resetVideoView()
            it.setPlayRenderListener(null)
        }
        // Clearing videoList makes every guard that checks for three players fail until the pager
        // creates new ones.
        videoList.clear()
        dataBeanList.clear()
        FloatWindow.dismissCoutDownFloat(viewBinding.floatRootLayout)
        IntegralGuideManager.setVideoId("")
        IntegralGuideManager.unRegister(this@VideoDetailsFragment)
        mHandler?.removeCallbacksAndMessages(null)
        // The saved item is cleared so that the next detail page does not read it again.
        VideoDetailsBeanHelper.clearItemData()
    }

    /**
     * Matches ClickProxy.videoComment: fast double taps, out-of-range positions, survey pages and
     * logged-out users get no dialog.
     */
    private fun videoComment() {
        if (ClickUtil.isFastDoubleClick()) return
        if (isOverRange(curPosition)) return
        if (curPosition < dataBeanList.size && dataBeanList[curPosition].itemType == 1) {
            return
        }
        if (checkLogin()) {
            CommentStatistical.svideo_comment_input_board_click("", "", 5, null)
            setCommentDialog(2)
        }
    }

    /**
     * Inner so that layout clicks can reach curPosition, dataBeanList and the comment helpers of
     * the fragment.
     */
    inner class ClickProxy {

        /**
         * finishAfterTransition plays the activity's exit transition if it has one.
         */
        fun clickBack() {
            activity?.finishAfterTransition()
        }

        /**
         * Survey pages (type 1) have no topic, so the click is ignored for them.
         */
        fun onTopicClick() {
            if (isOverRange(curPosition)) return
            if (curPosition < dataBeanList.size && dataBeanList[curPosition].itemType == 1) {
                return
            }
            onHotTopicClick(curPosition, dataBeanList[curPosition])
        }

        fun videoComment() {
            if (ClickUtil.isFastDoubleClick()) return
            if (isOverRange(curPosition)) return
            if (curPosition < dataBeanList.size && dataBeanList[curPosition].itemType == 1) {
                return
            }
            if (checkLogin()) {
                CommentStatistical.svideo_comment_input_board_click("", "", 5, null)
                setCommentDialog(2)
            }
        }

        /**
         * Opens the input with type 1, where the text entry uses type 2; a delisted video with a
         * reason shows that reason instead.
         */
        fun setVideoEmojComment() {
            if (ClickUtil.isFastDoubleClick()) return
            if (isOverRange(curPosition)) return
            // The delisted check comes before the login check, so logged-out users see the reason
            // and are not sent to login.
            if (curPosition < dataBeanList.size && dataBeanList[curPosition].isdisable == 1 && !TextUtils.isEmpty(dataBeanList[curPosition].reason)) {
                ToastUtils.showToast(dataBeanList[curPosition].reason)
                return
            }
            if (curPosition < dataBeanList.size && dataBeanList[curPosition].itemType == 1) {
                return
            }
            if (checkLogin()) {
                CommentStatistical.svideo_comment_input_board_click("", "", 6, null)
                setCommentDialog(1)
            }
        }

    }

    // 显示错误layout
    private fun showErrorLayout(data: List<VideoInfoBean>?) {
        // Any running refresh or load-more is finished first so their spinners do not stay on
        // screen.
        if (viewBinding.refreshLayout.isRefreshing) {
            viewBinding.refreshLayout.finishRefresh()
        }
        if (viewBinding.refreshLayout.isLoading) {
            viewBinding.refreshLayout.finishLoadMore()
        }
        // Offline with an empty list shows a no-network view whose first action opens system
        // settings and whose retry reuses the loader of the current mode.
        if (!NetworkUtils.isConnected() && dataBeanList.isEmpty()) {
            viewBinding.errorLayout.showNetNone(
                { view ->
                    startActivity(
                        Intent(
                            Settings.ACTION_SETTINGS
                        )
                    )
                }
            ) {
                if (TextUtils.isEmpty(fromPage) && !TextUtils.isEmpty(videoId)) {
                    loadOnlyData(false)
                } else if (!TextUtils.isEmpty(fromPage) && recommendListBean == null) {
                    loadOtherData(false)
                }
            }
            return
        }
        // With a non-null list or items present, the error view is hidden and the current items
        // stay visible.
        if (data == null && dataBeanList.isEmpty()) {
            viewBinding.errorLayout.showLoadFaild { view ->
                loadOnlyData(false)
            }
        } else {
            viewBinding.errorLayout.hideView()
        }
    }

    /**
     * Author and focus area clicks take the same route through expandOtherPage.
     */
    override fun onAuthorClick(
        position: Int, itemData: VideoInfoBean
    ) {
        super.onAuthorClick(position, itemData)
        expandOtherPage(position, itemData)
    }

    /**
     * For personal center and other-page sources, the activity is closed; otherwise the host
     * activity gets the video and author ids for that position.
     */
    private fun expandOtherPage(position: Int, itemData: VideoInfoBean) {
        if (TextUtils.equals(fromPage, VideoDetailsType.PERSONAL_CENTER_VIDEO.name)
            || TextUtils.equals(fromPage, VideoDetailsType.PERSONAL_CENTER_VIDEO_SECRET.name)
            || TextUtils.equals(fromPage, VideoDetailsType.OTHER_PAGE_VIDEO.name)
        ) {
            LogUtils.e(
                TAG,
                "----------------我被点击了inner------------"
            )
            activity?.finish()
        } else {
            (activity as VideoDetailsActivity).userVideoDetailsClick(
                UserVideoDetailsClickEventBean(
                    dataBeanList[position].videoid,
                    dataBeanList[position].author.userid.toString()
                )
            )
        }
    }

    /**
     * In addition to the author route, the focus area click reports an interaction for the clicked
     * item.
     */
    override fun onClickFocusLayout(
        position: Int, itemData: VideoInfoBean
    ) {
        super.onClickFocusLayout(position, itemData)
        LogUtils.e("VideoDetailsFragment", "----------------我被点击了outer---------------------")
        expandOtherPage(position, itemData)
        RecommendStatistical.svideo_video_landingpage_hudong_tool(
            itemData.videoid,
            itemData.seriesids,
            itemData.specids,
            1,
            itemData.author.userid
        )
    }

    /**
     * Runs on the main thread. Event types 4 and 5 remove a video and replay near the old spot;
     * types 2 and 3 only update the item's level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareEvent(event: ShareEvent) {
        if (event.type == 5 || event.type == 4) {
            LogUtils.e(TAG, "收到视频删除通知---${event.vid}---")
            // Walking from the end keeps earlier indices valid while removing; the range notify
            // refreshes the positions that shifted.
            for (index in dataBeanList.size - 1 downTo 0) {
                if (TextUtils.equals(event.vid, dataBeanList[index].videoid)) {
                    curVideoPlayer.resetVideoView()
                    dataBeanList.removeAt(index)
                    videoAdapter?.notifyItemRemoved(index)
                    videoAdapter?.notifyItemRangeChanged(index, dataBeanList.size - index)
                    // Counts removals before the current item so the playing index can move back
                    // by that many.
                    if (index.toInt() < curPosition) {
                        userDeleteIndex++
                    }
                }
            }
            if (dataBeanList.size == 0) {
                activity?.finish()
                return
            }
            // Example: at 6 with items 2 and 4 removed, play continues at 4; the result is clamped
            // into the list, and an empty list closes the activity first.
            var videosIndex = curPosition - userDeleteIndex
            if (videosIndex < 0) {
                videosIndex = 0
            } else if (videosIndex > dataBeanList.size - 1) {
                videosIndex = dataBeanList.size - 1
            }
            this@VideoDetailsFragment.videoIndex = videosIndex
            playVideo(videosIndex)
            userDeleteIndex = 0
        } else if (event.type == 2 || event.type == 3) {
            // Type 2 sets level 3, type 3 sets level 1, and the partial update refreshes only
            // visibility on that item.
            for (index in dataBeanList.size - 1 downTo 0) {
                if (TextUtils.equals(
                        event.vid,
                        dataBeanList[index].videoid
                    )
                ) {
                    dataBeanList[index].level =
                        if (event.type == 2) 3 else 1
                    videoAdapter?.notifyItemChanged(index, "UPDATE_ALL_VISIBLE_STATUS")
                }
            }
        }
    }

    /**
     * @param position 视频播放
     */
    fun playVideo(position: Int, isDeleteAuthor: Boolean = false) {
        // Needs three players and an in-range position. Non-video positions only move curPosition,
        // and at 0 they also set up the neighbours so the first swipe has a video ready.
        this.isDeleteAuthor = isDeleteAuthor
        if (position <= dataBeanList.size - 1 && position >= 0 && dataBeanList.isNotEmpty() && videoList.isNotEmpty()) {
            if (dataBeanList[position].itemType != 0) {
                curPosition = position
                if (curPosition == 0) {
                    initVideoData(position)
                }
                return
            }
            LogUtils.e(TAG, "当前的位置是:$position-----")

            // The work is posted so it runs after pending layout, which lets getItemDataBing find
            // the item view.
            viewBinding.videoRvList.run {
                viewBinding.videoRvList.post {

                    try {
                        // A detached fragment can still receive the posted task, so it stops here.
                        if (isDetached) return@post
                        reFixPairReComIdData(position)
                        videoShowExposure(
                            position,
                            PvLabel.SVIDEO_VIDEO_LANDINGPAGE_ORDINARY,
                            reComId
                        )
                        handleBottomTopic(position)

                        selectVideo(position)
                        // curVideoPlayer is chosen before initVideoData so that the player for
                        // position % 3 is the one moved into the item.
                        curVideoPlayer = this@VideoDetailsFragment.videoList[position % 3]
                        initVideoData(position)
                        curVideoPlayer.setQuietPlayMode(false)
                        curPosition = position
                        // A delisted video locks paging and hides the overlays, and its player is
                        // not attached.
                        if (dataBeanList[curPosition].isdisable == 1) {
                            //视频下架，设置确定ViewPager滑动事件
                            (activity as VideoDetailsActivity).setViewPagerScroll()//不能滑动
                            viewBinding.llHotReCom.animate().alpha(0.0f)
                            viewBinding.clComment.animate().alpha(0.0f)
                            return@post
                        } else {
                            viewBinding.llHotReCom.animate().alpha(1.0f)
                            viewBinding.clComment.animate().alpha(1.0f)
                        }
                        // Without a laid-out item view the video is not bound or played.
                        getItemDataBing(position) ?: return@post
                        bindDataToVideo(dataBeanList[position])
                        removeViewFromParent(curVideoPlayer)
                        itemDataBinding?.run {
                            flVideo?.addView(curVideoPlayer)
                        }
                        postCurIndexId(position)
                        // The one-time comment opening runs after 300 ms so it appears over the
                        // playing video.
                        if (TextUtils.equals("1", fromshenping)) {
                            curVideoPlayer.postDelayed({
                                onClickCommon(
                                    position,
                                    dataBeanList[position]
                                )
                            }, 300)
                            fromshenping = "0"
                        }

                        if (!playVideo()) {
                            LogUtils.e(TAG, "失败啦.....")
                        }
                        // Plays are allowed only between onResume and onPause; outside that window
                        // the player is paused at once.
                        if (!mIsCanPlay) {
                            onPauseVideo()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    /**
     * Share source "1" marks the share button; both long-press handlers use "2".
     */
    override fun onClickShare(
        position: Int, itemData: VideoInfoBean
    ) {
        super.onClickShare(position, itemData)
        shareData(
            itemData,
            "1",
            if (TextUtils.equals(
                    fromPage,
                    VideoDetailsType.PAIR_RECOMMEND.name
                )
            ) pvid else ""
        )
    }

    override fun onLongClick(itemData: VideoInfoBean) {
        super.onLongClick(itemData)
        shareData(
            itemData,
            "2",
            if (TextUtils.equals(
                    fromPage,
                    VideoDetailsType.PAIR_RECOMMEND.name
                )
            ) pvid else ""
        )
    }

    override fun onLongClick(position: Int, itemData: VideoInfoBean) {
        super.onLongClick(position, itemData)
        shareData(
            itemData,
            "2",
            if (TextUtils.equals(
                    fromPage,
                    VideoDetailsType.PAIR_RECOMMEND.name
                )
            ) pvid else ""
        )
    }

    /**
     * Reports a play start. The video id, spec and URL come from itemData, while series, rank or
     * footer and recommendation id come from the item at curPosition.
     */
    internal fun reportVideoPlayBegin(
        ahVideoView: AHCommVideoView?,
        itemData: VideoInfoBean?,
        videoType: Int,
        sessionid: String
    ) {
        if (ahVideoView == null || itemData == null) return

        // A curPosition outside the list, after deletions, skips the report instead of throwing.
        if (curPosition < 0
            || curPosition > dataBeanList.size - 1
        ) return

        VideoPlayerStatistical.reportVideoPlayBegin(
            ahVideoView,
            itemData.videoid,
            dataBeanList[curPosition].seriesids,
            itemData.specids,
            itemData.playurl,
            videoType,
            sessionid, PvLabel.SVIDEO_VIDEO_LANDINGPAGE_ORDINARY,
            if (dataBeanList[curPosition].rank == null && dataBeanList[curPosition].footer == null) "0" else "1",
            dataBeanList[curPosition].pvobj?.recm_id.toString(),
            if (TextUtils.equals(
                    fromPage,
                    VideoDetailsType.PAIR_RECOMMEND.name
                )
            ) pvid else "",
            pvareaId,
            mEntrance
        )
    }

    /**
     * Same sources as reportVideoPlayBegin, plus play time, maximum progress and end type.
     */
    internal fun reportVideoPlayEnd(
        ahVideoView: AHCommVideoView?,
        itemData: VideoInfoBean?,
        videoType: Int,
        currentPlayTime: Long,
        playMaxProgress: Int,
        endType: Int,
        sessionid: String
    ) {
        LogUtils.e("userWatchDuration", "sessionid:$sessionid")
        if (curPosition < 0
            || curPosition > dataBeanList.size - 1
        ) return
        // The elvis return sits inside the argument list, so a null view ends the method after the
        // log and before any report.
        VideoPlayerStatistical.reportVideoPlayEnd(
            ahVideoView ?: return,
            itemData?.videoid,
            dataBeanList[curPosition].seriesids,
            itemData?.specids,
            itemData?.playurl,
            videoType,
            currentPlayTime,
            playMaxProgress,
            endType, sessionid, PvLabel.SVIDEO_VIDEO_LANDINGPAGE_ORDINARY,
            if (dataBeanList[curPosition].rank == null && dataBeanList[curPosition].footer == null) "0" else "1",
            dataBeanList[curPosition].pvobj?.recm_id.toString(),
            if (TextUtils.equals(
                    fromPage,
                    VideoDetailsType.PAIR_RECOMMEND.name
                )
            ) pvid else "",
            pvareaId,
            mEntrance
        )
    }

    /**
     * Only the view and item are checked; curPosition is not needed here.
     */
    private fun reportVideoPlaySeek(
        ahVideoView: AHCommVideoView?,
        itemData: VideoInfoBean?,
        videoType: Int,
        seekProgress: Int,
        sessionid: String
    ) {
        if (ahVideoView == null || itemData == null) return
        VideoPlayerStatistical.reportVideoPlaySeek(
            ahVideoView,
            itemData,
            videoType,
            seekProgress,
            sessionid, PvLabel.SVIDEO_VIDEO_LANDINGPAGE_ORDINARY
        )
    }

    /**
     * Shows the countdown float only for a task with a session id and a non-zero duration, then
     * reports task progress for the first item.
     */
    private fun initFloat() {
        //新增定时器
        if (mActivityTaskBean != null) {
            if (!TextUtils.isEmpty(mActivityTaskBean?.sessionid)
                && mActivityTaskBean?.taskDuration != 0L
            ) {
                val manager = FloatWindow.showCoutDownFloat(
                    viewBinding.floatRootLayout,
                    object : MagnetViewListener {
                        override fun onRemove(view: MagnetFloatingView?) {
                            FloatWindow.dismissCoutDownFloat(viewBinding.floatRootLayout)
                        }

                        override fun onClick(view: MagnetFloatingView?) {
                            if (view is CountDownFloatingView) {
                                // A click counts only after the countdown finished: it opens the
                                // finish scheme, removes the saved remaining time and video set,
                                // and reports the task as done.
                                if (view.isCountDownFinish) {
                                    if (mActivityTaskBean != null
                                        && !TextUtils.isEmpty(mActivityTaskBean?.timingFinishScheme)
                                    ) {
                                        SchemeUtils.openSchemeActivity(
                                            context,
                                            mActivityTaskBean?.timingFinishScheme
                                        )
                                        if (mActivityTaskBean != null && !TextUtils.isEmpty(
                                                mActivityTaskBean?.sessionid
                                            )
                                        ) {
                                            SpUtils.removeKey(mActivityTaskBean?.sessionid.toString())
                                            SpUtils.removeKey(
                                                mActivityTaskBean?.sessionid.toString() + mKeyTaskVideos
                                            )
                                        }
                                    }
                                    if (dataBeanList.size > 0 && curPosition < dataBeanList.size && mActivityTaskBean != null) {
                                        //列表播放进度上报
                                        ActivityStatistical.svideo_hot_video_time_tool(
                                            3,
                                            dataBeanList[curPosition].videoid,
                                            dataBeanList[curPosition].seriesids,
                                            dataBeanList[curPosition].specids,
                                            mActivityTaskBean?.taskid
                                        )
                                    }

                                }
                            }
                        }

                    }
                )
                // showCoutDownFloat must return a manager; !! throws on null.
                floatingCountDownManager = manager
                if (manager!!.view is CountDownFloatingView) {
                    val view = manager.view
                    (view as CountDownFloatingView).run {
                        isShowClose(false)
                        isShowActivityImg(false)
                    }
                }

                // The first list item is reported as the start of list watching for the task.
                if (dataBeanList.size > 0 && dataBeanList[0] != null
                    && mActivityTaskBean != null
                ) {
                    //列表播放进度上报
                    ActivityStatistical.svideo_hot_video_time_tool(
                        2,
                        dataBeanList[0].videoid,
                        dataBeanList[0].seriesids,
                        dataBeanList[0].specids,
                        mActivityTaskBean?.taskid
                    )
                }
            }
        }
    }

    /**
     * Cancels only a countdown view that exists; it keeps the remaining time saved by onTick.
     */
    private fun stopCountDown() {
        if (floatingCountDownManager != null) {
            if (floatingCountDownManager?.view != null) {
                if (floatingCountDownManager?.view is CountDownFloatingView) {
                    val view = floatingCountDownManager?.view as CountDownFloatingView
                    view.cancle()
                }
            }
        }
    }

    /**
     * Resumes or starts the task countdown from the time saved under the task sessionid.
     */
    private fun startCountDown() {
        if (floatingCountDownManager != null) {
            if (floatingCountDownManager?.view != null) {
                if (mActivityTaskBean != null && !TextUtils.isEmpty(mActivityTaskBean?.sessionid) && mActivityTaskBean?.taskDuration != 0L) {
                    //任务进行中才会存在。
                    if (floatingCountDownManager?.view is CountDownFloatingView) {
                        val view = floatingCountDownManager?.view as CountDownFloatingView
                        // taskDuration is in seconds and is converted to milliseconds.
                        val mTaskDuration = mActivityTaskBean!!.taskDuration * 1000
                        var surplusTime = mTaskDuration
                        // Example: a 30 s task with 12000 ms saved sets progress to 18000 and
                        // counts down from 12000. Without saved time the bar is reset and the
                        // countdown starts from the full duration.
                        if (SpUtils.containsKey(mActivityTaskBean?.sessionid)) {
                            surplusTime =
                                SpUtils.decodeLong(mActivityTaskBean?.sessionid.toString())
                            view.progressBar.progress =
                                (mTaskDuration - surplusTime).toInt()
                        } else {
                            view.setMaxProgress(mTaskDuration)
                            view.progressBar.progress = 0
                            view.isCountDownFinish = false
                        }
                        // A finished countdown only fills the bar, so it is not started again.
                        if (view.isCountDownFinish) {
                            view.progressBar.progress = mTaskDuration.toInt()
                            return
                        }
                        // The stored set holds videos already counted for this task; if it
                        // includes videoId, no countdown starts.
                        val strings =
                            SpUtils.decodeStringSet(mActivityTaskBean?.sessionid.toString() + mKeyTaskVideos)
                        if (strings != null && strings.isNotEmpty()) {
                            mSetVideoIds = strings as HashSet<String>
                        }
                        if (mSetVideoIds != null) {
                            if (mSetVideoIds!!.contains(videoId)) {
                                return
                            }
                        }

                        // Each tick stores the remaining milliseconds, so a later start resumes
                        // where the countdown stopped.
                        view.start(
                            surplusTime,
                            object : CountDownFloatingView.OnTickListener {
                                override fun onTick(millisUntilFinished: Long) {
                                    SpUtils.encode(
                                        mActivityTaskBean?.sessionid,
                                        millisUntilFinished
                                    )
                                }

                                override fun onFinish() {
                                    // At zero the finish request is sent with the task id; the
                                    // request listener receives the countdown view.
                                    ActivityTaskRequest.requestActivityTaskFinish(
                                        mActivityTaskBean!!.taskid,
                                        tag,
                                        CountDownRequestListener(kotlin.jvm.internal.Ref.ObjectRef<CountDownFloatingView>().also { it.element = view }))
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * Shows the reason as an empty-data page, with "" when it is empty, disables paging and hides
     * the list.
     */
    private fun setVideoSelectView(reason: String?) {
        var reason: String? = reason
        if (TextUtils.isEmpty(reason)) {
            reason = ""
        }
        if (reason != null) {
            viewBinding.errorLayout.noDataView(R.drawable.icon_error_delete, reason)
        }
        viewBinding.refreshLayout.setEnableLoadMore(false)
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.videoRvList.visibility = View.GONE
        (activity as VideoDetailsActivity).setViewPagerScroll()//不能滑动
    }

    /**
     * Ends the previous PV and begins one for the new position only when the position changed and
     * both indices are below the list size; lastPosition is updated in every case.
     */
    private fun reportPV(position: Int) {
        if (lastPosition != position && position < dataBeanList.size && lastPosition < dataBeanList.size) {
            RecommendStatistical.pv_video_detail_end()
            RecommendStatistical.pv_video_detail_begin(
                dataBeanList[position].videoid,
                pvareaId,
                dataBeanList[position].rank != null || dataBeanList[position].footer != null,
                dataBeanList[position].pvobj?.recm_id.toString(),
                if (TextUtils.equals(
                        fromPage,
                        VideoDetailsType.PAIR_RECOMMEND.name
                    )
                ) pvid else "",
                mEntrance
            )
        }
        lastPosition = position
    }

    /**
     * Opts this fragment into event bus handling, which the subscribed onShareEvent method needs.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun receiverEvent(videoData: SVideoDataBean) {
        // && binds tighter than ||, so the guide runs for any isNew event, or for a posted event
        // for this page while logged out.
        if (videoData.isPostData && videoData.isDetail == fragmentUniqueKey && !UserHelper.getInstance().isLogin || videoData.isNew) {
            if (isOverRange(curPosition)) return
            //进页面的时候需要注册积分注册事件和设置积分视频
            IntegralGuideManager.setVideoId(dataBeanList[curPosition].videoid)
            LogUtils.e(
                "IntegralGuideManager",
                "IntegralGuideManager.showNowStatus()${IntegralGuideManager.showNowStatus()}"
            )

            //未关注：1
            //关注：2
            //点赞：3
            //转发（站外）4
            val videoId = dataBeanList[curPosition].videoid
            val userId = UserHelper.getInstance().userId.toString()
            val serieId = dataBeanList[curPosition].seriesids
            val specId = dataBeanList[curPosition].specids
            var focusGuide: TextView? = null
            // Each lookup runs inside the current controller and yields null when no binding is
            // set.
            itemDataBinding?.run {
                this.controllerView.findViewById<TextView>(R.id.tv_focus_guide)
            }.also {
                focusGuide = it
            }
            var raiseGuide: TextView? = null
            itemDataBinding?.run {
                this.controllerView.findViewById<TextView>(R.id.tv_raise_guide)
            }.also {
                raiseGuide = it
            }
            var shareGuide: TextView? = null
            itemDataBinding?.run {
                this.controllerView.findViewById<TextView>(R.id.tv_share_guide)
            }.also {
                shareGuide = it
            }
           var raiseView : ImageView? = null
            itemDataBinding?.run {
                this.controllerView.findViewById<ImageView>(R.id.iv_raise)
            }.also {
                raiseView = it
            }

            var shareView : ImageView? = null
            itemDataBinding?.run {
                this.controllerView.findViewById<ImageView>(R.id.iv_share)
            }.also {
                shareView = it
            }
            // Status 1 scales in the focus bubble, 2 animates the raise icon and its bubble, and 3
            // switches the share icon and animates it; each records that it was shown and when,
            // then reports the bubble.
            when (IntegralGuideManager.showNowStatus()) {
                //关注
                1 -> {
                    itemDataBinding?.run {
                        focusGuide?.let {
                            controllerView.setViewAnimGuideScale(it, 0f, 1f, false)
                        }
                    }
                    IntegralGuideManager.encodeIsFocusShow(true)
                    IntegralGuideManager.encodeFocusShowTime(System.currentTimeMillis())
                    IntegralGuideStatistical.svideo_video_playpage_attention_bubble_show(
                        videoId,
                        serieId,
                        specId,
                        userId,
                        "22976"
                    )

                }
                //赞
                2 -> {
                    itemDataBinding?.run {
                        this.controllerView.setViewAnimScale(raiseView)
                        raiseGuide?.let {
                            controllerView.setViewAnimGuideScale(it, 0f, 1f, true)
                        }
                    }
                    IntegralGuideManager.encodeIsRaiseShow(true)
                    IntegralGuideManager.encodeRaiseShowTime(System.currentTimeMillis())
                    IntegralGuideStatistical.svideo_video_playpage_praise_bubble_show(
                        videoId,
                        serieId,
                        specId,
                        userId,
                        "22976"
                    )

                }
                //转发
                3 -> {
                    // The icon change is posted to the UI thread before the scale animation
                    // starts.
                    itemDataBinding?.run {
                        (activity as VideoDetailsActivity).runOnUiThread {
                            shareView?.setImageResource(R.drawable.iv_share_wechat)
                        }
                        this.controllerView.setViewAnimScale(shareView)
                        shareGuide?.let {
                            controllerView.setViewAnimGuideScale(it, 0f, 1f, true)
                        }
                    }
                    IntegralGuideManager.encodeIsShareShow(true)
                    IntegralGuideManager.encodeShareShowTime(System.currentTimeMillis())

                    IntegralGuideStatistical.svideo_video_playpage_share_bubble_show(
                        videoId,
                        serieId,
                        specId,
                        userId,
                        "22976"
                    )

                }
                else -> {

                }
            }
        }
    }

    // 评论引导弹窗，定位到模板评论控件
    private fun setCommentNoviceGuidance() {
        // The guide is shown only when decodeSpFirstOpen is false, the comment guide flag is set,
        // and the fragment is added.
        if (!ConfigSpUtils.Holder.instance.decodeSpFirstOpen()
            && ConfigSpUtils.Holder.instance.decodeSpCommentGuidanceFirstOpen() && isAdded
        ) {
            // The guide is anchored only when the template comment view is visible in the current
            // controller.
            val view = itemDataBinding?.controllerView?.findViewById<View>(R.id.template_comment_view)
            if (view != null && view.visibility == View.VISIBLE && view is TemplateCommentView) {
                val childViewScreenPosition = view.getChildViewScreenPosition()
                // The vertical position has the notch status height subtracted, because the dialog
                // is placed relative to the area below it.
                NoviceGuidanceDialog(
                    mActivity,
                    childViewScreenPosition.second - StatusBarUtils.getStatusNotchProperty(activity).notchStatusHeight,
                    childViewScreenPosition.first
                ).show()
            }
        }
    }

    /**
     * Starts only when the page is resumed or visible, when main page 0 is shown, and when the
     * user has not paused. It returns the player's start result, and false in every other case. A
     * visible page starts the task countdown, whether it plays or not.
     */
    private fun onPlayVideo(): Boolean {
        if (videoList.isNullOrEmpty()) return false
        if (isResumed || userVisibleHint || isMenuVisible) {
            if (VideoDetailsActivity.curMainPage == 0 && !mIsClickPlayOrPause) {
                // Play start time is recorded for the load timer, which the page callbacks reset
                // to 0.
                loadVideoTime = System.currentTimeMillis()
                LogUtils.e(TAG, "onResume------startPlay-----")
                return curVideoPlayer.startPlay().also { startCountDown() }
            }
            startCountDown()
        }
        return false
    }
    /////////////////////////////评论模块/////////////////////////////

    private fun setCommentDialog(type: Int) {
        // There is no dialog without a current item; a new InputDialog is built each time and its
        // emoji view forwards input to CommentInputListener.
        val videoInfo = getVideoInfo() ?: return

        mInputDialog = InputDialog(requireContext())
        mEmojiView = mInputDialog?.emojiView
        mEmojiView?.setEmojiViewStateChangeListener(
            requireActivity().window,
            CommentInputListener(videoInfo, this)
        )
        mInputDialog?.showInput(type)
    }

    /**
     * 发表视频评论
     */
    internal fun sendComment(textView: EditText?, itemData: VideoInfoBean) {
        // Without a network the comment is not sent and a retry toast is shown.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showToast(R.string.network_retry_toast)
            return
        }
        // LoadingProgressDialog.show must return a dialog; !! throws on null.
        loginLoading =
            LoadingProgressDialog.show(context, "评论中...")!!
        loginLoading?.show()
        if (TextUtils.isEmpty(itemData.videoid)) return
        // Old observers are removed so that one send handles one response.
        mHomeViewModelState.commentRequest.addCommentLiveData.removeObservers(viewLifecycleOwner)
        // The current value is kept so the value replayed on observe can be recognised by
        // reference and skipped.
        val lastResult = mHomeViewModelState.commentRequest.addCommentLiveData.value
        mHomeViewModelState.commentRequest.commentAdd(
            textView!!.text.toString(), itemData.videoid, "", ""
        )
        mHomeViewModelState.commentRequest.addCommentLiveData.observe(viewLifecycleOwner) {
            // Only a new response object hides the loading dialog and is handled.
            if (it === lastResult) return@observe
            loginLoading?.hide()
            if (it.responseStatus && it.result != null) {
                if (isAdded) {
                    ToastUtils.showToast(StringUtils.getString(R.string.comment_success))
                    val dataBean =
                        itemData
                    CommentBottomFragment.insetComment(
                        mActivity, dataBean.videoid, it
                    )
                    // An empty count becomes "1" and any other is parsed and incremented, so "4"
                    // becomes "5"; a non-numeric count throws.
                    dataBean.commentcount = if (TextUtils.isEmpty(
                            dataBean.commentcount
                        )
                    ) "1" else (Integer.parseInt(
                        dataBean.commentcount
                    ) + 1).toString()
                    // The item is found by indexOf; a partial update refreshes only its comment
                    // status.
                    val changedIndex = dataBeanList.indexOf(dataBean)
                    if (changedIndex >= 0) videoAdapter?.notifyItemChanged(
                        changedIndex, "UPDATE_COMMON_STATUS"
                    )
                }
            } else {
                // Code "102" with a message shows the server message; any other failure shows the
                // generic failure text.
                if (TextUtils.equals(it.code, "102")
                    && !TextUtils.isEmpty(it.msg)
                ) {
                    ToastUtils.showToast(it.msg)
                } else {
                    ToastUtils.showToast(StringUtils.getString(R.string.comment_fail))
                }
            }
        }
    }

    /**
     * Opens the one-key login page when logged out and returns false, so callers open no dialog.
     */
    private fun checkLogin(): Boolean {
        val isLogin = UserHelper.getInstance().isLogin
        if (!isLogin) {
            requireActivity().startActivity(
                Intent(
                    requireActivity(),
                    OneKeyLoginActivity::class.java
                )
            )
        }
        return isLogin
    }

    /**
     * Returns null for a curPosition outside the list.
     */
    private fun getVideoInfo(): VideoInfoBean? {
        return if (curPosition >= 0 && dataBeanList.size > curPosition) {
            dataBeanList[curPosition]
        } else null
    }


    //底部漂浮层上报数据
    private fun reportVideoData(position: Int) {
        // Reports the footer, hot bottom recommendation, template module and each topic of the
        // item, when present.
        if (position > dataBeanList.size - 1 || position < 0 || dataBeanList.isNullOrEmpty()) return
        val videoInfoBean = dataBeanList[position]
        if (videoInfoBean.footer != null) {
            RecommendStatistical.svideo_homepage_footer_show(
                UserHelper.getInstance().userId.toString(),
                pvareaId,
                videoInfoBean.videoid,
                videoInfoBean.seriesids,
                videoInfoBean.specids
            )
        }
        if (videoInfoBean.rank != null) {
            RecommendStatistical.svideo_homepage_hotvideo_bottom_recommend_show(
                UserHelper.getInstance().userId.toString()
            )
        }
        // The template id is read again through templateDto?; this block runs only when
        // templateDto is non-null.
        videoInfoBean.templateDto?.run {
            RecommendStatistical.svideo_video_playpage_modul_show(
                UserHelper.getInstance().userId.toString(),
                videoInfoBean.videoid,
                videoInfoBean.seriesids,
                videoInfoBean.specids,
                "22976",
                videoInfoBean.templateDto?.templateId
            )
        }
        //话题上报
        if (!videoInfoBean.videoTopicInfoDtos.isNullOrEmpty())
            // Topic positions are sent counting from 1, so the first topic is sent as "1".
            videoInfoBean.videoTopicInfoDtos?.forEachIndexed { index, topicDto ->
                RecommendStatistical.svideo_video_playpage_topics_show(
                    UserHelper.getInstance().userId.toString(),
                    videoInfoBean.videoid,
                    videoInfoBean.seriesids,
                    videoInfoBean.specids,
                    topicDto.topicId,
                    "${index + 1}",
                    "22976"
                )
            }
    }

    /**
     * Removes every video by the blocked author, walking from the end so indices stay valid.
     */
    override fun authorDelete(uid: String) {
        LogUtils.e(TAG, "收到了拉黑的通知...拉黑的ID是$uid,当前位置是：$curPosition")
        for (index in dataBeanList.size - 1 downTo 0) {
            if (TextUtils.equals(uid, dataBeanList[index].author.userid.toString())) {
                curVideoPlayer.resetVideoView()
                dataBeanList.removeAt(index)
                videoAdapter?.notifyItemRemoved(index)
                videoAdapter?.notifyItemRangeChanged(index, dataBeanList.size - index)
                // Each removal before the current item moves the later replay index back by one.
                if (index.toInt() < curPosition) {
                    userDeleteIndex++
                }
            }
        }
        if (dataBeanList.size == 0) {
            activity?.finish()
            return
        }
        (activity as VideoDetailsActivity).mIsUserDelete = true
        // Example: at 5 with items 1 and 3 removed, replay moves to 3; an empty list closes the
        // activity instead.
        var videosIndex = curPosition - userDeleteIndex
        if (videosIndex < 0) {
            videosIndex = 0
        } else if (videosIndex > dataBeanList.size - 1) {
            videosIndex = dataBeanList.size - 1
        }
        // No video starts here: setMenuVisibility replays videoIndex on the next visible state
        // because isDeleteAuthor is set.
        isDeleteAuthor = true
        this@VideoDetailsFragment.videoIndex = videosIndex
        userDeleteIndex = 0
    }
}
