/*
 * Shows a bottom-sheet share menu for a web page: it reads an H5ShareDataBean from the arguments,
 * rewrites its url and platform list, and builds a horizontal row of channel buttons. When a
 * poster URL is present, it downloads the poster in a coroutine and shows it on a full-screen
 * window. A channel click does one of three things: it shares the page as type 2 ShareData, shares
 * the poster as type 1 with the downloaded file path, or, for the save channel, asks for storage
 * permission and downloads the image into DCIM/Camera. Results pass through a wrapper
 * ShareListener that forwards to the listener held by the activity-scoped H5ShareViewModel and
 * records statistics. initData must run before initView, and dismissing cancels a save download
 * that is still running and deletes its file.
 */
package com.calbedor.share.dialog

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calbedor.dialog.ShareChannelBean
import com.calbedor.lib.download.DownLoadUtils
import com.calbedor.lib.integral.VideoPlayTimingManager
import com.calbedor.lib.permission.PermissionBean
import com.calbedor.lib.permission.PermissionUtils
import com.calbedor.lib.permission.listener.PermissionCallBack
import com.calbedor.lib.util.FileSyncPhonePhotoUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.view.dialog.LoadingProgressDialog
import com.calbedor.share.R
import com.calbedor.share.bean.H5ShareDataBean
import com.calbedor.share.bean.ShareData
import com.calbedor.share.bean.ShareImage
import com.calbedor.share.core.ShareHelper
import com.calbedor.share.core.platforms.inter.ShareListener
import com.calbedor.share.dialog.adapter.VideoShareChannelAdapter
import com.calbedor.share.util.ImageTool
import com.calbedor.share.util.SharePvManager
import com.calbedor.share.viewmodel.H5ShareViewModel
import com.calbedor.uikit.picture.view.imageview.AHPictureView
import com.calbedor.uikit.utils.LogUtil
import com.calmeria.architecture.ui.page.BaseActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * desc   : H5分享菜单页面
 */
class H5ShareDialogFragment: ShareBaseDialogFragment() {

    /**
     * Container of the poster; after the poster loads, its measured size sets the poster view's
     * width and height.
     */
    private var mSharePosterLayout: LinearLayout?= null
    private var mPosterView: AHPictureView? = null

    private var mLoadingImage:ProgressBar? = null
    private var mLoadingText: TextView? = null
    private var mClRoot: ConstraintLayout? = null
    private var mRvChannelList: RecyclerView? = null
    private var channelAdapter: VideoShareChannelAdapter? = null
    private var h5ShareDataBean: H5ShareDataBean? = null
    private var shareViewModel: H5ShareViewModel? = null
    /**
     * Assigned in initData, which runs before any channel click can call share on it.
     */
    private lateinit var shareHelper: ShareHelper
    /**
     * Set through setShareListener and copied into the view model by initData, so it has effect
     * only if it is set before the dialog is created.
     */
    private var shareWithoutListener: ShareListener? = null

    /**
     * Local file of the downloaded poster; once it is non-empty, initPoster skips a new download,
     * and poster shares pass it as shareBitmapPath.
     */
    private var posterFilePath:String? = null;
    private var fromsubcategoryid = "";
    /**
     * Id of the last clicked channel, sent with the success statistics.
     */
    private var sharePlatformId: Int = 0
    /**
     * Never changed in this class; passed to the channel adapter.
     */
    private var isDark = false

    /**
     * True while the poster coroutine is running; poster and image-only clicks are ignored during
     * that time.
     */
    private var isDownloadingPoster: Boolean = false;
    private var shareH5Listener: ShareListener? = null

    /**
     * Platform name reported under the "platform" key in the result maps built by shareH5Listener.
     */
    private var mSharePlatform:String ?= null

    /**
     * Gate for initDownload: set true when permission is granted or progress is shown, and set
     * false on denial, failure or success.
     */
    private var isDownload: Boolean = false;
    var loadingProgressDlg: LoadingProgressDialog? = null

