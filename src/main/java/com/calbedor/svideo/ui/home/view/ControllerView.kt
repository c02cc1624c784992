/*
 * Drives the control overlay drawn over a playing video. It inflates a data-bound layout, fills it
 * from a VideoInfoBean in setVideoData, and passes clicks, long presses, seek-bar drags and topic,
 * series and template-comment taps on to an OnVerticalControllerViewListener or
 * OnSeekBarChangeListener supplied by the host. Touches on the view itself arm a 350 ms coroutine
 * that flips DoubleClickHeartView's click flag, then go to a GestureDetector built around
 * GestureListener. mIdPosition is shared state: one index into two parallel icon lists that picks
 * the liked icon, the heart color and the like frame animation. The animators live in fields so
 * resetViewStatus and setViewAnimScaleCancel can stop them later.
 */
package com.calbedor.svideo.ui.home.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.calbedor.lib.bean.Series
import com.calbedor.lib.bean.TemplateComment
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.bean.VideoTopicInfoDtos
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.FrameAnimationDrawable
import com.calbedor.lib.util.GlideUtils
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.card.VideoOtherNumCardBean
import com.calbedor.svideo.databinding.ViewControllerLayoutBinding
import com.calbedor.svideo.ui.expandview.ExpandableTextView
import com.calbedor.svideo.ui.home.consts.VideoDetailsType
import com.calbedor.svideo.ui.home.impl.OnSeekBarChangeListener
import com.calbedor.svideo.ui.home.impl.OnVerticalControllerViewListener
import com.calbedor.svideo.ui.home.impl.OnViewClickListener
import com.calbedor.svideo.utils.TimeUtils
import com.calbedor.svideo.utils.expend.setOnClick
import com.calbedor.svideo.utils.statistical.OperationLocationStatistical
import com.calbedor.svideo.utils.statistical.RecommendStatistical
import com.calbedor.svideo.utils.statistical.TemplateCommentsStatistical
import com.calbedor.svideo.widgets.topic.TopicTransformLinksUtils
import com.calmeria.architecture.utils.DisplayUtils

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The constructor demands a non-null AttributeSet, so instances come from XML inflation. The init
 * block inflates all child content at once.
 */
class ControllerView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {


    companion object {
        const val TAG = "ControllerView"
    }

    /**
     * Despite its name this holds a GestureListener, not a detector; initView wraps it in the real
     * GestureDetector, and setListener keeps its listener in step with the outer one.
     */
    private val gestureDetector = GestureListener()
    /**
     * Last TextView passed to setViewAnimGuideScale, remembered so setViewAnimScaleCancel can hide
     * it.
     */
    private var guideText: TextView? = null
    /**
     * Receives progress changes from the seek bar, and start/stop events only for videos longer
     * than 15 seconds.
     */
    internal var seekBarListener: OnSeekBarChangeListener? = null
    private var listener: OnVerticalControllerViewListener? = null
    private var binding: ViewControllerLayoutBinding? = null
    /**
     * Index into raiseIconId and into the raise frame animations in showRaiseAnim. It is seeded
     * from the heart view in initView and re-picked in setRaiseStatus(false). It must stay below
     * three, because it indexes raiseIconId directly.
     */
    private var mIdPosition = 0
    /**
     * Position given to setVideoData, sent back with the heart view's double- and single-click
     * callbacks.
     */
    private var mPosition = 0
    internal var videoData: VideoInfoBean? = null
    private var objectAnimator: ObjectAnimator? = null
    internal var animatorSet: AnimatorSet? = null
    private var scaleAnimatorSet: AnimatorSet? = null
    private var commonNumAnimatorSet: AnimatorSet? = null
    /**
     * Fade-out on ivLoading created by hideRaiseLoading. It is kept in a field so showRaiseAnim
     * and stopRaiseAnim can cancel a fade still in progress.
     */
    private var alphaOut: Animation? = null
    /**
     * Delayed coroutine launched on ACTION_DOWN and cancelled on ACTION_UP when it has not yet
     * run.
     */
    private var job: Job? = null
    /**
     * Raw animation resources used only to draw a random entry and turn it back into an index.
     * Entry i here and entry i in raiseIconId belong to the same color, so the two lists must keep
     * the same order and length.
     */
    private val raiseIconListId: MutableList<Int> = mutableListOf()
    private val raiseIconId: MutableList<Int> = mutableListOf()
    internal  var doubleClickHeartView: DoubleClickHeartView? = null

    init {
        raiseIconListId.clear()
        raiseIconId.clear()
        raiseIconListId.add(R.raw.dashan)
        raiseIconListId.add(R.raw.liked_two)
        raiseIconListId.add(R.raw.liked_three)

        raiseIconId.add(R.drawable.iv_user_da_shan_select_icon_new_green)
        raiseIconId.add(R.drawable.iv_user_da_shan_select_icon_new_yellow)
        raiseIconId.add(R.drawable.iv_user_da_shan_select_icon_new_purple)

        // Runs after both lists are filled. Every public setter reaches views through binding?.,
        // so they do nothing until this inflation has happened.
        initView()
    }

