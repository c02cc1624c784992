/*
 * Shows toasts through AHToastUtils. The showToast, showFailureToast and showSuccessToast
 * overloads turn a string resource or text into a call to showToast(context, toastType, content),
 * each picking CommonToastType's normal, fail or success value. That call always displays on
 * GlobalConfig's global context, whatever context it was given, and hands the work to
 * makeTextShow. makeTextShow drops null contexts and empty text, keeps the requested style only
 * for short messages, and picks the AHToastUtils call. showBottomToast is a separate path with the
 * same guards and no type handling.
 */
package com.calbedor.lib.util

import android.content.Context
import android.text.TextUtils

import com.calbedor.lib.toast.AHToastUtils
import com.calbedor.lib.toast.CommonToastType

object ToastUtils{

    /**
     * Type codes that makeTextShow compares against; because they are vars, reassigning one
     * changes which branch a given toastType takes.
     */
    var TOAST_TYPE_PLAIN_TEXT = 0
    var TOAST_TYPE_SUCCESS = 1
    var TOAST_TYPE_FAIL = 2
    var TOAST_TYPE_MARK = 3

    /**
     * 通用提示toast
     *
     * @param context
     * @param id
     */
    fun showToast(context: Context?, id: Int) {
        // The id is resolved on the global context's resources before makeTextShow's checks, so an
        // unknown id throws Resources.NotFoundException here.
        showToast(
            GlobalConfig.getInstance().context,
            CommonToastType.TypeNormal.value(),
            GlobalConfig.getInstance().context.resources.getString(id)
        )
    }

    fun showToast(context: Context?, content: String) {
        showToast(
            GlobalConfig.getInstance().context,
            CommonToastType.TypeNormal.value(),
            content
        )
    }

    fun showToast(tid: Int) {
        showToast(
            GlobalConfig.getInstance().context,
            CommonToastType.TypeNormal.value(),
            GlobalConfig.getInstance().context.resources.getString(tid)
        )
    }

    fun showToast(text: String?) {
        showToast(GlobalConfig.getInstance().context, CommonToastType.TypeNormal.value(), text)
    }

    /**
     * 操作失败提醒
     *
     * @param context
     * @param id
     */
    fun showFailureToast(context: Context?, id: Int) {
        showToast(
            GlobalConfig.getInstance().context,
            CommonToastType.TypeFail.value(),
            GlobalConfig.getInstance().context.resources.getString(id)
        )
    }

    fun showFailureToast(context: Context?, content: String) {
        showToast(GlobalConfig.getInstance().context, CommonToastType.TypeFail.value(), content)
    }

    /**
     * 操作成功提醒
     *
     * @param context
     * @param id
     */
    fun showSuccessToast(context: Context?, id: Int) {
        showToast(
            context,
            CommonToastType.TypeSuccess.value(),
            GlobalConfig.getInstance().context.resources.getString(id)
        )
    }

    /**
     * 操作成功提醒
     *
     * @param context
     * @param content
     */
    fun showSuccessToast(context: Context?, content: String) {
        showToast(context, CommonToastType.TypeSuccess.value(), content)
    }

    /**
     * 弹出toast
     *
     * @param context
     * @param toastType
     * @param content
     */
    fun showToast(context: Context?, toastType: Int, content: String?) {
        // The context argument is replaced by the global one here, which is why every overload
        // above displays on GlobalConfig's context.
        makeTextShow(GlobalConfig.getInstance().context, toastType, content)
    }
    fun showBottomToast(message: String?) {
        // Same guards as makeTextShow, but message length and type play no part; the bottom
        // variant is always used.
        if (GlobalConfig.getInstance().context == null) {
            return
        }
        if (message == null || TextUtils.isEmpty(message)) {
            return
        }
        AHToastUtils.makeBottomNormalText(GlobalConfig.getInstance().context, message)
    }


    fun makeTextShow(context: Context?, toastType: Int, message: String?) {
        var toastType = toastType
        if (context == null) {
            return
        }
        // Null or empty text shows nothing; the null check also smart-casts message to String for
        // the code below.
        if (message == null || TextUtils.isEmpty(message)
        ) {
            return
        }

        // Only messages of up to four characters keep the requested style: a six-character message
        // sent as success is switched to CommonToastType.TypeNormal's value.
        if (message.length >= 5) {
            toastType = CommonToastType.TypeNormal.value()
        }

        // Any code other than TOAST_TYPE_PLAIN_TEXT and TOAST_TYPE_SUCCESS, including
        // TOAST_TYPE_FAIL and TOAST_TYPE_MARK, falls to makeNormalText, so only a value equal to
        // TOAST_TYPE_SUCCESS reaches makeTopIconText.
        if (toastType == TOAST_TYPE_PLAIN_TEXT) {
            AHToastUtils.makeNormalText(context, message)
        } else if (toastType == TOAST_TYPE_SUCCESS) {
            AHToastUtils.makeTopIconText(context, message)
        } else {
            AHToastUtils.makeNormalText(context, message)
        }
    }
}
