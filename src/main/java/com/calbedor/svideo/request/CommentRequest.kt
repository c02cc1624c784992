/*
 * Wraps the comment features (template comments, top-level and second-level comment pages, posting
 * a comment and liking) in one object that UI code can observe. Each public method forwards its
 * arguments unchanged to the shared CommentRepositoryController instance. When the repository
 * calls back, the method stores the DataResult in the matching SingleLiveEvent field, so each
 * field receives results of one request kind only. No paging state is kept here: the caller
 * supplies the next cursor on every call.
 */
package com.calbedor.svideo.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calbedor.lib.bean.TemplateComment
import com.calbedor.lib.net.BaseRequest
import com.calbedor.svideo.bean.comment.CommentBean
import com.calbedor.svideo.bean.comment.CommentList
import com.calbedor.svideo.bean.comment.PriseBean
import com.calbedor.svideo.repository.CommentRepositoryController
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calmeria.architecture.data.response.DataResult

/**
 * 点赞 评论 回复获取评论信息
 */
class CommentRequest : BaseRequest(), DefaultLifecycleObserver {


    /**
     * Receives the template comments for a video. A null vid is passed to the repository as is.
     */
    val commentTemplateData = SingleLiveEvent<DataResult<List<TemplateComment>>>()
    val commentLiveData = SingleLiveEvent<DataResult<CommentList>>() //顶级评论
    val priseLiveData = SingleLiveEvent<DataResult<PriseBean>>() //点赞
    /**
     * Every second-level reply request writes here, so replies for different parent comments
     * arrive on this one field. getReplyData forwards the position argument to the repository
     * along with the request.
     */
    val replyLiveData = SingleLiveEvent<DataResult<CommentList>>() //二级评论
    val addCommentLiveData = SingleLiveEvent<DataResult<CommentBean>>() //新增评论


    fun getTemplateComment(vid: String?) {
        CommentRepositoryController.getInstance().getCommentTemplate(vid) {
            commentTemplateData.value = it
        }
    }

    /**
     * 获取顶级评论
     */
    fun getCommentTopData(vid: String?, next: String?) {
        // next is forwarded untouched as the paging cursor, and vid may be null.
        CommentRepositoryController.getInstance().getCommentTopData(vid, next) {
            commentLiveData.value = it
        }
    }


    /**
     * 发送评论
     */
    fun commentAdd(rcontent: String, vid: String, targetreplyid: String?, targetreplyuserid: String?) {
        CommentRepositoryController.getInstance()
            .commentAdd(rcontent, vid, targetreplyid, targetreplyuserid) {
                addCommentLiveData.value = it
            }
    }

    /**
     * 点赞
     */
    fun commentPrise(position: Int, vid: String, replyid: String, isCancel: Int) {
        CommentRepositoryController.getInstance()
            .commentPrise(position, vid, replyid, isCancel) {
                priseLiveData.value = it
            }
    }


    /**
     * 二级回复列表
     */
    fun getReplyData(position: Int, vid: String?, freplyid: String, next: String) {
        CommentRepositoryController.getInstance()
            .getCommentSecondData(position, vid, freplyid, next) {
                replyLiveData.value = it
            }
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
