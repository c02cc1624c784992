/*
 * Sends like or unlike requests and broadcasts praise changes to other screens. requestDoLike
 * posts the video id, a like flag and the device id through NetRequest and parses the reply into a
 * PraiseBean. Each of its callbacks calls the success listener once, substituting PraiseBean(0)
 * when no usable reply arrives. sendPraiseMessage posts two different event objects on the default
 * EventBus, so subscribers of either class see the same change.
 */
package com.calbedor.svideo.request

import android.text.TextUtils

import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.util.StringHashMap
import com.calbedor.lib.util.SystemHelper
import com.calbedor.main.carspeed.bean.PraiseVideo
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.bean.PraiseBean
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.ui.mine.eventBean.PraiseVideoBean

import org.greenrobot.eventbus.EventBus

class VideoLikeRequest : BaseRequest() {


	companion object {
		fun requestDoLike(
			isLike: Boolean, videoId: String, tag: String?,
			listener: OnDoLikeListener, errorListener: OnDoLikeErrorListener
		) {
			// An empty id or the id "0" returns at once, with no request and no listener call, so
			// callers get no reply at all for such ids.
			if (TextUtils.isEmpty(videoId) || TextUtils.equals(videoId, "0")) {
				return
			}

			val map = StringHashMap()
			map.put("vid", videoId.toString())
			// "1" marks a like and "0" an unlike.
			map["is_like"] = if (isLike) "1" else "0"
			map.put("imei", SystemHelper.getDeviceId())
			NetRequest.doPostRequest(
				0,
				AppConstUrl.URL_POST_LIKE,
				map,
				GsonParser(PraiseBean::class.java),
				tag,
				object : RequestListener {
					override fun onRequestSucceed(
						requestCode: Int,
						response: ResponseEntity?,
						eDataFrom: EDataFrom?,
						obj: Any?
					) {
						val result =
							if (response == null) null else response.result

						// A null response or a result of another type falls back to PraiseBean(0),
						// so the listener always receives a non-null bean.
						if (result != null && result is PraiseBean) {
							listener.onDoLikeListener(result)
						} else {
							listener.onDoLikeListener(PraiseBean(0))
						}
					}

					override fun onRequestError(
						requestCode: Int,
						resultCode: Int,
						message: String,
						obj: Any?
					) {
						// The error listener runs first, and then the success listener still gets
						// PraiseBean(0), so code that handles only onDoLikeListener also sees a
						// reply.
						errorListener.onDoLikeErrorListener()
						listener.onDoLikeListener(PraiseBean(0))
					}
				})

		}


		fun sendPraiseMessage(
			coverimg: String,
			videoid: String,
			likecount: String,
			playcount: String?,
			isAddPraise: Int
		) {
			// A null playcount is sent as an empty string.
			val bean = PraiseVideoBean(
				coverimg,
				videoid,
				likecount,
				playcount ?: "",
				isAddPraise
			)
			EventBus.getDefault().post(bean)

			// The second event carries only the video id, like count and action, not the cover
			// image or play count.
			val praiseVideo = PraiseVideo()
			praiseVideo.videoid = videoid.toString()
			praiseVideo.likecount = likecount
			praiseVideo.action = isAddPraise
			EventBus.getDefault().post(praiseVideo)
		}
	}


	interface OnDoLikeListener {
		abstract fun onDoLikeListener(praiseBean: PraiseBean)
	}

	/**
	 * Because this is declared as a fun interface, callers may pass a lambda, while
	 * OnDoLikeListener needs an object expression.
	 */
	fun interface OnDoLikeErrorListener {
		abstract fun onDoLikeErrorListener()
	}


}
