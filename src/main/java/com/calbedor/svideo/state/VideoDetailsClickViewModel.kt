/*
 * Holds video detail click state in MutableLiveData fields, plus a RecommendRequest.
 */
package com.calbedor.svideo.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.RecommendRequest

class VideoDetailsClickViewModel : ViewModel() {
    /**
     * Created without an initial value, so value stays null until something sets or posts one.
     */
    var isClickFocus: MutableLiveData<Boolean> = MutableLiveData()
    var videoId: MutableLiveData<String> = MutableLiveData()
    var authorId: MutableLiveData<String> = MutableLiveData()
    val recommendRequest = RecommendRequest()
}
