/*
 * Shows the account-and-security page. It binds the layout to an activity-scoped
 * AccountAndSafeModel and fills that model's phoneNum with a masked copy of the signed-in user's
 * mobile number. It routes the page's buttons to going back, a logout web page, the third-party
 * unbind screen and the phone binding screen. Page-view statistics are set while the data binding
 * config is built.
 */
package com.calbedor.svideo.ui.mine.activity

import android.content.Intent
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.RouterUtil
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivityAccountAndSafeBinding
import com.calbedor.svideo.state.AccountAndSafeModel
import com.calbedor.svideo.ui.login.BindPhoneActivity
import com.calbedor.svideo.utils.StringUtils
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity

/**
 * 账号与安全
 */
class AccountAndSafeActivity : BaseCommonDataBindingActivity() {
    private val followAndFansModelState: AccountAndSafeModel by lazy {
        getActivityScopeViewModel(AccountAndSafeModel::class.java)
    }
    private val viewBinding by lazy {
        binding as ActivityAccountAndSafeBinding
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // setPagePv runs here, so the page-view label and params are set before the config is
        // handed back.
        setPagePv()
        return DataBindingConfig(R.layout.activity_account_and_safe, 6, followAndFansModelState)
            .addBindingParam(BR.click, Click())
    }

    override fun initBindView() {
        super.initBindView()
        val bean = UserHelper.getInstance().userBean
        bean?.let {
            // Only a non-empty number is masked; with no user bean or no number, phoneNum keeps
            // the value the model starts with.
            if(!StringUtils.isEmpty(it.mobilePhone)) {
                // Mask the middle digits of the phone number
                val startPhone = it.mobilePhone.substring(0, 3)
                // Keeps the first three and the last four characters, e.g. 13812345678 becomes
                // 138****5678.
                val endPhone = it.mobilePhone.substring(it.mobilePhone.length -4, it.mobilePhone.length)
                val resultPhone = "$startPhone****$endPhone"
                followAndFansModelState.phoneNum.set(resultPhone)
            }
        }
    }

    /**
     * Bound to the layout as BR.click; each method runs when its view is tapped.
     */
    inner class Click {
        fun back() {
            finish()
        }

        fun zhuxiao() {
            PersonPageClickEvent.accountAndSafeClick()
            // The click statistic is recorded before the logout page is opened through RouterUtil.
            RouterUtil.openActivity(this@AccountAndSafeActivity, "https://shortvideo.example/app/logoutAccount/index.html")
        }

        fun bindThrid() {
            val intent = Intent(this@AccountAndSafeActivity, UnBindWXActivity::class.java)
            startActivity(intent)
        }

        fun bindPhone() {
            startActivity(Intent(this@AccountAndSafeActivity, BindPhoneActivity::class.java))
        }


    }

    private fun setPagePv() {
        // The page-view params carry pvareaid as an empty string.
        setPvLabel(PvLabel.SVIDEO_ACCOUNT_SAFE)
        val umsParams = AutoVideoUmsParams()
        umsParams.put(UMParamsConsts.pvareaid, "")
        setPvParams(umsParams)
    }
}
