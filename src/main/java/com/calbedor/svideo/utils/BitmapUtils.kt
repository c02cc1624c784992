package com.calbedor.svideo.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream

/**
 * Picture size helpers of the avatar and cover clipping.
 */
object BitmapUtils {

    /** The picture as JPEG of at most [maxKb] kilobytes (lowering the quality), decoded again. */
    @JvmStatic
    fun getCompressedBitmap(bitmap: Bitmap?, maxKb: Int): Bitmap? {
        if (bitmap == null) return null
        val out = ByteArrayOutputStream()
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset()
            quality -= 10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        val bytes = out.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: bitmap
    }
}
