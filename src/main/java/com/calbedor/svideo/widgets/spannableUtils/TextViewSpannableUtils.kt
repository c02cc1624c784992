/*
 * Builds clickable legal-agreement text for TextViews and opens the matching agreement page when a
 * linked phrase is tapped. Each public method builds a SpannableStringBuilder, attaches
 * ClickableSpans at character offsets counted from the literal text, sets the base text colour,
 * clears the tap highlight, then assigns the text and LinkMovementMethod. Tapping a span goes to
 * one of three private openers or to a listener callback. Each opener prefers a local index.html
 * under a UserPriacyH5Path directory and falls back to a fixed remote page. The isForward flag
 * picks RouterUtil or ChromeBrowserActivity via openBrowser. The object holds no state, so calls
 * can come in any order.
 */
package com.calbedor.svideo.widgets.spannableUtils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.ConfigUtils
import com.calbedor.lib.util.RouterUtil
import com.calbedor.svideo.R
import com.calbedor.svideo.ui.ChromeBrowserActivity
import com.calbedor.svideo.utils.expend.PageJumpHelper
import com.calbedor.svideo.utils.userprivacy.UserPriacyH5Path
import com.calbedor.svideo.widgets.dialog.LoginPrivacyTipDialog
import java.io.File

/**
 * Stateless singleton: every method works only on its arguments, so any offset change must be
 * matched to the literal string in the same method.
 */
object TextViewSpannableUtils {

    /**
     * Opens the privacy page. A local copy wins when its index.html exists on disk; otherwise the
     * fixed remote page is used. isForward defaults to true, which the non-splash methods rely on.
     */
    private fun setUserPrivacy(activity: Activity, isForward: Boolean = true) {
        val indexHtlmPath: String = UserPriacyH5Path.userPrivacy + "/index.html"
        // Only the presence of the file is checked, not its contents, so an empty or partial local
        // file is still chosen over the remote page.
        if (File(indexHtlmPath).exists()) {
            if (isForward)
                RouterUtil.openFileWeb(activity, indexHtlmPath)
            else
                openBrowser(activity, "file://" + indexHtlmPath)
        } else {
            // The remote fallback gets the same URL on both routes; only the opener differs.
            if (isForward)
                RouterUtil.openWeb(
                    activity,
                    "https://h5.app.example/app/privacyPolicy/index.html"
                )
            else
                openBrowser(
                    activity,
                    "https://h5.app.example/app/privacyPolicy/index.html"
                )
        }

    }

    /**
     * Same local-then-remote choice as setUserPrivacy, but for the user protocol page under
     * UserPriacyH5Path.userProtocol.
     */
    private fun setUserProtocol(activity: Activity, isForward: Boolean = true) {
        val indexHtlmPath: String = UserPriacyH5Path.userProtocol + "/index.html"
        if (File(indexHtlmPath).exists()) {
            if (isForward)
                RouterUtil.openFileWeb(activity, indexHtlmPath)
            else
                openBrowser(activity, "file://" + indexHtlmPath)
        } else {
            if (isForward)
                RouterUtil.openWeb(
                    activity,
                    "https://h5.app.example/app/userProtocol/index.html"
                )
            else
                openBrowser(
                    activity,
                    "https://h5.app.example/app/userProtocol/index.html"
                )
        }

    }

    /**
     * Same choice again for the platform service agreement under
     * UserPriacyH5Path.serviceAgreement. The three openers differ only in their directory and
     * fallback URL.
     */
    private fun setPlatformService(activity: Activity, isForward: Boolean = true) {
        val indexHtlmPath: String = UserPriacyH5Path.serviceAgreement + "/index.html"
        if (File(indexHtlmPath).exists()) {
            if (isForward)
                RouterUtil.openFileWeb(activity, indexHtlmPath)
            else
                openBrowser(activity, "file://" + indexHtlmPath)
        } else {
            if (isForward)
                RouterUtil.openWeb(
                    activity,
                    "https://h5.app.example/app/ServiceAgreement/index.html"
                )
            else
                openBrowser(
                    activity,
                    "https://h5.app.example/app/ServiceAgreement/index.html"
                )
        }
    }

