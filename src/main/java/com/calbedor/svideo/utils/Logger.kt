/*
 * Wraps android.util.Log behind one switch, showLog, and a mutable default TAG used by the
 * tag-less overloads. Every public method formats its argument with getLogContent and hands it to
 * log, which maps the one-letter level to the matching Log call.
 */
package com.calbedor.svideo.utils

import android.util.Log

/**
 * 日志管理
 */
object Logger {
    /**
     * 默认的 TAG
     */
    var TAG = "CarVideo"

    /**
     * 日志开关
     */
    var showLog = true

    /**
     * warn级别的log日志
     *
     * @param any
     */
    fun w(tag: String, any: Any?) {
        log(tag, "w", getLogContent(any))
    }

    /**
     * verbose级别的log日志
     *
     * @param any
     */
    fun v(tag: String, any: Any?) {
        log(tag, "v", getLogContent(any))
    }

    /**
     * debug级别的log日志
     *
     * @param any
     */
    fun d(tag: String, any: Any?) {
        log(tag, "d", getLogContent(any))
    }

    /**
     * error级别的log日志
     *
     * @param any
     */
    fun e(tag: String, any: Any?) {
        log(tag, "e", getLogContent(any))
    }

    /**
     * info级别的log日志
     *
     * @param any
     */
    fun i(tag: String, any: Any?) {
        log(tag, "i", getLogContent(any))
    }

    /**
     * warn级别的log日志
     *
     * @param any
     */
    fun w(any: Any?) {
        log(TAG, "w", getLogContent(any))
    }

    /**
     * verbose级别的log日志
     *
     * @param any
     */
    fun v(any: Any?) {
        log(TAG, "v", getLogContent(any))
    }

    /**
     * debug级别的log日志
     *
     * @param any
     */
    fun d(any: Any?) {
        log(TAG, "d", getLogContent(any))
    }

    /**
     * error级别的log日志
     *
     * @param any
     */
    fun e(any: Any?) {
        log(TAG, "e", getLogContent(any))
    }

    /**
     * info级别的log日志
     *
     * @param any
     */
    fun i(any: Any?) {
        log(TAG, "i", getLogContent(any))
    }

    /**
     * @param type  日志级别 d e i v w
     * @param content
     */
    private fun log(tag: String, type: String, content: Any?) {
        // With showLog false nothing is logged; an unknown level string logs an error under the
        // default TAG instead of the message.
        if (!showLog) return
        when (type) {
            "d" -> Log.d(tag, content.toString())
            "e" -> Log.e(tag, content.toString())
            "i" -> Log.i(tag, content.toString())
            "v" -> Log.v(tag, content.toString())
            "w" -> Log.w(tag, content.toString())
            else -> Log.e(TAG, "Unavailable log type.\nAvailable log type : [d, e, i, w, v]")
        }
    }

    /**
     * 日志打印的内容
     *
     * @param any
     */
    private fun getLogContent(any: Any?): String {
        // Iterables, maps and arrays become one "[index] value" line per element, with maps
        // showing key - value; anything else, null included, uses toString.
        var content = when (any) {
            is Iterable<*> -> {
                var log = ""
                any.forEachIndexed { index, value -> log += "\n[$index] $value" }
                log
            }
            is Map<*, *> -> {
                var log = ""
                any.entries.forEachIndexed { index, value -> log += "\n[$index] ${value.key} - ${value.value}" }
                log
            }
            is Array<*> -> {
                var log = ""
                any.forEachIndexed { index, value -> log += "\n[$index] $value" }
                log
            }
            else -> {
                any.toString()
            }
        }
        // Drops the leading newline that the collection branches add before their first element,
        // so no empty row appears.
        content = content.replaceFirst("\n", "")
        val list = content.split("\n")
        content = ""
        // Each line is prefixed with a newline, a vertical bar and five tabs; after the last line
        // a rule of 50 dashes is drawn, extended by length minus 20 when that line has 30 or more
        // characters, so a 40-character last line ends with 70 dashes.
        list.forEachIndexed { index, i ->
            content += "\n│" + "\t".repeat(5) + i
            if (index == list.size - 1) {
                content += "\n" + "─".repeat(50)
                if (i.length >= 30) {
                    content += "─".repeat(i.length - 20)
                }
            }
        }
        return " $content"
    }
}
