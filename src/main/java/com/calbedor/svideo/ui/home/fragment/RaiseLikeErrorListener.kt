/*
 * Receives like-request failures and ignores them, changing no state.
 */
package com.calbedor.svideo.ui.home.fragment

import com.calbedor.svideo.request.VideoLikeRequest

class RaiseLikeErrorListener : VideoLikeRequest.OnDoLikeErrorListener {
    override fun onDoLikeErrorListener() {}
}
