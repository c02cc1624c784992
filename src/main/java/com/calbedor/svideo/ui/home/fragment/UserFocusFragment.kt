/*
 * Shows a feed of author and video cards in a RecyclerView, plays at most one video card at a time
 * in a shared player, and handles the like, comment, share and follow actions on those cards.
 * fetchData clears the paging state. For a logged-in user it then asks whether they follow anyone,
 * and requestData picks either the followed-author or the recommended-author endpoint.
 * requestCompleted flattens each AttentionListBean page into dataBeanList through getListData and
 * CardUtils.parseCard, caches the first page in SpUtils, and moves on to recommended authors once
 * the followed list runs out. Scroll callbacks drive prepareLoadVideo, stopVideo and
 * prepareLoadMoreData, and EventBus subscribers patch cards in place. dataBeanList is shared with
 * the adapter, so every change to it must be followed by an adapter notify.
 */
package com.calbedor.svideo.ui.home.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calbedor.common.player.widget.commvideo.videoview.AHCommVideoView
import com.calbedor.lib.ben.event.FollowEventBean
import com.calbedor.lib.cache.PreloadManager
import com.calbedor.lib.integral.VideoPlayRedBagRainManager
import com.calbedor.lib.integral.VideoPlayTimingManager
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.JsonParseUtils
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.SchemeUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.util.statistical.recycler.ItemViewRecordApi
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory
import com.calbedor.net.core.EDataFrom
import com.calbedor.share.dialog.ShareChannelDialogFragment
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.AttentionListBean
import com.calbedor.svideo.bean.MessagePraise
import com.calbedor.svideo.bean.PraiseBean
import com.calbedor.svideo.bean.card.AuthorCardBean
import com.calbedor.svideo.bean.card.BaseCardBean
import com.calbedor.svideo.bean.card.GridImageCardBean
import com.calbedor.svideo.bean.card.VideoCardBean
import com.calbedor.svideo.bean.card.VideoCommentsCardBean
import com.calbedor.svideo.bean.card.VideoEditCardBean
import com.calbedor.svideo.bean.card.VideoOtherNumCardBean
import com.calbedor.svideo.bean.event.CommentEventBean
import com.calbedor.svideo.bean.event.ShareEventBean
import com.calbedor.svideo.consts.event.PvAreaId
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.SubCategoryId
import com.calbedor.svideo.databinding.FragmentUserFocusBinding
import com.calbedor.svideo.notchtools.core.NotchTools
import com.calbedor.svideo.request.HomeFocusRequest
import com.calbedor.svideo.request.VideoLikeRequest
import com.calbedor.svideo.state.HomeUserFocusViewModel
import com.calbedor.svideo.ui.comment.CommentBottomFragment
import com.calbedor.svideo.ui.comment.OnCommentCountChangeListener
import com.calbedor.svideo.ui.comment.OnCommentShowChangeListener
import com.calbedor.svideo.ui.comment.ShowType
import com.calbedor.svideo.ui.home.MainActivity
import com.calbedor.svideo.ui.home.adapter.UserFocusAdapter
import com.calbedor.svideo.ui.home.consts.VideoDetailsType
import com.calbedor.svideo.ui.home.type.card.ItemAuthorType
import com.calbedor.svideo.ui.home.type.card.ItemGridImageType
import com.calbedor.svideo.ui.home.type.card.ItemLoginType
import com.calbedor.svideo.ui.home.type.card.ItemVideoCommentType
import com.calbedor.svideo.ui.home.type.card.ItemVideoEditType
import com.calbedor.svideo.ui.home.type.card.ItemVideoOtherNumType
import com.calbedor.svideo.ui.home.type.card.ItemVideoType
import com.calbedor.svideo.ui.login.OneKeyLoginActivity
import com.calbedor.svideo.ui.mine.eventBean.BlockEventBean
import com.calbedor.svideo.ui.mine.eventBean.PraiseVideoBean
import com.calbedor.svideo.ui.video.AbsPlaySimpleStateListener
import com.calbedor.svideo.ui.video.VideoPlayerManager
import com.calbedor.svideo.utils.AudioFocusManager
import com.calbedor.svideo.utils.CardUtils
import com.calbedor.svideo.utils.statistical.AttentionStatistical
import com.calbedor.svideo.utils.statistical.CommonEventStatistical
import com.calbedor.svideo.utils.statistical.VideoPlayerEventStatistical
import com.calbedor.svideo.utils.statistical.VideoPlayerStatistical
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingFragment
import com.calmeria.architecture.utils.NetworkUtils

import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * Registers itself as the listener for all seven item types, which is why getDataBindingConfig
 * passes this seven times to UserFocusAdapter.
 */
