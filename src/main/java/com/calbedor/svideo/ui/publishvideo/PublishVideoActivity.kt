/*
 * Runs the screen where a recorded short video gets a title, topics and a visibility setting
 * before it is either published or saved as a draft. onCreate copies the launch extras into two
 * PublishVideoBean instances: one lives in the view model and is edited by the screen, the other
 * keeps the launch values so onBackPressed can tell whether anything changed. The publish and
 * draft buttons both make sure the video and cover sit in the DCIM Camera folder first; that copy
 * runs on an IO thread and then calls publishVideo or saveDrafts on the main thread, chosen by
 * isPublishModel. Publishing inserts a DraftBean whose last flag is true and starts
 * PublishSvideoService with the bean, while saving inserts one with that flag false, and both end
 * in onBackPressed, which returns the bean's md5key as the result. Topics fetched through
 * themeRequest fill a horizontal hot list and a keyboard-driven vertical search list, and each
 * list reports item exposures for statistics.
 */
package com.calbedor.svideo.ui.publishvideo

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.calbedor.common.player.utils.ClickUtil
import com.calbedor.lib.navbar.CommonNavBar
import com.calbedor.lib.permission.PermissionBean
import com.calbedor.lib.permission.PermissionUtils
import com.calbedor.lib.permission.listener.PermissionCallBack
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.EmptyUtil
import com.calbedor.lib.util.FileSyncPhonePhotoUtils
import com.calbedor.lib.util.SchemeUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.util.statistical.recycler.ItemViewRecordApi
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory
import com.calbedor.lib.view.dialog.CustomerDialog
import com.calbedor.lib.view.dialog.LoadingProgressDialog
import com.calbedor.message.adapter.HolderHelper
import com.calbedor.microvideo.entity.LvPvParamEntity
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.databinding.ActivityPublicshVideoBinding
import com.calbedor.svideo.ui.SchemeActivity
import com.calbedor.svideo.ui.home.db.VideoItemDatabase
import com.calbedor.svideo.ui.mine.bean.TopicBean
import com.calbedor.svideo.ui.publishvideo.adapter.PublishTopicAdapter
import com.calbedor.svideo.ui.publishvideo.adapter.PublishTopicVerticalAdapter
import com.calbedor.svideo.ui.publishvideo.adapter.interface_.OnTopicListListener
import com.calbedor.svideo.ui.publishvideo.db.DraftBean
import com.calbedor.svideo.ui.publishvideo.db.DraftsRepository
import com.calbedor.svideo.ui.publishvideo.service.PublishSvideoService
import com.calbedor.svideo.utils.DisplayUtil
import com.calbedor.svideo.utils.RecycleViewDivider
import com.calbedor.svideo.utils.SoftKeyBoardListener
import com.calbedor.svideo.utils.expend.setOnClick
import com.calbedor.svideo.utils.statistical.PublishAndDraftsStatistical
import com.calbedor.svideo.widgets.topic.TopicEditTextView
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity
import com.calmeria.architecture.utils.FileUtils
import com.calmeria.architecture.utils.status.StatusBarStyleBean

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Expects the launch intent to carry extras, because the beans built from them in onCreate are
 * what every later step edits, checks and sends.
 */
class PublishVideoActivity : BaseCommonDataBindingActivity() {
    companion object{
        @JvmStatic
        val resultCode = 10010
        @JvmStatic
        val RESULTCODE_COVER_SELECT = 10020
    }

    internal val mModelState: PublishVideoViewModel by lazy { getActivityScopeViewModel(PublishVideoViewModel::class.java) }
    private val mBinding: ActivityPublicshVideoBinding by lazy { getBinding() as ActivityPublicshVideoBinding }
    /**
     * Set once a draft is written or the upload service is started; onBackPressed then returns the
     * result directly instead of prompting or auto-saving.
     */
    private var isSaveDrafts = false
    private var isUploaded = false
    /**
     * Launch values kept apart from the view model copy; onBackPressed passes the edited copy to
     * its isUpdate to decide whether leaving should write a draft.
     */
    private lateinit var publishSourceVideoBean: PublishVideoBean
    private var isPublishModel = false// true-点击发布按钮  false-点击草稿箱按钮
    /**
     * Assigned in initBindView; its callback writes the returned coverPath into the bean's
     * imagepath and reloads the cover preview.
     */
    lateinit var registerForActivityResult: ActivityResultLauncher<Intent>

