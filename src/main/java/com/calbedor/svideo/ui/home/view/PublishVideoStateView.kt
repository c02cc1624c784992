/*
 * Shows the progress of a video being published as a circular progress ball, plus a top banner
 * that reports whether the publish succeeded or failed. All three constructors inflate the layout
 * and bind the child views, but the host must then call setInitData with an activity and a
 * fragment manager; without them the stop dialog, retry, service-stop and detail-opening paths do
 * nothing. updatePublishVideoUI feeds progress to the ball. Tapping the ball opens a stop dialog
 * whose confirm hides the ball and sends a stop request to PublishSvideoService. showTopBannerView
 * shows the banner, which hides itself after 5 seconds or on an upward swipe; tapping it opens the
 * video detail or the drafts path, and its retry button restarts the service with the same bean,
 * with each action reported through PublishAndDraftsStatistical.
 */
package com.calbedor.svideo.ui.home.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.GlideUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.message.utils.RouterUtil
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.ui.home.consts.VideoDetailsType
import com.calbedor.svideo.ui.home.fragment.MainFragment
import com.calbedor.svideo.ui.load.CircleProgressBarView
import com.calbedor.svideo.ui.publishvideo.PublishVideoBean
import com.calbedor.svideo.ui.publishvideo.service.PublishSvideoService
import com.calbedor.svideo.utils.statistical.PublishAndDraftsStatistical
import com.calbedor.svideo.widgets.dialog.PublishVideoStopDialog
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TouchUtils
import com.calmeria.architecture.utils.StatusBarUtils

class PublishVideoStateView : RelativeLayout {

    private lateinit var mainPublishCircleProgressView: CircleProgressBarView
    private lateinit var rlMainPublishWarningBanner: RelativeLayout
    private lateinit var tvMainPublishCircleProgressText: TextView

    private lateinit var ivMainPublishBgPic: ImageView
    private lateinit var ivPublishVideoPic: ImageView
    private lateinit var ivPublishVideoState: ImageView
    private lateinit var tvPublishWarningCenterText: TextView
    private lateinit var tvPublishWarningRightBtn: TextView
    private lateinit var rlPublishVideoState: RelativeLayout
    private lateinit var rlMainPublishCircleProgress: RelativeLayout
    private lateinit var mContext: Context
    /**
     * Needed by showStopDialog to show the dialog; while it is null the dialog is never shown,
     * although the tap is still reported.
     */
    var childFragmentManager: FragmentManager? = null
    /**
     * Created lazily on the first ball tap, and only if mActivity is set at that moment; later
     * taps reuse the same instance.
     */
    private var publishVideoStopDialog: PublishVideoStopDialog? = null
    /**
     * Kept as a single instance so hideBannerView can remove a pending hide by identity before
     * posting a new one.
     */
    private val hideBannerRunnable = Runnable { setBannerView(false) }
    val TAG:String = "TestUser111"
    /**
     * Set through setInitData; while null, retry, stopping the service, opening the video detail
     * and the drafts toast all do nothing.
     */
    var mActivity: Activity? = null
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Call after construction and before user interaction, because the dialog, service intents and
     * router calls read the two values stored here.
     */
    fun setInitData(mActivity: Activity?, childFragmentManager: FragmentManager?) {
        this.mActivity = mActivity
        this.childFragmentManager = childFragmentManager
        setTopBannerMarginTop(mActivity)
    }

    /**
     * Shared by all three constructors. findView must follow inflation because the ids exist only
     * in the inflated layout, and initView must follow findView because it touches the lateinit
     * views.
     */
    private fun init() {
        mContext = context
        LayoutInflater.from(mContext).inflate(R.layout.view_publish_video_state, this, true)
        findView()
        initView()
    }

