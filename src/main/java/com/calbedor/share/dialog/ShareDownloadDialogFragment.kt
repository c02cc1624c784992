/*
 * Downloads a shared video into the DCIM Camera folder, adds it to the media store, and then
 * either opens the gallery or hands the video to a share platform, all inside a bottom-anchored
 * dialog. Arguments from newInstance are read in initData. That method also takes shareDataEntity
 * from the activity-scoped ShareViewModel and, only when it exists, wires the click listeners,
 * sets button visibility from the comma-separated actions string, fills the channel row and starts
 * the download. Download progress drives the DownLoadProgress view, and a progress of 100 is the
 * gate that both video-share paths check. Share callbacks are forwarded to the view model's own
 * listener, and a dismiss during an active download cancels it and deletes the partial file.
 */
package com.calbedor.share.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbedor.dialog.ShareChannelBean
import com.calbedor.dialog.ShareDataEntity
import com.calbedor.lib.download.DownLoadUtils
import com.calbedor.lib.util.FileSyncPhonePhotoUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.view.DownLoadProgress
import com.calbedor.svideo.utils.CacheDataManager
import com.calbedor.share.R
import com.calbedor.share.bean.ShareData
import com.calbedor.share.bean.ShareImage
import com.calbedor.share.core.ShareHelper
import com.calbedor.share.core.platforms.inter.ShareListener
import com.calbedor.share.dialog.adapter.VideoShareChannelAdapter
import com.calbedor.share.util.SharePvManager
import com.calbedor.share.viewmodel.ShareViewModel
import com.calbedor.uikit.utils.LogUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ShareDownloadDialogFragment : ShareBaseDialogFragment() {

    private var shareViewModel: ShareViewModel? = null

    // 默认颜色
    private var isDark = false

    lateinit var mShareData: ShareDataEntity      // 数据

    private var clRoot: ConstraintLayout? = null
    private var mDownLoadProgress: DownLoadProgress? = null     // 下载
    private var mH5Share: AppCompatTextView?  = null              // 微信链接
    private var mCopyLink: AppCompatTextView? = null               // 复制链接
    private var mCopyCommand: AppCompatTextView? = null              // 复制口令
    private var mRvShareChannelList : RecyclerView? = null // 直接分享

    /**
     * Stays true until initDownload runs, then becomes whether any activity resolves the gallery
     * intent; in save mode it decides whether the finished button is clickable and which icon and
     * background it shows.
     */
    private var mIsHasPermissionOpenGallery = true   // 是否有权限打开图库
    /**
     * Set to true only by initViewStatus when actions contains "1"; initDownload does nothing
     * while it is false.
     */
    private var isDownload = false           // 默认不下载
    private var fromsubcategoryid: String? = null
    /**
     * In save mode (0) the channel row is shown; any other value is used as the platform id for
     * the finished-button text, icon and share call.
     */
    var mShowType = 0                  // 显示类型: 0 保存到本地，1：直接分享到到微信 2：直接分享都朋友圈

    /**
     * Comma-separated action codes; "1" shows the download button and "2" shows the H5 share
     * button.
     */
    var actions = "1"   // 默认下载

    /**
     * Reported to SharePvManager when a share succeeds, so it must be set before each
     * shareHelper.share call.
     */
    private var sharePlatform : Int? = 0    // 渠道Id
    private var mChannelList : ArrayList<ShareChannelBean>? = ArrayList()

    private lateinit var shareHelper: ShareHelper
    private var shareListener: ShareListener? = null
    /**
     * Computed once, when the fragment is constructed; onResponse creates this directory if it is
     * missing and writes the video into it.
     */
    var basePath = Environment.getExternalStorageDirectory().path + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera"
    /**
     * Filled in by onResponse before any bytes are written, then read by the completion handler
     * and by onDismiss to find the file.
     */
    var videoPath = ""

    companion object {
        val TAG = ShareDownloadDialogFragment::class.java.simpleName

        /**
         * @param fromsubcategoryid 业务参数来源
         * @param fromType 显示类型: 0 保存到本地，1：直接分享到到微信 2：直接分享都朋友圈
         */
        fun newInstance(
            fromsubcategoryid: String?,
            fromType: Int,                              // 显示类型: 0 保存到本地，1：直接分享到到微信 2：直接分享都朋友圈
            actions: String = "1",// 默认下载
            channelList : List<ShareChannelBean> = arrayListOf()
            ): ShareDownloadDialogFragment {
            val fragment = ShareDownloadDialogFragment()
            val bundle = Bundle()
            // A null source id is stored as an empty string, so initData never reads a null here.
            bundle.putString("fromsubcategoryid", fromsubcategoryid ?: "")
            bundle.putInt("from_type", fromType)
            bundle.putString("actions", actions)
            // Copied into a java.util.ArrayList because putParcelableArrayList only accepts that
            // type.
            bundle.putParcelableArrayList("channel_list", java.util.ArrayList(channelList))
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Builds the dialog with no title and zero dim; width, height and gravity are set later in
     * onResume.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mDialog = Dialog(requireContext(), R.style.bottom_sheet_anim)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // initView also runs initData, so all argument parsing, listener wiring and the download
        // start happen while the dialog is being created.
        mDialog.setContentView(initView(requireContext()))
        mDialog.setCanceledOnTouchOutside(true)
        mDialog.setCancelable(true)
        mDialog.window?.setDimAmount(0f)
        return mDialog
    }

    /**
     * 实例化界面
     */
    private fun initView(context: Context): View {
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_share_download, null)
        mDownLoadProgress = inflate.findViewById(R.id.dp_video)
        clRoot = inflate.findViewById(R.id.cl_root)
        mH5Share = inflate.findViewById(R.id.tv_h5_share)
        mCopyLink = inflate.findViewById(R.id.tv_copy_link)
        mCopyCommand = inflate.findViewById(R.id.tv_copy_command)
        mRvShareChannelList = inflate.findViewById(R.id.rv_share_list)
        // isDark is never changed from false here, so the light drawables and text colours are
        // always applied.
        setDialogBg(isDark)
        initData()
        return inflate
    }


    private fun initData() {
        fromsubcategoryid = arguments?.getString("fromsubcategoryid", "")
        // Throws if the fragment was created without arguments, that is, not through newInstance.
        mShowType = arguments!!.getInt("from_type")
        // A missing value turns into the text "null", which matches neither action code, so
        // neither the download nor the H5 button is made visible.
        actions = arguments?.getString("actions").toString()  // 动作定义: 1：下载 2:H5分享
        mChannelList = arguments?.getParcelableArrayList("channel_list")!!
        shareHelper = ShareHelper(requireActivity())
        // Scoped to the activity, so this is the same instance in which the caller put
        // shareDataEntity and the outer share listener.
        shareViewModel = ViewModelProvider(requireActivity())[ShareViewModel::class.java]
        // Without share data the dialog closes at once and none of the later setup runs.
        if (shareViewModel?.shareDataEntity == null) {
            dismiss()
            return
        }
        mShareData = shareViewModel?.shareDataEntity!!
        initListener()
        initObserver()
        // Must run before initDownload, because it is what sets isDownload from the actions
        // string.
        initViewStatus()
        initChannelData()
        initDownload(mShareData.downloadurl)
    }

    /**
     * 设置dialog背景
     */
    private fun setDialogBg(isDark: Boolean) {
        // Only the light style is handled; when isDark is true the layout's own drawables stay in
        // place.
        if (!isDark) {
            clRoot?.background = resources.getDrawable(R.drawable.bg_share_bottom_dialog_light)
            mDownLoadProgress?.background = resources.getDrawable(R.drawable.bg_btn_common_style_share_light)
            mDownLoadProgress?.setTextColor(resources.getColor(R.color.share_dialog_althum_text_color))
            mH5Share?.background = resources.getDrawable(R.drawable.bg_btn_common_style_share_light)
            mH5Share?.setTextColor(resources.getColor(R.color.share_dialog_althum_text_color))
            mCopyLink?.background = resources.getDrawable(R.drawable.bg_btn_common_style_share_light)
            mCopyLink?.setTextColor(resources.getColor(R.color.share_dialog_althum_text_color))
            mCopyCommand?.background = resources.getDrawable(R.drawable.bg_btn_common_style_share_light)
            mCopyCommand?.setTextColor(resources.getColor(R.color.share_dialog_althum_text_color))
        }
    }

    private fun initObserver() {
        shareViewModel?.shareRequest?.shareAddCountResponse?.observe(
            requireActivity(),
            Observer {
                if (!it.responseStatus) {
                }
            })
    }

    private fun initListener() {
        // Every callback is passed on to the view model's listener; the no-argument shareSuccess
        // also sends a success report with the current sharePlatform.
        shareListener = object : ShareListener {
            override fun onStartProgress() {
                LogUtil.d(TAG, "onStartProgress")
            }

            override fun onEndProgress() {
                shareViewModel?.shareListener?.onEndProgress()
            }

            override fun shareSuccess() {
                SharePvManager.videoShareSuccessStatus(
                    shareViewModel?.shareDataEntity?.videoId.toString(),
                    null,null,sharePlatform.toString(),fromsubcategoryid
                )
                shareViewModel?.shareListener?.shareSuccess()
            }

            override fun shareSuccess(params: Map<String, String>) {
                shareViewModel?.shareListener?.shareSuccess(params)
            }

            override fun shareFailure(msg: String) {
                var failureMessage = msg
                // An empty failure message is replaced with a default text before it is shown as a
                // toast and passed on.
                if (failureMessage.isEmpty()) {
                    failureMessage = "分享失败"
                }
                ToastUtils.showToast(failureMessage)
                shareViewModel?.shareListener?.shareFailure(failureMessage)
            }

            override fun shareFailure(params: Map<String, String>) {
                shareViewModel?.shareListener?.shareFailure(params)
            }

            override fun shareCancel() {
                shareViewModel?.shareListener?.shareCancel()
            }
        }

        mDownLoadProgress?.setOnClickListener {
            // Clicks do nothing until the download reaches 100. In save mode they also need a
            // resolvable gallery: with no gallery app, mShowType 0 makes the click a no-op, and
            // getDownloadFinishBtnBg hides the button background as well.
            if (mDownLoadProgress?.progress == 100 && (mShowType != 0 || mIsHasPermissionOpenGallery)) {
                if(mShowType == 0){
                    openAlbum()
                    this.dismiss()
                }else{
                    // mShowType doubles as the share platform id. Ids 1 to 5 match the default
                    // channel list and getDownloadFinishBtnText. sharePlatform is set to it here,
                    // so a later shareSuccess reports this platform.
                    sharePlatform = mShowType
                    shareHelper.share(mShowType, ShareData(3),shareListener)
                    // Records the share on the server under the channel id that the view model
                    // maps from mShowType.
                    shareViewModel?.shareRequest?.shareAddCount(mShareData.videoId,shareViewModel?.getChannelId(mShowType).toString())
                    SharePvManager.shareDownloadDialogClickEvent(shareViewModel?.shareDataEntity?.videoId.toString(),null,null,shareViewModel?.pvareaId.toString(),mShowType.toString(),"2",mShowType.toString())
                    this.dismiss()
                }

            }
        }

        mH5Share?.setOnClickListener {
            // Builds a link share from the entity's title, summary and URL, and uses shareimg as
            // both the image and the thumbnail.
            val shareDataH5Entity = ShareData(2).apply {
                shareTitle = mShareData.sharetitle
                shareContent = mShareData.sharesummary
                shareUrl = mShareData.shareurl
                shareImage = ShareImage(mShareData.shareimg)
                thumbUrl = mShareData.shareimg
            }
            // Shares to mShowType, which in save mode is 0; a share here does not depend on
            // download progress.
            shareHelper.share(mShowType,shareDataH5Entity,shareListener)
            shareViewModel?.shareRequest?.shareAddCount(mShareData.videoId,shareViewModel?.getChannelId(mShowType).toString())
            this.dismiss()
        }

        mCopyLink?.setOnClickListener {
            val clipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Puts the entity's sharetxt on the clipboard as plain text.
            val clipData = ClipData.newPlainText("Label", mShareData.sharetxt)
            // 将ClipData内容放到系统剪贴板里。
            clipboardManager.setPrimaryClip(clipData)
            ToastUtils.showToast("复制成功")
            this.dismiss()
        }

        mCopyCommand?.setOnClickListener {
        }
    }

    // 获取下载
    private fun initDownload(url: String) {
        // Returns unless actions contained "1", so H5-only dialogs never start a download.
        if (!isDownload) {
            return
        }
        if (url.isEmpty()) {
            ToastUtils.showToast("视频下载链接异常～")
            return
        }

        // Checked before any finished state is drawn, so the text, icon and background below
        // reflect it.
        mIsHasPermissionOpenGallery = getHasPermissionOpenGallery()

        // A video already saved for this URL skips the download: the progress is set straight to
        // 100, so clicks work at once.
        if (FileSyncPhonePhotoUtils.isSaveAlbumVideoInfo(requireContext(), url)) {
            mDownLoadProgress?.setRoundProgressView(100)
            mDownLoadProgress?.setText(getDownloadFinishBtnText())
            mDownLoadProgress?.setIcon(getDownloadFinishBtnIcon())
            mDownLoadProgress?.setBgViewVisible(getDownloadFinishBtnBg())
            downloadShowEvent(true)
        } else {
            downloadShowEvent(false)
            // 开始下载
            DownLoadUtils.downloadFile(url, { completedSize, totalSize, completed ->
                var format = CacheDataManager.getFormatSize(totalSize)
                // Multiplying before dividing keeps the percentage from collapsing to zero under
                // integer division; for example, 5,242,880 of 20,971,520 bytes gives 25.
                var progressNumber = (100 * completedSize / totalSize).toInt()
                mDownLoadProgress?.setRoundProgressView(progressNumber)
                // Shows the formatted total size followed by the percentage.
                mDownLoadProgress?.setText("下载中 ${format}B/$progressNumber%")
                // On completion the written file is opened to read its duration, and the video is
                // then added to the media store so the gallery lists it.
                if (completed) {
                    val retriever = MediaMetadataRetriever()
                    try {
                        // If the retriever cannot open the file, the download is treated as failed
                        // and the dialog closes.
                        retriever.setDataSource(videoPath)
                    } catch (ex: IllegalArgumentException) {
                        retriever.release()
                        ToastUtils.showToast("下载失败")
                        dismiss()
                        return@downloadFile
                    }
                    val timeInMillisec = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    retriever.release()
                    // A missing duration value is stored as 0.
                    val duration = timeInMillisec?.toLong() ?: 0L
                    context?.let {
                        FileSyncPhonePhotoUtils.insertVideoToMediaStore(it,videoPath,System.currentTimeMillis(), 0, 0, duration)
                    }
                    mDownLoadProgress?.setText(getDownloadFinishBtnText())
                    mDownLoadProgress?.setIcon(getDownloadFinishBtnIcon())
                    mDownLoadProgress?.setBgViewVisible(getDownloadFinishBtnBg())
                    // Tells DownLoadUtils that this URL is done once the finished state has been
                    // drawn.
                    DownLoadUtils.downloadFinish(url)

                    LogUtil.d(TAG, "我怀疑执行了2次")
                    // Reports the dialog as shown in its downloaded state, using "2".
                    downloadShowEvent(true)
                }
            }, object : Callback {
                // Writes the response body to basePath under the name FileSyncPhonePhotoUtils
                // derives from the URL, creating the directory first when needed.
                override fun onResponse(call: Call, response: Response) {
                    val file = File(basePath)
                    if (!file.exists()) {
                        file.mkdirs()
                    }

                    response.body()!!.byteStream().use { inputStream ->
                        // 创建文件
                        val fileName = FileSyncPhonePhotoUtils.getSaveVideoName(url)
                        val destFile = File(file.toString() + "/" + fileName)
                        videoPath = destFile.path
                        FileOutputStream(File(file.toString() + "/" + fileName)).use { fos ->// 存储路径
                            val buf = ByteArray(2048)
                            var len: Int
                            // Copies the stream in 2048-byte chunks until read returns -1 at the
                            // end of the stream.
                            while (inputStream.read(buf).also { len = it } != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                            // 关闭流
                            fos.close();
                            inputStream.close();
                        }
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    // 下载失败
                    if (call.isCanceled()) return
                    // OkHttp delivers this callback off the main thread, so the toast and the
                    // dismiss are posted to the UI thread; dismissAllowingStateLoss lets the
                    // dismiss go through even after the fragment state has been saved.
                    activity?.runOnUiThread {
                        ToastUtils.showToast("下载失败")
                        dismissAllowingStateLoss()
                    }
                }
            })
        }
    }

    /**
     * 视频下载状态曝光上报
     */
    private fun downloadShowEvent(isDownloaded:Boolean){
        // Report code: "2" means the video is already downloaded, "1" means the download has only
        // just started.
        val isDownloadStr = if(isDownloaded) "2" else "1"
        // Save mode sends its own save-dialog exposure event; other modes also send mShowType as
        // the platform.
        if(mShowType == 0){
            SharePvManager.shareDownloadDialogSaveShowEvent(shareViewModel?.shareDataEntity?.videoId.toString(),null,null, shareViewModel?.pvareaId.toString(), isDownloadStr)
        }else{
            SharePvManager.shareDownloadDialogShowEvent(shareViewModel?.shareDataEntity?.videoId.toString(),null,null, shareViewModel?.pvareaId.toString(),isDownloadStr, mShowType.toString())
        }
    }

    /**
     * 根据类型确定显示view
     */
    private fun initViewStatus() {
        // The channel row exists only in save mode; share modes go straight to one platform
        // through the download button.
        if (mShowType == 0) {
            mRvShareChannelList?.visibility = View.VISIBLE
        } else {
            mRvShareChannelList?.visibility = View.GONE
        }

        // For example, "1,2" shows both the download and H5 buttons and turns on the download,
        // while "2" alone shows only the H5 button.
        actions.split(",").forEach {
            if (it == "1") {
                isDownload = true
                mDownLoadProgress?.visibility = View.VISIBLE
            } else if (it == "2"){
                mH5Share?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 初始化分享渠道列表，传入的渠道列表为空时使用默认的数据
     */
    private fun initChannelData() {
        // Channels are listed only in save mode, which matches the visibility set in
        // initViewStatus.
        if(mShowType != 0){
            return
        }
        // A null or empty list falls back to the five built-in channels.
        val channelList = mChannelList?.takeIf { it.isNotEmpty() } ?: arrayListOf(
            ShareChannelBean(R.drawable.icon_wx,1,"微信"),
            ShareChannelBean(R.drawable.icon_wx_moment,2,"朋友圈"),
            ShareChannelBean(R.drawable.icon_qq,3,"QQ好友"),
            ShareChannelBean(R.drawable.icon_qq_zone,4,"QQ空间"),
            ShareChannelBean(R.drawable.icon_sina_weibo,5,"微博")
        )

        val channelAdapter = VideoShareChannelAdapter(isDark,R.layout.item_share_info, channelList, object :
            VideoShareChannelAdapter.OnItemClickListener {
            override fun onItemClickListener(shareChannelBean: ShareChannelBean) {
                // Channel taps are refused with a toast until the download reaches 100.
                if(mDownLoadProgress?.progress != 100){
                    ToastUtils.showToast("视频正在下载中，请稍等片刻～")
                }else{
                    // Stored so that a later shareSuccess reports the channel that was tapped, not
                    // mShowType.
                    sharePlatform = shareChannelBean.sharePlatform
                    shareHelper.share(shareChannelBean.sharePlatform, ShareData(3),shareListener)
                    shareViewModel?.shareRequest?.shareAddCount(mShareData.videoId,shareViewModel?.getChannelId(shareChannelBean.sharePlatform).toString())
                    SharePvManager.shareDownloadDialogClickEvent(shareViewModel?.shareDataEntity?.videoId.toString(),null,null,shareViewModel?.pvareaId.toString(),mShowType.toString(),"2",shareChannelBean.sharePlatform.toString())
                    this@ShareDownloadDialogFragment.dismiss()
                }
            }

        })
        val linearLayoutManager = LinearLayoutManager(context)
        // The channels are laid out in a single horizontal row.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRvShareChannelList?.layoutManager = linearLayoutManager
        mRvShareChannelList?.adapter = channelAdapter
    }

    override fun onResume() {
        super.onResume()
        // On each resume the window is set to full width and content height and pinned to the
        // bottom of the screen; this throws if there is no dialog or window.
        val dialog: Dialog = dialog!!
        val window: Window = dialog.window!!
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
    }


    /**
     * Save mode says the video is saved; platform ids 1 to 5 name their platform, and any other id
     * gets a generic send text.
     */
    private fun getDownloadFinishBtnText(): String {
        return when (mShowType) {
            0 ->"已保存，去相册查看"
            1 ->"发送视频到微信"
            2 ->"发送视频到朋友圈"
            3 ->"发送视频到QQ好友"
            4 ->"发送视频到QQ空间"
            5 ->"发送视频到微博"
            else ->"发送视频给好友"
        }
    }

    /**
     * The finished button's background is hidden only in save mode when no gallery app resolves.
     */
    private fun getDownloadFinishBtnBg(): Int {
        return if (mShowType == 0 && !mIsHasPermissionOpenGallery) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun getDownloadFinishBtnIcon(): Int {
        return when (mShowType) {
            // In save mode the success icon appears only when no gallery can be opened; otherwise,
            // and for unknown ids, -1 is passed instead of a drawable.
            0 ->if (!mIsHasPermissionOpenGallery) R.drawable.icon_video_download_success else -1
            1 ->R.drawable.icon_wx_small
            2 ->R.drawable.icon_wx_moment_small
            3 ->R.drawable.icon_qq_small
            4 ->R.drawable.icon_qq_zone_small
            5 ->R.drawable.icon_wb_small
            else -> -1
        }
    }

    /**
     * Sends the save-click report, then opens the system video list, or the gallery app on devices
     * where isOpenSystemVideoGallery is false.
     */
    private fun openAlbum() {
        //保存到相册
        SharePvManager.shareDownloadDialogSaveClickEvent(shareViewModel?.shareDataEntity?.videoId.toString(),null,null, shareViewModel?.pvareaId.toString(), "7","2")
        if (isOpenSystemVideoGallery()) {
            val intent = Intent(Intent.ACTION_VIEW)
            // Asks for a viewer of a directory of videos rather than of a single file.
            intent.type = "vnd.android.cursor.dir/video"
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            return
        }
        startActivity(getGalleryIntent())
    }

    // vivo 机型不打开系统视频列表
    private fun isOpenSystemVideoGallery(): Boolean {
        // An exact, case-sensitive match against Build.BRAND.
        return "vivo" != Build.BRAND
    }

    private fun getHasPermissionOpenGallery(): Boolean {
        val intent = getGalleryIntent()
        // True only when the fragment has a context and some activity can handle the gallery
        // intent.
        return context?.packageManager?.let { intent.resolveActivity(it) } != null
    }

    private fun getGalleryIntent(): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_APP_GALLERY)
        return intent
    }
    /**
     * When DownLoadUtils still reports this URL as downloading, the download is cancelled with a
     * toast and any partly written file at videoPath is deleted.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (DownLoadUtils.getDownloadUrl(mShareData.downloadurl)) {
            ToastUtils.showToast("取消下载")
            DownLoadUtils.cancelDownload(mShareData.downloadurl)
            val file = File(videoPath)
            if (file.exists()) {
                file.delete()
            }
        }
    }

}
