/*
 * Keeps a local cache of server-configured skin resources in step with the server: each resource
 * type in the server list is compared with the bean stored in SpUtils under its type name and with
 * its folder under mSkinRootPath. Depending on that comparison, the type is downloaded through
 * RemoteFileManagerUtil or kept as it is. Every download success, failure, skip or unchanged type
 * advances a shared counter, and when the counter reaches the list size the listener's onFinish
 * fires. Navigation types also get a five-tab list rebuilt from the files in their resource
 * folder. deleteOtherCacheData relies on the counters and the kept-type list that
 * setAnalysisRemoteFile fills, so it only acts once the round has fully resolved.
 */
package com.calbedor.svideo.utils.remotefile

import android.os.Environment
import android.text.TextUtils
import com.calbedor.lib.util.EmptyUtil
import com.calbedor.lib.util.FileUtils
import com.calbedor.lib.util.JsonParseUtils
import com.calbedor.lib.util.SpUtils
import com.calbedor.svideo.GlobalApplication
import com.calbedor.svideo.bean.operate.NavigationBean
import com.calbedor.svideo.bean.operate.RemoteFileResultBean
import com.calbedor.svideo.request.RemoteFileRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The listener is notified through onFinish when a round of setAnalysisRemoteFile has resolved
 * every entry, or right after the whole cache is cleared.
 */
class RemoteFileViewModel(private val listener: OnRemoteFileManagerListener) {

    interface OnRemoteFileManagerListener {
        fun onFinish()
    }

    val remoteFileRequest = RemoteFileRequest()

    /**
     * Set once in init to the app's files directory plus "skinResource"; each type's files live in
     * a subfolder named after its typeName.
     */
    var mSkinRootPath = ""
    /**
     * mTotalCount is the size of the current server list and mCount the number of entries resolved
     * so far; both are reset at the start of each round.
     */
    var mTotalCount = 0
    var mCount = 0
    /**
     * Cleared at the start of each round and filled only by unchanged types and successful
     * downloads, so failed or skipped types are left out.
     */
    var mServiceRemoteFileList: MutableList<String> = mutableListOf()

    /**获取皮肤配置资源文件存放Root文件夹路径*/
    init {
        /**获取项目公共文件存储地址*/
        fun getRootPath(): String {
            // Prefers the app's internal files dir, then its external files dir, and falls back to
            // the shared external storage root when no application instance is set.
            val application = GlobalApplication.sBaseApplication
            if (application != null) {
                return if (application.filesDir != null) {
                    application.filesDir.absolutePath
                } else {
                    application.getExternalFilesDir(null)!!.absolutePath
                }
            }
            return Environment.getExternalStorageDirectory().path
        }
        mSkinRootPath = getRootPath() + File.separator + "skinResource"
    }

