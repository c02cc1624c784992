/*
 * Praise-request error callback for VideoLikeRequest that ignores the error and does nothing.
 */
package com.calbedor.svideo.ui.home.fragment

import com.calbedor.svideo.request.VideoLikeRequest

class UserFocusRequestPraiseErrorListener internal constructor() :
    VideoLikeRequest.OnDoLikeErrorListener {
    override fun onDoLikeErrorListener() {}
}
