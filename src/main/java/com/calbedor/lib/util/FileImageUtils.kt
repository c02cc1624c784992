/*
 * Saves bitmaps as PNG files and loads bitmaps for callers. saveImageToGallery writes into the
 * sandbox or SD parent directory, optionally registers the file with the media store, and returns
 * the path, or "" on failure. getImageBitmap loads from a URL, or else from a resource id, on a
 * pool thread, and hands the result to the listener on the main thread.
 */
package com.calbedor.lib.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.calbedor.commontools.android.concurrent.AHThreadPoolExecutor
import com.calbedor.lib.util.listener.DownLoadBimapListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 *
 * desc   :文件，图片处理工具类
 */
class FileImageUtils {

    companion object {
        /**
         * 保存图片为PNG文件
         *
         * @param context               上下文
         * @param bitmap                图片bitmap
         * @param fileName              文件名称
         * @param isSyncInsertImage     是否同时插入到系统相册
         * @param isLocalSandbox     是否存到本地沙盒
         * @return 保存成功时返回文件路径，否则返回空字符串
         */

        fun saveImageToGallery(
            context: Context,
            bitmap: Bitmap,
            fileName: String,
            isSyncInsertImage: Boolean = false, //是否同步到系统相册
            isLocalSandbox:Boolean = false//是否存放到本地沙河
        ): String {
            // Stays empty unless compression succeeds, so callers must treat "" as a failed save.
            var result = ""
            //保存目录
            val dirFile = if (isLocalSandbox) FileUtils.createSandBoxParentDir() else FileUtils.createSDParentDir()
            //图片名称
            val imageFile = File(dirFile.absolutePath, "$fileName.png")
            //先删除
            if (imageFile.exists()) {
                // A file with the same name is removed first so the new image replaces it; the
                // result of delete is not checked.
                imageFile.delete()
            }
            try {
                val fileOutputStream = FileOutputStream(imageFile)
                val isSuccess: Boolean
                try {
                    // For PNG, Android ignores the quality argument because the format is
                    // lossless; the boolean result records whether the write succeeded.
                    isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream)
                    fileOutputStream.flush()
                } finally {
                    // The finally block closes the stream even if compress or flush throws; an
                    // IOException then reaches the outer catch and the result stays "".
                    fileOutputStream.close()
                }
                // 需要时插入到系统相册
                if (isSyncInsertImage && isSuccess) {
                    // The image is inserted into the media store only after a successful write,
                    // with the current time as its timestamp.
                    FileSyncPhonePhotoUtils.insertImageToMediaStore(
                        context,
                        imageFile.absolutePath,
                        System.currentTimeMillis()
                    )
                }
                if (isSuccess) {
                    result = imageFile.absolutePath
                }
            } catch (e: IOException) {
                // Only IOException is caught here; any other exception propagates to the caller.
                e.printStackTrace()
            }
            return result
        }

        /**
         * 获取网络图片bitmap，异步回调
         *
         * @param context       上下文
         * @param urlPath       网络图片URL
         * @param defaultIcon   默认图片ICON
         * @param downLoadListener     回调监听器
         */
        fun getImageBitmap(
            context: Context,
            urlPath: String?,
            defaultIcon: Int = -1,
            downLoadListener: DownLoadBimapListener
        ) {
            // The call returns at once; decoding or downloading runs on the shared pool thread.
            AHThreadPoolExecutor.getInstance().execute {
                var bitMap: Bitmap? = null
                // A non-empty URL takes precedence over defaultIcon; with an empty URL and the
                // default -1, no bitmap is loaded and the listener receives null.
                if (!TextUtils.isEmpty(urlPath)) {
                    bitMap = BitmapHelper.returnBitMap(urlPath)
                } else if (defaultIcon != -1) {
                    bitMap = BitmapHelper.getBitmap(context, defaultIcon)
                }
                // Posting to a main-looper Handler means the listener is always called on the main
                // thread, including when the bitmap is null.
                Handler(Looper.getMainLooper()).post {
                    downLoadListener.downLoadFinish(bitMap)
                }
            }
        }
    }
}
