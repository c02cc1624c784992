/*
 * Demo screen with two buttons that start QQ and WeChat authorization and show a toast when either
 * fails. The QQ authorizer is kept in a field because its result arrives through onActivityResult,
 * which forwards it. The WeChat authorizer is created anew on each click and gets no such
 * forwarding.
 */
package com.calbedor.svideo.ui.demo

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.calbedor.share.bean.ThirdLoginBean
import com.calbedor.share.core.platforms.inter.AuthListener
import com.calbedor.share.core.platforms.qq.QQAuth
import com.calbedor.share.core.platforms.wechat.WXAuth
import com.calbedor.svideo.R
import com.calbedor.svideo.databinding.ActivityAuthDemoBinding

class DemoAuthActivity : AppCompatActivity() {
    lateinit var binding: ActivityAuthDemoBinding
    var qqAuth: QQAuth? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_auth_demo)
        // Created once in onCreate, so the instance that started authorization is the one that
        // receives the result.
        qqAuth = QQAuth(this)
        binding.tvClick2.setOnClickListener {
            qqAuth?.authorize(object : AuthListener {
                override fun onAuthSuccess(thirdLoginBean: ThirdLoginBean) {

                }

                override fun onAuthFail() {
                    Toast.makeText(this@DemoAuthActivity, "QQ授权失败", Toast.LENGTH_SHORT).show()
                }
            })
        }
        binding.tvClick3.setOnClickListener {
            WXAuth(this).authorize(object : AuthListener {
                override fun onAuthSuccess(thirdLoginBean: ThirdLoginBean) {

                }

                override fun onAuthFail() {
                    Toast.makeText(this@DemoAuthActivity, "微信授权失败", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result, whatever its request code, to the QQ authorizer.
        qqAuth?.onResult(requestCode, resultCode, data)
    }
}
