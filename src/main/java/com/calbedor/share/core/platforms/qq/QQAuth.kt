/*
 * Logs a user in with QQ through the Tencent SDK and reports the outcome to an AuthListener.
 * authorize starts the SDK login with this object as its listener. onComplete stores the returned
 * token, expiry and openid on the SDK instance. updateUserInfo then fetches the profile and builds
 * a ThirdLoginBean from the token and the nickname, gender and avatar. Every error, cancel or
 * warning, from either the login or the profile request, ends in onAuthFail. The host must forward
 * activity results through onResult for the login result to arrive.
 */
package com.calbedor.share.core.platforms.qq

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.calbedor.share.bean.ThirdLoginBean
import com.calbedor.share.bean.UserLoginBean
import com.calbedor.share.core.platforms.inter.AuthListener
import com.calbedor.share.core.platforms.inter.IResult
import com.tencent.connect.UserInfo
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

class QQAuth(var mActivity: Activity) : IUiListener, IResult {
    /**
     * Replaced on each authorize call; both the login and the profile callbacks report to the
     * latest one.
     */
    var mAuthListener: AuthListener? = null
    private var instance: Tencent?

    init {
        val authority = mActivity.packageName + "fileprovider"
        instance = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity.applicationContext)
    }

    fun authorize(mAuthListener: AuthListener?) {
        if (instance == null) {
            mAuthListener?.onAuthFail()
            return
        }
        this.mAuthListener = mAuthListener
        instance?.login(mActivity, "all", this)
    }


    override fun onComplete(response: Any?) {
        // A null, non-JSON or empty response counts as a failed login.
        if (response is JSONObject && response.length() > 0) {
            initOpenidAndToken(response)
            updateUserInfo()
        } else {
            mAuthListener?.onAuthFail()
        }
    }

    /**
     * Sets the token and openid only when all three fields are non-empty; a missing key throws,
     * the exception is swallowed and the instance is left unchanged, so updateUserInfo's session
     * check decides the outcome.
     */
    fun initOpenidAndToken(jsonObject: JSONObject) {
        try {
            val token = jsonObject.getString("access_token")
            val expires: String = jsonObject.getString("expires_in")
            val openId: String = jsonObject.getString("openid")
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                && !TextUtils.isEmpty(openId)
            ) {
                instance?.setAccessToken(token, expires)
                instance?.openId = openId
            }
        } catch (e: Exception) {
        }
    }

    private fun updateUserInfo() {
        // The profile is requested only with a valid session; otherwise the login is reported as
        // failed.
        if (instance != null && instance!!.isSessionValid) {
            val listener: IUiListener = object : DefaultUiListener() {
                override fun onError(e: UiError) {
                    mAuthListener?.onAuthFail()
                }

                override fun onComplete(response: Any) {
                    val jsonObject = response as JSONObject
                    val nickName = jsonObject.optString("nickname")
                    val icon = jsonObject.optString("figureurl_qq_2")
                    val _gender = jsonObject.optString("gender")
                    // Gender is 1 only for an exact match with the literal; any other value,
                    // including a missing field, gives 2.
                    val gender = if (TextUtils.equals(_gender, "男")) 1 else 2
                    val userLoginBean = UserLoginBean(nickName, gender, icon)
                    // Only the access token and the profile are filled; the other three fields are
                    // passed as null.
                    val thirdLoginBean =
                        ThirdLoginBean(instance?.accessToken, null, null, null, userLoginBean)
                    mAuthListener?.onAuthSuccess(thirdLoginBean)
                }

                override fun onCancel() {
                    mAuthListener?.onAuthFail()
                }
            }
            val info = UserInfo(mActivity, instance!!.qqToken)
            info.getUserInfo(listener)
        } else {
            mAuthListener?.onAuthFail()
        }
    }

    override fun onError(e: UiError?) {
        mAuthListener?.onAuthFail()
    }

    override fun onCancel() {
        mAuthListener?.onAuthFail()
    }

    override fun onWarning(warning: Int) {
        mAuthListener?.onAuthFail()
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request code is passed to the SDK; other results are ignored here.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this)
        }
    }
}
