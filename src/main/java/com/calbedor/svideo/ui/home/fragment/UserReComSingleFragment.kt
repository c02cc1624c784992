/*
 * Runs a paged, full-screen video feed in which three players from the base class's videoList are
 * reused by position modulo 3, so the current item and its neighbours are prepared at the same
 * time. Feed pages come back through the view model's recommendLiveData observer, which clears the
 * list on refresh, appends on load-more, inserts survey web-page items for flagged entries and
 * saves the refreshed list to SpUtils as an offline fallback. ViewPagerListener handles page
 * changes: it reassigns players, binds the visible item's controls, starts playback and restarts
 * page-view statistics. OnSimpleMultiListener moves and fades the host's title bar during
 * pull-to-refresh and starts loadRefreshData. Before playing, the code checks visibility, tab,
 * first-launch, permission-dialog and user-pause flags, and the lifecycle callbacks pause or
 * resume the current player and the preload manager.
 */
package com.calbedor.svideo.ui.home.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.calbedor.common.player.listener.AbsPlayStateListener
import com.calbedor.common.player.listener.SimplePlayRenderListener
import com.calbedor.common.player.widget.commvideo.videoview.AHCommVideoView
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.cache.PreloadManager
import com.calbedor.lib.integral.VideoPlayRedBagRainManager
import com.calbedor.lib.integral.VideoPlayTimingManager
import com.calbedor.lib.sp.ConfigSpUtils
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.JsonParseUtils
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.util.statistical.recycler.ItemViewRecordApi
import com.calbedor.message.bean.RefrenshImgEvent
import com.calbedor.share.bean.event.ShareEvent
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.SVideoDataBean
import com.calbedor.svideo.bean.event.PrivacyPolicyEventBean
import com.calbedor.svideo.bean.event.UserInfoClickEventBean
import com.calbedor.svideo.bean.event.UserInfoEventBean
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.consts.event.PvAreaId
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.databinding.FragmentSingleRecommendBinding
import com.calbedor.svideo.databinding.ItemRecommendRecySingleBinding
import com.calbedor.svideo.state.FragmentReComViewModel
import com.calbedor.svideo.ui.comment.CommentBottomFragment
import com.calbedor.svideo.ui.home.MainActivity
import com.calbedor.svideo.ui.home.adapter.VideoPlayRvAdapter
import com.calbedor.svideo.ui.home.impl.OnHomePermissionDialogListener
import com.calbedor.svideo.ui.home.impl.OnSeekBarChangeListener
import com.calbedor.svideo.ui.home.manager.IntegralGuideManager
import com.calbedor.svideo.ui.home.view.AHSVideoVideoView
import com.calbedor.svideo.ui.home.view.TemplateCommentView
import com.calbedor.svideo.ui.home.view.recycler.OnViewPagerListener
import com.calbedor.svideo.ui.home.view.recycler.ViewPagerLayoutManager
import com.calbedor.svideo.ui.magicindicator.MagicIndicator
import com.calbedor.svideo.ui.video.VideoPlayerManager
import com.calbedor.svideo.utils.login.UserLoginDialogManager
import com.calbedor.svideo.utils.recyclerview.ViewHolder
import com.calbedor.svideo.utils.statistical.IntegralGuideStatistical
import com.calbedor.svideo.utils.statistical.RecommendStatistical
import com.calbedor.svideo.utils.statistical.VideoPlayerEventStatistical
import com.calbedor.svideo.utils.statistical.VideoPlayerStatistical
import com.calbedor.svideo.widgets.dialog.NoviceGuidanceDialog
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.calmeria.architecture.utils.NetworkUtils
import com.calmeria.architecture.utils.StatusBarUtils

