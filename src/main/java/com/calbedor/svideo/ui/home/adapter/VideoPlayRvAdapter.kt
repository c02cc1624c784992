/*
 * Binds a vertically paged feed of VideoInfoBean items to two row layouts: an H5 activity row that
 * hosts one shared web view supplied through setView, and a video row whose cover, background,
 * margins and ControllerView are sized against screen-height tiers computed once in init. A full
 * bind converts the bean's duration to milliseconds, caches derived heights on the bean, sizes the
 * video frame and cover, loads the cover through Glide and queues a preload task for clips taller
 * than wide. onViewDetachedFromWindow removes that task again. Partial binds carry String payloads
 * that refresh only like, comment, follow and privacy state on the ControllerView. Taps reach a
 * ControllerView listener that is set on each bind and are forwarded, with the bean re-read from
 * dataBeanList, to the single OnVerticalVideoSingleListener; taps before setClickVideoListener is
 * called are dropped.
 */
package com.calbedor.svideo.ui.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calbedor.lib.bean.Series
import com.calbedor.lib.bean.TemplateComment
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.bean.VideoTopicInfoDtos
import com.calbedor.lib.cache.PreloadManager
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.GlideUtils
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.databinding.ItemRecommendRecyH5SingleBinding
import com.calbedor.svideo.databinding.ItemRecommendRecySingleBinding
import com.calbedor.svideo.notchtools.core.NotchTools
import com.calbedor.svideo.ui.home.impl.OnVerticalControllerViewListener
import com.calbedor.svideo.ui.home.impl.OnVerticalVideoSingleListener
import com.calbedor.svideo.ui.home.view.ControllerView
import com.calbedor.svideo.utils.expend.setOnClick
import com.calbedor.svideo.utils.recyclerview.ViewHolder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.calmeria.architecture.utils.DisplayUtils
import java.util.Collections
import java.util.IdentityHashMap

/**
 * dataBeanList is kept as the same list object the caller passed in. The adapter writes into its
 * beans (duration, recomputeHeight, phoneRealHeight), so the caller sees those writes and must
 * send notify calls itself after changing the list.
 */