    /**
     * Title limit shared by the editor, the counter text and the checks on the draft and publish
     * buttons, which measure the trimmed title, so 91 characters after trimming are rejected.
     */
    private val max_count: Int = 90
    private var mFullTopicList: MutableList<TopicBean> = ArrayList()
    private var mTopicAdapter: PublishTopicAdapter? = null
    /**
     * Both exposure reporters are created once per list by the set...ItemViewRecordApi methods and
     * kept for reuse.
     */
    private var mHorizontalItemViewRecordApi: ItemViewRecordApi? = null
    private var mTopicVerticalAdapter: PublishTopicVerticalAdapter? = null
    private var mVerticalItemViewRecordApi: ItemViewRecordApi? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every value is an optional string and stays null when absent, except ismeishe, which
        // falls back to "0", and whocansee, which falls back to the public option.
        intent.extras?.let {
            val md5key = it.getString("md5key")
            val videopath = it.getString("videopath")
            val imagepath = it.getString("imagepath")
            val imageUrl = it.getString("imageUrl")
            val videoUrl = it.getString("videoUrl")
            val lvextrainfo = it.getString("lvextrainfo")
            var selectedCover = it.getString("selectedCover")
            val propInfo = it.getString("propInfo")
            val pasterInfo = it.getString("pasterInfo")
            var title = it.getString("title")
            var topics = it.getString("topics")
            var myLocation = it.getString("myLocation")
            var whocansee = it.getString("whocansee")
            var isSavedToDcim = it.getString("isSavedToDcim")
            var templateId = it.getString("templateId")
            var ismeishe = it.getString("ismeishe")
            // isEmpty treats null and "" alike, so both become "0"; whocansee below is checked
            // only for null, so an empty string stays empty and later matches neither branch of
            // setVideoPrivateCanSee.
            if(TextUtils.isEmpty(ismeishe)){
                ismeishe = "0"
            }
            var materias = it.getString("materias")
            if (whocansee == null) {
                whocansee = "公开"
            }
            // Two separate beans are built from the same values so that edits on the view model
            // copy leave publishSourceVideoBean as it was; the !! cannot throw here because both
            // values were defaulted above.
            publishSourceVideoBean = PublishVideoBean(md5key,imagepath,imageUrl,videopath,videoUrl,lvextrainfo,propInfo,pasterInfo,selectedCover,title,topics,myLocation,whocansee!!,isSavedToDcim,templateId,ismeishe!!,materias)
            mModelState.publishVideoBean = PublishVideoBean(md5key,imagepath,imageUrl,videopath,videoUrl,lvextrainfo,propInfo,pasterInfo,selectedCover,title,topics,myLocation,whocansee!!,isSavedToDcim,templateId,ismeishe!!,materias)
        }
        val permissions = mutableListOf(
            PermissionBean(Manifest.permission.READ_EXTERNAL_STORAGE, "可以访问所有照片，用于拍照、更换头像、扫一扫、好友聊天以及意见反馈场景下保存图片至本地"),
            PermissionBean(Manifest.permission.WRITE_EXTERNAL_STORAGE, "可以访问所有照片，用于拍照、更换头像、扫一扫、好友聊天以及意见反馈场景下保存图片至本地")
        )
        // A denial finishes the screen; a grant adds nothing, and setup continues through
        // super.onCreate either way.
        PermissionUtils.getInstance().checkPermission(this, object : PermissionCallBack {
            override fun onGranted() {
            }

            override fun onDenied() {
                finish()
            }
        }, permissions)
        super.onCreate(savedInstanceState)
    }

    /**
     * Starts the page view that onPause ends, sending the area id and whether the bean's isMeishe
     * is "1".
     */
    override fun onResume() {
        super.onResume()
        val lvParams = arrayListOf<LvPvParamEntity>()
        // An empty mPvareaId is replaced with the same literal that initBindData and saveDrafts
        // test, so from here on an empty id behaves exactly like that id.
        if (TextUtils.isEmpty(mPvareaId)) {
            mPvareaId = "6850375"
        }
        lvParams.add(LvPvParamEntity("pvareaid",mPvareaId,0))
        var is_ms = "0"
        mModelState.publishVideoBean?.let {
            if (it.isMeishe == "1") {
                is_ms = "1"
            }
        }
        lvParams.add(LvPvParamEntity("is_ms",is_ms))
        PublishAndDraftsStatistical.beginPV(PvLabel.SVIDEO_SMALL_VIDEO_PUBLISH, lvParams)
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(mBinding.publishTitleEt)
        PublishAndDraftsStatistical.endPV(PvLabel.SVIDEO_SMALL_VIDEO_PUBLISH)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // 6 是布局中 ViewModel 变量的绑定 id
        return DataBindingConfig(R.layout.activity_publicsh_video, 6, mModelState)
    }

    /**
     * Builds the nav bar, cover preview, click handlers and topic lists, then requests topics last
     * so that mTopicAdapter from initTopic already exists when the response arrives.
     */
    override fun initBindView() {
        super.initBindView()
        mBinding.navBar.initNav(CommonNavBar.TYPE_BACK)
        mBinding.navBar.setLeftIcon(ContextCompat.getDrawable(baseContext,R.drawable.nav_icon_back_white))
        mBinding.navBar.setBackgroundColor(ContextCompat.getColor(baseContext,R.color.c_161618))
        mBinding.navBar.setTitleText("发布")
        mBinding.navBar.setTitleTextColor(ContextCompat.getColor(baseContext,R.color.c_ffffff))
        mBinding.navBar.setRightIcon1(ContextCompat.getDrawable(baseContext,R.drawable.icon_tanhao))

        setVideoPrivateCanSee(mModelState.publishVideoBean?.whocansee?:"公开")
        HolderHelper.initImageCorners(mBinding.publishCoverPriviewImg,if (!TextUtils.isEmpty(mModelState.publishVideoBean?.imagepath)) "file://"+mModelState.publishVideoBean?.imagepath else mModelState.publishVideoBean?.imageUrl,ContextCompat.getDrawable(baseContext,R.color.meslib_placeholder),2,2,2,2)

        // Registered here during setup, since the Activity Result API requires registering before
        // the activity is started.
        registerForActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                var selectedCover = it.data?.getStringExtra("coverPath")
                if(selectedCover != null){
                    mModelState.publishVideoBean?.imagepath = selectedCover
                    HolderHelper.initImageCorners(mBinding.publishCoverPriviewImg,if (!TextUtils.isEmpty(mModelState.publishVideoBean?.imagepath)) "file://"+mModelState.publishVideoBean?.imagepath else mModelState.publishVideoBean?.imageUrl,ContextCompat.getDrawable(baseContext,R.color.meslib_placeholder),2,2,2,2)
                }
            }
        }

        mBinding.publishCoverSelectBtn.setOnClickListener {
            ToastUtils.showToast("选封面功能 已下线")
        }
        mModelState.publishVideoBean?.title?.let {
            mBinding.publishTitleEt.setText(it)
        }

        // Each handler skips fast double taps and posts a numbered click event with getPvParams;
        // the numbers used are 7 back, 1 notice, 2 cover preview, 3 visibility, 5 draft, 4 publish
        // and 8 topic sign.
        mBinding.navBar.getLeftIconView().setOnClick {
            if (!ClickUtil.isFastDoubleClick()) {
                var lvParams = getPvParams()
                PublishAndDraftsStatistical.postClickEvent(PvLabel.SVIDEO_SMALL_VIDEO_PUBLISH, 7, lvParams)
                onBackPressed()
            }
        }

        initTopic()

        //监听软键盘弹出和隐藏高度
        initSoftBoardListener()

        mBinding.navBar.getRightIconView1().setOnClick {
            if (!ClickUtil.isFastDoubleClick()) {
                var lvParams = getPvParams()
                PublishAndDraftsStatistical.postClickEvent(PvLabel.SVIDEO_SMALL_VIDEO_PUBLISH, 1, lvParams)
                PublishNoticeDlg.newInstance().show(supportFragmentManager, "showpublishnotice")
            }
        }

        mBinding.publishCoverPriviewImg.setOnClick {
            if (!ClickUtil.isFastDoubleClick()) {
                var lvParams = getPvParams()
                PublishAndDraftsStatistical.postClickEvent(PvLabel.SVIDEO_SMALL_VIDEO_PUBLISH, 2, lvParams)
                // The preview opens only when the bean holds a non-empty local video path.
                mModelState.publishVideoBean?.videopath?.let {
                    if (!TextUtils.isEmpty(it)) {
                        PublishPreviewVideoActivity.startPublishPreviewVideoActivity(this, it)
                    }
                }
            }
        }

        //---------------------------  title sections 标题区 分区 --------------------------------------
        mBinding.clNavTopic.setOnClick {
        }

        mBinding.clNavPoi.setOnClick {

        }

        mBinding.clNavCheck.setOnClick {
            if (!ClickUtil.isFastDoubleClick()) {
                var lvParams = getPvParams()
                PublishAndDraftsStatistical.postClickEvent(PvLabel.SVIDEO_SMALL_VIDEO_PUBLISH, 3, lvParams)
                PublishWhocanseeDlg.newInstance(this,object: PublishWhocanseeDlg.Listener{
                    override fun onDismiss() {
                    }

                    // Stores the chosen visibility id on the bean, so it is part of what
                    // publishVideo or saveDrafts writes, and refreshes the row.
                    override fun onOkClicked(id: String) {
                        mModelState.publishVideoBean?.whocansee = id
                        setVideoPrivateCanSee(id)
                    }
                }).show()
            }
        }

        // Checks the title length, then asks the view model for the current draft count; the count
        // comes back through draftsSize_save, whose observer in initBindData continues the save.
        mBinding.clNavBottomBarDraft.setOnClickListener {
            if (!ClickUtil.isFastDoubleClick()) {
                var lvParams = getPvParams()
                PublishAndDraftsStatistical.postClickEvent(PvLabel.SVIDEO_SMALL_VIDEO_PUBLISH, 5, lvParams)
                var title = mBinding.publishTitleEt.text.toString()
                if (title.trim().length > max_count) {
                    ToastUtils.showFailureToast(baseContext,"标题不能超过${max_count}个字")
                    return@setOnClickListener
                }
                application.let {
                    mModelState.getDraftsTotals_Save(it)
                }
            }
        }

        // A null bean shows an error and closes the screen; if isSavedToDcim is non-empty and not
        // "0" the video is published at once, otherwise the files are copied to DCIM first and
        // publishing resumes in the copy callback.
        mBinding.clNavBottomBarPublish.setOnClickListener { view ->
            if (!ClickUtil.isFastDoubleClick()) {
                var lvParams = getPvParams()
                PublishAndDraftsStatistical.postClickEvent(PvLabel.SVIDEO_SMALL_VIDEO_PUBLISH, 4, lvParams)
                var title = mBinding.publishTitleEt.text.toString()
                if (title.trim().length > max_count) {
                    ToastUtils.showFailureToast(baseContext,"标题不能超过${max_count}个字")
                    return@setOnClickListener
                }
                if(mModelState.publishVideoBean == null){
                    ToastUtils.showFailureToast(baseContext,"程序异常，请重试")
                    finish()
                    return@setOnClickListener
                }
                if((!TextUtils.isEmpty(mModelState.publishVideoBean!!.isSavedToDcim)&&mModelState.publishVideoBean!!.isSavedToDcim != "0")){
                   publishVideo()
                }else{
                    isPublishModel = true
                    // Needs both videopath and imagepath to be non-null, because of the !!;
                    // isPublishModel is set before the copy starts so its callback knows which
                    // path to continue.
                    saveVideoAndImageToDcim(mModelState.publishVideoBean!!.videopath!!,mModelState.publishVideoBean!!.imagepath!!)
                }
            }
        }
        requestThemeLabel()
    }

    /**
     * Continues the draft path once the count arrives. For the literal area id, a count of 100 or
     * more stops the save (99 proceeds); other ids have no limit here.
     */
    override fun initBindData() {
        mModelState.draftsSize_save.observe(this) {
            if (mPvareaId == "6850375") {
                if(it>=100){
                    ToastUtils.showFailureToast(baseContext,"超出草稿箱容量上限100个，保存失败")
                    return@observe
                }
            }
            if(mModelState.publishVideoBean == null){
                ToastUtils.showFailureToast(baseContext,"程序异常，请重试")
                finish()
                return@observe
            }
            // Same DCIM decision as the publish button, but with isPublishModel false so the copy
            // callback calls saveDrafts.
            if((!TextUtils.isEmpty(mModelState.publishVideoBean!!.isSavedToDcim)&&mModelState.publishVideoBean!!.isSavedToDcim != "0")){
                saveDrafts()
            }else{
                isPublishModel = false
                saveVideoAndImageToDcim(mModelState.publishVideoBean!!.videopath!!,mModelState.publishVideoBean!!.imagepath!!)
            }
        }
    }

    override fun initStatusBarStyle(): StatusBarStyleBean {
        return StatusBarStyleBean(resources.getColor(R.color.meslib_message_bg,null), false)
    }

    /**
     * Cleans the title, creates md5key if absent, takes the selected topic ids from the horizontal
     * adapter and stores the bean's scheme as a DraftBean before the service starts; md5key must
     * be a decimal number string, since toLong throws otherwise.
     */
    private fun publishVideo(){
        mModelState.publishVideoBean?.let {
            var titleNew = mBinding.publishTitleEt.text.toString()
            it.title = deleteNewlines(titleNew.trim())
            if (it.md5key == null) {
                it.makeMd5Key()
            }
            //赋值对应的话题类别
            it.topics = mTopicAdapter?.getSelectTopicId()
            var uri = it.makeScheme()
            mModelState.insert(DraftBean(it.md5key!!.toLong(),uri.toString(),UserHelper.getInstance().userId, System.currentTimeMillis(),true))
        }

        // Only a null guard; publishServiceStart reads the bean from the view model itself.
        mModelState.publishVideoBean?.let {
            publishServiceStart()
        }
    }

    /**
     * Writes the draft row with the final flag false and sets isSaveDrafts before calling
     * onBackPressed, so going back returns the result instead of showing the discard dialog.
     */
    private fun saveDrafts() {
        mModelState.publishVideoBean?.let {
            var titleNew = mBinding.publishTitleEt.text.toString()
            it.title = deleteNewlines(titleNew.trim())
            if (it.md5key == null) {
                it.makeMd5Key()
            }
            var uri = it.makeScheme()
            mModelState.insert(DraftBean(it.md5key!!.toLong(),uri.toString(),UserHelper.getInstance().userId, System.currentTimeMillis(),false))
            isSaveDrafts = true
            ToastUtils.showSuccessToast(baseContext,"已保存至个人主页草稿箱")
            // For that literal area id the home feed is opened before this screen closes.
            if(mPvareaId == "6850375"){
                SchemeUtils.openSchemeActivity(this,SchemeActivity.PATH_HOME+"?tabtype=feed&selectlabel=recommend")
            }
            onBackPressed()
        }
    }

    /**
     * The bean goes to the service as a Parcelable; isUploaded is set before onBackPressed so it
     * finishes with the result.
     */
    private fun publishServiceStart() {
        val intent = Intent(this, PublishSvideoService::class.java)
        val bundle = Bundle()
        bundle.putParcelable("publishVideoBean", this.mModelState.publishVideoBean!!)
        intent.putExtras(bundle)
        startService(intent)
        isUploaded = true
        SchemeUtils.openSchemeActivity(this,SchemeActivity.PATH_HOME+"?tabtype=feed&selectlabel=recommend")
        onBackPressed()
    }

    /**
     * Three paths: after a save or an upload it returns the md5key and finishes; for the literal
     * area id "6850376" it auto-saves changes; for any other id it asks before discarding the
     * edit.
     */
    override fun onBackPressed() {
        if (isSaveDrafts || isUploaded) {
            var resultIntent = Intent()
            resultIntent.putExtra("key", this.mModelState.publishVideoBean!!.md5key)
            setResult(resultCode, resultIntent)
            finish()
        }else{
            //有改动时先保存草稿再返回
            if (mPvareaId == "6850376") {
                // The title is copied from the editor into the bean before isUpdate compares it,
                // so editing only the title already counts as a change.
                mModelState.publishVideoBean?.let {
                    var titleNew = mBinding.publishTitleEt.text.toString()
                    it.title = deleteNewlines(titleNew.trim())
                    if (it.md5key == null) {
                        it.makeMd5Key()
                    }
                    var uri = it.makeScheme()
                    // A changed bean is written as a new unpublished draft in a coroutine and the
                    // result is set only after the insert call returns; an unchanged bean leaves
                    // through the default back handling with no result.
                    if(publishSourceVideoBean.isUpdate(it)){
                        MainScope().launch {
                            VideoItemDatabase.getDatabase(applicationContext,MainScope()).draftsDao().let { dao ->
                                DraftsRepository(dao).insert(DraftBean(it.md5key!!.toLong(),uri.toString(),UserHelper.getInstance().userId, System.currentTimeMillis(),false))
                            }
                            var resultIntent = Intent()
                            resultIntent.putExtra("key", this@PublishVideoActivity.mModelState.publishVideoBean!!.md5key)
                            this@PublishVideoActivity.setResult(resultCode, resultIntent)
                            this@PublishVideoActivity.finish()
                        }
                    }else{
                        super.onBackPressed()
                    }
                }
            }else{
                // Confirming finishes without a result, so nothing edited here is kept; cancelling
                // just closes the dialog.
                CustomerDialog.showOKAndCancelDialog(this,
                    "",
                    "返回上一页，此次编辑将不保留",
                    "确定",
                    {p0: DialogInterface?, p1: Int -> finish() },
                    "取消",
                    {p0: DialogInterface?, p1: Int -> })
            }
        }
    }

    /**
     * The pattern matches one or more newlines, so "a\n\n\nb" becomes "a\nb" while a single
     * newline stays as it is; null gives "".
     */
    private fun deleteNewlines(title: String?): String {
        // 将连续的换行符合并为一个
        return if (title!=null){
            "\n*\n".toRegex().replace(title,"\n")
        }else{
            ""
        }
    }

    /**
     * Reached when either copy returned an empty path; the screen closes after the toast.
     */
    private fun saveVideoAndImageFailed(){
        ToastUtils.showToast(application, "视频文件损坏")
        finish()
    }

    /**
     * Created on the first copy and reused, shown again on each later attempt.
     */
    var loadingProgressDlg: LoadingProgressDialog? = null
    fun saveVideoAndImageToDcim(sourceVideoFilePath: String,sourceImageFilePath: String){
        if (loadingProgressDlg == null) {
            loadingProgressDlg = LoadingProgressDialog.show(this, "保存视频中...")
        }
        loadingProgressDlg?.show()
        // Runs on an IO thread: the image is copied first, then the video, and the list is built
        // as video then image, which is the order onNext reads as t[0] and t[1]. An empty string
        // from either helper marks a failure.
        Observable.create(ObservableOnSubscribe<List<String>> {
            var img_path = saveImageToGallery(sourceImageFilePath)
            var video_path = saveVideoToGallery(sourceVideoFilePath)
            var list = arrayListOf<String>()
            list.add(video_path)
            list.add(img_path)
            it.onNext(list)
            it.onComplete()
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<List<String>> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: List<String>) {
                // Both paths must be non-empty; the bean then points at the DCIM copies and
                // isSavedToDcim becomes "1", so later button taps skip the copy.
                if (!TextUtils.isEmpty(t[0]) && !TextUtils.isEmpty(t[1])) {
                    if (mModelState.publishVideoBean != null) {
                        mModelState.publishVideoBean!!.videopath = t[0]
                        mModelState.publishVideoBean!!.imagepath = t[1]
                        mModelState.publishVideoBean!!.isSavedToDcim = "1"
                    }
                    if(isPublishModel){
                        publishVideo()
                    }else{
                        saveDrafts()
                    }

                } else {
                    saveVideoAndImageFailed()
                }
            }
            // Exceptions thrown during the copy end up here. The dialog is hidden and a failure
            // toast is shown, and the screen stays open.
            override fun onError(e: Throwable) {
                loadingProgressDlg?.hide()
                ToastUtils.showFailureToast(baseContext,"程序异常，请重试")
            }
            // On success the dialog is hidden, or dismissed if the screen is finishing, only after
            // onNext has already started publishing or saving.
            override fun onComplete() {
                if (isFinishing) loadingProgressDlg?.dismiss() else loadingProgressDlg?.hide()
            }

        })
    }


    /**
     * Copies a file into DCIM/Camera under its own name and registers it in the media store,
     * returning the new path. It returns "" when storage is not mounted, the copy throws, or the
     * media store insert throws. For "/data/x/cover.jpg" the result is
     * ".../DCIM/Camera/cover.jpg".
     */
    fun saveImageToGallery(sourceFile:String): String {
        //保存图片到相册目录下
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            ToastUtils.showToast(baseContext,"sdcard未使用")
            return ""
        }
        //获取系统图片相册目录
        val systemCameraImagePath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM).absolutePath + File.separator + "Camera"
        val dirImg = File(systemCameraImagePath)
        if (!dirImg.exists()) {
            dirImg.mkdirs()
        }
        // lastIndexOf gives -1 when there is no slash, so +1 makes the name the whole string.
        val imgName = sourceFile.substring(sourceFile.lastIndexOf("/")+1)
        val mp4File = File(dirImg, imgName)
        var result: String
        try {
            if (false) {
                throw FileNotFoundException()
            }
            if (!mp4File.exists()) {
                mp4File.parentFile?.mkdirs()
            }
            result = mp4File.absolutePath
            FileUtils.copyFile(sourceFile, result)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return ""
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }
        try {
            FileSyncPhonePhotoUtils.insertImageToMediaStore(baseContext, result, System.currentTimeMillis(),0,0)
        }catch (e:Exception){
            return ""
        }
        return result
    }

    /**
     * Same copy as saveImageToGallery, but before the media store insert it reads duration, width
     * and height from the copied file. A missing value becomes 0, and exceptions other than
     * FileNotFoundException, such as a failing setDataSource or a non-numeric value, leave this
     * method and reach the observer's onError.
     */
    fun saveVideoToGallery(sourceFile:String): String {
        //保存视频到相册目录下
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            ToastUtils.showToast(baseContext,"sdcard未使用")
            return ""
        }
        //获取系统视频相册目录
        val systemCameraVideoPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM).absolutePath + File.separator + "Camera"
        val dirVideo = File(systemCameraVideoPath)
        if (!dirVideo.exists()) {
            dirVideo.mkdirs()
        }
        val mp4Name = sourceFile.substring(sourceFile.lastIndexOf("/")+1)
        val mp4File = File(dirVideo, mp4Name)
        var result: String
        try {
            if (false) {
                throw FileNotFoundException()
            }
            if (!mp4File.exists()) {
                mp4File.parentFile?.mkdirs()
            }
            result = mp4File.absolutePath
            FileUtils.copyFile(sourceFile, result)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return ""
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }
        try {
            if (false) {
                throw FileNotFoundException()
            }
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(result)
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()?:0L
                val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()?:0
                val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()?:0
                FileSyncPhonePhotoUtils.insertVideoToMediaStore(baseContext, result, System.currentTimeMillis(),width,height,duration)
            } finally {
                // Released in finally so the retriever is freed whether the metadata read or the
                // insert succeeds or throws.
                retriever.release()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Only the public and private ids change the row's icon and text; any other id leaves the row
     * as it was.
     */
    internal fun setVideoPrivateCanSee(id:String){
        if ("公开" == id){
            mBinding.clNavCheckHeardImage.setImageDrawable(resources.getDrawable(R.drawable.icon_unlock))
            mBinding.clNavCheckTx.text = "公开 · 所有人可见"
        }else if("私密" == id){
            mBinding.clNavCheckTx.text = "私密 · 仅自己可见"
            mBinding.clNavCheckHeardImage.setImageDrawable(resources.getDrawable(R.drawable.icon_lock))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initTopic() {
        mBinding.publishTitleEt.setMaxCount(max_count)
        mBinding.publishTitleEt.setSpanColor(resources.getColor(R.color.p_c_input_text_def3_FFFFFFFF))
        mBinding.publishTitleCountTv.text = "${mBinding.publishTitleEt.length()}/${max_count}"
        mBinding.publishTitleEt.setSelection(mBinding.publishTitleEt.length())
        mBinding.publishTitleEt.setOnEditChangeListener(object : TopicEditTextView.OnEditChangeListener{
            override fun onTextChanged(s: CharSequence?, size: Int, maxCount: Int) {
                mBinding.publishTitleCountTv.text = "$size/$maxCount"
            }

            override fun afterTextChanged(s: CharSequence?, size: Int, maxCount: Int) {
                // An empty title also hides the vertical search list.
                mBinding.publishTitleCountTv.text = "$size/$max_count"
                if (TextUtils.isEmpty(s)) {
                    mBinding.clTopicVerticalList.visibility = View.GONE
                }
            }

            // Hands the topic text being typed to the vertical adapter; its onRefreshData callback
            // below then shows or hides the list.
            override fun onTopicText(text: String) {
                mTopicVerticalAdapter?.resetTopic(text)
            }

            override fun onOverMaxCount() {
                ToastUtils.showToast("最多${max_count}字，请重新输入")
            }
        })

        //横向
        mBinding.rvTopicList.addItemDecoration(RecycleViewDivider(this, LinearLayout.HORIZONTAL, DisplayUtil.dip2px(this,20f),resources.getColor(
            R.color.c_161618)))
        mBinding.rvTopicList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mTopicAdapter = PublishTopicAdapter(arrayListOf(), 0, object : OnTopicListListener() {
            // Hot-list clicks report source 1 and insert the name with the false flag; search-list
            // clicks below report source 2, use the default insert and hide the keyboard first.
            override fun onItemClick(topicBean: TopicBean) {
                //话题列表点击事件统计
                PublishAndDraftsStatistical.publishVideoTopicListClick(topicBean.id,topicBean.name,1)
                //点击话题热词直接插入同名话题
                mBinding.publishTitleEt.insertTopic(topicBean.name,false)
            }
        })
        mBinding.rvTopicList.adapter = mTopicAdapter

        //纵向
        mBinding.rvTopicVerticalList.addItemDecoration(RecycleViewDivider(this, LinearLayout.VERTICAL,0,resources.getColor(
            R.color.c_161618)))
        mBinding.rvTopicVerticalList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mTopicVerticalAdapter = PublishTopicVerticalAdapter(arrayListOf(),object : OnTopicListListener(){
            // Shows or hides the search panel, scrolls the hot list back to its start, rebinds the
            // search exposure callback, and hides the keyboard when the title is empty.
            override fun onRefreshData(isShow: Boolean) {
                mBinding.clTopicVerticalList.visibility = if (isShow) View.VISIBLE else View.GONE
                mBinding.rvTopicList.scrollToPosition(0)

                setVerticalItemViewRecordApi()
                if (mBinding.publishTitleEt.text?.length == 0){
                    hideKeyboard(mBinding.publishTitleEt)
                }
            }

            override fun onItemClick(topicBean: TopicBean) {
                hideKeyboard(mBinding.publishTitleEt)
                mBinding.publishTitleEt.insertTopic(topicBean.name)
                //话题搜索列表点击 统计
                PublishAndDraftsStatistical.publishVideoTopicListClick(topicBean.id,topicBean.name,2)
            }
        })
        mBinding.rvTopicVerticalList.adapter = mTopicVerticalAdapter

        //插入话题符号
        mBinding.tvTopicDesc.setOnClick {
            mBinding.publishTitleEt.insertTopic("#",false)
            var lvParams = getPvParams()
            PublishAndDraftsStatistical.postClickEvent(PvLabel.SVIDEO_SMALL_VIDEO_PUBLISH, 8, lvParams)
        }

        setVerticalItemViewRecordApi()
        setHorizontalItemViewRecordApi()
    }

    /**
     * The reporter is created once per RecyclerView, and the callback is set again on each call;
     * positions at or past the adapter's data size are ignored.
     */
    private fun setHorizontalItemViewRecordApi(){
        if (mHorizontalItemViewRecordApi == null){
            mHorizontalItemViewRecordApi = ItemViewReporterFactory.getItemReporter(mBinding.rvTopicList)
        }
        mHorizontalItemViewRecordApi?.let {
            it.setOnExposeCallback { textView, position ->
                mTopicAdapter?.data?.let {
                    if (position < it.size){
                        var topic = it.get(position)
                        PublishAndDraftsStatistical.publishVideoTopicListShow(topic.id,topic.name,1)//1 热词
                    }
                }
            }
        }
    }

    private fun setVerticalItemViewRecordApi(){
        if (mVerticalItemViewRecordApi == null){
            mVerticalItemViewRecordApi = ItemViewReporterFactory.getItemReporter(mBinding.rvTopicVerticalList)
        }
        mVerticalItemViewRecordApi?.let {
            it.setOnExposeCallback { textView, position ->
                mTopicVerticalAdapter?.data?.let {
                    if (position < it.size){
                        var topic = it.get(position)
                        //话题搜索列表曝光
                        PublishAndDraftsStatistical.publishVideoTopicListShow(topic.id,topic.name,2)
                    }
                }
            }
        }
    }

    /**
     * The topic ids already on the bean are resolved before the request. Each returned item whose
     * id is among them is marked selected and moved to the front, and its name is added to the
     * title; with items A, B, C and B preselected, the list becomes B, A, C and "#B " is appended.
     */
    private fun requestThemeLabel(){
        var selectTopList = mModelState.publishVideoBean?.topics?.let {
            mTopicAdapter?.getInitializationTopicList(it)
        }
        mModelState.themeRequest.getPublishThemeLabel()
        mModelState.themeRequest.publishThemeData.observe(this, { result ->
            if (result.getResponseStatus()) {
                if (result.getResult() != null && EmptyUtil.isNotEmpty(result.getResult().items)){
                    var otherTopic = mutableListOf<TopicBean>()
                    var selectItems = mutableListOf<TopicBean>()
                    var allTopicTitle = ""
                    result.getResult().items?.forEach{
                        if (selectTopList?.contains(it.id) == true) {
                            allTopicTitle += "#${it.topicName} "
                            selectItems.add(TopicBean(it.id, it.topicName, true, it.vvCount))
                        }else{
                            otherTopic.add(TopicBean(it.id, it.topicName, false, it.vvCount))
                        }
                    }
                    // The selected count is set before setList, so the adapter knows how many
                    // leading items start out selected.
                    mTopicAdapter?.resetSelectCount(selectItems.size)
                    otherTopic.addAll(0,selectItems)
                    mTopicAdapter?.setList(otherTopic)
                    mFullTopicList.addAll(otherTopic)
                    mTopicVerticalAdapter?.setTopicList(otherTopic)

                    // With an existing title "hi" and names "#B ", the editor text becomes "hi #B
                    // "; with an empty title it becomes just the names.
                    expandTopicListToTitle(allTopicTitle)

                    mBinding.rvTopicList.visibility = View.VISIBLE
                    mBinding.tvTopicDesc.visibility = View.VISIBLE
                    mBinding.viewLine1.visibility = View.VISIBLE
                }else{
                    // An empty item list hides the hot list and its divider; a failed response
                    // hides only the list.
                    mBinding.rvTopicList.visibility = View.GONE
                    mBinding.viewLine1.visibility = View.GONE
                }
            }else{
                mBinding.rvTopicList.visibility = View.GONE
            }
        })
    }

    /**
     * 扩展话题列表到标题
     */
    private fun expandTopicListToTitle(topicNames:String?) {
        if(topicNames!=null){
            mBinding.publishTitleEt.setText(
                "${if (!TextUtils.isEmpty(mBinding.publishTitleEt.text.toString()))"${mBinding.publishTitleEt.text.toString()} $topicNames" else topicNames}"
            )
        }
    }

    /**
     * Starts every key at a default, then fills is_ms, topics_id and the template fields from the
     * bean and the current topic selection; for example, a templateId of "12" sets mould_id to
     * "12" and is_use_mould to "1".
     */
    private fun getPvParams(): HashMap<String, String> {
        var lvParams = HashMap<String, String>()
        lvParams["is_ms"] = ""//是否美摄制作 0否 1是
        lvParams["mould_id"] = ""//模板ID
        lvParams["is_use_mould"] = "0"//是否使用模版 0否 1是
        lvParams["cartoon_id"] = ""//美摄漫画ID
        lvParams["filter_id"] = ""//美摄人物id
        lvParams["paper_id"] = ""//美摄贴纸id
        lvParams["topics_id"] = ""//话题分类id 逗号分隔
        lvParams["spec_effect_id"] = ""//美摄特效id
        lvParams["tool_id"] = ""//stickers

        mModelState.publishVideoBean?.let {
            // isMeishe is defaulted to "0" in onCreate, so the !! holds for beans built there.
            lvParams["is_ms"] = it.isMeishe!!
            if (!TextUtils.isEmpty(mTopicAdapter?.getSelectTopicId())) {
                lvParams["topics_id"] = mTopicAdapter?.getSelectTopicId()!!
            }
            if (!TextUtils.isEmpty(it.templateId)) {
                lvParams["mould_id"] = it.templateId!!
                lvParams["is_use_mould"] = "1"
            }
        }
        return lvParams
    }

    // --------------------------------------- 软键盘升降监听 ------------------------------------------
    fun hideKeyboard(view: View?) {
        if (view == null) return
        val imm =
            applicationContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }


    /**
     * Sizes the search panel once, and only while the "#" row is visible: screen height minus the
     * row's screen y, the keyboard height and the row height. A 2400 screen, y 900, keyboard 800
     * and row 100 give 600. Later keyboard heights are ignored.
     */
    fun setVerticalRecyclerViewHeight(softKeyBoardHeight:Int){
        if (!isGetVerticalHeight && mBinding.tvTopicDesc.visibility == View.VISIBLE) {
            //获取View相对于屏幕的绝对位置
            isGetVerticalHeight = true
            var location = IntArray(2)
            mBinding.tvTopicDesc.getLocationOnScreen(location)
            var x = location[0]
            var y = location[1]//tvTopicDesc 在屏幕中的 y坐标
            ///获取手机屏幕的高
            var screenHeight = ScreenUtils.getScreenHeight(this)
            var iniParams = mBinding.clTopicVerticalList.getLayoutParams() // 取控件当前的布局参数
            iniParams.height = screenHeight - y - softKeyBoardHeight - mBinding.tvTopicDesc.height// 屏幕总高度-Y坐标-软键盘高度-tvTopicDesc高度
            iniParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            mBinding.clTopicVerticalList.setLayoutParams(iniParams) // 使设置好的布局参数应用到mBinding.clTopicVerticalList
        }
    }

    /**
     * Set once the panel height has been computed, so the first measured keyboard height is the
     * one kept.
     */
    private var isGetVerticalHeight = false
    fun initSoftBoardListener(){
        //监听软键盘弹出和隐藏 设置话题列表高度
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener{
            override fun keyBoardShow(height: Int) {
                setVerticalRecyclerViewHeight(height)
            }

            // Hiding the keyboard always hides the search panel, whatever the keyboard height.
            override fun keyBoardHide(height: Int) {
                mBinding.clTopicVerticalList.visibility = View.GONE

            }

        })
    }

    // --------------------------------------- 软键盘升降监听结束 ------------------------------------------

}
