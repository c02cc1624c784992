/*
 * Shows the integral boost layout as a full activity: it reads a CheckUserDailyInvite parcelable
 * named "item" from the "bundle" extra and adds one UserIntegralBoostView row per draw code.
 * Confirm logs, records a click statistic, opens the invite's linkUrl through RouterUtil and
 * finishes, while close only finishes. Every exit path reaches onDestroy, which clears
 * VideoPlayTimingManager.isShowHelpDialog and calls closeUserDailyInvite with the current user id.
 * onResume records a show statistic each time the activity comes to the front.
 */
package com.calbedor.lib.integral

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat

import com.calbedor.lib.R
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.view.CustomerTextView

class UserHelperActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var mTvPrivacyAgree: TextView
    private lateinit var llIntegralBoost: LinearLayoutCompat
    private lateinit var customerTextView: CustomerTextView
    private lateinit var ivClose: ImageView
    /**
     * Null when either the "bundle" extra or its "item" entry is missing; then no rows are added
     * and confirm passes a null link to RouterUtil.
     */
    private var checkUserDailyInvite: CheckUserDailyInvite? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_minlib_dialog_integral_boost)
        initView()
    }

    private fun initView() {
        val bundle = intent.getBundleExtra("bundle")
        checkUserDailyInvite = bundle?.getParcelable("item")
        mTvPrivacyAgree = findViewById(R.id.tv_integral_boost_title)
        llIntegralBoost = findViewById(R.id.ll_integral_boost)
        customerTextView = findViewById(R.id.minlib_tv_confirm)
        ivClose = findViewById(R.id.iv_close)
        customerTextView.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        // Runs only after llIntegralBoost has been found, because setData appends its rows to that
        // container.
        checkUserDailyInvite?.let {
            setData(it)
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.minlib_tv_confirm -> {
                LogUtils.d("VideoPlayTimingManager","onGoAgree")
                // The click statistic is recorded before navigation, so it is logged even if
                // opening the link fails to show anything.
                IntegralTaskStatistical.svideo_activity_center_fashion_goods_help_success_click("1")
                RouterUtil.openActivity(
                    this,
                    checkUserDailyInvite?.linkUrl
                )
                // Finishing here, as on close, leads to onDestroy, which does the shared cleanup.
                finish()
            }

            R.id.iv_close -> {
                LogUtils.d("VideoPlayTimingManager","onGoClose")
                finish()
            }
        }
    }

    fun setData(checkUserDailyInvite: CheckUserDailyInvite) {
        // A null or empty list returns at once and leaves the container as inflated.
        if (checkUserDailyInvite.drawCodeList == null || checkUserDailyInvite.drawCodeList.isNullOrEmpty()) {
            return
        }
        checkUserDailyInvite.drawCodeList?.let {
            // Rows follow list order and are appended after any existing children; for example, a
            // list of three beans adds three rows.
            for (beans in it) {
                val userInviteCodeView = UserIntegralBoostView(this)
                userInviteCodeView.setData(beans)
                llIntegralBoost.addView(userInviteCodeView)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, whichever button or back action closed the screen.
        VideoPlayTimingManager.isShowHelpDialog = false
        VideoPlayTimingManager.closeUserDailyInvite(UserHelper.getInstance().getUserId().toString())
    }

    override fun onResume() {
        super.onResume()
        // Counted on every resume, so coming back from the background records another show.
        IntegralTaskStatistical.svideo_activity_center_fashion_goods_help_success_show()
    }
}
