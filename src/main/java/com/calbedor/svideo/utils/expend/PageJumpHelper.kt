/*
 * Starts activities from intents that carry an optional bundle, and can finish the caller
 * afterwards. It also hands JSON share data to the chat sender, then closes the activity that
 * received it. The reified variants build the intent from the type argument, and one of them lets
 * the caller add extras or flags before starting.
 */
package com.calbedor.svideo.utils.expend

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.calbedor.lib.im.ImAsyncSharedataBean
import com.calbedor.message.interfaces.impl.AsyncSendChatControllerImpl
import com.google.gson.Gson

object PageJumpHelper {


    fun jumpActivity(
        context: Context,
        activity: Class<out Any>,
        bundle: Bundle? = null,
        finish: Boolean = false
    ) {
        Intent(context, activity).apply {
            if (bundle != null) {
                putExtras(bundle)
            }
            context.startActivity(this)
        }
        // A context that is not an Activity cannot be finished, so finish is ignored for it.
        if (context is Activity && finish) {
            context.finish()
        }

    }

    fun jumpStartResultActivity(
        activity: Activity,
        cls: Class<out Any>,
        bundle: Bundle? = null,
        requestCode: Int,
        finish: Boolean = false
    ) {
        Intent(activity, cls).apply {
            if (bundle != null) {
                putExtras(bundle)
            }
            activity.startActivityForResult(this, requestCode)
        }
        if (finish) {
            activity.finish()
        }
    }

    inline fun <reified T> startActivity(context: Context) {
        val intent = Intent(context, T::class.java)
        context.startActivity(intent)
    }

    inline fun <reified T> startActivity(context: Context, block: Intent.() -> Unit) {
        val intent = Intent(context, T::class.java)
        intent.block()
        context.startActivity(intent)
    }

    fun jumpImAsyncSendArray(context: Activity, bundle: Bundle? = null) {
        try {
            // A missing bundle or key leaves this null; Gson then returns null, and that null is
            // passed to sendMessage as is.
            var sendData: String? = bundle?.getString("sharedata")
            //解析数据，并异步发送
            val gson = Gson()
            var cc = gson.fromJson(sendData, ImAsyncSharedataBean::class.java)
            AsyncSendChatControllerImpl.sendMessage(cc)
            context.finish()
        } catch (e: Exception) {
            Log.e("PageJumpHelper", "jumpImAsyncSendArray failed to parse or send share data", e)
            // The activity is finished whether parsing and sending succeed or throw an exception.
            context.finish()
        }
    }

}
