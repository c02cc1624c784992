/*
 * Demo screen that builds a share request from two radio groups and hands it to ShareHelper when
 * tvClick1 is tapped. The first group replaces the local shareData with one of four ShareData
 * variants. The second group sets the integer platform code. Both are local vars captured by the
 * listeners, so a tap always sends the latest selection. ShareHelper is created once in onCreate
 * and also receives every onActivityResult, so results coming back from another activity reach it;
 * outcomes return through a ShareListener that shows toasts or writes logs.
 */
package com.calbedor.svideo.ui.demo

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.calbedor.share.bean.ShareData
import com.calbedor.share.bean.ShareImage
import com.calbedor.share.core.ShareHelper
import com.calbedor.share.core.platforms.inter.ShareListener
import com.calbedor.svideo.R
import com.calbedor.svideo.databinding.ActivityShareDemoBinding

class DemoShareActivity : AppCompatActivity() {

    /**
     * Assigned first thing in onCreate, before any listener below can read it.
     */
    lateinit var binding: ActivityShareDemoBinding
    /**
     * Nullable and created in onCreate; the safe calls in the click listener and onActivityResult
     * skip work while it is still null.
     */
    var mShareHelper: ShareHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_share_demo)

        // The default equals rb1's payload (type 0), so a tap before any radio change still has
        // data to send.
        var shareData = ShareData(0).apply {
            shareContent = "这是正文"
            shareTitle = "这是标题"
            description = "这是描述"
            shareUrl = "https://www.baidu.com/"
        }
        // The default is the same code that rbShareType1 selects.
        var platform = 3
        // Reassigning a captured local var inside a lambda is allowed in Kotlin because the var
        // lives in a shared reference, so the click listener reads the new value. An id matching
        // no branch keeps the previous data.
        binding.radioGroup.setOnCheckedChangeListener { radioGroup, i ->
            if (i == binding.rb1.getId()) {
                shareData = ShareData(0).apply {
                    shareContent = "这是正文"
                    shareTitle = "这是标题"
                    description = "这是描述"
                    shareUrl = "https://www.baidu.com/"
                }
            } else if (i == binding.rb2.getId()) {
                // Type 1 is the rb1 payload plus a ShareImage.
                shareData = ShareData(1).apply {
                    shareImage = ShareImage("https://img0.baidu.com/it/u=291378222,233871465&fm=26&fmt=auto&gp=0.jpg")
                    shareContent = "这是正文"
                    shareTitle = "这是标题"
                    description = "这是描述"
                    shareUrl = "https://www.baidu.com/"
                }
            } else if (i == binding.rb3.getId()) {
                // Type 2 additionally sets thumbUrl to the same image address.
                shareData = ShareData(2).apply {
                    shareContent = "这是正文"
                    shareTitle = "这是标题"
                    shareUrl = "https://www.baidu.com/"
                    shareImage = ShareImage("https://img0.baidu.com/it/u=291378222,233871465&fm=26&fmt=auto&gp=0.jpg")
                    thumbUrl = "https://img0.baidu.com/it/u=291378222,233871465&fm=26&fmt=auto&gp=0.jpg"
                    description = "这是描述"
                }
            } else if (i == binding.rb4.getId()) {
                // Type 3 carries only its type code; no content fields are set.
                shareData = ShareData(3)
            }
        }
        // Maps each button id to a platform code, for example rbShareType3 gives 1 and
        // rbShareType5 gives 5; an unmatched id leaves the code unchanged.
        binding.radioGroupShareType.setOnCheckedChangeListener { radioGroup, i ->
            if (i == binding.rbShareType1.getId()) {
                platform = 3
            } else if (i == binding.rbShareType2.getId()) {
                platform = 4
            } else if (i == binding.rbShareType3.getId()) {
                platform = 1
            } else if (i == binding.rbShareType4.getId()) {
                platform = 2
            } else if (i == binding.rbShareType5.getId()) {
                platform = 5
            }
        }
        mShareHelper = ShareHelper(this)
        binding.tvClick1.setOnClickListener {
            // platform and shareData are read at tap time, not when the listener is registered.
            mShareHelper?.share(
                platform,
                shareData,
                object : ShareListener {
                    override fun shareSuccess() {
                        Toast.makeText(this@DemoShareActivity, "分享成功", Toast.LENGTH_SHORT).show()
                    }

                    override fun shareSuccess(params: Map<String, String>) {
                        TODO("Not yet implemented")
                    }

                    override fun shareCancel() {
                        Toast.makeText(this@DemoShareActivity, "分享取消", Toast.LENGTH_SHORT).show()
                    }

                    // The failure message is logged and also appended to the toast text.
                    override fun shareFailure(msg: String) {
                        Log.e("========>",  "shareFailure"  + msg)
                        Toast.makeText(this@DemoShareActivity, "分享失败" + msg, Toast.LENGTH_SHORT).show()
                    }

                    override fun shareFailure(params: Map<String, String>) {
                        TODO("Not yet implemented")
                    }

                    // The progress callbacks only log; no progress UI is shown.
                    override fun onStartProgress() {
                        Log.e("=========>>>",  "onStartProgress"  )
                    }

                    override fun onEndProgress() {
                        Log.e("=========>>>",  "onEndProgress"  )
                    }
                }
            )
        }
    }

    /**
     * Forwards every result to the helper, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mShareHelper?.onActivityResult(requestCode, resultCode, data)
    }
}
