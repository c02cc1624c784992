/*
 * Fetches a PersonInfo profile by GET and reports it through a DataResult callback. A parsed body
 * becomes a success result; a request error becomes a failure that carries the message and the
 * code as text. Because the constructor is private, the only instance is the eagerly created
 * companion value.
 */
package com.calbedor.svideo.repository

import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.ui.mine.bean.PersonInfo
import com.calmeria.architecture.data.response.DataResult

class MineRepositoryController private constructor(){
    companion object {
        val mineInstance =  MineRepositoryController()
    }
    fun getPersonInfo(url: String, result: DataResult.Result<PersonInfo>) {
        NetRequest.doGetRequest(0, url, null, GsonParser(PersonInfo::class.java), null, object : RequestListener {
            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, obj: Any?) {
                val msg = response.result as PersonInfo
                result.onResult(
                    DataResult(
                        msg,
                        true
                    )
                )
            }
            // On failure the data is null and the numeric result code becomes its decimal string,
            // so 404 arrives as "404".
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
}
