/*
 * Works out where a video cover image should sit on screen and returns the result as a string map.
 * The constructor measures the status bar (the notch height on notch screens) and the full screen
 * height, then builds a ladder of shorter heights by taking off the tab bar, the status bar and 30
 * or 40 dp. computeImageInfoMargin fills a fresh instance from the video's aspect ratio: portrait
 * images snap to the ladder, and landscape ones are placed against the real screen height. Derived
 * heights are cached back on the VideoInfoBean.
 */
package com.calbedor.svideo.bean

import android.app.Activity
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.notchtools.core.NotchTools
import com.calmeria.architecture.utils.DisplayUtils

class ImageLayoutParamsInfoBean(activity: Activity, videoInfo: VideoInfoBean) {

    private var mActivity: Activity = activity
    private var videoInfoBean: VideoInfoBean = videoInfo

    // 距离父容器左边多少px
    var left: Int = 0
    // 距离父容器顶部有多少px
    var top: Int = 0
    // 距离父容器右边有多少距离
    var right: Int = 0
    // 距离父容器底部有多少距离
    var bottom: Int = 0
    // 当前view布局的宽
    var width: Int = 0
    // 当前布局的高
    var height: Int = 0

    /**
     * Sent out as coverimg_removeRule. The portrait branch sets 1; the landscape branch sets 0 and
     * positions the image through top.
     */
    var addRule = 1//1是布局在中间

    /**
     * These values are lazy, so the 30 and 40 dp values are first resolved inside init. This works
     * because mActivity is declared, and therefore assigned, before the init block.
     */
    private val dp2px0 by lazy {
        DisplayUtils.dp2px(mActivity, 0f)
    }

    private val dp2px30 by lazy {
        DisplayUtils.dp2px(mActivity, 30f)
    }

    private val dp2px40 by lazy {
        DisplayUtils.dp2px(mActivity, 40f)
    }

    private val dip2px65 by lazy {
        DisplayUtils.dip2px(mActivity, 65f)
    }

    // 封面上面的底导航栏高度
    private var tabViewHeight = AppConstUrl.appTabBarHeight
    // 当前手机状态栏的高度
    private var statusBarHeight = 0F
    // 原始的手机的高度
    private var allScreenHeight = 0F
    // 去除了底部的导航栏之后手机的高度
    private var allScreenWithTabHeight = 0F
    // 去除掉状态栏和底部的导航栏之后的高度
    private var bottomStatusBarHeight = 0F
    // 在去除掉状态栏之后又去掉导航栏和占位魔术字的高度
    private var bottomMagicFontHeight = 0F
    // 在去除掉状态栏之后又去掉导航栏和占位魔术线的高度
    private var bottomMagicLineHeight = 0F


    init {
        statusBarHeight = if (NotchTools.getFullScreenTools().isNotchScreen(activity.window)) {
            NotchTools.getFullScreenTools().getNotchHeight(activity.window).toFloat()
        } else {
            NotchTools.getFullScreenTools().getStatusHeight(activity.window).toFloat()
        }
        allScreenHeight = if (NotchTools.getFullScreenTools().isNotchScreen(activity.window)) {
            ScreenUtils.getScreenHeight(activity)+statusBarHeight
        } else {
            ScreenUtils.getScreenHeight(activity).toFloat()
        }
        // The four heights fall in descending order while the status bar and tab heights are
        // non-negative, and itemVideoHeight relies on that order.
        allScreenWithTabHeight = allScreenHeight - tabViewHeight
        bottomStatusBarHeight = allScreenHeight - statusBarHeight - tabViewHeight
        bottomMagicFontHeight = allScreenHeight - statusBarHeight - tabViewHeight - dp2px30
        bottomMagicLineHeight = allScreenHeight - statusBarHeight - tabViewHeight - dp2px40
    }


    fun getCoverImgMapInfo(coverImgUrl: String): HashMap<String, String> {
        val coverImgInfoBean = computeImageInfoMargin()
        val map = HashMap<String, String>().apply {
            put("coverimg", coverImgUrl)
            put("coverimg_height", coverImgInfoBean.height.toString())
            put("coverimg_width", coverImgInfoBean.width.toString())
            put("coverimg_left", coverImgInfoBean.left.toString())
            put("coverimg_top", coverImgInfoBean.top.toString())
            put("coverimg_right", coverImgInfoBean.right.toString())
            put("coverimg_bottom", coverImgInfoBean.bottom.toString())
            put("coverimg_removeRule", coverImgInfoBean.addRule.toString())
        }
        return map
    }


