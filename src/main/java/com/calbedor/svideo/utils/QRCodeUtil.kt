package com.calbedor.svideo.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * The business card's QR code: the code of a link as a bitmap, the user's portrait drawn in its
 * middle, and rounded corners.
 */
object QRCodeUtil {

    /** The QR code of [content], [width] x [height] pixels, black on white; null when it cannot be made. */
    @JvmStatic
    fun createQRCodeBitmap(content: String?, width: Int, height: Int): Bitmap? {
        if (content.isNullOrEmpty() || width <= 0 || height <= 0) return null
        return try {
            val hints = mapOf(
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
                EncodeHintType.MARGIN to 1
            )
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true)
        } catch (e: Exception) {
            null
        }
    }

    /** Draws [portrait], [size] pixels square, in the middle of the (mutable) code bitmap. */
    @JvmStatic
    fun createQRCodeBitmapWithPortrait(qrCode: Bitmap?, portrait: Bitmap, size: Int) {
        if (qrCode == null || !qrCode.isMutable || size <= 0) return
        val left = (qrCode.width - size) / 2
        val top = (qrCode.height - size) / 2
        Canvas(qrCode).drawBitmap(portrait, null, Rect(left, top, left + size, top + size), Paint(Paint.FILTER_BITMAP_FLAG))
    }

    /** A copy of [bitmap] with corners rounded by [radius] pixels. */
    @JvmStatic
    fun setRoundRect(bitmap: Bitmap?, radius: Int): Bitmap? {
        if (bitmap == null) return null
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return output
    }
}
