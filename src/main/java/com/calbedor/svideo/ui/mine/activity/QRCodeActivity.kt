/*
 * Runs a QR-code scanning screen that shows a camera preview and hands each decoded text to
 * MUrlPath.parseH5UrlPath. It can also decode a single picture chosen from the album with ZXing.
 * initBindData starts the camera setup through requestPermission, and onResume repeats that setup
 * only after an onPause has cleared mResetInitCamerPage. onScanResume builds the CameraManager and
 * the views, then opens the camera at once if a surface exists or waits for surfaceCreated.
 * onPause stops the ScannerHandler and closes the driver, so the next resume rebuilds both.
 */
package com.calbedor.svideo.ui.mine.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.WindowManager
import android.widget.Toast
import com.calbedor.business.permission.AHPermission
import com.calbedor.business.permission.Permission
import com.calbedor.lib.navbar.CommonNavBar
import com.calbedor.lib.page.MultiAlbumActivity
import com.calbedor.lib.permission.PermissionBean
import com.calbedor.lib.permission.PermissionUtils
import com.calbedor.lib.permission.listener.PermissionCallBack
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ConfigUtils
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivityQrCodeBinding
import com.calbedor.svideo.state.BaseViewModel
import com.calbedor.svideo.utils.MUrlPath
import com.calbedor.svideo.utils.expend.PageJumpHelper
import com.calbedor.svideo.zxing.callback.CaptureViewCallBack
import com.calbedor.svideo.zxing.camera.CameraManager
import com.calbedor.svideo.zxing.decode.InactivityTimer
import com.calbedor.svideo.zxing.decode.ScannerHandler
import com.calbedor.svideo.zxing.view.ViewfinderView
import com.calbedor.uikit.album.bean.SelectedPictureEntity
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity
import com.calmeria.architecture.utils.status.StatusBarStyleBean
import java.io.IOException
import java.util.EnumMap
import java.util.EnumSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class QRCodeActivity : BaseCommonDataBindingActivity(), SurfaceHolder.Callback, CaptureViewCallBack {
    /**
     * Cast on first access, so it must not be read before the base class has created binding.
     */
    private val viewBinding by lazy { binding as ActivityQrCodeBinding }
    /**
     * 是否有预览
     */
    private var hasSurface = false
    /**
     * 活动监控器
     */
    private var mInactivityTimer: InactivityTimer? = null
    /**
     * A new instance is made on every onScanResume; it is closed in onPause and its framing rect
     * is cleared in onDestroy.
     */
    private var cameraManager: CameraManager? = null
    /**
     * Created in initCamera only after the driver opens, then quit and nulled in onPause so the
     * next initCamera builds a fresh one; exposed through getHandler.
     */
    private var handler: ScannerHandler? = null
    private var mViewfinderView: ViewfinderView? = null
    private var mIsScanView = false
    /**
     * True from initBindData until the first onPause, which stops the first onResume from
     * requesting the camera a second time.
     */
    private var mResetInitCamerPage = false
    /**
     * Gates the teardown in onPause and onDestroy; it becomes true once onScanResume has run.
     */
    private var mIsHasPermission = false
    /**
     * Only QR_CODE is accepted; this set is passed to ScannerHandler.
     */
    private var decodeFormats: Collection<BarcodeFormat>? = null
    /**
     * When true, the status bar takes the message background colour instead of transparent.
     */
    private var isDark: Boolean = false
    private var mIsFromPersonCenter = false
    /**
     * Hints for decoding album pictures; this class never fills it, so the reader runs with an
     * empty map.
     */
    val HINTS: MutableMap<DecodeHintType, Any> = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
    /**
     * Created once on the first onScanResume and reused after that.
     */
    private var mSurfaceView: SurfaceView? = null

    companion object {
        /**
         * The caller's requestCode is the code the caller's onActivityResult receives when this
         * screen finishes.
         */
        fun goQRCodeActivity(context: Activity, fromType: String, isFromPersonCenter: Boolean, requestCode: Int) {
            val bundle = Bundle()
            bundle.putString("fromtype", fromType)
            bundle.putBoolean("isFromPersonCenter", isFromPersonCenter)
            PageJumpHelper.jumpStartResultActivity(context, QRCodeActivity::class.java, bundle, requestCode)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mStatusStyle = 5
        super.onCreate(savedInstanceState)
        // Keeps the display awake while the preview is running.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        hasSurface = false
        decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE)
        mInactivityTimer = InactivityTimer(this)
        // If this is false, requestPermission asks for the camera at runtime before any setup.
        mIsHasPermission = AHPermission.hasPermissions(this, *Permission.Group.CAMERA)

    }

    override fun initBindView() {
        super.initBindView()
        viewBinding.minlibNavBar.initNav(CommonNavBar.TYPE_BACK_WHITE)
        viewBinding.minlibNavBar.setBackgroundColor(Color.TRANSPARENT)
        viewBinding.minlibNavBar.setTitleText("扫一扫")
        // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        viewBinding.minlibNavBar.setTitleTextColor(-0x1)
        viewBinding.minlibNavBar.setRightText("相册")
        viewBinding.minlibNavBar.setRightTextColor(-0x1)

        // The album button asks for storage permission, then opens MultiAlbumActivity limited to
        // one picture; the chosen path comes back through onActivityResult.
        viewBinding.minlibNavBar.setRightTextOnClickListener {
            PermissionUtils.getInstance().checkPermission(this, object : PermissionCallBack {
                override fun onGranted() {
                    val mSelectedEntity = SelectedPictureEntity()
                    mSelectedEntity.mMaxSelectNum = 1
                    mSelectedEntity.mSelecteType = 0
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.setClass(this@QRCodeActivity, MultiAlbumActivity::class.java)
                    intent.putExtra("pictrue_entity", mSelectedEntity)
                    startActivityForResult(intent, 0x012C)
                }

                override fun onDenied() {
                }
            }, mutableListOf(PermissionBean(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    "用于访问所有照片，用于拍照、更换头像、扫一扫、好友聊天以及意见反馈场景下保存图片至本地")))

        }
        // The label is built from the configured app name.
        viewBinding.tvScanCode.text = "我的" + ConfigUtils.getInstance().appName + "码"
    }

    override fun initStatusBarStyle(): StatusBarStyleBean {
        val defaultColor = resources.getColor(R.color.meslib_message_bg, null)
        return if (resources != null && isDark) StatusBarStyleBean(defaultColor, false) else
            StatusBarStyleBean(Color.TRANSPARENT, false)
    }

    override fun initBindData() {
        super.initBindData()
        val statusNotchProperty = statusNotchProperty
        // Pads below whichever is taller, so a 80px notch with a 63px status bar gives 80.
        val topMargin = Math.max(statusNotchProperty.geNotchHeight(), statusNotchProperty.statusBarHeight)
        viewBinding.rlFirstView.setPadding(0, topMargin, 0, 0)
        if (intent != null) {
            mIsFromPersonCenter = intent.getBooleanExtra("isFromPersonCenter", false)
        }
        mResetInitCamerPage = true
        // This is the first camera setup; onResume skips it until a pause resets the flag.
        requestPermission()
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // The page view label and params are set while the binding config is built.
        setPagePv()
        return DataBindingConfig(R.layout.activity_qr_code, BR.vm, getActivityScopeViewModel(BaseViewModel::class.java))
                .addBindingParam(BR.click, Click())
    }

    private fun setPagePv() {
        setPvLabel(PvLabel.SVIDEO_SCAN_PAGE)

        val params = AutoVideoUmsParams()
        params.put(UMParamsConsts.pvareaid, mPvareaId)
        setPvParams(params)

    }

    inner class Click {
        fun personQrCode() {
            // When opened from the personal center, finishing returns there instead of stacking
            // another card page.
            if (mIsFromPersonCenter) {
                finish()
            } else {
                PersonBusinessCardActivity.goPersonBusinessCard(this@QRCodeActivity, "0", true, 0)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!mResetInitCamerPage) {
            requestPermission()
        }
    }

    private fun requestPermission() {
        if (!mIsHasPermission) {
            PermissionUtils.getInstance().checkPermission(this, object : PermissionCallBack {
                override fun onGranted() {
                    onScanResume()
                }

                override fun onDenied() {
                    // Refusing the camera closes the screen.
                    finish()
                }
            }, mutableListOf(PermissionBean(Manifest.permission.CAMERA,
                    "可打开手机摄像头，通过扫描二维码添加好友")))
        } else {
            onScanResume()
        }
    }

    private fun onScanResume() {
        mIsHasPermission = true
        // Camera objects are rebuilt on each call, while the views are added only when missing.
        this@QRCodeActivity.cameraManager = CameraManager(this@QRCodeActivity)
        if (mViewfinderView == null) {
            viewBinding.viewfinderView.removeAllViews()
            mViewfinderView = ViewfinderView(this@QRCodeActivity)
            viewBinding.viewfinderView.addView(mViewfinderView)
        }
        mViewfinderView?.setCameraManager(cameraManager)
        if (mSurfaceView == null) {
            viewBinding.previewView.removeAllViews()
            mSurfaceView = SurfaceView(this@QRCodeActivity)
            viewBinding.previewView.addView(mSurfaceView)
        }

        // If the surface survived a pause the camera opens now; otherwise opening waits for
        // surfaceCreated.
        val holder = mSurfaceView!!.holder
        if (hasSurface) {
            initCamera(holder)
        } else {
            holder.addCallback(this)
        }
        if (mInactivityTimer != null) {
            mInactivityTimer!!.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared so the next onResume runs requestPermission and reopens the camera.
        mResetInitCamerPage = false
        if (mIsHasPermission) {
            // The handler is stopped before the driver closes, because it was built with this same
            // cameraManager.
            if (handler != null) {
                handler!!.quitSynchronously()
                handler = null
            }
            cameraManager?.closeDriver()
            if (mInactivityTimer != null) {
                mInactivityTimer!!.onPause()
            }
        }

    }

    override fun onDestroy() {
        if (mIsHasPermission) {
            cameraManager?.clearFramingRect()
            if (mInactivityTimer != null) {
                mInactivityTimer!!.shutdown()
            }
        }
        super.onDestroy()

    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Only marks the surface as present; it does not open the camera.
        hasSurface = true
    }

    override fun surfaceCreated(holder: SurfaceHolder) {

        // The guard keeps initCamera to one call per surface lifetime, even when onScanResume has
        // already opened it.
        if (!hasSurface) {
            hasSurface = true
            initCamera(holder)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // The next onScanResume will wait for surfaceCreated again.
        hasSurface = false
    }

    /**
     * 获取qrcode
     *
     * @param result
     */
    override fun handDecode(result: Result) {
        if (mInactivityTimer != null) {
            // Tells the inactivity timer that a scan just happened.
            mInactivityTimer!!.onActivity()
        }
        MUrlPath.parseH5UrlPath(this@QRCodeActivity, result.text)
    }

    /**
     * 初始化相机
     *
     * @param surfaceHolder
     */
    private fun initCamera(surfaceHolder: SurfaceHolder?) {
        // A null holder is a programming error and throws rather than failing silently.
        if (surfaceHolder == null) {
            throw IllegalStateException("No SurfaceHolder provided")
        }
        // Does nothing without a cameraManager, and returns early when the camera is already open
        // so it is not opened twice.
        if (cameraManager != null) {
            if (cameraManager!!.isOpen) {
                return
            }
            try {
                cameraManager?.openDriver(surfaceHolder)
                // If openDriver throws, the handler stays null and only a toast is shown; IO and
                // runtime errors get the same message.
                if (handler == null) {
                    handler = ScannerHandler(this, decodeFormats, "utf-8", cameraManager)
                }
            } catch (ioe: IOException) {
                Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show()
            } catch (e: RuntimeException) {
                Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show()
            }

        }

    }

    override fun getHandler(): Handler? {
        return handler
    }

    override fun getCameraManager(): CameraManager? {
        return cameraManager
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Missing data or extras end the call here.
        if (data == null) return
        val extras = data.extras ?: return
        val stringArrayList = extras.getStringArrayList("selected_picture_list")
        if (stringArrayList != null) {
            // Only the first selected path is used. Loading and decoding run on the IO dispatcher,
            // and the text, or null if no code was found, goes to parseH5UrlPath.
            GlobalScope.async(Dispatchers.IO) {
                async {
                    val bitmap = getDecodeAbleBitmap(stringArrayList.get(0))
                    if (bitmap != null) {
                        MUrlPath.parseH5UrlPath(this@QRCodeActivity, syncDecodeQRCode(bitmap))
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    //根据相册返回的 URI 获取文件的绝对路径
    private fun getRealFilePath(c: Context, uri: Uri): String {
        // Reads the DATA column for the uri and falls back to the uri's own path when the query
        // returns no cursor.
        val cursor = c.contentResolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)
        return if (null == cursor) {
            uri.path.toString()
        } else {
            // The first row is taken as the result, and the cursor is closed before returning.
            cursor.moveToFirst()
            val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            val result = cursor.getString(index)
            cursor.close()
            result
        }
    }

    /**
     * 从图片路径解码出位图
     **/
    fun getDecodeAbleBitmap(picturePath: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val options = BitmapFactory.Options()
            // The first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(picturePath, options)
            val reqWidth = resources.displayMetrics.widthPixels
            val reqHeight = resources.displayMetrics.heightPixels
            var sampleSize = 1
            // Doubles the sample size while the image at twice that size still covers the screen
            // in both directions; 4320x5760 on a 1080x1920 screen gives 2, because 5760/4=1440 is
            // below 1920.
            while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2
            }
            options.inSampleSize = sampleSize
            options.inJustDecodeBounds = false
            // The file is decoded scaled down toward the screen size; any exception leaves the result null.
            bitmap = BitmapFactory.decodeFile(picturePath, options)
        } catch (e: Exception) {
        }
        return bitmap

    }

    fun syncDecodeQRCode(bitmap: Bitmap): String? {
        var resultStr: String? = null
        var source: LuminanceSource? = null
        try {
            // One ARGB int per pixel, copied row by row with stride equal to the width.
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            // HybridBinarizer is tried first; any exception falls through to a retry on the same
            // source.
            var result = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), HINTS)
            resultStr = result.text
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                // There is no retry if the failure came before the source was built, and the
                // result stays null when both binarizers fail.
                if (source != null) {
                    var result = MultiFormatReader().decode(BinaryBitmap(GlobalHistogramBinarizer(source)), HINTS)
                    resultStr = result.text
                }
            } catch (e1: Throwable) {
                e1.printStackTrace()
            }
        }
        return resultStr


    }
}