class UserFocusFragment() : BaseCommonDataBindingFragment(), ItemAuthorType.OnItemAuthorTypeListener,
    ItemVideoType.OnVideoListener, ItemLoginType.OnLoginListener, ItemGridImageType.OnGridImgListener,
    ItemVideoOtherNumType.OnItemVideoOtherNumTypeListener,
    ItemVideoCommentType.OnItemVideoCommentLayoutListener,
    ItemVideoEditType.OnItemVideoCommentEditListener {

    /**
     * Set in onAttach and read in getDataBindingConfig, so the binding config must not be built
     * before the fragment is attached; an unset lateinit throws.
     */
    private lateinit var mContext: Context

    /**
     * Stays null until the first playVideo gets the manager from VideoPlayerManager.getInstance,
     * so every earlier call made through ?. does nothing.
     */
    private var videoManager: VideoPlayerManager? = null

    /**
     * The same list instance is given to UserFocusAdapter, so indexes here are adapter positions:
     * onClickLike indexes it with the adapter position, and the notifyItemChanged calls reuse loop
     * indexes. It is only mutated in place (clear, add, addAll).
     */
    private val dataBeanList = ArrayList<BaseCardBean>()

    //是否加载推荐作者列表页面
    private var isLoadRecommentAuthorPage = true

    //分页id
    private var mPageId = ""

    //是否下拉刷新
    private var isPullRefresh = true

    /**
     * Adapter position of the card that holds the shared player, or -1 when none does. playVideo
     * returns early when asked for this same position, so it must be set to -1 to force a replay,
     * as onClickVideoPlay does.
     */
    private var mCurrentPlayPosition = -1

    /**
     * Follows setMenuVisibility and setUserVisible. It gates the first-scroll autoplay in
     * onScrolled and is passed to updateVideoStatus on resume and on login refresh.
     */
    private var mIsCanPlay = true

    // 是否还有更多数据
    private var isHasLoadMore = true

    /**
     * Snapshot of the cards restored from SpUtils in initData, copied from dataBeanList itself.
     * isCacheData compares the current list against it to tell whether the screen still shows only
     * cached content after a failed refresh.
     */
    private var dataBeanListCache = ArrayList<BaseCardBean>()

    /**
     * Set to false while a load-more request is in flight and back to true in requestCompleted's
     * load-more branch. Both the success and the error callbacks reach that branch, so a failed
     * page also releases the guard.
     */
    private var isLoadMoreRequestSuccess = true

    /**
     * A fresh UUID per playVideo call; the begin and end play reports for that video share it.
     */
    private var mPlaySessionId = ""

    /**
     * Main-looper handler that turns a queued MSG_PRAISE message into a requestPraiseData call
     * with the MessagePraise it carries. onDestroy clears it with removeCallbacksAndMessages,
     * which also drops the delayed onLoadMore posted by requestCompleted.
     */
    private var mHandler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == MSG_PRAISE) {
            val message = msg.obj as MessagePraise
            requestPraiseData(message)
        }
        // Returning false lets the Handler's own handleMessage run as well.
        false
    }

    //关注列表已加载完，开始加载推荐作者
    private var isFollowedPageLoadAuthor = false

    /**
     * Casts the base class's binding on first use, so it must not be touched before the binding
     * exists; onTabDoubleClick checks getBinding() for null before using it.
     */
    private val viewBinding: FragmentUserFocusBinding by lazy {
        getBinding() as FragmentUserFocusBinding
    }

    /**
     * 统计
     */
    private var itemViewRecordAPi: ItemViewRecordApi? = null

    /**
     * what-code for the praise message that onClickLike posts and the handler callback checks for.
     */
    private val MSG_PRAISE = 1
    /**
     * Holds the adapter, the isLogin flag, focusRequest and notifyCurrentListChanged that the rest
     * of the fragment reads and writes.
     */
    private val mHomeViewModel: HomeUserFocusViewModel by lazy {
        getFragmentScopeViewModel(HomeUserFocusViewModel::class.java)
    }


    /**
     * Creates a new AudioFocusManager and requests audio focus on every start. The player's
     * onAudioFocusLoss callback stops playback when focus is lost.
     */
    override fun onStart() {
        super.onStart()
        val manager = AudioFocusManager(context)
        manager.requestFocus()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Builds the adapter over dataBeanList and stores it in the ViewModel, where later notify
     * calls fetch it through mHomeViewModel.adapter.get(). The returned config binds the layout
     * with the ViewModel as variable 6.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        val adapter = UserFocusAdapter(
            mContext,
            dataBeanList,
            this,
            this,
            this,
            this,
            this,
            this,
            this
        )
        mHomeViewModel.adapter.set(adapter)
        return DataBindingConfig(
            R.layout.fragment_user_focus,
            6, // 绑定变量 id
            mHomeViewModel
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isDisableBaseReport = true
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isRegistered check keeps a second onViewCreated from registering twice, which
        // EventBus rejects with an exception. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initBindView() {
        initView()
    }

    /**
     * Shows the SpUtils cache first, then starts the network load that replaces it.
     */
    override fun initBindData() {
        initData()
        fetchData()
    }

    /**
     * Stays false through the first onResume, because initBindData has already fetched by then;
     * later resumes recheck the network state and the login state.
     */
    private var isInitOnResume = false
    override fun onResume() {
        super.onResume()
        LogUtils.e(TAG, "-----------onResume()")
        VideoPlayerEventStatistical.reset()
        if (isInitOnResume) {
            // Refetches only when the connection state changed and is now connected, and the also
            // block stores the new state. Example: stored false, now connected, so the test is
            // true != true... rather true != false, then also stores true and fetchData runs.
            // Going from connected to offline stores false without fetching.
            if (isNetConnected != NetworkUtils.isConnected()
                && NetworkUtils.isConnected().also { isNetConnected = it }) {
                fetchData()
            }
            // A login change since the last stored value resets the player and reloads the feed,
            // because it decides between the followed and the recommended endpoint.
            if (UserHelper.getInstance().isLogin != mHomeViewModel.isLogin.get()) {
                videoManager?.resetVideoView()
                mHomeViewModel.isLogin.set(UserHelper.getInstance().isLogin)
                fetchData()
            }
            mHomeViewModel.isLogin.set(UserHelper.getInstance().isLogin)
            updateLoginUI()
            // Resumes or pauses the shared player according to the last known menu or user
            // visibility.
            updateVideoStatus(mIsCanPlay)
        }
        isInitOnResume = true


        LogUtils.e(TAG, "-----------onResume()")
        // && binds tighter than ||, so this reads userVisibleHint || (isMenuVisible &&
        // MainFragment.curTab == 1).
        if (userVisibleHint || isMenuVisible && MainFragment.curTab == 1) {
            AttentionStatistical.pv_attention_begin(mPvareaId, attentionStatus)
        }
    }

    /**
     * Pauses or stops the player when hidden, starts the page-view timer when shown, and reloads
     * when the list is empty or the login state has changed while the page was hidden.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        LogUtils.e(TAG, "-----------setMenuVisibility()-----$menuVisible")
        //默认false，切换到其他一级页面时候：视频暂停
        switchBottomTabPlayerStatus(menuVisible)
        mIsCanPlay = menuVisible
        if (menuVisible && !isFristDisplay) {
            isFristDisplay = true
            // A one-pixel scroll fires onScrolled. With mIsCanPlay now true and mRvInitFlag false,
            // that schedules prepareLoadVideo, which starts the first fully visible video.
            viewBinding.rvWaitList.smoothScrollBy(0, 1) //播放第一个
        }
        if (menuVisible && (dataBeanList.size == 0 || UserHelper.getInstance().isLogin != mHomeViewModel.isLogin.get())) {
            videoManager?.resetVideoView()
            mHomeViewModel.isLogin.set(UserHelper.getInstance().isLogin)
            fetchData()
        }
        if (mIsCanPlay) {
            itemViewRecordAPi?.onResume()
        }
        Log.e(TAG, "menuVisible:$menuVisible")

        if (menuVisible) {
            //一级页面 - 关注页
            setPvAreaId(PvAreaId.ATTENTION_6850328)
        } else {
            AttentionStatistical.pv_attention_end()
        }
    }

    /**
     * Hiding while the player's currentUIState is 1 pauses it if it is playing and stops it
     * otherwise. Every other case goes to updateVideoStatus, which starts playback only if the
     * page checks in onPlayVideo pass.
     */
    private fun switchBottomTabPlayerStatus(isVisibleToUser: Boolean) {
        val ahCommVideoView = videoManager?.videoPlayer
        if (ahCommVideoView != null && ahCommVideoView.currentUIState == 1
            && !isVisibleToUser) {
            //视频正在播放
            if (ahCommVideoView.isPlay) ahCommVideoView.pausePlay() else ahCommVideoView.stopPlay()
        } else {
            updateVideoStatus(isVisibleToUser)
        }
    }

    fun setUserVisible(isVisibleToUser: Boolean) {
        // Visibility changes inside a hidden top-level page are ignored, so they cannot start
        // playback behind another tab.
        if (!isMenuVisible) {
            return
        }
        mIsCanPlay = isVisibleToUser

        //防止一级-关注页：视频暂停播放，跳转到其他一级页面：视频播放
        switchBottomTabPlayerStatus(isVisibleToUser)
        if (mIsCanPlay) {
            itemViewRecordAPi?.onResume()
        }
        Log.e(TAG, "setUserVisible:$isVisibleToUser")

        // The page-view begin and end calls run only when HomePageFragment.curPage is 0. In any
        // other page state neither one is sent.
        if (isVisibleToUser && isMenuVisible && HomePageFragment.curPage == 0) {
            setPvAreaId(PvAreaId.HOME_6850320)//首页-底2 PV
            AttentionStatistical.pv_attention_begin(mPvareaId, attentionStatus)
        } else if (HomePageFragment.curPage == 0) {
            AttentionStatistical.pv_attention_end()
        }
    }

    fun onTabDoubleClick() {
        if (getBinding() == null) return
        // requestCompleted reads this to hold the refresh header for 800 ms, then clears it.
        isDoubleClickRefresh = true
        viewBinding.apply {
            rvWaitList.scrollToPosition(0)
            fetchData()
            refreshLayout.autoRefreshAnimationOnly()
        }
    }

    /**
     * Pauses or stops the player on every pause. The page-view end is sent only when the menu and
     * the parent fragment are both visible, matching the begin in onResume.
     */
    override fun onPause() {
        super.onPause()
        Log.e(TAG, "关注 onPause")
        VideoPlayerEventStatistical.reset()
        switchBottomTabPlayerStatus(false)
        if (isMenuVisible && isSelectCurrentFragmentVisible()) {
            AttentionStatistical.pv_attention_end()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (!isLoadRecommentAuthorPage) {
            videoManager?.onDestroyVideoView()
        }
        // Drops queued praise requests and the delayed onLoadMore so neither runs after
        // destruction.
        mHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    private var isDoubleClickRefresh = false
    /**
     * Makes sure the one-pixel autoplay nudge in setMenuVisibility happens only the first time the
     * page is shown.
     */
    private var isFristDisplay = false

    private fun initView() {
        viewBinding.apply {
            refreshHeadWithJson.setTextMode(true)
            moreLayout.setTextMode(true)
            mHomeViewModel.isLogin.set(UserHelper.getInstance().isLogin)
            errorLayout.showLoading()

            // Captures the ViewPager swipe setting once; goCommentBottomFragment restores this
            // value when the comment sheet closes.
            isUserInputEnabled = (activity as MainActivity).getViewPagerUserInputEnabled();
            LogUtils.e(TAG, "初始化的时候 能不能滑动呢？...${isUserInputEnabled}");

            // The notch height is used on notched screens and the status bar height elsewhere;
            // either one becomes the base of the refresh layout's top margin.
            val notchHeight: Float = if (NotchTools.getFullScreenTools().isNotchScreen(mActivity.window)) {
                NotchTools.getFullScreenTools().getNotchHeight(mActivity.window).toFloat()
            } else {
                NotchTools.getFullScreenTools().getStatusHeight(mActivity.window).toFloat()
            }

            val params = refreshLayout.layoutParams as ConstraintLayout.LayoutParams
            // Top margin = inset + 70 dp. Example: a 90 px notch and 70 dp at density 3 (210 px)
            // give 300 px.
            params.topMargin = (notchHeight + ScreenUtils.dpToPx(context, 70f).toInt()).toInt()
            refreshLayout.layoutParams = params

            refreshLayout.setOnRefreshListener { onRefresh() }
            refreshLayout.setOnLoadMoreListener { onLoadMore() }

            rvWaitList.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                }
            })
            rvWaitList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Autoplay is retried only when scrolling comes to rest and
                    // MainFragment.curTab is 1; the dragging and settling states are only logged.
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> LogUtils.e(TAG, "SCROLL_STATE_DRAGGING")
                        RecyclerView.SCROLL_STATE_SETTLING -> LogUtils.e(TAG, "SCROLL_STATE_SETTLING")
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            LogUtils.e(TAG, "SCROLL_STATE_IDLE")
                            if (MainFragment.curTab == 1) {
                                prepareLoadVideo(recyclerView)
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    LogUtils.e(TAG,"onScrolled")
                    // mRvInitFlag is false after each resetData, so the first scroll or layout
                    // pass after a reload schedules one autoplay attempt 300 ms later; later
                    // scrolls rely on the idle-state handler instead.
                    if (mIsCanPlay && !mRvInitFlag) {
                        VideoPlayTimingManager.videoId = ""
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            prepareLoadVideo(recyclerView)
                        }, 300)
                        mRvInitFlag = true
                    }
                    // Runs on every scroll: stopVideo detaches the current video once it leaves
                    // the visible band, and prepareLoadMoreData checks the prefetch threshold.
                    stopVideo(recyclerView) //滑动停止视频
                    prepareLoadMoreData(recyclerView, dy)
                }
            })
            initItemViewRecordApi()
        }
    }

    /**
     * Creates the exposure reporter only once for rvWaitList. Its callback gives adapter positions
     * to reportStatisticsShow.
     */
    private fun initItemViewRecordApi() {
        if (itemViewRecordAPi == null) {
            itemViewRecordAPi = ItemViewReporterFactory.getItemReporter(viewBinding.rvWaitList)
            itemViewRecordAPi?.setOnExposeCallback { _, position ->
                reportStatisticsShow(position)
            }
        }
        // A pull refresh resets the reporter, so cards at already-reported positions are counted
        // again for the new content.
        if (isPullRefresh) itemViewRecordAPi?.reset()
    }

    /**
     * Restores the last first page saved by requestCompleted. It is used only when its items
     * serialize to a non-empty JSON array, and it is built without separator cards (isAddLine
     * false).
     */
    private fun initData() {
        isNetConnected = NetworkUtils.isConnected()
        if (SpUtils.decodeString(SP_KEY_FOCUS_DATA) != null) {
            val localDataStr: String = SpUtils.decodeString(SP_KEY_FOCUS_DATA)!!
            val listBean =
                JsonParseUtils.fromJson(localDataStr, AttentionListBean::class.java)
            if (listBean != null && listBean.items != null && JSONArray(JsonParseUtils.toJson(listBean.items)).length() > 0) {
                dataBeanList.clear()
                addData(listBean, dataBeanList, false)
                // Copies the restored cards into dataBeanListCache for the isCacheData check.
                dataBeanListCache.addAll(dataBeanList)
                mHomeViewModel.notifyCurrentListChanged.setValue(true)
                viewBinding.errorLayout.hideView()
            }
        }
    }

    /**
     * Only a first card of type 1 is updated: it becomes type 2 once the user is logged in. A card
     * that is already type 2 is left alone, and logging out is handled by the fetchData path
     * instead.
     */
    private fun updateLoginUI() {
        //第一个是登录按钮时 更新登录按钮
        if (isLoadRecommentAuthorPage && dataBeanList.size > 0 && dataBeanList[0].cardtype == 1) {
            dataBeanList[0].cardtype = if (UserHelper.getInstance().isLogin) 2 else 1
            mHomeViewModel.adapter.get()?.notifyItemRangeChanged(0, 1)
        }
    }

    //**********************************    请求数据 start ************************************************//
    private fun fetchData() {
        // Clears paging, the play position and the followed-to-recommended switch before any
        // request, so each fetch starts from the first page.
        resetData()
        if (mHomeViewModel.isLogin.get()) {
            mHomeViewModel.focusRequest.getIsAttentionAuthorData(
                getTag(),
                object : RequestListener {
                    override fun onRequestSucceed(
                        requestCode: Int,
                        response: ResponseEntity?,
                        eDataFrom: EDataFrom?,
                        o: Any?
                    ) {
                        // 是否关注过作者，是否加载默认推荐作者页
                        isLoadRecommentAuthorPage =
                            response?.result != 1
                        requestData()
                    }

                    override fun onRequestError(
                        requestCode: Int,
                        resultCode: Int,
                        message: String?,
                        `object`: Any?
                    ) {
                        isLoadRecommentAuthorPage = true
                        requestData()
                    }
                })
        } else {
            isLoadRecommentAuthorPage = true
            requestData()
        }
    }

    private fun requestData() {
        // Re-enables pull refresh and clears the no-more-data footer state left by an earlier last
        // page.
        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setNoMoreData(false)
        // Recommended authors are requested both for users who follow no one and after the
        // followed list has been exhausted (isFollowedPageLoadAuthor).
        if (isLoadRecommentAuthorPage || isFollowedPageLoadAuthor) {
            requestRecommendAuthorData()
        } else {
            requestFollowedAuthorData()
        }
    }

    private fun resetData() {
        // Lets the next onScrolled schedule autoplay again; mPageId "" asks for the first page,
        // and isPullRefresh true makes requestCompleted replace the list rather than append to it.
        mRvInitFlag = false
        mCurrentPlayPosition = -1
        mPageId = ""
        isPullRefresh = true
        isFollowedPageLoadAuthor = false
        videoManager?.resetVideoView()
    }

    private fun onRefresh() {
        Log.e(TAG, "onRefresh")
        // When offline, both the refresh and the load-more indicators are closed right away,
        // because no request will arrive to close them.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            viewBinding.refreshLayout.finishLoadMore()
            viewBinding.refreshLayout.finishRefresh()
            ToastUtils.showToast(R.string.network_retry_toast)
            return
        }
        viewBinding.rvWaitList.scrollToPosition(0)
        fetchData()
        showNetWorkToast()
    }

    private fun onLoadMore() {
        // While a page request is in flight a new one is ignored without touching the footer; that
        // request's requestCompleted closes it.
        if (!isLoadMoreRequestSuccess) {
            return
        }
        if (!isHasLoadMore) {
            viewBinding.refreshLayout.finishLoadMore()
            return
        }
        Log.e(TAG, "onLoadMore")

        // Appending mode: requestData reuses the mPageId from the last response, and
        // requestCompleted will insert the new cards after the existing ones.
        isPullRefresh = false
        isLoadMoreRequestSuccess = false
        requestData()
        showNetWorkToast()
    }

    private fun requestRecommendAuthorData() {
        // Forcing the flag here means that after the switch from followed to recommended authors,
        // attentionStatus reports 1 and later pages go through the recommended branch of
        // requestCompleted, without separator cards.
        isLoadRecommentAuthorPage = true
        mHomeViewModel.focusRequest.getRecommendAuthorData(
            mPageId,
            tag,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity?,
                    eDataFrom: EDataFrom?,
                    o: Any?
                ) {
                    // requestCompleted runs first so dataBeanList already holds this page when
                    // videoRequestExposure looks up author ids in it.
                    requestCompleted(response)
                    videoRequestExposure(response)
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String?,
                    `object`: Any?
                ) {
                    // A failed request goes through requestCompleted with null, which shows the
                    // error layout on refresh or releases the load-more guard otherwise.
                    requestCompleted(null)
                }
            })
    }

    private fun requestFollowedAuthorData() {
        mHomeViewModel.focusRequest.getFollowedAuthorData(
            mPageId,
            getTag(),
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity?,
                    eDataFrom: EDataFrom?,
                    o: Any?
                ) {
                    requestCompleted(response)
                    videoRequestExposure(response)
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String?,
                    `object`: Any?
                ) {
                    requestCompleted(null)
                }
            })
    }

    private fun requestCompleted(response: ResponseEntity?) {
        if (isPullRefresh) {
            // Finishes immediately unless the refresh came from a tab double-tap, in which case
            // the header stays for 800 ms.
            viewBinding.refreshLayout.finishRefresh(if (isDoubleClickRefresh) 800 else 0)
            isDoubleClickRefresh = false
            // The one-pixel scroll fires onScrolled, and resetData has cleared mRvInitFlag, so
            // autoplay is scheduled for the reloaded list.
            viewBinding.rvWaitList.scrollBy(0, 1)
            // Only the first page reaches this branch, so only the first page is written to
            // SpUtils for initData to restore later. The list is cleared only after a usable
            // response arrives, so cached cards stay on screen until they can be replaced.
            if (!isResponseListEmpty(response)) {
                showErrorLayout(response)
                val listJsonStr =
                    JsonParseUtils.toJson(response?.result as AttentionListBean)
                SpUtils.encode(SP_KEY_FOCUS_DATA, listJsonStr)
                preLoadVideo(response.result as AttentionListBean)
                dataBeanList.clear()
                addLoginData()
            } else if (dataBeanList.size > 0 && isCacheData()) {
                viewBinding.errorLayout.hideView()
                viewBinding.refreshLayout.finishLoadMore()
                viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                showErrorLayout(response)
            }
        } else {
            // Load-more path: releases the in-flight guard and closes the footer whether the page
            // arrived or not.
            isLoadMoreRequestSuccess = true
            viewBinding.refreshLayout.finishLoadMore()
        }
        // isResponseListEmpty checks only the result type, so a page with zero items still
        // continues past here and updates mPageId and isHasLoadMore.
        if (isResponseListEmpty(response)) {
            return
        }
        val attentionData = response?.result as AttentionListBean?
        mPageId = attentionData!!.pageid
        isHasLoadMore = attentionData.isloadmore == 1
        val listSize = dataBeanList.size
        // Separator cards (type 4) are added after each item only for followed-author pages.
        addData(attentionData, dataBeanList, !isLoadRecommentAuthorPage)
        //局部刷新
        if (!isPullRefresh && mHomeViewModel.adapter.get() != null) {
            mHomeViewModel.adapter.get()
                ?.notifyItemRangeInserted(listSize, dataBeanList.size - listSize)
            viewBinding.errorLayout.hideView()
        } else {
            mHomeViewModel.notifyCurrentListChanged.setValue(true)
            viewBinding.errorLayout.hideView()
        }

        //拉到了最后一页
        if (isLoadRecommentAuthorPage) {
            if (!isHasLoadMore) {
                viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            // The followed list is exhausted, so paging restarts at "" for recommended authors,
            // and a marker card separates them from the followed cards: type 2 when nothing was
            // followed, type 3 otherwise, with the next load started at once or after 300 ms on
            // mHandler.
            if (!isHasLoadMore) {
                if (isFollowedPageLoadAuthor) { //关注列表和推荐作者都已加载完成
                    viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mPageId = ""
                    isHasLoadMore = true
                    isFollowedPageLoadAuthor = true
                    if (dataBeanList.size == 0) {
                        val cardBean = BaseCardBean()
                        cardBean.cardtype = 2
                        dataBeanList.add(cardBean)
                        onLoadMore()
                    } else {
                        val cardBean = BaseCardBean()
                        cardBean.cardtype = 3
                        dataBeanList.add(cardBean)
                        mHandler.postDelayed({
                            onLoadMore()
                        }, 300)
                    }
                }
            }
        }
    }

    private fun isCacheData(): Boolean {
        // containsAll on an empty snapshot is always true, so with no cache loaded this returns
        // true for any list.
        if (dataBeanList.containsAll(dataBeanListCache)) {
            return true
        }
        return false
    }

    private fun showNetWorkToast() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("网络异常 请检查网络设置")
        }
    }

    private fun showErrorLayout(response: ResponseEntity?) {
        // Offline always wins: the list is cleared, the player view destroyed, and the no-network
        // layout offers the system settings screen and a retry through fetchData.
        if (!NetworkUtils.isConnected()) { //无网络
            dataBeanList.clear()
            videoManager?.onDestroyVideoView()
            viewBinding.errorLayout.showNetNone({
                startActivity(Intent(Settings.ACTION_SETTINGS))
            }, { fetchData() })
            return
        }
        // A missing or wrongly typed result clears the list and shows the failure layout with
        // retry through onRefresh; a usable result hides the error layout.
        if (isResponseListEmpty(response)) {
            dataBeanList.clear()
            videoManager?.onDestroyVideoView()
            viewBinding.errorLayout.showLoadFaild { onRefresh() }
        } else { //请求成功隐藏布局
            viewBinding.errorLayout.hideView()
        }
    }

    private fun isResponseListEmpty(response: ResponseEntity?): Boolean {
        // True for a null response, a null result, or a result that is not an AttentionListBean.
        // The number of items is not checked.
        return response == null
                || response.result == null
                || response.result !is AttentionListBean
    }

    fun addData(
        listBean: AttentionListBean,
        dataBeanList: MutableList<BaseCardBean>,
        isAddLine: Boolean
    ) {
        // Public entry that appends the flattened cards of one page to any given list; initData
        // uses it to fill dataBeanList from the cache.
        dataBeanList.addAll(getListData(listBean, isAddLine))
    }

    private fun getListData(
        listBean: AttentionListBean,
        isAddLine: Boolean = false
    ): ArrayList<BaseCardBean> {
        val cardBeanList = ArrayList<BaseCardBean>()
        // The items are serialized to JSON and read back as a JSONArray, so CardUtils.parseCard
        // gets raw JSONObjects. An element that is not a JSON object makes the cast throw.
        val listBeanJsonArray = JSONArray(JsonParseUtils.toJson(listBean.items))
        val listSize = listBeanJsonArray.length()
        if (listSize > 0) {
            var i = 0
            while (i < listSize) {
                val jsonObject = listBeanJsonArray.get(i) as JSONObject
                //获取有效的字段，并存入到对象中
                val parseCard = CardUtils.parseCard(jsonObject, i)
                cardBeanList.addAll(parseCard)
                // With isAddLine, each item's cards are followed by one type-4 card. Example: 3
                // items of 3 cards each give 12 cards.
                if (isAddLine) {
                    val cardBean = BaseCardBean()
                    cardBean.cardtype = 4
                    cardBeanList.add(cardBean)
                }
                i++
            }
        }
        return cardBeanList
    }

    private fun addLoginData() {
        // The login-related card is added only on a recommended-author pull refresh, right after
        // the list is cleared, so it becomes position 0, where updateLoginUI looks for it: type 2
        // when logged in, 1 otherwise.
        if (isLoadRecommentAuthorPage && isPullRefresh) {
            if (mHomeViewModel.isLogin.get()) {
                val cardBean = BaseCardBean()
                cardBean.cardtype = 2
                dataBeanList.add(cardBean)
            } else {
                val cardBean = BaseCardBean()
                cardBean.cardtype = 1
                dataBeanList.add(cardBean)
            }
        }
    }

    // 滑动加载更多
    private var firstVisibleItem = 0
    /**
     * Endless-scroll state for prepareLoadMoreData: loading is true until the item count grows
     * past previousTotal, and visibleThreshold is how many items before the end a load is
     * triggered.
     */
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var previousTotal = 0
    private var loading = true
    private val visibleThreshold = 5

    //****************************   视频播放  start ***********************************//

    private var mRvInitFlag = false

    /**
     * 遮罩层本身播放视频
     * 准备加载视频，如果 mCurrentPlayPosition 和当前滑动一样，则不播放视频；根据当前rv的位置，播放对应item中的视频
     */
    private fun prepareLoadVideo(recyclerView: RecyclerView) {
        // Walks the visible positions from first to last and plays the first video container that
        // passes isCanPlayByRect, but only while the fragment is resumed and its menu is visible.
        // Positions below 0 (no visible item) and positions without a laid-out view are skipped.
        if (recyclerView.layoutManager !is LinearLayoutManager) {
            return
        }
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        var firstIndex = linearLayoutManager.findFirstVisibleItemPosition()
        val lastIndex = linearLayoutManager.findLastVisibleItemPosition()
        while (firstIndex <= lastIndex) {
            if (firstIndex < 0) {
                firstIndex++
                continue
            }
            val view = linearLayoutManager.findViewByPosition(firstIndex++) ?: continue
            if (view != null && view.findViewById<RelativeLayout>(R.id.item_card_video_container) != null) {
                val ahVideoViewLayout: RelativeLayout =
                    view.findViewById(R.id.item_card_video_container)
                if (isCanPlayByRect(ahVideoViewLayout) && isResumed && isMenuVisible) { //resume和setMenuVisibility
                    // firstIndex was already incremented when the view was looked up, so
                    // firstIndex - 1 is the position of this view.
                    playVideo(view, ahVideoViewLayout, firstIndex - 1) //在firstIndex++ 此时的firstIndex-1就为当前遮罩层对应的position
                    break
                }
            }
        }
    }

    /**
     * 当小于预加载的个数时加载更多
     *
     * @param recyclerView
     * @param dy
     */
    private fun prepareLoadMoreData(recyclerView: RecyclerView, dy: Int) {
        // Triggers onLoadMore when the number of items not yet shown is within visibleThreshold,
        // and only on a downward scroll of more than 5 px. Example: 20 items, 4 attached children,
        // first visible 12: 20 - 4 = 16 <= 12 + 5 = 17, so a scroll with dy 8 loads more and sets
        // loading until the count exceeds 20.
        if (recyclerView.layoutManager !is LinearLayoutManager) {
            return
        }
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        visibleItemCount = recyclerView.childCount
        totalItemCount = linearLayoutManager.itemCount
        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
        }
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold && dy > 5) {
            onLoadMore()
            loading = true
        }
    }

    private var isNetConnected = false
    private var isUserInputEnabled: Boolean = false

    /**
     * getLocalVisibleRect gives the visible part in the container's own coordinates. A landscape
     * container must be fully visible. A portrait or square one may lose up to 40% at the top, or
     * keep at least 60% from the top. Example with height 1000: top 350, bottom 1000 plays; top
     * 450 does not.
     */
    private fun isCanPlayByRect(ahVideoViewLayout: RelativeLayout): Boolean {
        val rect = Rect()
        ahVideoViewLayout.getLocalVisibleRect(rect)
        val width = ahVideoViewLayout.width
        val height = ahVideoViewLayout.height
        if (height < width) { //视频横屏可完全显示
            if (rect.top != 0 || rect.bottom != height) {
                return false
            }
        } else { //视频竖屏可完全显示半个
            if (!((rect.top <= height * 0.4 && rect.bottom == height) || ((rect.top == 0) && (rect.bottom >= height * 0.6)))) {
                return false
            }
        }
        return true
    }

    /**
     * Not the exact inverse of isCanPlayByRect, so a portrait video is not started and stopped at
     * the same edge. Example with height 1000: a rect of top 100, bottom 900 fails the play test
     * but is not stopped here, so it keeps playing; it stops only once top > 400 or bottom < 600.
     * Landscape stops as soon as it is not fully visible.
     */
    private fun isCanStopByRect(ahVideoViewLayout: RelativeLayout): Boolean {
        val rect = Rect()
        ahVideoViewLayout.getLocalVisibleRect(rect)
        val width = ahVideoViewLayout.width
        val height = ahVideoViewLayout.height
        if (height < width) { //视频横屏可完全显示
            if (rect.top == 0 && rect.bottom == height) {
                return false
            }
        } else { //视频竖屏可完全显示半个
            if ((rect.top > height * 0.4 || (rect.bottom < height * 0.6))) {
            } else {
                return false
            }
        }
        return true
    }

    private fun preLoadVideo(listBean: AttentionListBean) {
        var i = 0
        // The index passed to addPreloadTask counts every flattened card of the page, not only the
        // video cards. Nothing is queued once the fragment is detached.
        for (cardBean in getListData(listBean)) {
            val j = i++
            if (cardBean is VideoCardBean) {
                if (isAdded) {//缓存视频
                    PreloadManager.getInstance(requireContext()).addPreloadTask(
                        cardBean.playurl, j
                    )
                }
            }
        }
    }


    private fun playVideo(
        itemView: View,
        ahVideoViewLayout: RelativeLayout,
        position: Int,
        isClickPlay: Boolean = false
    ) {
        // Guards run in this order: same position, detached fragment, out of range, not a
        // VideoCardBean. The position is recorded before the play URL is checked, so a card with
        // an empty URL is not retried by scrolling until the position is reset.
        if (mCurrentPlayPosition == position) {
            return
        }

        if (activity == null || !isAdded) {
            return
        }

        if (position >= dataBeanList.size) {
            return
        }
        if (dataBeanList[position] !is VideoCardBean) {
            return
        }

        mCurrentPlayPosition = position

        videoManager?.resetVideoView()
        val bean = dataBeanList[position] as VideoCardBean
        if (TextUtils.isEmpty(bean.playurl)) {
            return
        }

        // The manager hands out one player view. It is reset, and the listener registration is
        // repeated for every new card.
        videoManager = VideoPlayerManager.getInstance(requireActivity())
        videoManager?.resetVideoView() // 重置旧的player
        val ahCommVideoView = videoManager?.videoPlayer ?: return
        videoManager?.registerPlayBizStateListener()

        // Aspect mode 1 is chosen when the video is taller than it is wide, 0 otherwise. Looping
        // is on, so onPlayComplete fires on each pass.
        ahCommVideoView.setVideoAspectRatio(if (bean.width.toFloat() < bean.height) 1 else 0)
        ahCommVideoView.setLoopPlay(true)

        // The player may still sit in the previous card's container. The cover, play button and
        // duration views under that container's parent are shown again and the progress bar hidden
        // before the player is moved.
        val playContainer =
            ahCommVideoView.parent as ViewGroup?
        if (playContainer != null) {
            if (playContainer.parent != null) {
                val btnVideoPlay = getBtnVideoPlay(playContainer.parent as View)
                val imgVideo = getImgVideo(playContainer.parent as View)
                val progressBar = getProgressBar(playContainer.parent as View)
                val videoDuration = getVideoDuration(playContainer.parent as View)
                btnVideoPlay?.visibility = View.VISIBLE
                imgVideo?.visibility = View.VISIBLE
                progressBar?.visibility = View.GONE
                videoDuration?.visibility = View.VISIBLE
            }
            playContainer.removeAllViews() //播放视频的全局VideoView
        }
        val btnVideoPlay = getBtnVideoPlay(itemView)
        val imgVideo = getImgVideo(itemView)
        val progressBar = getProgressBar(itemView)
        val videoDuration = getVideoDuration(itemView)
        ahVideoViewLayout.removeAllViews()
        ahVideoViewLayout.addView(ahCommVideoView)
        if (progressBar != null) {
            // The progress bar's max is taken from the player, so the progress values from
            // onChangeProgressBarProgress map straight onto it.
            progressBar.max = ahCommVideoView.progressBarMax
        }
        // Tapping the playing video opens its scheme and logs a click with content type 2; with an
        // empty scheme the tap does nothing.
        ahCommVideoView.setVideoClickCall {
            if (!TextUtils.isEmpty(bean.scheme)) {
                SchemeUtils.openSchemeActivity(ahCommVideoView.context, bean.scheme)
                reportStatisticsClick(bean, 2)
            }
        }
        VideoPlayerManager.showAutoPlayHint(isClickPlay)

        mPlaySessionId = UUID.randomUUID().toString()

        // PreloadManager returns the URL to play, which lets a clip queued by preLoadVideo be used
        // here.
        val cachePlayUrl =
            PreloadManager.getInstance(ahCommVideoView.context)
                .getPlayUrl(bean.playurl)
        videoManager?.setCachePlayUrl(cachePlayUrl, bean.videoid)

        videoManager?.setOnAbsPlaySimpleStateListener(object : AbsPlaySimpleStateListener {

            var onChangeUiStateType = 0 //视频播放当前播放状态
            var currentPlayTime: Long = 0

            override fun onVideoPlay() {
                //resume和setMenuVisibility 切tab检验
                if (!isResumed || !isMenuVisible) return
                if (TextUtils.isEmpty(VideoPlayTimingManager.videoId)) {
                    VideoPlayTimingManager.onStart()
                }
                LogUtils.e("PLAY_VIDEO_TAG", "UserFocusFragment====onVideoPlay==========")
                VideoPlayRedBagRainManager.shouldPause = false
                VideoPlayRedBagRainManager.start(bean.videoid)

                // The start time is kept for the end report, and the position is set again in case
                // a pause cleared it while this card was still attached.
                currentPlayTime = System.currentTimeMillis()
                mCurrentPlayPosition = position
                reportVideoPlayBegin(
                    ahCommVideoView,
                    bean,
                    if (isClickPlay) 2 else 1,
                    mPlaySessionId
                )
            }

            override fun onPlayPause() {
                // An end report is sent only if a begin was recorded (currentPlayTime not 0).
                // Clearing the position lets the next scroll or resume play the same card again.
                if (currentPlayTime != 0L) {
                    reportVideoPlayEnd(
                        ahCommVideoView,
                        bean,
                        if (isClickPlay) 2 else 1,
                        currentPlayTime,
                        1,
                        mPlaySessionId
                    )
                }
                mCurrentPlayPosition = -1
                if (TextUtils.isEmpty(VideoPlayTimingManager.videoId)) {
                    VideoPlayTimingManager.onStop()
                }
                VideoPlayRedBagRainManager.shouldPause = true
                LogUtils.e("PLAY_VIDEO_TAG", "UserFocusFragment====onPlayPause==========")
            }

            override fun onPlayStop() {
                if (currentPlayTime != 0L) {
                    reportVideoPlayEnd(
                        ahCommVideoView,
                        bean,
                        if (isClickPlay) 2 else 1,
                        currentPlayTime,
                        1,
                        mPlaySessionId
                    )
                }
                mCurrentPlayPosition = -1
                if (TextUtils.isEmpty(VideoPlayTimingManager.videoId)) {
                    VideoPlayTimingManager.onStop()
                }
            }

            override fun onChangeProgressBarProgress(progress: Int) {
                // The cover is swapped for the progress bar only after progress passes 5 while the
                // last UI state type is 2. Earlier progress updates leave the cover showing.
                if (progress > 5 && onChangeUiStateType == 2) {
                    hideVideImg()
                    progressBar?.apply {
                        max = ahCommVideoView.progressBarMax
                        setProgress(progress)
                    }
                }
            }

            override fun onPlayComplete() {
                VideoPlayerEventStatistical.reset()
                // Each loop pass sends an end report with endType 2. currentPlayTime then
                // restarts, so the next pass is measured on its own.
                reportVideoPlayEnd(
                    ahCommVideoView,
                    bean,
                    if (isClickPlay) 2 else 1,
                    currentPlayTime,
                    2,
                    mPlaySessionId
                )
                currentPlayTime = System.currentTimeMillis()
                showVideoImg()
                Log.e(TAG, "==========完成===========")

                // Setting videoId before onStop marks the finished video for
                // VideoPlayTimingManager. The pause and stop paths call onStop only while videoId
                // is empty.
                VideoPlayTimingManager.videoId = bean.videoid
                VideoPlayTimingManager.onStop()
                VideoPlayRedBagRainManager.shouldPause = true

            }

            override fun onVideoRenderStart() {
                mCurrentPlayPosition = position
            }

            override fun onAudioFocusLoss() {
                Log.e(TAG, "onAudioFocusLoss")
                ahCommVideoView.stopPlay()
            }

            override fun onChangeUiStateType(stateType: Int) {
                onChangeUiStateType = stateType

                // States -1, 1 and 2 are reported to the player error, stall and complete
                // statistics. Nothing is sent when the player has no current video info.
                when (stateType) {
                    -1 -> {
                        val videoInfo = ahCommVideoView.currentVideoInfo
                        if (videoInfo != null) {
                            VideoPlayerEventStatistical.event_video_player_error(
                                this@UserFocusFragment.javaClass.simpleName, stateType, videoInfo.playurl,
                                videoInfo.id, 0, ""
                            )
                        }
                    }

                    1 -> {
                        val videoInfo = ahCommVideoView.currentVideoInfo
                        if (videoInfo != null) {
                            VideoPlayerEventStatistical.event_caton_once(
                                this@UserFocusFragment.javaClass.simpleName, stateType, videoInfo.playurl,
                                videoInfo.id, 0, ""
                            )
                        }
                    }
                    2 -> {
                        val videoInfo = ahCommVideoView.currentVideoInfo
                        if (videoInfo != null) {
                            VideoPlayerEventStatistical.event_state_complete_show(
                                this@UserFocusFragment.javaClass.simpleName, stateType, videoInfo.playurl,
                                videoInfo.id, 0, ""
                            )
                        }
                    }
                }
            }

            // Each view is changed only when its visibility actually differs; views missing from
            // the item layout are null and skipped.
            private fun showVideoImg() {
                if (imgVideo != null && imgVideo.visibility != View.VISIBLE) {
                    imgVideo.visibility = View.VISIBLE
                }
                if (btnVideoPlay != null && btnVideoPlay.visibility != View.VISIBLE) {
                    btnVideoPlay.visibility = View.VISIBLE
                }
                if (videoDuration != null && videoDuration.visibility != View.VISIBLE) {
                    videoDuration.visibility = View.VISIBLE
                }
                if (progressBar != null && progressBar.visibility == View.VISIBLE) {
                    progressBar.visibility = View.GONE
                }
            }

            private fun hideVideImg() {
                if (imgVideo != null && imgVideo.visibility == View.VISIBLE) {
                    imgVideo.visibility = View.GONE
                }
                if (btnVideoPlay != null && btnVideoPlay.visibility == View.VISIBLE) {
                    btnVideoPlay.visibility = View.GONE
                }
                if (videoDuration != null && videoDuration.visibility == View.VISIBLE) {
                    videoDuration.visibility = View.GONE
                }
                if (progressBar != null && progressBar.visibility != View.VISIBLE) {
                    progressBar.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * findViewById returns null for item layouts without these ids, so all callers null-check the
     * results.
     */
    private fun getBtnVideoPlay(itemView: View): ImageView? {
        return itemView.findViewById(R.id.item_card_video_play_img)
    }

    private fun getImgVideo(itemView: View): ImageView? {
        return itemView.findViewById(R.id.item_card_video_img)
    }

    private fun getProgressBar(itemView: View): ProgressBar? {
        return itemView.findViewById(R.id.item_card_video_prgressbar)
    }

    private fun getVideoDuration(itemView: View): TextView? {
        return itemView.findViewById(R.id.item_card_video_duration)
    }

    /**
     * 播放 停止 视频
     *
     * @param isPlay
     */
    private fun updateVideoStatus(isPlay: Boolean) {
        // Also sets the red-bag-rain pause flag to match, so that timer follows the video's play
        // or pause state.
        if (isPlay) {
            VideoPlayRedBagRainManager.shouldPause = false
            onPlayVideo()
        } else {
            VideoPlayRedBagRainManager.shouldPause = true
            onPauseVideo()
        }
    }

    private fun onPlayVideo() {
        // Starts only when the fragment is resumed and visible and both HomePageFragment.curPage
        // and MainActivity.curMainPage are 0.
        if (isResumed && isMenuVisible && HomePageFragment.curPage == 0 && MainActivity.curMainPage == 0) {
            videoManager?.startPlay()
        }
    }

    private fun onPauseVideo() {
        if (videoManager?.isPlaying == true) {
            videoManager?.pausePlay()
        }
    }

    fun setFragmentResume() {
        LogUtils.e(TAG, "setFragmentResume-----------")
        // Starts the player without the visibility checks that onPlayVideo applies.
        videoManager?.startPlay()
    }

    fun setFragmentPause() {
        LogUtils.e(TAG, "setFragmentPause-----------")
    }

    private fun isSelectCurrentFragmentVisible(): Boolean {
        // With no parent fragment the page counts as visible.
        return if (parentFragment != null) {
            requireParentFragment().isVisible
        } else true
    }

    private fun stopVideo(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager !is LinearLayoutManager) {
            return
        }
        // Does nothing unless a card holds the player. If that card's view is not laid out, the
        // method returns and the player is left alone.
        if (mCurrentPlayPosition < 0) {
            return
        }
        VideoPlayTimingManager.videoId = ""
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val view = linearLayoutManager.findViewByPosition(mCurrentPlayPosition) ?: return
        if (view != null && view.findViewById<RelativeLayout>(R.id.item_card_video_container) != null) {
            val ahVideoViewLayout = view.findViewById<RelativeLayout>(R.id.item_card_video_container)
            // Once the container leaves the visible band, the cover is restored and the player
            // reset, so prepareLoadVideo can pick another card.
            if (isCanStopByRect(ahVideoViewLayout)) {
                showVideoImg(view)
                videoManager?.resetVideoView()
                VideoPlayTimingManager.videoId = ""
            }
        }
    }

    private fun showVideoImg(itemView: View) {
        val imgVideo = getImgVideo(itemView)
        val btnVideoPlay = getBtnVideoPlay(itemView)
        val videoDuration = getVideoDuration(itemView)
        val progressBar = getProgressBar(itemView)
        if (imgVideo != null && imgVideo.visibility != View.VISIBLE) {
            imgVideo.visibility = View.VISIBLE
        }
        if (btnVideoPlay != null && btnVideoPlay.visibility != View.VISIBLE) {
            btnVideoPlay.visibility = View.VISIBLE
        }
        if (videoDuration != null && videoDuration.visibility != View.VISIBLE) {
            videoDuration.visibility = View.VISIBLE
        }
        if (progressBar != null && progressBar.visibility == View.VISIBLE) {
            progressBar.visibility = View.GONE
        }
    }

//****************************   视频播放  end *********************************//

    //*********************************** 点击事件  start ******************************//
    override fun onLoginClick(baseCardBean: BaseCardBean, position: Int) {
        // Every click handler starts with the shared fast-double-click guard, so a second tap
        // within its window is dropped.
        if (ClickUtil.isFastDoubleClick()) return
        OneKeyLoginActivity.goLoginPage(
            requireContext(),
            PvAreaId.LOGIN_6850308,
        )
        CommonEventStatistical.svideo_public_log_button_click(SubCategoryId.ATTENTION_22974)
    }

    override fun onClickAuthor(attentionBean: AuthorCardBean, position: Int) {
        if (ClickUtil.isFastDoubleClick()) return
        if (!TextUtils.isEmpty(attentionBean.scheme)) {
            SchemeUtils.openSchemeActivity(context, attentionBean.scheme)
        }
        // Logs a tool click of type 1 for the author card with the current attentionStatus; the
        // video-related fields are sent empty.
        AttentionStatistical.svideo_firistpage_attention_tool_click(
            "",
            "",
            "",
            attentionStatus,
            1,
            attentionBean.userid
        )
    }

    override fun onClickAddFocus(attentionBean: AuthorCardBean, position: Int) {
        if (ClickUtil.isFastDoubleClick()) return

        // Logged-out users are sent to login instead. After the follow request the card is not
        // changed here; only onMessageEvent(FollowEventBean) updates isattention.
        if (!UserHelper.getInstance().isLogin) {
            OneKeyLoginActivity.goLoginPage(
                requireContext(),
                PvAreaId.LOGIN_6850309,
            )
            return
        }
        HomeFocusRequest.getAddFollowData(attentionBean.userid.toString(), tag)
        CommonEventStatistical.svideo_public_attention_button_twostatus_click(
            "",
            "",
            "",
            SubCategoryId.ATTENTION_22974,
            1,
            attentionBean.userid
        )
    }

    override fun onClickCancelFocus(attentionBean: AuthorCardBean, position: Int) {
        if (ClickUtil.isFastDoubleClick()) return

        if (!UserHelper.getInstance().isLogin) {
            OneKeyLoginActivity.goLoginPage(requireContext(), PvAreaId.LOGIN_6850309)
            return
        }
        // Same flow as onClickAddFocus, with the statistics action 2 for unfollow.
        HomeFocusRequest.getDelFollowData(attentionBean.userid.toString(), tag)
        CommonEventStatistical.svideo_public_attention_button_twostatus_click(
            "",
            "",
            "",
            SubCategoryId.ATTENTION_22974,
            2,
            attentionBean.userid
        )
    }

    override fun onItemGridClick(videoCardBean: VideoCardBean, position: Int) {
        if (ClickUtil.isFastDoubleClick()) return
        // The player is reset only when the card has a scheme, then the detail page opens and a
        // click is logged with content type 1.
        if (!TextUtils.isEmpty(videoCardBean.scheme)) {
            videoManager?.resetVideoView()
        }
        intentToVideoDetails(videoCardBean)
        reportStatisticsClick(videoCardBean, 1)

        LogUtils.e(
            "onItemGridClick",
            "当前位置为：$position,对象里面的位置为：${videoCardBean.realPosition}..userId${videoCardBean.userId}"
        )
    }

    private fun intentToVideoDetails(videoCardBean: VideoCardBean) {
        // Detail-page parameters: the video id, the FOCUS_OTHER_PAGE_VIDEO service type name, and
        // the owner's user id.
        val bundle = HashMap<String, String>()
        bundle["vid"] = videoCardBean.videoid
        bundle["servicetype"] = VideoDetailsType.FOCUS_OTHER_PAGE_VIDEO.name
        bundle["ownerid"] = videoCardBean.userId
        SchemeUtils.openSchemeActivity(
            requireContext(), "autosvideo://video/detail", bundle
        )
    }

    override fun onClickVideoPlay(
        videoLayout: RelativeLayout,
        videoContainer: RelativeLayout,
        position: Int
    ) {
        if (ClickUtil.isFastDoubleClick()) return
        // Clearing the position makes playVideo run even for the card that was just playing.
        // isClickPlay true marks the reports with video type 2 and is passed to showAutoPlayHint.
        mCurrentPlayPosition = -1
        playVideo(videoLayout, videoContainer, position, true)
    }

    override fun goVideoDetailPage(videoCardBean: VideoCardBean, position: Int) {
        if (ClickUtil.isFastDoubleClick()) return
        if (!TextUtils.isEmpty(videoCardBean.scheme)) {
            SchemeUtils.openSchemeActivity(context, videoCardBean.scheme)
        }
        reportStatisticsClick(videoCardBean, 2)
    }

    override fun onClickLike(bean: VideoOtherNumCardBean, position: Int) {
        if (ClickUtil.isFastDoubleClick()) return

        if (!UserHelper.getInstance().isLogin) {
            OneKeyLoginActivity.goLoginPage(
                requireContext(),
                ""
            )
            return
        }
        // The card is read from dataBeanList at the adapter position rather than taken from the
        // bean argument, and it is toggled locally before the server answers.
        val item = dataBeanList[position]
        if (item is VideoOtherNumCardBean) {
            val islike = item.islike
            val isAdd = islike != 1
            // Liking sets islike to 1 and records a like_video event; unliking sets 0. The new
            // count comes from calculateCount with the same direction.
            if (item.islike == 1) {
                item.islike = 0
            } else {
                item.islike = 1
                VideoPlayTimingManager.postUserData("like_video", 0, "", item.videoid)
            }
            val likecount = VideoOtherNumCardBean.calculateCount(
                isAdd,
                item.likecount
            )

            item.likecount = likecount
            // Any MSG_PRAISE still queued is removed before this one is posted, and the message
            // keeps the position so requestPraiseData can check the card is still there.
            mHandler.removeMessages(MSG_PRAISE)
            val message = mHandler.obtainMessage()
            message.what = MSG_PRAISE
            message.obj = MessagePraise(isAdd, item.videoid, item.likecount, position)
            mHandler.sendMessageDelayed(message, 0)
            // Series and spec ids come from the matching VideoCardBean when one exists, otherwise
            // they are sent empty. Action 1 is a like, 2 an unlike.
            val videoCardBean = getVideoCardBean(bean.realPosition, bean.videoid)
            var serisid = ""
            var specId = ""
            if (videoCardBean != null) {
                serisid = videoCardBean.seriesids
                specId = videoCardBean.specids
            }
            CommonEventStatistical.svideo_public_praise_button_click(
                bean.videoid,
                serisid, specId, if (isAdd) 1 else 2,
                SubCategoryId.ATTENTION_22974, "", ""
            )
        }
    }

    override fun onClickComment(bean: VideoOtherNumCardBean, position: Int) {
        if (ClickUtil.isFastDoubleClick()) return
        if (!UserHelper.getInstance().isLogin) {
            OneKeyLoginActivity.goLoginPage(
                requireContext(),
                ""
            )
            return
        }
        // Cards with video id "0" open no comment sheet. The sheet opens with a keyboard mode
        // taken from the comment count.
        if (TextUtils.equals(bean.videoid, "0")) return
        val keyBoardShowType = getKeyBoardShowType(bean.commentcount)
        goCommentBottomFragment(
            bean.videoid, keyBoardShowType, position, getAuthorUserId(bean),
            PvAreaId.COMMENT_6850329
        )
        val videoCardBean = getVideoCardBean(bean.realPosition, bean.videoid)
        var serisid = ""
        var specId = ""
        if (videoCardBean != null) {
            serisid = videoCardBean.seriesids
            specId = videoCardBean.specids
        }
        CommonEventStatistical.svideo_public_comment_button_click(
            bean.videoid, serisid, specId,
            SubCategoryId.ATTENTION_22974
        )
    }

    override fun onClickCommentLayout(bean: VideoCommentsCardBean, position: Int) {
        if (ClickUtil.isFastDoubleClick()) return
        if (!UserHelper.getInstance().isLogin) {
            OneKeyLoginActivity.goLoginPage(
                requireContext(),
                ""
            )
            return
        }
        if (TextUtils.equals(bean.videoid, "0")) return
        // The comment-list card opens the sheet in show type 1 and logs tool click type 3.
        goCommentBottomFragment(
            bean.videoid,
            1,
            position,
            getAuthorUserId(bean),
            PvAreaId.COMMENT_6850519
        )
        val videoCardBean = getVideoCardBean(bean.realPosition, bean.videoid)
        var serisid = ""
        var specId = ""
        if (videoCardBean != null) {
            serisid = videoCardBean.seriesids
            specId = videoCardBean.specids
        }
        AttentionStatistical.svideo_firistpage_attention_tool_click(
            bean.videoid,
            serisid,
            specId,
            attentionStatus,
            3,
            getAuthorUserId(bean)
        )
    }

    override fun onClickCommentEidt(bean: VideoEditCardBean, position: Int) {
        if (ClickUtil.isFastDoubleClick()) return
        if (!UserHelper.getInstance().isLogin) {
            OneKeyLoginActivity.goLoginPage(
                requireContext(),
                ""
            )
            return
        }
        if (TextUtils.equals(bean.videoid, "0")) return
        // The comment edit card opens the sheet in show type 0 and logs tool click type 2.
        goCommentBottomFragment(
            bean.videoid,
            0,
            position,
            getAuthorUserId(bean),
            PvAreaId.COMMENT_6850518
        )
        val videoCardBean = getVideoCardBean(bean.realPosition, bean.videoid)
        var serisid = ""
        var specId = ""
        if (videoCardBean != null) {
            serisid = videoCardBean.seriesids
            specId = videoCardBean.specids
        }
        AttentionStatistical.svideo_firistpage_attention_tool_click(
            bean.videoid,
            serisid,
            specId,
            attentionStatus,
            2,
            getAuthorUserId(bean)
        )
    }

    override fun onClickShare(bean: VideoOtherNumCardBean, position: Int) {
        if (ClickUtil.isFastDoubleClick()) return
        if (!UserHelper.getInstance().isLogin) {
            OneKeyLoginActivity.goLoginPage(
                requireContext(),
                ""
            )
            return
        }
        if (TextUtils.equals(bean.videoid, "0")) return
        // Opens the share channel dialog on the parent fragment manager with the video id; no
        // share count changes here, only in onMessageEvent(ShareEventBean).
        val shareChannelDialogFragment = ShareChannelDialogFragment.newInstance(
            2, bean.videoid,
            PvAreaId.SHARE_6850332, SubCategoryId.ATTENTION_22974, false
        )
        shareChannelDialogFragment.show(
            parentFragmentManager, ShareChannelDialogFragment.TAG
        )
        val videoCardBean = getVideoCardBean(bean.realPosition, bean.videoid)
        var serisid = ""
        var specId = ""
        if (videoCardBean != null) {
            serisid = videoCardBean.seriesids
            specId = videoCardBean.specids
        }
        CommonEventStatistical.svideo_public_share_button_click(
            bean.videoid, serisid, specId,
            SubCategoryId.ATTENTION_22974
        )
    }

    private fun goCommentBottomFragment(
        videoId: String,
        @ShowType showType: Int,
        position: Int,
        authorId: Int,
        pvareaid: String
    ) {
        CommentBottomFragment.show(
            requireActivity() as AppCompatActivity,
            showType,
            videoId,
            authorId,
            pvareaid,
            "", "",
            object : OnCommentCountChangeListener {
                override fun onChange(count: String) {
                    // The new count is written to every cardtype 2040 card with this video id, but
                    // only the position the sheet was opened from is redrawn.
                    for (videoOtherNumCardBean in dataBeanList) {
                        if (videoOtherNumCardBean.cardtype == 2040) {
                            val videoOtherNumCard = videoOtherNumCardBean as VideoOtherNumCardBean
                            if (TextUtils.equals(videoOtherNumCard.videoid, videoId)) {
                                videoOtherNumCard.commentcount = count
                            }
                        }
                    }
                    if (mHomeViewModel.adapter.get() != null) {
                        mHomeViewModel.adapter.get()
                            ?.notifyItemChanged(position)
                    }
                }
            },
            object : OnCommentShowChangeListener {
                override fun onChangeShow(bottomFragment: CommentBottomFragment, isShow: Boolean) {
                    // ViewPager swiping is turned off while the sheet is showing and set back to
                    // the value captured in initView when it hides.
                    val mainActivity = activity as MainActivity?
                    if (isShow) {
                        mainActivity!!.setViewPagerUserInputEnabled(false)
                    } else {
                        mainActivity!!.setViewPagerUserInputEnabled(isUserInputEnabled)
                    }
                }
            })
    }

    private fun getAuthorUserId(readPosition: Int): Int {
        // Scans the whole list, so the last author card with this realPosition wins; returns 0
        // when none matches.
        var userId = 0
        for (baseCardBean in dataBeanList) {
            if (baseCardBean.cardtype == 2011 ||
                baseCardBean.cardtype == 2011
            ) {
                if (baseCardBean.realPosition == readPosition) {
                    userId = (baseCardBean as AuthorCardBean).userid
                }
            }
        }
        return userId
    }

    private fun getAuthorUserId(bean: BaseCardBean): Int {
        // Finds the bean by identity, widens to the contiguous run of cards with the same
        // realPosition, and returns the first author card in that run. This keeps cards elsewhere
        // in the list that share the realPosition out of the search. Example: [A0, V0, N0, A1, V1]
        // with bean V1 at index 4 gives start 3 and A1's userid.
        val index = dataBeanList.indexOfFirst { it === bean }
        if (index < 0) return getAuthorUserId(bean.realPosition)
        var start = index
        while (start > 0 && dataBeanList[start - 1].realPosition == bean.realPosition) start--
        var i = start
        while (i < dataBeanList.size && dataBeanList[i].realPosition == bean.realPosition) {
            if (dataBeanList[i].cardtype == 2011) return (dataBeanList[i] as AuthorCardBean).userid
            i++
        }
        return 0
    }

    private fun getVideoCardBean(readPosition: Int, videoId: String): VideoCardBean? {
        // The last VideoCardBean matching both realPosition and video id wins; null when none
        // matches.
        var videoCardBean: BaseCardBean? = null
        for (baseCardBean in dataBeanList) {
            if (baseCardBean.cardtype == 2030) {
                if (baseCardBean.realPosition == readPosition && (baseCardBean as VideoCardBean).videoid == videoId) {
                    videoCardBean = baseCardBean
                }
            }
        }
        return videoCardBean as VideoCardBean?
    }

    ////********************************* 批量上报 start ************************////
    @Synchronized
    private fun videoRequestExposure(response: ResponseEntity?) {
        // Response-level wrapper; a missing or wrongly typed result sends nothing.
        if (isResponseListEmpty(response)) {
            return
        }
        val listBean = response?.result as AttentionListBean?
        videoRequestExposure(listBean!!)
    }

    /**
     * Reports type-1 events for one page: each video inside a grid card is sent with content type
     * 1, each video card with content type 2. Author ids use the realPosition lookup over the
     * whole dataBeanList.
     */
    @Synchronized
    private fun videoRequestExposure(attentionListBean: AttentionListBean) {
        for (cardBean in getListData(attentionListBean, false)) {
            if (cardBean.cardtype == 2020) {
                val imageCardBean = cardBean as GridImageCardBean
                for (videoCard in imageCardBean.videoCards) {
                    AttentionStatistical.svideo_firistpage_attention_video(
                        1, videoCard.videoid,
                        videoCard.seriesids, videoCard.specids, attentionStatus, 1,
                        getAuthorUserId(imageCardBean.realPosition), imageCardBean.realPosition
                    )
                }
            }
            if (cardBean.cardtype == 2030) {
                val videoCardBean = cardBean as VideoCardBean
                AttentionStatistical.svideo_firistpage_attention_video(
                    1, videoCardBean.videoid,
                    videoCardBean.seriesids, videoCardBean.specids,
                    attentionStatus, 2, getAuthorUserId(videoCardBean.realPosition),
                    videoCardBean.realPosition
                )
            }
        }
    }

    /**
     * Called by the exposure reporter with adapter positions; positions past the end of the list
     * are ignored. Exposures are event type 2.
     */
    @Synchronized
    private fun reportStatisticsShow(position: Int) {
        if (position >= dataBeanList.size) {
            return
        }
        val statisticsTask = dataBeanList[position]
        if (statisticsTask.cardtype == 2020) {
            val imageCardBean = statisticsTask as GridImageCardBean
            for (videoCard in imageCardBean.videoCards) {
                AttentionStatistical.svideo_firistpage_attention_video(
                    2, videoCard.videoid,
                    videoCard.seriesids, videoCard.specids, attentionStatus,
                    1, getAuthorUserId(imageCardBean), imageCardBean.realPosition
                )
            }
        } else if (statisticsTask.cardtype == 2030) {
            val videoCardBean = statisticsTask as VideoCardBean
            AttentionStatistical.svideo_firistpage_attention_video(
                2, videoCardBean.videoid, videoCardBean.seriesids,
                videoCardBean.specids, attentionStatus, 2,
                getAuthorUserId(videoCardBean), videoCardBean.realPosition
            )
        } else if (statisticsTask.cardtype == 2011) { //作者标签

            val authorCardBean = statisticsTask as AuthorCardBean
            // An author card that is already followed is reported as 2, any other as 1.
            CommonEventStatistical.svideo_public_attention_button_twostatus_show(
                "",
                "",
                "",
                SubCategoryId.ATTENTION_22974,
                if (authorCardBean.isattention == 1) 2 else 1,
                authorCardBean.userid
            )
        }
    }

    @Synchronized
    private fun reportStatisticsClick(bean: VideoCardBean, content_type: Int) {
        // Click events are event type 3. The content type is 1 for grid opens and 2 for
        // playing-video or detail-page clicks.
        AttentionStatistical.svideo_firistpage_attention_video(
            3, bean.videoid, bean.seriesids, bean.specids,
            attentionStatus, content_type, getAuthorUserId(bean), bean.realPosition
        )
    }

    private fun reportVideoPlayBegin(
        ahVideoView: AHCommVideoView,
        videoCardBean: VideoCardBean,
        videoType: Int,
        sessionid: String
    ) {
        val videoid = videoCardBean.videoid
        val seriesids = videoCardBean.seriesids
        val specids = videoCardBean.specids
        val playurl = videoCardBean.playurl
        val pvLabel = PvLabel.SVIDEO_FIRISTPAGE_ATTENTION
        // Sends a fixed page label and the current mPvareaId along with the video fields;
        // sessionid pairs it with the end report.
        VideoPlayerStatistical.reportVideoPlayBegin(
            ahVideoView, videoid, seriesids, specids,
            playurl, videoType, sessionid, pvLabel, "", "", "0", mPvareaId, ""
        )
    }

    private fun reportVideoPlayEnd(
        ahVideoView: AHCommVideoView,
        videoCardBean: VideoCardBean,
        videoType: Int,
        currentPlayTime: Long,
        endType: Int,
        sessionid: String
    ) {
        val videoid = videoCardBean.videoid
        val seriesids = videoCardBean.seriesids
        val specids = videoCardBean.specids
        val playurl = videoCardBean.playurl
        val pvLabel = PvLabel.SVIDEO_FIRISTPAGE_ATTENTION
        // endType is 1 from pause or stop and 2 from completion; currentPlayTime is the start
        // timestamp of the measured span.
        VideoPlayerStatistical.reportVideoPlayEnd(
            ahVideoView,
            videoid,
            seriesids,
            specids,
            playurl,
            videoType,
            currentPlayTime,
            0,
            endType,
            sessionid,
            pvLabel,
            "",
            "",
            "",
            mPvareaId,
            ""
        )
    }

    /**
     * Statistics status: 1 on the recommended-author feed, 2 on the followed feed.
     */
    private val attentionStatus: Int
        get() = if (isLoadRecommentAuthorPage) 1 else 2
    ////********************************* 批量上报 end ************************////
    ////********************************* 事件回调 start ************************////
    fun backExitApp(): Boolean {
        // Returns false after closing an open comment sheet so the caller does not exit; true
        // otherwise.
        if (isAdded && CommentBottomFragment.isShowComment(requireActivity() as AppCompatActivity)) {
            CommentBottomFragment.hide(requireActivity() as AppCompatActivity)
            return false
        }
        return true
    }

    //点赞视频
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PraiseVideoBean) {
        // Updates every matching card. Interaction cards get the "UPDATE_RAISE_STATUS" payload for
        // a partial rebind; grid cards only take the new like count and get a full rebind.
        var i = 0
        for (baseCardBean in dataBeanList) {
            val position = i++
            if (baseCardBean.cardtype == 2040 && (baseCardBean as VideoOtherNumCardBean).videoid == event.videoid) {
                baseCardBean.likecount = event.likecount
                baseCardBean.islike = event.action
                mHomeViewModel.adapter.get()
                    ?.notifyItemChanged(position, "UPDATE_RAISE_STATUS")
            } else if (baseCardBean.cardtype == 2020) {
                for (videoCard in (baseCardBean as GridImageCardBean).videoCards) {
                    if (videoCard.videoid == event.videoid) {
                        videoCard.likecount = event.likecount
                        mHomeViewModel.adapter.get()
                            ?.notifyItemChanged(position)
                        break
                    }
                }
            }
        }
    }

    //关注作者
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FollowEventBean) {
        // Sets the follow state on every author card for that user and redraws each one.
        var i = 0
        for (baseCardBean in dataBeanList) {
            val position = i++
            if (baseCardBean.cardtype == 2011) {
                val authorCardBean = baseCardBean as AuthorCardBean
                if (authorCardBean.userid == event.userid) {
                    authorCardBean.isattention = event.isattention
                    mHomeViewModel.adapter.get()
                        ?.notifyItemChanged(position)
                }
            }
        }
    }

    //评论视频，未点赞时同时点赞
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommentEventBean) {
        // A comment on a video that was not liked also likes it: the count is raised, a like
        // request is sent, and islike becomes 1 locally before the request callback runs.
        var i = 0
        for (baseCardBean in dataBeanList) {
            val position = i++
            if (baseCardBean.cardtype == 2040) {
                val ref = baseCardBean as VideoOtherNumCardBean
                if (ref.videoid.toString() == event.videoid.toString()) {
                    ref.commentcount = event.commentCount
                    if (ref.islike == 0) {
                        val likeCount = VideoOtherNumCardBean.calculateCount(
                            true,
                            ref.likecount
                        )
                        ref.likecount = likeCount
                        VideoLikeRequest.requestDoLike(
                            ref.islike != 1,
                            ref.videoid,
                            tag,
                            object : VideoLikeRequest.OnDoLikeListener {
                                override fun onDoLikeListener(praiseBean: PraiseBean) {
                                    if (praiseBean.is_success != 1) {
                                        return
                                    }
                                    VideoLikeRequest.sendPraiseMessage(
                                        "", ref.videoid, ref.likecount,
                                        "", ref.islike
                                    )
                                }
                            },
                            VideoLikeRequest.OnDoLikeErrorListener { }
                        )
                    }
                    ref.islike = 1
                    mHomeViewModel.adapter.get()
                        ?.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * 分享视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShareEventBean) {
        // Raises the share count of every interaction card for the shared video by one step
        // through calculateCount.
        var i = 0
        for (baseCardBean in dataBeanList) {
            val position = i++
            if (baseCardBean.cardtype == 2040) {
                val video = baseCardBean as VideoOtherNumCardBean
                if (video.videoid == event.videoid.toString()) {
                    val shareCount =
                        VideoOtherNumCardBean.calculateCount(true, video.sharecount)
                    video.sharecount = shareCount
                    mHomeViewModel.adapter.get()
                        ?.notifyItemChanged(position)
                }
            }
        }
    }

    //********************************* 结构 start *****************************//
    private fun getKeyBoardShowType(commentCount: String?): Int {
        // Example: null, "" or "0" give 0; "15" gives 1.
        return if (TextUtils.isEmpty(commentCount) || "0" == commentCount) 0 else 1
    }
    //********************************** 事件回调 end ******************************//
    //********************************** 点赞视频 start ****************************//

    /**
     * 点赞视频
     *
     * @param message 点赞信息(其中的位置为adapter的位置)
     */
    private fun requestPraiseData(message: MessagePraise) {
        // On success the card at the stored position must still be the same video before its cover
        // URL (last match among the video cards) and count are broadcast through
        // sendPraiseMessage. On error, every card still showing the optimistic state is reverted.
        // Example: a failed like turns islike 1 back to 0 and lowers the count through
        // calculateCount(false).
        VideoLikeRequest.requestDoLike(
            message.isAddLike,
            message.videoid,
            tag,
            object : VideoLikeRequest.OnDoLikeListener {
                override fun onDoLikeListener(praiseBean: PraiseBean) {
                    if (praiseBean.is_success != 1) {
                        return
                    }
                    val item = dataBeanList.getOrNull(message.position)
                    if (item is VideoOtherNumCardBean && TextUtils.equals(item.videoid, message.videoid)) {
                        var imgurl = ""
                        for (videoOtherNumCardBean in dataBeanList) {
                            if (videoOtherNumCardBean.cardtype == 2030) {
                                val lastVideoCardBean = videoOtherNumCardBean as VideoCardBean
                                if (TextUtils.equals(
                                        lastVideoCardBean.videoid,
                                        item.videoid
                                    )
                                ) {
                                    imgurl = lastVideoCardBean.coverimg
                                }
                            }
                        }
                        VideoLikeRequest.sendPraiseMessage(
                            imgurl, item.videoid, message.likecount,
                            "", item.islike
                        )
                    }
                }
            },
            VideoLikeRequest.OnDoLikeErrorListener {
                dataBeanList.forEachIndexed { index, card ->
                    if (card is VideoOtherNumCardBean && TextUtils.equals(card.videoid, message.videoid)
                        && card.islike == (if (message.isAddLike) 1 else 0)
                    ) {
                        card.islike = if (message.isAddLike) 0 else 1
                        card.likecount = VideoOtherNumCardBean.calculateCount(!message.isAddLike, card.likecount)
                        mHomeViewModel.adapter.get()
                            ?.notifyItemChanged(index, "UPDATE_RAISE_STATUS")
                    }
                }
            }
        )
    }

    /**
     * Same login check as in onResume, for callers outside the lifecycle: reload when the login
     * state changed, then refresh the login card and the player state.
     */
    fun setRefreshLoginAction() {
        if (UserHelper.getInstance().isLogin != mHomeViewModel.isLogin.get()) {
            videoManager?.resetVideoView()
            mHomeViewModel.isLogin.set(UserHelper.getInstance().isLogin)
            fetchData()
        }
        mHomeViewModel.isLogin.set(UserHelper.getInstance().isLogin)
        updateLoginUI()
        updateVideoStatus(mIsCanPlay)
    }

    /**
     * Only an "add" action reloads the feed, through onRefresh, which just shows a toast when
     * offline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BlockEventBean) {
        LogUtils.e("UserFocusFragment", "收到了拉黑的通知...拉黑的ID是" + event.uid + ",拉黑的操作事件：" + event.action)
        if(event.action == "add") {
            onRefresh();
        }
    }

    companion object {
        /**
         * Stores the pvareaid argument under "fromtype" in the new fragment's arguments.
         */
        fun start(pvareaid: String): UserFocusFragment {
            val fragment: UserFocusFragment = UserFocusFragment()
            val bundle = Bundle()
            bundle.putString("fromtype", pvareaid)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * SpUtils key for the first-page JSON that requestCompleted writes and initData reads
         * back.
         */
        val SP_KEY_FOCUS_DATA = "userFocusDataCache"
        const val TAG = "UserFocusFragment"
    }

}
