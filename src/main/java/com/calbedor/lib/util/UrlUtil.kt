package com.calbedor.lib.util

import android.net.Uri
import android.text.TextUtils

import java.io.UnsupportedEncodingException

object UrlUtil {
    /**
     * url添加参数
     * @param url
     * @param params
     * @return
     */
    @Throws(UnsupportedEncodingException::class)
    fun urlAddParams(url: String?, params: Map<String, String>?): String? {
        if (url.isNullOrEmpty()) {
            return null
        } else if (params == null || params.isEmpty()) {
            return url
        }
        // The url is kept as given, and keys and values are appended unencoded.
        var url: String = url
        for ((key, value) in params) {
            // Each pair checks for an existing '?', so the first separator is '?' only when the
            // url had none: "h/p" with {a=1,b=2} becomes "h/p?a=1&b=2", in the map's iteration
            // order.
            var param = if (url.indexOf("?") == -1) "?" else "&"
            param += "$key=$value"
            url += param
        }
        return url
    }

    fun insidebrowserUrlAddParams(url: String?, params: HashMap<String, String>?): String? {
        if (url.isNullOrEmpty()) {
            return null
        } else if (params == null || params.isEmpty()) {
            return url
        }
        val url2: String = url
        val uri: Uri? = Uri.parse(url2)
        // Query and fragment are left out here, so only scheme, host and path are compared with
        // the fixed prefix.
        val tempUrl: String =
            uri?.getScheme() + "://" + uri?.getHost() + (uri?.path ?: null)
        if (tempUrl == "autosvideo://insidebrowser") {
            val urlTemp: String? = uri?.getQueryParameter("url")
            // Without a nested url value, the whole link is handled as an ordinary url.
            if (urlTemp.isNullOrEmpty()) {
                return urlAddParams(url2, params)
            } else {
                val ub: Uri.Builder = Uri.parse(tempUrl).buildUpon()
                val dealStr = urlAddParams(urlTemp, params)
                // getQueryParameter decodes and returns only the first value for a name, so
                // repeated names collapse to one entry. Empty names and empty values are left out
                // of the rebuilt link, and the url value is replaced by the nested url with the
                // params appended.
                val strHashSet = uri!!.getQueryParameterNames()
                for (key in strHashSet) {
                    if (TextUtils.isEmpty(key)) {
                        continue
                    }
                    val tempValue = uri.getQueryParameter(key)
                    if (!TextUtils.isEmpty(tempValue)) {
                        if (key == "url") {
                            ub.appendQueryParameter(key, dealStr)
                        } else {
                            ub.appendQueryParameter(key, tempValue)
                        }
                    }
                }
                return ub.build().toString()
            }
        } else {
            return urlAddParams(url2, params)
        }
    }

}
