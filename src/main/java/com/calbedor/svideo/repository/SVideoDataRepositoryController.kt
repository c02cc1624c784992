/*
 * Wraps NetRequest GET and POST calls so each one ends in a single DataResult callback. A parsed
 * body becomes a success result, and an error becomes a failure with null data, the message and
 * the code as a string. The generic helpers take the Gson target type from the reified type
 * argument. The follow-and-fans call is fixed to one bean type and uses the longer doGetRequest
 * overload with a request code of 0. Callers reach the single instance through the companion.
 */
package com.calbedor.svideo.repository

import com.calbedor.lib.net.BaseNetServant
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.util.StringHashMap
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.ui.mine.bean.FollowAndFansListBean
import com.calmeria.architecture.data.response.DataResult

class SVideoDataRepositoryController private constructor(){
    companion object {
        /**
         * Without this rename, the property's JVM getter would be named getInstance and would
         * clash with the explicit getInstance function below.
         */
        @get:JvmName("instanceValue")
        val instance = SVideoDataRepositoryController()

        fun getInstance(): SVideoDataRepositoryController = instance
    }

    /**
     * The function must be inline with a reified T so that T::class.java is available to build the
     * parser. The BaseNetServant returned by NetRequest is handed back to the caller, whereas
     * postRequestData returns nothing.
     */
    inline fun <reified T: Any> getRequestData(url: String, params: StringHashMap, result: DataResult.Result<T>): BaseNetServant {
        return NetRequest.doGetRequest(url, params, GsonParser(T::class.java), object : RequestListener{
            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, obj: Any?) {
                val msg = response.result as T
                result.onResult(
                    DataResult(
                        msg,
                        true
                    )
                )
            }

            // resultCode becomes its decimal text, so a code of 500 reaches the caller as "500".
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                result.onResult(
                    DataResult(
                        null,
                        false,
                        message,
                        resultCode.toString() + ""
                    )
                )
            }
        })
    }

    inline fun <reified T: Any> postRequestData(
        url: String,
        params: StringHashMap,
        result: DataResult.Result<T>
    ) {
        NetRequest.doPostRequest(url, params, GsonParser(T::class.java), object : RequestListener{
            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, obj: Any?) {
                val msg = response.result as T
                result.onResult(
                    DataResult(
                        msg,
                        true
                    )
                )
            }

            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                result.onResult(
                    DataResult(
                        null,
                        false,
                        message,
                        resultCode.toString() + ""
                    )
                )
            }

        })
    }


    /**
     * Uses the same success and failure mapping as the generic helpers, but with the parser type
     * fixed to FollowAndFansListBean.
     */
    fun getFollowAndFansListForOther(
        url: String,
        params: StringHashMap,
        result: DataResult.Result<FollowAndFansListBean>
    ) {
        NetRequest.doGetRequest(
            0,
            url,
            params,
            GsonParser(FollowAndFansListBean::class.java),
            null,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
                ) {
                    val msg = response.result as FollowAndFansListBean
                    result.onResult(DataResult(msg, true))
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    obj: Any?
                ) {
                    result.onResult(
                        DataResult(
                            null,
                            false,
                            message,
                            resultCode.toString() + ""
                        )
                    )
                }
            })
    }
}