    /**
     * Snaps realHeight down to the tallest ladder step it reaches. For example, with full height
     * 2340, status 80, tab 150, 30 dp as 90 and 40 dp as 120, the steps are 2190, 2110, 2020 and
     * 1990, so 2050 gives 2020 and 1900 stays 1900.
     */
    private fun itemVideoHeight(videoInfoBean: VideoInfoBean, realHeight: Float): Float {
        // This is an exact float comparison, so only ratios whose division lands exactly on 16/9,
        // such as 1920 by 1080, take this shortcut.
        if (videoInfoBean.height.toFloat() / videoInfoBean.width == 16F / 9F) {
            return allScreenWithTabHeight
        }
        if (realHeight >= allScreenHeight) {
            return allScreenHeight
        } else if (realHeight < allScreenHeight && realHeight >= allScreenWithTabHeight) {
            return allScreenWithTabHeight
        } else if (realHeight < allScreenWithTabHeight && realHeight >= bottomStatusBarHeight) {
            return bottomStatusBarHeight
        } else if (realHeight < bottomStatusBarHeight && realHeight >= bottomMagicFontHeight) {
            return bottomMagicFontHeight
        } else if (realHeight < bottomMagicFontHeight && realHeight >= bottomMagicLineHeight) {
            return bottomMagicLineHeight
        } else {
            return realHeight
        }
    }

    /**
     * 计算图片的布局尺寸和上下边距
     */
    private fun computeImageInfoMargin(): ImageLayoutParamsInfoBean {
        // The new instance re-runs init and is the one returned; this object's own size and margin
        // fields stay unchanged.
        val layoutBean = ImageLayoutParamsInfoBean(mActivity, videoInfoBean)
        if (videoInfoBean.width.toFloat() < videoInfoBean.height.toFloat()) {
            // 如果是竖屏的图片
            val realHeight = if (videoInfoBean.phoneRealHeight == 0f) {
                // 0 marks the value as not yet computed. The image height scaled to screen width
                // is stored on the VideoInfoBean so later calls reuse it.
                videoInfoBean.phoneRealHeight = videoInfoBean.height.toFloat() / videoInfoBean.width.toFloat() * ScreenUtils.getScreenWidth(mActivity)
                videoInfoBean.phoneRealHeight
            } else {
                videoInfoBean.phoneRealHeight
            }
            val itemH = (if (videoInfoBean.itemVideoHeight == 0f) itemVideoHeight(videoInfoBean, realHeight) else videoInfoBean.itemVideoHeight).toInt()
            layoutBean.width = ScreenUtils.getScreenWidth(mActivity)
            layoutBean.height = itemH
            // When the image is shorter than the lowest step, the gap is split evenly. For
            // example, 1990 minus 1200 gives a top of 395 and a bottom of 395 plus the tab height.
            if (itemH < bottomMagicLineHeight) {
                // 底下还有空余位置
                layoutBean.top = ((bottomMagicLineHeight - itemH) / 2).toInt()
                layoutBean.bottom = layoutBean.top + tabViewHeight

            } else {
                layoutBean.top = 0
                // Only an image snapped to the full screen height drops its bottom margin; the
                // others keep room for the tab bar.
                if (itemH.toFloat() == allScreenHeight) {
                    layoutBean.bottom = dp2px0
                } else {
                    layoutBean.bottom = tabViewHeight
                }
            }
            layoutBean.addRule = 1//需要居中

        } else {
            // 如果是横屏的图片
            val realHeight = if (videoInfoBean.recomputeHeight == 0L) {
                // Uses the same 0-means-unset caching. Long division truncates, so a 1920 by 1080
                // video on a 1080-wide screen gives 607.
                videoInfoBean.recomputeHeight = (videoInfoBean.height * ScreenUtils.getScreenWidth(mActivity)).toLong() / videoInfoBean.width
                videoInfoBean.recomputeHeight
            } else {
                videoInfoBean.recomputeHeight
            }.toInt()

            layoutBean.height = realHeight
            layoutBean.width = ScreenUtils.getScreenWidth(mActivity)
            // Centers the image on the real screen height and then lifts it by 65 dp. For example,
            // a 2400 screen, a 607 height and 195 px give 1200 minus 303 minus 195, which is 702.
            layoutBean.top = ScreenUtils.getRealScreenHeight(mActivity) / 2 - realHeight / 2 - dip2px65
            layoutBean.bottom = dp2px0
            layoutBean.addRule = 0
        }
        return layoutBean
    }
}
