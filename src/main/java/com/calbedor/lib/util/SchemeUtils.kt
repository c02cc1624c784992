/*
 * Opens a screen by turning a scheme URL, optionally with query parameters appended, into an
 * ACTION_VIEW intent and starting it. The overloads that take params first build the final URL
 * with getResultSchemeUrl, then delegate to the matching overload without params. Those overloads
 * return early on a null context or empty URL and pass the intent to invokeActivity, which catches
 * any exception thrown while starting it. The variants that take a Bundle pass it to startActivity
 * as activity options. No state is kept between calls.
 */
package com.calbedor.lib.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * scheme跳转
 */
class SchemeUtils {

    companion object {
        /**
         * 拼接参数后传送
         * @param context
         * @param schemeUrl
         * @param params
         */
        fun openSchemeActivity(context: Context?, schemeUrl: String?, params: HashMap<String, String>?) {
            // The local var shadows the parameter so it can be replaced by the URL with parameters
            // appended.
            var schemeUrl = schemeUrl
            if (context == null
                || TextUtils.isEmpty(schemeUrl)
            ) {
                return
            }
            schemeUrl = getResultSchemeUrl(schemeUrl, params)
            openSchemeActivity(context, schemeUrl)
        }

        /**
         * 拼接参数后带有动画的传送
         * @param context
         * @param schemeUrl
         * @param params
         * @param bundle
         */
        fun openSchemeActivity(context: Context?, schemeUrl: String?, params: HashMap<String, String>?, bundle: Bundle) {
            var schemeUrl = schemeUrl
            if (context == null
                || TextUtils.isEmpty(schemeUrl)
            ) {
                return
            }
            schemeUrl = getResultSchemeUrl(schemeUrl, params)
            openSchemeActivity(context, schemeUrl, bundle)
        }

        /**
         * 把传进来的map 转成 字符串 拼接在url的后边
         *
         * @param schemeUrl
         * @param params
         * @return
         */
        private fun getResultSchemeUrl(schemeUrl: String?, params: HashMap<String, String>?): String? {
            // With a null map the URL is returned unchanged. Pairs are joined in the HashMap's
            // iteration order, which is not insertion order.
            if (params != null) {
                val result = StringBuilder()
                val hasChange: String
                val iterator = params.entries.iterator()
                while (iterator.hasNext()) {
                    val (key, value) = iterator.next()
                    // Adds the "&" separator only once at least one pair has been written, so the
                    // query never starts with "&".
                    if (result.toString().isNotEmpty()) {
                        result.append("&")
                    }
                    result.append(key)
                    result.append("=")
                    // Only values are URL-encoded, and keys are appended as given. For example, "x
                    // y" becomes "x+y".
                    result.append(strEncoder(value))
                }
                hasChange = if (schemeUrl!!.contains("?")) {
                    schemeUrl + "&" + result
                } else {
                    "$schemeUrl?$result"
                }
                return hasChange
            }
            return schemeUrl
        }

        private fun strEncoder(str: String?): String? {
            var value = ""
            // A null or empty value becomes "", giving "key=".
            if (TextUtils.isEmpty(str)) {
                return value
            }
            try {
                // If encoding throws, value stays "" and that is what is returned.
                value = URLEncoder.encode(str, "UTF-8")
            } catch (e: UnsupportedEncodingException) {

            }

            return value
        }

        /**
         * 统一的传送处理函数
         * @param context
         * @param schemeUrl
         */
        fun openSchemeActivity(context: Context?, schemeUrl: String?) {
            if (context == null || TextUtils.isEmpty(schemeUrl)) {
                return
            }
            // The scheme URL is parsed into the intent's data, and the system picks the activity
            // whose intent filter matches it.
            invokeActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl)))
        }

        /**
         * 带有动画的传送
         * @param context
         * @param schemeUrl
         * @param bundle
         */
        fun openSchemeActivity(context: Context?, schemeUrl: String?, bundle: Bundle) {
            if (context == null || TextUtils.isEmpty(schemeUrl)) {
                return
            }
            invokeActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl)), bundle)
        }


        /**
         * Any exception from startActivity, such as no activity matching the URI, is printed and
         * turned into false instead of being thrown.
         */
        private fun invokeActivity(context: Context, intent: Intent): Boolean {
            return try {
                context.startActivity(intent)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }

        }

        private fun invokeActivity(context: Context, intent: Intent, bundle: Bundle): Boolean {
            return try {
                context.startActivity(intent, bundle)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }

        }

    }


}
