/*
 * Shows a user's avatar as a circle and lets them save it to the gallery or replace it. The
 * address of the current image is kept in picString, which is read from the launching intent,
 * loaded for display and for saving, and replaced after a successful update. Replacing works in a
 * chain of steps. The chooser dialog opens the camera or the album, and onActivityResult passes
 * the picked file to ClipImageActivity under request code 503. The cropped file then comes back,
 * is shown at once, and is uploaded through sendMultipart. Finally setUserInfo sends the returned
 * path to the server and posts RefreshHomePersonBean on EventBus.
 */
package com.calbedor.svideo.ui.mine.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.annotation.NonNull
import androidx.annotation.Nullable

import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.permission.PermissionBean
import com.calbedor.lib.permission.PermissionUtils
import com.calbedor.lib.permission.listener.PermissionCallBack
import com.calbedor.lib.servertimestamp.TimeStampHelper
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.ConfigUtils
import com.calbedor.lib.util.FileImageUtils
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.util.StringHashMap
import com.calbedor.lib.util.SystemHelper
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.util.listener.DownLoadBimapListener
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivityHeadPicPreviewBinding
import com.calbedor.svideo.state.HeadPicPreviewModel
import com.calbedor.svideo.ui.mine.clipPicture.ClipImageActivity
import com.calbedor.svideo.ui.mine.components.SetCommonSelectDlg
import com.calbedor.svideo.ui.mine.eventBean.RefreshHomePersonBean
import com.calbedor.svideo.utils.StringUtils
import com.calbedor.svideo.utils.TakePic
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity
import com.calmeria.architecture.utils.NetworkUtils
import com.calmeria.architecture.utils.status.StatusBarStyleBean

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class HeadPicPreviewActivity : BaseCommonDataBindingActivity() {

    /**
     * Address of the avatar being shown. initBindData turns null into an empty string, and
     * setUserInfo replaces it only after the server accepts a new picture.
     */
    var picString: String? = ""
    val tag = "HeadPicPreviewActivity"
    /**
     * Created on first access and scoped to the activity. setUserInfo uses its setRequest to send
     * the new avatar path.
     */
    private val headPicPreviewModelState: HeadPicPreviewModel by lazy {
        getActivityScopeViewModel(
            HeadPicPreviewModel::class.java
        )
    }
    /**
     * The cast assumes the layout given in getDataBindingConfig produced an
     * ActivityHeadPicPreviewBinding.
     */
    private val viewBinding: ActivityHeadPicPreviewBinding by lazy { binding as ActivityHeadPicPreviewBinding }

    /**
     * Used as the Glide placeholder, as the fallback on load failure, and as the default passed to
     * FileImageUtils when saving.
     */
    val defaultIcon = R.drawable.icon_default_big_avatar


    /**
     * Records the page-view label before building the config. It binds the view model at variable
     * id 6 and exposes a Click instance as BR.click, so the layout's handlers call Click's
     * methods.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        setPagePv()
        return DataBindingConfig(
            R.layout.activity_head_pic_preview
            , 6, headPicPreviewModelState
        ).addBindingParam(BR.click, Click())
    }

    override fun initBindData() {
        super.initBindData()
        picString = intent.getStringExtra("pic")
        val action = intent.getStringExtra("action")
        // The router bundle's "headimg" takes precedence over the "pic" extra when it is present.
        // For example, pic "a" with headimg "b" ends with picString "b".
        var mParamData = RouterUtil.getBundle(intent)
        if (mParamData != null) {
            mParamData.getString("headimg")?.let { picString = it }
        }
        // Both sources may be absent, and later Glide and save calls expect a non-null string.
        if (null == picString) {
            picString = ""
        }
        // Only the change button is hidden here, so saving stays available.
        if ("nochange" == action) {
            viewBinding.changePic.visibility = View.GONE
        }
        initPicNetImage()
    }

    override fun initStatusBarStyle(): StatusBarStyleBean {
        return StatusBarStyleBean(resources.getColor(R.color.ahlib_page_bg, null), false)
    }

    /**
     * Shows the loading state before the request and hides it in both callbacks, so the page never
     * stays stuck loading. Failure falls back to the default avatar instead of showing an error.
     */
    private fun initPicNetImage() {
        viewBinding.errorLayout.setStyle(true)
        viewBinding.errorLayout.showLoading()
        Glide.with(this).asBitmap().placeholder(defaultIcon).apply(
            RequestOptions().transform(
                CircleCrop()
            )
        )
            .load(picString)
            .into(object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(
                    @NonNull resource: Bitmap,
                    @Nullable transition: Transition<in Bitmap?>?
                ) {
                    viewBinding.errorLayout.hideView()
                    viewBinding.headPic.setImageBitmap(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    viewBinding.errorLayout.hideView()
                    viewBinding.headPic
                        .setImageDrawable(resources.getDrawable(defaultIcon, null))
                }
            })
    }

    /**
     * Fetches the image for the current picString as a bitmap, with the default icon as fallback.
     * It then writes the bitmap to the gallery under a time-based name, and a null bitmap or an
     * empty returned path is reported as a save failure.
     */
    fun savePic() {
        FileImageUtils.getImageBitmap(
            this,
            picString,
            defaultIcon,
            object : DownLoadBimapListener {
                override fun downLoadFinish(bitmap: Bitmap?) {
                    if (bitmap == null) {
                        ToastUtils.showToast("保存失败")
                        return
                    }
                    val path = FileImageUtils.saveImageToGallery(
                        this@HeadPicPreviewActivity,
                        bitmap,
                        "flashAvatar" + System.currentTimeMillis(),
                        true, false
                    )
                    if (!TextUtils.isEmpty(path)) {
                        ToastUtils.showToast("已保存到系统相册")
                    } else {
                        ToastUtils.showToast("保存失败")
                    }
                }
            })
    }

    /**
     * Bound to the layout as BR.click, and its methods run as click handlers.
     */
    inner class Click {
        fun changePic() {
            prepareCommonMeDialog()
            PersonPageClickEvent.changePicClick("1")
            PersonPageClickEvent.choosePicShow()
        }

        /**
         * Checks run in order: network first, then the double-click guard, then the storage
         * permission. Only a granted permission reaches savePic.
         */
        fun downLoadPic() {
            if (!NetworkUtils.isNetworkAvailable(this@HeadPicPreviewActivity)) {
                ToastUtils.showToast(R.string.network_retry_toast)
                return
            }
            if (ClickUtil.isFastDoubleClick()) {
                return
            }
            PermissionUtils.getInstance()
                .checkPermission(
                    this@HeadPicPreviewActivity, object : PermissionCallBack {
                        override fun onGranted() {
                            savePic()
                        }

                        override fun onDenied() {
                            ToastUtils.showToast("保存图片需要您开启相关权限")
                        }
                    }, mutableListOf(
                        PermissionBean(
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            "用于访问所有照片，用于拍照、更换头像、扫一扫、好友聊天以及意见反馈场景下保存图片至本地"
                        )
                    )
                )
        }

        fun back() {
            this@HeadPicPreviewActivity.finish()
        }
    }

    /**
     * Offers camera and album as the two choices. Each handled item also calls onDismiss directly,
     * so choosePicClick("3") is recorded right after the "1" or "2" event.
     */
    fun prepareCommonMeDialog() {
        val listString = listOf<String>("拍照", "相册选择")
        var setCommonSelectDlg = SetCommonSelectDlg(this)
        setCommonSelectDlg.prepareDateItem(listString, "")
        setCommonSelectDlg.setOnListener(object : SetCommonSelectDlg.OnListener {
            override fun onItemClick(date: String?) {
                when (date) {
                    "拍照" -> {
                        // Clears the shared capture path, so onActivityResult cannot crop a file
                        // left over from an earlier capture if this one produces nothing.
                        TakePic.picpath = ""
                        TakePic.takePictureWithRight(
                            this@HeadPicPreviewActivity,
                            TakePic.TAKE_PHOTO,
                            "可拍照更换头像"
                        )
                        PersonPageClickEvent.choosePicClick("1")
                    }
                    "相册选择" -> {
                        RouterUtil.openAlbumActivity(
                            this@HeadPicPreviewActivity,
                            1,
                            TakePic.CHOOSE_PHOTO,
                            "可从手机相册更换头像"
                        )
                        PersonPageClickEvent.choosePicClick("2")
                    }
                }
                onDismiss()
            }

            override fun onDismiss() {
                PersonPageClickEvent.choosePicClick("3")
            }
        })
        setCommonSelectDlg.show()
    }


    /**
     * Three independent checks each start ClipImageActivity or handle its result. The result code
     * is not tested, so the camera branch depends only on whether TakePic.picpath names an
     * existing file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 如果是相册选取返回
        if (requestCode == TakePic.CHOOSE_PHOTO && data != null) {
            val extras = data.extras
            if (extras == null) {
                return
            }
            //获取大图片list
            val picList = extras.getStringArrayList("selected_picture_list")
            //显示图片,进行切图
            val intent = Intent(this, ClipImageActivity::class.java)
            // Only the first selected picture is cropped. If the list is missing, the extra is put
            // as null.
            intent.putExtra("pic", picList?.get(0))
            intent.putExtra("isCircleClip", true)
            startActivityForResult(intent, 503)
        }

        // 如果是拍照返回
        if (requestCode == TakePic.TAKE_PHOTO) {
            if (!StringUtils.isEmpty(TakePic.picpath) && !StringUtils.isEmpty(TakePic.picpath) && File(
                    TakePic.picpath
                ).exists()
            ) {
                //进行切图
                val mFile = TakePic.picpath
                val intent = Intent(this, ClipImageActivity::class.java)
                intent.putExtra("pic", mFile)
                intent.putExtra("isCircleClip", true)
                startActivityForResult(intent, 503)
            }
        }

        // 503 is the request code used for both crop launches above. The crop activity returns the
        // cropped file's path in the "bitmap" extra.
        if (requestCode == 503) {
            if (data != null) {
                val mBitmapPath = data.getStringExtra("bitmap")
                Glide.with(this).asBitmap().load("file://$mBitmapPath")
                    .signature(ObjectKey(System.currentTimeMillis()))
                    .into(object : SimpleTarget<Bitmap?>() {
                        override fun onResourceReady(
                            @NonNull resource: Bitmap,
                            @Nullable transition: Transition<in Bitmap?>?
                        ) {
                            viewBinding.headPic.setImageBitmap(resource)
                        }
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                        }
                    })
                //上传,再回调
                var files = ArrayList<File>()
                // Requires the "bitmap" extra to be present. The upload stops if the file is gone,
                // but the preview request above has already been issued.
                var file = File(mBitmapPath!!)
                if (!file.exists()) {
                    Log.i("jdoe", "onActivityResult: nofile")
                    return
                }
                files.add(file)
                val fileName = file.name
                // The text after the last dot becomes exName. "clip_12.png" gives "png", and a
                // name with no dot gives the whole name, since lastIndexOf returns -1.
                val mString = fileName.substring(fileName.lastIndexOf(".") + 1)
                var params = StringHashMap()
                params["source"] = ""
                params["exName"] = mString
                params["token"] = ""
                // Identity, timestamp, version and device id travel in the query string. The form
                // fields come from params and the file goes under the part name "file".
                postCoverImageUpload2(
                    AppConstUrl.UPLOAD_PIC +
                            "?uticket=" + UserHelper.getInstance().getPcpopclub() +
                            "&uid=" + UserHelper.getInstance().getUserId() +
                            "&_appid=YOUR_APP_ID" + "&_timestamp=" + TimeStampHelper.getTimeStamp() +
                            "&pm=" + 2 + "&version=" + ConfigUtils.getInstance().getAppVersion() + "&deviceid=" +
                            SystemHelper.getDeviceId(), params, files,
                    object : RequestListener {
                        // Runs on OkHttp's callback thread, not the main thread. The result is
                        // cast to String and handed to setUserInfo as the uploaded picture's path.
                        override fun onRequestSucceed(
                            requestCode: Int,
                            response: ResponseEntity?,
                            eDataFrom: EDataFrom?,
                            objs: Any?
                        ) {
                            if (response != null && response!!.result != null) {
                                var pathString = response!!.result as String
                                setUserInfo(pathString)
                            }
                        }

                        override fun onRequestError(
                            requestCode: Int,
                            resultCode: Int,
                            errormsg: String?,
                            objs: Any?
                        ) {
                            // The error callback also arrives off the main thread, so the toast is
                            // posted to the UI thread.
                            runOnUiThread { ToastUtils.showToast("上传失败") }
                        }
                    })
            }
        }
    }

    /**
     * This one media type is sent for every uploaded file part, whatever the file's extension.
     */
    private val MEDIA_TYPE_PNG: MediaType? = MediaType.parse("image/jpg")

    /**
     * Fixes the multipart part name for files to "file" and forwards everything else to
     * sendMultipart.
     */
    fun postCoverImageUpload2(
        url: String,
        params: StringHashMap,
        files: ArrayList<File>,
        listener: RequestListener
    ) {
        sendMultipart(url, params, "file", files, listener)
    }

    /**
     * Builds a form-encoded multipart body with one text part per params entry, then one file part
     * per file under pic_key with the file's own name. It posts the body asynchronously on a newly
     * created OkHttpClient.
     */
    fun sendMultipart(
        reqUrl: String,
        params: StringHashMap,
        pic_key: String,
        files: ArrayList<File>,
        listener: RequestListener
    ) {
        val multipartBody = MultipartBody.Builder()
        multipartBody.setType(MultipartBody.FORM)
        for (key in params.keys) {
            multipartBody.addFormDataPart(key, params.get(key))
        }
        //添加图片
        for (f in files) {
            multipartBody.addFormDataPart(
                pic_key,
                f.name,
                RequestBody.create(MEDIA_TYPE_PNG, f)
            )
        }
        val requestBody = multipartBody.build()
        val requestBuilder: Request.Builder = Request.Builder().url(reqUrl).post(requestBody)
        val request: Request = requestBuilder.build()
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Transport failures reach the listener with codes 101 and 500 and the exception
                // text as the message.
                listener.onRequestError(101, 500, e.toString(), null)
            }

            override fun onResponse(call: Call, response: Response) {
                // The HTTP status is not checked here. Success or error is decided only by the
                // JSON returncode below.
                val string: String = response.body()!!.string()
                val jsonObject = try {
                    JSONObject(string)
                } catch (e: JSONException) {
                    listener.onRequestError(101, 500, e.toString(), null)
                    return
                }
                // optInt returns 0 when "returncode" is missing, so a body without it counts as
                // success. A body that is not a JSON object is reported through onRequestError.
                val returncode = jsonObject.optInt("returncode")
                val message = jsonObject.optString("message")
                val result = jsonObject.optString("result")
                var mResonse = ResponseEntity(returncode, message, result)
                // On success the returncode, which is 0, is passed as requestCode. On error it is
                // passed as both requestCode and resultCode, with the server's message.
                if (returncode == 0) {
                    listener.onRequestSucceed(returncode, mResonse, EDataFrom.FromNet, null)
                } else {
                    listener.onRequestError(returncode, returncode, message, null)
                }
            }
        })
    }

    /**
     * Sends the uploaded path to the server through the view model. Success needs a non-null
     * result, and it updates picString, tells other screens through RefreshHomePersonBean, and
     * shows a toast. The server's error message is shown as the toast on failure.
     */
    fun setUserInfo(pathString: String) {
        headPicPreviewModelState.setRequest.setUserInfoPic(
            pathString,
            tag,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int, response: ResponseEntity?, eDataFrom: EDataFrom?,
                    objs: Any?
                ) {
                    if (response != null && response!!.result != null) {
                        // Keeps later saves in step with the new avatar. The displayed image
                        // already came from the local cropped file.
                        picString = pathString
                        EventBus.getDefault()
                            .post(RefreshHomePersonBean())
                        ToastUtils.showToast("修改头像成功")
                    }
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    errormsg: String?,
                    objs: Any?
                ) {
                    ToastUtils.showToast(errormsg)
                }
            })
    }

    /**
     * Sets the page-view label and an empty pvareaid before the base class reports the view.
     */
    private fun setPagePv() {
        //设置pageid
        setPvLabel(PvLabel.SVIDEO_PHOTO_MODIFY)
        var umsParams = AutoVideoUmsParams()
        //埋点
        umsParams.put(UMParamsConsts.pvareaid, "")
        setPvParams(umsParams)
    }
}
