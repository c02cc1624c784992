/*
 * Fetches paged video lists over HTTP GET and publishes each outcome as a DataResult on one shared
 * live event. Both fetch methods build a string parameter map and hand it to NetRequest with a
 * Gson parser bound to VideoListBean. They wrap success or failure in a DataResult, which a local
 * callback writes into tokenLiveData. Because both methods feed the same tokenLiveData, an
 * observer sees results of either kind in arrival order and cannot tell them apart by source.
 */
package com.calbedor.svideo.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.util.StringHashMap
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.repository.SVideoDataRepositoryController
import com.calbedor.svideo.ui.mine.bean.VideoListBean
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calmeria.architecture.data.response.DataResult

class VideoListRequest : BaseRequest(), DefaultLifecycleObserver {


    override fun onStop(owner: LifecycleOwner) {

    }

    /**
     * Single output stream for both list methods; each finished request sets its value once, with
     * data on success or null data plus message and code on failure.
     */
    val tokenLiveData = SingleLiveEvent<DataResult<VideoListBean>>()

    /**
     * 获取他人的视频列表
     */

    fun getOtherVideoList(url: String, ownerid: String, module: Int, pageId: String, pageSize: Int) {
        // Every value goes in as a string: ownerid "42", module 1, pageId "0" and pageSize 20
        // become ownerid=42, module=1, pageid=0, pagesize=20.
        val params = StringHashMap()
        params["ownerid"] = ownerid
        params["module"] = module.toString()
        params["pageid"] = pageId
        params["pagesize"] = pageSize.toString()

        SVideoDataRepositoryController.getInstance()


        // Callback that routes every DataResult from the listener below into tokenLiveData.
        val result = DataResult.Result<VideoListBean> {
            tokenLiveData.value = it
        }

        NetRequest.doGetRequest(url, params, GsonParser(VideoListBean::class.java), object : RequestListener {
            override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
            ) {
                // Relies on the GsonParser passed above having produced a VideoListBean; any other
                // type makes this cast throw.
                val data = response.result as VideoListBean
                result.onResult(DataResult(data, true))
            }

            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                // A failure carries no data; the numeric result code is turned into a string
                // alongside the message.
                result.onResult(
                        DataResult(
                                null,
                                false,
                                message,
                                resultCode.toString()
                        )
                )
            }
        })


    }

    /**
     * 获取我的视频列表
     */

    fun getMyVideoList(url: String, module: Int, pageId: String, pageSize: Int) {
        // Same parameters as getOtherVideoList minus ownerid; results land in the same
        // tokenLiveData.
        val params = StringHashMap()
        params["module"] = module.toString()
        params["pageid"] = pageId.toString()
        params["pagesize"] = pageSize.toString()

        SVideoDataRepositoryController.getInstance()

        val result = DataResult.Result<VideoListBean> {
            tokenLiveData.value = it
        }

        NetRequest.doGetRequest(url, params, GsonParser(VideoListBean::class.java), object : RequestListener {
            override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
            ) {
                val data = response.result as VideoListBean
                result.onResult(DataResult(data, true))
            }

            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                result.onResult(
                        DataResult(
                                null,
                                false,
                                message,
                                resultCode.toString()
                        )
                )
            }
        })


    }
}