import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserReComSingleFragment : BaseVideoPlayFragment(),
    UserLoginDialogManager.OnUserLoginListener,
    OnHomePermissionDialogListener {

    /**
     * Binding of the page that currently holds the player, taken by getItemDataBing from the item
     * view's tag. Most UI updates here go through it, and it keeps pointing at the last page
     * looked up until another successful lookup replaces it.
     */
    var itemDataBinding: ItemRecommendRecySingleBinding? = null

    /*头部顶部布局*/
    private var titleLayout: ConstraintLayout? = null
    /**
     * These header views, together with titleLayout above, come from the host through
     * setTitleLayout and are always touched with safe calls, so the pull-to-refresh animations and
     * the double-tap refresh do nothing visible until the host supplies them.
     */
    private var magicIndicator: MagicIndicator? = null

    private var itemViewRecordAPi: ItemViewRecordApi? = null
    /**
     * Bottom margin for each video item in pixels, computed as 30dp in onAttach and handed to the
     * adapter in initBindView; onAttach runs before view creation, so the value is ready in time.
     * On a screen with density 3 it is 90 px.
     */
    private var mVideoMarginBottom: Int = 0

    /**
     * Start time of the current play loop: bindDataToVideo resets it to 0, and customPlayComplete
     * sets it to the current millis after each loop so the next end report measures from the start
     * of that loop.
     */
    var currentPlayTime = 0L

    //是否为暂停状态滑动下个视频
    var isPauseStatus = false
    /**
     * Set by onTabClick; while it is true, onFragmentResumeVideo pauses instead of playing, so a
     * visible permission dialog keeps the video stopped.
     */
    private var mIsPermissionRequestDialogShow = false // 是否有权限弹窗出现中....
    /**
     * Last drag fraction from onHeaderMoving. A value of 1 or more when the finger lifts starts
     * the slide-back animation; onResetRefreshStatus resets it to 0.
     */
    private var percentValue = 0f
    /**
     * Last header offset in pixels; the release animators run titleLayout's translation from this
     * value back to 0.
     */
    private var moffset = 0
    /**
     * Updated by reportPV on every page selection; onResume and setUserVisible use it to restart
     * page-view statistics for the item last reported.
     */
    private var lastPosition = 0 //上一个刷卡的位置
    /**
     * Set by setFragmentPause and cleared by setFragmentResume. A feed response that arrives while
     * it is true is dropped (the flag is then cleared), and playVideo stops the player at index 0
     * instead of starting it.
     */
    private var mIsLoadSwitchTab = false

    /**
     * False while the header is being dragged, true after release or reset; it limits the
     * release-time alpha updates in onHeaderMoving to the frames between lifting the finger and
     * the release callback.
     */
    private var isHeadRelease = true
    private var tvProgress: TextView? = null
    /**
     * Refresh animation shown during double-tap refresh and after header release; it is hidden and
     * cancelled again when the response arrives or onResetRefreshStatus runs.
     */
    var lotLottieAnimView: LottieAnimationView? = null
    var rlTopSearch: RelativeLayout? = null
    /**
     * Items decoded from the "cache_data" string in initBindView. They fill the list when a
     * refresh returns no items or when a request fails while the list is empty.
     */
    private var cacheDataBeanList: MutableList<VideoInfoBean> = mutableListOf<VideoInfoBean>()
    /**
     * Position of the last selected non-video page, assigned in onPageSelected.
     */
    private var h5Index = -1
    /**
     * Copy of mIsHasMore taken in loadData before that flag is cleared for the request, and copied
     * back when the response arrives, so load-more stays blocked while a request is in flight.
     */
    private var mLastHasMore = false

    /**
     * Casts the base class's inflated binding to this layout's binding type; it can only be read
     * after the base class has created the view.
     */
    private val viewBinding: FragmentSingleRecommendBinding by lazy {
        binding as FragmentSingleRecommendBinding
    }

    /**
     * Runs at construction: lastPageId is read from storage and operation is set to "1", the value
     * loadRefreshData also uses, while loadMoreData and preloadMoreData switch it to "2".
     */
    init {
        lastPageId = getPageId()
        operation = "1"
        indexList.clear()
        dataBeanList.clear()
        cacheDataBeanList.clear()
    }

    /**
     * Fragment-scoped state object holding recommendRequest, the adapter reference and
     * notifyCurrentListChanged, created on first access.
     */
    private val mHomeViewModelState: FragmentReComViewModel by lazy {
        getFragmentScopeViewModel(
            FragmentReComViewModel::class.java
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mVideoMarginBottom = ScreenUtils.dpToPxInt(context, 30f)
    }

    /**
     * Stores the key that receiverEvent compares with SVideoDataBean.isDetail; start() passes the
     * instance's hashCode.
     */
    fun setOnlyKeyId(id: Int) {
        fragmentUniqueKey = id
    }

    /**
     * Receives host-owned header views that the refresh listener translates and fades; it has to
     * be called before those animations can have any visible effect.
     */
    fun setTitleLayout(
        titleLayout: ConstraintLayout,
        magicIndicator: MagicIndicator,
        lotLottieAnimationView: LottieAnimationView,
        rlTopSearch: RelativeLayout,
        tvProgress: TextView
    ) {
        this.magicIndicator = magicIndicator
        this.titleLayout = titleLayout
        this.lotLottieAnimView = lotLottieAnimationView
        this.rlTopSearch = rlTopSearch
        this.tvProgress = tvProgress
    }

    /**
     * Without a network this only shows a toast. Otherwise it hides the search bar, plays the
     * Lottie view and sets isDoubleClickRefresh, so the response handler scrolls back to item 0
     * and restores the header once data arrives.
     */
    fun onTabDoubleClick() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(R.string.network_retry_toast)
            return
        }
        isDoubleClickRefresh = true
        rlTopSearch?.visibility = View.GONE
        if (lotLottieAnimView != null) {
            lotLottieAnimView?.visibility = View.VISIBLE
            lotLottieAnimView?.alpha = 1f
            lotLottieAnimView?.playAnimation()
        }
        loadRefreshData()
    }

    /**
     * When shown, this resumes preloading, resets the current player and replays curPosition. When
     * hidden, it pauses red-bag rain, resets the header, shows the cover again and pauses
     * preloading.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        LogUtils.e(TAG, "setMenuVisibility----------${menuVisible}--")
        if (menuVisible) {
            VideoPlayRedBagRainManager.shouldPause = false
            PreloadManager.getInstance(context).resumePreload(curPosition, false)
            onReleaseVideo(true)
            itemViewRecordAPi?.onResume()
            mPvareaId = PvAreaId.COMMENT_6852411
            setPvAreaId(mPvareaId)
            // The flag is copied before it is cleared because playVideo needs the value from
            // before the reset: with true it prepares all three players and then pauses.
            val isAuthorRemoved = isDeleteAuthor
            if (isDeleteAuthor) {
                // Clearing isInitSuccess makes onVideoRenderStart hide the cover for this item
                // once its first frame renders.
                dataBeanList[curPosition].isInitSuccess = false
                isDeleteAuthor = false
            }
            playVideo(curPosition, isAuthorRemoved)
        } else {
            VideoPlayRedBagRainManager.shouldPause = true
            onResetRefreshStatus()
            curVideoPlayer
            itemDataBinding?.let {
                it.ivCover.visibility = View.VISIBLE
                it.controllerView.resetProgress()
            }
            if (context != null) {
                PreloadManager.getInstance(context).pausePreload(curPosition, false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These flags and the PV area id are assigned before super.onCreate runs.
        super.isDisableBaseReport = true
        super.mPvareaId = PvAreaId.COMMENT_6852411
        setPvAreaId(mPvareaId)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Matched by IntegralGuideManager.unRegister in onDestroyView.
        IntegralGuideManager.register(this)
    }

    /**
     * Wires the refresh layout, the paging layout manager, the adapter and the scroll preloader,
     * and registers this fragment with the login dialog manager and MainActivity's
     * permission-dialog listener.
     */
    override fun initBindView() {
        lifecycle.addObserver(mHomeViewModelState.recommendRequest)
        //注册 登录状态
        UserLoginDialogManager.getInstance().registerUserLoginDialog(this)
        viewBinding.errorLayout.showLoading()
        isClickSuccess = true
        mIsVideoDetailsPage = false
        viewBinding.refreshLayout.run {
            // Disabling header translation keeps the list still while the header is pulled; the
            // visible motion comes from OnSimpleMultiListener moving titleLayout.
            setEnableScrollContentWhenLoaded(false)
            setEnableHeaderTranslationContent(false)
            // A drag rate of 0.35 means a 100 px finger drag moves the header by about 35 px.
            setDragRate(0.35f)
            setEnableOverScrollDrag(false)
            setEnableOverScrollBounce(false)
            // The header can be pulled to 1.8 times its height, and release triggers a refresh
            // past 0.8 times its height.
            setHeaderMaxDragRate(1.8f)
            setHeaderTriggerRate(0.8f)
            setOnMultiListener(OnSimpleMultiListener())
            // Load-more from the refresh layout goes through loadMoreData, which rejects the
            // request while another one is in flight.
            setOnLoadMoreListener {
                // 开始触发加载更多
                loadMoreData()
            }
        }
        // Pages one item per screen; its page listener is attached at the end of this method.
        pageManager = ViewPagerLayoutManager(context)
        viewBinding.videoRvList.run {
            layoutManager = pageManager
            setHasFixedSize(true)
        }
        // The activity is cast to MainActivity, so this fragment has to be hosted by MainActivity
        // or the cast throws.
        isUserInputEnabled = (activity as MainActivity).getViewPagerUserInputEnabled()
        // The adapter receives dataBeanList; every change to that list in this file is followed by
        // a notify call or by notifyCurrentListChanged.
        videoAdapter = activity?.let { VideoPlayRvAdapter(dataBeanList, false, it) }
        videoAdapter?.run {
            setView(mWebView)
            setClickVideoListener(this@UserReComSingleFragment)
            setVideoMarginBottom(mVideoMarginBottom)
        }
        // Kept in the view model so the response observer can reach the adapter through
        // adapter.get().
        mHomeViewModelState.adapter.set(videoAdapter)
        viewBinding.videoRvList.adapter = videoAdapter
        // pageManager was assigned just above, so the non-null assertion holds here.
        viewBinding.videoRvList.addOnScrollListener(
            PreLoadScrollListener(
                this,
                pageManager!!
            )
        )
        (activity as MainActivity).setOnHomePermissionDialogListener(this)
        // Attached last, after the adapter exists, because page callbacks index into dataBeanList
        // and the players.
        pageManager?.setOnViewPagerListener(ViewPagerListener())
    }

    /**
     * Marks the first request as a refresh, so the response clears the list and takes the refresh
     * branch.
     */
    private fun firstLoadData() {
        super.mIsRefreshing = true
        loadData(false)
    }

    /**
     * Clears mIsLoadingSuccess and mIsHasMore while the request is in flight, so loadMoreData,
     * preloadMoreData, loadRefreshData and the header gestures all back off until the observer
     * sets them again. isSingleBigData selects the overload that also sends operation.
     */
    private fun loadData(isShowLoading: Boolean) {
        if (isShowLoading) {
            showLoading()
        }

        mIsLoadingSuccess = false
        mLastHasMore = mIsHasMore
        mIsHasMore = false
        //接口请求加载数据
        if (AppConstUrl.isSingleBigData) {
            mHomeViewModelState.recommendRequest.getRecommendData(lastPageId, mIsRefreshing, operation, "1")
        } else {
            mHomeViewModelState.recommendRequest.getRecommendData(lastPageId, mIsRefreshing)

        }
    }

    /**
     * Losing audio focus pauses the current player.
     */
    override fun lossAudioFocus() {
        this.onPauseVideo()
    }

    override fun gainAudioFocus() {
        // Regaining focus goes through toPlayVideo, so every visibility and user-pause check still
        // applies.
        toPlayVideo()
    }

    /**
     * Loads the offline cache, sends the first request and subscribes to both the feed response
     * and the survey report result.
     */
    override fun initBindData() {
        //缓存数据的处理.
        val result = SpUtils.decodeString("cache_data")
        if (!TextUtils.isEmpty(result)) {
            try {
                // Malformed JSON is caught by the inner try and leaves data empty, so nothing is
                // added; any other failure during the cast or the add is logged by the outer
                // catch.
                var data: List<VideoInfoBean> = emptyList()
                try {
                    data = Gson().fromJson<Any>(
                        result,
                        object : TypeToken<List<VideoInfoBean>>() {}.type
                    ) as List<VideoInfoBean>
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
                cacheDataBeanList.addAll(data)
            } catch (e: Exception) {
                LogUtils.e(TAG, "解析出了错误")
            }
            LogUtils.e(TAG, "cache_data:" + SpUtils.decodeString("cache_data"))
        }
        // The request is sent before the observer is registered; LiveData hands the latest value
        // to an observer when it becomes active, so an early response still reaches the handler
        // below.
        firstLoadData()
        mHomeViewModelState.recommendRequest.recommendLiveData
            .observe(viewLifecycleOwner) {
                hideLoading()
                LogUtils.e(TAG, "接口请求成功")
                mIsLoadingSuccess = true //可以加载更多和刷新
                // Copies back the has-more value saved by loadData; it is overwritten again below
                // whenever result is non-null.
                mIsHasMore = mLastHasMore
                viewBinding.refreshLayout.finishRefresh()
                // Finishes a double-tap refresh by restoring the search bar and stopping the
                // Lottie animation.
                if ((lotLottieAnimView?.isAnimating == true) && isDoubleClickRefresh) {
                    rlTopSearch?.visibility = View.VISIBLE
                    if (lotLottieAnimView != null) {
                        lotLottieAnimView?.visibility = View.GONE
                        lotLottieAnimView?.cancelAnimation()
                    }
                    onResetRefreshStatus()
                }
                viewBinding.errorLayout.hideView()
                // The load-more footer is closed only if this response belongs to a load-more
                // request.
                if (mIsLoadingMore) {
                    viewBinding.refreshLayout.finishLoadMore()
                }
                // The response is dropped when this tab is not selected or a tab switch paused the
                // fragment. In that case the list is left unchanged and only the loading flags set
                // above take effect.
                if (MainFragment.Companion.getCurTab() != 1 || mIsLoadSwitchTab) {
                    LogUtils.e(
                        TAG,
                        "是否被拦截呢？？？MainFragment.curTab${MainFragment.Companion.getCurTab()}...${mIsLoadSwitchTab}"
                    )
                    mIsLoadSwitchTab = false
                    return@observe
                }
                // On failure the else branch shows the error layout and a toast with the message.
                if (it.responseStatus) {
                    if (AppConstUrl.isSingleBigData) {
                        pvid = it.result?.requestid ?: ""
                    }
                    // Exposure for every returned item is reported before the list is changed.
                    it.result?.items?.let { items ->
                        videoRequestExposure(
                            items,
                            PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_ODD, "90800001"
                        )
                    }
                    //判断是否为刷新，如果刷新先清空旧数据后在进行添加新数据
                    if ((TextUtils.isEmpty(lastPageId) || mIsRefreshing)) {
                        // Removes items from the end so earlier indices stay valid; with three
                        // items it removes 2, 1, then 0, notifying each removal.
                        for (i in dataBeanList.size - 1 downTo 0) {
                            dataBeanList.removeAt(i)
                            mHomeViewModelState.adapter.get()
                                ?.notifyItemRemoved(i)
                        }
                    }
                    // A double-tap refresh also jumps the list back to the first item.
                    if (isDoubleClickRefresh) {
                        isDoubleClickRefresh = false
                        viewBinding.videoRvList.scrollToPosition(0)
                    }
                    if (null != it.result) {
                        // Load-more is disabled only when the page is empty and isloadmore is not
                        // 1; an empty page with isloadmore equal to 1 keeps load-more on.
                        if (it.result!!.items.isEmpty() && it.result!!.isloadmore != 1) { //宽泛不用next来判断的
                            mIsHasMore = false
                            viewBinding.refreshLayout.setEnableLoadMore(false)
                        } else {
                            mIsHasMore = true
                            viewBinding.refreshLayout.setEnableLoadMore(true)
                        }
                        // Append branch: there is a page id and this is not a refresh.
                        if (!TextUtils.isEmpty(lastPageId) && !mIsRefreshing) {
                            // startPosition is the last index before appending, so new items begin
                            // at startPosition + 1.
                            var insertH5Positon = -1
                            var startPosition = dataBeanList.size - 1
                            for ((index, bean) in it.result!!.items.withIndex()) {
                                // A flagged item is turned back into a normal video and a web view
                                // is built from its survey URL; only the last flagged item in a
                                // page keeps its index, because insertH5Positon is overwritten.
                                if (bean.userSurveyTrigger == 1) {
                                    bean.itemType = 0
                                    bean.userSurveyTrigger = 0
                                    mWebView = bean.userSurveyUrl?.let { userSurveyUrl ->
                                        initWebView(
                                            activity as MainActivity,
                                            userSurveyUrl
                                        )
                                    }
                                    videoAdapter?.setView(mWebView)
                                    insertH5Positon = index
                                }
                            }
                            dataBeanList.addAll(it.result!!.items)
                            // Converts the page-relative index to a list index and inserts a copy
                            // typed 1 in front of the flagged video. With 10 existing items
                            // (startPosition 9) and a flag at page index 2, the copy goes in at 12
                            // and the video moves to 13.
                            if (insertH5Positon != -1) {
                                insertH5Positon += startPosition + 1
                                val copyBean = dataBeanList[insertH5Positon].copy()
                                copyBean.itemType = 1
                                copyBean.userSurveyTrigger = 1
                                dataBeanList.add(insertH5Positon, copyBean)
                            }
                            // After a real load-more, which excludes preloads, the player whose
                            // slot matches curPosition + 1 is prepared for that item in mode 2.
                            // For example, at curPosition 4 (4 % 3 = 1) videoList[2] gets item 5.
                            if (mIsLoadingMore) {
                                when (curPosition % 3) {
                                    0 ->
                                        setVideoInitData(
                                            videoList[1], curPosition + 1, 2
                                        )

                                    1 ->
                                        setVideoInitData(
                                            videoList[2], curPosition + 1, 2
                                        )

                                    else ->
                                        setVideoInitData(
                                            videoList[0], curPosition + 1, 2
                                        )
                                }
                            }
                            // Notifies the appended range. With 10 old items and 6 new ones the
                            // range starts at 10 and covers 6 items, survey copy included.
                            mHomeViewModelState.adapter.get()?.notifyItemRangeInserted(
                                startPosition + 1,
                                dataBeanList.size - startPosition - 1
                            )
                            // Clears whichever flag started the request; when both flags are set,
                            // only mIsPreLoadingMore is cleared here.
                            if (!mIsPreLoadingMore) {
                                mIsLoadingMore = false
                            } else {
                                mIsPreLoadingMore = false
                            }
                        } else {
                            // Refresh branch: the current player is reset and loses its listeners
                            // before the list is rebuilt from scratch.
                            onReleaseVideo(true)
                            var insertH5Positon = -1
                            for ((index, bean) in it.result!!.items.withIndex()) {
                                if (bean.userSurveyTrigger == 1) {
                                    bean.itemType = 0
                                    bean.userSurveyTrigger = 0
                                    mWebView = bean.userSurveyUrl?.let { userSurveyUrl ->
                                        initWebView(
                                            activity as MainActivity,
                                            userSurveyUrl
                                        )
                                    }
                                    videoAdapter?.setView(mWebView)
                                    insertH5Positon = index
                                }
                            }
                            dataBeanList.addAll(it.result!!.items)
                            // The saved JSON holds only this response's items, before the cache
                            // fallback or survey copy is added, so an empty response also replaces
                            // the stored string.
                            val toJson = JsonParseUtils.toJson(dataBeanList)
                            SpUtils.encode("cache_data", toJson)
                            // An empty refresh falls back to the previously cached items.
                            if (it.result!!.items.isEmpty() && cacheDataBeanList.size > 0) {
                                dataBeanList.addAll(cacheDataBeanList)
                            }
                            // Because the list was emptied before this refresh, the page index is
                            // already the list index and no offset is needed.
                            if (insertH5Positon != -1) {
                                val copyBean = dataBeanList[insertH5Positon].copy()
                                copyBean.itemType = 1
                                copyBean.userSurveyTrigger = 1
                                dataBeanList.add(insertH5Positon, copyBean)
                            }

                            // If nothing is available at all and isSingleBigData is set, the
                            // (possibly empty) cache is used and load-more is turned off.
                            if (dataBeanList.isEmpty() && AppConstUrl.isSingleBigData) {
                                dataBeanList.addAll(cacheDataBeanList)
                                viewBinding.refreshLayout.setEnableLoadMore(false)
                            }
                            // The whole list change is signalled through view-model state rather
                            // than a ranged notify.
                            mHomeViewModelState.notifyCurrentListChanged.value = true
                            // Playback starts 100 ms later, once the RecyclerView has laid out the
                            // new items, because playVideo looks up the item view with
                            // findViewByPosition and stops if it is missing.
                            viewBinding.videoRvList.postDelayed({
                                playVideo(0, false)
                            }, 100)
                            beginInitVideoPreLoad()
                        }
                        // A first or refresh page that is non-empty but holds fewer than 5 items
                        // triggers an immediate load-more with the new page id. For example, a
                        // refresh returning 3 items requests the next page at once.
                        if ((TextUtils.isEmpty(lastPageId) && !it.result!!.items.isEmpty()
                                    || mIsRefreshing && !it.result!!.items.isEmpty())
                            && it.result!!.items.size < 5
                        ) {
                            lastPageId = it.result!!.pageid
                            loadMoreData()
                        }
                        if (mIsRefreshing) {
                            mIsRefreshing = false
                        }
                        // The page id is stored under "RECOM_SINGLE_PAGE_ID" so getPageId starts
                        // from it on the next construction or refresh.
                        lastPageId = it.result!!.pageid
                        SpUtils.encode("RECOM_SINGLE_PAGE_ID", it.result!!.pageid ?: "")
                    }

                } else {
                    showErrorLayout(emptyList())
                    ToastUtils.showToast(it.msg)
                }
            }
        // Logs the outcome of the survey report that onPageSelected sends for survey pages.
        mHomeViewModelState.recommendRequest.h5HasSeeData.observe(viewLifecycleOwner) {
            if (it.responseStatus) {
                if (it?.result == true) {
                    LogUtils.e(TAG, "接口成功，喜好标签,反馈成功....")
                } else {
                    LogUtils.e(TAG, "接口成功，但是上传失败了...")
                }
            } else {
                LogUtils.e(TAG, "接口失败...")
            }
        }
    }

    /**
     * Puts the header back to its resting state: search bar visible and opaque, indicator opaque,
     * Lottie hidden through alpha 0, drag fraction 0 and release flag true.
     */
    private fun onResetRefreshStatus() {
        rlTopSearch?.visibility = View.VISIBLE
        if (lotLottieAnimView != null) {
            lotLottieAnimView?.cancelAnimation()
        }
        lotLottieAnimView?.alpha = 0f
        magicIndicator?.alpha = 1f
        rlTopSearch?.alpha = 1f
        isHeadRelease = true
        percentValue = 0F
    }

    /**
     * Posts the current video id and author id on EventBus, with the last field true only when
     * isDisable equals 1. videoIndex has to be inside dataBeanList.
     */
    private fun postCurIndexId(videoIndex: Int, isDisable: Int) {
        EventBus.getDefault().post(
            UserInfoEventBean(
                dataBeanList[videoIndex].videoid,
                dataBeanList[videoIndex].author.userid.toString(),
                isDisable == 1
            )
        )
    }

    // 当前播放器放在当前位置,其余两个播放器分别预备前后两个位置
    private fun initVideoData(videoIndex: Int, isFastScroll: Boolean = false) {
        // Requires exactly three players and gives each one the index whose remainder modulo 3
        // matches its slot. For index 4, videoList[1] plays 4, videoList[0] takes 3 and
        // videoList[2] takes 5. Out-of-range neighbours such as -1 for index 0 are ignored by
        // setVideoInitData.
        if (videoList.isNotEmpty() && videoList.size == 3 && videoIndex >= 0) {
            when (videoIndex % 3) {
                0 -> {
                    setVideoInitData(videoList[0], videoIndex, 0, isFastScroll)
                    setVideoInitData(videoList[1], videoIndex + 1, 1)
                    setVideoInitData(videoList[2], videoIndex - 1, 2)
                }

                1 -> {
                    setVideoInitData(videoList[1], videoIndex, 0, isFastScroll)
                    setVideoInitData(videoList[0], videoIndex - 1, 2)
                    setVideoInitData(videoList[2], videoIndex + 1, 1)
                }

                else -> {
                    setVideoInitData(videoList[2], videoIndex, 0, isFastScroll)
                    setVideoInitData(videoList[0], videoIndex + 1, 2)
                    setVideoInitData(videoList[1], videoIndex - 1, 1)
                }
            }
        }
    }

    /**
     * Prepares the current page's controls and player listeners for one video: the auto-play
     * setting, the seek handling, the first-frame handling and per-loop reporting.
     */
    private fun bindDataToVideo(videoInfoBean: VideoInfoBean) {
        val result = SpUtils.decodeString("WifiAutoPlay")
        itemDataBinding?.let {
            // When the stored setting is "noPlay", the play icon is shown and mIsClickPlayOrPause
            // is set, which makes toPlayVideo skip starting until the user taps.
            if (!TextUtils.isEmpty(result) && TextUtils.equals("noPlay", result)) {
                it.ivPlayIcon.visibility = View.VISIBLE
                mIsClickPlayOrPause = true
            } else {
                it.ivPlayIcon.visibility = View.GONE
                mIsClickPlayOrPause = false
            }
        }
        itemDataBinding?.apply {
            controllerView.resetProgress()
            // The seek report is sent even when this tab is not selected; the seek and the resume
            // only happen while tab 1 is current.
            controllerView.setSeekBarListener(object : OnSeekBarChangeListener {
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    mIsSeekPlay = true
                    reportVideoPlaySeek(
                        curVideoPlayer, videoInfoBean,
                        if (mIsClickPlay) 2 else 1, seekBar.progress, mPlaySessionId
                    )
                    LogUtils.e(PLAY_TAG, "onStopTrackingTouch seekBar.progress....." + seekBar.progress)
                    if (MainFragment.Companion.getCurTab() != 1) return
                    // Marks that the current player was seeked, so onPageSelected can pause or
                    // re-prepare it if the user swipes away while it is still loading.
                    mIsPrePlayerSeek = true
                    curVideoPlayer.seekPlayerTo(seekBar.progress)
                    // After 200 ms a player left paused by the seek is restarted through
                    // toPlayVideo, so the usual checks still apply, and the play icon is hidden.
                    seekBar.postDelayed({
                        if (curVideoPlayer.isPause) {
                            LogUtils.e(
                                PLAY_TAG,
                                "onResumeVideo------onResumeVideo-----isSelectCurrentFragmentVisible " + isSelectCurrentFragmentVisible() + "------index" + MainFragment.Companion.getCurTab()
                            )
                            if (videoList.isEmpty() || MainFragment.Companion.getCurTab() != 1) return@postDelayed
                            curVideoPlayer
                            LogUtils.e(PLAY_TAG, "onResume------startPlay-----")
                            toPlayVideo()
                        }
                        ivPlayIcon.visibility = View.GONE
                    }, 200)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    super.onStartTrackingTouch(seekBar)
                    // Dragging the seek bar stops the watch-time timer.
                    VideoPlayTimingManager.onStop()
                }
            })
        }
        val videoView = curVideoPlayer
        // Replaces any earlier render listener on this player; onReleaseVideo sets it back to
        // null.
        videoView.playRenderListener = object : SimplePlayRenderListener() {
            override fun onVideoRenderStart() {
                itemDataBinding?.let { binding ->
                    if (!videoInfoBean.isInitSuccess) {
                        // The cover is hidden only for items not marked as initialised;
                        // setMenuVisibility and onPageSelected clear that mark to force it.
                        itemDataBinding?.ivCover?.visibility = View.GONE
                    }
                    itemDataBinding?.ivPlayIcon?.visibility = View.GONE
                    binding.controllerView.resetProgress()
                    binding.controllerView.setComingSoonViewVisibility(false)
                    if (!isOverRange(curPosition)) {
                        // Saves the player's progress-bar maximum as the item's duration once the
                        // first frame is on screen.
                        dataBeanList[curPosition].duration = curVideoPlayer.progressBarMax
                    }
                    // On first launch the player is stopped as soon as it renders and none of the
                    // later steps run.
                    if (ConfigSpUtils.Holder.instance.decodeSpFirstOpen()) {
                        videoView.stopPlay()
                        return
                    }
                    if (isReceiveSendPush) {
                        videoView.stopPlay()
                        isReceiveSendPush = false
                    }
                    videoInfoBean.isPlaySuccess = true
                    LogUtils.e(
                        PLAY_TAG,
                        "开始播放 到首帧执行时间 " + (System.currentTimeMillis() - loadVideoTime) + "...mIsCanPlay" + mIsCanPlay + "...curVideoPlayer.progressBarMax" + curVideoPlayer.progressBarMax
                    )
                    loadVideoTime = 0L
                    // mIsCanPlay is false between onPause and onResume, so a render that completes
                    // while the fragment is paused stops itself.
                    if (!mIsCanPlay) {
                        videoView.stopPlay()
                    }
                }
            }

            // Each loop restart counts as a finished play: the timers are re-keyed to the current
            // video, auto-play exposure is reported and customPlayComplete closes the session.
            override fun onStartPlayLooper() {
                VideoPlayerEventStatistical.setOnStartPlayLooper(true)
                VideoPlayTimingManager.videoId = dataBeanList[curPosition].videoid
                VideoPlayTimingManager.onStop()
                IntegralGuideManager.setVideoId(dataBeanList[curPosition].videoid)
                IntegralGuideManager.onStop()
                videoAutoPlayExposure(
                    dataBeanList[curPosition],
                    PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_ODD, "90800001"
                )
                if (!isOverRange(curPosition)) {
                    customPlayComplete(dataBeanList[curPosition])
                }
            }
        }
        currentPlayTime = 0L
        isPauseStatus = false
        // An empty listener is kept in playListener so onReleaseVideo can unregister the same
        // instance later.
        val stateListener = object : AbsPlayStateListener() {}
        playListener = stateListener
        videoView.registerPlayBizStateListener(stateListener)
    }

    override fun sendVideoLoadingStatus() {
        // Shows the loading indicator on the current page's controller view.
        itemDataBinding?.controllerView?.setLoadingVisibility(true)
    }

    /**
     * Reports the loop's end with end type 2, then resets the max progress, starts a new session
     * id and restarts currentPlayTime, so the next report covers only the next loop.
     */
    private fun customPlayComplete(videoInfoBean: VideoInfoBean) {
        reportVideoPlayEnd(
            curVideoPlayer, videoInfoBean, if (mIsClickPlay) 2 else 1,
            currentPlayTime, mPlayMaxProgress, 2, mPlaySessionId
        )
        mPlayMaxProgress = 0
        mPlaySessionId = UUID.randomUUID().toString()
        currentPlayTime = System.currentTimeMillis()
    }

    /**
     * Loads an item's URL into a player when the index is in range and the item is a video
     * (itemType 0). Every such call replaces mPlaySessionId, including calls that only prepare a
     * neighbour.
     */
    fun setVideoInitData(
        videoPlayer: AHSVideoVideoView,
        video_index: Int,
        isCurrentPlau: Int, isFastScroll: Boolean = false,
    ) {
        if (video_index < dataBeanList.size && video_index >= 0) {
            if (dataBeanList[video_index].itemType != 0) {
                return
            }
            LogUtils.e(PLAY_TAG, "setVideoInitData() ------${video_index}-----")
            val uuid = UUID.randomUUID().toString()
            mPlaySessionId = uuid
            val currentVideoInfoBean = dataBeanList[video_index]
            // With preloading on, the URL is routed through the preload manager's proxy; a null
            // proxy URL leaves the player unchanged.
            if (mPreloadManager != null) { //已开启预加载功能
                val proxyUrl =
                    mPreloadManager?.getPlayUrl(currentVideoInfoBean.playurl)
                if (proxyUrl != null) {
                    videoPlayer.setPlayUrl(
                        currentVideoInfoBean, proxyUrl, video_index,
                        isFastScroll
                    )
                }
            } else {
                videoPlayer.setPlayUrl(
                    currentVideoInfoBean, currentVideoInfoBean.playurl,
                    video_index, isFastScroll
                )
            }
            // Mode 1 parks the player in flLastVideoContent and mode 2 in flPreVideoContent, both
            // in quiet mode; mode 0 leaves attaching to the caller. Each container is emptied
            // first and the player is detached from its old parent, because Android refuses to add
            // a view that already has a parent.
            when (isCurrentPlau) {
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
    }

    /**
     * Finds the laid-out item view for a position and, when it has a ViewHolder tag, points
     * itemDataBinding at its binding. It returns null when the position is not laid out, and an
     * untagged view leaves the old binding in place.
     */
    private fun getItemDataBing(position: Int): View? {
        val layoutManager = pageManager?.findViewByPosition(position)
        if (layoutManager != null) {
            //获取到itemView的根布局
            if (layoutManager.tag != null) {
                itemDataBinding =
                    (layoutManager.tag as ViewHolder<*>).binding as ItemRecommendRecySingleBinding
            }
        }
        return layoutManager
    }

    private fun playVideo() {
        // Both branches start playback through toPlayVideo; the else branch also hides the
        // auto-play hint and the play icon.
        val result = SpUtils.decodeString("WifiAutoPlay")
        curVideoPlayer
        if (TextUtils.isEmpty(result) && TextUtils.equals("autoPlay", result)) {
            toPlayVideo()
        } else {
            toPlayVideo()
            VideoPlayerManager.showAutoPlayHint(false)
            itemDataBinding?.ivPlayIcon?.visibility = View.GONE
        }
    }

    /**
     * Starts the current player only if players exist, this is not the first launch, the fragment
     * and its parent are visible, the user has not paused, the main page is 0 and the player is
     * not already playing. loadVideoTime is stamped so the first-frame log can measure startup
     * time.
     */
    fun toPlayVideo() {
        if (videoList.isEmpty()) return
        if (ConfigSpUtils.Holder.instance.decodeSpFirstOpen()) { // 是否是第一次打开应用
            return
        }
        if (isMenuVisible() && isSelectCurrentFragmentVisible()) {
            if (!mIsClickPlayOrPause && MainActivity.curMainPage == 0) {
                LogUtils.e(
                    PLAY_TAG,
                    "isSelectCurrentFragmentVisible():" + isSelectCurrentFragmentVisible() + ".." + MainFragment.Companion.getCurTab()
                )
                val curVideoPlayer = curVideoPlayer
                if (!curVideoPlayer.isPlay) {
                    loadVideoTime = System.currentTimeMillis()
                    LogUtils.e(
                        PLAY_TAG,
                        "onPlayVideo()------startPlay()-----当前时间" + (System.currentTimeMillis() - loadVideoTime)
                    )
                    curVideoPlayer.startPlay() // 开始播放
                }
            }
        }
    }

    fun setInPvAreaId(pvAreaId: String) {
        // Only stores the id; the PV area id is passed on to the base class by setMenuVisibility
        // and setUserVisible, which first overwrite mPvareaId with their own value.
        mPvareaId = pvAreaId
    }

    /**
     * Ignored while a load-more is showing or any request is in flight. Without a network it
     * closes both indicators and resets the header; otherwise it restarts from the stored page id
     * with operation "1".
     */
    private fun loadRefreshData() {
        LogUtils.e(TAG, "执行了 下拉刷新操作.loadRefreshData().....")
        if (viewBinding.refreshLayout.isLoading) {
            return
        }
        if (!mIsLoadingSuccess) {
            return
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            viewBinding.refreshLayout.finishLoadMore()
            viewBinding.refreshLayout.finishRefresh()
            onResetRefreshStatus()
            return
        }
        operation = "1"
        lastPageId = getPageId()
        mIsRefreshing = true
        loadData(false)
    }

    private fun loadMoreData() {
        // Runs only when no refresh is showing, more data is expected and no request is in flight;
        // operation "2" asks for the following page.
        if (!viewBinding.refreshLayout.isRefreshing && mIsHasMore && mIsLoadingSuccess) {
            LogUtils.e(TAG, "执行了 加载更多操作.loadMoreData().....")
            if (NetworkUtils.isNetworkAvailable(context)) {
                operation = "2"
                mIsLoadingMore = true
                loadData(false)
            } else {
                viewBinding.refreshLayout.finishLoadMore()
                ToastUtils.showBottomToast("网络请求失败请重试")
            }
        }
    }

    /**
     * Unlike loadMoreData there is no network check, and it sets mIsPreLoadingMore instead of
     * mIsLoadingMore, so the response does not re-prepare the next player.
     */
    internal fun preloadMoreData() {
        LogUtils.e(TAG, "执行了 预加载操作.preloadMoreData().....")
        if (!viewBinding.refreshLayout.isRefreshing) {
            if (mIsLoadingSuccess) {
                if (mIsHasMore) {
                    operation = "2"
                    mIsPreLoadingMore = true
                    loadData(false)
                }
            }
        }
    }

    /**
     * Tap toggles playback while this tab is visible. Pausing sets mIsClickPlayOrPause so later
     * toPlayVideo calls, such as from onResume, do not restart the video; playing sets
     * mIsClickPlay so reports use video type 2.
     */
    override fun onSingleTapConfirmed(
        position: Int,
        videoInfoBean: VideoInfoBean,
    ) {
        LogUtils.e(TAG, "onSingleTapConfirmed()-------------")
        if (MainFragment.Companion.getCurTab() != 1) return
        if (!isSelectCurrentFragmentVisible()) return
        val curVideoPlayer = curVideoPlayer
        if (curVideoPlayer.isPlay) {
            VideoPlayRedBagRainManager.shouldPause = true
            itemDataBinding?.ivPlayIcon?.visibility = View.VISIBLE
            mIsClickPlayOrPause = true
            curVideoPlayer.stopPlay()
        } else {
            VideoPlayRedBagRainManager.shouldPause = false
            itemDataBinding?.ivPlayIcon?.visibility = View.GONE
            mIsClickPlay = true
            mIsClickPlayOrPause = false
            toPlayVideo()
        }
    }

    /**
     * Detaches this fragment's listeners from the current player and optionally resets it, clears
     * the user-pause flag, resets the controller and clears the comment sheet's video id.
     */
    private fun onReleaseVideo(isReset: Boolean) {
        val curVideoPlayer = curVideoPlayer
        if (isReset) {
            curVideoPlayer.resetVideoView()
        }
        curVideoPlayer.unregisterPlayBizStateListener(playListener)
        curVideoPlayer.playRenderListener = null
        mIsClickPlayOrPause = false
        itemDataBinding?.controllerView?.resetViewStatus("")
        CommentBottomFragment.mVid = ""
    }

    private fun onFragmentResumeVideo() {
        // Does nothing unless tab 1 is selected and the main page is not 1; with a permission
        // dialog showing it pauses instead.
        LogUtils.e(TAG, "onFragmentResumeVideo()-----------")
        if (MainFragment.Companion.getCurTab() != 1) return
        if (MainActivity.curMainPage == 1) return
        VideoPlayRedBagRainManager.shouldPause = false
        if (mIsPermissionRequestDialogShow) {
            onPauseVideo()
            return
        }
        toPlayVideo()
    }

    override fun onResume() {
        // Playback resumes before mIsCanPlay is set back to true, and then page-view statistics
        // restart for lastPosition when this tab is the menu-visible one.
        super.onResume()
        LogUtils.e(TAG, "onResume-----------")
        VideoPlayerEventStatistical.reset()
        PreloadManager.getInstance(context).resumePreload(curPosition, false)
        onFragmentResumeVideo()
        mIsCanPlay = true
        if (isMenuVisible()) {
            if (MainFragment.Companion.getCurTab() != 1) return
            var videoiddata = ""
            var footerdata = "0"
            var isOperationData = ""
            var bannerIdData = ""
            var seriesidsData = ""
            var routerIdData = ""
            var recmId = ""
            var specidsData = ""
            // Values stay at their empty defaults when lastPosition no longer falls inside the
            // list.
            if (lastPosition != -1 && dataBeanList.isNotEmpty() && lastPosition < dataBeanList.size) {
                videoiddata = dataBeanList[lastPosition].videoid
                footerdata = if (dataBeanList[lastPosition].footer != null) "1" else "0"
                recmId = dataBeanList[lastPosition].pvobj?.recm_id.toString()
                isOperationData = if (dataBeanList[lastPosition].cardtype == 3010 || (dataBeanList[lastPosition].is_operation != null && TextUtils.equals(
                        dataBeanList[lastPosition].is_operation,
                        "1"
                    ))
                ) "1" else "0"
                bannerIdData = dataBeanList[lastPosition].banner_name.toString()
                routerIdData = dataBeanList[lastPosition].banner_id.toString()
                seriesidsData = dataBeanList[curPosition].seriesids
                specidsData = dataBeanList[lastPosition].specids

            }
            RecommendStatistical.pv_recomment_begin(
                videoiddata,
                mPvareaId,
                footerdata == "1",
                isOperationData,
                bannerIdData,
                routerIdData,
                recmId,
                pvid,
                "2", seriesidsData, specidsData
            )//返回本界面PV
        }
    }

    /**
     * Stops playback, closes page-view timing for tab 1 and pauses preloading; mIsCanPlay false
     * keeps a late first frame from continuing playback.
     */
    override fun onPause() {
        super.onPause()
        LogUtils.e(TAG, "onPause()-----------")
        onPauseVideo()
        mIsCanPlay = false
        if (isMenuVisible()) {
            if (MainFragment.Companion.getCurTab() == 1) {
                RecommendStatistical.pv_recomment_end() //上传PV时长
            }
        }

        if (context != null) {
            PreloadManager.getInstance(context).pausePreload(curPosition, false)
        }
    }

    /**
     * 停止视频播放
     */
    private fun onPauseVideo() {
        // Returns when no players exist; otherwise it flags red-bag rain to pause and stops the
        // current player.
        if (videoList.isEmpty()) return
        VideoPlayRedBagRainManager.shouldPause = true
        val curVideoPlayer = curVideoPlayer
        LogUtils.e(TAG, "setFragmentPause()--------stopPlay()---")
        curVideoPlayer.stopPlay()
    }

    override fun onClickShare(position: Int, videoInfoBean: VideoInfoBean) {
        super.onClickShare(position, videoInfoBean)
        // Share from the button passes "1" and long presses pass "2", both with the current pvid.
        shareData(videoInfoBean, "1", pvid)
    }

    override fun onLongClick(videoInfoBean: VideoInfoBean) {
        super.onLongClick(videoInfoBean)
        shareData(videoInfoBean, "2", pvid)
    }

    override fun onLongClick(position: Int, videoInfoBean: VideoInfoBean) {
        super.onLongClick(position, videoInfoBean)
        shareData(videoInfoBean, "2", pvid)
    }

    /**
     * Connects the layout with the state object through the binding variable id given here.
     */
    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(
        R.layout.fragment_single_recommend,
        6, mHomeViewModelState
    )

    /**
     * Closes any open refresh or load-more indicator first. If the list is empty but a cache
     * exists, the cache is shown with load-more off and played once, the first time only.
     * Otherwise it shows the no-network view or the load-failure view, or hides the error view
     * when items are present.
     */
    private fun showErrorLayout(listData: List<VideoInfoBean>) {
        if (viewBinding.refreshLayout.isRefreshing) {
            viewBinding.refreshLayout.finishRefresh()
        }
        if (viewBinding.refreshLayout.isLoading) {
            viewBinding.refreshLayout.finishLoadMore()
        }
        // mIsFirstPlay is cleared after the first cached playback, so later failures only refill
        // the list.
        if (cacheDataBeanList.size > 0 && dataBeanList.isEmpty()) {
            dataBeanList.addAll(cacheDataBeanList)
            mHomeViewModelState.notifyCurrentListChanged.value = true
            viewBinding.refreshLayout.setEnableLoadMore(false)
            if (mIsCanPlay && mIsFirstPlay) {
                viewBinding.videoRvList.post { playVideo(0, false) }
                mIsFirstPlay = false
            }
            return
        }
        if (!NetworkUtils.isConnected() && dataBeanList.isEmpty()) {
            viewBinding.errorLayout.showNetNone(
                { startActivity(Intent(Settings.ACTION_SETTINGS)) },
                { loadRefreshData() })
        } else if (listData.isEmpty() && dataBeanList.isEmpty()) {
            viewBinding.errorLayout.showLoadFaild {
                loadRefreshData()
            }
        } else {
            viewBinding.errorLayout.hideView()
        }
    }

    override fun onAuthorClick(position: Int, videoInfoBean: VideoInfoBean) {
        super.onAuthorClick(position, videoInfoBean)

        // Opening the author page posts an event instead of navigating directly.
        expandOtherPage(videoInfoBean)
    }

    private fun expandOtherPage(videoInfoBean: VideoInfoBean) {
        // Sets isClickFocus on the shared status view model before posting the author-page event
        // with the video and author ids.
        mVideoStatusViewModel.isClickFocus.value = true
        EventBus.getDefault()
            .post(
                UserInfoClickEventBean(
                    videoInfoBean.videoid,
                    videoInfoBean.author.userid.toString(), false
                )
            )
    }

    override fun onClickFocusLayout(position: Int, videoInfoBean: VideoInfoBean) {
        super.onClickFocusLayout(position, videoInfoBean)
        expandOtherPage(videoInfoBean)
        // Besides opening the author page, this reports the interaction with tool type 1 and the
        // author's user id.
        RecommendStatistical.svideo_homepage_recommend_odd_hudong_tool(
            videoInfoBean.videoid,
            videoInfoBean.seriesids,
            videoInfoBean.specids,
            1,
            videoInfoBean.author.userid
        )
    }

    override fun showUserLoginState(isShow: Boolean) {
        // The login dialog pauses the video while it is shown, and playback resumes through
        // toPlayVideo when it closes.
        if (isShow) {
            onPauseVideo()
        } else {
            toPlayVideo()
        }
    }

    /**
     * Builds a play-begin report: the operation flag, recommendation id and series ids come from
     * the item at curPosition, while the video id, spec ids and URL come from the bean passed in.
     * Nothing is reported when curPosition is out of range.
     */
    internal fun reportVideoPlayBegin(
        ahVideoView: AHCommVideoView, videoInfoBean: VideoInfoBean?,
        videoType: Int, sessionid: String,
    ) {
        if (isOverRange(curPosition)) {
            return
        }
        val itemPostion = "2"
        val isOperation =
            if (dataBeanList[curPosition].footer != null) "1" else "0"
        val recmId =
            dataBeanList[curPosition].pvobj?.recm_id.toString()
        val seriesId = dataBeanList[curPosition].seriesids

        val videoId = videoInfoBean?.videoid
        val specid = videoInfoBean?.specids
        val vurl = videoInfoBean?.playurl

        VideoPlayerStatistical.reportVideoPlayBegin(
            ahVideoView,
            videoId,
            seriesId,
            specid,
            vurl,
            videoType,
            sessionid,
            PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_ODD,
            isOperation,
            recmId,
            pvid,
            mPvareaId,
            itemPostion
        )
    }

    /**
     * Same field sourcing as reportVideoPlayBegin, plus the loop start time, the max progress and
     * the end type; nothing is reported when curPosition is out of range.
     */
    internal fun reportVideoPlayEnd(
        ahVideoView: AHCommVideoView,
        videoInfoBean: VideoInfoBean?,
        videoType: Int,
        currentPlayTime: Long,
        playMaxProgress: Int,
        endType: Int,
        sessionid: String,
    ) {
        LogUtils.e("userWatchDuration", "sessionid:$sessionid")
        if (isOverRange(curPosition)) {
            return
        }
        val itemPostion = "2"
        val isOperation =
            if (dataBeanList[curPosition].footer != null) "1" else "0"
        val recmId =
            dataBeanList[curPosition].pvobj?.recm_id.toString()
        val seriesId = dataBeanList[curPosition].seriesids

        val videoId = videoInfoBean?.videoid
        val specid = videoInfoBean?.specids
        val vurl = videoInfoBean?.playurl

        VideoPlayerStatistical.reportVideoPlayEnd(
            ahVideoView,
            videoId,
            seriesId,
            specid,
            vurl,
            videoType,
            currentPlayTime,
            playMaxProgress,
            endType,
            sessionid,
            PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_ODD,
            isOperation,
            recmId,
            pvid,
            mPvareaId,
            itemPostion
        )
    }

    private fun reportVideoPlaySeek(
        ahVideoView: AHCommVideoView,
        videoInfoBean: VideoInfoBean?,
        videoType: Int,
        seekProgress: Int,
        sessionid: String,
    ) {
        // A null bean makes the elvis return exit before any report is sent.
        VideoPlayerStatistical.reportVideoPlaySeek(
            ahVideoView,
            videoInfoBean ?: return,
            videoType,
            seekProgress,
            sessionid,
            PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_ODD
        )
    }

    /**
     * The state listener registered by bindDataToVideo, kept so onReleaseVideo can unregister
     * exactly that instance.
     */
    private var playListener: AbsPlayStateListener? = null
    /**
     * Releases the current player, then resets and strips listeners from all three players,
     * empties both lists and unregisters the page, login and guide hooks before clearing pending
     * handler work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onReleaseVideo(true)
        this.videoList.forEach {
            it.resetVideoView()
            it.playRenderListener = null
            it.unregisterPlayBizStateListenerAll()
        }
        videoList.clear()
        dataBeanList.clear()
        pageManager?.setOnViewPagerListener(null)
        UserLoginDialogManager.getInstance().unRegisterUserLoginDialog(this)
        IntegralGuideManager.setVideoId("")
        IntegralGuideManager.unRegister(this)
        mHandler?.removeCallbacksAndMessages(null)
    }

    override fun onTabClick(isShow: Boolean) {
        // Records whether the permission dialog is showing, which onFragmentResumeVideo checks
        // later, and pauses or resumes now.
        mIsPermissionRequestDialogShow = isShow
        curVideoPlayer
        if (isShow) {
            onPauseVideo()
        } else {
            toPlayVideo()
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    private fun getPageId(): String {
        // Returns the stored page id, or an empty string when none has been saved.
        return if (SpUtils.decodeString("RECOM_SINGLE_PAGE_ID") == null) {
            ""
        } else {
            SpUtils.decodeString("RECOM_SINGLE_PAGE_ID") ?: ""
        }
    }

    /**
     * Starts playback at an index on the next frame. The player is chosen by index % 3; index 0 or
     * an author removal re-prepares all three players, otherwise only the current one. Non-video
     * items, disabled items and positions not yet laid out stop before any player is attached.
     */
    private fun playVideo(currentVideoIndex: Int, isDeleteAuthor: Boolean) {
        if (isOverRange(currentVideoIndex)) return
        if (dataBeanList[currentVideoIndex].itemType != 0) {
            return
        }
        LogUtils.e(TAG, "当前的位置是:${currentVideoIndex}-----")
        viewBinding.videoRvList.post {
            videoShowExposure(
                currentVideoIndex,
                PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_ODD, "90800001"
            )
            val curVideoPlayer =
                videoList[currentVideoIndex % 3]
            this.curVideoPlayer = curVideoPlayer
            // For example, with index 7 and no removal, only videoList[1] is loaded with item 7.
            if (currentVideoIndex == 0 || isDeleteAuthor) {
                initVideoData(videoIndex = currentVideoIndex)
            } else {
                setVideoInitData(curVideoPlayer, currentVideoIndex, 0)
            }
            curPosition = currentVideoIndex
            curVideoPlayer.setQuietPlayMode(false)
            // The event is posted before the disabled check, so listeners still learn the current
            // video when it is unavailable.
            postCurIndexId(curPosition, dataBeanList[currentVideoIndex].isdisable)
            if (dataBeanList[curPosition].isdisable == 1) {//下架视频
                return@post
            }
            getItemDataBing(currentVideoIndex) ?: return@post
            bindDataToVideo(dataBeanList[currentVideoIndex])
            removeViewFromParent(curVideoPlayer)

            // The player is centred inside the item's video frame with wrap-content size.
            itemDataBinding?.let { ideo ->
                val layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                curVideoPlayer.layoutParams = layoutParams
                ideo.flVideo.addView(curVideoPlayer)
            }
            // When a tab switch paused the fragment, the first item is attached but stopped, and
            // the flag is consumed.
            if (currentVideoIndex == 0 && mIsLoadSwitchTab) {
                LogUtils.e(TAG, "底部切换是否被拦截掉:${mIsLoadSwitchTab}-----")
                mIsLoadSwitchTab = false
                curVideoPlayer.stopPlay()
                return@post
            }
            LogUtils.e(TAG, "底部切换:走到了播放-----${mIsCanPlay}")
            setCommentNoviceGuidance()
            playVideo()
            // Playback is started and then paused again when the fragment cannot play or an author
            // was just removed.
            if (!mIsCanPlay || isDeleteAuthor) {
                onPauseVideo()
            }
        }
    }

    /**
     * Called when the user leaves this tab: it marks the tab switch so pending responses and
     * first-item playback are held back, then pauses playback and preloading.
     */
    fun setFragmentPause() {
        LogUtils.e(PLAY_TAG, "setFragmentPause()-----------")
        VideoPlayRedBagRainManager.shouldPause = true
        mIsLoadSwitchTab = true
        onResetRefreshStatus()
        onPauseVideo()
        if (context != null) {
            PreloadManager.getInstance(context).pausePreload(curPosition, false)
        }
    }

    /**
     * Resumes preloading, clears the tab-switch mark and plays through the same checks as
     * onResume.
     */
    fun setFragmentResume() {
        LogUtils.e(PLAY_TAG, "setFragmentResume()-----------")
        if (context != null) {
            PreloadManager.getInstance(context).resumePreload(curPosition, false)
        }
        mIsLoadSwitchTab = false
        onFragmentResumeVideo()
    }

    /**
     * With this tab menu-visible, becoming visible on the matching home page (2 when
     * isShowHotReCom is set, otherwise 1) restarts page-view statistics for lastPosition;
     * otherwise page-view timing ends only when the home page is 2.
     */
    fun setUserVisible(isVisibleToUser: Boolean) {
        if (!isMenuVisible()) return
        LogUtils.e(TAG, "setUserVisible----------${isVisibleToUser}--")
        if (isVisibleToUser && if (AppConstUrl.isShowHotReCom) {
                HomePageFragment.curPage == 2
            } else {
                HomePageFragment.curPage == 1 && isMenuVisible()
            }
        ) {
            mPvareaId = PvAreaId.COMMENT_6852411
            setPvAreaId(mPvareaId)
            if (lastPosition != -1 && dataBeanList.isNotEmpty() && lastPosition < dataBeanList.size) {
                val routerIdData = dataBeanList[lastPosition].banner_id.toString()
                val recm_id =
                    dataBeanList[lastPosition].pvobj?.recm_id
                val seriesids = dataBeanList[curPosition].seriesids
                val specids = dataBeanList[lastPosition].specids
                val data = if (dataBeanList[lastPosition].cardtype == 3010 || (dataBeanList[lastPosition].is_operation != null && TextUtils.equals(
                        dataBeanList[lastPosition].is_operation,
                        "1"
                    ))
                ) "1" else "0"
                RecommendStatistical.pv_recomment_begin(
                    dataBeanList[lastPosition].videoid,
                    mPvareaId,
                    dataBeanList[lastPosition].footer != null,
                    data,
                    dataBeanList[lastPosition].banner_name,
                    routerIdData,
                    recm_id,
                    pvid,
                    "2", seriesids, specids
                )//返回本界面PV
            }
        } else {
            if (HomePageFragment.curPage != 2) return
            RecommendStatistical.pv_recomment_end() //上传PV时长
        }
    }

    /**
     * Removes every item by the given author from the end backwards and counts those before
     * curPosition in userDeleteIndex, then moves curPosition back by that count. For example, at
     * position 5 with items 1 and 3 removed the new position is 3. An empty list triggers a
     * refresh instead, and isDeleteAuthor makes setMenuVisibility re-prepare all players.
     */
    override fun authorDelete(uid: String) {
        LogUtils.e(TAG, "收到了拉黑的通知...拉黑的ID是$uid,当前位置是：$curPosition")
        for (i in dataBeanList.size - 1 downTo 0) {
            if (TextUtils.equals(
                    uid,
                    dataBeanList[i].author.userid.toString()
                )
            ) {
                dataBeanList.removeAt(i)
                videoAdapter?.notifyItemRemoved(i)
                videoAdapter?.notifyItemRangeChanged(i, dataBeanList.size - i)
                if (i < curPosition) {
                    userDeleteIndex = userDeleteIndex + 1
                }
            }
        }
        if (dataBeanList.size == 0) {
            loadRefreshData()
            return
        }
        (activity as MainActivity).mIsUserDelete = true
        var position = curPosition - userDeleteIndex
        // The position is clamped to the list, so removing the tail still leaves a valid index.
        if (position < 0) {
            position = 0
        } else if (position > dataBeanList.size - 1) {
            position = dataBeanList.size - 1
        }
        isDeleteAuthor = true
        curPosition = position
        userDeleteIndex = 0
    }

    private fun reportVideoData(position: Int) {
        if (position > dataBeanList.size - 1 && position < 0 || dataBeanList.isEmpty()
        ) {
            return
        }
        val bean = dataBeanList[position]
        /*上报feed模块底部空位*/
        if (bean.footer != null) {
            // Each optional part of the item gets its own exposure report: the footer, the rank,
            // the template and then each topic.
            RecommendStatistical.svideo_homepage_footer_show(
                UserHelper.getInstance().userId.toString(),
                pvareaId,
                bean.videoid,
                bean.seriesids,
                bean.specids
            )
        }
        /*上报热视频榜产品接口*/
        if (bean.rank != null)
            RecommendStatistical.svideo_homepage_hotvideo_bottom_recommend_show(
                UserHelper.getInstance().userId.toString()
            )
        /*上报模板视频列表播放页的曝光埋点*/
        bean.templateDto?.let {
            RecommendStatistical.svideo_video_playpage_modul_show(
                UserHelper.getInstance().userId.toString(),
                bean.videoid,
                bean.seriesids,
                bean.specids,
                "22975",
                bean.templateDto?.templateId
            )
        }
        /*上报模板话题列表显示上报*/
        if (!bean.videoTopicInfoDtos.isNullOrEmpty()) {
            // Topic ranks are reported starting from 1, so three topics are sent as "1", "2" and
            // "3".
            bean.videoTopicInfoDtos?.forEachIndexed { index, value ->
                RecommendStatistical.svideo_video_playpage_topics_show(
                    UserHelper.getInstance().userId.toString(),
                    bean.videoid,
                    bean.seriesids,
                    bean.specids,
                    value.topicId,
                    (index + 1).toString(),
                    "22975"
                )
            }
        }
    }

    /**
     * Closes the running page-view period and opens one for the new position when it is in range;
     * lastPosition is updated either way.
     */
    private fun reportPV(position: Int) {
        if (!isOverRange(position)) {
            RecommendStatistical.pv_recomment_end()
            val routerIdData = dataBeanList[position].banner_id.toString()
            val recm_id =
                dataBeanList[position].pvobj?.recm_id.toString()
            val seriesids = dataBeanList[position].seriesids
            val specids = dataBeanList[position].specids
            val data = if (dataBeanList[position].cardtype == 3010 || (dataBeanList[position].is_operation != null && TextUtils.equals(
                    dataBeanList[position].is_operation,
                    "1"
                ))
            ) "1" else "0"
            RecommendStatistical.pv_recomment_begin(
                dataBeanList[position].videoid, mPvareaId,
                dataBeanList[position].footer != null, data, dataBeanList[position].banner_name,
                routerIdData, recm_id, pvid, "2", seriesids, specids
            )
        }
        lastPosition = position
    }

    /**
     * Types 4 and 5 remove the video with that id. After 300 ms playback continues at the same
     * index, or at the previous one when the removed item was last; for example, removing index 4
     * from five items plays index 3. An emptied list stops here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareEvent(shareEvent: ShareEvent) {
        //删除视频 的情况执行的
        if (shareEvent.type == 4 || shareEvent.type == 5) {
            // 删除了视频，把Item删除，然后再执行播放操作
            LogUtils.e(TAG, "收到视频删除通知---${shareEvent.vid}---")
            for (i in dataBeanList.size - 1 downTo 0) {
                if (TextUtils.equals(
                        shareEvent.vid,
                        dataBeanList[i].videoid
                    )
                ) {
                    dataBeanList.removeAt(i)
                    videoAdapter?.notifyItemRemoved(i)
                    videoAdapter?.notifyItemRangeChanged(i, dataBeanList.size - i)
                    if (dataBeanList.size == 0) return
                    val position = i
                    viewBinding.videoRvList.postDelayed(
                        {
                            if (position > (dataBeanList.size - 1)) {
                                // 如果是最后一个
                                playVideo(position - 1, false)
                            } else {
                                // 不是最后一个
                                playVideo(position, false)
                            }
                        },
                        300
                    )
                }
            }
        }
    }

    /**
     * Runs when this fragment's key matches and the user is logged out, or for any event marked
     * new. The guide state decides which bubble appears (follow, praise or share), and its shown
     * flag and time are stored so the guide manager can track it.
     */
    override fun receiverEvent(t: SVideoDataBean) {
        if ((t.isPostData && t.isDetail == this.fragmentUniqueKey && !UserHelper.getInstance().isLogin()) || t.isNew) {
            if (isOverRange(curPosition)) return
            IntegralGuideManager.setVideoId(dataBeanList[curPosition].videoid)
            LogUtils.e("IntegralGuideManager", "IntegralGuideManager.showNowStatus()" + IntegralGuideManager.showNowStatus())
            val videoId = dataBeanList[curPosition].videoid
            val userId = UserHelper.getInstance().userId.toString()
            val seriesId = dataBeanList[curPosition].seriesids
            val specId = dataBeanList[curPosition].specids
            val tvFocusGuide = itemDataBinding?.controllerView?.findViewById<TextView>(R.id.tv_focus_guide)
            val tvRaiseGuide = itemDataBinding?.controllerView?.findViewById<TextView>(R.id.tv_raise_guide)
            val tvShareGuide = itemDataBinding?.controllerView?.findViewById<TextView>(R.id.tv_share_guide)
            val ivRaise = itemDataBinding?.controllerView?.findViewById<ImageView>(R.id.iv_raise)
            val ivShare = itemDataBinding?.controllerView?.findViewById<ImageView>(R.id.iv_share)
            // Status values other than 1, 2 and 3 show nothing.
            when (IntegralGuideManager.showNowStatus()) {
                1 -> {
                    val binding = itemDataBinding
                    if (binding != null && tvFocusGuide != null) {
                        binding.controllerView.setViewAnimGuideScale(tvFocusGuide, 0f, 1f, false)
                    }
                    IntegralGuideManager.encodeIsFocusShow(true)
                    IntegralGuideManager.encodeFocusShowTime(System.currentTimeMillis())
                    IntegralGuideStatistical.svideo_video_playpage_attention_bubble_show(videoId, seriesId,
                        specId, userId, "22975")
                }
                2 -> {
                    itemDataBinding?.let {
                        it.controllerView.setViewAnimScale(ivRaise)
                        if (tvRaiseGuide != null) {
                            it.controllerView.setViewAnimGuideScale(tvRaiseGuide, 0f, 1f, true)
                        }
                    }
                    IntegralGuideManager.encodeIsRaiseShow(true)
                    IntegralGuideManager.encodeRaiseShowTime(System.currentTimeMillis())
                    IntegralGuideStatistical.svideo_video_playpage_praise_bubble_show(videoId, seriesId,
                        specId, userId, "22975")
                }
                3 -> {
                    itemDataBinding?.let {
                        (activity as MainActivity).runOnUiThread {
                            // The share icon is swapped on the UI thread before its scale
                            // animation starts.
                            ivShare?.setImageResource(R.drawable.iv_share_wechat)
                        }
                        it.controllerView.setViewAnimScale(ivShare)
                        if (tvShareGuide != null) {
                            it.controllerView.setViewAnimGuideScale(tvShareGuide, 0f, 1f, true)
                        }
                    }
                    IntegralGuideManager.encodeIsShareShow(true)
                    IntegralGuideManager.encodeShareShowTime(System.currentTimeMillis())
                    IntegralGuideStatistical.svideo_video_playpage_share_bubble_show(videoId, seriesId,
                        specId, userId, "22975")
                }
            }
        }
    }

    fun isSelectCurrentFragmentVisible(): Boolean {
        // True when there is no parent fragment; otherwise it follows the parent's visibility.
        return parentFragment?.isVisible ?: true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PrivacyPolicyEventBean) {
        // Agreeing to the privacy policy starts playback and asks for permissions; removing all
        // views instead only tries to show the comment guide.
        LogUtils.e(TAG, "收到了 首页隐私政策的动态变化...." + event.isAgree)
        if (event.isAgree) {
            toPlayVideo()
            requestPermission()
        } else if (event.isRemoveAllView) {
            setCommentNoviceGuidance()
        }
    }

    private fun setCommentNoviceGuidance() {
        // Shown only after first launch and only while the comment guide is still pending, and
        // only when this fragment is attached.
        if (ConfigSpUtils.Holder.instance.decodeSpFirstOpen() || !ConfigSpUtils.Holder.instance
                .decodeSpCommentGuidanceFirstOpen()
        ) {
            return
        }
        if (!isAdded) {
            return
        }
        val itemDataBinding = this.itemDataBinding
        val templateCommentView =
            itemDataBinding?.controllerView?.findViewById<View>(R.id.template_comment_view)
        // The dialog is anchored on the template comment view's child; its vertical position
        // subtracts the notch status-bar height, so the highlight lines up with the view on
        // notched screens.
        if (templateCommentView != null && templateCommentView.visibility == View.VISIBLE) {
            if (templateCommentView is TemplateCommentView) {
                val childViewScreenPosition =
                    templateCommentView.getChildViewScreenPosition()
                val noviceGuidanceDialog =
                    NoviceGuidanceDialog(
                        mActivity as Activity,
                        childViewScreenPosition.second - StatusBarUtils.getStatusNotchProperty(activity as Activity)
                            .notchStatusHeight,
                        childViewScreenPosition.first
                    )
                noviceGuidanceDialog.show()
            }
        }
    }

    /**
     * Bridges page-layout callbacks to player assignment, statistics and playback.
     */
    inner class ViewPagerListener : OnViewPagerListener {

        override fun onInitComplete() {
            LogUtils.e(TAG, "onInitComplete")
        }

        override fun onPageRelease(isNext: Boolean, position: Int, view: View) {
            // Out-of-range positions and non-video pages are ignored.
            if (position < 0 || position > dataBeanList.size - 1 || dataBeanList[position].itemType != 0) {
                return
            }
            VideoPlayerEventStatistical.reset()
            val flVideo = view.findViewById<FrameLayout>(R.id.flVideo)
            if (flVideo != null && flVideo.childCount > 0) {
                val childAt = flVideo.getChildAt(0)
                // Only the page that holds the current player, outside full screen, is reset: the
                // cover comes back, listeners are released, and the player pauses, rewinds to 0
                // and goes quiet so it can be reused.
                if (childAt != null && childAt == curVideoPlayer && !curVideoPlayer.isFullScreen) {
                    LogUtils.e(TAG, "onPageRelease" + position + "-----------isNext" + isNext)
                    itemDataBinding?.let {
                        it.ivCover.visibility = View.VISIBLE
                        it.controllerView.resetProgress()
                        it.ivPlayIcon.visibility = View.GONE
                        mIsClickPlayOrPause = false
                        it.controllerView.setViewAnimScaleCancel()
                    }
                    LogUtils.e(TAG, "onChildViewDetachedFromWindow-----------")
                    isClickSuccess = true
                    CommentBottomFragment.mVid = ""
                    onReleaseVideo(false)

                    (childAt as AHSVideoVideoView).run {
                        pausePlay()
                        seekPlayerTo(0)
                        setQuietPlayMode(true)
                    }
                }
                // These timer and guide resets run for any released page whose video frame has
                // children.
                VideoPlayTimingManager.videoId = ""
                VideoPlayTimingManager.onStop()
                IntegralGuideManager.setVideoId("")
                IntegralGuideManager.onStop()
                IntegralGuideManager.resetNumCount()
                mHandler?.removeCallbacksAndMessages(null)
            }
        }

        override fun onPageSelected(position: Int, isBottom: Boolean) {

            // Page-view statistics switch to the new position before any early return below.
            reportPV(position)
            LogUtils.e(
                TAG,
                "onPageSelected-----" + position + "---" + curPosition + "---isbottom" + isBottom + "" +
                        "..indexList.size" + indexList.size
            )
            // indexList collects positions passed during the gesture. Two or fewer entries that
            // land on the same page mean a bounce back, so nothing changes.
            if (indexList.size <= 2 && curPosition == position) {
                indexList.clear()
                return
            }
            // Settling back on the same page after a longer scroll clears its initialised mark, so
            // the cover hides again on the next first frame.
            if (curPosition == position && indexList.size != 0) dataBeanList[curPosition].isInitSuccess = false
            // Non-video pages record the position and post the event with the disabled flag set; a
            // survey page (type 1) also sends its view report, and the result observer is replaced
            // so it stays single.
            if (dataBeanList[position].itemType != 0) {
                /*h5填写问卷*/
                if (dataBeanList[position].itemType == 1) {
                    mHomeViewModelState.recommendRequest.postH5SeeResult()
                }
                mHomeViewModelState.recommendRequest.h5HasSeeData.removeObservers(this@UserReComSingleFragment)
                mHomeViewModelState.recommendRequest.h5HasSeeData.observe(this@UserReComSingleFragment) {
                    if (it.responseStatus) {
                        LogUtils.e(TAG, "上报成功")
                    }
                }
                postCurIndexId(position, 1)
                curPosition = position
                h5Index = position
                return
            }
            (activity as MainActivity).mIsUserDelete = false
            // Module exposures and the show exposure are reported for every video page selected.
            reportVideoData(position)
            videoShowExposure(position, PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_ODD, "90800001")

            // If the previous player is still loading after a seek, it is paused when playing, or
            // else stopped and parked again as the next item, so it does not start playing
            // off-screen.
            if ((videoList[curPosition % 3].currentUIState == 1) && mIsPrePlayerSeek) {
                LogUtils.e(
                    PLAY_TAG,
                    "上一个视频正在loading....位置是" + curPosition + ",mIsPrePlayerSeek" + mIsPrePlayerSeek
                )
                if (videoList[curPosition % 3].isPlay) {
                    videoList[curPosition % 3].pausePlay()
                } else {
                    videoList[curPosition % 3].stopPlay()
                    setVideoInitData(
                        videoList[curPosition % 3], curPosition,
                        1
                    )
                }
                mIsPrePlayerSeek = false
            }
            // True when moving back to an earlier item; going from 5 to 4 gives 5 - 4 = 1, so it
            // counts as scrolling down.
            val isScrollDown = curPosition - position >= 1
            mHandler?.removeCallbacksAndMessages(null)
            preLoadVideo(position, isScrollDown)
            // More than one passed position means a fling across several pages, so all three
            // players are re-prepared around the new position.
            if (indexList.size > 1) {
                initVideoData(position, true)
                curVideoPlayer = videoList[position % 3]
            } else {
                // On a single step, the player matching the item beyond the new one in the
                // direction of travel is prepared. Moving back to 4 loads item 3 into
                // videoList[0]; moving forward to 4 loads item 5 into videoList[2].
                if (isScrollDown) {
                    LogUtils.e(TAG, "执行了下滑操作")
                    when (position % 3) {
                        0 ->
                            setVideoInitData(videoList[2], position - 1, 1)

                        1 ->
                            setVideoInitData(videoList[0], position - 1, 1)

                        else ->
                            setVideoInitData(videoList[1], position - 1, 1)
                    }
                } else {
                    LogUtils.e(TAG, "执行了上滑操作")
                    when (position % 3) {
                        0 ->
                            setVideoInitData(videoList[1], position + 1, 2)

                        1 ->
                            setVideoInitData(videoList[2], position + 1, 2)

                        else ->
                            setVideoInitData(videoList[0], position + 1, 2)
                    }
                }
                // When curVideoPlayer is not paused and the item was initialised before, the
                // player matching this position is loaded again for it.
                if (!curVideoPlayer.isPause && dataBeanList[position].isInitSuccess) {
                    setVideoInitData(videoList[position % 3], position, 0)
                }
                curVideoPlayer = videoList[position % 3]
                // Tells other screens whether this video has a template product, and which
                // template id and preview icon to show.
                if (dataBeanList[position].templateDto != null) {
                    val refreshImgEvent = RefrenshImgEvent()
                    refreshImgEvent.showProduct = true
                    refreshImgEvent.fileid = dataBeanList[position].templateDto?.templateId
                    refreshImgEvent.previewIcon = dataBeanList[position].templateDto?.previewIcon
                    EventBus.getDefault().post(refreshImgEvent)
                } else {
                    val refreshImgEvent = RefrenshImgEvent()
                    refreshImgEvent.showProduct = false
                    EventBus.getDefault().post(refreshImgEvent)
                }
            }
            // Disabled videos stop here, so curPosition keeps its previous value.
            if (dataBeanList[position].isdisable == 1) return//下架视频
            curPosition = position
            curVideoPlayer.setQuietPlayMode(false)
            // Clears the new current player's old state listeners before bindDataToVideo registers
            // a fresh one.
            curVideoPlayer.unregisterPlayBizStateListener()
            getItemDataBing(position)

            removeViewFromParent(curVideoPlayer)

            itemDataBinding?.let {
                it.flVideo.addView(curVideoPlayer)
            }
            bindDataToVideo(dataBeanList[position])
            playVideo()

            postCurIndexId(position, dataBeanList[curPosition].isdisable)
            setCommentNoviceGuidance() //展示评论引导弹窗
            // Cleared so the next gesture starts collecting from empty.
            indexList.clear()
        }

        override fun onPageScrollPosition(position: Int) {
            LogUtils.e(
                TAG, "onPageScrollPosition--" + pageManager?.findSnapPosition()
                        + "---" + position + "--"
            )
            // Duplicates are skipped, so indexList holds each passed position once.
            if (!indexList.contains(position)) indexList.add(position)
        }
    }

    /**
     * Moves and fades the host header in step with the refresh header, and starts the refresh from
     * the release animation.
     */
    inner class OnSimpleMultiListener : SimpleMultiListener() {
        override fun onHeaderMoving(
            header: RefreshHeader?,
            isDragging: Boolean,
            percent: Float,
            offset: Int,
            headerHeight: Int,
            maxDragHeight: Int,
        ) {
            super.onHeaderMoving(
                header,
                isDragging,
                percent,
                offset,
                headerHeight,
                maxDragHeight
            )
            LogUtils.e(
                "refreshLayout", "onHeaderMoving()------>isDragging" + isDragging
                        + "---percent" + percent + "---offset" + offset
                        + "---headerHeight" + headerHeight + "---maxDragHeight" + maxDragHeight
            )
            // Header motion is ignored while a request is in flight.
            if (!mIsLoadingSuccess) return
            if (isDragging) { // 判断是否手指是否拖动
                isHeadRelease = false
                LogUtils.e(
                    "refreshLayout",
                    "percent / 2      " + percent / 2 + "------> "
                            + "percent    " + percent + "---   percent" + percent + "---offset" + offset + "---headerHeight" + headerHeight
                )
                percentValue = percent
                titleLayout?.translationY = offset.toFloat()
                // Below half, the indicator and search bar fade out; above half, the progress text
                // and Lottie fade in. At percent 0.25 the indicator alpha is 0.5; at 0.75 the
                // progress alpha is 0.5 and the indicator is fully hidden.
                if (percent <= 0.5f) {
                    tvProgress?.alpha = 0f
                    lotLottieAnimView?.alpha = 0f
                    magicIndicator?.alpha = (1 - percent * 2)
                    rlTopSearch?.alpha = (1 - percent * 2)
                } else {
                    tvProgress?.alpha = (percent - 0.5f) * 2
                    lotLottieAnimView?.alpha = (percent - 0.5f) * 2
                    magicIndicator?.alpha = 0f
                    rlTopSearch?.alpha = 0f
                }
                moffset = offset
                // Pulling to the full header height hides the search bar.
                if (percent >= 1) {  //全屏
                    rlTopSearch?.visibility = View.GONE
                }
            } else { // 是否已经松开手了
                // After the finger lifts and before the release callback, the header keeps
                // following the spring-back as long as it was not pulled to full height, and the
                // search bar is shown again.
                if (percentValue < 1.0f && !isHeadRelease) {
                    percentValue = percent
                    titleLayout?.translationY = offset.toFloat()
                    if (percent <= 0.5f) {
                        tvProgress?.alpha = 0f
                        lotLottieAnimView?.alpha = 0f
                        magicIndicator?.alpha = (1 - percent * 2)
                        rlTopSearch?.alpha = (1 - percent * 2)
                    } else {
                        tvProgress?.alpha = (percent - 0.5f) * 2
                        lotLottieAnimView?.alpha = (percent - 0.5f) * 2
                        magicIndicator?.alpha = 0f
                        rlTopSearch?.alpha = 0f
                    }
                    moffset = offset
                    rlTopSearch?.visibility = View.VISIBLE
                }
                //做个平滑的缓冲动画,进行下偏移过渡
                if (!isHeadRelease) {
                    // A pull to full height or beyond slides the title back from moffset to 0 over
                    // 300 ms, with the indicator and search bar fading back in over the second
                    // half.
                    if (percentValue >= 1.0f) {
                        val countInt = ValueAnimator.ofInt(moffset, 0)
                        countInt?.duration = 300
                        countInt.addUpdateListener { animation ->
                            val value = animation.animatedValue as Int
                            val percent = animation.animatedFraction
                            titleLayout?.translationY = value.toFloat()
                            // At animation fraction 0.75 the indicator and search bar reach alpha
                            // 0.5.
                            if (percent >= 0.5f) {
                                tvProgress?.alpha = 0f
                                magicIndicator?.alpha = (2f * (percent - 0.5f))
                                rlTopSearch?.alpha = (2f * (percent - 0.5f))
                            } else {
                                tvProgress?.alpha = 2f * (1 - percent)
                                magicIndicator?.alpha = 0f
                                rlTopSearch?.alpha = 0f
                            }
                            LogUtils.e(
                                "refreshLayout",
                                "onHeaderReleased---value------------value" + value + "==------percent" + percent
                            )

                        }
                        countInt?.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                            }

                            override fun onAnimationStart(animation: Animator) {
                                super.onAnimationStart(animation)
                            }
                        })
                        countInt?.start()
                    }
                }
            }
        }

        override fun onRefresh(refreshLayout: RefreshLayout) {
            super.onRefresh(refreshLayout)
            LogUtils.e("refreshLayout", "onRefresh()")
        }

        /**
         * Slides the title from the last offset back to 0 over 300 ms while playing the Lottie
         * view. Once the fraction reaches 0.9, loadRefreshData runs; later frames call it again,
         * but loadData has already cleared mIsLoadingSuccess, so those calls return early.
         */
        override fun onHeaderReleased(
            header: RefreshHeader,
            headerHeight: Int,
            maxDragHeight: Int,
        ) {
            super.onHeaderReleased(header, headerHeight, maxDragHeight)
            LogUtils.e(
                "refreshLayout",
                "onRefresh()----headerHeight$headerHeight------maxDragHeight$maxDragHeight"
            )
            LogUtils.e("refreshLayout", "---------------mOffset" + moffset)
            if (!mIsLoadingSuccess) return
            isHeadRelease = true
            val countInt = ValueAnimator.ofInt(moffset, 0)
            countInt.duration = 300
            countInt.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                val percent = animation.animatedFraction
                titleLayout?.translationY = value.toFloat()
                // The Lottie view is made visible and played from the first frame with progress
                // above 0.
                if (percent > 0.0f) {
                    lotLottieAnimView?.visibility = View.VISIBLE
                    lotLottieAnimView?.playAnimation()
                }
                if (percent >= 0.5f) {
                    tvProgress?.alpha = 0f
                    magicIndicator?.alpha = (2f * (percent - 0.5f))
                    rlTopSearch?.alpha = (2f * (percent - 0.5f))
                } else {
                    tvProgress?.alpha = 2f * (1 - percent)
                    magicIndicator?.alpha = 0f
                    rlTopSearch?.alpha = 0f
                }
                if (percent >= 0.9F) {
                    loadRefreshData()
                }
                LogUtils.e(
                    "refreshLayout",
                    "onHeaderReleased---value------------value" + value + "==------percent" + percent
                )
            }
            countInt?.start()
        }

        override fun onHeaderFinish(header: RefreshHeader, success: Boolean) {
            // When the header finishes, whether or not the refresh succeeded, the whole header
            // goes back to its resting state.
            super.onHeaderFinish(header, success)
            LogUtils.e("refreshLayout", "onRefresh()----success$success")
            onResetRefreshStatus()
        }
    }

    companion object {
        const val TAG = "UserReComSingleFragment"
        const val PLAY_TAG = "PLAY_VIDEO_TAG"

        /**
         * Creates the fragment and sets its identity key to its own hashCode, the value
         * receiverEvent later compares events against.
         */
        fun start(): UserReComSingleFragment {
            val view = UserReComSingleFragment()
            view.setOnlyKeyId(view.hashCode())
            return view
        }
    }

}
