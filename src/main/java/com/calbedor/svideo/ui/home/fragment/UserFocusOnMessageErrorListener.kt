/*
 * Receives like-request errors from VideoLikeRequest and ignores them without doing anything.
 */
package com.calbedor.svideo.ui.home.fragment

import com.calbedor.svideo.request.VideoLikeRequest

class UserFocusOnMessageErrorListener internal constructor() :
    VideoLikeRequest.OnDoLikeErrorListener {
    override fun onDoLikeErrorListener() {}
}
