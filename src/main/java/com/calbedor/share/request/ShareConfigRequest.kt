/*
 * Serves share-panel configuration per vid and keeps successful results in memory, so repeat
 * requests for the same vid skip the network. getShareConfig checks the cache first; on a miss it
 * asks the repository controller and posts every result to shareConfigResponse. The two update
 * methods edit button entries of a cached result in place. getRemoteFileSize works apart from the
 * cache: it fetches a URL with OkHttp off the main thread and stores the body length in
 * videoLength.
 */
package com.calbedor.share.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calbedor.lib.net.BaseNetServant
import com.calbedor.lib.net.BaseRequest
import com.calbedor.share.SingleLiveEvent
import com.calbedor.share.bean.ShareConfigBean
import com.calbedor.share.repository.ShareRepositoryController
import com.calbedor.uikit.utils.LogUtil
import com.calmeria.architecture.data.response.DataResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 分享配置相关的数据请求
 */
class ShareConfigRequest: BaseRequest(),DefaultLifecycleObserver {

    private val TAG = ShareConfigRequest::class.java.simpleName
    private var baseNetServentShareCofnig:BaseNetServant? = null
    private var shareConfigDataCacheHashMap:HashMap<String,DataResult<ShareConfigBean.ShareConfigEntity>>? = HashMap()
    val shareConfigResponse = SingleLiveEvent<DataResult<ShareConfigBean.ShareConfigEntity>>()
    val shareAddCountResponse = SingleLiveEvent<DataResult<String?>>()

    override fun onStop(owner: LifecycleOwner) {
    }

    /**
     * 获取分享的配置
     */
    fun getShareConfig(
        vid: String,
        position: Int) {

        // A cache hit has already been posted to shareConfigResponse by the check, so no request
        // is made. Position is not part of the key, so a cached vid is reused for any position.
        val checkCache = checkShareConfigCacheInfo(vid)
        if (checkCache) {
            return
        }
        // Cancels the servant from the previous call before replacing it, so this field tracks at
        // most one config request.
        baseNetServentShareCofnig?.cancel()
        baseNetServentShareCofnig = ShareRepositoryController.getInstance()
            .getShareConfigInfo(vid, position) {
                shareConfigResponse.value = it
                // Failed results are still posted but never cached, so the next call for the same
                // vid tries the network again.
                if (it.responseStatus) {
                    shareConfigDataCacheHashMap?.put(vid,it)
                }
                LogUtil.d(TAG, "getShareConfig $vid")
            }
    }

    private fun checkShareConfigCacheInfo(vid:String):Boolean {
        if (shareConfigDataCacheHashMap?.containsKey(vid) != true) {
            return false
        }
        val response = shareConfigDataCacheHashMap?.get(vid)
        val result = response != null
        if (result) {
            shareConfigResponse.value = response
        }
        LogUtil.d(TAG, "checkShareConfigCacheInfo result=$result $vid")
        return result
    }

    /**
     * 移除vid的缓存标识，外部接口
     */
    fun removeShareConfigCacheByVId(vid:String) {
        if (shareConfigDataCacheHashMap?.containsKey(vid) == true) {
            shareConfigDataCacheHashMap?.remove(vid)
        }
    }

    fun getShareConfigCacheByVId(vid:String):DataResult<ShareConfigBean.ShareConfigEntity>? {
        return if (shareConfigDataCacheHashMap?.containsKey(vid) == true) {
            shareConfigDataCacheHashMap?.get(vid)
        } else {
            null
        }
    }

    /**
     * 添加内容分享的记录
     */
    fun shareAddCount(vid:String,channelType:String) {
        ShareRepositoryController.getInstance().shareAddCount(vid,channelType){
            shareAddCountResponse.value = it
            LogUtil.d(TAG, "shareAddCount ${it.result} ${it.responseStatus}")
        }
    }

    /**
     * 修改某个条目的是否可见
     */
    fun updateVisibleStatus(vid:String,visible:Int) {
        val response = getShareConfigCacheByVId(vid)
        if (response == null) {
            return
        }

        val entity = response.result
        var listbutons = entity?.listbutons
        if (listbutons.isNullOrEmpty()) {
            return
        }
        listbutons.forEach {
            // Only buttons with type 205 get the new showtype. The objects are edited in place, so
            // the result already posted to observers changes too.
            if (it.type == 205) {
                it.showtype = visible
            }
        }

        response.result?.listbutons = listbutons

        // Removing the entry means the next getShareConfig for this vid fetches from the network
        // instead of returning the edited copy.
        shareConfigDataCacheHashMap?.remove(vid)

        LogUtil.d(TAG, "updateVisibleStatus vid=$vid visible=$visible")

    }

    /**
     * 修改某个条目的是否收藏
     */
    fun updateCollectStatus(vid:String,collect:Int) {
        val response = getShareConfigCacheByVId(vid)
        if (response == null) {
            return
        }

        val entity = response.result
        var listbutons = entity?.listbutons
        if (listbutons.isNullOrEmpty()) {
            return
        }
        listbutons.forEach {
            if (it.type == 204) {
                it.showtype = collect
            }
        }

        response.result?.listbutons = listbutons

        // Unlike the visibility update, the edited result stays cached, so a later getShareConfig
        // reposts it with the updated showtype on type 204 buttons.
        shareConfigDataCacheHashMap?.put(vid,response)

        LogUtil.d(TAG, "updateCollectStatus vid=$vid collect=$collect")
    }

    var videoLength = 0L
    var client: OkHttpClient? = null


    /**
     * 获取 url 对应远程资源的大小，保存到 videoLength
     */

    fun getRemoteFileSize(url: String) {
        GlobalScope.launch {
            var response: Response? = null
            try {
                withContext(Dispatchers.Main) {
                    if (client == null) {
                        client = OkHttpClient()
                    }
                }
                if (client == null) {
                    client = OkHttpClient()
                }

                val request: Request = Request.Builder().url(url)
                    .addHeader("Accept-Encoding", "identity").build()
                response = GlobalScope.async(Dispatchers.IO){ client?.newCall(request)?.execute() }.await()

                // OkHttp reports -1 when the length is unknown, and that value is stored as is. A
                // null response leaves videoLength unchanged.
                val contentLength: Long? = response?.body()?.contentLength()
                withContext(Dispatchers.Main){
                    contentLength?.let {
                        videoLength = it
                    }
                }
                response?.close()
            } catch (e: IOException) {
                response?.close()
                e.printStackTrace()
            }
        }
    }

}
