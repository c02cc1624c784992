/*
 * Builds a share link to an author page and routes URLs coming from a web page into the app's
 * router.
 */
package com.calbedor.svideo.utils

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.util.ToastUtils
import java.net.URLEncoder

class MUrlPath {


    companion object {

        private const val PERSON_CENTER = "https://video.example/m/author/index.html"


        //个人中心
        fun getUserPersonPath(shareSign: String, shareauthorid: String, authorid: String): String {

            // The jumpurl value is URL-encoded so its own ?uid= query stays inside one parameter
            // instead of splitting the outer query.
            return "$PERSON_CENTER?sharersign=$shareSign&shareauthorid=$shareauthorid&authorid=$authorid&jumpurl=" + URLEncoder.encode("autosvideo://user/userinfo?uid=$shareauthorid", "utf-8")

        }

        /**
         * 处理h5 url的跳转 有些url 跳转原生，有些url 跳转 指定的效果页
         * 带 jumpurl 参数时跳转解码后的地址，跳转后关闭当前页面
         */
        fun parseH5UrlPath(activity: Activity, webUrl: String?) {
            if (!TextUtils.isEmpty(webUrl)) {

                // autosvideo: URIs go straight to the router; a string starting neither with it
                // nor with http does nothing and leaves the activity open.
                if (webUrl!!.startsWith("autosvideo:")) {
                    RouterUtil.openActivity(activity, webUrl)
                    activity.finish()
                } else if (webUrl.startsWith("http")) {

                    val jumpUrl = Uri.parse(webUrl).getQueryParameter("jumpurl")
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        RouterUtil.openActivity(activity, jumpUrl!!)// getQueryParameter 已解码
                    } else {
                        RouterUtil.openActivity(activity, webUrl)
                    }
                    activity.finish()
                }

            } else {
                ToastUtils.showBottomToast("无法识别")
            }

        }

    }
}