    /**
     * Links only the caller's content inside a fixed login sentence; tapping it opens url through
     * RouterUtil.openWeb with no local-file lookup.
     */
    fun privateClause(context: Activity, url: String, content: String, textView: TextView) {
        // The prefix is seven characters followed by two spaces, so content always starts at index
        // 9. With content "ABC" the span covers 9 until 12.
        var html = SpannableStringBuilder("登录即表明同意  $content 以及")
        // The span ends at content.length + 9. If the prefix or its spaces change, both bounds
        // must move with it. An empty content gives a zero-length span that cannot be tapped.
        html.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                RouterUtil.openWeb(context, url)
            }

            // super sets the link colour and underline first. The colour is then replaced and the
            // underline kept, so the override has to stay after the super call.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                //设置文本颜色
                ds.setColor(context.resources.getColor(R.color.minlib_color000018, null))
                ds.isUnderlineText = true
            }
        }, 9, content.length + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // This is the colour for the unlinked parts; linked parts take their colour from
        // updateDrawState instead.
        textView.setTextColor(context.resources.getColor(R.color.minlib_color828CA0, null))
        // Zero makes the highlight fully transparent, so tapping a link shows no coloured
        // selection box.
        textView.highlightColor = 0

        textView.text = html
        // Without LinkMovementMethod the ClickableSpans draw but never receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Three fixed links in one short string. All go through the default isForward = true route.
     */
    fun userAgreement(context: Activity, textView: TextView) {
        // Offsets: user protocol 0 to 6, the separator at 6, platform service 7 to 13, the
        // conjunction at 13, privacy 14 to 18, which is the full string length.
        val html = SpannableStringBuilder("用户服务协议、平台服务协议和隐私政策")
        html.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                setUserProtocol(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color000018, null))
                ds.isUnderlineText = true
            }
        }, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        html.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                setPlatformService(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color000018, null))
                ds.isUnderlineText = true
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        html.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                setUserPrivacy(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color000018, null))
                ds.isUnderlineText = true
            }
        }, 14, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.setTextColor(context.resources.getColor(R.color.minlib_color828CA0, null))
        textView.highlightColor = 0

        textView.text = html
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Same three links as userAgreement, shifted by a seven-character lead-in phrase.
     */
    fun userServerAgreement(context: Activity, textView: TextView) {
        // The lead-in occupies 0 to 6, so the spans are 7 to 13, 14 to 20 and 21 to 25. The last
        // one ends at the string's length of 25.
        val html = SpannableStringBuilder("我已阅读并同意用户服务协议、平台服务协议和隐私协议")
        html.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                setUserProtocol(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color000018, null))
                ds.isUnderlineText = true
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        html.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                setPlatformService(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color000018, null))
                ds.isUnderlineText = true
            }
        }, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        html.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                setUserPrivacy(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color000018, null))
                ds.isUnderlineText = true
            }
        }, 21, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.setTextColor(context.resources.getColor(R.color.minlib_color828CA0, null))
        textView.highlightColor = 0

        textView.text = html
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The context must be an Activity. The cast happens only inside onClick, so a non-Activity
     * context fails on tap, not when the text is set.
     */
    fun privacyAgreeDialog(
        context: Context,
        textView: TextView,
        servicePlatform: String?,
        serviceUrl: String?
    ) {
        // A null servicePlatform concatenates as "null", so aa is "《null》" with length 6, and the
        // first span still covers it.
        val aa = "《" + servicePlatform + "》"
        var html = SpannableStringBuilder("阅读并同意" + aa + "及《用户服务协议》、《平台服务协议》和《隐私政策》" + "可以继续登录")
        html.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Only servicePlatform is checked before opening; serviceUrl is passed on as-is,
                // possibly null.
                if (servicePlatform != null) {
                    RouterUtil.openWeb(context as Activity, serviceUrl)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color07C08A, null))
                ds.isUnderlineText = true
            }
        }, 5, 5 + aa.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // After the five-character lead-in, aa and the one-character "及", the bracketed protocol
        // title is 8 characters. With aa of length 6 this span is 12 to 20.
        html.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                setUserProtocol(context as Activity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color07C08A, null))
                ds.isUnderlineText = true
            }
        }, 5 + aa.length + 1, 5 + aa.length + 1 + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Skips the one-character separator after the previous title; the span is another 8
        // characters. With aa of length 6 it is 21 to 29.
        html.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                setPlatformService(context as Activity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color07C08A, null))
                ds.isUnderlineText = true
            }
        }, 5 + aa.length + 1 + 8 + 1, 5 + aa.length + 1 + 8 + 1 + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Skips the conjunction; the bracketed privacy title is 6 characters. With aa of length 6
        // it is 30 to 36, leaving the closing phrase unlinked.
        html.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                setUserPrivacy(context as Activity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color07C08A, null))
                ds.isUnderlineText = true
            }
        }, 5 + aa.length + 1 + 8 + 1 + 8 + 1, 5 + aa.length + 1 + 8 + 1 + 8 + 1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.setTextColor(context.resources.getColor(R.color.minlib_color828CA0, null))
        textView.highlightColor = 0

        textView.text = html
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Single-link variant for quick login: only the servicePlatform text is clickable, with no
     * bracket characters added.
     */
    fun privacyQuickLoginAgreeDialog(
        context: Context,
        textView: TextView,
        servicePlatform: String?,
        serviceUrl: String
    ) {
        // toString() on a null String? yields "null", matching what the concatenation below
        // inserts. That keeps the span length equal to the inserted text.
        val aa = servicePlatform.toString()
        val html = SpannableStringBuilder("阅读并同意" + servicePlatform + "可以继续登录")
        html.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Both a non-null servicePlatform and a non-empty serviceUrl are required, so an
                // empty URL makes the tap do nothing.
                if (servicePlatform != null && !TextUtils.isEmpty(serviceUrl)) {
                    RouterUtil.openWeb(context as Activity, serviceUrl)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color000018, null))
                ds.isUnderlineText = true
            }
        }, 5, 5 + aa.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.setTextColor(context.resources.getColor(R.color.minlib_color828CA0, null))
        textView.highlightColor = 0

        textView.text = html
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Splash notice whose three links open through openBrowser (isForward = false) rather than
     * RouterUtil.
     */
    fun userPrivacySplash(context: Context, textView: TextView) {
        // userGuide's length depends on the configured app name, so every span below is offset
        // from userGuide.length rather than a fixed index.
        val userGuide =
            "欢迎使用" + ConfigUtils.getInstance().getAppName() + "App，我们将通过"

        val html = SpannableStringBuilder("$userGuide《用户服务协议》、《平台服务协议》和《隐私政策》帮助您了解我们为您提供的服务及收集、" +
                "处理个人信息的方式，点击“同意并继续”按钮表示您已同意签署协议及以下约定。\n" +
                "1. 在仅浏览时，我们可能会申请系统设备权限收集设备信息、日志信息，用于信息推送和安全风控，并申请存储权限，用于下载及缓存相关文件。\n" +
                "2. 我们可能会申请位置权限，用于向您推荐您可能感兴趣的视频及相关信息，或帮助您在发布的信息中展示位置或丰富信息推荐维度。城市区县位置无需使用位置权限，仅通过IP地址确定相关功能中所展示的城市区县等信息，不会收集精确位置信息。\n" +
                "3. 为了帮您发现更多朋友，我们可能会申请通讯录权限。如果您不希望被推荐给他人，您可以在“我的-设置-隐私设置”中随时关闭。\n" +
                "4. 为帮助您在App中拨打投诉电话或其他咨询热线，我们可能会申请拨打电话权限，该权限不会收集隐私信息，且仅在您使用前述功能时使用。\n" +
                "5. 上述权限以及摄像头、相册存储空间、GPS、日历等敏感权限均不会默认或强制开启收集信息。\n" +
                "6. 为实现信息分享、第三方登录、参加相关活动、综合统计分析等目的所必需我们可能会调用剪切板并使用与功能相关的最小必要信息(口令、链接、统计参数等)。\n")
        // The first bracketed title starts right after userGuide and spans 8 characters. With
        // userGuide of length 20 it covers 20 to 28.
        html.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                setUserProtocol(context as Activity, false)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color07C08A, null))
                ds.isUnderlineText = true
            }
        }, userGuide.length, userGuide.length + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The span starts one character past the first title's end (the separator), at +9, and
        // runs to +17.
        html.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                setPlatformService(context as Activity, false)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color07C08A, null))
                ds.isUnderlineText = true
            }
        }, userGuide.length + 9, userGuide.length + 9 + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The conjunction sits at +17, so privacy covers +18 to +24, and the rest of the long
        // notice stays plain text.
        html.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                setUserPrivacy(context as Activity, false)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color07C08A, null))
                ds.isUnderlineText = true
            }
        }, userGuide.length + 18, userGuide.length + 18 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // This notice uses a different base colour resource from the login variants.
        textView.setTextColor(context.resources.getColor(R.color.minlib_color666D7F, null))
        textView.highlightColor = 0

        textView.text = html
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The first link calls back to the optional listener; if the listener is null, tapping it does
     * nothing.
     */
    fun userPrivacyUserTipSplash(
        context: Context,
        textView: TextView,
        listener: LoginPrivacyTipDialog.OnPrivacyAgreeTipListener?
    ) {
        val userGuide = "我们尊重您的选择权，如果您仅希望使用" + ConfigUtils.getInstance()
            .getAppName() + "提供的基本功能，可以在了解"
        // The fixed opening is 22 characters, so the 10-character bracketed guide title sits at 22
        // to 32 regardless of the app name.
        val userTip =
            SpannableStringBuilder("为了更好地保障您的合法权益，请仔细阅读我们的《个人信息保护指引》$userGuide【基本功能模式】后进行选择。")

        userTip.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener?.onUserMessageGuide()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color07C08A, null))
                ds.isUnderlineText = true
            }
        }, 22, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The second link follows the app-name-dependent userGuide. Its start is 32 +
        // userGuide.length, and the bracketed mode label is 8 characters.
        userTip.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // When ClickUtil.isFastDoubleClick() reports true the tap is dropped before any
                // page is opened.
                if (ClickUtil.isFastDoubleClick()) return
                setBasicFunctionModel(context as Activity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color07C08A, null))
                ds.isUnderlineText = true
            }
        }, 32 + userGuide.length, 32 + userGuide.length + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.setTextColor(context.resources.getColor(R.color.minlib_color666D7F, null))
        textView.highlightColor = 0

        textView.text = userTip
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Long guide text with three links. It also has two styled spans that only restyle text and
     * react to nothing.
     */
    fun userPrivacyUserGuideSplash(
        context: Context,
        textView: TextView,
    ) {
        // The first sentence (18 characters) and the newline-led second sentence (21 characters)
        // put the first title at index 39.
        val userTip =
            SpannableStringBuilder("我们十分重视您的个人信息和隐私保护。" +
                    "\n为了更好的保障您的个人权益，请您仔细阅读" +
                    "《用户服务协议》、《平台服务协议》、《隐私政策》。" +
                    "对于您需要重点注意的内容，我们已经在协议中进行了重点标注，建议您在操作前仔细阅读。" +
                    "\n我们将在上述协议中向您重点说明下述内容：\n" +
                    "1.本产品收集使用您个人信息的基本情况；\n" +
                    "2.本产品调用您设备权限的情况；\n" +
                    "3.您使用本产品时享有的权利及应当遵守的义务；\n" +
                    "4.我们将采用哪些技术保护您的个人信息；\n" +
                    "5.您如何行使您的合法权益等内容。\n" +
                    "在您同意App隐私政策后，我们将进行集成SDK的初始化工作，会收集您的Android_id、Mac地址、WiFi-SSID、IP地址、运营商信息和进程列表，以保障App正常数据统计和安全风控\n" +
                    "我们可能会申请存储权限、相册权限，用于帮助您发布图片与音视频、保存图片与音视频、上传头像。\n" +
                    "我们可能会申请相机权限，用于帮助您拍摄发布音视频，完成二维码扫描。\n" +
                    "我们可能会申请拨打电话权限，用于帮助您快速方便地基于我们服务提供的电话号码或者您自己记录的手机、电话号码联系经销商、销售顾问。\n" +
                    "我们可能会申请日历权限，用于帮助您快速方便地设置、修改直播、运营活动提醒。请您知悉，我们不会读取您日历中的其它日程信息。\n" +
                    "我们可能会申请剪贴板权限，用于帮助您快速参与运营活动。请您知悉，我们仅会收集您剪切板最近一次复制的内容，且不会收集剪贴板中除口令码以外其它的内容。\n" +
                    "隐私政策请按路径“我的-右上角设置icon-关于闪辆-隐私政策”处查看。\n" +
                    "特别提示您：您应当在充分理解并同意上述所有文件后开始使用我们的产品和服务。您点击“我同意”，即视为您已经阅读并接受上述所有文件。若点击“不同意”，您将无法使用我们的产品和服务，并会退出本App\n")

        // Offsets 39 to 47, 48 to 56 and 57 to 63 assume one separator character between titles.
        // Editing anything before them shifts all three.
        userTip.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                setUserProtocol(context as Activity, false)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color07C08A, null))
                ds.isUnderlineText = true
            }
        }, 39, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        userTip.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                setPlatformService(context as Activity, false)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color07C08A, null))
                ds.isUnderlineText = true
            }
        }, 48, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        userTip.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                setUserPrivacy(context as Activity, false)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color07C08A, null))
                ds.isUnderlineText = true
            }
        }, 57, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The onClick is empty; this span exists only to draw its range bold in the base colour
        // without an underline.
        userTip.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {

            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color666D7F, null))
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }, 612, 634, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Same styling-only span over a second fixed range. Both ranges count characters in the
        // long literal, so any text edit earlier in the string moves what gets bolded.
        userTip.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {

            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.resources.getColor(R.color.minlib_color666D7F, null))
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }, 640, 703, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.setTextColor(context.resources.getColor(R.color.minlib_color666D7F, null))
        textView.highlightColor = 0

        textView.text = userTip
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Opens the basic-mode page in ChromeBrowserActivity, always using the remote URL with no
     * local-file lookup.
     */
    fun setBasicFunctionModel(
        activity: Activity,
    ) {
        // The two flags go in as strings "1" and "0", not booleans, so the receiving activity has
        // to read them with getString.
        val bundle = Bundle().apply {
            putString(
                "url", "https://h5.app.example/app/BasicMode/index.html"
            )
            putString("isfullscreen", "1")
            putString("isnav", "0")
        }

        PageJumpHelper.jumpActivity(
            activity,
            ChromeBrowserActivity::class.java,
            bundle
        )
    }

    /**
     * Shared opener for the isForward = false paths. It passes only the URL, so
     * ChromeBrowserActivity gets none of the flags setBasicFunctionModel sets.
     */
    private fun openBrowser(
        activity: Activity,
        url: String,
    ) {
        val bundle = Bundle().apply {
            putString("url", url)
        }
        PageJumpHelper.jumpActivity(
            activity,
            ChromeBrowserActivity::class.java,
            bundle
        )
    }
}
