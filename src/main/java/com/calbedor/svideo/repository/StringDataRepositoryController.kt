/*
 * Wraps the shared NetRequest GET and POST calls so that a caller gets a plain text reply as a
 * DataResult through a DataResult.Result callback, without handling RequestListener itself. Both
 * methods parse the body with StringResultParser and fold the two listener callbacks into one
 * result call. On success the result holds the string and true; on failure it holds null, false,
 * the message and the error code as text. One instance, held in the companion, serves every caller
 * and keeps no state between requests.
 */
package com.calbedor.svideo.repository

import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.net.StringResultParser
import com.calbedor.lib.util.StringHashMap
import com.calbedor.net.core.EDataFrom
import com.calmeria.architecture.data.response.DataResult

/**
 * The private constructor means callers can only use the single instance held in the companion
 * object.
 */
class StringDataRepositoryController private constructor() {
    companion object {
        /**
         * Renames the property getter for Java callers, because otherwise it would also compile to
         * getStringInstance() and clash with the function below.
         */
        @get:JvmName("stringInstanceValue")
        val stringInstance = StringDataRepositoryController()

        fun getStringInstance(): StringDataRepositoryController = stringInstance
    }

    /**
     * Sends a GET to url with params and makes one result call for each listener callback
     * NetRequest makes.
     */
    fun getRequestData(url: String, params: StringHashMap, result: DataResult.Result<String>) {
        NetRequest.doGetRequest(
            url,
            params,
            StringResultParser(),
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    userData: Any?
                ) {
                    // The cast assumes StringResultParser left a String in response.result, and
                    // any other type would throw here.
                    result.onResult(DataResult(response.result as String, true))
                }

                override fun onRequestError(
                    requestCode: Int,
                    errorCode: Int,
                    message: String,
                    userData: Any?
                ) {
                    // An error code of 404 reaches the caller as the string "404" beside the
                    // message, with no data.
                    result.onResult(
                        DataResult(
                            null, false, message, errorCode.toString()
                        )
                    )
                }
            }
        )
    }

    /**
     * Maps replies the same way as getRequestData, but the request goes out through doPostRequest.
     */
    fun postRequestData(url: String, params: StringHashMap, result: DataResult.Result<String>) {
        NetRequest.doPostRequest(
            url,
            params,
            StringResultParser(),
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    userData: Any?
                ) {
                    result.onResult(DataResult(response.result as String, true))
                }

                override fun onRequestError(
                    requestCode: Int,
                    errorCode: Int,
                    message: String,
                    userData: Any?
                ) {
                    result.onResult(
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
}
