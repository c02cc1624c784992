/*
 * Plays a local video file full screen, in a loop, as a preview. The path comes from the
 * FLAG_VIDEO_PATH extra that startPublishPreviewVideoActivity puts on the Intent. onCreate closes
 * the page at once if that path is null or empty. Otherwise it sizes the AHCommVideoView to the
 * whole screen, gives it the path and starts playback. onResume and onPause are forwarded to the
 * view, and onDestroy releases every player through AHGlobalMediaControllerHelper. Tapping the
 * video or pressing back stops playback and finishes the page.
 */
package com.calbedor.svideo.ui.publishvideo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import com.calbedor.common.player.callback.IShowVideo234GAlertCallback
import com.calbedor.common.player.model.MediaInfo
import com.calbedor.common.player.widget.commvideo.videoview.AHCommVideoView
import com.calbedor.commonlib.tools.ScreenUtils
import com.calbedor.mediaplayer.utils.AHGlobalMediaControllerHelper
import com.calbedor.svideo.R

class PublishPreviewVideoActivity : Activity() {
    private lateinit var vvPreviewView: AHCommVideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_publish_preview_video)
        val videoFilePath = intent.getStringExtra(FLAG_VIDEO_PATH)
        if (TextUtils.isEmpty(videoFilePath)) {
            // Returning here leaves vvPreviewView unassigned, which is why closePage checks
            // isInitialized before stopping playback.
            closePage()

            return
        }

        vvPreviewView = findViewById(R.id.vv_preview_view)
        vvPreviewView.setVerticalFullMode(true);
        initVideoViewSize()
        // The !! cannot fail, because TextUtils.isEmpty already rejected null.
        initPreviewVideoView(videoFilePath!!)
        startPlay()
    }

    override fun onResume() {
        super.onResume()
        vvPreviewView.onResume()
    }

    override fun onPause() {
        super.onPause()
        vvPreviewView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        AHGlobalMediaControllerHelper.releaseAllMediaPlayer()
    }

    /***
     * 初始化播放器大小
     */
    private fun initVideoViewSize() {
        val viewGroupLayoutParams = vvPreviewView.getLayoutParams()
        // Uses the full screen width and height, so the player covers the screen whatever size the
        // layout gives it.
        val screenWidth = ScreenUtils.getScreenWidth(baseContext)
        val screenHeight = ScreenUtils.getScreenHeight(baseContext)
        viewGroupLayoutParams.width = screenWidth
        viewGroupLayoutParams.height = screenHeight
        vvPreviewView.setLayoutParams(viewGroupLayoutParams)
    }

    /**
     * 初始化播放器
     */
    private fun initPreviewVideoView(videoPath: String) {
        vvPreviewView.setInterceptTouchEvent(true)
        // onInterceptAlert returns false, and confirm and cancel do nothing.
        vvPreviewView.setShowVideo234GAlertCallback(object : IShowVideo234GAlertCallback {
            override fun onInterceptAlert(): Boolean {
                return false
            }

            override fun confirm() {

            }

            override fun cancel() {

            }

        })
        // Tapping the video goes through onBackPressed, so taps and the back key leave by the same
        // path.
        vvPreviewView.setOnClickListener {
            onBackPressed()
        }

        val mediaInfo = MediaInfo(videoPath)
        vvPreviewView.setContentMediaInfo(mediaInfo)
        // Looping makes the preview repeat until the page is closed.
        vvPreviewView.setLoopPlay(true)
        vvPreviewView.startPlay()

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Stops playback after the default back handling has run.
        closePage()
    }

    private fun closePage() {
        if (::vvPreviewView.isInitialized) {
            vvPreviewView.stopPlay()
        }
        finish()
    }

    private fun startPlay(){
        vvPreviewView.startPlay();
    }

    companion object {
        const val FLAG_VIDEO_PATH = "flag_video_path"

        /**
         * Takes any Context and stores the path under FLAG_VIDEO_PATH, which onCreate reads back.
         */
        fun startPublishPreviewVideoActivity(context: Context, videoPath: String) {
            context.startActivity(
                Intent(context, PublishPreviewVideoActivity::class.java).putExtra(
                    FLAG_VIDEO_PATH,
                    videoPath
                )
            )
        }
    }
}
