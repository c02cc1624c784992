/*
 * Uploads one recorded short video and publishes it, reporting progress to a Handler supplied to
 * run and saving or discarding the local draft when a step fails. Control passes step by step
 * through API callbacks: video metadata, an upload token, a resume check, 1 MiB slice uploads that
 * repeat until the server reports the video finished, the cover image upload, and the final
 * publish call. The token response is stored once and read by every later step, and mediaInfoBean
 * is read by the check and publish steps, so neither may be used before the earlier step has
 * succeeded. Each notification is a PublishVideoNotificationBean put in a Bundle, and failures end
 * in publishFailedProcess, which writes or deletes the draft row keyed by md5key and posts
 * DraftVideoBean on EventBus.
 */
package com.calbedor.svideo.ui.publishvideo.service

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.FileUtils
import com.calbedor.lib.util.StringHashMap
import com.calbedor.lib.util.SystemHelper
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.ui.home.db.VideoItemDatabase
import com.calbedor.svideo.ui.mine.eventBean.DraftVideoBean
import com.calbedor.svideo.ui.mine.eventBean.PrivateVideoBean
import com.calbedor.svideo.ui.publishvideo.PublishVideoBean
import com.calbedor.svideo.ui.publishvideo.bean.Lvextrainfo
import com.calbedor.svideo.ui.publishvideo.db.DraftBean
import com.calbedor.svideo.ui.publishvideo.db.DraftsRepository
import com.calbedor.svideo.ui.publishvideo.protocol.ApiService
import com.calbedor.svideo.ui.publishvideo.protocol.GetvideotokenResponseBean
import com.calbedor.svideo.ui.publishvideo.protocol.SmallvideoResumeCheckResponseBean
import com.calbedor.svideo.ui.publishvideo.protocol.SmallvideoResumeUploadResponseBean
import com.calbedor.svideo.ui.publishvideo.utils.MediaInfoBean
import com.calbedor.svideo.ui.publishvideo.utils.MediaUtils
import com.calbedor.svideo.utils.statistical.PublishAndDraftsStatistical
import com.blankj.utilcode.util.EncodeUtils
import com.google.gson.Gson
import com.calmeria.architecture.utils.NetworkUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.Random
import java.util.TreeMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 发布工作
 */

