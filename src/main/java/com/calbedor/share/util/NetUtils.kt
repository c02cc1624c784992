package com.calbedor.share.util

import java.net.HttpURLConnection
import java.net.URL

/** Plain blocking HTTP GET for the third-party login calls (call off the main thread). */
object NetUtils {

    /** The response body, or null on any failure or a non-2xx status. */
    @JvmStatic
    fun get(url: String): String? {
        var conn: HttpURLConnection? = null
        return try {
            conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = 10_000
            conn.readTimeout = 10_000
            if (conn.responseCode !in 200..299) {
                null
            } else {
                conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            }
        } catch (e: Exception) {
            null
        } finally {
            conn?.disconnect()
        }
    }
}