    /**
     * 解析SkinResourceData与本地数据对比，执行下载任务
     * @param remoteFileList 业务配置资源文件数据
     */
    fun setAnalysisRemoteFile(remoteFileList: List<RemoteFileResultBean>) {
        // Work starts from Main, but the comparison, the file deletion and the SpUtils writes all
        // run on the IO dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                mTotalCount = 0
                mCount = 0
                mServiceRemoteFileList.clear()
                if (EmptyUtil.isEmpty(remoteFileList)) {//远程返回配置里没有皮肤数据，需要清除本地缓存数据。
                    clearAllCacheData()
                } else {
                    remoteFileList.forEach {
                        if (EmptyUtil.isNotEmpty(it)) {
                            // Set to the full list size, so onFinish needs one progress call per
                            // element of remoteFileList.
                            mTotalCount = remoteFileList.size
                            val pairBean = isUpdateCacheData(it)
                            // A download starts only when an update is needed and both a URL and
                            // an md5 are present; an entry that needs an update but lacks either
                            // is not recorded as kept and only advances progress.
                            if (pairBean.first && !TextUtils.isEmpty(it.materialUrl) && it.md5 != null) {//有更新
                                it.materialUrl?.let { ossUrl ->
                                    it.md5?.let { md5 ->
                                        val onDownLoadListener =
                                            object : RemoteFileManagerUtil.OnDownLoadListener {
                                                override fun success(folder: String) {
                                                    // Types downloaded successfully, and unchanged ones, are recorded;
                                                    // deleteOtherCacheData keeps just these types.
                                                    it.typeName?.let { name -> mServiceRemoteFileList.add(name) }//服务下发资源文件列表缓存
                                                    onDownLoadFileSuccess(folder, it)
                                                    onMonitorDownLoadProgress()
                                                }

                                                override fun failure() {
                                                    onMonitorDownLoadProgress()
                                                }
                                            }
                                        // For example, typeName "navigation" downloads into
                                        // mSkinRootPath + "/navigation".
                                        val folderPath =
                                            mSkinRootPath + "/" + it.typeName
                                        RemoteFileManagerUtil().getRemoteFileDownLoad(
                                            folderPath,
                                            ossUrl,
                                            md5, onDownLoadListener
                                        )
                                    }
                                }
                            } else {
                                if (!pairBean.first) it.typeName?.let { name -> mServiceRemoteFileList.add(name) }
                                onMonitorDownLoadProgress()
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 是否更新Resource文件
     * @param resultBean 远程配置的最新RemoteFileResultBean
     * @return first 是否更新
     * second 本地缓存的RemoteFileResultBean，即resultBean中md5一致
     */
    private fun isUpdateCacheData(resultBean: RemoteFileResultBean)
            : Pair<Boolean, RemoteFileResultBean?> {
        val typeName = resultBean.typeName
        // For navigation entries, the activityScheme is saved under its own key on every call,
        // whatever the outcome.
        if (typeName == "navigation") {
            val activityScheme = resultBean.activityScheme
            activityScheme?.let { SpUtils.encode("activityScheme", it) }
        }
        // The string stored under the type name is the JSON of the last saved RemoteFileResultBean
        // for that type.
        val cacheData = SpUtils.decodeString(typeName)
        if (EmptyUtil.isEmpty(cacheData)) {//MMKV无该大类, 首次下发或数据清理
            //MMKV更新数据后，先Getter一次导航数据，拼接数据里的urlIcon，确保Getter到的MMKV数据是全量的。
            addNavigationData(typeName, resultBean)
            FileUtils.deleteFiles(File(mSkinRootPath + "/" + resultBean.typeName))//避免多有残余脏数据。
            // With no cached entry, the folder is wiped so the download starts clean, and no
            // cached bean is returned.
            return Pair(true, null)
        } else if (TextUtils.isEmpty(resultBean.md5)) {//与MMKV已有存储的数据进行对比
            //MMKV更新数据后，先Getter一次导航数据，拼接数据里的urlIcon，确保Getter到的MMKV数据是全量的。
            addNavigationData(typeName, resultBean)
            // With a cached entry but no md5 from the server there is nothing to compare, so the
            // type counts as unchanged after addNavigationData has run.
            return Pair(false, null)
        }
        val cacheFileBean: RemoteFileResultBean = JsonParseUtils.fromJson(cacheData, RemoteFileResultBean::class.java)
        if (!TextUtils.isEmpty(cacheFileBean.md5)) {
            // The cached md5 is passed to FileUtils.deleteFilesExcept for the type folder before
            // the freshness checks below.
            cacheFileBean.md5?.let { FileUtils.deleteFilesExcept(File(mSkinRootPath + "/" + resultBean.typeName), it) }
        }
        //缓存文件不存在
        val cacheFilePath = cacheFileBean.path
        // A missing path or folder forces a redownload even when the md5 is unchanged.
        if (cacheFilePath == null || !File(cacheFilePath).exists()) {
            return Pair(true, resultBean)
        } else if (resultBean.md5 != cacheFileBean.md5) {//最新数据与已缓存的有更新
            return Pair(true, resultBean)
        }
        //本地存储已存在，且md5无变化
        //最新数据与本地缓存数据有交集，不是首次更新。检查本地缓存文件夹内配置的图片是否存在一致，不存在需重新配置。
        resetLocalNavigationFile(typeName, cacheFileBean, resultBean)
        // Returning false makes the caller keep this type without downloading it.
        return Pair(false, cacheFileBean)
    }

    //MMKV更新数据后，先Getter一次导航数据，拼接数据里的urlIcon，确保Getter到的MMKV数据是全量的。
    private fun addNavigationData(typeName: String?, resultBean: RemoteFileResultBean) {
        // Other types are ignored; for navigation with a non-null navigations list, the list is
        // replaced by five tabs with empty icon and animation URLs (path ""), and the whole bean
        // is saved.
        if("navigation" == typeName) {//导航数据
            resultBean.navigations?.let {
                resultBean.navigations = getNavigationData(it, "")
                val json = JsonParseUtils.toJson(resultBean)
                SpUtils.encode(typeName, json)
            }
        }
    }

    //最新数据与本地缓存数据有交集，不是首次更新。检查本地文件夹内配置的图片是否存在一致，不存在需重新配置。
    private fun resetLocalNavigationFile(
        typeName: String?,
        cacheFileBean: RemoteFileResultBean,
        resultFileBean: RemoteFileResultBean,
    ) {
        if ("navigation" != typeName) {
            return
        }
        // Equal configMD5 values mean the navigation config is unchanged, so the stored entry is
        // left as it is.
        if (cacheFileBean.configMD5 == resultFileBean.configMD5) {
            return
        }
        //导航数据有更新
        val cachePath = if (cacheFileBean.path != null && !TextUtils.isEmpty(cacheFileBean.path))
            // A null or empty cached path yields "", which makes getPairUrl return empty URLs for
            // every tab.
            cacheFileBean.path!! else ""
        resultFileBean.navigations = getNavigationData(resultFileBean.navigations, cachePath)
        // Times are divided by 1000 to match the stored form, e.g. 1700000000000 becomes
        // 1700000000.
        resultFileBean.beginTime = resultFileBean.beginTime?.div(1000L)
        resultFileBean.endTime = resultFileBean.endTime?.div(1000L)
        resultFileBean.path = cachePath
        val json = JsonParseUtils.toJson(resultFileBean)
        SpUtils.encode(typeName, json)
        return
    }

    /**
     * Always returns exactly five beans, for positions 1 to 5. cornerUrl and redirectUrl are
     * copied from the input entry with the same position, and the last match wins on duplicates.
     * Positions absent from the input keep empty strings.
     */
    private fun getNavigationData(list: List<NavigationBean>?, path: String?): List<NavigationBean> {
        val collect: MutableList<NavigationBean> = ArrayList()
        var i = 1
        while (i <= 5) {
            val pairUrl = getPairUrl(path, i)
            val navigationBean = NavigationBean("", "", i, pairUrl.first, "", pairUrl.second, 0, "")
            list?.forEach {
                if (navigationBean.position == it.position) {
                    navigationBean.cornerUrl = it.cornerUrl
                    navigationBean.redirectUrl = it.redirectUrl
                }
            }
            collect.add(navigationBean)
            i++
        }
        return collect
    }

    /**
     * Maps tab positions 1 to 5 to fixed file names inside path, and returns a name only if that
     * file exists, else "".
     */
    private fun getPairUrl(path: String?, i: Int): Pair<String, String> {
        var iconUrl = ""
        var animationUrl = ""
        // An empty or null path, or an i outside 1 to 5, gives the pair ("", "").
        if (!TextUtils.isEmpty(path)) {
            val urlPath = "$path/"
            when (i) {
                1 -> {
                    iconUrl = urlPath + "avh_tab_home.png"
                    animationUrl = urlPath + "avh_tab_home.json"
                }
                2 -> {
                    iconUrl = urlPath + "avh_tab_car.png"
                    animationUrl = urlPath + "avh_tab_car.json"
                }
                // Position 3 has only an icon, so its animation URL is always "".
                3 -> {
                    iconUrl = urlPath + "avh_tab_camera.png"
                }
                4 -> {
                    iconUrl = urlPath + "avh_tab_activity.png"
                    animationUrl = urlPath + "avh_tab_activity.json"
                }
                5 -> {
                    iconUrl = urlPath + "avh_tab_me.png"
                    animationUrl = urlPath + "avh_tab_me.json"
                }
            }
            // For example, path "/x/navigationResource" with i = 2 gives
            // "/x/navigationResource/avh_tab_car.png" only if that file is on disk.
            if (!TextUtils.isEmpty(iconUrl) && !File(iconUrl).exists()) {
                iconUrl = ""
            }
            if (!TextUtils.isEmpty(animationUrl) && !File(animationUrl).exists()) {
                animationUrl = ""
            }
        }
        return Pair(iconUrl, animationUrl)
    }


    /**文件下载成功后*/
    private fun onDownLoadFileSuccess(folder: String, remoteFile: RemoteFileResultBean) {
        // If the download folder does not exist, nothing is stored, though the success callback
        // has already added the type to mServiceRemoteFileList.
        if (File(folder).exists()) {
            //MMKV保存文件下载时间的时候，做了去毫秒处理。远端请求接口返回的数据有毫秒，则也去毫秒处理。
            remoteFile.beginTime = remoteFile.beginTime?.div(1000L)
            remoteFile.endTime = remoteFile.endTime?.div(1000L)
            if ("navigation" == remoteFile.typeName) {
                //导航Tab切换数据,经典导航文件夹缓存一级,故在oss缓存数据配置上在增加一级
                val defaultNavigationPath = "$folder/navigationResource"
                remoteFile.navigations = getNavigationData(remoteFile.navigations, defaultNavigationPath)
                remoteFile.path = defaultNavigationPath
            } else {
                remoteFile.path = folder//该大类资源文件下载至本地，文件缓存目录Path路径缓存
            }
            val typeName = remoteFile.typeName
            val json = JsonParseUtils.toJson(remoteFile)
            // The bean is stored as JSON under its type name, which isUpdateCacheData reads on the
            // next round.
            SpUtils.encode(typeName, json)
        }
    }

    private fun onMonitorDownLoadProgress() {
        // Pre-increments, so with 3 entries the third resolved entry makes mCount 3 and fires
        // onFinish.
        if (mTotalCount == ++mCount) {
            listener.onFinish()
        }
    }

    /**
     * 清理所有本地缓存资源文件
     * */
    private fun clearAllCacheData() {
        // The "remoteFile" key holds a JSON list of the type names cached by an earlier round;
        // each of those keys is removed from SpUtils.
        val globalKey = SpUtils.decodeString("remoteFile")//key
        if (globalKey != null) {
            val list: List<String>? =
                JsonParseUtils.json2List(globalKey, String::class.java)
            list?.forEach {
                SpUtils.removeKey(it)
            }
        }
        //清理所有皮肤文件
        FileUtils.deleteFiles(File(mSkinRootPath))

        // Here onFinish is called directly, since no entries are counted when the server list is
        // empty.
        listener.onFinish()
    }

    /**
     * 服务端下发新资源文件后，清理服务端未下发的已缓存文件资源，保证远端服务数据同步。
     */
    fun deleteOtherCacheData() {
        // Acts only after every entry of the round has resolved and at least one type was kept;
        // otherwise it does nothing.
        if (mCount == mTotalCount && mServiceRemoteFileList.size > 0) {
            val globalKey = SpUtils.decodeString("remoteFile")//key
            if (EmptyUtil.isNotEmpty(globalKey)) {
                val json = JsonParseUtils.json2List(globalKey,
                    String::class.java)
                // Each previously cached type that is absent from this round loses both its
                // SpUtils entry and its folder.
                json.forEach {
                    //如果本地缓存的资源本次未下发，需清理本地存储的以改资源文件类型命名的文件加下所有文件。
                    if (!mServiceRemoteFileList.contains(it)) {
                        clearCacheFile(it)
                    }
                }
            }
            //覆盖更新GlobalRemoteFileKey
            val newJson = JsonParseUtils.toJson(mServiceRemoteFileList)
            // The kept list replaces the stored one, so the next cleanup compares against this
            // round.
            SpUtils.encode("remoteFile", newJson)
        }
    }

    private fun clearCacheFile(typeName: String) {
        SpUtils.removeKey(typeName)
        FileUtils.deleteFiles(File("$mSkinRootPath/$typeName"))
    }
}
