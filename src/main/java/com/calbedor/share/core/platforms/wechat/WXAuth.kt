package com.calbedor.share.core.platforms.wechat

import android.app.Activity
import android.util.Log
import com.alibaba.fastjson.JSON
import com.calbedor.share.bean.ThirdLoginBean
import com.calbedor.share.bean.UserLoginBean
import com.calbedor.share.core.platforms.inter.AuthListener
import com.calbedor.share.util.NetUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

open class WXAuth(activity: Activity) : WXBase(activity) {
    
    /**
     * Each authorize call replaces this, so only the most recent listener receives results.
     */
    var mAuthListener: AuthListener? = null

    fun authorize(listener: AuthListener?) {
        mAuthListener = listener
        
        // When WeChat is not installed this returns without calling the listener, so neither
        // onAuthSuccess nor onAuthFail fires.
        if (!mApi.isWXAppInstalled) return

        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat"
        mApi.sendReq(req)
    }

    override fun onResultOk(resp: SendAuth.Resp?) {
        // A null response or an empty code counts as a failed authorization.
        if (resp?.code.isNullOrEmpty()) {
            mAuthListener?.onAuthFail()
        } else {
            // The non-null assertion holds because isNullOrEmpty is false only when both resp and
            // its code are non-null.
            getToken(resp!!.code)
        }
    }

    override fun onAuthFail() {
        mAuthListener?.onAuthFail()
    }

    private fun getToken(code: String) {
        // The request runs on IO and the result is handled on Main, so listener callbacks always
        // arrive on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            val response = GlobalScope.async(Dispatchers.IO) {
                NetUtils.get(buildTokenUrl(code))
            }.await()
            
            if (response.isNullOrEmpty()) {
                mAuthListener?.onAuthFail()
            } else {
                // The body carries access and refresh tokens, so only its size is logged
                Log.e("==getToken response==>", "length=${response.length}")
                try {
                    val jsonO = JSON.parseObject(response)
                    // Any errcode key marks failure, whatever its value.
                    if (jsonO.containsKey("errcode")) {
                        mAuthListener?.onAuthFail()
                    } else {
                        // Both openid and access_token must be present. A body with neither
                        // errcode nor these keys is treated as a failure.
                        if (jsonO.containsKey("openid") && jsonO.containsKey("access_token")){
                            val openid = jsonO.getString("openid")
                            val accessToken = jsonO.getString("access_token")
                            val expiresIn = jsonO.getLong("expires_in")
                            val refreshToken = jsonO.getString("refresh_token")
                            val scope = jsonO.getString("scope")

                            val thirdLoginBean = ThirdLoginBean(
                                openId = openid,
                                accessToken = accessToken,
                                refreshtoken = refreshToken,
                                expiresIn = expiresIn
                            )
                            // The refresh step is handed the refresh_token from this response, not
                            // the access token. The openid and access token passed on to the
                            // user-info call come from the refresh response, not from this one.
                            refreshToken(refreshToken)
                        }else{
                            mAuthListener?.onAuthFail()
                        }
                    }
                } catch (e: Exception) {
                    mAuthListener?.onAuthFail()
                }
            }
        }
    }
    private fun refreshToken(accessToken: String) {
        GlobalScope.launch(Dispatchers.Main) {
            val response = GlobalScope.async(Dispatchers.IO) {
                NetUtils.get(buildRefreshTokenUrl(accessToken))
            }.await()

            if (response.isNullOrEmpty()) {
                mAuthListener?.onAuthFail()
            } else {
                // The body carries access and refresh tokens, so only its size is logged
                Log.e("==getToken response==>", "length=${response.length}")
                try {
                    val jsonO = JSON.parseObject(response)
                    if (jsonO.containsKey("errcode")) {
                        mAuthListener?.onAuthFail()
                    } else {
                        if (jsonO.containsKey("openid") && jsonO.containsKey("access_token")){
                            val openid = jsonO.getString("openid")
                            val accessToken = jsonO.getString("access_token")
                            val expiresIn = jsonO.getLong("expires_in")
                            val refreshToken = jsonO.getString("refresh_token")
                            val scope = jsonO.getString("scope")

                            val thirdLoginBean = ThirdLoginBean(
                                openId = openid,
                                accessToken = accessToken,
                                refreshtoken = refreshToken,
                                expiresIn = expiresIn
                            )
                            fetchUserInfo(accessToken,openid,thirdLoginBean)
                        }else{
                            mAuthListener?.onAuthFail()
                        }
                    }
                } catch (e: Exception) {
                    mAuthListener?.onAuthFail()
                }
            }
        }
    }


    private fun fetchUserInfo(accessToken: String, openId: String, thirdLoginBean: ThirdLoginBean) {
        GlobalScope.launch(Dispatchers.Main) {
            val response = GlobalScope.async(Dispatchers.IO) {
                NetUtils.get(buildUserInfoUrl(accessToken,openId))
            }.await()

            if (response.isNullOrEmpty()) {
                mAuthListener?.onAuthFail()
            } else {
                Log.e("==UserInfo response==>",response)
                try {
                    val jsonO = JSON.parseObject(response)
                    if (jsonO.containsKey("errcode")) {
                        mAuthListener?.onAuthFail()
                    } else {
                        val userInfo = UserLoginBean(
                            nickName = jsonO.getString("nickname"),
                            sex = jsonO.getIntValue("sex"),
                            headimgurl = jsonO.getString("headimgurl"),
                            openId = jsonO.getString("openid"),
                            unionid = jsonO.getString("unionid")
                        )
                        // The user profile is attached to the token bean from the refresh step
                        // before success is reported.
                        thirdLoginBean.loginBean = userInfo
                        mAuthListener?.onAuthSuccess(thirdLoginBean)
                    }
                } catch (e: Exception) {
                    mAuthListener?.onAuthFail()
                }
            }
        }
    }
  /**
   * These builders are open, so a subclass can replace the endpoints or query parameters.
   */
  open fun buildTokenUrl(code: String): String {
        return "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=YOUR_WECHAT_APP_ID&" +
                "secret=YOUR_WECHAT_APP_SECRET&" +
                "code=$code&" +
                "grant_type=authorization_code&" +
                "connect_redirect=1"
    }
    open fun buildRefreshTokenUrl(accessToken: String): String {
        return "https://api.weixin.qq.com/sns/oauth2/refresh_token?" +
                "appid=YOUR_WECHAT_APP_ID&" +
                "grant_type=refresh_token&" +
                "refresh_token=${accessToken}&" +
                "connect_redirect=1"
    }

    open fun buildUserInfoUrl(accessToken: String, openid: String): String {
        return "https://api.weixin.qq.com/sns/userinfo?" +
                "access_token=$accessToken&" +
                "openid=$openid&" +
                "connect_redirect=1"
    }
}
