/*
 * Holds the comment list adapter in an observable field so a bound view can pick it up when it is
 * set, plus one CommentRequest instance.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.CommentRequest
import com.calbedor.svideo.ui.comment.adapter.CommentAdapter

class CommentViewModel : ViewModel() {
    //列表适配器
    var adapter = ObservableField<CommentAdapter>()
    val commentRequest = CommentRequest()

}
