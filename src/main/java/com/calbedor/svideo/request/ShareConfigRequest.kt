/*
 * Loads share configuration for a video through ShareRepositoryController and posts it on
 * shareConfigResponse. Successful results are kept in an in-memory map keyed by the video id as a
 * string. A repeat request for a cached id is answered from the map without a network call.
 * Failures are posted but never cached, so they are fetched again next time. Share counting is a
 * separate call whose result goes to shareAddCountResponse.
 */
package com.calbedor.svideo.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calbedor.lib.net.BaseRequest
import com.calbedor.svideo.bean.ShareConfigBean
import com.calbedor.svideo.repository.ShareRepositoryController
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calmeria.architecture.data.response.DataResult

class ShareConfigRequest : BaseRequest(),DefaultLifecycleObserver {
    /**
     * Keys are vid.toString(), so getShareConfig(42) and removeShareConfigCacheByVId("42") address
     * the same entry.
     */
    private var shareConfigDataCacheHashMap:HashMap<String,DataResult<ShareConfigBean.ShareConfigEntity>>? = HashMap()

    val shareConfigResponse = SingleLiveEvent<DataResult<ShareConfigBean.ShareConfigEntity>>()
    val shareAddCountResponse = SingleLiveEvent<DataResult<String>>()

    /**
     * 获取视频分享配置信息
     * @param vid:视频 id
     */
    fun getShareConfig(vid:Int) {
        if (checkShareConfigCacheInfo(vid.toString())) {
            return
        }
        ShareRepositoryController.getInstance().getShareConfigInfo(vid = vid) {
            shareConfigResponse.value = it
            if (it.getResponseStatus()) {
                shareConfigDataCacheHashMap?.put(vid.toString(), it)
            }
        }
    }

    private fun checkShareConfigCacheInfo(vid:String):Boolean {
        if (shareConfigDataCacheHashMap?.containsKey(vid) != true) {
            return false
        }
        val shareConfigCacheInfo = shareConfigDataCacheHashMap?.get(vid)
        val isPlayUrlCacheLegal = shareConfigCacheInfo != null
        // A cache hit is posted before returning true, so observers receive the cached value the
        // same way as a fresh one.
        if (isPlayUrlCacheLegal) shareConfigResponse.value = shareConfigCacheInfo!!
        return isPlayUrlCacheLegal
    }

    /**
     * 移除视频分享信息缓存
     * @param vid:视频 id
     */
    fun removeShareConfigCacheByVId(vid:String) {
        if (this.shareConfigDataCacheHashMap?.containsKey(vid) == true) {
            shareConfigDataCacheHashMap?.remove(vid)
        }
    }
    /**
     * 分享统计.
     *
     * @param vid  视频Id
     * @param channelType 分享渠道
     */
    fun shareAddCount(vid: Int, channelType: String) {

        ShareRepositoryController.getInstance().shareAddCount(vid, channelType) {
            shareAddCountResponse.value = it
        }
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
