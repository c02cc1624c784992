/*
 * Base fragment for vertical swipe video pages: it holds the list of VideoInfoBean items that
 * videoAdapter shows, a pool of three player views, and the handlers for item callbacks such as
 * follow, like, comment, share, hot topic, car series and operation banners. Each local change
 * writes into dataBeanList and then refreshes one adapter row with notifyItemChanged and a string
 * payload. When a subclass opts in through isRegisterEventBus, EventBus events bring counts
 * changed elsewhere into the same list, and a login broadcast receiver resumes pending actions.
 * The lifecycle order matters: onAttach builds the handler, preload manager, player pool and
 * layout manager, onViewCreated registers EventBus and the receiver, and onDestroyView clears the
 * list and unregisters both. Subclasses supply audio focus handling, author blocking and hot-topic
 * scrolling, and many statistics calls split on mIsVideoDetailsPage.
 */
package com.calbedor.svideo.ui.home.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.calbedor.browser.BrowserConfig
import com.calbedor.browser.BrowserContainer
import com.calbedor.lib.bean.Series
import com.calbedor.lib.bean.TemplateComment
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.bean.VideoTopicInfoDtos
import com.calbedor.lib.ben.event.FollowEventBean
import com.calbedor.lib.ben.event.FollowEventForVideoBean
import com.calbedor.lib.cache.PreloadManager
import com.calbedor.lib.integral.TaskObserver
import com.calbedor.lib.integral.VideoPlayTimingManager
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.util.SchemeUtils
import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.main.carspeed.bean.PraiseVideo
import com.calbedor.message.utils.StatisticalUtil
import com.calbedor.share.dialog.ShareChannelDialogFragment
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.SVideoDataBean
import com.calbedor.svideo.bean.SmartRecommendation
import com.calbedor.svideo.bean.card.VideoOtherNumCardBean
import com.calbedor.svideo.bean.event.CommentAndLikeEventBean
import com.calbedor.svideo.bean.event.CommentEventBean
import com.calbedor.svideo.bean.event.ShareEventBean
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.consts.event.PvAreaId
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.SubCategoryId
import com.calbedor.svideo.request.HomeFocusRequest
import com.calbedor.svideo.request.VideoLikeRequest
import com.calbedor.svideo.state.VideoDetailsClickViewModel
import com.calbedor.svideo.ui.comment.CommentBottomFragment
import com.calbedor.svideo.ui.comment.OnCommentShowChangeListener
import com.calbedor.svideo.ui.home.MainActivity
import com.calbedor.svideo.ui.home.adapter.VideoPlayRvAdapter
import com.calbedor.svideo.ui.home.consts.VideoDetailsType
import com.calbedor.svideo.ui.home.impl.OnVerticalVideoSingleListener
import com.calbedor.svideo.ui.home.manager.IntegralGuideManager
import com.calbedor.svideo.ui.home.view.AHSVideoVideoView
import com.calbedor.svideo.ui.home.view.HotTopicBottomFragment
import com.calbedor.svideo.ui.home.view.recycler.ViewPagerLayoutManager
import com.calbedor.svideo.ui.login.OneKeyLoginActivity
import com.calbedor.svideo.ui.mine.eventBean.BlockEventBean
import com.calbedor.svideo.ui.mine.eventBean.PraiseVideoBean
import com.calbedor.svideo.utils.AudioFocusManager
import com.calbedor.svideo.utils.JavaScriptBridgeQRScanEvent
import com.calbedor.svideo.utils.JavaScriptBridgeShareEvent
import com.calbedor.svideo.utils.QuickUtils
import com.calbedor.svideo.utils.VibratorUtil
import com.calbedor.svideo.utils.statistical.CommonEventStatistical
import com.calbedor.svideo.utils.statistical.IntegralGuideStatistical
import com.calbedor.svideo.utils.statistical.RecommendStatistical
import com.calbedor.svideo.utils.statistical.SmartRecommendationStatistical
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.calmeria.architecture.ui.page.BaseActivity
import com.calmeria.architecture.ui.page.BaseCommonDataBindingFragment
import com.calmeria.architecture.utils.NetworkUtils

import java.lang.ref.WeakReference
import java.util.ArrayList

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述： - 视频播放base
 */