    private fun findView() {
        rlMainPublishCircleProgress = findViewById(R.id.rl_main_publish_circle_progress)
        ivMainPublishBgPic = findViewById(R.id.iv_main_publish_bg_pic)
        mainPublishCircleProgressView = findViewById(R.id.main_publish_circle_progress_view)
        tvMainPublishCircleProgressText = findViewById(R.id.tv_main_publish_circle_progress_text)
        rlMainPublishWarningBanner = findViewById(R.id.rl_main_publish_warning_banner)
        ivPublishVideoPic = findViewById(R.id.iv_publish_video_pic)
        rlPublishVideoState = findViewById(R.id.rl_publish_video_state)
        ivPublishVideoState = findViewById(R.id.iv_publish_video_state)
        tvPublishWarningCenterText = findViewById(R.id.tv_publish_warning_center_text)
        tvPublishWarningRightBtn = findViewById(R.id.tv_publish_warning_right_btn)
    }

    /**
     * The top margin is the notch or status-bar height plus 6dp. For example, a status height of
     * 80px and 6dp being 18px at 3x density gives 98px. A null activity leaves the margin
     * unchanged.
     */
    fun setTopBannerMarginTop(activity: Activity?) {
        if (activity != null) {
            val statusBarHeightPropertyModel =
                StatusBarUtils.getStatusNotchProperty(activity)
            val statusHeight: Int = statusBarHeightPropertyModel.getNotchStatusHeight()
            val rlParams: RelativeLayout.LayoutParams =
                rlMainPublishWarningBanner.getLayoutParams() as LayoutParams
            rlParams.topMargin = statusHeight + ScreenUtils.dpToPxInt(activity, 6F)
            rlMainPublishWarningBanner.layoutParams = rlParams
        }
    }

    private fun initView() {
        rlMainPublishCircleProgress.setOnClickListener(OnClickListener { this.showStopDialog() })
        // A max of 100 makes the progress passed to updatePublishVideoUI a percentage, which
        // matches the "n%" label.
        mainPublishCircleProgressView.max = 100
    }

    /**
     * progress is expected in 0..100; for example, 42 fills 42/100 of the circle and sets the text
     * to "42%". The cover is loaded with a 4dp corner radius and the given drawable resource.
     */
    fun updatePublishVideoUI(progress: Int, picUrl: String?) {
        mainPublishCircleProgressView.progress = progress
        tvMainPublishCircleProgressText.text = "$progress%"
        GlideUtils.loadCornerPic(
            mContext,
            ivMainPublishBgPic,
            picUrl,
            SizeUtils.dp2px(4f),
            R.drawable.bg_publish_main_float_bg
        )
    }

    private fun showStopDialog() {
        if (publishVideoStopDialog == null) {
            mActivity?.let {
                publishVideoStopDialog = PublishVideoStopDialog()
            }

        }
        // Returns when no dialog exists, because null != false is true, and when the dialog is
        // already visible, so a double tap cannot show it twice.
        if (publishVideoStopDialog?.isVisible != false) return
        // The listener is reassigned on every tap. On confirm it hides the ball, asks the service
        // to stop, shows a toast and reports element 2.
        publishVideoStopDialog?.onPublishVideoStopListener = object :
            PublishVideoStopDialog.OnPublishVideoStopListener {
            override fun stopPublishVideo() {
                setProgressView(false)
                stopPublishVideoService()
                ToastUtils.showToast("已保存至个人主页草稿箱")
                clickEventForPublishRateBall(2)
            }
        }
        // The !! cannot fail here, because the return above excludes a null dialog.
        childFragmentManager?.let { publishVideoStopDialog!!.show(it, MainFragment::class.java.name) }
        // Element 1 is reported for every tap that gets this far, even when no fragment manager is
        // set and nothing was shown.
        clickEventForPublishRateBall(1)
    }

