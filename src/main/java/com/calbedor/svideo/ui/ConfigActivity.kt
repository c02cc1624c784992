/*
 * Shows a settings page with three network switches, HttpDNS, reverse proxy and anti-hijack, whose
 * on/off states live in SpUtils under the keys HttpDnsModel, ReverseProxyModel and
 * AntiHijackModel. On creation the stored flags are copied into the activity-scoped
 * ConfigViewModel, which the layout binds as viewModel together with a ClickProxy bound as click.
 * Each click handler inverts the stored flag, saves it, updates the view model so the switch
 * redraws, and pushes the new value to both BaseRequest and AHNetConfigs.
 */
package com.calbedor.svideo.ui

import android.os.Bundle

import com.calbedor.lib.navbar.CommonNavBar
import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.util.SpUtils
import com.calbedor.net.AHNetConfigs
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.databinding.ActivityConfigBinding
import com.calbedor.svideo.state.ConfigViewModel
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity

class ConfigActivity : BaseCommonDataBindingActivity() {


    //配置
    private val mConfigViewModelState by lazy { getActivityScopeViewModel(ConfigViewModel::class.java) }
    /**
     * The cast is only valid once the base class has created the binding, so this must not be
     * touched before super.onCreate runs.
     */
    private val configBinding: ActivityConfigBinding by lazy { binding as ActivityConfigBinding }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initHttpDNS()
        configBinding.navBar.initNav(CommonNavBar.TYPE_BACK)
    }


    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_config, BR.viewModel, mConfigViewModelState)
            .addBindingParam(
                BR.click,
                ClickProxy()
            )
    }

    /**
     * 点击事件
     */
    inner class ClickProxy {

        /**
         * 开启关闭httpDNS引擎
         */
        fun clickHttpDNS() {
            // The new value is derived from the stored flag, not from the switch on screen: stored
            // false gives true, which is then written back and applied to the view model and both
            // network configs.
            val value = !SpUtils.decodeBoolean("HttpDnsModel")
            // 保存开关状态
            SpUtils.encode("HttpDnsModel", value)
            // 界面状态切换
            mConfigViewModelState.isHttpDns.set(value)
            // 请求框架全局配置
            BaseRequest.setEnableHttpDNS(value)
            // 网络框架全局配置
            AHNetConfigs.getInstance().setHttpDNSEnable(value)
        }

        /**
         * 开启关闭反向代理引擎
         */
        fun clickReverseProxy() {
            val value = !SpUtils.decodeBoolean("ReverseProxyModel")
            // 保存开关状态
            SpUtils.encode("ReverseProxyModel", value)
            // 界面状态切换
            mConfigViewModelState.isReverseProxy.set(value)
            // 请求框架全局配置
            BaseRequest.setEnableReverseProxy(value)
            // 网络框架全局配置
            AHNetConfigs.getInstance().setReverseProxyEnable(value)
        }

        /**
         * 开启关闭防劫持引擎
         */
        fun clickAntiHijack() {
            val value = !SpUtils.decodeBoolean("AntiHijackModel")
            // 保存开关状态
            SpUtils.encode("AntiHijackModel", value)
            // 界面状态切换
            mConfigViewModelState.isAntiHijack.set(value)
            // 请求框架全局配置
            BaseRequest.setEnableAntiHijack(value)
            // 网络框架全局配置
            AHNetConfigs.getInstance().setAntiHijackEnable(value)
        }
    }

    /**
     * 初始化HTTPDNS开关状态
     */
    private fun initHttpDNS() {
        // Only the view model is filled here; BaseRequest and AHNetConfigs are not updated when
        // the page opens.
        mConfigViewModelState.isHttpDns.set(SpUtils.decodeBoolean("HttpDnsModel"))
        mConfigViewModelState.isReverseProxy.set(
            SpUtils.decodeBoolean(
                "ReverseProxyModel"
            )
        )
        mConfigViewModelState.isAntiHijack.set(SpUtils.decodeBoolean("AntiHijackModel"))
    }

}