    /**
     * Rebinds the whole overlay for one video. isDetail switches margins and the visibility of the
     * rank, tab and background views. Most views get an explicit value in both branches of each
     * check, so calling this again with other data overwrites what the previous call set.
     */
    fun setVideoData(videoData: VideoInfoBean, isDetail: Boolean, position: Int) {
        this.videoData = videoData
        mPosition = position
        binding?.apply {
            setVariable(6, videoData)
            setVariable(3, position)
            lottieAnimationView.visibility = GONE
            ivRaise.visibility = View.VISIBLE
            //封面展示样式
            tvNickname.text = "@" + videoData.author.username + ""
            tvRaise.text = videoData.likecount
            GlideUtils.loadNormalPic(context, ivUserAvatar, videoData.author.headimg, R.drawable.shape_head_image_bg)
            // A liked video shows the colored icon for the current mIdPosition. The same index is
            // handed to the heart view, so a later double tap draws a heart of the matching color.
            if (videoData.islike == 1) {
                ivRaiseSelect.setImageResource(raiseIconId[mIdPosition])
                ivRaiseSelect.visibility = VISIBLE
                ivRaise.visibility = INVISIBLE
                doubleClickHeartView?.setRandomImageId(mIdPosition)
            } else {
                ivRaiseSelect.visibility = INVISIBLE
                ivRaise.visibility = VISIBLE
            }

            // The follow button and its Lottie twin are hidden when the author is already followed
            // or is the signed-in user. User ids are compared as strings through toString.
            if (videoData.author.isattention == 1) {
                ivHeadFocus.visibility = GONE
                lottieAnimationHeadFocus.visibility = GONE
            } else {
                if (TextUtils.equals(videoData.author.userid.toString(), UserHelper.getInstance().userId.toString())) {
                    ivHeadFocus.visibility = GONE
                    lottieAnimationHeadFocus.visibility = GONE
                } else {
                    ivHeadFocus.visibility = VISIBLE
                    lottieAnimationHeadFocus.visibility = VISIBLE
                }
            }
            val bottomParams: LinearLayoutCompat.LayoutParams = llBottomContent.layoutParams as LinearLayoutCompat.LayoutParams
            val rightParams: ConstraintLayout.LayoutParams = llRightContent.layoutParams as ConstraintLayout.LayoutParams
            // Outside detail mode the bottom block sits 11dp up without a footer and 43dp up with
            // one, and the right column sits at 142dp. In detail mode a ranked video uses 12dp,
            // otherwise the same footer rule applies, and the right column drops to 64dp.
            if (!isDetail) {
                bottomParams.bottomMargin = if (videoData.footer == null) DisplayUtils.dip2px(context, 11f) else DisplayUtils.dip2px(context, 43f)
                rightParams.bottomMargin = DisplayUtils.dip2px(context, 142f)
            } else {
                if (videoData.rank != null) {
                    bottomParams.bottomMargin = DisplayUtils.dip2px(context, 12f)
                } else {
                    bottomParams.bottomMargin = if (videoData.footer == null) DisplayUtils.dip2px(context, 11f) else DisplayUtils.dip2px(context, 43f)
                }
                rightParams.bottomMargin = DisplayUtils.dip2px(context, 64f)
            }
            llBottomContent.setLayoutParams(bottomParams)
            llRightContent.setLayoutParams(rightParams)

            // The private-video label appears only for level 3 videos whose author is the current
            // user.
            if (videoData.level == 3 && TextUtils.equals(UserHelper.getInstance().userId.toString(), videoData.author.userid.toString())) llSecretVideo.visibility = VISIBLE else llSecretVideo.visibility = GONE
            if (TextUtils.equals(videoData.author.userid.toString(), UserHelper.getInstance().userId.toString())) ivHeadFocus.visibility = GONE
            // Overwrites the raw likecount written to tvRaise above with the formatted count, or
            // with the fallback label.
            handUserStatus(videoData)
            // On the user's own video the share slot becomes a more button with its own icon. Both
            // branches size the icon to 44dp.
            if (TextUtils.equals(videoData.author.userid.toString(), UserHelper.getInstance().userId.toString())) {
                tvShare.text = "更多"
                ivShare.layoutParams.width = ScreenUtils.dpToPxInt(context, 44f)
                ivShare.layoutParams.height = ScreenUtils.dpToPxInt(context, 44f)
                ivShare.setImageResource(R.drawable.iv_share_icon_me)
            } else {
                tvShare.text = "分享"
                ivShare.layoutParams.width = ScreenUtils.dpToPxInt(context, 44f)
                ivShare.layoutParams.height = ScreenUtils.dpToPxInt(context, 44f)
                ivShare.setImageResource(R.drawable.iv_share_icon)
            }
            // The operation slot is shown, and its exposure is logged, only when vwBanner exists
            // and has a non-empty configId. INVISIBLE keeps the slot's space in the layout.
            if (videoData.vwBanner != null) { //运营位显示
                if (!TextUtils.isEmpty(videoData.vwBanner?.configId)) {
                    OperationLocationStatistical.svideoBandoperationSightShow(
                        videoData.videoid,
                        videoData.seriesids,
                        videoData.specids,
                        videoData.vwBanner?.configId,
                        "svideo_bandoperation"
                    )
                    llOperationLocation.visibility = VISIBLE
                } else {
                    llOperationLocation.visibility = INVISIBLE
                }
            } else {
                llOperationLocation.visibility = INVISIBLE
            }

            if (isDetail) {
                tvTabBlack.visibility = GONE
            } else {
                tvTabBlack.visibility = VISIBLE
            }


            // The background strip appears only for portrait sources. A 720x1280 video shows it,
            // while a 1280x720 or a square video hides it.
            if (videoData.width < videoData.height) {
                bgView.visibility = VISIBLE
            } else {
                bgView.visibility = GONE
            }
            val bgParams: ConstraintLayout.LayoutParams = bgView.layoutParams as ConstraintLayout.LayoutParams
            if (isDetail) {
                bgParams.height = DisplayUtils.dip2px(context, 290f)
            } else {
                bgParams.height = DisplayUtils.dip2px(context, 340f)
            }
            bgView.layoutParams = bgParams
            val timeParams: ConstraintLayout.LayoutParams = llTime.layoutParams as ConstraintLayout.LayoutParams
            if (isDetail) {
                timeParams.bottomMargin = DisplayUtils.dip2px(context, 77f)
            } else {
                timeParams.bottomMargin = DisplayUtils.dip2px(context, 127f)
            }
            llTime.layoutParams = timeParams
            // A disabled video shows the error layout with its reason. The touch listener returns
            // true, so the error layout consumes every touch and the controls beneath it never
            // receive one.
            if (videoData.isdisable == 1) {
                videoData.reason?.let {
                    it1 -> errorLayout.noDataView(R.drawable.icon_error_delete, it1)
                }
                errorLayout.visibility = VISIBLE
                errorLayout.setOnTouchListener { v, event ->
                    true
                }
            } else {
                errorLayout.visibility = GONE
            }
            setVideoDescContent(videoData, videoData.videoTopicInfoDtos)
            //视频模板
            llModelLayout.visibility = if (videoData.templateDto == null) GONE else VISIBLE
            videoData.templateDto?.let {
                GlideUtils.loadNormalPic(
                    context,
                    ivModelIcon,
                    it.templateIcon,
                    R.drawable.iv_video_model_icon
                )
                tvModelDesc1.text = it.templateType
                tvModelDesc2.text = it.templateTitle
            }

            if (isDetail) {
                if (videoData.rank != null) {
                    llTopNum.visibility = VISIBLE
                    tvTopicNum2.text = "TOP" + videoData.rank?.rankNo
                    tvTopicNum1.text = videoData.rank?.desc1
                } else {
                    llTopNum.visibility = GONE
                }
            } else {
                llTopNum.visibility = GONE
            }
            // The series list must be non-empty to be shown and passed on. It is cast to
            // MutableList before handing it to the series view.
            carNewView.visibility = if (videoData.series.isNullOrEmpty()) GONE else VISIBLE
            if (!videoData.series.isNullOrEmpty()) carNewView.setData(videoData.series as MutableList<Series>, false)
            // Visibility needs a non-empty list, but setData runs for any non-null list, so an
            // empty list is still passed to the view while it stays hidden.
            templateCommentView.visibility = if (videoData.templateComments.isNullOrEmpty()) GONE else View.VISIBLE
            if (videoData.templateComments != null) {
                templateCommentView.setData(videoData.templateComments as MutableList<TemplateComment>, videoData)
            }
            // Location is hidden when it is empty or equals the fixed unknown-region text.
            llLocation.visibility = if (TextUtils.isEmpty(videoData.location) || TextUtils.equals("地区未知", videoData.location)) GONE else VISIBLE
        }
    }