class VideoPlayRvAdapter(
    private val dataBeanList: MutableList<VideoInfoBean>,
    private val isDetail: Boolean,
    private val mActivity: FragmentActivity
) : RecyclerView.Adapter<ViewHolder<ViewDataBinding>>() {

    /**
     * Each dp constant is converted to pixels through DisplayUtils with mActivity once, on first
     * access. dp2px0 is 0 dp and dp2px3 holds the 7 dp value.
     */
    private val dp2px0 by lazy {
        DisplayUtils.dp2px(mActivity,0f)
    }
    private val dp2px3 by lazy {
        DisplayUtils.dp2px(mActivity,7f)
    }
    private val dp2px8 by lazy {
        DisplayUtils.dip2px(mActivity, 8f)
    }
    private val dp2px30 by lazy {
        DisplayUtils.dp2px(mActivity,30f)
    }
    private val dp2px40 by lazy {
        DisplayUtils.dp2px(mActivity, 40f)
    }
    private val dip2px65 by lazy {
        DisplayUtils.dip2px(mActivity, 65f)
    }
    private var ivCoverMarginBottom = 0

    // Beans whose duration has already been converted to milliseconds
    private val convertedDurations: MutableSet<VideoInfoBean> =
        Collections.newSetFromMap(IdentityHashMap<VideoInfoBean, Boolean>())

    // listener通过set的方式注入
    private var listener: OnVerticalVideoSingleListener? = null

    // 底部tab的高度
    private var tabViewHeight = AppConstUrl.appTabBarHeight
    /**
     * statusBarHeight and the tier heights below are filled only in init and never recomputed, so
     * a later change in window size or tab height is not reflected. With a positive status bar,
     * tab and dp values they are ordered allScreenHeight > allScreenWithTabHeight >
     * bottomStatusBarHeight > bottomMagicFontHeight > bottomMagicLineHeight, which itemVideoHeight
     * relies on as it walks them from the top down.
     */
    private var statusBarHeight = 0f
    private var allScreenHeight = 0f                // 全面屏的高度-获取现在的屏幕高度
    private var allScreenWithTabHeight = 0f         // 底部有tab，全面屏的高度-获取现在的屏幕高度-tab的高度
    private var bottomStatusBarHeight = 0f          // 刘海屏底部全面屏高度-获取现在的屏幕高度-全面屏高度
    private var bottomMagicFontHeight = 0f          // 刘海屏底部字特殊高度-获取现在的屏幕高度-全面屏高度-字的高度
    private var bottomMagicLineHeight = 0f          // 刘海屏底部横线特殊高度-获取现在的屏幕高度-全面屏高度-横线的高度

    private var mWebView: View? = null

    /**
     * These values are returned by getItemViewType and read by onCreateViewHolder to pick the
     * layout.
     */
    companion object {
        /**
         * 普通视频item
         */
        const val NORMAL_VIDEO_TYPE = 0
        /**
         * 普通h5活动item
         */
        const val NORMAL_H5_ACTIVITY_TYPE = 1

    }

    // 计算状态栏高度及各档屏幕高度
    init {
        // On a notch screen the notch height is used as the status bar height; otherwise the plain
        // status bar height is used.
        if (NotchTools.getFullScreenTools().isNotchScreen(mActivity.window)){
            statusBarHeight = NotchTools.getFullScreenTools().getNotchHeight(mActivity.window).toFloat()
        }else{
            statusBarHeight = NotchTools.getFullScreenTools().getStatusHeight(mActivity.window).toFloat()
        }

        LogUtils.e("VideoPlayRvAdapter","是否有刘海："+NotchTools.getFullScreenTools().isNotchScreen(mActivity.window)+"，刘海高度为："+NotchTools.getFullScreenTools().getStatusHeight(mActivity.window).toFloat())
        // On notch screens statusBarHeight is added to the height ScreenUtils reports; otherwise
        // that height is used alone.
        allScreenHeight =
            if (NotchTools.getFullScreenTools().isNotchScreen(mActivity.window))
                (ScreenUtils.getScreenHeight(mActivity) + statusBarHeight)
            else ScreenUtils.getScreenHeight(mActivity).toFloat()
        // Example: a 2340 px screen with an 80 px notch, a 150 px tab, 30 dp = 90 px and 40 dp =
        // 120 px gives allScreenHeight 2420, allScreenWithTabHeight 2270, bottomStatusBarHeight
        // 2190, bottomMagicFontHeight 2100 and bottomMagicLineHeight 2070.
        allScreenWithTabHeight = allScreenHeight - tabViewHeight
        bottomStatusBarHeight = allScreenHeight - statusBarHeight - tabViewHeight
        bottomMagicFontHeight = allScreenHeight - statusBarHeight - tabViewHeight - dp2px30
        bottomMagicLineHeight = allScreenHeight - statusBarHeight - tabViewHeight - dp2px40
    }


    /**
     * Any itemType other than NORMAL_H5_ACTIVITY_TYPE is treated as a video row. position must be
     * a valid index into dataBeanList.
     */
    override fun getItemViewType(position: Int): Int {
        return if(dataBeanList[position].itemType == NORMAL_H5_ACTIVITY_TYPE){
            NORMAL_H5_ACTIVITY_TYPE
        }else{
            NORMAL_VIDEO_TYPE
        }
    }

    /**
     * Stores a single view that all H5 rows share. Each H5 bind moves it into the row being bound,
     * so only one H5 row shows it at a time. Passing null leaves H5 rows empty once their
     * container is cleared.
     */
    fun setView(
        webView: View?
    ){
        this.mWebView = webView
    }

    /**
     * Rows are inflated with mActivity and attachToRoot false, because RecyclerView attaches the
     * row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<ViewDataBinding> {
        if(viewType == NORMAL_H5_ACTIVITY_TYPE){
            val inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_recommend_recy_h5_single, parent, false)
            return ViewHolder(inflate)
        }else{
            val inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_recommend_recy_single, parent, false)
            return ViewHolder(inflate)
        }
    }

    /**
     * An empty payload list means a full rebind. Otherwise each payload is a String operation
     * applied to the existing video row, without touching its layout or images.
     */
    override fun onBindViewHolder(
        holder: ViewHolder<ViewDataBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only video rows react to payloads; H5 rows ignore them. Each payload is cast to
            // String, so a non-String payload throws ClassCastException, and an unknown string
            // matches no branch and is skipped.
            if(dataBeanList[position].itemType == NORMAL_VIDEO_TYPE){
                val binding = holder.binding as ItemRecommendRecySingleBinding
                payloads.forEach { operation ->
                    when(operation as String){
                        // 更新点赞状态
                        "UPDATE_RAISE_STATUS" -> {
                            // Like status and the controller's user state are read from the
                            // current bean, so the bean must be updated before the payload is
                            // posted.
                            binding.controllerView.setRaiseStatus(dataBeanList[position].islike ==1)
                            binding.controllerView.handUserStatus(dataBeanList[position])
                        }
                        // 更新评论状态
                        "UPDATE_COMMOM_STATUS" -> binding.controllerView.setCommonNumAnim()
                        "UPDATE_COMMON_STATUS" -> binding.controllerView.handUserStatus(dataBeanList[position])
                        "UPDATE_FOCUS_STATUS" -> {      // 更新关注的状态
                            // There are three outcomes. A followed author plays the head
                            // animation, the viewer's own video hides the follow head, and any
                            // other author shows it. The own-video check compares both user ids as
                            // strings.
                            if (dataBeanList[position].author.isattention == 1){
                                binding.controllerView.setIvHeadAnimVisibility()
                            }else if (TextUtils.equals(dataBeanList[position].author.userid.toString()
                                    ,UserHelper.getInstance().userId.toString())){      // 如果是自己
                                binding.controllerView.setIvHeadVisibility(false)
                            }else{
                                binding.controllerView.setIvHeadVisibility(true)
                            }
                        }
                        // 取消、移除关注的动画（所有视频显示关注按钮的动画）
                        "UPDATE_ALL_FOCUS_STATUS" -> {
                            // Unlike UPDATE_FOCUS_STATUS, this only hides the follow head for
                            // followed authors and leaves other rows as they were.
                            if (dataBeanList[position].author.isattention == 1){
                                binding.controllerView.setIvHeadVisibility(false)
                            }
                        }
                        // 是否展示私密的控件（所有的视频）
                        "UPDATE_ALL_VISIBLE_STATUS" -> {
                            // level 1 shows the private marker; any other level hides it.
                            binding.controllerView.setSecretVisibility(dataBeanList[position].level == 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * For H5 rows this moves the shared view in. For video rows it converts duration, sets the
     * background, data binding and controller data, places the hot-topic bar, sizes frame and
     * cover by shape, loads the cover and wires click forwarding. Duration must be converted
     * first, because the 15 s checks and setTvProgressBlackVisibility read the stored value.
     */
    override fun onBindViewHolder(holder: ViewHolder<ViewDataBinding>, position: Int) {
        // 正常新的item
        LogUtils.e("registerPlayBizStateListener","onBindViewHolder-----$position-------")
        // isCross is true when the video is taller than wide; equal or larger width takes the
        // other branch below. Example: 720x1280 gives true, while 1920x1080 and 1080x1080 give
        // false.
        val isCross: Boolean
        isCross = dataBeanList[position].width < dataBeanList[position].height

        if (dataBeanList[position].itemType ==NORMAL_H5_ACTIVITY_TYPE){
            LogUtils.e("VideoPlayRvAdapter","h5数据绑定....")
            val binding = holder.binding as ItemRecommendRecyH5SingleBinding
            // The container is cleared first so that a recycled H5 row holds nothing but the
            // shared view.
            holder.binding.flContentLayout.removeAllViews()

            // 如果WebView已经被添加到ViewGroup，先移除它。
            // 通过getParent()方法，可以获取到已经添加到ViewGroup中的WebView对象，并通过强制类型转换为ViewGroup对象。
            // 接着通过removeView()方法，将WebView对象从ViewGroup中移除。
            if(mWebView?.parent != null){
                (mWebView?.parent as ViewGroup).removeView(mWebView)
            }
            // A View may have only one parent, and addView throws IllegalStateException otherwise.
            // That is why the shared view is detached from its previous row before it is added
            // here.
            mWebView?.apply {
                holder.binding.flContentLayout.addView(this)
            }
            // tvBottomBlack is hidden on the detail screen and shown in the feed.
            holder.binding.tvBottomBlack.visibility = if(isDetail) View.GONE else View.VISIBLE
        }else{
            // The bean's duration is multiplied by 1000 in place on its first full bind, and the 15 *
            // 1000 checks below and the progress mode near the end compare against this stored
            // value. For example, 12 becomes 12000, which counts as short (≤ 15000).
            if (convertedDurations.add(dataBeanList[position])) {
                dataBeanList[position].duration = dataBeanList[position].duration * 1000
            }
            // From here on, every read of duration sees the millisecond value.
            val binding = holder.binding as ItemRecommendRecySingleBinding

            // The adapter position is written into tvPosition on each bind.
            binding.tvPosition.text = "位置：$position"

            // The scale type is set again on each bind, since the row may be recycled.
            binding.ivCover.scaleType = ImageView.ScaleType.CENTER_CROP

            //设置背景颜色默认为c_181818
            if(binding.ivBackground.getTag(R.id.iv_background) != dataBeanList[position].randombackgroudurl){
                // The tag holds the last background URL loaded into this row. When the bean's URL
                // differs, the placeholder is shown first so a recycled row does not keep the
                // previous item's background.
                binding.ivBackground.setImageResource(R.drawable.bg_4radius_c181818)
                holder.binding.rlRootView.setBackgroundColor(R.color.c_181818)
            }
            //设置背景颜色默认为c_181818

            //设置背景图+颜色
            if (isCross){
                binding.ivBackground.visibility = View.GONE
                // Videos taller than wide never show the background image, only solid #181818,
                // whatever randombackgroudurl holds.
                binding.rlRootView.setBackgroundColor(Color.parseColor("#181818"))
            }else if(!TextUtils.isEmpty(dataBeanList[position].randombackgroudurl)){
                //如果背景图有值，则进行加载背景图
                binding.ivBackground.visibility = View.VISIBLE
                binding.ivBackground.setTag(R.id.iv_background,dataBeanList[position].randombackgroudurl)
                // The tag is set before the load starts, so the check above can tell on the next
                // bind whether this URL is already in place.
                GlideUtils.loadNormalPic(mActivity, holder.binding.ivBackground,dataBeanList[position].randombackgroudurl)

                //并且设置背景色
                if (!TextUtils.isEmpty(dataBeanList[position].randomColor)){
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so the catch falls back to #181818.
                    try {
                        holder.binding.rlRootView.setBackgroundColor(Color.parseColor(dataBeanList[position].randomColor))
                    }catch (e:Exception){
                        LogUtils.e("VideoPlayRvAdapter","颜色解析异常了......")
                        holder.binding.rlRootView.setBackgroundColor(Color.parseColor("#181818"))
                    }
                }else{
                    holder.binding.rlRootView.setBackgroundColor(Color.parseColor("#181818"))
                }
            }else{
                //否则删除背景图，只设置背景色
                binding.ivBackground.visibility = View.GONE
                // Without a background URL, both the hidden image view and the root get #181818.
                binding.ivBackground.setBackgroundColor(Color.parseColor("#181818"))
                binding.rlRootView.setBackgroundColor(Color.parseColor("#181818"))

            }
            //设置背景图+颜色

            //绑定传递的数据（把与数据相关的交互页面先加上数据）
            if (binding.controllerView.getTag(R.id.controller_view) != null &&
                binding.controllerView.getTag(R.id.controller_view) == (dataBeanList[position].toString()
                    .hashCode()+position)){
                binding.setVariable(6, dataBeanList[position].copy())
            }
            // Binding variable 6 ends up as the bean itself, and setVideoData hands the same
            // instance, isDetail and position to the ControllerView. Layout expressions and the
            // controller therefore see the object the adapter mutates.
            binding.setVariable(6, dataBeanList[position])
            // Binding variable 6 is set to a copy first only when the tag check above matches,
            // that is, when this holder last bound the same content at the same position.
            binding.controllerView.setVideoData(dataBeanList[position],isDetail,position)
            //绑定传递的数据（把与数据相关的交互页面先加上数据）

            if (dataBeanList[position].footer != null){
                binding.tvSingleDesc1.text = dataBeanList[position].footer?.desc1
                binding.tvSingleDesc2.text = dataBeanList[position].footer?.desc2
                //显示数据
            }

            // The tag is toString().hashCode() plus position, and the check above compares against
            // it on the next bind of this holder.
            binding.controllerView.setTag(R.id.controller_view, dataBeanList[position].toString().hashCode()+position)

            // 底部的热门话题
            holder.binding.llHotTopic.visibility = if (dataBeanList[position].footer == null) View.GONE else View.VISIBLE
            // isdisable 1 hides the hot-topic bar even when a footer exists.
            if (dataBeanList[position].isdisable == 1){
                holder.binding.llHotTopic.visibility = View.GONE
            }
            // 底部热门话题的margin值处理
            val params = binding.llHotTopic.layoutParams as RelativeLayout.LayoutParams
            // The bottom margin depends on screen and length. In the feed it is tabViewHeight plus
            // 7 dp for clips up to 15000 ms, or plus 8 dp for longer ones; in detail it is 0 or 8
            // dp. Example: 12000 ms in the feed gives tabViewHeight + dp2px3.
            if (dataBeanList[position].footer != null){
                //底部视屏下面有个专题链接
                GlideUtils.loadNormalPic(
                    mActivity, binding.ivHotSpecial,
                    dataBeanList[position].footer?.icon
                )
                if (!isDetail){
                    if (dataBeanList[position].duration <= 15 * 1000){
                        params.bottomMargin = tabViewHeight+dp2px3
                    }else{
                        params.bottomMargin = tabViewHeight+dp2px8
                    }
                }else{
                    if (dataBeanList[position].duration <= 15 * 1000){
                        params.bottomMargin = dp2px0
                    }else{
                        params.bottomMargin = dp2px8
                    }
                }
                binding.llHotTopic.layoutParams = params
            }
            //底部视屏下面有个专题目录

            if (!isCross){       //视频比例
                // 视频横着的处理逻辑
                if (dataBeanList[position].recomputeHeight == 0L) {
                    // This is computed once per bean and stored on it, as the height scaled to
                    // full screen width with integer division. Example: a 1920x1080 video on a
                    // 1080 px wide screen gives 1080 * 1080 / 1920 = 607.
                    dataBeanList[position].recomputeHeight =
                        (dataBeanList[position].height * ScreenUtils.getScreenWidth(mActivity))
                            .toLong() / dataBeanList[position].width
                }
                // Frame and cover get the same size and top margin. Both drop ALIGN_PARENT_BOTTOM,
                // which the other branch adds, so a recycled row does not stay bottom-aligned.
                val mParams = holder.binding.flVideo.layoutParams as RelativeLayout.LayoutParams
                val mParams2 = holder.binding.ivCover.layoutParams as RelativeLayout.LayoutParams
                val mBackgroundParams = holder.binding.ivBackground.layoutParams as RelativeLayout.LayoutParams

                mParams.width = ScreenUtils.getScreenWidth(mActivity)
                mParams.height = dataBeanList[position].recomputeHeight.toInt()
                mParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                mParams2.width = ScreenUtils.getScreenWidth(mActivity)
                mParams2.height = dataBeanList[position].recomputeHeight.toInt()
                mParams2.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                // The frame is centred on the real screen height and then raised by 65 dp.
                // Example: a 2400 px real height, a 607 px frame and 65 dp = 195 px give 1200 -
                // 303 - 195 = 702.
                mParams.topMargin =
                    (ScreenUtils.getRealScreenHeight(mActivity)/2-dataBeanList[position].recomputeHeight.toInt()/2-dip2px65).toInt()
                mParams2.topMargin =
                    (ScreenUtils.getRealScreenHeight(mActivity)/2-dataBeanList[position].recomputeHeight.toInt()/2-dip2px65).toInt()
                if (isDetail){
                    mParams2.bottomMargin = dp2px0
                    mParams.bottomMargin = -dp2px0
                    mBackgroundParams.bottomMargin = dp2px0
                }else{
                    mParams2.bottomMargin = dp2px0
                    mParams.bottomMargin = -dp2px0
                    // Only the background keeps room for the tab in the feed; frame and cover
                    // bottom margins are 0 on both screens.
                    mBackgroundParams.bottomMargin = tabViewHeight
                }

                holder.binding.flVideo.layoutParams = mParams
                holder.binding.ivCover.layoutParams = mParams2
                holder.binding.ivBackground.layoutParams = mBackgroundParams
                // The frame here is no taller than the screen width, so the bottom bar stays
                // visible and the tab strip is painted #181818.
                holder.binding.controllerView.setTabColor(Color.parseColor("#181818"))

                // 刘海屏底部控制默认为黑色显示（'#181818'）
                holder.binding.controllerView.setBottomBlackVisibility(true)

                //底部视频的处理逻辑
                handleImageCover(binding,dataBeanList[position], position, mParams.height)
            }else {     //视频比例
                // 缓存按屏幕宽度换算出的视频高度
                if (dataBeanList[position].phoneRealHeight == 0f){
                    // A float version of the scaled height, also cached on the bean. Example:
                    // 720x1280 on a 1080 px wide screen gives 1280 / 720 * 1080 = 1920. It is
                    // snapped to a tier by itemVideoHeight unless bean.itemVideoHeight is already
                    // non-zero; the snapped value is not stored back here, so it is worked out
                    // again on each bind.
                    dataBeanList[position].phoneRealHeight =
                        dataBeanList[position].height.toFloat()/dataBeanList[position].width.toFloat() *  ScreenUtils.getScreenWidth(mActivity)
                }
                // 算出这个视频的高度
                val itemTempHeight =
                    if (dataBeanList[position].itemVideoHeight == 0f) itemVideoHeight(dataBeanList[position],dataBeanList[position].phoneRealHeight) else
                        dataBeanList[position].itemVideoHeight
                // 把height 转为 Int值
                val iHeight = itemTempHeight.toInt()

                // Cover and frame both take full width and the snapped height and are pinned to
                // the parent bottom, so the bottom margins set below decide where the clip ends.
                val mParams = holder.binding.ivCover.layoutParams as RelativeLayout.LayoutParams
                mParams.width = ScreenUtils.getScreenWidth(mActivity)
                mParams.height = iHeight
                mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                val mParams4 = holder.binding.flVideo.layoutParams as RelativeLayout.LayoutParams
                mParams4.width = ScreenUtils.getScreenWidth(mActivity)
                mParams4.height = iHeight
                mParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)


                // 处理显示刘海和全面屏差值太大的模式，控制条固定在全面屏的最下方，视频控件在黑色背景的中间
                if (iHeight.toFloat() < bottomMagicLineHeight){
                    //刘海屏底部控制默认为黑色显示（'#181818'）
                    holder.binding.controllerView.setBottomBlackVisibility(true)
                    // 底部tab的颜色设置为#181818
                    holder.binding.controllerView.setTabColor(Color.parseColor("#181818"))

                    // A clip shorter than the lowest tier is centred within bottomMagicLineHeight.
                    // Example: tier 2070 and iHeight 1440 give a top margin of 315, with a bottom
                    // margin of 315 in detail or tabViewHeight + 315 in the feed.
                    val tempTopMargin =  ((bottomMagicLineHeight - iHeight.toFloat()) / 2).toInt()
                    mParams4.topMargin = tempTopMargin
                    mParams.topMargin = tempTopMargin
                    if (isDetail){
                        mParams4.bottomMargin = tempTopMargin
                        mParams.bottomMargin = tempTopMargin
                    }else{
                        mParams4.bottomMargin = tabViewHeight + tempTopMargin
                        mParams.bottomMargin = tabViewHeight + tempTopMargin
                    }
                }else{
                    // A clip at tier height starts at the top edge.
                    mParams4.topMargin = 0
                    mParams.topMargin = 0

                    // iHeight is truncated to Int, so this float comparison matches only when the
                    // chosen height equals allScreenHeight with no fraction, as when
                    // itemVideoHeight clamps to that tier. The clip then covers the screen, the
                    // bottom bar is hidden and tab color 0 is passed.
                    if (iHeight.toFloat() == allScreenHeight){      // 如果和屏幕一样高度，就取消黑色横向背景
                        holder.binding.controllerView.setBottomBlackVisibility(false)
                        // 底部tab
                        holder.binding.controllerView.setTabColor(0)
                        mParams4.bottomMargin = dp2px0
                        mParams.bottomMargin = dp2px0
                    }else{
                        //刘海屏底部控制默认为黑色显示（'#181818'）
                        holder.binding.controllerView.setBottomBlackVisibility(true)
                        // 底部tab的颜色设置为#181818
                        holder.binding.controllerView.setTabColor(Color.parseColor("#181818"))
                        if (isDetail){
                            mParams4.bottomMargin = dp2px0
                            mParams.bottomMargin = dp2px0
                        }else{
                            mParams4.bottomMargin = tabViewHeight
                            mParams.bottomMargin = tabViewHeight
                        }
                    }
                }

                // The params are assigned back so the changed rules and margins take effect. Only
                // this branch then queues a preload task for the bean's playurl with its position.
                holder.binding.flVideo.layoutParams = mParams4
                holder.binding.ivCover.layoutParams = mParams

                //底部视频的处理逻辑
                handleImageCover(
                    holder.binding,
                    dataBeanList[position],
                    position,
                    iHeight
                )

                // 预加载添加到优先级队列中
                PreloadManager.getInstance(mActivity).addPreloadTask(dataBeanList[position].playurl, position)
            }
            // Progress max is reset to 0 on every bind. The progress mode shows only for clips
            // longer than 15000 ms.
            holder.binding.controllerView.setMaxProgress(0)
            // 显示有进度的模式
            holder.binding.controllerView.setTvProgressBlackVisibility(dataBeanList[position].duration > 15 * 1000)

            // 传递交互状态
            holder.binding.controllerView.setListener(object :
                OnVerticalControllerViewListener {
                // 点击添加关注的图标（首页推荐的逻辑）
                override fun onClickAddFocus(position: Int, videoInfoBean: VideoInfoBean?) {
                    // Each forwarding callback checks the position it receives against the list,
                    // then passes dataBeanList[position] rather than the videoInfoBean argument,
                    // so the listener gets the adapter's current bean. A new callback object
                    // replaces the previous one on each bind.
                    if (position >= 0 && position < dataBeanList.size) {
                        listener?.onClickAddFocus(position,dataBeanList[position])
                    }
                }
                // 点赞
                override fun onClickRaise(position: Int, videoInfoBean: VideoInfoBean?) {
                    if (position >= 0 && position < dataBeanList.size) {
                        listener?.onClickRaise(position,dataBeanList[position])
                    }
                }
                // 点击关注
                override fun onClickFocusLayout(position: Int, videoInfoBean: VideoInfoBean?) {
                    if (position >= 0 && position < dataBeanList.size) {
                        listener?.onClickFocusLayout(position,dataBeanList[position])
                    }
                }
                //点击评论
                override fun onClickCommon(position: Int, videoInfoBean: VideoInfoBean?) {
                    if (position >= 0 && position < dataBeanList.size) {
                        listener?.onClickCommon(position,dataBeanList[position])
                    }
                }
                //点击分享
                override fun onClickShare(position: Int, videoInfoBean: VideoInfoBean?) {
                    if (position >= 0 && position < dataBeanList.size) {
                        listener?.onClickShare(position,dataBeanList[position])
                    }
                }
                // 点击定位坐标
                override fun onClickOperationLocation(position: Int,videoInfoBean: VideoInfoBean?) {
                    if (position >= 0 && position < dataBeanList.size) {
                        listener?.onClickOperationLocation(position,dataBeanList[position])
                    }
                }
                // 点击双击事件
                override fun onDoubleClick(position: Int, videoInfoBean: VideoInfoBean?) {
                    if (position >= 0 && position < dataBeanList.size) {
                        listener?.onClickDoubleClick(position,dataBeanList[position])
                    }
                }
                // 单击事件
                override fun onSingleClick(position: Int,videoInfoBean: VideoInfoBean?) {
                    if (position >= 0 && position < dataBeanList.size) {
                        listener?.onSingleTapConfirmed(position,dataBeanList[position])
                    }
                }
                // 点击热门话题事件
                override fun onHotTopicClick(position: Int,videoInfoBean: VideoInfoBean?) {
                    if (position >= 0 && position < dataBeanList.size) {
                        listener?.onHotTopicClick(position,dataBeanList[position])
                    }
                }
                // 点击作者
                override fun onAuthorClick(position: Int,videoInfoBean: VideoInfoBean?) {
                    if (position >= 0 && position < dataBeanList.size) {
                        listener?.onAuthorClick(position,dataBeanList[position])
                    }
                }

                // 点击车信息
                override fun onModelClick(position: Int,videoInfoBean: VideoInfoBean?) {
                    if (position >= 0 && position < dataBeanList.size) {
                        listener?.onModelClick(position, dataBeanList[position])
                    }
                }
                // 在线编辑点击视频话题
                override fun onTopicClick(videoInfoBean: VideoTopicInfoDtos?) {
                    // videoInfoBean is asserted non-null with !!, so a null topic throws
                    // NullPointerException before the listener is reached.
                    listener?.onTopicClick(videoInfoBean!!)
                }

                //长按事件
                override fun onLongClick() {
                    // This callback has no position parameter; the range check uses the position
                    // captured when the row was bound.
                    if (position >= 0 && position < dataBeanList.size) {
                        listener?.onLongClick(position, dataBeanList[position])
                    }
                }
                // 点击车信息（带参数的系列车）
                override fun onCarSeriesClick(carSeries: Series?) {
                    // This callback and the next three use the bind-time position without a range
                    // check and assert their argument non-null.
                    listener?.onCarSeriesClick(carSeries!!, dataBeanList[position])
                }

                override fun onTemplateCommentClick(templateComment: TemplateComment?,videoId:String?) {
                    listener?.onTemplateCommentClick(templateComment!!, dataBeanList[position])
                }

                // 点击车系系列更多车系
                override fun onCarSeriesMoreClick(list: MutableList<Series>?) {
                    listener?.onCarSeriesMoreClick(list!!, dataBeanList[position])
                }

                // 点击引导关注
                override fun onPopGuideClick(index: Int) {
                    listener?.onPopGuideClick(index, dataBeanList[position])
                }
            })
            // A tap on the hot-topic bar goes to onHotSpecialClick with the bind-time position,
            // after the same range check.
            holder.binding.llHotTopic.setOnClick {
                if (position >= 0 && position < dataBeanList.size) {
                    listener?.onHotSpecialClick(position,dataBeanList[position])
                }
            }
        }
    }

    /**
     * item离开窗口时，把对应视频从预加载队列中移除
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder<ViewDataBinding>) {
        // This runs for both row types; an H5 row also has its bean's playurl passed to
        // removePreloadTask.
        super.onViewDetachedFromWindow(holder)
        try {
            // layoutPosition can be negative, for example after the item was removed. That case,
            // or any index past the end, returns without touching the preload queue.
            if (holder.layoutPosition < 0 || holder.layoutPosition >= dataBeanList.size){
                return
            }
            if(dataBeanList.isEmpty()){
                return
            }
            // Any exception from the lookup or from PreloadManager inside the try is printed and
            // does not propagate.
            val dataBean: VideoInfoBean = dataBeanList[holder.layoutPosition]
            PreloadManager.getInstance(mActivity).removePreloadTask(dataBean.playurl)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 判断是否位于list中的范围
     */
    fun isOverRange(position: Int): Boolean{
        // 超出列表范围或列表为空时返回true
        return position > dataBeanList.size - 1 || position < 0 || dataBeanList.isEmpty()
    }


    override fun getItemCount(): Int {
        return dataBeanList.size
    }

    /**
     * 点击某一个视频item的监听
     *
     * @param listener
     */
    fun setClickVideoListener(listener: OnVerticalVideoSingleListener) {
        // Replaces any earlier listener. Until one is set, the null-safe calls drop every tap.
        this.listener = listener
    }

    fun setVideoMarginBottom(marginBottom : Int){
        ivCoverMarginBottom = marginBottom
    }

    //展示封面
    private fun handleImageCover(
        singleBinding: ItemRecommendRecySingleBinding,
        videoInfoBean: VideoInfoBean,
        position: Int,
        itemVideoHeight: Int
    ) {
        // This is called from both shape branches after the frame is sized, with the row's video
        // height as the target height for the load.
        val cacheTag = singleBinding.ivCover.getTag(R.id.ivCover)

        // The placeholder is set before the load, so a recycled row does not show the previous
        // cover while Glide works.
        singleBinding.ivCover.setImageDrawable(ContextCompat.getDrawable(mActivity,R.drawable.shape_background_empty_cover))

        if (cacheTag != null && TextUtils.equals(cacheTag as String, videoInfoBean.coverimg)) {
        }

        // firstFrame is preferred when non-empty, otherwise coverimg. Both are read from
        // dataBeanList[position], not from the videoInfoBean argument.
        val imgCoverUrl = if (!TextUtils.isEmpty(dataBeanList[position].firstFrame)) dataBeanList[position].firstFrame else dataBeanList[position].coverimg

        // The request is sized to full screen width by the row's video height, matching the frame
        // the caller set up.
        loadNormalPicWithKH(mActivity,singleBinding.ivCover, imgCoverUrl,ScreenUtils.getScreenWidth(mActivity),itemVideoHeight,singleBinding.controllerView)

        // The tag records coverimg even when firstFrame was the URL loaded.
        singleBinding.ivCover.setTag(R.id.ivCover, dataBeanList[position].coverimg)
    }

    // 按指定宽高加载封面图片
    private fun loadNormalPicWithKH(
        context: Context,
        iv: ImageView,
        url: String?,
        width:Int,
        height:Int,
        controllerView: ControllerView
    ) {
        // Wraps GlideUtils.loadNormalPicWithKH with two objects: a listener that hides the
        // controller's coming-soon view when the request ends, whether it succeeds or fails, and a
        // target that puts the drawable into iv.
        GlideUtils.loadNormalPicWithKH(
            context,
            iv,
            url,
            width,
            height,
            object: RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    controllerView.setComingSoonViewVisibility(false)
                    // Returning false lets Glide go on to notify the target, which sets the image
                    // below.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Failure also hides the coming-soon view. Returning false leaves Glide's
                    // normal failure handling in place.
                    controllerView.setComingSoonViewVisibility(false)
                    return false
                }
            },
            object: SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    iv?.setImageDrawable(resource)
                }
            }
        )
    }

    /**
     * 当前的视频的显示高度
     * 1。视频宽高比为16:9时，取有tab的全面屏高度；
     * 2。否则将真实高度依次与全面屏、有tab的全面屏、刘海屏底部、字特殊、横线特殊高度比较，取所落入的档位高度；
     * 3。低于所有档位时，取当前真实高度。
     */
    private fun itemVideoHeight(
        bean: VideoInfoBean,iHeight:Float
    ): Float {
        // Snaps a scaled height down to the tier band it falls in. With the init example tiers,
        // 2200 lies between 2190 and 2270 and becomes 2190, 2500 becomes 2420, and 1920 is below
        // 2070 and is returned unchanged.
        var height = iHeight

        // An exact 16:9 ratio is checked before any tier. A 1080x1920 bean gives 1920f / 1080f,
        // which equals 16f / 9f in float, so the method returns allScreenWithTabHeight whatever
        // iHeight is. A 1920x1080 bean gives 0.5625 and falls through to the tiers.
        return if (bean.height.toFloat()/bean.width.toFloat() == 16f/9f){
            allScreenWithTabHeight
        }else if (height >= allScreenHeight) {            // 算出来的高度大于全面屏的高度
            //大于全面屏的高度，取全面屏的高度
            allScreenHeight
        } else if (height < allScreenHeight && height >= allScreenWithTabHeight) {      //算出来的高度和有tab的全面屏去比较
            // 大于比全面屏和tab的综合的高度小，变为全面屏高度-底部tab的高度
            allScreenWithTabHeight
        } else if (height < allScreenWithTabHeight && height >= bottomStatusBarHeight) {
            // 大于有刘海的全面屏，变为有刘海的全面屏高度
            bottomStatusBarHeight
        } else if (height < bottomStatusBarHeight && height >= bottomMagicFontHeight) {
            //大于bottomMagicFontHeight的高度，使用这种高度
            bottomMagicFontHeight
        } else if (height < bottomMagicFontHeight && height >= bottomMagicLineHeight) {
            //大于bottomMagicLineHeight的高度，使用这种高度
            bottomMagicLineHeight
        }else{
            // 不满足以上的条件，取当前真实高度
            height
        }
    }


    /**
     * The id is the position, so an id names a slot in the list rather than a particular bean.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
