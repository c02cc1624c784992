/*
 * Shows a vertically paging list of videos read from a cached JSON string and plays one at a time
 * in a single player view created once in initView. The layout manager's callbacks drive
 * startPlay, which detaches that player from its previous page, builds a one-entry play descriptor
 * for the chosen item and attaches the player to the visible holder. mCurPos records which
 * position holds the player, so release and select callbacks can tell that page apart. onPause
 * pauses playback and onDestroy resets the player.
 */
package com.calbedor.svideo.ui.home.test

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calbedor.common.player.listener.SimplePlayRenderListener
import com.calbedor.common.player.model.VideoBizViewData
import com.calbedor.common.player.model.VideoInfo
import com.calbedor.common.player.widget.commvideo.videoview.AHCommVideoView
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.cache.PreloadManager
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.SpUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.ui.home.adapter.TikTokAdapter
import com.calbedor.svideo.ui.home.view.AHSVideoVideoView
import com.calbedor.svideo.ui.home.view.recycler.OnViewPagerListener
import com.calbedor.svideo.ui.home.view.recycler.ViewPagerLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class TestPlayerActivity : AppCompatActivity() {

    private var mRecyclerView: RecyclerView? = null
    private var mTikTokAdapter: TikTokAdapter? = null

    /**
     * The adapter keeps this same list instance, so initData clears and refills it in place rather
     * than replacing it.
     */
    private var dataBeanList: MutableList<VideoInfoBean> = ArrayList()

    private var mCurPos = 0
    private var curPlayer: AHCommVideoView? = null

    /**
     * Set when playback starts; the render listener logs the milliseconds from then until the
     * first frame.
     */
    var longTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tiktok)
        initView()
        // Runs after initView so mTikTokAdapter already exists when notifyDataSetChanged is
        // called.
        initData()
    }

    private fun initView() {
        curPlayer = AHSVideoVideoView(this)
        initRecyclerView()
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun initData() {
        dataBeanList.clear()
        val jsonStr = SpUtils.decodeString("cache_data")
        // A missing or empty cache leaves the list empty and the adapter is not notified.
        if (TextUtils.isEmpty(jsonStr)) {
            return
        }
        try{
            var newObjects: List<VideoInfoBean> = emptyList()
            // Malformed JSON is caught here and leaves newObjects empty, so nothing is added; any
            // other failure falls to the outer catch.
            try{
                newObjects = Gson().fromJson(jsonStr,
                    object : TypeToken<List<VideoInfoBean?>?>() {}.type) as List<VideoInfoBean>
            }catch (e: JsonSyntaxException){
                e.printStackTrace()
            }
            dataBeanList.addAll(newObjects)
        }catch (e:Exception){
            LogUtils.e("UserReComSingleFragment","解析出了错误")
        }
        LogUtils.e("UserReComSingleFragment","cache_data:" +SpUtils.decodeString("cache_data"))
        mTikTokAdapter?.notifyDataSetChanged()

    }


    private fun initRecyclerView() {
        mRecyclerView = findViewById(R.id.rv_list)
        mTikTokAdapter = TikTokAdapter(dataBeanList)

        val viewPagerLayoutManager = ViewPagerLayoutManager(this)
        mRecyclerView?.layoutManager = viewPagerLayoutManager
        mRecyclerView?.adapter = mTikTokAdapter
        viewPagerLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
                startPlay(0)
            }

            override fun onPageRelease(isNext: Boolean, position: Int, view: View) {
                // Only the page that holds the player resets it; releasing a neighbouring page
                // leaves playback alone.
                if (mCurPos == position) {
                    curPlayer?.resetVideoView()
                }
            }

            override fun onPageSelected(position: Int, bottom: Boolean) {
                // Reselecting the current page does not restart the video.
                if (mCurPos == position) return
                startPlay(position)
            }

            override fun onPageScrollPosition(position: Int) {}
        })
    }

    private fun startPlay(position: Int) {
        // The first attached child is treated as the selected page; its tag must be a
        // TikTokAdapter.VideoHolder, otherwise the cast throws.
        val view: View? = mRecyclerView?.getChildAt(0)
        val viewHolder: TikTokAdapter.VideoHolder = view?.tag as TikTokAdapter.VideoHolder
        curPlayer?.resetVideoView()

        // A view can have only one parent, so the player must leave its old container before
        // addView below.
        removeViewFormParent(curPlayer)

        val videoBean = dataBeanList[position]
        val videoUrl: String = PreloadManager.getInstance(this).getPlayUrl(videoBean.playurl)

        val videoBizViewData = VideoBizViewData()
        val videoInfos = ArrayList<VideoInfo>()
        val videoInfo = VideoInfo()
        videoInfo.playurl = videoUrl
        videoInfo.id = videoBean.videoid
        videoInfo.quality = 100
        videoInfos.add(videoInfo)
        videoBizViewData.copieslist = videoInfos

        curPlayer?.initVideoViewData(videoBizViewData)


        // Index 0 puts the player first in the container's drawing order, below the container's
        // other children.
        viewHolder.mPlayerContainer.addView(curPlayer,0)
        curPlayer?.startPlay()
        // Updated only after the player is attached, so later release and select checks compare
        // against the new page.
        mCurPos = position
        longTime = System.currentTimeMillis()
        curPlayer?.setPlayRenderListener(object : SimplePlayRenderListener() {
            override fun onVideoRenderStart() {
                Log.e("TestPlayerActivity", "test demo 时间为：" + (System.currentTimeMillis() - longTime))
                // Uses this call's viewHolder, so it is the started page's thumbnail that is
                // hidden once frames render.
                viewHolder.thumb.visibility = View.GONE

            }
        })

    }

    private fun removeViewFormParent(v: View?) {
        if (v == null) return
        val parent = v.parent
        // Only a FrameLayout parent is handled; under any other parent the view stays attached.
        if (parent is FrameLayout) {
            parent.removeView(v)
        }
    }

    override fun onPause() {
        super.onPause()
        curPlayer?.pausePlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        curPlayer?.resetVideoView()
    }


}