    /**
     * Target directory for saved images; onResponse creates it if it is missing.
     */
    var basePath: String = (Environment.getExternalStorageDirectory().path + File.separator
            + Environment.DIRECTORY_DCIM) + File.separator + "Camera"
    /**
     * Path of the file being written by the save download; used for the media-store insert and
     * deleted by onDismiss if the download is cancelled.
     */
    var videoPath = ""

    /**
     * Returns this for chaining; it must be called before the dialog is created, because initData
     * copies the listener once.
     */
    fun setShareListener(shareListener: ShareListener): H5ShareDialogFragment {
        shareWithoutListener = shareListener
        return this
    }

    companion object {
        val TAG: String = H5ShareDialogFragment::class.java.simpleName

        /**
         * The bundle key must match the one read in initData.
         */
        fun newInstance(h5ShareDataBean: H5ShareDataBean): H5ShareDialogFragment {
            val fragment = H5ShareDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("h5ShareDataBean", h5ShareDataBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * initData runs first because initView and the window sizing read the parsed and rewritten
     * bean.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        initData()
        val dialog = Dialog(requireContext(), R.style.bottom_sheet_anim)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val rootView = initView(requireContext())
        dialog.setContentView(rootView)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.window?.setDimAmount(0.2f)
        val window = dialog.window
        // Without a poster the sheet wraps its content; with one it fills the screen. A null bean
        // leaves the default layout, and bottom gravity applies in every case.
        if (h5ShareDataBean != null) {
            if (TextUtils.isEmpty(h5ShareDataBean!!.posterurl)){
                window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }else{
                window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                val layoutParams = window?.attributes;
                // The flags are added to those already on the attributes.
                layoutParams?.let { it.flags = it.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL }
            }
        }
        window?.setGravity(Gravity.BOTTOM)
        return dialog
    }

    /**
     * The loading views start hidden and the channel list starts invisible; initChannelData makes
     * the list visible once its adapter is attached.
     */
    private fun initView(context: Context): View {
        val rootView: View = LayoutInflater.from(context).inflate(R.layout.dialog_h5share, null);
        mSharePosterLayout = rootView.findViewById(R.id.h5share_poster_lv);
        mPosterView = rootView.findViewById(R.id.h5share_poster_iv)
        mClRoot = rootView.findViewById(R.id.cl_root)
        mLoadingImage = rootView.findViewById(R.id.loading_image)
        mLoadingImage?.visibility = View.GONE
        mLoadingText = rootView.findViewById(R.id.loading_text)
        mLoadingText?.visibility = View.GONE
        mRvChannelList = rootView.findViewById(R.id.rv_share_list)
        mRvChannelList?.visibility = View.INVISIBLE
        rootView.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        if (h5ShareDataBean != null) {
            initChannelData()
        }
        // Runs only for a non-null bean; an empty poster URL just hides the poster view.
        h5ShareDataBean?.apply{ initPoster(rootView,h5ShareDataBean!!.posterurl) }

        initObserver()

        initListener()

        return rootView
    }

    private fun initData() {
        h5ShareDataBean = arguments?.getParcelable("h5ShareDataBean")
        shareViewModel = ViewModelProvider(requireActivity()).get(H5ShareViewModel::class.java)
        shareViewModel?.shareListener = shareWithoutListener
        // Reuses the BaseActivity's share helper when the host is a BaseActivity, and otherwise
        // creates a new one for the activity.
        shareHelper = (if (activity is BaseActivity) (activity as BaseActivity).shareHelper as ShareHelper else null)
            ?: ShareHelper(requireActivity())

        if (h5ShareDataBean != null) {
            shareViewModel?.pvareaId = h5ShareDataBean!!.pvareaid ?: ""
            if (h5ShareDataBean!!.url.isNullOrEmpty().not()) {
                // Appends pvareaid only when the url lacks that query parameter. For example, with
                // pvareaid 12, "a/p" becomes "a/p?pvareaid=12" and "a/p?x=1" becomes
                // "a/p?x=1&pvareaid=12".
                val tag = if (h5ShareDataBean!!.url!!.indexOf("?") == -1) "?" else "&"
                if (h5ShareDataBean!!.pvareaid.isNullOrEmpty().not()) {
                    val areaId = Uri.parse(h5ShareDataBean!!.url).getQueryParameter("pvareaid");
                    if (areaId.isNullOrEmpty()) {
                        h5ShareDataBean!!.url = h5ShareDataBean!!.url + tag + "pvareaid=" + h5ShareDataBean!!.pvareaid
                    }
                }
            }

            // "all" expands to the five social platforms, joined by "&" as initChannelData
            // expects.
            if (!TextUtils.isEmpty(h5ShareDataBean!!.platform) &&  h5ShareDataBean!!.platform.equals("all")){
                h5ShareDataBean!!.platform = "weixin&weixincircle&qq&qqzone&weibo"
            }
            // A poster or an image-only share replaces any platform list, including an expanded
            // "all", with save, weixin and weixincircle.
            if (!TextUtils.isEmpty(h5ShareDataBean!!.posterurl) || h5ShareDataBean!!.isonlyshareimg == true){
                h5ShareDataBean!!.platform = "save&weixin&weixincircle"
            }
            fromsubcategoryid = h5ShareDataBean!!.fromsubcategoryid ?: "";
            // Starts page-view timing, which onDestroyView ends.
            SharePvManager.Companion.shareChannelDialogFragmentPvBegin("",null,null,h5ShareDataBean!!.pvareaid ?: "");
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        SharePvManager.Companion.shareChannelDialogFragmentPvEnd();
    }

    private fun initObserver() {
    }

    private fun initPoster(rootView: View, posterurl: String?) {
        if (TextUtils.isEmpty(posterurl)){
            mPosterView?.visibility = View.GONE
        }else {
            // A path left by an earlier download means the poster is already on disk, so no new
            // coroutine starts.
            if (!TextUtils.isEmpty(posterFilePath)){
                return
            }
            isDownloadingPoster = true;
            GlobalScope.launch(Dispatchers.Main) {
                mPosterView?.visibility = View.GONE
                mLoadingImage?.visibility = View.VISIBLE
                mLoadingText?.visibility = View.VISIBLE
                // The file download runs on the IO dispatcher while the launch on Main suspends at
                // await, so the view updates below happen on the main thread.
                val getAsyncFile = GlobalScope.async(Dispatchers.IO) {
                    ImageTool.loadNetImageToFilePath(requireActivity(), posterurl!!)
                }
                posterFilePath = getAsyncFile.await()
                // If the fragment is no longer added, this returns before the flag reset below,
                // so isDownloadingPoster stays true.
                if (!isAdded) return@launch
                // A null path leaves the spinner and text visible and the poster hidden.
                if (posterFilePath != null) {
                    mLoadingImage?.visibility = View.GONE;
                    mLoadingText?.visibility = View.GONE;
                    mPosterView?.visibility = View.VISIBLE
                    val bitmap = BitmapFactory.decodeFile(posterFilePath)
                    val backRoundCornerBitmap = ImageTool.getBackRoundCornerBitmap(bitmap,Color.WHITE)
                    mPosterView?.setImageBitmap(backRoundCornerBitmap)
                    mSharePosterLayout?.let {
                        // Sizes the poster to four fifths of the container minus 20dp margins on
                        // each side. For example, a container of 1000x1500 px at density 3 (20dp =
                        // 60px) gives 880x1380, so the poster is set to 704x1104.
                        val linearHeight = it.measuredHeight - ScreenUtils.dpToPxInt(requireActivity(),20f) * 2
                        val linearWidth =  it.measuredWidth - ScreenUtils.dpToPxInt(requireActivity(),20f) * 2
                        val posterWidth = linearWidth * 4f / 5f
                        val posterHeight = linearHeight * 4f / 5f
                        mPosterView?.layoutParams?.width = posterWidth.toInt()
                        mPosterView?.layoutParams?.height = posterHeight.toInt()
                    }
                }
                // Clearing the flag lets poster channel clicks through again.
                isDownloadingPoster = false;
            }
        }
    }

    private fun initListener() {
        // Wraps the view model's listener so that each outcome is forwarded, and success also
        // posts share statistics and user data.
        shareH5Listener = object : ShareListener {
            // The no-argument success path fills the platform itself; downloadShowEvent uses it
            // after a save, with mSharePlatform set to "save".
            override fun shareSuccess() {
                val shareResultMap = HashMap<String,String>();
                shareResultMap["platform"] = mSharePlatform ?: "";
                shareViewModel?.shareListener?.shareSuccess(shareResultMap);
                SharePvManager.Companion.h5ShareSuccessStatus(sharePlatformId.toString(),
                    fromsubcategoryid);
                VideoPlayTimingManager.postUserData("share_content", 0, "", "")
            }

            override fun shareSuccess(shareResultMap: Map<String, String>) {
                shareViewModel?.shareListener?.shareSuccess(shareResultMap);
                SharePvManager.Companion.h5ShareSuccessStatus(sharePlatformId.toString(),
                    fromsubcategoryid);
                VideoPlayTimingManager.postUserData("share_content", 0, "", "")
            }

            // An empty failure message falls back to the default text before the toast is shown
            // and the map is forwarded.
            override fun shareFailure(failResult: String) {
                var failWord = "分享失败"
                if (failResult.isNotEmpty()) {
                    failWord = failResult
                }
                ToastUtils.showToast(failWord)
                val shareResultMap = HashMap<String, String>()
                shareResultMap["platform"] = mSharePlatform ?: "";
                shareViewModel?.shareListener?.shareFailure(shareResultMap)
            }

            override fun shareFailure(shareResultMap: Map<String, String>) {
                shareViewModel?.shareListener?.shareFailure(shareResultMap)
            }

            override fun shareCancel() {
                shareViewModel?.shareListener?.shareCancel()
            }

            override fun onStartProgress() {

            }

            override fun onEndProgress() {

            }
        }
    }

    /**
     * Channels appear in the order of the "&"-separated platform string, and unknown names are
     * skipped. The save id 0 and ids 1 to 5 match getPlatform.
     */
    private fun initChannelData() {
        val platformList = h5ShareDataBean?.platform?.split("&");
        val shareList = mutableListOf<ShareChannelBean>()
        platformList?.forEach {
            when (it) {
                "weixin" -> shareList.add(ShareChannelBean(R.drawable.icon_wx,1,"微信",scene="1,2,3"))
                "weixincircle" -> shareList.add(ShareChannelBean(R.drawable.icon_wx_moment,2,"朋友圈",
                    scene ="1,2,3"))
                "qq" -> shareList.add(ShareChannelBean(R.drawable.icon_qq,3,"QQ好友",scene ="1,2,3"))
                "qqzone" -> shareList.add(ShareChannelBean(R.drawable.icon_qq_zone,4,"QQ空间",
                    scene ="1,2,3"))
                "weibo" -> shareList.add(ShareChannelBean(R.drawable.icon_sina_weibo,5,"微博",
                    scene ="1,2,3"))
                "save" -> shareList.add(ShareChannelBean(R.drawable.icon_save_album,0,"保存壁纸",scene ="1"))
                else -> {}
            }
        }
        channelAdapter = VideoShareChannelAdapter(isDark, R.layout.item_share_info, shareList, object : VideoShareChannelAdapter.OnItemClickListener{
            override fun onItemClickListener(shareChannelBean: ShareChannelBean) {
                // Recorded before the guards below, so an ignored click still changes the id used
                // in statistics.
                sharePlatformId = shareChannelBean.sharePlatform

                // 海报尚在下载时不响应
                if ((!TextUtils.isEmpty(h5ShareDataBean!!.posterurl) || h5ShareDataBean!!.isonlyshareimg == true) &&
                    isDownloadingPoster){
                    return
                }

                // Id 0 is the save channel; it does not share and does not dismiss here, because
                // downloadShowEvent dismisses after success.
                if (shareChannelBean.sharePlatform == 0) {
                    mSharePlatform = "save"
                    requestWritePermission()
                    return
                }

                mSharePlatform = getPlatform(shareChannelBean.sharePlatform)

                // With no poster and no image-only flag, the page itself is shared.
                if (TextUtils.isEmpty(h5ShareDataBean!!.posterurl) && h5ShareDataBean!!.isonlyshareimg != true){
                    // 分享H5网页
                    val shareParam = ShareData(2);
                    shareParam.shareTitle = h5ShareDataBean?.title
                    shareParam.shareContent = h5ShareDataBean?.content;
                    shareParam.shareUrl = h5ShareDataBean?.url;
                    // shareImage is set only for a non-null imgurl, while thumbUrl is always
                    // copied, possibly as null.
                    if (h5ShareDataBean?.imgurl != null){
                        shareParam.shareImage = ShareImage(h5ShareDataBean?.imgurl!!);
                    }
                    shareParam.thumbUrl = h5ShareDataBean?.imgurl
                    shareHelper.share(shareChannelBean.sharePlatform,shareParam,shareH5Listener);
                    this@H5ShareDialogFragment.dismiss()
                    return
                }

                // Poster share: image and bitmap path are set only when posterurl is non-null, so
                // an image-only bean without a poster shares a ShareData with no image.
                val shareData = ShareData(1);
                h5ShareDataBean?.posterurl?.let {
                    shareData.shareImage = ShareImage(it);
                    shareData.shareBitmapPath=posterFilePath;
                }
                shareHelper.share(shareChannelBean.sharePlatform,shareData,shareH5Listener);
                this@H5ShareDialogFragment.dismiss()
            }
        })

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRvChannelList?.layoutManager = linearLayoutManager
        mRvChannelList?.adapter = channelAdapter
        mRvChannelList?.visibility = View.VISIBLE
    }

    private fun requestWritePermission() {
        PermissionUtils.getInstance().checkPermission(requireContext(), object : PermissionCallBack {
            override fun onGranted() {
                isDownload = true
                // The original-size downloadimgurl is preferred, with posterurl as the fallback;
                // onDismiss uses the same choice to find the running download.
                val url = h5ShareDataBean!!.downloadimgurl ?: h5ShareDataBean!!.posterurl!!
                initDownload(url)
            }

            override fun onDenied() {
                isDownload = false
                ToastUtils.showToast("存储权限拒绝，不能保存图片到相册")
            }
        }, mutableListOf(
            PermissionBean(Manifest.permission.READ_EXTERNAL_STORAGE, "用于访问所有照片，用于拍照、更换头像、扫一扫、好友聊天以及意见反馈场景下保存图片至本地"),
            PermissionBean(Manifest.permission.WRITE_EXTERNAL_STORAGE, "用于访问所有照片，用于拍照、更换头像、扫一扫、好友聊天以及意见反馈场景下保存图片至本地")
        ))
    }

    /**
     *
     * 开始下载图片
     * @param url 原图 下载地址
     */
    private fun initDownload(url: String) {
        // The try covers only the early checks; the download itself starts after the catch.
        try {
            if (!isDownload) return
            if (url.isEmpty()) {
                ToastUtils.showToast("图片下载链接异常～")
                return
            }
            // An image already recorded as saved is reported as a success without downloading. An
            // exception from this check falls through to the download.
            if (FileSyncPhonePhotoUtils.isSaveAlbumImageInfo(requireContext(), url)) {
                downloadShowEvent(true) //数据库校验
                return
            }
        } catch (ignored: Exception) {
            LogUtil.d(TAG, "数据库校验失败")
        }
        // Shows the progress dialog and sets isDownload before the request starts.
        downloadShowEvent(false)
        // When the progress callback reports completion, the file at videoPath is added to the
        // media store, the download is marked finished, and success is reported.
        DownLoadUtils.downloadFile(url, { _, length, finishDown ->
            if (finishDown) {
                //如果是下载完成的就进行提交操作
                try {
                    context?.let { FileSyncPhonePhotoUtils.insertImageToMediaStore(it, videoPath, System.currentTimeMillis()) }
                } catch (ignored: Exception) {
                    LogUtil.d(TAG, "存相册失败")
                }
                DownLoadUtils.downloadFinish(url)
                LogUtil.d(TAG, "我怀疑执行了2次")
                downloadShowEvent(true) //下载结束
            }
        }, object : Callback {
            // A failure hides the progress dialog, resets isDownload and shows an error.
            override fun onFailure(call: Call, e: IOException) {
                //下载失败
                activity?.runOnUiThread {
                    isDownload = false
                    loadingProgressDlg?.dismiss()
                    ToastUtils.showToast("保存失败")
                }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // Streams the response body into basePath under the name derived from the url,
                // copying in 2048-byte chunks; use closes both streams.
                val fileDir = File(basePath)
                if (!fileDir.exists()) {
                    fileDir.mkdirs()
                }
                val ins: InputStream = response.body()!!.byteStream()
                val fileName = FileSyncPhonePhotoUtils.getSaveImageName(url)
                // videoPath is set before writing, so a dismiss during the download can delete the
                // partial file.
                videoPath = File("$fileDir/$fileName").path
                ins.use {
                    FileOutputStream(File("$fileDir/$fileName")).use { fos ->
                        val buf = ByteArray(2048)
                        var len: Int
                        while (ins.read(buf).also { len = it } != -1) {
                            fos.write(buf, 0, len)
                        }
                        fos.flush()
                    }
                }
            }
        })
    }

    /**
     * 分享/下载中
     */
    private fun downloadShowEvent(isDownloaded: Boolean) {
        // On success, the progress dialog is closed, the result is reported through
        // shareH5Listener as platform "save", and the sheet is dismissed.
        if (isDownloaded) {
            isDownload = false
            loadingProgressDlg?.dismiss()
            ToastUtils.showToast("保存成功")
            shareH5Listener?.shareSuccess();
            this@H5ShareDialogFragment.dismiss()
        } else {
            // The progress dialog is created once and shown again on later saves.
            if (loadingProgressDlg == null) {
                loadingProgressDlg = LoadingProgressDialog.show(context, "保存图片中...")
            }
            loadingProgressDlg?.show()
            isDownload = true
        }
    }

    /**
     * 分享取消时取消下载
     *
     * @param dialog 对象
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only a poster share can have a save download running; getDownloadUrl reports whether
        // that url is still downloading, and only then is it cancelled and its file removed.
        if (h5ShareDataBean!!.posterurl != null) {
            val url = h5ShareDataBean!!.downloadimgurl ?: h5ShareDataBean!!.posterurl!!
            val isDownloading = DownLoadUtils.getDownloadUrl(url)
            if (isDownloading) {
                ToastUtils.showToast("取消下载")
                DownLoadUtils.cancelDownload(url)
                val saveFile = File(videoPath)
                if (saveFile.exists()) {
                    saveFile.delete()
                }
            }
        }
    }

    /**
     * Maps channel ids back to the names used in result maps; an unknown id gives an empty string.
     */
    private fun getPlatform(platform:Int):String{
        when(platform){
            0 -> return "save"
            1 -> return "weixin"
            2 -> return "weixincircle"
            3 -> return "qq"
            4 -> return "qqzone"
            5 -> return "weibo"
        }
        return ""
    }
}
