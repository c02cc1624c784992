/*
 * Watches the clipboard for shared links when the app comes to the foreground and turns them into
 * in-app navigation. run arms a one-second delayed check, which onPause cancels by clearing
 * isOnResume. A matching text goes to the decode request, and the clipboard is replaced with an
 * empty clip. The decode callback either parks the text in savePasteData until onMessageEvent
 * reports agreement, or passes the result to reduceResultData. That method shows ShortChainDialog,
 * shows a confirm dialog, or opens jumpurl directly.
 */
package com.calbedor.share.shortchain

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.calbedor.lib.sp.ConfigSpUtils
import com.calbedor.lib.util.ActivityCollector
import com.calbedor.lib.util.GlobalConfig
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.view.dialog.CustomerDialog
import com.calbedor.share.repository.ShareRepositoryController
import com.calmeria.architecture.data.response.DataResult
import java.util.regex.Pattern

/**
 * description : 分享外链 唤起app的处理逻辑
 */
object ShareShortChainUtil {
    /**
     * True between run and onPause; read by the delayed clipboard check and again by
     * reduceResultData.
     */
    private var isOnResume: Boolean = false
    /**
     * Text held back while decodeSpFirstOpen() is true, for onMessageEvent to replay.
     */
    private var savePasteData: String = ""

    fun run() {
        isOnResume = true
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isOnResume) {
                return@postDelayed
            }
            try {
                val globalConfig = GlobalConfig.getInstance()
                val cmb =
                    globalConfig.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val abc = cmb.primaryClipDescription
                // "Label" is the label this code writes when it empties the clipboard below, so
                // its own empty clip is skipped.
                if (abc?.label == "Label") return@postDelayed
                if (abc?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) == true) {
                    val clipData = cmb.primaryClip
                    if (clipData != null) {
                        val item = clipData.getItemAt(0)

                        item.text ?: return@postDelayed
                        val clipboardData: String = item.text.toString()

                        //如果包含http/https 并且字符串大于10 && 字符串中包含数字
                        val containsHttp = (clipboardData.contains("http") || clipboardData.contains("https"))
                        val containsDigit = isContainsDigit(clipboardData)
                        if (containsHttp && containsDigit) {
                            requestParseData(clipboardData)
                            // 处理完毕 清空剪贴板
                            val newPlainText = ClipData.newPlainText("Label", "")
                            cmb.setPrimaryClip(newPlainText)
                            return@postDelayed
                        }

                    }
                }
            } catch (ignore: Exception) {
            }
        }, 1000)
    }


    fun onPause() {
        isOnResume = false
    }

    /**
     * Replays only when the stored text is non-empty and isAgree is true, and it passes through
     * the same first-open check in requestParseData.
     */
    fun onMessageEvent(isAgree: Boolean) {
        LogUtils.e("ShareShortChainUtil", "收到隐私政策---------$isAgree")
        if (!TextUtils.isEmpty(savePasteData) && isAgree)
            requestParseData(savePasteData)
    }


    /**
     * The result arrives in an asynchronous callback; nothing happens unless responseStatus is
     * true and result is non-null.
     */
    private fun requestParseData(pasteData: String) {
        ShareRepositoryController.getInstance()
            .getDecodeShareCode(pasteData) { response: DataResult<DecodeShareCodeResultBean> ->
                if (response.responseStatus && response.result != null) {
                    if (ConfigSpUtils.Holder.instance.decodeSpFirstOpen()) {
                        LogUtils.e("ShareShortChainUtil", "被拦截了.....")
                        savePasteData = pasteData
                        return@getDecodeShareCode
                    }
                    reduceResultData(response)
                }
            }
    }

    /**
     * popwindow 1 with servicetype 0 shows ShortChainDialog. popwindow 1 with any other
     * servicetype shows an OK/Cancel dialog whose OK opens jumpurl. Any other popwindow, including
     * a null result, opens jumpurl at once.
     */
    private fun reduceResultData(response: DataResult<DecodeShareCodeResultBean>) {
        //区分当前的context
        val activity = ActivityCollector.getScreenManager().currentActivity()
        if (response.result?.popwindow == 1) {
            if (response.result?.servicetype == 0) {
                // Checked again because the app may have paused while the decode call was running.
                if (isOnResume) {
                    if (activity is FragmentActivity) {
                        //区分当前栈顶的 activity是否是空
                        val topActivity: String? = getTopActivity(GlobalConfig.getInstance().context)
                        if (topActivity != null && !TextUtils.isEmpty(topActivity)) {
                            // topActivity is a full class name while localClassName drops the app
                            // package, hence contains; e.g. "com.x.ui.MainActivity" contains
                            // "ui.MainActivity".
                            if (topActivity.contains(activity.localClassName)) {
                                //展示弹窗了在展示，如果不是同一个 activity  就不展示了，避免在第二个activity 中
                                ShortChainDialog.newInstance(response.result!!)
                                    .show(activity.supportFragmentManager, "shareShortChainUtil")
                                return
                            }
                        }
                        Log.d("ShareShortChain==null", "not topActivity!!")
                    } else {
                        Log.d("ShareShortChain", "curActivity not FragmentActivity")
                    }
                } else {
                    Log.d("ShareShortChain==null", "not OnResume!!")
                }
            } else {
                // 弹窗确认后再走默认的协议
                CustomerDialog.showOKAndCancelNoTitleDialog(activity, "", response.result?.popmsg, "确定", { _, _ ->
                    RouterUtil.openActivity(activity, response.result?.jumpurl)
                }, "取消", { _, _ -> })?.apply {
                    setTitleVisibility(false)
                }
                Log.d("ShareShortChain==null", "显示弹窗....走默认的协议....")
            }
        } else {
            Log.d("ShareShortChain==null", "responseStatus!=0")
            RouterUtil.openActivity(activity, response.result?.jumpurl)
        }
    }

    /**
     * 获得正在运行的顶部Activity
     *
     * @param context 上下文
     * @return 应用包名+当前正在运行的顶部Activity类名
     */
    fun getTopActivity(context: Context): String? {
        // Asks for one running task and returns its top activity's class name, or null when the
        // list is null.
        val manager = context
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningTaskInfos =
            manager.getRunningTasks(1) ?: return null
        val topActivity = runningTaskInfos[0].topActivity!!
        return topActivity.className
    }

    //判断字符串的前三个字符中是否包含数字（长度不足10时返回false）
    private fun isContainsDigit(strSource: String): Boolean {
        // Shorter strings are rejected first, which also keeps substring(0, 3) in range.
        if (strSource.length < 10)
            return false
        val str = strSource.substring(0, 3)
        val dig = ".*\\d+.*"
        val p = Pattern.compile(dig)
        val m = p.matcher(str)
        return m.matches()
    }

}