abstract class BaseVideoPlayFragment : BaseCommonDataBindingFragment(),
    OnVerticalVideoSingleListener, HotTopicBottomFragment.OnItemClickListener,
    TaskObserver<SVideoDataBean> {

    /**
     * Built in onAttach(Activity). It holds the activity only through a WeakReference, and its
     * handleMessage only logs a message whose what equals WHAT.
     */
    var mHandler: VideoHandler? = null
        protected set
    /**
     * A new VibratorUtil is created on each long press in onLongClick(position, …). onDestroyView
     * cancels whichever one was created last.
     */
    private var vibratorUtil: VibratorUtil? = null
    /**
     * Created in onAttach(Context), so a fresh layout manager exists after every attach.
     */
    protected var pageManager: ViewPagerLayoutManager? = null
    /**
     * Index into dataBeanList of the item treated as current. Long press, hot topic, template
     * comment, pop guide and raise statistics read dataBeanList[curPosition] rather than the
     * position they receive, so subclasses must keep it on the visible item. isOverRange guards
     * only some of these reads.
     */
    var curPosition = 0
        protected set
    protected var mIsFirstPlay: Boolean = true
    var mIsCanPlay: Boolean = true
        protected set
    /**
     * Set to true only after this fragment sends a follow request. The FollowEventForVideoBean
     * handler clears it on every event, so the notification prompt check runs only for a follow
     * started here.
     */
    private var isClickFouce: Boolean = false

    /**
     * Each local update ends with a null-safe notifyItemChanged(index, payload) on this adapter.
     * Before it is set, the data still changes but no row is redrawn.
     */
    internal var videoAdapter: VideoPlayRvAdapter? = null

    /**
     * lateinit and set in onAttach(Context) to the first pooled view. Reading it before attach
     * throws UninitializedPropertyAccessException.
     */
    lateinit var curVideoPlayer: AHSVideoVideoView
        protected set
    /**
     * Obtained in onAttach(Activity). The preLoadVideo methods call PreloadManager.getInstance
     * themselves instead of using this field.
     */
    protected var mPreloadManager: PreloadManager? = null
    protected var mWebView: View? = null

    /**
     * Shared item list. Adapter positions are its indices, and all event handlers search it by
     * videoid. onDestroyView clears it, so results arriving after that find no matching item.
     */
    var dataBeanList: MutableList<VideoInfoBean> = ArrayList<VideoInfoBean>()
        protected set



    /**
     * Handed to the hot topic sheet in onHotTopicClick together with the list and the current
     * video id.
     */
    protected var lastPageId: String? = ""


    /**
     * Read together with mIsLoadingMore, mIsPreLoadingMore and isDoubleClickRefresh by
     * videoRequestExposure to pick the reported source type.
     */
    internal var mIsRefreshing = false

    //是否正在加载更多
    internal var mIsLoadingMore = false


    //是否双击刷新
    protected var isDoubleClickRefresh: Boolean = false

    //是否删除
    protected var isDeleteAuthor: Boolean = false

    /**
     * Restored to MainActivity's ViewPager when the comment sheet closes. While the sheet is
     * shown, swiping is turned off regardless of this value.
     */
    protected var isUserInputEnabled = false

    protected var isReceiveSendPush = false

    protected var userDeleteIndex = 0

    var mIsClickPlay: Boolean = false
        protected set

    protected var mIsClickPlayOrPause: Boolean = false

    /**
     * 是否加载成功
     */
    protected var mIsLoadingSuccess: Boolean = false
    protected var mIsHasMore = true

    /**
     * Gate for double-tap likes. onClickDoubleClick sets it to false before sending a request, and
     * the error listener sets it back to true. While it is false, further double-tap likes are
     * ignored.
     */
    internal var isClickSuccess = true

    /**
     * When true, videoRequestExposure reports source type "5", as it does for mIsLoadingMore.
     */
    internal var mIsPreLoadingMore = false


    var mPlaySessionId: String = ""
        protected set
    protected var mIsPrePlayerSeek = false //播放器跳转  seek 回调
    /**
     * shareData compares it with "mine": a match gives share sourceType 1, and anything else gives
     * 2.
     */
    protected var where: String = ""
    /**
     * Reported as the area id in details-page statistics. onHotSpecialClick compares it with
     * RECOMMENT_6850321 to choose the entrance value.
     */
    protected var pvareaId: String = ""
    protected var extrainfo: String = ""

    /**
     * Sent as the group id in praise statistics, and placed first in each SmartRecommendation
     * built for exposure reports.
     */
    protected var pvid: String = ""
    protected var operation: String = "0" //是否来自具体区域  字段  0 为不是  默认
    protected var ext: String = ""
    protected var seriesId: String = ""

    /**
     * Matched against VideoDetailsType names. PAIR_RECOMMEND turns on the group id in details-page
     * praise statistics and the intercept flag in shareData.
     */
    protected var fromPage: String = ""

    /**
     * onPopGuideClick sets it when the user is not logged in. The login broadcast receiver opens
     * the credit page and clears it.
     */
    private var isClickPopGuide: Boolean = false // 是否点击了气泡引导  点击了跳转  未点击不跳转

    companion object {
        /**
         * The only message code VideoHandler tells apart, and for it the handler only logs.
         */
        const val WHAT = 1000
        const val TAG: String = "BaseVideoPlayFragment"
        /**
         * Log tag used by the exposure reporting methods.
         */
        const val MAI_DIAN_TAG: String = "MAI_DIAN_TAG"
    }

    /**
     * 视频列表
     */
    protected var videoList: MutableList<AHSVideoVideoView> = ArrayList<AHSVideoVideoView>()
    /**
     * Touch coordinates for the listener installed by initWebView. Because they are fields, every
     * WebView built by this fragment shares them, and ACTION_UP resets all four to 0.
     */
    private var newX = 0f
    private var newY = 0f
    private var oldX = 0f
    private var oldY = 0f
    /**
     * Read and written through getFragmentUniqueKey and setFragmentUniqueKey.
     */
    internal var fragmentUniqueKey = 0

    protected var indexList: MutableList<Int> = ArrayList<Int>()

    /**
     * Fetched lazily in fragment scope. updateRaiseStatus asks its recommendRequest for video
     * details, and initBindData observes the LiveData that answers.
     */
    protected val mVideoStatusViewModel: VideoDetailsClickViewModel by lazy {
        getFragmentScopeViewModel(VideoDetailsClickViewModel::class.java)
    }

    /**
     * Each onStart creates a new AudioFocusManager and asks for focus. The focus-change listener
     * is installed only inside the result callback, when the manager reports status 1, so focus
     * changes are handled only after a successful request.
     */
    override fun onStart() {
        super.onStart()

        // 音频处理
        val audioFocusManager = AudioFocusManager(getContext())
        // The result listener is attached after requestFocus. Whether an early result still
        // reaches it depends on AudioFocusManager.
        audioFocusManager.requestFocus()
        audioFocusManager.setOnHandleResultListener { audioStatus ->
            // 1 为获取焦点成功
            if (audioStatus == 1) {
                LogUtils.e(TAG, "获取焦点成功")
                audioFocusManager.setOnAudioFocusChangeListener { focusChange ->
                    when (focusChange) {
                        // Regaining focus, for example after a transient loss, hands control to
                        // the subclass through gainAudioFocus.
                        AudioManager.AUDIOFOCUS_GAIN -> {
                            gainAudioFocus()
                            LogUtils.e(
                                TAG,
                                "onAudioFocusChange: == AUDIOFOCUS_GAIN 获取焦点  继续播放"
                            )
                        }

                        AudioManager.AUDIOFOCUS_LOSS -> {
                            // On a permanent loss, playback is paused through lossAudioFocus()
                            // and focus is released and abandoned. Any other change, such as
                            // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, falls into the empty else
                            // branch.
                            lossAudioFocus()
                            audioFocusManager.releaseAudioFocus()
                            val audioManager = audioFocusManager.getAudioManager()
                            audioManager?.abandonAudioFocus(audioFocusManager)

                            LogUtils.e(
                                TAG, "onAudioFocusChange: == " +
                                        "AUDIOFOCUS_LOSS"
                            )
                        }

                        // On a transient loss, focus is neither released nor abandoned, so the
                        // same listener can still receive AUDIOFOCUS_GAIN afterwards.
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                            lossAudioFocus()
                            LogUtils.e(
                                TAG, "onAudioFocusChange: == AUDIOFOCUS_LOSS_TRANSIENT" +
                                        " 暂停播放 停止播放"
                            )
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Called from the focus-change listener set up in onStart when AUDIOFOCUS_GAIN arrives.
     */
    abstract fun gainAudioFocus()
    /**
     * Called on AUDIOFOCUS_LOSS_TRANSIENT and on a permanent loss, where focus is also
     * abandoned.
     */
    abstract fun lossAudioFocus()


    /**
     * On every attach the pool is emptied and refilled with three new AHSVideoVideoView instances
     * built from the attach context. removeViewFromParent acts only while the pool holds exactly
     * three.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        videoList.clear()
        videoList.add(AHSVideoVideoView(context))
        videoList.add(AHSVideoVideoView(context))
        videoList.add(AHSVideoVideoView(context))

        //当前播放器的引用
        curVideoPlayer = videoList[0]
        //滑动到达监听
        pageManager = ViewPagerLayoutManager(context)
    }

    /**
     * AndroidX Fragment.onAttach(Context) calls this overload when the host is an Activity. The
     * handler and preload manager are therefore set during super.onAttach(context), before the
     * player pool is built.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mHandler = VideoHandler(WeakReference<Activity>(activity))
        mPreloadManager = PreloadManager.getInstance(getContext())
    }

    /**
     * EventBus registration depends on isRegisterEventBus, while the login receiver is registered
     * whenever an activity is present. onDestroyView undoes both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this)
        }
        // RECEIVER_NOT_EXPORTED keeps the receiver closed to broadcasts from other apps. The
        // action string must match the one checked in mBroadcastReceiver.
        activity?.let {
            it.registerReceiver(
                mBroadcastReceiver, IntentFilter(
                    "com.calbedor.svideo.ACTION_LOGIN"
                ),
                Context.RECEIVER_NOT_EXPORTED
            )
        }
    }

    protected open fun isRegisterEventBus(): Boolean {
        return false
    }

    /**
     * The checks run in order: network, debounce, login. Only an unfollowed author (isattention ==
     * 0) triggers a request, so this callback never unfollows, and the statistics are sent with
     * status 1.
     */
    override fun onClickAddFocus(position: Int, videoInfoBean: VideoInfoBean) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(R.string.network_retry_toast)
            return
        }
        if (QuickUtils.isFastDoubleClick()) return
        if (!checkLogin()) return
        if (videoInfoBean.author.isattention == 0) {
            // The follow result is not applied here. FollowEventBean and FollowEventForVideoBean
            // deliver it later, and isClickFouce marks that this fragment asked.
            HomeFocusRequest.getAddFollowData(videoInfoBean.author.userid.toString(), tag, false)
            isClickFouce = true

            // The page-id choice repeated throughout the class: VIDEO_DETAIL_22976 on a details
            // page, VIDEO_RECOM_22975 in the feed.
            val videoRecomPageId =
                if (mIsVideoDetailsPage) SubCategoryId.VIDEO_DETAIL_22976 else SubCategoryId.VIDEO_RECOM_22975
            CommonEventStatistical.svideo_public_attention_button_twostatus_click(
                videoInfoBean.videoid,
                videoInfoBean.seriesids,
                videoInfoBean.specids,
                videoRecomPageId,
                1,
                videoInfoBean.author.userid
            )
        }
    }

    /**
     * The observer is bound to the view lifecycle owner, so results stop arriving once the view is
     * destroyed.
     */
    override fun initBindData() {
        super.initBindData()
        //更新最新的点赞的数据
        mVideoStatusViewModel.recommendRequest.videoDetailsLiveData
            .observe(getViewLifecycleOwner(), Observer { result ->
                if (result.getResponseStatus()) {
                    val videoInfoDto =
                        if (result.getResult() != null) result.getResult() else null
                    if (videoInfoDto != null) {
                        // The result is applied to the item with the same video id. The bounds
                        // check guards against a list cleared in onDestroyView or shrunk since
                        // the request.
                        val position = dataBeanList.indexOfFirst {
                            TextUtils.equals(it.videoid, videoInfoDto.videoid)
                        }
                        if (position >= 0 && position <= dataBeanList.size - 1 && !dataBeanList.isEmpty()) {
                            // Only likecount and islike are copied from the fetched details; the
                            // other fields of the item are kept.
                            dataBeanList[position].likecount = videoInfoDto.likecount //点赞数
                            dataBeanList[position].islike = videoInfoDto.islike // 1是点赞   0是没有点赞
                            // 更新点赞画面
                            videoAdapter?.notifyItemChanged(
                                position,
                                "UPDATE_RAISE_STATUS"
                            )
                        }
                    }
                }
            })
    }

    /**
     * Opens the comment sheet and keeps a reference in commentBottomFragment so
     * onTemplateCommentClick can notify it. The position given to CommonCountChangeListener
     * identifies the item whose count should change.
     */
    override fun onClickCommon(position: Int, videoInfoBean: VideoInfoBean) {
        //评论点击
        if (QuickUtils.isFastDoubleClick()) return
        LogUtils.e(TAG, "onClickCommon-----------")
        val uId = videoInfoBean.author.userid

        val pageId = if (mIsVideoDetailsPage) PvAreaId.COMMENT_6850331 else PvAreaId.COMMENT_6850330


        // The comment count text selects the keyboard mode: "12" gives 1, while "0" or an empty
        // string gives 0.
        var isShowKeyBoard = getKeyBoardShowType(videoInfoBean.commentcount)
        commentBottomFragment =
            CommentBottomFragment.show(
                requireActivity() as AppCompatActivity, isShowKeyBoard,
                videoInfoBean.videoid, uId, pageId, videoInfoBean.pvobj?.recm_id,
                pvid,
                CommonCountChangeListener(videoInfoBean, this@BaseVideoPlayFragment, position),
                object : OnCommentShowChangeListener {
                    // Swiping in MainActivity's ViewPager is turned off while the sheet is shown
                    // and set back to isUserInputEnabled when it hides. Other host activities are
                    // left unchanged.
                    override fun onChangeShow(bottomFragment: CommentBottomFragment, isShow: Boolean) {
                        if (getActivity() is MainActivity) {
                            if (isShow) {
                                (getActivity() as MainActivity).setViewPagerUserInputEnabled(false)
                            } else {
                                (getActivity() as MainActivity)
                                    .setViewPagerUserInputEnabled(isUserInputEnabled)
                            }
                        }
                    }
                })
        // A template comment tapped inside the sheet runs updateLike, which writes to
        // dataBeanList[curPosition] rather than to the item passed in.
        commentBottomFragment?.setVideoInfo(videoInfoBean)
        commentBottomFragment?.setOnItemClickListener(object : CommentBottomFragment.OnItemTemplateCommentsClickListener {
            override fun itemClick(videoInfoBean: VideoInfoBean) {
                updateLike(videoInfoBean)
            }
        })

        val videoRecomPageId =
            if (mIsVideoDetailsPage) SubCategoryId.VIDEO_DETAIL_22976 else SubCategoryId.VIDEO_RECOM_22975

        CommonEventStatistical.svideo_public_comment_button_click(
            videoInfoBean.videoid,
            videoInfoBean.seriesids,
            videoInfoBean.specids,
            videoRecomPageId
        )
    }


    /**
     * Double tap only ever likes. The statistics event with action 1 is sent before the islike
     * check, so it is reported even for a video that is already liked, and no request follows in
     * that case.
     */
    override fun onClickDoubleClick(position: Int, videoInfoBean: VideoInfoBean) {
        // 双击事件触发点赞
        if (QuickUtils.isFastLongDoubleClick()) return
        if (!checkLogin()) return
        val videoRecomPageId =
            if (mIsVideoDetailsPage) SubCategoryId.VIDEO_DETAIL_22976 else SubCategoryId.VIDEO_RECOM_22975
        // These locals shadow the field of the same name, so this.pvid is used for the group id.
        // In the feed, groupId is always this.pvid; on a details page it is this.pvid only when
        // fromPage is PAIR_RECOMMEND.
        var pvid = ""
        var groupId = ""
        if (!mIsVideoDetailsPage) {
            // If pvobj is null, the safe call yields null and toString() turns it into the text
            // "null".
            pvid = videoInfoBean.pvobj?.recm_id.toString()
            groupId = this.pvid
        } else {
            pvid = dataBeanList[position].pvobj?.recm_id.toString()
            groupId = if (TextUtils.equals(
                    fromPage,
                    VideoDetailsType.PAIR_RECOMMEND.name
                )
            ) this.pvid else ""
        }


        CommonEventStatistical.svideo_public_praise_button_click(
            videoInfoBean.videoid,
            videoInfoBean.seriesids,
            videoInfoBean.specids,
            1,
            videoRecomPageId,
            pvid,
            groupId
        )
        if (videoInfoBean.islike == 1) return
        if (!isClickSuccess) return
        // Closes the gate before the request. The error listener reopens it, and the success path
        // goes through DoubleClickLikeListener.
        isClickSuccess = false
        LogUtils.e(TAG, "onClickDoubleClick-----------")
        // The first argument is true at this point, because the islike == 1 case has already
        // returned.
        VideoLikeRequest.requestDoLike(
            videoInfoBean.islike != 1, videoInfoBean.videoid,
            tag, DoubleClickLikeListener(
                videoInfoBean,
                videoInfoBean.islike != 1,
                this@BaseVideoPlayFragment,
                position
            ),
            object : VideoLikeRequest.OnDoLikeErrorListener {
                override fun onDoLikeErrorListener() {
                    isClickSuccess = true
                }
            }
        )
    }

    /**
     * Sends videoInfoBean's own cover, counts and islike. These include updateLike's changes only
     * when it is the same object as dataBeanList[curPosition].
     */
    fun sendRaiseMessageByEventBus(videoInfoBean: VideoInfoBean) {
        VideoLikeRequest.sendPraiseMessage(
            videoInfoBean.coverimg,
            videoInfoBean.videoid, videoInfoBean.likecount, videoInfoBean.playcount,
            videoInfoBean.islike
        )
    }

    override fun onClickFocusLayout(position: Int, videoInfoBean: VideoInfoBean) {
        if (QuickUtils.isFastDoubleClick()) return
        LogUtils.e(TAG, "onClickFocusLayout-----------")
    }

    /**
     * Optimistic toggle: isRaise is computed before islike is flipped, so the statistics action (1
     * like, 2 unlike) and the request both carry the intended change. The row is redrawn before
     * the network call. Example: islike 0 gives isRaise true, islike becomes 1, and the action
     * sent is 1.
     */
    override fun onClickRaise(position: Int, videoInfoBean: VideoInfoBean) {
        if (QuickUtils.isFastDoubleClick()) return
        if (!checkLogin()) return
        val isRaise = videoInfoBean.islike != 1
        LogUtils.e(TAG, "onClickRaise------点赞了  现在是----$isRaise-")
        val videoRecomPageId =
            if (mIsVideoDetailsPage) SubCategoryId.VIDEO_DETAIL_22976 else SubCategoryId.VIDEO_RECOM_22975


        // Takes recm_id from the item at curPosition, not from the tapped position.
        var pvid =
            dataBeanList[curPosition].pvobj?.recm_id.toString()

        var groupId = if (mIsVideoDetailsPage) {
            if (TextUtils.equals(
                    fromPage,
                    VideoDetailsType.PAIR_RECOMMEND.name
                )
            ) this.pvid else ""
        } else {
            this.pvid
        }

        // The flip and the count update happen before the request, so the row shows the new state
        // while the request is in flight.
        videoInfoBean.islike = if (videoInfoBean.islike != 1) 1 else 0
        videoInfoBean.likecount =
            VideoOtherNumCardBean.calculateCount(
                isRaise,
                videoInfoBean.likecount
            )
        videoAdapter?.notifyItemChanged(position, "UPDATE_RAISE_STATUS")

        CommonEventStatistical.svideo_public_praise_button_click(
            videoInfoBean.videoid,
            videoInfoBean.seriesids,
            videoInfoBean.specids,
            if (isRaise) 1 else 2,
            videoRecomPageId,
            pvid,
            groupId
        )

        VideoLikeRequest.requestDoLike(
            isRaise, videoInfoBean.videoid,
            tag,
            RaiseLikeListener(videoInfoBean, this),
            RaiseLikeErrorListener()
        )
    }


    /**
     * The base class only debounces. The share dialog itself is opened by shareData.
     */
    override fun onClickShare(position: Int, videoInfoBean: VideoInfoBean) {
        if (QuickUtils.isFastLongDoubleClick()) return
    }


    /**
     * Builds and shows the share dialog, then reports a share click. At the log call, pvid still
     * means the field, because the local pvid is declared further down.
     */
    open fun shareData(videoInfoBean: VideoInfoBean, enterType: String, pVid: String) {
        if (ClickUtil.isFastDoubleClick() || !isAdded) return
        LogUtils.e(TAG, "enterType:" + enterType + "...pvid" + pvid)

        var pvareaid = if (mIsVideoDetailsPage) PvAreaId.SHARE_6850334 else PvAreaId.SHARE_6850333
        val videoRecomPageId =
            if (mIsVideoDetailsPage) SubCategoryId.VIDEO_DETAIL_22976 else SubCategoryId.VIDEO_RECOM_22975

        // Example: where "mine" gives sourceType 1, and where "" gives 2.
        var sourceType = if (where == "mine") 1 else 2

        var videoFromType = getVideoFromType(fromPage)

        val isPairRecommend = videoFromType == VideoDetailsType.PAIR_RECOMMEND

        // True in the feed, because the feed's area id equals "6850333". On a details page it is
        // true only when fromPage maps to PAIR_RECOMMEND.
        val mCurrentIsVideoIntercept = if (pvareaid == "6850333") true else isPairRecommend

        val isAuthenticatedUser = videoInfoBean.level == 1
        val recmId = videoInfoBean.pvobj?.recm_id

        // The recm_id of the item, or "" when it is null or empty. It is passed alongside the
        // caller's pVid, and the last argument is 2 for level 1 and 1 otherwise.
        var pvid = if (!recmId.isNullOrEmpty()) recmId else ""
        val shareDialogFragment = ShareChannelDialogFragment.newInstance(
            sourceType,
            videoInfoBean.videoid,
            pvareaid,
            videoRecomPageId,
            mCurrentIsVideoIntercept,
            isAuthenticatedUser,
            enterType,
            pvid,
            pVid,
            if (videoInfoBean.level == 1) 2 else 1
        )
        shareDialogFragment.setVideoCollectionCallBack(ShareCollectCallback(videoInfoBean))
        shareDialogFragment.setVideoVisibleCallBack(ShareVisibleCallback(videoInfoBean))
        shareDialogFragment.show(
            getParentFragmentManager(),
            ShareChannelDialogFragment.TAG
        )

        val videoRecomPagePageId =
            if (mIsVideoDetailsPage) SubCategoryId.VIDEO_DETAIL_22976 else SubCategoryId.VIDEO_RECOM_22975
        val seriesid = videoInfoBean.seriesids
        val specid = videoInfoBean.specids
        val videoid = videoInfoBean.videoid

        CommonEventStatistical.svideo_public_share_button_click(
            videoid,
            seriesid,
            specid,
            videoRecomPagePageId
        )
    }

    /**
     * Opens OneKeyLoginActivity when not logged in and returns false, so callers stop.
     * requireActivity throws if the fragment is detached.
     */
    private fun checkLogin(): Boolean {
        val  login = UserHelper.getInstance().isLogin()
        if (!login) {
            requireActivity().startActivity(Intent(requireActivity(), OneKeyLoginActivity::class.java))
        }
        return login
    }

    /**
     * Vibrates with the value 100 and then reports the long press for the item at curPosition, not
     * for the position passed in.
     */
    override fun onLongClick(position: Int, videoInfoBean: VideoInfoBean) {
        LogUtils.e(TAG, "onLongClick-----------")
        if (QuickUtils.isFastLongDoubleClick()) return
        vibratorUtil = VibratorUtil(getActivity())
        if (vibratorUtil != null) {
            vibratorUtil!!.startVibrator(100)
        }
        //长按事件加点
        RecommendStatistical.svideo_video_playpage_longpress_status(
            UserHelper.getInstance().getUserId().toString(),
            dataBeanList[curPosition].videoid,
            dataBeanList[curPosition].seriesids, dataBeanList[curPosition].specids,
            "1"
        )
    }


    override fun onSingleTapConfirmed(position: Int, videoInfoBean: VideoInfoBean) {
        LogUtils.e(TAG, "onSingleTapConfirmed-----------")
    }

    /**
     * Refills the hot topic sheet with the whole list and the current video id, then shows it. If
     * initHotDialogFragment has not run, the null-safe calls make this a no-op apart from the
     * statistics.
     */
    override fun onHotTopicClick(position: Int, videoInfoBean: VideoInfoBean) {
        if (QuickUtils.isFastDoubleClick()) return
        RecommendStatistical.svideo_homepage_hotvideo_bottom_recommend_click(
            UserHelper.getInstance().getUserId().toString(),
            if (mIsVideoDetailsPage) "1" else "2", PvAreaId.COMMENT_6853173
        )

        // resetStatus runs before updateData so the sheet starts from its default state each time
        // it is opened.
        hotTopicBottomFragment?.resetStatus()
        hotTopicBottomFragment?.updateData(
            dataBeanList,
            position,
            lastPageId, dataBeanList[curPosition].videoid
        )
        showHotDialogFragment()
    }


    /**
     * Set by initHotDialogFragment and cleared in onDestroyView. The fragment itself stays in the
     * activity's fragment manager.
     */
    private var hotTopicBottomFragment: HotTopicBottomFragment? = null

    /**
     * The host must be an AppCompatActivity whose layout contains frame_hot_topic_layout. The
     * sheet's item clicks come back to itemClick on this fragment.
     */
    fun initHotDialogFragment() {
        hotTopicBottomFragment = getInstance(getActivity() as AppCompatActivity)
        hotTopicBottomFragment?.setOnItemClickListener(this)
    }

    private fun showHotDialogFragment() {
        hotTopicBottomFragment?.let { it.show(it) }
    }

    /**
     * Finds the fragment tagged "HotTopicBottomFragment" in the activity's supportFragmentManager,
     * or returns null when none has been added.
     */
    private fun getCommentBottomFragment(activity: AppCompatActivity): HotTopicBottomFragment? {
        val fragmentManager = activity.supportFragmentManager
        return fragmentManager.findFragmentByTag("HotTopicBottomFragment") as HotTopicBottomFragment?
    }

    /**
     * Reuses an existing sheet, so one instance exists per activity and its tag. commit() is
     * asynchronous, so a newly created sheet may not be attached yet when it is returned.
     */
    private fun getInstance(activity: AppCompatActivity): HotTopicBottomFragment? {
        val fragmentManager = activity.supportFragmentManager
        var commentBottomFragment = getCommentBottomFragment(activity)
        val transaction = fragmentManager.beginTransaction()
        if (commentBottomFragment == null) {
            commentBottomFragment = HotTopicBottomFragment()
            transaction.add(
                R.id.frame_hot_topic_layout, commentBottomFragment,
                "HotTopicBottomFragment"
            ).show(commentBottomFragment).commit()
        } else {
            transaction.show(commentBottomFragment).commit()
        }
        return commentBottomFragment
    }


    /**
     * eventbus 关注广播
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FollowEventBean) {
        // Every item by the same author is updated, since one author can appear in several rows.
        LogUtils.e(TAG, "-------------关注广播收到------" + event.isattention)
        for (i in dataBeanList.indices) {
            val dataBean = dataBeanList[i]
            if (event.userid == dataBean.author.userid) {
                dataBean.author.isattention = event.isattention
                // 更新关注状态
                videoAdapter?.notifyItemChanged(i, "UPDATE_FOCUS_STATUS")
            }
        }
    }

    /**
     * eventbus 关注广播 用于判断是否弹出开启通知的提示
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FollowEventForVideoBean) {
        // Checks whether to prompt for notifications only when the follow succeeded (isattention
        // 1) and was started by onClickAddFocus here. Either way the flag is cleared.
        if (event.isattention == 1 && isClickFouce) {
            isClickFouce = false
            LogUtils.i("GILBERT", " 执行两次  ")
            isInWeekDay()
        } else {
            isClickFouce = false
        }
    }


    /**
     * Shows the bottom sheet that asks the user to turn on notifications. When the activity is
     * null, no dialog is built.
     */
    private fun showDialog() {
        val dialog: BottomSheetDialog?
        val activity = activity
        if (null == activity) {
            dialog = null
        } else {
            dialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)
        }

        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_video_open_push, null)
        //打开消息推送
        val openPushBtn = view.findViewById<LinearLayoutCompat>(R.id.open_push_btn)
        // Reports "1", dismisses the sheet and opens the notification settings.
        openPushBtn.setOnClickListener {
            StatisticalUtil.svideo_msg_centr_supernatant_openmsg_click(
                "svideo_video_playpage_videoupdate_opennotice", "1"
            )
            if (null != dialog) {
                dialog.dismiss()
            }
            startNotificationSetting(requireActivity())
        }

        //关闭
        val closeBtn = view.findViewById<ImageView>(R.id.close_btn)
        // Reports "2" and only dismisses the sheet.
        closeBtn.setOnClickListener {
            StatisticalUtil.svideo_msg_centr_supernatant_openmsg_click(
                "svideo_video_playpage_videoupdate_opennotice", "2"
            )
            if (null != dialog) dialog.dismiss()
        }

        if (null != dialog) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)

            dialog.setContentView(view)
            dialog.show()
            // The time is saved only when the dialog is actually shown. isInWeekDay reads it back
            // to wait at least a week before prompting again.
            SpUtils.encode("isCurTime", System.currentTimeMillis())
        }
    }

    /**
     * Opens the app's notification settings. If starting that activity throws, for example because
     * no activity handles the intent, it falls back to goSetting.
     */
    fun startNotificationSetting(context: Context) {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            intent.putExtra("android.intent.extra.CHANNEL_ID", context.applicationInfo.uid)

            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            goSetting(context)
        }
    }

    /**
     * Opens the app details screen. A failure here is only printed, so the user may see nothing
     * happen.
     */
    fun goSetting(context: Context) {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.setData(uri)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * eventbus 评论广播
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommentEventBean) {
        // The event's numeric videoid is turned into a string to compare with the item's string
        // videoid. Every matching item gets the new count.
        for (i in dataBeanList.indices) {
            val dataBean = dataBeanList[i]
            if (TextUtils.equals(event.videoid.toString(), dataBean.videoid)) {
                dataBeanList[i].commentcount = event.commentCount
                // 评论成功  更新评论数量
                videoAdapter?.notifyItemChanged(i, "UPDATE_COMMON_STATUS")
            }
        }
    }


    /**
     * eventbus 分享广播
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShareEventBean) {
        // The same matching rule as the comment event, applied to the share count.
        for (i in dataBeanList.indices) {
            val dataBean = dataBeanList[i]
            if (TextUtils.equals(event.videoid.toString(), dataBean.videoid)) {
                dataBeanList[i].sharecount = event.shareCount
                // 分享成功  更新分享数量
                videoAdapter?.notifyItemChanged(i, "UPDATE_SHARE_STATUS")
            }
        }
    }

    /**
     * eventbus 点赞广播
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    fun onMessageEvent(event: PraiseVideoBean) {
        // The action becomes islike. updateLike posts a PraiseVideoBean itself, so a registered
        // fragment also receives its own post and applies the same values again.
        LogUtils.e(
            TAG,
            "收到点赞 广播--------------" + event.action + "--------" + event.videoid
        )
        for (i in dataBeanList.indices) {
            val dataBean = dataBeanList[i]
            if (TextUtils.equals(event.videoid, dataBean.videoid)) {
                dataBeanList[i].likecount = event.likecount
                dataBeanList[i].islike = event.action
                // 点赞成功  更新点赞数量
                videoAdapter?.notifyItemChanged(i, "UPDATE_RAISE_STATUS")
            }
        }
    }


    /**
     * When logged in, fresh like data is requested, and the observer in initBindData applies it
     * later by videoid. When logged out, the item is marked not liked and its likecount is left
     * unchanged. Positions outside the list are ignored.
     */
    protected fun updateRaiseStatus(position: Int, isLogin: Boolean) {
        //更新点赞状态的数据
        if (position >= 0 && position <= dataBeanList.size - 1 && !dataBeanList.isEmpty()) {
            if (isLogin) {
                //登录状态请求网络，更新点赞的数据
                mVideoStatusViewModel.recommendRequest
                    .getVideoDetailsData(
                        dataBeanList[position].videoid,
                        UserHelper.getInstance().getUserId().toString()
                    )
            } else {
                dataBeanList[position].islike = 0
                videoAdapter?.notifyItemChanged(position, "UPDATE_RAISE_STATUS")
            }
        }
    }

    /**
     * The list is cleared and EventBus is unregistered here, so items and events do not outlive
     * the view. The receiver is unregistered from the activity it was registered with.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hotTopicBottomFragment = null
        dataBeanList.clear()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (vibratorUtil != null) {
            vibratorUtil!!.cancleVibrator()
        }

        activity?.unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * On the login action: for a logged-in user it checks the daily invite and, if a pop guide tap
     * is pending, opens the credit page. postUserData runs for every ACTION_LOGIN broadcast,
     * whether the login state is true or false.
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.calbedor.svideo.ACTION_LOGIN" == intent.action) {
                val isLogin = intent.getBooleanExtra("login_state", false)
                if (isLogin) {
                    VideoPlayTimingManager.checkUserDailyInvite(
                        UserHelper.getInstance().getUserId().toString()
                    )
                }
                if (isLogin && isClickPopGuide) {
                    RouterUtil.openActivity(
                        getActivity(),
                        IntegralGuideManager.getCreditActivityNavScheme()
                    )
                    isClickPopGuide = false
                    // Saved guide data is reset only when getUserIsNew returns "0".
                    if (TextUtils.equals(
                            "0", UserHelper.getInstance()
                                .getUserIsNew()
                        )
                    ) IntegralGuideManager.resetAllSaveData()
                }
                VideoPlayTimingManager.postUserData("view_video", 0, "", "")
            }
        }
    }


    /**
     * When logged in, passes the login state to the comment fragment found in the activity, if
     * there is one.
     */
    override fun onResume() {
        super.onResume()
        if (UserHelper.getInstance().isLogin()) {
            setPageLoginAction()
        }
    }

    /**
     * Returns false after closing an open comment sheet, so the caller can stop the back action.
     * Otherwise it returns true.
     */
    fun backExitApp(): Boolean {
        return setCommonChangeStatus()
    }

    /**
     * 设置页面登录状态时的处理事件
     */
    private fun setPageLoginAction() {
        if (isAdded) {
            val commentBottomFragment = CommentBottomFragment.getCommentFragment(requireActivity() as AppCompatActivity)
            commentBottomFragment?.setPageLoginAction(requireActivity() as AppCompatActivity)
        }
    }


    /**
     * Maps a VideoDetailsType name to its constant. Example: "PAIR_RECOMMEND" gives
     * PAIR_RECOMMEND, while "" or any unlisted name gives OTHER_PAGE_VIDEO.
     */
    protected fun getVideoFromType(type: String): VideoDetailsType {
        var videoFromType = VideoDetailsType.OTHER_PAGE_VIDEO

        when (type) {
            VideoDetailsType.OTHER_PAGE_VIDEO.name -> videoFromType =
                VideoDetailsType.OTHER_PAGE_VIDEO

            VideoDetailsType.OTHER_PAGE_VIDEO_RAISE.name -> videoFromType =
                VideoDetailsType.OTHER_PAGE_VIDEO_RAISE

            VideoDetailsType.PAIR_RECOMMEND.name -> videoFromType =
                VideoDetailsType.PAIR_RECOMMEND

            VideoDetailsType.PERSONAL_CENTER_VIDEO.name -> videoFromType =
                VideoDetailsType.PERSONAL_CENTER_VIDEO

            VideoDetailsType.PERSONAL_CENTER_VIDEO_COLLECT.name -> videoFromType =
                VideoDetailsType.PERSONAL_CENTER_VIDEO_COLLECT

            VideoDetailsType.PERSONAL_CENTER_VIDEO_RAISE.name -> videoFromType =
                VideoDetailsType.PERSONAL_CENTER_VIDEO_RAISE

            VideoDetailsType.PERSONAL_CENTER_VIDEO_SECRET.name -> videoFromType =
                VideoDetailsType.PERSONAL_CENTER_VIDEO_SECRET

            VideoDetailsType.OTHER_PAGE_VIDEO_H5.name -> videoFromType =
                VideoDetailsType.OTHER_PAGE_VIDEO_H5

            VideoDetailsType.OTHER_PAGE_HOT_TOPIC.name -> videoFromType =
                VideoDetailsType.OTHER_PAGE_HOT_TOPIC

            VideoDetailsType.SEARCH_RESULT_VIDEO_PAGE.name -> videoFromType =
                VideoDetailsType.SEARCH_RESULT_VIDEO_PAGE

            VideoDetailsType.SEARCH_RESULT_VIDEO_PAGE_VIDS.name -> videoFromType =
                VideoDetailsType.SEARCH_RESULT_VIDEO_PAGE_VIDS

            VideoDetailsType.VIDEO_MODEL.name -> videoFromType =
                VideoDetailsType.VIDEO_MODEL

            VideoDetailsType.VIDEO_TOPIC.name -> videoFromType =
                VideoDetailsType.VIDEO_TOPIC

            VideoDetailsType.CAR_SELECTION_EVALUATE.name -> videoFromType =
                VideoDetailsType.CAR_SELECTION_EVALUATE

            VideoDetailsType.CAR_VIDEO_INSTRUCTIONS.name -> videoFromType =
                VideoDetailsType.CAR_VIDEO_INSTRUCTIONS

            VideoDetailsType.FOCUS_OTHER_PAGE_VIDEO.name -> videoFromType =
                VideoDetailsType.FOCUS_OTHER_PAGE_VIDEO

            VideoDetailsType.PUBLISH_VIDEO_MAIN_TOP_BANNER.name -> videoFromType =
                VideoDetailsType.PUBLISH_VIDEO_MAIN_TOP_BANNER

            else -> videoFromType =
                VideoDetailsType.OTHER_PAGE_VIDEO
        }
        return videoFromType
    }

    /**
     * The sheet last opened by onClickCommon. onTemplateCommentClick passes the tapped template
     * comment to it.
     */
    protected var commentBottomFragment: CommentBottomFragment? = null

    /**
     * 设置当前评论状态
     *
     * @return 用于退出页面时的判断
     */
    private fun setCommonChangeStatus(): Boolean {
        // Checks isAdded first, so a detached fragment never reaches requireActivity and simply
        // returns true.
        if (isAdded && CommentBottomFragment.isShowComment(requireActivity() as AppCompatActivity)) {
            CommentBottomFragment.hide(
                requireActivity() as AppCompatActivity
            )
            return false
        }
        return true
    }


    /**
     * Walks backwards so that removing an item never shifts indices not yet visited, and it
     * changes and returns the same list object. The list passed in must be mutable at runtime, or
     * removeAt throws.
     */
    protected fun removeNoVideoCard(dataBeanList: List<VideoInfoBean>): MutableList<VideoInfoBean> {
        for (i in dataBeanList.indices.reversed()) {
            val dataBean = dataBeanList[i]
            if (dataBean.cardtype == 3010) {
                //无数据提示卡
                val dataBeanList1: MutableList<VideoInfoBean> = dataBeanList as MutableList<VideoInfoBean>
                dataBeanList1.removeAt(i)
            }
        }
        return dataBeanList as MutableList<VideoInfoBean>
    }

    /**
     * Subtracts one for each cardtype-3010 card before position and never goes below 0. Example:
     * position 5 with such cards at 1, 3 and 7 gives 3. It must see the list before
     * removeNoVideoCard strips those cards, because afterwards there is nothing to count.
     */
    protected fun resetVideoPosition(position: Int, dataBeanList: List<VideoInfoBean>): Int {
        var resetPosition = position
        var i = dataBeanList.size - 1
        while (i >= 0) {
            val dataBean = dataBeanList[i]

            if (dataBean.cardtype == 3010) {
                //无数据提示卡
                if (i < position) {
                    resetPosition -= 1
                }
            }
            i--
        }
        if (resetPosition < 0) {
            resetPosition = 0
        }

        return resetPosition
    }

    /**
     * Only valid when the host is MainActivity; any other host makes the cast throw.
     */
    protected fun requestPermission() {
        (getActivity() as MainActivity).requestPermissions()
    }

    /**
     * A jumpUrl starting with "http" (which covers "https") opens in the web router; any other
     * value goes to the scheme router. Without a banner nothing happens.
     */
    override fun onClickOperationLocation(position: Int, videoInfoBean: VideoInfoBean) {
        //运营位点击事件
        val vwBanner = videoInfoBean.vwBanner
        if (vwBanner != null) {
            //Scheme标准跳转协议
            if (vwBanner.jumpUrl
                    .startsWith("http")
            ) {
                RouterUtil.openWeb(getActivity(), videoInfoBean.vwBanner?.jumpUrl)
            } else {
                SchemeUtils.openSchemeActivity(getContext(), videoInfoBean.vwBanner?.jumpUrl)
            }
        }
    }

    /**
     * 评论数量大于0 返回1  否则返回0
     */
    private fun getKeyBoardShowType(commentCount: String): Int {
        // Only an empty string or exactly "0" gives 0. Example: "00" or "5" gives 1.
        return if (TextUtils.isEmpty(commentCount) || commentCount == "0") {
            0
        } else {
            1
        }
    }

    /**
     * 拉黑通知
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BlockEventBean) {
        LogUtils.e(TAG, "收到了拉黑的通知...拉黑的ID是" + event.uid + ",拉黑的操作事件：" + event.action)
        // Only the "add" action is handled; other actions are only logged.
        if ("add" == event.action) {
            authorDelete(event.uid)
        }
    }


    /**
     * 拉黑作者后的处理 由子类实现
     */
    open fun authorDelete(uid: String) {
    }


    /**
     * Delegates to the subclass first and then hides the sheet.
     */
    override fun itemClick(
        item: VideoInfoBean,
        position: Int, newDataList: List<VideoInfoBean>,
        lastPageId: String,
        isClose: Boolean,
        pvareaId: String
    ) {
        listSmoothToPosition(item, position, newDataList, lastPageId, isClose, pvareaId)
        hotTopicBottomFragment?.hide()
    }

    /**
     * 子类主要重写方法
     */
    open fun listSmoothToPosition(
        item: VideoInfoBean,
        position: Int, newDataList: List<VideoInfoBean>, lastPageId: String,
        isClose: Boolean, pvareaId: String
    ) {
    }


    /**
     * An inner class, so it also refers to the fragment. Handler() binds to the looper of the
     * thread that creates it, which is the thread running onAttach.
     */
    inner class VideoHandler(private val wrActivity: WeakReference<Activity>) : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (wrActivity.get() != null) {
                when (msg.what) {
                    WHAT -> LogUtils.e(TAG, "removeCallbacksAndMessages ---WHAT---")
                    else -> {}
                }
            }
        }
    }

    /**
     * Reports the click and then opens the footer scheme with entrance, fromtype and vid appended.
     * Example: on a details page with pvareaId RECOMMENT_6850321 the entrance is "3", on other
     * details pages it is empty, and in the feed it is "2".
     */
    override fun onHotSpecialClick(position: Int, videoInfoBean: VideoInfoBean) {
        //热门专题
        if (QuickUtils.isFastDoubleClick()) return
        if (mIsVideoDetailsPage) {
            RecommendStatistical.svideo_homepage_footer_click(
                UserHelper.getInstance().getUserId().toString(),
                pvareaId, dataBeanList[curPosition].videoid,
                dataBeanList[curPosition].seriesids, dataBeanList[curPosition].specids
            )
        } else {
            // This branch runs only when mIsVideoDetailsPage is false, so the inner expression
            // yields "2" here.
            RecommendStatistical.svideo_homepage_hotvideo_bottom_recommend_click(
                UserHelper.getInstance().getUserId().toString(),
                if (mIsVideoDetailsPage) "1" else "2", PvAreaId.COMMENT_6853173
            )
        }

        LogUtils.e(TAG, "来区分一下 来源是哪个界面呢？ :" + pvareaId)
        if (mIsVideoDetailsPage) {
            var resetEntrance =
                if (pvareaId == PvAreaId.RECOMMENT_6850321) "3" else ""
            // The current item's videoid is appended as vid. If footer is null, string
            // concatenation starts the scheme with the text "null".
            SchemeUtils.openSchemeActivity(
                getContext(),
                videoInfoBean.footer?.scheme + "&entrance=" + resetEntrance + "&fromtype=" + PvAreaId.COMMENT_6851995 + "&vid=" + dataBeanList[curPosition].videoid
            )
        } else {
            SchemeUtils.openSchemeActivity(
                getContext(),
                videoInfoBean.footer?.scheme + "&entrance=2" + "&fromtype=" + PvAreaId.COMMENT_6851995 + "&vid=" + dataBeanList[curPosition].videoid
            )
        }
    }

    override fun onAuthorClick(position: Int, videoInfoBean: VideoInfoBean) {
        //作者头像
        if (QuickUtils.isFastDoubleClick()) return
    }

    override fun onModelClick(position: Int, videoInfoBean: VideoInfoBean) {
        //模块点击
        val videoRecomPageId =
            if (mIsVideoDetailsPage) "22976" else "22975"
        RecommendStatistical.svideo_video_playpage_modul_click(
            UserHelper.getInstance().getUserId().toString(),
            videoInfoBean.videoid,
            videoInfoBean.seriesids, videoInfoBean.specids, videoRecomPageId,
            videoInfoBean.templateDto?.templateId
        )

        val fromTypeId: String = if (mIsVideoDetailsPage) {
            "6852157"
        } else {
            "6852158"
        }

        val builder =
            StringBuilder("autosvideo://video/aggregationlistdetail").append(
                "?id="
                        + videoInfoBean.templateDto?.templateId + "&fromtype=" + fromTypeId + "&type=" + "1"
            )

        RouterUtil.openActivity(getActivity(), builder.toString())
    }

    /**
     * The same aggregation list as onModelClick, but with the topic id and type 2.
     */
    override fun onTopicClick(videoInfoBean: VideoTopicInfoDtos) {
        //专题
        val fromTypeId: String = if (mIsVideoDetailsPage) "6852159" else "6852160"
        val builder = StringBuilder("autosvideo://video/aggregationlistdetail").append(
            "?id="
                    + videoInfoBean.topicId + "&fromtype=" + fromTypeId + "&type=" + "2"
        )
        RouterUtil.openActivity(getActivity(), builder.toString())
    }


    /**
     * Unlike the overload that takes a position, this one does not vibrate. The report still uses
     * the item at curPosition.
     */
    override fun onLongClick(videoInfoBean: VideoInfoBean) {
        LogUtils.e(TAG, "长按了.....视频Id 是：" + videoInfoBean.videoid)
        if (QuickUtils.isFastLongDoubleClick()) return
        //长按事件加点
        RecommendStatistical.svideo_video_playpage_longpress_status(
            UserHelper.getInstance().getUserId().toString(),
            dataBeanList[curPosition].videoid,
            dataBeanList[curPosition].seriesids, dataBeanList[curPosition].specids,
            "1"
        )
    }


    /**
     * 加载h5页面
     */
    protected fun initWebView(activity: BaseActivity, url: String): View? {
        LogUtils.e("VideoPlayRvAdapter", "initWebView")
        val browserConfig = BrowserConfig(activity as FragmentActivity)
        //开启全屏显示
        browserConfig.isfullscreen = true
        browserConfig.hideTopProgress = true
        browserConfig.isnav = false
        browserConfig.mLoadUrl = url
        val browserContainer = BrowserContainer(activity, browserConfig)
        //注册分享和扫码事件
        browserContainer.initData(
            JavaScriptBridgeShareEvent(activity, browserContainer.mWebView),
            JavaScriptBridgeQRScanEvent(activity, browserContainer.mWebView)
        )
        // Each event first forbids the parent from intercepting. A move that is mostly vertical
        // then allows it again, so a vertical swipe reaches the page pager while other gestures
        // stay in the page. Returning false lets the WebView handle every event itself.
        browserContainer.mWebView.webView.setOnTouchListener { v, event ->
            //禁止父类拦截
            browserContainer.mWebView.getWebView().parent.requestDisallowInterceptTouchEvent(true)
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    newX = event.x
                    newY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    oldX = newX
                    oldY = newY
                    newX = event.x
                    newY = event.y

                    //在外层拦截下，进行x轴和y轴的滑动判断
                    val deltaX = abs(oldX - newX)
                    val deltaY = abs(oldY - newY)
                    LogUtils.e(
                        "VideoPlayRvAdapter", "滑动的x距离为：" + deltaX + "" +
                                ".....滑动的y距离为：" + deltaY
                    )
                    //y轴滑动距离超过x轴的1.73倍时 交给外层拦截
                    if (deltaX * 1.73 < deltaY) {
                        LogUtils.e("VideoPlayRvAdapter", "外层拦截执行...")
                        browserContainer.mWebView.getWebView().parent
                            .requestDisallowInterceptTouchEvent(false)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    newX = 0f
                    newY = 0f
                    oldX = 0f
                    oldY = 0f
                }
            }
            false
        }
        return browserContainer
    }


    /**
     * With isSingleBigData, the event needs the item's pvobj and is skipped without it. Otherwise
     * a details-page or feed event is sent, and reComId and pvLab are not used.
     */
    open fun videoAutoPlayExposure(
        videoInfoBean: VideoInfoBean, pvLab: String,
        reComId: String
    ) {
        //视频自动播放时曝光的埋点
        if (AppConstUrl.isSingleBigData) {
            videoInfoBean.pvobj?.let {
                SmartRecommendationStatistical.recm_auto_play_click(
                    reComId, pvLab, pvid,
                    UserHelper.getInstance().getUserId().toString(),
                    it.biz_type, videoInfoBean.videoid,
                    it.p, "", it.pvinfo
                )
            }
        } else {
            if (mIsVideoDetailsPage) {
                SmartRecommendationStatistical.svideo_chenjinliu_auto_click(
                    videoInfoBean.videoid,
                    videoInfoBean.seriesids, videoInfoBean.specids,
                    UserHelper.getInstance().getUserId().toString(), pvareaId
                )
            } else {
                //首页自动播放视频埋点
                SmartRecommendationStatistical.svideo_homepage_recommend_odd_auto_click(
                    videoInfoBean.videoid,
                    videoInfoBean.seriesids, videoInfoBean.specids,
                    UserHelper.getInstance().getUserId().toString(), pvareaId
                )
            }
        }
    }


    /**
     * 数据视频显示的埋点
     *
     * @param pvLab
     * @param videoIndex
     */
    open fun videoShowExposure(videoIndex: Int, pvLab: String, reComId: String) {
        // Indices outside the list and an empty list are ignored.
        if (videoIndex > dataBeanList.size - 1 || videoIndex < 0 || dataBeanList.isEmpty()) {
            return
        }
        val bean = dataBeanList[videoIndex]
        LogUtils.e(
            MAI_DIAN_TAG,
            "videoShowExposure()....pvid:...." + pvid + "...reComId" + reComId + "...pvLab" + pvLab
        )

        // Builds a list with a single entry, serialises it with Gson and reports a count of "1".
        // The entry has the same shape as those videoRequestExposure sends for a whole page.
        if (AppConstUrl.isSingleBigData) {
            val pvobj = bean.pvobj
            if (pvobj != null) {
                val smartRecommendation =
                    SmartRecommendation(
                        pvid, pvobj.biz_type, bean.videoid, pvobj.p,
                        "", pvobj.pvinfo
                    )
                val smartRecommendationList: MutableList<SmartRecommendation> =
                    ArrayList<SmartRecommendation>()
                smartRecommendationList.add(smartRecommendation)
                LogUtils.e(
                    "BaseVideoPlayFragment",
                    "集合json数据为：" + Gson().toJson(smartRecommendationList)
                )
                //上报累计的需要发送的数据
                SmartRecommendationStatistical.recm_sight_show(
                    reComId, pvLab,
                    "1",
                    UserHelper.getInstance().getUserId().toString(),
                    Gson().toJson(smartRecommendationList)
                )
            }
        } else {
            if (mIsVideoDetailsPage) {
                SmartRecommendationStatistical.svideo_chenjinliu_sight_show(
                    bean.videoid,
                    bean.seriesids, bean.specids,
                    UserHelper.getInstance().getUserId().toString(), pvareaId
                )
            } else {
                //首页推荐
                RecommendStatistical.svideo_homepage_recommend_odd_show(
                    bean.videoid,
                    bean.seriesids, bean.specids, videoIndex
                )
            }
        }
    }

    /**
     * Queues up to seven URLs from position to position+6 and stops at the first index that
     * isOverRange rejects. Each task gets the starting position as its second argument. Example:
     * with 4 items and position 2, it queues 2 and 3, then stops at 4.
     */
    private fun preLoadVideo(position: Int) {
        if (dataBeanList.isEmpty()) return
        for (i in position..position + 6) {
            LogUtils.e("VideoPlayRvAdapter", "item position$i")
            if (isOverRange(i)) return

            PreloadManager.getInstance(getContext())
                .addPreloadTask(dataBeanList[i].playurl, position)
        }
    }

    /**
     * The upward window runs from position down to position-6 and stops at the first index below
     * 0. The downward window matches the one-argument version but uses mActivity as the context.
     */
    protected fun preLoadVideo(position: Int, isPreUp: Boolean) {
        if (dataBeanList.isEmpty()) return
        if (isPreUp) {
            //向上预加载
            for (i in position downTo position - 6) {
                LogUtils.e(TAG, "item position$i")
                if (isOverRange(i)) return

                PreloadManager.getInstance(mActivity)
                    .addPreloadTask(dataBeanList[i].playurl, position)
            }
        } else {
            //向下预加载
            for (i in position..position + 6) {
                LogUtils.e(TAG, "item position$i")
                if (isOverRange(i)) return
                PreloadManager.getInstance(mActivity)
                    .addPreloadTask(dataBeanList[i].playurl, position)
            }
        }
    }

    /**
     * 视频列表预下载
     */
    protected fun beginInitVideoPreLoad() {
        // Needs at least 2 items. Starting points 0 to 3 give overlapping windows (0–6, 1–7, and
        // so on), so most URLs are queued more than once, each time with a different position
        // argument.
        if (dataBeanList.size >= 2) {
            for (i in 0..3) {
                preLoadVideo(i)
            }
        }
    }

    /**
     * Example: with COMMENT_6851995, entrance "3" or "2" is returned unchanged and anything else
     * gives "". COMMENT_6851996 gives "1", RECOMMENT_6850321 gives "3", and any other area gives
     * "".
     */
    fun resetEntranceValue(pvareaId: String, entrance: String): String {
        //公共方法 来区分获取 入口值
        LogUtils.e(TAG, "修正的来源入口vid:$pvareaId")
        if (pvareaId == PvAreaId.COMMENT_6851995) {
            if (entrance == "3") {
                return "3"
            } else {
                return if (entrance == "2") "2" else ""
            }
        } else if (pvareaId == PvAreaId.COMMENT_6851996) {
            return "1"
        } else if (pvareaId == PvAreaId.RECOMMENT_6850321) {
            //首页
            return "3"
        }
        return ""
    }


    var loadVideoTime: Long = 0

    /**
     * Called with the bubble-guide task data. The base class only logs it.
     */
    override fun receiverEvent(t: SVideoDataBean) {
        // 气泡引导的父类事件  由子类实现逻辑
        LogUtils.e("BaseVideoPlayFragment", "收到气泡引导满足要求通知...逻辑主要在子类处理")
    }


    /**
     * 是否是详情
     */
    protected var mIsVideoDetailsPage: Boolean = false


    /**
     * Reports the clicked series and opens its schema with the fromtype parameter appended.
     */
    override fun onCarSeriesClick(series: Series, videoInfoBean: VideoInfoBean) {
        //车系点击
        LogUtils.e(TAG, "车系点击了  id是：" + videoInfoBean.seriesids)
        RecommendStatistical.svideo_video_playpage_series_click(
            videoInfoBean.videoid, series.seriesid, videoInfoBean.specids,
            UserHelper.getInstance().getUserId().toString()
        )
        SchemeUtils.openSchemeActivity(getContext(), series.schema + "&fromtype=" + PvAreaId.COMMENT_6853205)
    }

    /**
     * The list must be an ArrayList at runtime, or the cast throws. The dialog is shown in the
     * child fragment manager.
     */
    override fun onCarSeriesMoreClick(
        list: List<Series>,
        videoInfoBean: VideoInfoBean
    ) {
        //查看更多车系的点击
        val carSeriesDialogFragment = CarSeriesDialogFragment()
        carSeriesDialogFragment.newInstance(
            list as ArrayList<Series>,
            videoInfoBean.videoid,
            videoInfoBean.specids
        )
            .show(childFragmentManager, "BaseVideoPlayFragment")
        RecommendStatistical.svideo_video_playpage_more_series_click(
            videoInfoBean.videoid,
            videoInfoBean.seriesids, videoInfoBean.specids,
            UserHelper.getInstance().getUserId().toString()
        )
    }

    /**
     * The order is: update the list entry at curPosition, notify the open sheet, then post the
     * comment, comment-and-like and praise events. The comment event carries videoInfoBean's
     * count, and the like flag comes from dataBeanList[curPosition].
     */
    override fun onTemplateCommentClick(
        templateComment: TemplateComment,
        videoInfoBean: VideoInfoBean
    ) {
        // 点赞和评论点击事件
        updateLike(videoInfoBean)
        updateComment(videoInfoBean)
        commentBottomFragment?.notifyDataSetChangedForTemplateComment(templateComment)

        // A videoid that is not numeric is posted as 0.
        var commentEventBean = CommentEventBean(
            videoInfoBean.videoid.toLongOrNull() ?: 0,
            videoInfoBean.commentcount
        )
        EventBus.getDefault().post(commentEventBean)
        EventBus.getDefault().post(
            CommentAndLikeEventBean(
                videoInfoBean.videoid,
                videoInfoBean.commentcount,
                dataBeanList[curPosition].islike,
                videoInfoBean.likecount
            )
        )
        sendRaiseMessageByEventBus(videoInfoBean)
    }


    /**
     * Only ever sets a like and never clears it. The count rises and the "like_video" task is
     * reported only when videoInfoBean was not liked before. Both PraiseVideo and PraiseVideoBean
     * carry the list entry's values after the change.
     */
    private fun updateLike(videoInfoBean: VideoInfoBean) {
        if (isOverRange(curPosition)) return
        if (videoInfoBean.islike == 0) {
            val likeCount =
                VideoOtherNumCardBean.calculateCount(true, videoInfoBean.likecount)
            dataBeanList[curPosition].likecount = likeCount
            VideoPlayTimingManager.postUserData(
                "like_video",
                0,
                "",
                videoInfoBean.videoid
            )
        }
        dataBeanList[curPosition].islike = 1
        videoAdapter?.notifyItemChanged(curPosition, "UPDATE_RAISE_STATUS")
        val praiseVideo = PraiseVideo()
        praiseVideo.videoid = dataBeanList[curPosition].videoid
        praiseVideo.likecount = dataBeanList[curPosition].likecount
        praiseVideo.action = dataBeanList[curPosition].islike
        EventBus.getDefault().post(praiseVideo)
        EventBus.getDefault().post(
            PraiseVideoBean(
                "", dataBeanList[curPosition].videoid,
                dataBeanList[curPosition].likecount, dataBeanList[curPosition].playcount,
                dataBeanList[curPosition].islike
            )
        )
    }

    /**
     * Raises the count from videoInfoBean's commentcount via calculateCount(true, …) and stores it
     * on the entry at curPosition.
     */
    private fun updateComment(videoInfoBean: VideoInfoBean) {
        if (isOverRange(curPosition)) return
        dataBeanList[curPosition].commentcount =
            VideoOtherNumCardBean.calculateCount(true, videoInfoBean.commentcount)
        videoAdapter?.notifyItemChanged(curPosition, "UPDATE_COMMOM_STATUS")
    }

    /**
     * True for a negative index, an index at or past the end, an empty list, or an empty player
     * pool. Example: with 3 items, -1 and 3 are out of range and 0 to 2 are in range. Before
     * onAttach the pool is empty, so every position counts as out of range.
     */
    fun isOverRange(position: Int): Boolean {
        return if (position > dataBeanList.size - 1 || position < 0 ||
            dataBeanList.isEmpty() || videoList.isEmpty()
        ) true else false
    }

    protected fun getFragmentUniqueKey(): Int {
        return fragmentUniqueKey
    }

    protected fun setFragmentUniqueKey(fragmentUniqueKey: Int) {
        this.fragmentUniqueKey = fragmentUniqueKey
    }

    var mPlayMaxProgress: Int = 0
    var mIsSeekPlay: Boolean = false


    /**
     * One event is sent per item, with a 1-based rank. Example: the third item is reported with
     * "3" and its own videoid, next to the source videoId.
     */
    open fun exposeVideoRequestData(listBean: List<VideoInfoBean>?, videoId: String) {
        // 灵活配置化 推荐页面曝光item show事件
        val uid = UserHelper.getInstance().getUserId().toString()
        if (listBean == null) {
            return
        }
        for (i in listBean.indices) {
            RecommendStatistical.svideo_video_landingpage_hotvideo_recommend_req_show(
                videoId,
                uid,
                (i + 1).toString(),
                listBean[i].videoid
            )
        }
    }


    /**
     * Reports a page of fetched items. In the single-data mode the last matching flag wins:
     * refreshing gives "2", otherwise "1"; loading or pre-loading more gives "5"; and a
     * double-click refresh gives "4". Example: refreshing together with isDoubleClickRefresh
     * reports "4".
     */
    open fun videoRequestExposure(
        listBean: List<VideoInfoBean>, pvLab: String,
        reComId: String
    ) {
        //首页推荐请求曝光show事件
        LogUtils.e(
            "MAI_DIAN_TAG",
            "videoRequestExposure()....pvid:...." + pvid + "...reComId" + reComId + "...pvLab" + pvLab
        )
        if (listBean.isEmpty()) {
            return
        }
        val singleBigData = AppConstUrl.isSingleBigData
        if (singleBigData) {
            val sourceType =
                if (mIsRefreshing) "2" else "1"
            var resultSourceType: String = sourceType
            if (mIsLoadingMore) {
                resultSourceType = "5"
            }
            if (mIsPreLoadingMore) {
                resultSourceType = "5"
            }
            if (isDoubleClickRefresh) {
                resultSourceType = "4"
            }
            val recmRequestIds: MutableList<Any> = ArrayList<Any>()
            for (i in listBean.indices) {
                val videoListBean = listBean[i]

                var smartRecommendation: SmartRecommendation? = null
                val pvobj = videoListBean.pvobj
                if (pvobj == null) {
                    smartRecommendation = null
                } else {
                    smartRecommendation =
                        SmartRecommendation(
                            pvid, pvobj.biz_type, videoListBean.videoid,
                            pvobj.p, "", pvobj.pvinfo
                        )
                }
                if (smartRecommendation != null) {
                    recmRequestIds.add(smartRecommendation)
                }
                // An empty object follows each item except the last, and Gson writes it as {}.
                // Example: three items with pvobj give [r0,{},r1,{},r2]. An item without pvobj
                // adds only its separator, yet the count sent is listBean.size.
                if (i != listBean.size - 1) {
                    //最后一条数据后面无标识
                    recmRequestIds.add(Any())
                }
            }
            LogUtils.e("BaseVideoPlayFragment", "集合json数据为：" + Gson().toJson(recmRequestIds))
            //上报
            SmartRecommendationStatistical.recm_req_show(
                reComId, pvLab,
                listBean.size.toString(), resultSourceType,
                UserHelper.getInstance().getUserId().toString(),
                Gson().toJson(recmRequestIds)
            )
        } else {
            // Only these two labels produce events; any other pvLab sends nothing in this mode.
            if (pvLab == PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_ODD) {
                //首页推荐
                for (i in listBean.indices) {
                    val bean = listBean[i]
                    RecommendStatistical.svideo_homepage_recommend_odd_req_show(
                        bean.videoid,
                        bean.seriesids, bean.specids, i
                    )
                }
            } else if (pvLab == PvLabel.SVIDEO_VIDEO_LANDINGPAGE_ORDINARY) {
                for (i in listBean.indices) {
                    val bean = listBean[i]
                    SmartRecommendationStatistical.svideo_chenjinliu_req_show(
                        bean.videoid,
                        bean.seriesids, bean.specids,
                        UserHelper.getInstance().getUserId().toString(), pvareaId
                    )
                }
            }
        }
    }

    /**
     * Records the current video with IntegralGuideManager and reports the bubble type; types other
     * than 0, 1 and 2 skip the statistics. A logged-in user goes to the credit page at once.
     * Otherwise checkLogin opens the login screen, and the flag lets the login receiver continue
     * the jump.
     */
    override fun onPopGuideClick(tyoe: Int, videoInfoBean: VideoInfoBean) {
        // item 气泡引导的点击事件
        // 0 关注   1点赞  2 分享
        LogUtils.e("BaseVideoPlayFragment", "点击了气泡引导")
        if (isOverRange(curPosition)) return
        IntegralGuideManager.setVideoId(dataBeanList[curPosition].videoid)
        LogUtils.e(
            "BaseVideoPlayFragment",
            "IntegralGuideManager.showNowStatus()" + IntegralGuideManager.showNowStatus()
        )
        val vid = dataBeanList[curPosition].videoid
        val uid = UserHelper.getInstance().getUserId().toString()
        val pvareaid: String = if (mIsVideoDetailsPage) "22976" else "22975"
        val seriesid = dataBeanList[curPosition].seriesids
        val specid = dataBeanList[curPosition].specids
        when (tyoe) {
            0 -> IntegralGuideStatistical.svideo_video_playpage_attention_bubble_click(
                vid, seriesid,
                specid, uid, pvareaid
            )

            1 -> IntegralGuideStatistical.svideo_video_playpage_praise_bubble_click(
                vid, seriesid, specid,
                uid, pvareaid
            )

            2 -> IntegralGuideStatistical.svideo_video_playpage_share_bubble_click(
                vid, seriesid, specid,
                uid, pvareaid
            )
        }
        if (checkLogin()) {
            RouterUtil.openActivity(getActivity(), IntegralGuideManager.getCreditActivityNavScheme())
        } else {
            isClickPopGuide = true //先登录  再跳转
        }
    }

    /**
     * The base class only logs; subclasses override it to send the actual status.
     */
    open fun sendVideoLoadingStatus() {
        //推送视频视频的加载状态
        LogUtils.e(TAG, "sendVideoLoadingStatus")
    }


    /**
     * 从父布局中移除播放器
     *
     * @param curVideoPlayer
     */
    open fun removeViewFromParent(curVideoPlayer: AHSVideoVideoView) {
        // Removes every child of the player's parent, not only the player, and does so only while
        // the pool holds exactly three views.
        if (!videoList.isEmpty() && videoList.size == 3) {
            val parent = curVideoPlayer.parent
            if (parent != null) {
                (parent as ViewGroup).removeAllViews()
            }
        }
    }


    /**
     * Shows the notification prompt when notifications are off and either no positive time is
     * stored or more than 7 days have passed since the prompt was last shown. Example: shown at T,
     * a follow at T+8 days prompts again, but one at exactly T+7 days does not, because the check
     * is strict.
     */
    fun isInWeekDay() {
        val mills = 604800000
        //一周:毫秒         604800000     604800  秒

        val startTime = SpUtils.decodeLong("isCurTime")
        val endTime = System.currentTimeMillis()

        val monthStart = startTime + mills
        if (startTime > 0) {
            if (endTime > monthStart) {
                val isEnabled =
                    NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled()
                if (isEnabled == false) {
                    showDialog()
                }
            }
        } else {
            val isEnabled =
                NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled()
            if (isEnabled == false) {
                showDialog()
            }
        }
    }

}
