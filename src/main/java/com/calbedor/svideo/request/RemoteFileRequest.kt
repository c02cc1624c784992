/*
 * Fetches the shared remote file list with a GET request that carries the app's configured
 * version, and hands the raw string result straight to the caller's listener.
 */
package com.calbedor.svideo.request

import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.StringResultParser
import com.calbedor.lib.util.ConfigUtils
import com.calbedor.lib.util.StringHashMap
import com.calbedor.svideo.consts.AppConstUrl

class RemoteFileRequest: BaseRequest(){
    /**获取共享远程策略文件列表 */
    fun getRemoteFileList(listener: RequestListener){
        val paramsMap = StringHashMap()
        paramsMap.put("version",ConfigUtils.getInstance().appVersion)
        NetRequest.doGetRequest(0, AppConstUrl.URL_RMOTE_FILE,paramsMap,
            StringResultParser(),"",listener)
    }
}
