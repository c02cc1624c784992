/*
 * Schedules a one-key login dialog to appear ten seconds after a page resumes, but only while the
 * user is logged out, and tells registered listeners when the dialog shows or closes. A single
 * shared instance holds the current activity, two flags and a main-thread Handler. onResume posts
 * the delayed show. onPause, isOpenPage(false) and setIsShowOneKeyLogin(false) remove every
 * pending callback. The flags and login state are checked both when posting and again when the
 * callback runs, so a change in between cancels the show.
 */
package com.calbedor.svideo.utils.login

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.EmptyUtil
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.widgets.dialog.OneKeyLoginDialog

class UserLoginDialogManager {

    private lateinit var activity: Activity

    /**
     * Starts false, so nothing is scheduled until setIsShowOneKeyLogin(true) is called; isOpenPage
     * must also be true.
     */
    private var isShowOneKeyDialog: Boolean = false
    private var oneKeyLoginDialog: OneKeyLoginDialog? = null
    /**
     * Uses the main looper so the dialog is created and shown on the UI thread;
     * removeCallbacksAndMessages(null) clears every post on this handler.
     */
    private var mHandler = Handler(Looper.getMainLooper())
    private var delayMillis: Long = 10*1000//延迟10秒加载

    //是否打开页面
    private var isOpenPage = false;

    /**
     * Listeners stay referenced until they are unregistered, and the same listener is never added
     * twice.
     */
    private var mUserLoginDialogListener = mutableListOf<OnUserLoginListener>()

    companion object {
        private var instance: UserLoginDialogManager? = null

        // Synchronized so that concurrent first calls create only one instance.
        @Synchronized
        fun getInstance(): UserLoginDialogManager {
            if (instance == null) {
                instance = UserLoginDialogManager()
            }
            return instance!!
        }
    }

        fun setActivity(activity: Activity) {
            // Compares by identity: a different activity drops the cached dialog so it is rebuilt
            // on that activity, while the same activity keeps it.
            if (!this::activity.isInitialized || this.activity !== activity) {
                oneKeyLoginDialog = null
            }
            this.activity = activity;
        }

        /**
         * 是否打开页面，是否显示登录框，取决于页面
         */
        fun isOpenPage(isOpenPage: Boolean) {
            this.isOpenPage = isOpenPage
            if (!isOpenPage) {
                mHandler?.removeCallbacksAndMessages(null)
            }
        }

        fun onResume() {
            showOneKeyLogin()
        }

        fun onPause() {
            removeMessage()
        }

        fun setIsShowOneKeyLogin(isShow: Boolean) {
            this.isShowOneKeyDialog = isShow
            if (!isShow) {
                removeMessage()
            }
        }

        /**
         * Each call posts a new callback, and earlier pending ones stay queued until removeMessage
         * or isOpenPage(false) clears them.
         */
        fun showOneKeyLogin() {
            if (isShowOneKeyDialog && isOpenPage && !UserHelper.getInstance().isLogin) {
                mHandler?.postDelayed(Runnable {
                    showOneKeyLoginDialog()
                }, delayMillis)
            }
        }
        private fun removeMessage() {
            mHandler?.removeCallbacksAndMessages(null)
        }

        private fun showOneKeyLoginDialog() {
            if (isShowOneKeyDialog && isOpenPage && !UserHelper.getInstance().isLogin) {
                // The lateinit activity is read here, so setActivity must have run before the 10 s
                // delay ends, or this access throws.
                if(!activity.isFinishing()){
                    if (oneKeyLoginDialog == null) {
                        // The dialog is created once per activity and reused; setActivity drops it
                        // when another activity is supplied.
                        oneKeyLoginDialog = OneKeyLoginDialog(activity , null)
                    }
                    // Both listeners are set again on every show and replace the earlier ones;
                    // they pair the page-view begin and end and notify listeners.
                    oneKeyLoginDialog?.setOnShowListener {
                        generateOneKeyLoginDialogPvBegin()
                        setOnUserOneKeyDialogState(true)
                    }
                    oneKeyLoginDialog?.setOnDismissListener {
                        generateOneKeyLoginDialogPvEnd()
                        setOnUserOneKeyDialogState(false)
                    }
                    isShowOneKeyDialog = true
                    if(!activity.isFinishing()){
                        oneKeyLoginDialog?.show()
                    }
                }
            }
        }

        /**
         * 注册监听
         */
        fun registerUserLoginDialog(listener: OnUserLoginListener) {
            if (!mUserLoginDialogListener.contains(listener)) {
                mUserLoginDialogListener.add(listener)
            }
        }

        /**
         * 解除注册监听
         */
        fun unRegisterUserLoginDialog(listener: OnUserLoginListener) {
            if (mUserLoginDialogListener.contains(listener)) {
                mUserLoginDialogListener.remove(listener)
            }
        }

        /**
         * Tells each registered listener, in registration order, whether the dialog is now
         * visible.
         */
        private fun setOnUserOneKeyDialogState(isShow: Boolean) {
            if (EmptyUtil.isNotEmpty(mUserLoginDialogListener)) {
                var it = mUserLoginDialogListener.iterator()
                while (it.hasNext()) {
                    it.next().showUserLoginState(isShow)
                }
            }
        }

        private fun generateOneKeyLoginDialogPvBegin() {
            val videoUmsParams = AutoVideoUmsParams()
            videoUmsParams.put(UMParamsConsts.pvareaid, "")
            UmsAnalytics.pvBegin(PvLabel.ONEKEY_LOGIN_HALF_LABEL, videoUmsParams)
        }

        private fun generateOneKeyLoginDialogPvEnd() {
            // Closes the page view that generateOneKeyLoginDialogPvBegin opened under the same
            // label.
            UmsAnalytics.pvEnd(PvLabel.ONEKEY_LOGIN_HALF_LABEL)
        }


    /**
     * Implemented by screens that need to react when the one-key login dialog appears or goes
     * away.
     */
    interface OnUserLoginListener {
        fun showUserLoginState(isShow: Boolean)
    }
}