class PublishWork(
    var context: Context,
    var publishVideoBean: PublishVideoBean,
    var userId: Int
) {

    /**
     * Set by run. Every notification goes through it, so a step that sends one before run has been
     * called fails on the uninitialized property.
     */
    lateinit var handler: Handler
    /**
     * Filled only when the token request succeeds. The check, slice upload, cover upload and
     * publish steps all read its ids, token and URLs from here.
     */
    private lateinit var videoTotenResponseBean: GetvideotokenResponseBean
    /**
     * Metadata of the video file. A null result stops the publish before any request is made. Its
     * md5, duration, size and dimensions are sent in the token and publish requests.
     */
    private var mediaInfoBean: MediaInfoBean? = null
    /**
     * Percentage carried by the step notifications: 0 at start, 5 for the token, 15 for the check,
     * 20 up to below 80 while slices upload, then 80 to 84 for the cover. Success sends a literal
     * 100.
     */
    private var process = 0
    /**
     * Set from outside to stop the pipeline. It is checked in the resume-check and slice-upload
     * callbacks, at the start of each slice upload and before the success notification. The draft
     * delete after a successful publish still runs when it is set.
     */
    var interrupted // 是否中断
            = false
    private val TAG = "PublishWorkLog"
    /**
     * Stores the handler first, because every later step reports through it. Any exception thrown
     * while publishStart runs within this call becomes a failure that drops the draft rather than
     * saving it.
     */
    fun run(handler: Handler) {
        this.handler = handler
        try {
            publishStart()
        } catch (exception: Exception) {
            publishErrorProcess(
                PublishSvideoService.HANDLER_MESSAGE_CODE_ERROR,
                "发布失败"
            )
        }
    }

    /**
     * 开始发布
     */
    private fun publishStart() {
        Log.d(TAG, "publishStart() called")
        process = 0
        handlerSendMessage(
            PublishVideoNotificationBean(
                PublishSvideoService.HANDLER_MESSAGE_CODE_STAR,
                "开始上传",
                publishVideoBean.imageUrl,
                publishVideoBean!!.imagepath,
                process,
                "",
                publishVideoBean
            )
        )

        // A null result means the file could not be read as a video. The error code used here
        // discards the draft.
        mediaInfoBean = MediaUtils.getVideoMetadata(publishVideoBean!!.videopath)
        if (mediaInfoBean == null) {
            publishErrorProcess(
                PublishSvideoService.HANDLER_MESSAGE_CODE_ERROR,
                "出错了，不能上传"
            )
            return
        }
        // Empty titles fall back to the file name, because the token request sends title.
        if (TextUtils.isEmpty(mediaInfoBean!!.title)) {
            mediaInfoBean!!.title = mediaInfoBean!!.filename
        }
        getvideotoken(mediaInfoBean!!)
    }

    /**
     * handler发送消息
     */
    private fun handlerSendMessage(notifiBean: PublishVideoNotificationBean) {
        // The bean travels in the message data under the key notification. The message's what and
        // obj fields are left unset.
        val message = Message()
        val bundle = Bundle()
        bundle.putParcelable("notification", notifiBean)
        message.data = bundle
        handler.sendMessage(message)
    }

    /**
     * 发布失败
     */
    private fun publishErrorProcess(code: Int, errorInfo: String) {
        // Only the code decides the outcome. HANDLER_MESSAGE_CODE_ERROR, used for unreadable
        // metadata and for exceptions caught in run, discards the draft. Any other code saves it
        // and reports that it went to the drafts.
        if (code == PublishSvideoService.HANDLER_MESSAGE_CODE_ERROR) {
            publishFailedProcess(false, "发布失败")
        } else {
            publishFailedProcess(true, "发布失败，已存草稿箱")
        }
    }

    /**
     * 视频已经上传完成
     */
    private fun uploadVideoFinish(url: String) {
        // Stores the uploaded video URL for the publish request, then moves on to the cover
        // upload.
        publishVideoBean.videoUrl = url
        coverImageUpload()
    }

    private fun uploadVideoFaild(number: Int, msg: String) {
        // Codes 10 to 13 are local problems (no SD card, temp file not created, source missing,
        // file I/O), so the draft is dropped. Server-side codes 14 and 15 keep it.
        if (10 <= number && number <= 13) {
            publishFailedProcess(false, "发布失败")
        } else {
            publishFailedProcess(true, "发布失败，已存草稿箱")
        }
    }

    /**
     * 封面上传结束
     */
    private fun uploadCoverFinish(url: String) {
        // The cover service returns a path relative to image.show_url. The two are joined to form
        // the cover_img value sent to publish.
        publishVideoBean.imageUrl = videoTotenResponseBean.image!!.show_url + url
        videoPublish()
    }

    /**
     * 封面上传失败
     */
    private fun uploadCoverFaild(number: Int, msg: String) {
        // -2 means the cover file is missing locally, and the draft is dropped. -1, a failed
        // upload, keeps it.
        if (number == -2) {
            publishFailedProcess(false, "发布失败")
        } else {
            publishFailedProcess(true, "发布失败，已存草稿箱")
        }
    }

    /**
     * 发布小视频完成
     */
    private fun publishSvideoFinish(svideoId: String) {
        // The draft row for this md5key is deleted whatever the interrupted flag says.
        // DraftVideoBean is posted after the delete so the drafts list refreshes.
        val mainScope = MainScope()
        val db = VideoItemDatabase.getDatabase(context, mainScope)
        val mDraftsDao = db.draftsDao()
        val repository = DraftsRepository(mDraftsDao)
        mainScope.launch {
            repository.deleteByKey(publishVideoBean.md5key!!.toLong())
            //删除草稿成功，发出草稿列表刷新的通知
            EventBus.getDefault().post(DraftVideoBean())
        }
        Log.d(TAG, "publishSvideoFinish: interrupted=$interrupted")
        if (!interrupted) {
            // The success text depends on visibility. whocansee equal to 公开 reports a public post.
            // Any other value is treated as private: it posts PrivateVideoBean first and reports a
            // private post. Both notifications carry progress 100 and the new video id.
            if (publishVideoBean!!.whocansee == "公开") {
                handlerSendMessage(
                    PublishVideoNotificationBean(
                        PublishSvideoService.HANDLER_MESSAGE_CODE_OK,
                        "发布成功",
                        publishVideoBean.imageUrl,
                        publishVideoBean!!.imagepath,
                        100,
                        svideoId,
                        publishVideoBean
                    )
                )
            } else {
                // 发布为私密作品 需要发布结果页进行刷新
                EventBus.getDefault().post(PrivateVideoBean())
                handlerSendMessage(
                    PublishVideoNotificationBean(
                        PublishSvideoService.HANDLER_MESSAGE_CODE_OK,
                        "已发布为私密作品",
                        publishVideoBean.imageUrl,
                        publishVideoBean!!.imagepath,
                        100,
                        svideoId,
                        publishVideoBean
                    )
                )
            }
        } else {
            Log.d(TAG, "publishSvideoFinish: 视频停止发布，因为视频中断发布")
        }
    }

    /**
     * 中断发布并保存
     */
    fun interruptedAndSavePublishVideo() {
        // Saves the draft without sending a notification and without touching handler. It does not
        // set interrupted, so steps already in flight continue unless that flag is also set.
        publishFailedProcess(true, "手动终止发布", false)
    }

    /**
     * 发布失败推出
     *
     * @param isSave 是否需要存在草稿箱
     */
    private fun publishFailedProcess(isSave: Boolean, msg: String) {
        // Failure path used by the pipeline steps. It always asks for a notification.
        publishFailedProcess(isSave, msg, true)
    }

    /**
     * 发布失败推出
     *
     * @param isSave 是否需要存在草稿箱
     * @param isNeedMsg 是否需要发送消息在发布结果页进行展示
     */
    private fun publishFailedProcess(isSave: Boolean, msg: String, isNeedMsg: Boolean) {
        Log.d(TAG, "publishFailedProcess: isSave=$isSave, msg=$msg")
        var lastMsg = msg
        var saveJob: Job? = null
        // With isSave, the draft is kept only while the current user has fewer than 100 drafts.
        // With 99, a row is inserted. With 100, the existing row for md5key is removed and the
        // message falls back to 发布失败.
        if (isSave) {
            val mainScope = MainScope()
            val db = VideoItemDatabase.getDatabase(context, mainScope)
            val mDraftsDao = db.draftsDao()
            val repository = DraftsRepository(mDraftsDao)
            saveJob = mainScope.launch {
                val currentUserId = UserHelper.getInstance().userId
                if (repository.getTotals(currentUserId,false) >= 100) {
                    //超过草稿箱数量限制，删除改视频数据库数据
                    lastMsg = "发布失败"
                    repository.deleteByKey(publishVideoBean.md5key!!.toLong())
                } else {
                    // Draft row fields: md5key as the key, the bean serialized by makeScheme, the
                    // constructor's userId, the current time in milliseconds, and false.
                    val draftBean = DraftBean(
                        publishVideoBean.md5key!!.toLong(),
                        publishVideoBean.makeScheme().toString(),
                        userId,
                        System.currentTimeMillis(),
                        false
                    )
                    repository.insert(draftBean)
                    //更新草稿箱数字
                    EventBus.getDefault().post(DraftVideoBean())
                }
            }
        } else {
            // Without isSave, the draft row is deleted and the count refreshed, so a failed local
            // step leaves no draft behind.
            val mainScope = MainScope()
            val db = VideoItemDatabase.getDatabase(context, mainScope)
            val mDraftsDao = db.draftsDao()
            val repository = DraftsRepository(mDraftsDao)
            mainScope.launch {
                repository.deleteByKey(publishVideoBean.md5key!!.toLong())
                //更新草稿箱数字
                EventBus.getDefault().post(DraftVideoBean())
            }
        }
        // interruptedAndSavePublishVideo passes false, so a manual stop saves the draft without
        // posting an error to the handler. The message waits for the save, which may replace
        // lastMsg when the drafts are full.
        if (isNeedMsg) MainScope().launch {
            // saveJob is null on the delete branch, so in that case the message goes out without
            // waiting.
            saveJob?.join()
            handlerSendMessage(
                PublishVideoNotificationBean(
                    PublishSvideoService.HANDLER_MESSAGE_CODE_ERR,
                    lastMsg,
                    publishVideoBean.imageUrl,
                    publishVideoBean!!.imagepath,
                    0,
                    "",
                    publishVideoBean
                )
            )
        }
    }

    /**
     * 获取视频token
     */
    private fun getvideotoken(mediaInfoBean: MediaInfoBean) {
        Log.d(TAG, "getvideotoken: ")
        process = 5
        handlerSendMessage(
            PublishVideoNotificationBean(
                PublishSvideoService.HANDLER_MESSAGE_CODE_STEP_1,
                "开始获取token",
                publishVideoBean.imageUrl,
                publishVideoBean!!.imagepath,
                process,
                "",
                publishVideoBean
            )
        )
        //调用获取视频token接口
        val data = StringHashMap()
        data["imei"] = SystemHelper.getDeviceId()
        data["netmode"] = NetworkUtils.getNormalNetName()
        data["title"] = mediaInfoBean.title
        data["filesize"] = mediaInfoBean.filesize
        data["filename"] = mediaInfoBean.filename
        // Duration is in milliseconds and is sent as whole seconds, truncated: 15300 becomes 15.
        data["duration"] = (mediaInfoBean.duration!!.toInt() / 1000).toString()
        data["md5"] = mediaInfoBean.md5
        // On code 0 with a result, the response is stored for every later step before the resume
        // check starts. Any other answer ends in publishErrorProcess with the token-failure code.
        ApiService.getInstance().getVideoToken(AppConstUrl.PUBLISH_VIDEO_GETVIDEOTOKEN_URL, data) { result ->
            if (result.code!!.toInt() == 0 && result.result != null) {
                videoTotenResponseBean = result.result as GetvideotokenResponseBean
                smallvideoResumeCheck()
            } else {
                publishErrorProcess(
                    PublishSvideoService.HANDLER_MESSAGE_CODE_TOKEN_GET_TOKEN_FAIL,
                    "获取token失败"
                )
            }
        }
    }

    /**
     * 小视频断点续传 检查
     */
    private fun smallvideoResumeCheck() {
        Log.d(TAG, "smallvideoResumeCheck: ")
        process = 15
        handlerSendMessage(
            PublishVideoNotificationBean(
                PublishSvideoService.HANDLER_MESSAGE_CODE_STEP_2,
                "获取check",
                publishVideoBean.imageUrl,
                publishVideoBean!!.imagepath,
                process,
                "",
                publishVideoBean
            )
        )
        //调用断点续传检查接口
        val data = StringHashMap()
        // The check reuses the media id, uploader id and token from the token step, plus the file
        // md5.
        data["mediaid"] = videoTotenResponseBean.id
        data["userid"] = videoTotenResponseBean.video_user_id
        data["token"] = videoTotenResponseBean.token
        data["md5"] = mediaInfoBean!!.md5
        ApiService.getInstance().getSmallvideoResumeCheck(
            videoTotenResponseBean.video_upload_check_url!!,data
        ) { result ->
            Log.d(TAG, "smallvideoResumeCheck: getSmallvideoResumeCheck() interrupted=$interrupted")
            if (!interrupted) {
                if (result.code!!.toInt() == 0 && result.result != null) {
                    val smallvideoResumeCheckResponseBean =
                        result.result as SmallvideoResumeCheckResponseBean
                    // There are three outcomes. finished means the server already has the whole
                    // file, and its URL is used directly. canupload resumes from the server's
                    // offset. Otherwise the server refused and the publish fails.
                    if (smallvideoResumeCheckResponseBean.finished) {
                        Log.d(TAG, "smallvideoResumeCheck: 完成")
                        uploadVideoFinish(smallvideoResumeCheckResponseBean.url!!)
                    } else {
                        if (smallvideoResumeCheckResponseBean.canupload) {
                            Log.d(TAG, "smallvideoResumeCheck: 未完成，继续上传")
                            smallvideoResumeUpload(smallvideoResumeCheckResponseBean.offset)
                        } else {
                            publishErrorProcess(
                                PublishSvideoService.HANDLER_MESSAGE_CODE_TOKEN_GET_CHECK_FAIL,
                                "服务器禁止了操作"
                            )
                        }
                    }
                } else {
                    publishErrorProcess(
                        PublishSvideoService.HANDLER_MESSAGE_CODE_TOKEN_GET_CHECK_FAIL,
                        "获取check失败"
                    )
                }
            }
        }
    }

    /**
     * 小视频断点续传 上传
     */
    private fun smallvideoResumeUpload(offset: Long) {
        Log.d(TAG, "smallvideoResumeUpload() called with: offset = $offset")
        if (interrupted) {
            return
        }
        //1M
        val size = 1048576
        //choice file
        val originFile = File(publishVideoBean!!.videopath)
        if (!originFile.exists()) {
            uploadVideoFaild(12, "文件不存在")
            return
        }
        //must long,if int will error
        val fileSize = originFile.length()
        // Number of 1 MiB slices, rounded up. For example, 2,500,000 bytes gives 2 full slices and
        // 402,848 bytes left over, so 3.
        val fileSizeMod = fileSize % size
        val fileSizeInt = if (fileSizeMod == 0L) {
            (fileSize / size).toInt()
        } else {
            (fileSize / size).toInt() + 1
        }
        // 1-based index of the slice starting at offset. Progress runs from 20 to just below 80.
        // With 3 slices and offset 1,048,576, the slice is 2 and progress is 60*1/3+20 = 40.
        val currentPackage = (offset / size).toInt() + 1
        process = 60 * (currentPackage - 1) / fileSizeInt + 20
        handlerSendMessage(
            PublishVideoNotificationBean(
                PublishSvideoService.HANDLER_MESSAGE_CODE_STEP_3,
                "开始上传视频",
                publishVideoBean.imageUrl,
                publishVideoBean!!.imagepath,
                process,
                "",
                publishVideoBean
            )
        )
        //挂载SD卡
        if (!FileUtils.isExistSD()) {
            uploadVideoFaild(10, "无法访问sd卡")
            return
        }
        // Each slice is copied to one fixed temporary path that is deleted and recreated first.
        // The same path is reused for every slice, and the next slice is only written from the
        // upload callback.
        val uploadFilePath = (FileUtils.getSDParentDir()!!.path
                + "/publishvideo.svideo")
        var uploadFile: File? = File(uploadFilePath)
        //delete
        FileUtils.deleteFiles(uploadFile)
        uploadFile = FileUtils.createSDFile("publishvideo.svideo")
        if (uploadFile == null) {
            uploadVideoFaild(11, "创建临时文件失败")
            return
        }
        var fileOutputStream: FileOutputStream? = FileOutputStream(uploadFile)
        // Slice length is the bytes left after offset, capped at 1 MiB.
        val needSub = fileSize - offset
        var sliceSize = if (needSub > size) {
            size.toLong()
        } else {
            needSub
        }
        var fileInputStream: FileInputStream? = null
        try {
            fileInputStream = FileInputStream(publishVideoBean!!.videopath)
            fileInputStream.skip(offset)
            // The slice is copied in reads of 102,400 bytes. arraySizeLong is the number of reads,
            // rounded up. The loop does all but the last with the full buffer, and the final read
            // fills the remainder.
            val bodySize = 102400
            var arraySizeLong = sliceSize / bodySize
            if (sliceSize % bodySize != 0L) {
                arraySizeLong++
            }
            if (1 < arraySizeLong) {
                var currentPosition: Long = 1
                val contentBody = ByteArray(bodySize)
                // currentPosition starts at 1 and is incremented before each write, so the loop
                // writes arraySizeLong-1 buffers. A full 1 MiB slice needs 11 reads: 10 in the
                // loop and 24,576 bytes at the end.
                do {
                    currentPosition++
                    fileOutputStream!!.write(contentBody, 0, fileInputStream.read(contentBody))
                } while (currentPosition < arraySizeLong)
            }
            // Remainder after the full reads. When the slice is an exact multiple, for example
            // 1,024,000 bytes, this is a whole 102,400-byte buffer. A slice of 102,400 bytes or
            // less is read here in one go.
            val endByte = ByteArray((sliceSize - (arraySizeLong - 1) * bodySize).toInt())
            val end = fileInputStream.read(endByte)
            fileOutputStream!!.write(endByte, 0, end)
        } catch (e: Exception) {
            e.printStackTrace()
            uploadVideoFaild(13, "操作文件异常")
            return
        } finally {
            // Both streams are flushed and closed here. An IOException while closing also fails
            // with code 13, which drops the draft.
            if (fileInputStream != null) {
                try {
                    fileOutputStream!!.flush()
                    fileOutputStream.close()
                    fileOutputStream = null
                    fileInputStream.close()
                    fileInputStream = null
                } catch (ioException: IOException) {
                    uploadVideoFaild(13, "操作文件异常")
                    return
                }
            }
        }
        //调用分片上传接口
        val headMap: MutableMap<String, String> = TreeMap()
        headMap["mediaid"] = videoTotenResponseBean.id!!
        headMap["userid"] = videoTotenResponseBean.video_user_id!!
        headMap["token"] = videoTotenResponseBean.token!!
        headMap["range"] = offset.toString()
        val bodyMap: StringHashMap = StringHashMap()
        bodyMap["data"] = uploadFilePath
        ApiService.getInstance().postSmallvideoResumeUpload(
            videoTotenResponseBean.video_upload_url!!, headMap, bodyMap
        ) { result ->
            Log.d(TAG, "smallvideoResumeUpload: postSmallvideoResumeUpload interrupted=$interrupted")
            if (!interrupted) {
                if (result.code!!.toInt() == 0 && result.result != null) {
                    val smallvideoResumeUploadResponseBean =
                        result.result as SmallvideoResumeUploadResponseBean
                    // The server returns the next offset, and each accepted slice triggers another
                    // call to smallvideoResumeUpload. This repeats until finished brings the video
                    // URL.
                    if (smallvideoResumeUploadResponseBean.finished) {
                        //完成上传
                        uploadVideoFinish(smallvideoResumeUploadResponseBean.url!!)
                    } else {
                        //未完成上传继续上传
                        if (smallvideoResumeUploadResponseBean.canupload) {
                            smallvideoResumeUpload(smallvideoResumeUploadResponseBean.offset)
                        } else {
                            uploadVideoFaild(15, "服务器禁止了操作")
                        }
                    }
                } else {
                    //上传失败
                    uploadVideoFaild(14, "服务器异常")
                }
            }
        }
    }

    /**
     * 封面上传
     */
    private fun coverImageUpload() {
        // Cover progress is 80 plus a random 0 to 4.
        val random = Random()
        val number = random.nextInt(5)
        process = 80 + number
        handlerSendMessage(
            PublishVideoNotificationBean(
                PublishSvideoService.HANDLER_MESSAGE_CODE_STEP_4,
                "开始上传封面",
                publishVideoBean.imageUrl,
                publishVideoBean!!.imagepath,
                process,
                "",
                publishVideoBean
            )
        )
        val imagePath = publishVideoBean!!.imagepath!!
        val imageFile = File(imagePath)
        if (!imageFile.exists()) {
            uploadCoverFaild(-2, "上传文件丢失")
            return
        }
        val imageName = imageFile.name
        // Extension after the last dot: cover.jpg gives jpg. A name without a dot yields the whole
        // name, since lastIndexOf returns -1.
        val imageExName = imageName.substring(imageName.lastIndexOf(".") + 1)
        var dataMap: StringHashMap = StringHashMap()
        // Upload credentials come from the image part of the token response.
        dataMap["source"] = videoTotenResponseBean.image!!.source!!
        dataMap["exName"] = imageExName
        dataMap["token"] = videoTotenResponseBean.image!!.token!!
        var fileMap: StringHashMap = StringHashMap()
        fileMap["file"] = imagePath
        ApiService.getInstance().postCoverImageUpload(
            videoTotenResponseBean.image!!.upload_url!!, dataMap, fileMap
        ) { result ->
            if (result.code!!.toInt() == 0 && result.result != null) {
                //封面上传完成
                uploadCoverFinish(result.result as String)
            } else {
                //封面上传失败
                uploadCoverFaild(-1, "上传失败")
            }
        }
    }

    /**
     * 最后发布给后台
     */
    private fun videoPublish() {
        val random = Random()
        val number = random.nextInt(5)
        process = 88 + number
        handlerSendMessage(
            PublishVideoNotificationBean(
                PublishSvideoService.HANDLER_MESSAGE_CODE_STEP_5,
                "开始上传发布",
                publishVideoBean.imageUrl,
                publishVideoBean!!.imagepath,
                90,
                "",
                publishVideoBean
            )
        )
        //调用发布接口
        val dataMap: StringHashMap = StringHashMap()
        dataMap["videourl"] = publishVideoBean!!.videoUrl
        dataMap["mediaid"] = videoTotenResponseBean.id
        dataMap["cover_img"] = publishVideoBean!!.imageUrl
        // The title is URL-encoded before sending.
        dataMap["title"] = EncodeUtils.urlEncode(
            publishVideoBean!!
                .title
        )
        dataMap["duration"] = (mediaInfoBean!!.duration!!.toInt() / 1000).toString()
        dataMap["filesize"] = mediaInfoBean!!.filesize
        dataMap["width"] = mediaInfoBean!!.width
        dataMap["height"] = mediaInfoBean!!.height
        // is_private is 0 only for 公开. Any other value, including null, is sent as 1.
        dataMap["is_private"] = if (publishVideoBean!!.whocansee == "公开") "0" else "1"
        dataMap["is_cover_img_from_user"] = publishVideoBean!!.selectedCover
        // Optional fields are added only when the bean has them.
        publishVideoBean!!.pasterInfo?.let { dataMap["paper_ids"] = it }
        publishVideoBean!!.propInfo?.let { dataMap["property_ids"] = it }
        // 组装音乐数据
        val lvextrainfo = publishVideoBean!!.lvextrainfo
        lvextrainfo?.let {
            // lvextrainfo holds JSON. Only its musicinfo id and title are sent.
            val fromJson: Lvextrainfo = Gson().fromJson(it, Lvextrainfo::class.java)
            fromJson.musicinfo?.let { musicinfo ->
                dataMap["music_id"] = musicinfo.musicid
                dataMap["music_name"] = musicinfo.musictitle
            }
        }
        dataMap["autohomeua"] = "adnroid\t \tautohomeHD\t \tandroid"
        dataMap["imei"] = SystemHelper.getDeviceId()
        publishVideoBean!!.topics?.run {
            dataMap["topic_ids"] = this
        }
        publishVideoBean?.templateId?.run {
            dataMap["template_id"] = this
        }
        ApiService.getInstance().postVideoPublish(
            AppConstUrl.PUBLISH_VIDEO_POSTPUBLISH_URL, dataMap
        ) { result ->

            if (result.code!!.toInt() == 0 && result.result != null) {
                //发布成功
                publishSvideoFinish(result.result as String)
                // On success, the draft is removed and the success notification sent first. The
                // publish statistics event is then posted with the returned id.
                pvUploadVideoSuccess(result.result as String)
            } else {
                //发布失败
                publishErrorProcess(
                    PublishSvideoService.HANDLER_MESSAGE_CODE_TOKEN_PUBLICK_FAIL,
                    "上传最后发布失败"
                )
            }

        }
    }

    /**
     * 视频发布成功统计
     */
    private fun pvUploadVideoSuccess(videoId: String?) {
        val pvParams = HashMap<String, String>()
        // Missing values are sent as empty strings.
        pvParams["video_id"] = videoId?:""//视频id
        pvParams["user_id"] = userId.toString()//当前登录用户
        pvParams["is_ms"] = publishVideoBean!!.isMeishe ?: ""//是否接入美摄sdk
        pvParams["tool_id"] = publishVideoBean!!.propInfo ?: ""  //道具id
        pvParams["mould_id"] = publishVideoBean!!.templateId ?: "" //模板id
        pvParams["topics_id"] = publishVideoBean!!.topics ?: ""//话题
        pvParams["paper_id"] = publishVideoBean!!.pasterInfo ?: ""//贴纸id
        // TextUtils.isEmpty treats null and empty alike, so only a non-empty templateId gives 1.
        pvParams["is_use_mould"] = if (!TextUtils.isEmpty(publishVideoBean!!.templateId)) "1" else "0"//是否使用模板
        publishVideoBean.materias
        PublishAndDraftsStatistical.postStatusEvent(
            PvLabel.SVIDEO_VIDEO_PUBLISH_SUCCEED_STATUS,-1, pvParams
        )
    }
}
