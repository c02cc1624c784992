/*
 * Inline reified helpers that build an explicit Intent for the activity class T and start it from
 * the given context, optionally letting a receiver lambda add extras or flags before the launch.
 */
package com.calbedor.svideo.utils

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

inline fun <reified T : Any> actionStart(mContext: Context) {
    mContext.startActivity(Intent(mContext, T::class.java))
}

inline fun <reified T : Any> actionStartWithParams(mContext: Context, block: Intent.() -> Unit) {
    Intent(mContext, T::class.java)
            .also { it.block() }
            .also { mContext.startActivity(it) }
}

inline fun <reified T : Any> actionStartForResultWithParams(activity: AppCompatActivity, block: Intent.() -> Unit) {
    Intent(activity, T::class.java)
            .also { it.block() }
            .also { activity.startActivityForResult(it, 0) }
}
