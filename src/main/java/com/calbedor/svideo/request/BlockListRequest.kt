/*
 * Block-list requests: one fetches a page of blocked users and publishes it to blockListData, and
 * the other two add or remove one user and report through a caller-supplied listener. Adding and
 * removing check network availability first. When offline they show a toast and stop without
 * calling the listener, so callers must not wait for a reply in that case. Fetching the list has
 * no such check and publishes one DataResult per callback, carrying either the parsed
 * BlockListBean or the error message and code as text.
 */
package com.calbedor.svideo.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.net.StringResultParser
import com.calbedor.lib.util.StringHashMap
import com.calbedor.lib.util.ToastUtils
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.GlobalApplication
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.ui.mine.bean.BlockListBean
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calmeria.architecture.data.response.DataResult
import com.calmeria.architecture.utils.NetworkUtils

class BlockListRequest : BaseRequest(), DefaultLifecycleObserver {
    /**
     * Holds the latest page result or error for observers, and a failure replaces any earlier page
     * with a null-data result.
     */
    val blockListData: SingleLiveEvent<DataResult<BlockListBean>> = SingleLiveEvent<DataResult<BlockListBean>>()

    /**
     * 获取拉黑列表
     */
    fun getBlockList(page: Int, pageSize: Int) {
        val params = StringHashMap()
        // Paging values are sent as decimal text, e.g. page 3 of size 20 becomes page_index=3 and
        // page_size=20.
        params["page_index"] = page.toString()
        params["page_size"] = pageSize.toString()
        NetRequest.doGetRequest(
                AppConstUrl.GET_BLOCK_LIST,
                params,
                GsonParser(BlockListBean::class.java),
                object : RequestListener {
                    override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, userData: Any?) {
                        // The cast assumes GsonParser built a BlockListBean.
                        blockListData.setValue(
                            DataResult(
                                response.result as BlockListBean,
                                true
                            )
                        )
                    }

                    override fun onRequestError(
                        requestCode: Int,
                        errorCode: Int,
                        message: String,
                        userData: Any?
                    ) {
                        blockListData.setValue(
                            DataResult(
                                null,
                                false,
                                message,
                                errorCode.toString()
                            )
                        )
                    }
                }
            )
    }

    /**
     * 将ta拉黑
     */
    fun addBlocked(blocked_uid: String, tag: String?, listener: RequestListener) {
        // The offline check comes first, so no request is built or sent without a connection.
        if (!NetworkUtils.isNetworkAvailable(
                GlobalApplication.sBaseApplication
            )
        ) {
            ToastUtils.showToast(
                GlobalApplication.sBaseApplication,
                R.string.network_follow_toast
            )
            // Returns without invoking listener, so the caller gets no success or error callback
            // for this attempt.
            return
        }
        val params = StringHashMap()
        params["blocked_uid"] = blocked_uid
        // StringResultParser keeps the reply as raw text, and it is handed to listener unparsed.
        NetRequest.doPostRequest(0,
            AppConstUrl.ADD_BLOCK,
            params, StringResultParser(),tag,listener)
    }

    /**
     * 将ta拉出黑名单
     */
    fun removeBlocked(blocked_uid: String, tag: String?, listener: RequestListener) {
        if (!NetworkUtils.isNetworkAvailable(
                GlobalApplication.sBaseApplication
            )
        ) {
            ToastUtils.showToast(
                GlobalApplication.sBaseApplication,
                R.string.network_follow_toast
            )
            // This is the same early exit as in addBlocked, so offline callers see only the toast.
            return
        }
        val params = StringHashMap()
        params["blocked_uid"] = blocked_uid
        NetRequest.doPostRequest(0,
            AppConstUrl.REMOVE_BLOCK,
            params, StringResultParser(),tag,listener)
    }

    /**
     * Left empty, so stopping the owner neither cancels requests nor clears blockListData.
     */
    override fun onStop(owner: LifecycleOwner) {
    }
}