    private fun initView() {
        // Inflated with attachToRoot false and then added explicitly with addView(root) below.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_controller_layout, this, false)
        binding?.apply {
            // Registers a ClickProxy as a binding variable; its methods forward layout clicks to
            // the current listener.
            setVariable(1, ClickProxy())
            addView(root)

            bottomSeekLongProgress.progress = 0
            bottomSeekProgress.progress = 0

            lottieAnimationView.visibility = GONE
            ivRaise.visibility = VISIBLE

            doubleClickHeartView = doubleClickView
            // Widens the seek bar's touch target. Any touch within 500 px above or below the bar
            // is copied with y pinned to the bar's center and x shifted by the bar's left and
            // clamped to its width. For example, with left 40 and width 600, a finger at x 20
            // becomes 0, and a finger at x 700 becomes 600. The copy is recycled after dispatch.
            rlSeekBarContent.setOnTouchListener { v, event ->
                LogUtils.e(TAG, "setOnTouchListener-----" + event.action)
                val seekRect = Rect()
                bottomSeekProgress.getHitRect(seekRect)
                if (event.y >= seekRect.top - 500 && event.y <= seekRect.bottom + 500) { // 当手指的y轴处于进度条y轴上下500个像素的范围之内
                    val y = seekRect.top + seekRect.height() / 2 // 进度条的y轴坐标值不变
                    var x = event.x - seekRect.left // x轴坐标调整为手指x轴坐标值减去进度条在x轴的起始值，否则进度值会不准确
                    if (x < 0) {
                        x = 0f
                    } else if (x > seekRect.width()) {
                        x = seekRect.width().toFloat()
                    }
                    val event2 = MotionEvent.obtain(event.downTime, event.eventTime, event.action, x, y.toFloat(), event.metaState)
                    val handled = bottomSeekProgress.onTouchEvent(event2)
                    event2.recycle()
                    return@setOnTouchListener handled
                } else {
                    // 此处手指滑出进度条y轴上下500个像素的范围之外手势动作响应为抬起手指，表示拖动进度调整结束，抛出事件处理
                    if (event.action == MotionEvent.ACTION_UP) {
                        onStopTrackingTouch()
                    }
                }
                false
            }
            // Also cancels any raise fade, which is a no-op at this point because alphaOut is
            // still null.
            resetProgress()
            bottomSeekProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Mirrors progress onto both bars and the elapsed-time label. The host is told
                    // for every change, whatever the video's duration.
                    bottomSeekLongProgress.progress = progress
                    bottomSeekProgress.progress = progress
                    // 左侧进度时间文本内容变化
                    tvLeftTime.text = TimeUtils.getTime(progress)
                    seekBarListener?.onProgressChanged(seekBar, progress, fromUser)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    LogUtils.e(TAG, "onStartTrackingTouch-----" + seekBar.progress)
                    // Drag mode exists only for videos longer than 15 * 1000. A duration of 12000
                    // changes nothing and the host is not told. A duration of 20000 swaps in the
                    // long bar, hides the bottom and right content and shows the time row.
                    if ((videoData?.duration ?: 0) > 15 * 1000) {
                        bottomSeekLongProgress.visibility = VISIBLE
                        bottomSeekProgress.visibility = GONE
                        llBottomContent.visibility = GONE
                        llRightContent.visibility = GONE
                        llTime.visibility = VISIBLE
                        seekBarListener?.onStartTrackingTouch(seekBar)
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    LogUtils.e(TAG, "onStopTrackingTouch-----" + seekBar.progress)
                    // Uses the same 15-second guard as the start, so only drags that entered drag
                    // mode are closed.
                    if ((videoData?.duration ?: 0) > 15 * 1000) {
                        this@ControllerView.onStopTrackingTouch()
                    }
                }
            })
            // Loads the follow animation once, parked at frame 0 and set to play once.
            // setAttentionAnimationId later plays it without reloading it.
            lottieAnimationHeadFocus.apply {
                cancelAnimation()
                clearAnimation()
                setAnimation(R.raw.follow)
                progress = 0f
                repeatCount = 0
            }
            carNewView.setOnItemClickListener(object :
                CarSeriesNewView.OnItemClickListener {
                override fun itemClick(item: Series) {
                    this@ControllerView.listener?.onCarSeriesClick(item)
                }

                override fun itemMoreClick(list: List<Series>) {
                    this@ControllerView.listener?.onCarSeriesMoreClick(list.toMutableList())
                }

            })
            templateCommentView.setOnItemClickListener(object : TemplateCommentView.OnItemClickListener {
                override fun itemClick(item: TemplateComment, videoId: String) {
                    this@ControllerView.listener?.onTemplateCommentClick(item, videoId)
                    // Logs one of two fixed codes, chosen by whether the description is expanded.
                    // It then plays the quick-comment animation using the template's name and
                    // stroke color on a fixed fill.
                    TemplateCommentsStatistical.svideo_video_playpage_comment_template_click(if (uilibExpandTextView.isExpand) "22976" else "22975",item.templateName ,item.templateId, videoId)
                    showQuickCommonView(item.templateName, "#4D121215", item.templateRGB)
                }
            })
            // The three guide bubbles report 0, 1 and 2 to onPopGuideClick.
            tvFocusGuide.setOnClick {
                this@ControllerView.listener?.onPopGuideClick(0)
            }

