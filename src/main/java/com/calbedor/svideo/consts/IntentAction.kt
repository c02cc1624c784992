/*
 * Defines broadcast action strings, each prefixed with the app package, so senders and registered
 * receivers match on identical actions.
 */
package com.calbedor.svideo.consts

object IntentAction {

    /**
     * 登录成功相关的广播，同一使用此action
     */
    const val LOGIN_BROADCAST = "com.calbedor.svideo.ACTION_LOGIN"

    const val BASIC_MODEL_BROADCAST = "com.calbedor.svideo.BASIC_MODEL"

    const val MESSAGE_BROADCAST = "com.calbedor.svideo.MESSAGE.BLOCK"
    const val SHARE_FRIEND_BROADCAST = "com.calbedor.svideo.SHARE.FRIENDS"


}
