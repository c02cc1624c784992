/*
 * Wraps a context so that each getResources call builds resources from the system display metrics
 * and configuration. App-level density changes are ignored.
 */
package com.calbedor.svideo.utils.expend

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources

fun Context.cancelAdapt(): Context {
    return object : ContextWrapper(this) {
        override fun getResources(): Resources {
            val res = Resources.getSystem()
            return Resources(assets, res.displayMetrics, res.configuration)
        }
    }
}
