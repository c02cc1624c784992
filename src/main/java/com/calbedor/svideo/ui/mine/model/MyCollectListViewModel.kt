/*
 * ViewModel keeping one VideoListRequest alive for as long as it lives.
 */
package com.calbedor.svideo.ui.mine.model

import androidx.lifecycle.ViewModel

import com.calbedor.svideo.request.VideoListRequest

class MyCollectListViewModel : ViewModel() {

    val videoListRequest = VideoListRequest()

}