    /**
     * 展示发布topbanner
     * @param imageLocalPath 封面图路径
     * @param isSuccess 是否成功
     * @param sVideoId 视频id
     * @param isPrivate 是否私密
     * @param publishVideoBean bean
     */
    fun showTopBannerView(
        imageLocalPath: String?,
        isSuccess: Boolean,
        sVideoId: String?,
        isPrivate: Boolean,
        publishVideoBean: PublishVideoBean?
    ) {
        // The retry button is shown only on failure, and on failure both state views are marked
        // selected so that their selected-state resources apply.
        setBannerView(true)
        setBannerTitle(isPrivate, isSuccess)
        setUpSlidingDisappear()
        tvPublishWarningRightBtn.visibility = if (isSuccess) GONE else VISIBLE
        rlPublishVideoState.isSelected = !isSuccess
        ivPublishVideoState.isSelected = !isSuccess
        // Each call replaces the earlier listeners, so a click always acts on the id and bean of
        // the most recent banner.
        rlMainPublishWarningBanner.setOnClickListener { clickBanner(sVideoId) }
        tvPublishWarningRightBtn.setOnClickListener {
            // A retry needs both the bean and an activity; otherwise the click is only logged.
            if (publishVideoBean != null && mActivity != null) {
                retryPublishVideo(publishVideoBean!!)
                clickEventForPublishBannerForFail(2)
            } else {
                Log.d(TAG,"showTopBannerView() called 重试失败，publishVideoBean 或者 activity 为空。")
            }
        }
        GlideUtils.loadCornerPic(
            mContext, ivPublishVideoPic, imageLocalPath, SizeUtils.dp2px(4f),
            R.drawable.bg_publish_main_float_bg
        )
        // Runs last so that every new banner gets a fresh 5 second lifetime.
        hideBannerView()
    }

    /**
     * 5s后隐藏banner
     */
    private fun hideBannerView() {
        // This is posted again on every showTopBannerView call, and an earlier pending hide is
        // removed first.
        rlMainPublishWarningBanner.removeCallbacks(hideBannerRunnable)
        rlMainPublishWarningBanner.postDelayed(hideBannerRunnable, 5000)
    }

    /**
     * The title is an optional privacy prefix followed by the success or failure string resource.
     */
    private fun setBannerTitle(isPrivate: Boolean, isSuccess: Boolean) {
        val title = StringBuilder()
        title.append(if (isPrivate) "私密" else "")
        title.append(
            if (isSuccess) mContext.getString(R.string.main_page_publish_video_success) else mContext.getString(
                R.string.main_page_publish_video_fail
            )
        )
        tvPublishWarningCenterText.text = title.toString()
    }

    /**
     * A null or empty id is treated as the failure path (drafts, failure element 1); a non-empty
     * id opens the video detail and reports a success click. Both paths hide the banner and the
     * ball first.
     */
    private fun clickBanner(sVideoId: String?) {
        Log.d(TAG,"showTopBannerView: svideoId=$sVideoId")
        setBannerView(false)
        setProgressView(false)
        if (!TextUtils.isEmpty(sVideoId)) {
            openVideoDetailFromPublishVideoBanner(sVideoId)
            clickEventForPublishBannerForSuccess()
        } else {
            startDraftsPage()
            clickEventForPublishBannerForFail(1)
        }
    }


    /**
     * 打开视频详情页
     */
    private fun openVideoDetailFromPublishVideoBanner(sVideoId: String?) {
        // clickBanner calls this only with a non-empty id, which is then parsed as a Long.
        RouterUtil.openVideoDetail(
            mActivity,
            sVideoId!!.toLong(),
            "6854249",
            VideoDetailsType.PUBLISH_VIDEO_MAIN_TOP_BANNER.toString()
        )
    }

    /**
     * 设置banner向上滑动消失
     */
    private fun setUpSlidingDisappear() {
        // Re-registered on every showTopBannerView call; all three callbacks return false.
        TouchUtils.setOnTouchListener(
            rlMainPublishWarningBanner,
            object : TouchUtils.OnTouchUtilsListener() {
                override fun onDown(v: View, x: Int, y: Int, event: MotionEvent): Boolean {
                    return false
                }

                override fun onMove(
                    v: View,
                    direction: Int,
                    x: Int,
                    y: Int,
                    dx: Int,
                    dy: Int,
                    totalX: Int,
                    totalY: Int,
                    event: MotionEvent
                ): Boolean {
                    Log.d(
                        TAG,
                        "onMove() called with: x = $x, y = $y, dx = $dx, dy = $dy"
                    )
                    // Negative dy means upward movement on Android's y axis, so any move event
                    // with dy below -25 hides the banner at once.
                    if (dy < -25) {
                        setBannerView(false)
                    }
                    return false
                }

                override fun onStop(
                    v: View,
                    direction: Int,
                    x: Int,
                    y: Int,
                    totalX: Int,
                    totalY: Int,
                    vx: Int,
                    vy: Int,
                    event: MotionEvent
                ): Boolean {
                    return false
                }
            })
    }