            tvRaiseGuide.setOnClick {
                this@ControllerView.listener?.onPopGuideClick(1)
            }
            tvShareGuide.setOnClick {
                this@ControllerView.listener?.onPopGuideClick(2)
            }
        }
        //创建手势检测器
        val detector = GestureDetector(gestureDetector)
        // Down launches a lazy GlobalScope coroutine and starts it at once. After 350 ms it calls
        // setIsClick(false). Up cancels it if it is still pending and always calls
        // setIsClick(true). For a 200 ms press the job is cancelled before it runs. For a 500 ms
        // press the flag goes false at 350 ms and back to true on release. Every event then goes
        // to the detector, and its result is returned.
        setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    LogUtils.e("setOnTouchListener", "setOnTouchListener ACTION_DOWN")
                    job = GlobalScope.launch(start = CoroutineStart.LAZY) {
                        delay(350)
                        doubleClickHeartView?.setIsClick(false)
                    }
                    job?.start()

                }
                MotionEvent.ACTION_MOVE -> {
                    LogUtils.e("setOnTouchListener", "setOnTouchListener ACTION_MOVE")
                }
                MotionEvent.ACTION_UP -> {
                    LogUtils.e("setOnTouchListener", "setOnTouchListener ACTION_UP")
                    if (job?.isActive == true) job?.cancel("")
                    doubleClickHeartView?.setIsClick(true)

                }
            }
            detector.onTouchEvent(event)
        }
        // Seeds the color index from the heart view, so the first like and the first heart share a
        // color. The !! throws if the layout supplied no heart view.
        mIdPosition = doubleClickHeartView?.makeRandomImageId()!!
        doubleClickHeartView?.setOnAnimEndListener(object : OnViewClickListener {
            override fun onDoubleClick() {
                LogUtils.e(TAG, "-------------onDoubleClick-------")
                // Reads back the index the heart view used for its heart, so a following
                // setRaiseStatus(true) shows the same color.
                mIdPosition = doubleClickHeartView!!.getRandomImageId()
                videoData?.let { listener?.onDoubleClick(mPosition, it) }
            }

            override fun onSingleClick() {
                LogUtils.e(TAG, "-------------onSingleClick-------")
                videoData?.let { listener?.onSingleClick(mPosition, it) }
            }
        })
    }

    /**
     * Only logs and then defers to RelativeLayout. Touches on this view reach the listener set in
     * initView first.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        LogUtils.e("onTouchEvent", "setOnTouchListener ${event?.action}")
        return super.onTouchEvent(event)
    }

    private fun showRaiseAnim() {
        // A fade still running from the last like would set the image GONE when it ends.
        alphaOut?.setAnimationListener(null)
        alphaOut?.cancel()
        binding?.ivLoading?.clearAnimation()
        // Each index maps to the frame animation of the same color as raiseIconId. Any other value
        // starts no animation but still makes ivLoading visible.
        when (mIdPosition) {
            0 -> setFrameBackgroundResource(R.drawable.center_grren_raise_animation)
            1 -> setFrameBackgroundResource(R.drawable.center_yellow_raise_animation)
            2 -> setFrameBackgroundResource(R.drawable.center_purple_raise_animation)
        }
        binding?.ivLoading?.visibility = VISIBLE
    }

    /**
     * Fades only when the image is not already GONE. GONE is set when the fade ends, and
     * showRaiseAnim removes that listener so a cancelled fade cannot hide a new animation.
     */
    private fun hideRaiseLoading() {

        if (binding?.ivLoading?.visibility != GONE) {
            alphaOut = AnimationUtils.loadAnimation(context, R.anim.alpha_out)
            alphaOut?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    binding?.ivLoading?.visibility = GONE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            binding?.ivLoading?.startAnimation(alphaOut)
        }

    }

    fun showQuickCommonView(text: String, color: String, strokeColor: String) {
        binding?.commonRaiseView?.startCommonAnim(text, color, strokeColor)
    }

    /**
     * Plays a frame-animation XML on iv_loading and passes hideRaiseLoading as the second
     * callback, which starts the fade-out.
     */
    private fun setFrameBackgroundResource(id: Int) {
        FrameAnimationDrawable.animateRawManuallyFromXML(
            id,
            findViewById<ImageView>(R.id.iv_loading), Runnable { },
            Runnable { hideRaiseLoading() })
    }

    /**
     * Cancels only the fade. Any exception is printed and logged instead of thrown.
     */
    private fun stopRaiseAnim() {
        try {
            alphaOut?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(Unit.toString())
        }
    }

    /**
     * Both holders must be updated: clicks go through this.listener, and long presses go through
     * the gesture listener's copy.
     */
    fun setListener(listener: OnVerticalControllerViewListener?) {
        this.listener = listener
        gestureDetector.setListener(listener)
    }

    fun setSeekBarListener(listener: OnSeekBarChangeListener?) {
        seekBarListener = listener
    }

    /**
     * Reached from the seek bar's own stop callback and from a finger lifting outside the touch
     * band. The host is told at once, while the layout swap back to the short bar and side content
     * waits 200 ms on the seek bar's queue.
     */
    fun onStopTrackingTouch() {
        if ((videoData?.duration ?: 0) > 15 * 1000) {
            binding?.let {
                it.let {
                    seekBarListener?.onStopTrackingTouch(it.bottomSeekProgress)
                }
                it.bottomSeekProgress.postDelayed(Runnable {
                    it.bottomSeekLongProgress.visibility = GONE
                    it.bottomSeekProgress.visibility = VISIBLE
                    it.llBottomContent.visibility = VISIBLE
                    it.llRightContent.visibility = VISIBLE

                    it.llTime.visibility = GONE
                }, 200)
            }
        }
    }

    /**
     * Keeps at most one CommentAddView by removing earlier ones before adding and starting a new
     * one.
     */
    fun setCommonNumAnim() {
        binding?.apply {
            if (flAddCommonAnim.childCount > 0) {
                flAddCommonAnim.removeAllViews()
            }
            val addView = CommentAddView(context)
            flAddCommonAnim.addView(addView)
            addView.startCommonAddAnim()
        }
    }

    /**
     * Builds a linear alpha animator with the given duration and delay. The caller must start it.
     */
    private fun alphaAnim(view: View?, from: Float, to: Float, time: Long, delayTime: Long): ObjectAnimator {
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", from, to)
        alphaAnim.interpolator = LinearInterpolator()
        alphaAnim.duration = time
        alphaAnim.startDelay = delayTime
        return alphaAnim
    }

    /**
     * Swaps the static follow icon for the follow animation, which starts 50 ms later unless it is
     * already running.
     */
    fun setIvHeadAnimVisibility() {
        binding?.let {
            it.ivHeadFocus.visibility = GONE
            setAttentionAnimationId()
        }
    }

    /**
     * Whichever way isShow goes, the follow animation view is hidden.
     */
    fun setIvHeadVisibility(isShow: Boolean) {
        binding?.let {
            if (isShow) {
                it.ivHeadFocus.visibility = VISIBLE
            } else {
                it.ivHeadFocus.visibility = GONE
            }
            it.lottieAnimationHeadFocus.visibility = GONE
        }
    }

    fun setSecretVisibility(isShow: Boolean) {
        binding?.let {
            if (isShow) {
                it.llSecretVideo.visibility = GONE
            } else {
                it.llSecretVideo.visibility = VISIBLE
            }
        }
    }

    fun setTabColor(color: Int) {
        binding?.tvTabBlack?.setBackgroundColor(color)
    }

    /**
     * Puts both bars back to 0 and cancels any raise fade.
     */
    fun resetProgress() {
        LogUtils.e(TAG, "resetProgress()-----重置进度条")
        binding?.let {
            it.bottomSeekLongProgress.progress = 0
            it.bottomSeekProgress.progress = 0
        }
        stopRaiseAnim()
    }

    /**
     * Counts go through calculateCount. An empty or "0" count falls back to the fixed like or
     * comment label.
     */
    fun handUserStatus(videoData: VideoInfoBean) {
        binding?.let {
            if (!TextUtils.isEmpty(videoData.likecount) && !TextUtils.equals("0", videoData.likecount)) it.tvRaise.text =
                VideoOtherNumCardBean.calculateCount(videoData.likecount) else it.tvRaise.text = "点赞"
            if (!TextUtils.isEmpty(videoData.commentcount) && !TextUtils.equals("0", videoData.commentcount)) it.tvCommon.text =
                VideoOtherNumCardBean.calculateCount(videoData.commentcount) else it.tvCommon.text = "评论"


        }
    }

    /**
     * rlSeekBarContent is made visible in both branches. The alpha changes run over 300 ms, while
     * the seek bar's visibility switches at once.
     */
    fun setTvProgressBlackVisibility(isShow: Boolean) {
        binding?.let {
            if (isShow) {
                it.rlSeekBarContent.visibility = VISIBLE
                it.bottomSeekProgress.animate().alpha(1f).setDuration(300)
                it.tvBottomBlack.animate().alpha(1f).setDuration(300)
                it.bottomSeekProgress.visibility = VISIBLE
            } else {
                it.rlSeekBarContent.visibility = VISIBLE
                it.bottomSeekProgress.animate().alpha(0f).setDuration(300)
                it.bottomSeekProgress.visibility = GONE
            }
        }
    }

    fun setBottomBlackVisibility(isShow: Boolean) {
        binding?.let {
            if (isShow) {
                it.tvBottomBlack.visibility = VISIBLE
            } else {
                it.tvBottomBlack.visibility = GONE
            }
        }

    }

    fun setLoadingVisibility(isShow: Boolean) {
        binding?.let {
            if (isShow) {
                it.pbLoading.visibility = VISIBLE
            } else {
                it.pbLoading.visibility = GONE
            }
        }

    }

    fun setComingSoonViewVisibility(isShow: Boolean) {
        binding?.let {
            if (isShow) {
                it.clComingSoon.visibility = VISIBLE
            } else {
                it.clComingSoon.visibility = GONE
            }
        }


    }

    /**
     * 控制点赞按钮以及双击的点赞样式显示 和隐藏，切函式内会处理两个按钮展示逻辑
     *
     * @param isSelect 是否点赞
     */
    fun setRaiseStatus(isSelect: Boolean) {
        if (isSelect) {
            LogUtils.e(TAG, "随机id为：$mIdPosition,--------索引为：$mIdPosition")
            binding?.ivRaise?.visibility = INVISIBLE
            binding?.ivRaiseSelect?.let {
                it.setImageResource(raiseIconId[mIdPosition])
                it.visibility = VISIBLE
            }
        } else {
            binding?.ivRaiseSelect?.visibility = INVISIBLE
            binding?.ivRaise?.visibility = VISIBLE

            val randomId = raiseIconListId.random()
            mIdPosition = raiseIconListId.indexOf(randomId)
            LogUtils.e(TAG, "随机id为：$randomId,--------索引为：$mIdPosition")
            doubleClickHeartView?.setRandomImageId(mIdPosition)
        }

    }

    /**
     * Waits 50 ms, then loads and plays the given composition once, unless the view is already
     * animating.
     */
    private fun setAnimationId(id: Int) {
        binding?.lottieAnimationView?.run {
            postDelayed(Runnable {
                if (!isAnimating) {
                    cancelAnimation()
                    clearAnimation()
                    setAnimation(id)
                    progress = 0f
                    repeatCount = 0
                    playAnimation()
                }
            }, 50)
        }
    }

    /**
     * Like setAnimationId but keeps the follow composition loaded in initView. It skips if that
     * animation is still playing.
     */
    private fun setAttentionAnimationId() {
        binding?.lottieAnimationHeadFocus?.run {
            postDelayed(Runnable {
                if (!isAnimating) {
                    clearAnimation()
                    playAnimation()
                }
            }, 50)
        }
    }

    fun setTotalTime(time: String) {
        binding?.let {
            it.tvRightTime.text = time
        }
    }

    fun setBottomProgress(progress: Int) {
        binding?.let {
            it.bottomSeekProgress.progress = progress
        }
    }

    fun getBottomProgress(): Int? {
        return binding?.bottomSeekProgress?.progress
    }

    fun getBottomSeekBar(): SeekBar? {
        return binding?.bottomSeekProgress
    }

    /**
     * Both bars share one max, so progress mirrored between them lines up.
     */
    fun setMaxProgress(progress: Int) {
        binding?.let {
            it.bottomSeekProgress.max = progress
            it.bottomSeekLongProgress.max = progress
        }
    }

    fun setBottomLongProgress(progress: Int) {
        binding?.let {
            it.bottomSeekLongProgress.progress = progress
        }
    }

    /**
     * Cancels but keeps the animator, so resumeMusicAnim and pauseMusicAnim still act on that same
     * instance.
     */
    private fun stopMusicAnim() {
        if (objectAnimator != null) {
            objectAnimator!!.cancel()
        }
    }

    fun resumeMusicAnim() {
        if (objectAnimator != null) {
            objectAnimator!!.resume()
        }
    }

    fun pauseMusicAnim() {
        if (objectAnimator != null) {
            objectAnimator!!.pause()
        }
    }

    /**
     * Replaces any earlier animator with a 2-second linear 0–360° rotation of ivMusic that repeats
     * forever.
     */
    fun startMusicAnim() {
        if (objectAnimator != null) {
            objectAnimator!!.cancel()
        }
        objectAnimator = ObjectAnimator.ofFloat(binding?.ivMusic, "rotation", 0f, 360f)
        objectAnimator?.apply {
            duration = 2000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Stops the music rotation, the guide and breathing scales, and the comment-count set. It also
     * restores the default share icon unless fromPage names one of the two personal-center video
     * types. Finally it hides the count text, cancels the quick-comment animation and removes
     * added comment views.
     */
    fun resetViewStatus(fromPage: String) {
        stopMusicAnim()
        setViewAnimScaleCancel()
        if (commonNumAnimatorSet != null) commonNumAnimatorSet!!.cancel()
        binding?.let {
            if (!TextUtils.equals(fromPage, VideoDetailsType.PERSONAL_CENTER_VIDEO.name) && !TextUtils.equals(
                    fromPage,
                    VideoDetailsType.PERSONAL_CENTER_VIDEO_SECRET.name
                )
            ) it.ivShare.setImageResource(
                R.drawable.iv_share_icon
            )
            it.tvCommonNum.alpha = 0f
            it.commonRaiseView.cancelAnimation()
            if (it.flAddCommonAnim.childCount > 0) {
                it.flAddCommonAnim.removeAllViews()
            }
        }
    }

    /**
     * Posted so the view has been measured. The pivot written here is the ControllerView's own,
     * set to half of animView's size. The image scales 1 → 0.85 → 1 over 1500 ms, reverses and
     * repeats forever until scaleAnimatorSet is cancelled.
     */
    fun setViewAnimScale(animView: ImageView?) {
        animView?.post {
            LogUtils.e("ImageView", "ImageView的宽和高 setViewAnimScale 宽 $width 高$height")

            pivotX = (animView.width / 2).toFloat()
            pivotY = (animView.height / 2).toFloat()

            val scaleX = ObjectAnimator.ofFloat(animView, "scaleX", 1.0f, 0.85f, 1.0f).setDuration(1500)
            //无限次循环
            scaleX.repeatCount = ValueAnimator.INFINITE
            //往返循环模式
            scaleX.repeatMode = ValueAnimator.REVERSE

            val scaleY = ObjectAnimator.ofFloat(animView, "scaleY", 1.0f, 0.85f, 1.0f).setDuration(1500)
            //无限次循环
            scaleY.repeatCount = ValueAnimator.INFINITE
            //往返循环模式
            scaleY.repeatMode = ValueAnimator.REVERSE
            scaleAnimatorSet = AnimatorSet()
            scaleAnimatorSet!!.playTogether(scaleX, scaleY)
            scaleAnimatorSet!!.start()
        }

    }

    /**
     * The pivot sits 50 px in from the bubble's right edge, at its top when isShowBottom is true
     * and at its bottom otherwise. Each call replaces animatorSet.
     */
    fun setViewAnimGuideScale(view: TextView, from: Float, to: Float, isShowBottom: Boolean) {
        view.post {

            guideText = view
            LogUtils.e("ImageView", "ImageView的宽和高 viewTreeObserver${view.width} 高${view.height}")
            if (isShowBottom) {
                view.pivotX = (view.width - 50).toFloat()
                view.pivotY = 0f
            } else {
                view.pivotX = (view.width - 50).toFloat()
                view.pivotY = (view.height).toFloat()
            }
            val scaleX = ObjectAnimator.ofFloat(view, "scaleX", from, to).setDuration(800)
            val scaleY = ObjectAnimator.ofFloat(view, "scaleY", from, to).setDuration(800)
            animatorSet = AnimatorSet()

            animatorSet!!.addListener(object : Animator.AnimatorListener {
                private var cancelled = false

                override fun onAnimationStart(animation: Animator) {
                    view.visibility = VISIBLE
                }

                // Android calls onAnimationCancel before onAnimationEnd, so the flag stops a
                // cancelled run from scheduling its follow-up.
                override fun onAnimationEnd(animation: Animator) {
                    if (cancelled) return
                    LogUtils.e(TAG, "动画执行结束了 执行了...")
                    // Five seconds after a finished grow, the bubble shrinks from 1 to 0 through a
                    // recursive call. When that shrink ends, the scale is 0, so its own delayed
                    // check returns and the cycle stops. Shown 0 → 1, it therefore disappears
                    // about 5.8 seconds later.
                    view.postDelayed({
                        animatorSet?.cancel()
                        if (view.scaleX == 0f || view.scaleY == 0f) {
                            return@postDelayed
                        }
                        LogUtils.e(
                            TAG,
                            "动画执行结束了 scaleX" + view.getScaleX() + "....view.scaleY" + view.getScaleY()
                        )
                        setViewAnimGuideScale(view, 1.0f, 0f, isShowBottom)
                    }, 5000)

                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            animatorSet!!.playTogether(scaleX, scaleY)
            animatorSet!!.start()
        }

    }

    /**
     * Cancels both the guide set and the breathing set, then hides the last guide bubble.
     */
    fun setViewAnimScaleCancel() {
        if (animatorSet != null) animatorSet!!.cancel()
        if (scaleAnimatorSet != null) scaleAnimatorSet!!.cancel()
        guideText?.visibility = INVISIBLE
    }

    /**
     * 视频描述内容
     */
    private fun setVideoDescContent(
        videoData: VideoInfoBean,
        videoTopicInfoDtos: List<VideoTopicInfoDtos>?
    ) {
        binding?.apply {
            uilibExpandTextView.setEndSpanImageMargin(ScreenUtils.dpToPxInt(context, 3F), 0)
            // title_extra takes precedence whenever it is non-empty, otherwise the plain title is
            // shown.
            val content = if (!TextUtils.isEmpty(videoData.title_extra)) videoData.title_extra else videoData.title
            uilibExpandTextView.text = content

            uilibExpandableText.setTopicInfoList(videoTopicInfoDtos, object : TopicTransformLinksUtils.LinkCallBack {
                override fun dealText(videoTopicInfoDtos: VideoTopicInfoDtos) {
                    listener?.onTopicClick(videoTopicInfoDtos)
                }

                override fun topicExhibition(
                    bl: Boolean,
                    videoTopicInfoDtos: VideoTopicInfoDtos,
                    position: Int
                ) {
                    // The expand code follows the flag passed in, and the reported position is
                    // 1-based. The bean read here is the one currently held, which is the one
                    // passed to setVideoData.
                    var expand = "22976"
                    if (!bl) {
                        expand = "22975"
                    }
                    this@ControllerView.videoData!!.let {
                        RecommendStatistical.svideo_video_playpage_topics_click(
                            UserHelper.getInstance().userId.toString(),
                            it.videoid,
                            it.seriesids, it.specids, videoTopicInfoDtos.topicId,(position + 1).toString(),
                            expand
                        )
                    }
                }
            })
            uilibExpandTextView.setOnExpandStateChangeListener(object : ExpandableTextView.OnExpandStateChangeListener {
                override fun onExpandStart(isExpand: Boolean) {

                }

                // Logs "1" for an expand and "2" for a collapse, using the bean captured when this
                // listener was set.
                override fun onExpandStateChanged(textView: TextView, isExpanded: Boolean) {
                    RecommendStatistical.svideo_video_playpage_headlinefold_click(
                        UserHelper.getInstance().userId.toString(),
                        videoData.videoid,
                        videoData.seriesids,
                        videoData.specids,
                        if (isExpanded) "1"
                        else  "2"
                    )
                }
            })
        }
    }

    /**
     * Callbacks bound into the layout. Each forwards to the current listener with the position
     * first, and does nothing until setListener has been called.
     */
    inner class ClickProxy {
        //头像区域
        fun onClickFocusLayout(videoData: VideoInfoBean, position: Int) {
            listener?.onClickFocusLayout(position, videoData)
        }

        //加关注
        fun onClickAddFocus(videoData: VideoInfoBean, position: Int) {
            listener?.onClickAddFocus(position, videoData)
        }

        //点赞
        fun onClickRaise(videoData: VideoInfoBean, position: Int) {
            listener?.onClickRaise(position, videoData)
            // islike is read after the listener has run, so the frame animation reflects whatever
            // value the bean holds at that point.
            if (videoData.islike == 1) {
                showRaiseAnim()
            }
        }

        //分享
        fun onClickShare(videoData: VideoInfoBean, position: Int) {
            listener?.onClickShare(position, videoData)
        }

        //评论
        fun onClickCommon(videoData: VideoInfoBean, position: Int) {
            listener?.onClickCommon(position, videoData)
        }

        //运营位置
        fun onClickOperationLocation(videoData: VideoInfoBean, position: Int) {
            OperationLocationStatistical.svideoBandoperationClick(
                videoData?.videoid,
                videoData?.seriesids,
                videoData?.specids,
                videoData?.vwBanner!!.configId,
                "svideo_bandoperation"
            )
            listener?.onClickOperationLocation(position, videoData)
        }

        fun onHotTopicClick(videoData: VideoInfoBean, position: Int) {
            listener?.onHotTopicClick(position, videoData)
        }

        fun onAuthorClick(videoData: VideoInfoBean, position: Int) {
            listener?.onAuthorClick(position, videoData)
        }

        fun onModelClick(videoData: VideoInfoBean, position: Int) {
            listener?.onModelClick(position, videoData)
        }
    }

    /**
     * onDown returns true, so the detector keeps receiving the rest of the gesture and can
     * recognise a long press. Only the long press reaches the listener. Flings and scrolls return
     * false.
     */
    class GestureListener : GestureDetector.OnGestureListener {
        private var listener: OnVerticalControllerViewListener? = null

        fun setListener(listener: OnVerticalControllerViewListener?) {
            this.listener = listener
        }

        override fun onDown(e: MotionEvent): Boolean {
            LogUtils.e(TAG, "GestureListener.....onDown")
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            LogUtils.e(TAG, "GestureListener.....onSingleTapUp")
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            LogUtils.e(TAG, "GestureListener ....onLongPress")
            listener?.onLongClick()
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        override fun onShowPress(e: MotionEvent) {}
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }
    }
}
