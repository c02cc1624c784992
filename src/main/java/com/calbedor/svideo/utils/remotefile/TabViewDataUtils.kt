/*
 * Reads the cached navigation entry that RemoteFileViewModel saves and decides which tab data the
 * UI gets, through a single lazily created instance.
 */
package com.calbedor.svideo.utils.remotefile

import com.calbedor.lib.util.DateUtil
import com.calbedor.lib.util.EmptyUtil
import com.calbedor.lib.util.FileUtils
import com.calbedor.lib.util.JsonParseUtils
import com.calbedor.lib.util.SpUtils
import com.calbedor.svideo.bean.operate.NavigationBean
import com.calbedor.svideo.bean.operate.RemoteFileResultBean
import java.io.File

class TabViewDataUtils private constructor() {

    /**
     * Returns the stored tabs unchanged when the folder exists, DateUtil.isStartAndEndCenterTime
     * holds and tabs are present. When DateUtil.isStartAndEndOverCenterTime is false, it deletes
     * the folder and the key and returns null. Otherwise, or if the folder is gone, the tabs come
     * back with icon and animation URLs blanked. It returns null when nothing is stored or parsing
     * yields null.
     */
    val tabList: List<NavigationBean>?
        get() {
            val value = SpUtils.decodeString("navigation")
            value?.let {
                val fileBean = JsonParseUtils.fromJson(it, RemoteFileResultBean::class.java)
                fileBean?.let {
                    if (FileUtils.isFileExists(fileBean.path)) {
                        if (DateUtil.isStartAndEndCenterTime(0L, fileBean.beginTime, fileBean.endTime)
                            && EmptyUtil.isNotEmpty(fileBean.navigations)) {
                            return fileBean.navigations
                        }
                        if (!DateUtil.isStartAndEndOverCenterTime(0L, fileBean.beginTime, fileBean.endTime)) {
                            fileBean.path?.let { fileStr -> FileUtils.deleteFiles(File(fileStr)) }
                            //MMKV存储检查存储前后顺序
                            if (SpUtils.containsKey("navigation")) {
                                SpUtils.removeKey("navigation")
                            }
                            return null
                        }
                        return getNavigationList(fileBean)
                    } else {
                        //本地文件被删除，但是MMKV还存在的情况
                        return getNavigationList(fileBean)
                    }
                }
            }
            return null
        }

    /**
     * Mutates the parsed beans in place; a null navigations list returns null.
     */
    private fun getNavigationList(remoteFileResultBean: RemoteFileResultBean): List<NavigationBean>? {
        remoteFileResultBean.navigations?.forEach {
            it.iconUrl = ""
            it.animationUrl= ""
        }
        return remoteFileResultBean.navigations
    }

    companion object {
        /**
         * The SYNCHRONIZED mode makes concurrent first accesses share one instance.
         */
        val instance by lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED) { TabViewDataUtils() }

    }
}