    /**
     * 启动草稿箱页面
     */
    private fun startDraftsPage() {
        // Only shows a toast while an activity is set; no page is opened.
        if (mActivity != null) {
            ToastUtils.showToast("草稿箱已下线")
        }
    }


    /**
     * 重试上传失败
     */
    private fun retryPublishVideo(publishVideoBean: PublishVideoBean) {
        // Hides the banner first, then sends the same bean to PublishSvideoService as a parcelable
        // under the key "publishVideoBean".
        setBannerView(false)
        mActivity?.let {
            val intent = Intent(it, PublishSvideoService::class.java)
            val bundle = Bundle()
            bundle.putParcelable("publishVideoBean", publishVideoBean)
            intent.putExtras(bundle)
            it.startService(intent)
        }
    }

    /**
     * 停止视频上传的服务
     */
    private fun stopPublishVideoService() {
         // Targets the same service as a retry, but sends only the stop flag set to true and no
         // bean.
         mActivity?.let {
            val intent = Intent(it, PublishSvideoService::class.java)
            val bundle = Bundle()
            bundle.putBoolean(PublishSvideoService.FLAG_PUBLISH_VIDEO_STOP_STATUS, true)
            intent.putExtras(bundle)
            it.startService(intent)
        }
    }

    /**
     * 设置发布小球显示隐藏
     */
    fun setProgressView(isShow: Boolean) {
        setMainPublishCircleProgressLayoutStatus(isShow)
    }

    private fun setMainPublishCircleProgressLayoutStatus(isShow: Boolean) {
        rlMainPublishCircleProgress.visibility = if (isShow) VISIBLE else GONE
    }

    fun setBannerView(isShow: Boolean) {
        setMainPublishWarningBannerStatus(isShow)
    }

    private fun setMainPublishWarningBannerStatus(isShow: Boolean) {
        rlMainPublishWarningBanner.visibility = if (isShow) VISIBLE else GONE
    }

    /**
     * 隐藏发布小球dialog
     */
    fun hidePublishVideoStopDialog() {
        // A no-op if the dialog was never created; dismissAllowingStateLoss also lets it close
        // after the host's state has been saved.
        publishVideoStopDialog?.dismissAllowingStateLoss()
    }

    /**
     * 上报点击事件
     */
    private fun clickEventForPublishRateBall(elementId: Int) {
        // Each report carries the current user id. elementId 1 marks a tap on the ball and 2 a
        // confirmed stop.
        val userId: String = UserHelper.getInstance().getUserId().toString()
        val map: HashMap<String, String> =
            HashMap()
        map["user_id"] = userId
        PublishAndDraftsStatistical.postClickEvent(
            PvLabel.SVIDEO_SMALL_VIDEO_PUBLISH_RATEBALL_CLICK, elementId, map
        )
    }

    /**
     * 上报失败时点击事件
     */
    private fun clickEventForPublishBannerForFail(elementId: Int) {
        // elementId 1 marks a banner tap without a video id and 2 the retry button.
        val userId: String = UserHelper.getInstance().getUserId().toString()
        val map: HashMap<String, String> =
            HashMap()
        map["user_id"] = userId
        PublishAndDraftsStatistical.postClickEvent(
            PvLabel.SVIDEO_VIDEO_PUBLISH_FAIL_REMIND_WINDOW_CLICK, elementId, map
        )
    }

    /**
     * 上报成功时点击事件
     */
    private fun clickEventForPublishBannerForSuccess() {
        val userId: String = UserHelper.getInstance().getUserId().toString()
        val map: HashMap<String, String> =
            HashMap()
        map["user_id"] = userId
        // Success clicks always report element 0.
        PublishAndDraftsStatistical.postClickEvent(
            PvLabel.SVIDEO_VIDEO_PUBLISH_SUCCEEDREMIND_WINDOW_CLICK, 0, map
        )
    }

}
