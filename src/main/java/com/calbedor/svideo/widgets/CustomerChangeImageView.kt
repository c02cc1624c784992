/*
 * Lets the user replace a picture by tapping this image view. A chooser dialog offers the camera
 * or the album, and the host activity forwards its results to onActivityResult. That sends the
 * chosen photo to ClipImageActivity for cropping, then uploads the cropped file as a multipart
 * form over OkHttp. Clicks only open the chooser after setClickCover(true), and setPicChange
 * should be called first so mRequestSource and mListener are set before any request code is built.
 * On success, the server's result string and the local cropped path go to
 * OnSelectedPicListener.onClipImg.
 */
package com.calbedor.svideo.widgets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.servertimestamp.TimeStampHelper
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.ConfigUtils
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.util.StringHashMap
import com.calbedor.lib.util.SystemHelper
import com.calbedor.lib.util.ToastUtils
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.ui.mine.clipPicture.ClipImageActivity
import com.calbedor.svideo.ui.mine.components.SetCommonSelectDlg
import com.calbedor.svideo.utils.StringUtils
import com.calbedor.svideo.utils.TakePic
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

class CustomerChangeImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {



    /**
     * Receives onImageClick when the chooser opens and onClipImg after a successful upload; while
     * null, both calls are skipped.
     */
    var mListener: OnSelectedPicListener? = null

    /**
     * Added to every request code this view starts or matches, so two views with different values
     * in one activity each handle only their own results.
     */
    private var mRequestSource: Int = 0

    /**
     * Base code for the crop screen; with mRequestSource 3 the crop request and its result both
     * use 603.
     */
    private var CLIP_IMAGE_REQUESTCODE=600

    /**
     * Builds and shows the two-option chooser; the view itself receives no activity results, so
     * the host activity must pass them back through onActivityResult.
     */
    fun prepareCommonMeDialog() {
        mListener?.onImageClick()
        val types = ArrayList<String>()
        types.add("拍照")
        types.add("相册选择")
        val setCommonSelectDlg = SetCommonSelectDlg(context)
        setCommonSelectDlg.prepareDateItem(types, "")
        setCommonSelectDlg.setOnListener(object : SetCommonSelectDlg.OnListener {
            override fun onItemClick(date: String) {
                when (date) {
                    "拍照" -> {
                        // Cleared before the camera starts so a path left from an earlier shot
                        // does not pass the non-empty check in onActivityResult.
                        TakePic.picpath = ""
                        TakePic.takePictureWithRight(
                            context as Activity,
                            TakePic.TAKE_PHOTO + mRequestSource,
                            "可拍照更换背景图"
                        )
                    }
                    "相册选择" -> {
                        RouterUtil.openAlbumActivity(
                            context as Activity,
                            1,
                            TakePic.CHOOSE_PHOTO + mRequestSource,
                            "可从相册中选择照片进行更换背景图"
                        )
                    }
                }
                // Picking either option also reports the choosePicClick("3") event by calling
                // onDismiss directly.
                onDismiss()
            }

            override fun onDismiss() {
                PersonPageClickEvent.choosePicClick("3")
            }
        })
        setCommonSelectDlg.show()
    }


    /**
     * Checks three request codes in order: album, camera, then crop, and pvareaId is forwarded to
     * the crop screen as "fromtype". Only the crop branch checks resultCode, so after a cancel the
     * first two branches rely on their own null and file checks.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, pvareaId: String?) {
        // 从相册选择
        if (requestCode == TakePic.CHOOSE_PHOTO + mRequestSource) {
            if (data == null) return
            val extras = data.extras ?: return
            val picture_list =
                extras.getStringArrayList("selected_picture_list")
            val intent = Intent(context, ClipImageActivity::class.java)
            // Only the first entry of the selected list is cropped; a missing list puts a null
            // "pic" extra.
            intent.putExtra("pic", picture_list?.get(0))
            intent.putExtra("fromtype", pvareaId)
            (context as Activity).startActivityForResult(
                intent,
                CLIP_IMAGE_REQUESTCODE + mRequestSource
            )

        }
        // 从拍照
        else if (requestCode == TakePic.TAKE_PHOTO + mRequestSource && !StringUtils.isEmpty(TakePic.picpath)) {
            // Starts cropping only if the captured file is actually on disk.
            if (!StringUtils.isEmpty(TakePic.picpath) && File(TakePic.picpath).exists()) {
                val picpath = TakePic.picpath
                val intent = Intent(context, ClipImageActivity::class.java)
                intent.putExtra("pic", picpath)
                intent.putExtra("fromtype", pvareaId)
                (context as Activity).startActivityForResult(
                    intent,
                    CLIP_IMAGE_REQUESTCODE + mRequestSource
                )
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == CLIP_IMAGE_REQUESTCODE + mRequestSource) {
            if (data == null) return
            // Skips the upload if the host activity is already closing.
            if ((context as Activity).isFinishing) return
            val bitmap = data.getStringExtra("bitmap")
            if (TextUtils.isEmpty(bitmap)) return
            val bitmapFile = File(bitmap!!)
            if (!bitmapFile.exists()) return
            // The extension is the text after the last dot, so "crop.jpg" gives "jpg"; a name
            // without a dot gives lastIndexOf -1, so substring(0) returns the whole name.
            val exName = bitmapFile.name.substring(bitmapFile.name.lastIndexOf(".") + 1)

            val params = StringHashMap()
            params["source"] = ""
            params["exName"] = exName
            params["token"] = ""
            val paths = ArrayList<File>()
            paths.add(bitmapFile)
            // The session ticket, user id, timestamp, app version and device id travel as query
            // parameters, while source, exName and token go as form fields.
            postCoverImageUpload2(
                AppConstUrl.UPLOAD_PIC + "?uticket=" + UserHelper.getInstance()
                    .pcpopclub + "&uid=" + UserHelper.getInstance()
                    .userId + "&_appid=YOUR_APP_ID&_timestamp=" + TimeStampHelper.getTimeStamp() + "&pm=2&version=" + ConfigUtils.getInstance().appVersion + "&deviceid=" + SystemHelper.getDeviceId(),
                params, paths,
                object : RequestListener {
                    override fun onRequestSucceed(
                        requestCode: Int,
                        response: ResponseEntity?,
                        eDataFrom: EDataFrom?,
                        obj: Any?
                    ) {
                        // Runs on OkHttp's callback thread; a response without a result is dropped
                        // with no callback.
                        if (response == null || response.result == null) return
                        bitmap.let {
                            mListener?.onClipImg(response.result as String, bitmap)
                        }
                    }

                    override fun onRequestError(
                        requestCode: Int,
                        resultCode: Int,
                        message: String?,
                        obj: Any?
                    ) {
                        // Shows the message from a network failure, a non-JSON body or a nonzero
                        // server code.
                        ToastUtils.showToast(message)
                    }
                })
        }

    }


    /**
     * Must be called before the chooser is used, because request codes built earlier used the old
     * mRequestSource.
     */
    fun setPicChange(
        requestSource: Int,
        listener: OnSelectedPicListener
    ) {
        mListener = listener
        mRequestSource = requestSource
    }


