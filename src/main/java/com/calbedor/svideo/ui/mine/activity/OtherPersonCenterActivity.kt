/*
 * Shows another user's profile page inside this activity. start packs the user id, video id and
 * source tag into a bundle as strings, and initBindView reads them back, falling back to 0 or an
 * empty string when a key is missing. It then adds an OtherPersonInfoFragment carrying those
 * values to the frame layout. On restart the page closes itself if the logged-in user is the one
 * shown. A share helper made on request receives activity results.
 */
package com.calbedor.svideo.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.RouterUtil
import com.calbedor.share.core.ShareHelper
import com.calbedor.svideo.R
import com.calbedor.svideo.databinding.ActivityOtherPersonCenterBinding
import com.calbedor.svideo.state.OtherPersonCenterModel
import com.calbedor.svideo.ui.mine.fragment.OtherPersonInfoFragment
import com.calbedor.svideo.utils.expend.PageJumpHelper
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity

class OtherPersonCenterActivity : BaseCommonDataBindingActivity() {

    /**
     * Fetched lazily on first use, which is when getDataBindingConfig hands it to the layout.
     */
    private val otherPersonCenterModelState: OtherPersonCenterModel by lazy {
        getActivityScopeViewModel(
            OtherPersonCenterModel::class.java
        )
    }
    private val viewBinding: ActivityOtherPersonCenterBinding by lazy { binding as ActivityOtherPersonCenterBinding }

    var userId: Long = 0
    var pvareaid: String = ""

    companion object {
        const val TAG = "OtherPersonCenterActivity"

        /**
         * All three values travel as strings, so a userId of 42L is stored as "42" and parsed back
         * in initBindView.
         */
        fun start(context: Context, userId: Long, videoId: Int, pvareaid: String) {
            val bundle = Bundle()
            bundle.putString("uid", userId.toString())
            bundle.putString("vid", videoId.toString())
            bundle.putString("fromtype", pvareaid)
            PageJumpHelper.jumpActivity(context, OtherPersonCenterActivity::class.java, bundle)
        }
    }

    override fun initBindView() {
        super.initBindView()
        // Reset before reading so that a bundle without "uid" leaves the id at 0.
        userId = 0
        var videoId = ""
        intent?.run {
            val bundle = RouterUtil.getBundle(intent)
            if (bundle?.getString("vid") != null) videoId = bundle.getString("vid") ?: ""
            if (bundle?.getString("uid") != null)
                userId = bundle.getString("uid")
                    ?.toLong() ?: 0

            if (bundle?.getString("fromtype") != null) pvareaid = bundle.getString("fromtype").toString()
        }

        // The parsed id goes back to a string here, so "42" becomes 42L and then "42" again.
        var fragment = OtherPersonInfoFragment.start(userId.toString(), videoId, pvareaid)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.frame_layout, fragment as Fragment)
        fragmentTransaction.commit()

    }

    override fun getDataBindingConfig(): DataBindingConfig {
        mStatusStyle = 5
        return DataBindingConfig(
            R.layout.activity_other_person_center,
            6, otherPersonCenterModelState
        )
    }

    override fun onRestart() {
        super.onRestart()
        if (UserHelper.getInstance().isLogin()) {
            // Both ids are compared as decimal strings, so the check holds whatever type getUserId
            // returns.
            if (userId.toString() == UserHelper.getInstance()
                    .getUserId().toString()
            ) finish()//当前登录用户就是该页面的用户时关闭页面
        }
    }

    private var mShareHelper: ShareHelper? = null
    override fun getShareHelper(): Any? {
        // Each call builds a new helper and replaces the stored one, so onActivityResult forwards
        // only to the latest; it does nothing before the first call.
        mShareHelper = ShareHelper(this)
        return mShareHelper as Any
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mShareHelper?.onActivityResult(requestCode, resultCode, data)
    }
}
