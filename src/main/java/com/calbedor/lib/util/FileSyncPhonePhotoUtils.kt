package com.calbedor.lib.util

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import java.io.File

/**
 * Puts saved pictures and videos into the system gallery (MediaStore), and tells whether the one downloaded
 * from a URL is already there (looked up by the file name made from the URL).
 */
class FileSyncPhonePhotoUtils {
    companion object {

        /** The gallery file name of a picture downloaded from url. */
        @JvmStatic
        fun getSaveImageName(url: String?): String = EncryptionHelper.md5s(url ?: "") + ".png"

        /** The gallery file name of a video downloaded from url. */
        @JvmStatic
        fun getSaveVideoName(url: String?): String = EncryptionHelper.md5s(url ?: "") + ".mp4"

        @JvmStatic
        @JvmOverloads
        fun insertImageToMediaStore(context: Context, filePath: String, createTime: Long, width: Int = 0, height: Int = 0) {
            val file = File(filePath)
            val values = ContentValues()
            values.put(MediaStore.Images.Media.TITLE, file.name)
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            values.put(MediaStore.Images.Media.DATE_TAKEN, createTime)
            values.put(MediaStore.Images.Media.MIME_TYPE, if (file.name.endsWith(".png")) "image/png" else "image/jpeg")
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
            if (width > 0) values.put(MediaStore.Images.Media.WIDTH, width)
            if (height > 0) values.put(MediaStore.Images.Media.HEIGHT, height)
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }

        @JvmStatic
        fun insertVideoToMediaStore(context: Context, filePath: String, createTime: Long, width: Int, height: Int, duration: Long) {
            val file = File(filePath)
            val values = ContentValues()
            values.put(MediaStore.Video.Media.TITLE, file.name)
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
            values.put(MediaStore.Video.Media.DATE_TAKEN, createTime)
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            values.put(MediaStore.Video.Media.DATA, file.absolutePath)
            values.put(MediaStore.Video.Media.DURATION, duration)
            if (width > 0) values.put(MediaStore.Video.Media.WIDTH, width)
            if (height > 0) values.put(MediaStore.Video.Media.HEIGHT, height)
            context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        }

        /** Whether the picture of url was already saved to the gallery. */
        @JvmStatic
        fun isSaveAlbumImageInfo(context: Context, url: String?): Boolean =
            exists(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DISPLAY_NAME, getSaveImageName(url))

        /** Whether the video of url was already saved to the gallery. */
        @JvmStatic
        fun isSaveAlbumVideoInfo(context: Context, url: String?): Boolean =
            exists(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DISPLAY_NAME, getSaveVideoName(url))

        private fun exists(context: Context, uri: android.net.Uri, column: String, name: String): Boolean {
            return try {
                context.contentResolver.query(uri, arrayOf(column), "$column = ?", arrayOf(name), null)?.use { it.count > 0 } ?: false
            } catch (e: Exception) {
                false
            }
        }
    }
}