    init {
        // isCanClick is read at click time; it starts false, so taps do nothing until
        // setClickCover(true).
        setOnClickListener {
            // 如果可以点击
            if (isCanClick) {
                prepareCommonMeDialog()
            }
        }
    }

    private val MEDIA_TYPE_PNG = MediaType.parse("image/jpg")

    fun postCoverImageUpload2(
        url: String, params: StringHashMap,
        files: ArrayList<File>, listener: RequestListener
    ) {
        sendMultipart(url, params, "file", files, listener)
    }

    /**
     * Builds one multipart form and posts it to reqUrl asynchronously. Each params entry becomes a
     * text field, then each file goes under pic_key with its own file name and the MEDIA_TYPE_PNG
     * content type.
     */
    fun sendMultipart(
        reqUrl: String, params: StringHashMap, pic_key: String, files: ArrayList<File>,
        listener: RequestListener
    ) {
        val multipartBody = MultipartBody.Builder()
        multipartBody.setType(MultipartBody.FORM)
        for (key in params.keys) {
            multipartBody.addFormDataPart(key, params[key])
        }
        for (file in files) {
            multipartBody.addFormDataPart(
                pic_key, file.name,
                RequestBody.create(MEDIA_TYPE_PNG, file)
            )
        }

        val requestBody = multipartBody.build()

        val requestBuilder = Request.Builder()
        requestBuilder.url(reqUrl)
        requestBuilder.post(requestBody)
        val request = requestBuilder.build()

        // A new client is made for each upload; enqueue returns at once, and the callbacks below
        // run on an OkHttp worker thread, not the main thread.
        val mOkHttpClient = OkHttpClient()
        val call = mOkHttpClient.newCall(request)
        (call as Call).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.toString()
                listener.onRequestError(101, 500, e.toString(), null)
            }

            override
            fun onResponse(call: Call, response: Response) {
                // A body that is not JSON is reported through onRequestError with the same
                // codes as a network failure.
                val result = response.body()!!.string()
                val jo = try {
                    JSONObject(result)
                } catch (e: JSONException) {
                    listener.onRequestError(101, 500, e.toString(), null)
                    return
                }
                // optInt yields 0 when returncode is absent, so a body like {"result":"x"} counts
                // as success; any other code is passed as both requestCode and resultCode of
                // onRequestError.
                val returncode = jo.optInt("returncode")
                val message = jo.optString("message")
                val result1 = jo.optString("result")
                val responseEntity =
                    ResponseEntity(returncode, message, result1)
                if (returncode == 0) {
                    listener.onRequestSucceed(
                        returncode,
                        responseEntity,
                        EDataFrom.FromNet,
                        null
                    )
                } else {
                    listener.onRequestError(
                        returncode,
                        returncode,
                        message,
                        null
                    )
                }

            }
        })
    }
    //是否可点击
    private var isCanClick = false

    fun setClickCover(isCanClick: Boolean) {
        this.isCanClick = isCanClick
    }

    /**
     * onImageClick fires each time the chooser opens; onClipImg gets the server result string
     * first and the local cropped file path second.
     */
    interface OnSelectedPicListener {
        fun onClipImg(pathString: String, filepath: String)
        fun onImageClick()
    }
}
