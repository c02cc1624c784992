/*
 * Contract for carrying out a share: an implementation receives the activity, the target platform,
 * the data to share and a listener.
 */
package com.calbedor.share.core.share.instace

import android.app.Activity
import com.calbedor.share.bean.ShareData
import com.calbedor.share.core.platforms.ChannelPlatform
import com.calbedor.share.core.platforms.inter.ShareListener

/**
 * 分享协议
 */
interface ShareInstance {
	fun share(activity: Activity,platform: ChannelPlatform,shareData: ShareData,listener: ShareListener)
}
