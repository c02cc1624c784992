/*
 * Holds video detail list state: a LiveData change signal, an observable RecyclerView adapter for
 * binding, and three request objects created with the ViewModel.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.calbedor.svideo.request.CommentRequest
import com.calbedor.svideo.request.RecommendRequest
import com.calbedor.svideo.request.VideoDetailListRequest

class VideoDetailsViewModel : ViewModel() {
    /**
     * Starts with no value, so observers get nothing until a value is set.
     */
    val notifyCurrentListChanged = MutableLiveData<Boolean>()
    /**
     * The star projection lets any adapter type be stored here, and the field holds null until one
     * is set.
     */
    var adapter: ObservableField<RecyclerView.Adapter<*>> = ObservableField()
    val recommendRequest = RecommendRequest()
    val videoDetailListRequest = VideoDetailListRequest()
    val commentRequest = CommentRequest()

}
