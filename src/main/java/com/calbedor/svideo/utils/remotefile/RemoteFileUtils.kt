/*
 * Singleton that requests the remote file list, one request at a time, and passes the parsed
 * result to RemoteFileViewModel. isRequestRemoteFile blocks overlapping requests: it is set before
 * the request and cleared on error, on a response that cannot be used, or when the view model
 * calls onFinish through the listener interface it implements.
 */
package com.calbedor.svideo.utils.remotefile

import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.util.EmptyUtil
import com.calbedor.lib.util.JsonParseUtils
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.bean.operate.RemoteFileResultBean
import kotlin.LazyThreadSafetyMode

class RemoteFileUtils private constructor() : RemoteFileViewModel.OnRemoteFileManagerListener {

    companion object {
        /**
         * Without this rename, the property getter would compile to getInstance and clash on the
         * JVM with the explicit function below.
         */
        @get:JvmName("instanceValue")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RemoteFileUtils() }

        fun getInstance(): RemoteFileUtils = instance
    }

    /**
     * The view model is built with this object as its listener, so its onFinish callback arrives
     * here.
     */
    private var viewModel: RemoteFileViewModel? = RemoteFileViewModel(this)

    private var isRequestRemoteFile = false

    fun getServiceFileData() {
        // A second call while a request is in flight returns at once.
        if (isRequestRemoteFile) return
        isRequestRemoteFile = true

        viewModel?.remoteFileRequest?.getRemoteFileList(object : RequestListener {
            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity?, eDataFrom: EDataFrom?, det: Any?) {
                // handled becomes true only for returnCode 0 with a non-empty result. In that case
                // the flag stays set until onFinish clears it.
                var handled = false
                response?.let {
                    if (it.returnCode == 0) {
                        if (EmptyUtil.isNotEmpty(it.result)) {
                            // The result is cast to String and parsed as a list of
                            // RemoteFileResultBean.
                            val resultList = JsonParseUtils.parserJsonToList(it.result as String, RemoteFileResultBean::class.java)
                            handled = true
                            viewModel?.setAnalysisRemoteFile(resultList)
                        }
                    }
                }
                if (!handled) isRequestRemoteFile = false
            }

            override fun onRequestError(requestCode: Int, resultCode: Int, det: String?, obj: Any?) {
                isRequestRemoteFile = false
            }
        })
    }

    fun deleteRemoteCacheFile() {
        viewModel?.deleteOtherCacheData()
    }

    /**
     * Clears the flag so that the next getServiceFileData call can request again.
     */
    override fun onFinish() {
        isRequestRemoteFile = false
    }
}
