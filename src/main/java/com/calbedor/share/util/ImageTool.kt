/*
 * Decodes, compresses, downloads, saves and decorates Android bitmaps, mostly to prepare images
 * for sharing. Byte-array and file inputs are decoded through the toBitmap overloads and passed to
 * the Bitmap-based compress or compressCircularly, which then recycle the temporary bitmap. Both
 * network helpers call trustHttps before opening a connection. One re-encodes the download as JPEG
 * bytes, and the other streams the raw bytes into a file under the app's external files directory.
 * getBackRoundCornerBitmap chains getBitmapByColor, getRoundCornerBitmap and composeBitmap to
 * frame an image on a larger rounded background.
 */
package com.calbedor.share.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.Bitmap.Config
import android.graphics.BitmapFactory
import android.graphics.BitmapFactory.Options
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log

import androidx.core.content.FileProvider

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.security.SecureRandom

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

import kotlin.math.ceil
import kotlin.math.max

object ImageTool {
    /**
     * Log tag for the file download and directory creation messages.
     */
    private const val TAG = "=====DownImage==="
    /**
     * Public and mutable, so any caller can change it. decodeScaledOptions takes its limits as
     * arguments rather than reading these fields.
     */
    var MAX_WIDTH = 768 //最大显示宽度
    var MAX_HEIGHT = 1024 //最大显示高度
    /**
     * Evaluates to 3072; wherever it is passed as maxSize, it is compared against byte counts.
     */
    const val SIZE_3M = 1024 * 3 //分享 缩略图

    /**
     * 按质量压缩图片
     *
     * @return 字节数组
     */
    fun compress(bitmap: Bitmap, maxSize: Int, format: CompressFormat?): ByteArray? {
        // Quality is scaled by how far the in-memory pixel size exceeds maxSize. For a 1000x1000
        // ARGB_8888 bitmap, 4000 row bytes give 4,000,000, so maxSize 400,000 gives quality 10 and
        // maxSize 3072 gives 0. The encoded size is never measured, and PNG ignores the quality
        // value.
        var quality = 100
        val bmpSize = bitmap.rowBytes * bitmap.height
        if (bmpSize > maxSize) {
            //calculate using current size and max size
            quality = (1.0f * 100 * maxSize / bmpSize).toInt()
        }
        Log.d("compress", "compress quality:$quality")
        var out: ByteArrayOutputStream? = null
        try {
            out = ByteArrayOutputStream()
            // A null format throws here, is caught below and turns into a null result.
            bitmap.compress(format!!, quality, out) //质量压缩方法，把压缩后的数据存放到out中
            return out.toByteArray()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            close(out)
        }
        return null
    }

    /**
     * 按照最大大小压缩
     */
    fun compress(
        bytes: ByteArray,
        maxSize: Int,
        format: CompressFormat?
    ): ByteArray? {
        // Decoding happens outside any try, so a toBitmap failure reaches the caller rather than
        // becoming null.
        val bmp = toBitmap(bytes)
        val result = compress(bmp, maxSize, format)
        // Safe to recycle here because the result is already copied into a byte array.
        bmp.recycle()
        return result
    }

    /**
     * 按照最大大小压缩
     */
    fun compress(file: File?, maxSize: Int, format: CompressFormat?): ByteArray? {
        // A null or missing file returns null before any decoding.
        if (file == null || !file.absoluteFile.exists()) {
            return null
        }
        val bmp = toBitmap(file)
        val result = compress(bmp, maxSize, format)
        bmp.recycle()
        return result
    }

    /**
     * 按大小压缩图片
     *
     * @return 字节数组
     */
    fun compressCircularly(bitmap: Bitmap, maxSize: Int, format: CompressFormat?): ByteArray? {
        var out: ByteArrayOutputStream? = null
        try {
            out = ByteArrayOutputStream()
            var num = 1
            // Qualities tried are 100·0.8^num truncated: 80, 64, 51, 40, 32, 26, 20, 16, 13, 10.
            // The first attempt is therefore 80, not 100. After the tenth attempt the last
            // encoding is returned even if it still exceeds maxSize.
            while (true) { //循环判断压缩后图片是否大于maxSize,大于继续压缩，最多压缩10次
                //质量压缩方法，质量逐次降低，把压缩后的数据存放到out中
                bitmap.compress(format!!, (100.0 * Math.pow(0.8, num.toDouble())).toInt(), out)
                Log.e("compress", "size = " + out.size())
                val size = out.size()
                if (size <= maxSize || num >= 10) {
                    break
                }
                // Clearing the stream is needed so that out holds only the latest encoding, not
                // every attempt appended together.
                out.reset()
                num++
            }
            return out.toByteArray()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            close(out)
        }
        return null
    }

    /**
     * 按照最大大小压缩
     */
    fun compressCircularly(
        bytes: ByteArray?,
        maxSize: Int,
        format: CompressFormat?
    ): ByteArray? {
        // Null input, or input already within maxSize, is returned as the same array without
        // decoding or re-encoding.
        if (bytes != null && bytes.size > maxSize) {
            val bmp = toBitmap(bytes)
            val result = compressCircularly(bmp, maxSize, format)
            bmp.recycle()
            return result
        }
        return bytes
    }

    /**
     * Performs the first half of a two-pass decode: only the bounds are read, and the options come
     * back ready for the caller's full decode.
     */
    fun decodeScaledOptions(bytes: ByteArray, maxWidth: Int, maxHeight: Int): Options {
        val options = Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options) //捕获宽高
        // Ratios are rounded up: outWidth 2000 with maxWidth 768 gives 3.
        val ratioWidth = ceil(options.outWidth.toDouble() / maxWidth).toInt()
        val ratioHeight = ceil(options.outHeight.toDouble() / maxHeight).toInt()
        // Example: a 2000x1500 image with limits 768x1024 gives ratios 3 and 2, so inSampleSize is
        // 3. BitmapFactory rounds that down to a power of two, so it actually samples by 2. If
        // bounds decoding fails, outWidth is -1, the ratio is 0 and no sampling is set.
        if (ratioHeight > 1 && ratioWidth > 1) {
            //如果缩放比例都不为1，则使用大一些的缩放比例
            options.inSampleSize = max(ratioWidth, ratioHeight)
        } else if (ratioHeight > 1) {
            options.inSampleSize = ratioHeight
        } else if (ratioWidth > 1) {
            options.inSampleSize = ratioWidth
        }
        options.inJustDecodeBounds = false
        return options
    }


    /**
     * @param url 图片的在线路径
     * @return 返回的图片字节数组
     */
    fun loadNetImage(url: String): ByteArray? {
        // An empty or null-like empty string returns null without touching the network.
        if (TextUtils.isEmpty(url)) {
            return null
        }
        var net: Bitmap
        var conn: HttpURLConnection? = null
        var input: InputStream? = null
        var bos: ByteArrayOutputStream? = null
        return try {
            // Must run before openConnection, because it replaces the default factory that new
            // HttpsURLConnection instances pick up.
            trustHttps()
            conn = URL(url).openConnection() as HttpURLConnection
            conn.instanceFollowRedirects = true //本函数只对当前请求起作用
            conn.connectTimeout = 30 * 1000 //30s
            conn.readTimeout = 30 * 1000
            // Any status other than 200 returns null; the finally block still disconnects.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                return null
            }
            input = conn.inputStream
            // A body that does not decode as an image leads to an exception caught below, so the
            // method returns null.
            net = BitmapFactory.decodeStream(input)
            bos = ByteArrayOutputStream()
            // 图片质量 100 表示不压缩
            net.compress(CompressFormat.JPEG, 100, bos)
            // After the first encode, the loop re-encodes at qualities 100, 90, … 20 while the
            // output exceeds 32768 bytes. When i reaches 10 it stops, so the result can remain
            // larger than that limit.
            var i = 100
            while (bos.toByteArray().size > 32 * 1024) { // 压缩到指定大小
                if (i == 10) {
                    break
                }
                bos.reset() // 重置bos即清空bos
                // 这里压缩i%，把压缩后的数据存放到bos中
                net.compress(CompressFormat.JPEG, i, bos)
                i -= 10
            }
            net.recycle()
            val ret = bos.toByteArray()
            bos.close()
            ret
        } catch (e: Exception) {
            Log.e("image", "图片下载失败：" + e.message)
            null
        } finally {
            close(input)
            close(bos)
            conn?.disconnect()
        }
    }

    // 使用系统默认的证书校验配置HTTPS
    fun trustHttps() {
        try {
            // Null key and trust managers make SSLContext use the platform defaults. Setting the
            // default factory affects every HTTPS connection created later anywhere in the
            // process. Any exception is ignored, leaving the previous factory in place.
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, null, SecureRandom())
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Returns the downloaded file's path exactly as downLoadFileFormUrl gives it, or null when the
     * download fails.
     */
    fun loadNetImageToFilePath(context: Context, url: String): String? {
        val filePath = downLoadFileFormUrl(context, url) ?: return null
        val authority = context.packageName + ".fileprovider"
        return filePath
    }

    fun downLoadFileFormUrl(context: Context, urlLoadPath: String): String? {
        /**
         * 图片的存放目录结构  /opensdk_external/Images/tmp/
         */
        val parentFile =
            File(context.getExternalFilesDir(null)!!.getAbsolutePath() + File.separator + "opensdk_external/Images/tmp/")
        Log.i(TAG, "文件保存的真正目录： $parentFile")
        if (!parentFile.exists()) {
            Log.i(TAG, "创建 存储文件夹")
            parentFile.mkdirs()
        }
        // The name is everything after the last '/', including any query string. For example,
        // ".../a/b.png?x=1" gives "b.png?x=1". URLs ending in the same name share one file and
        // overwrite each other.
        val fileName =
            urlLoadPath.substring(urlLoadPath.lastIndexOf("/") + 1)
        val file = File(parentFile, fileName)
        Log.i(TAG, "file: $file")
        if (!file.exists()) {
            try {
                // 在指定的文件夹中创建文件
                Log.i(TAG, "创建文件")
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null
        var connection: HttpURLConnection? = null
        try {
            val url = URL(urlLoadPath)
            trustHttps()
            connection = url.openConnection() as HttpURLConnection
            connection.connect()
            // On a non-200 status the method returns null, and the empty file created above stays
            // on disk.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) { //连接的状态值
                return null
            }
            Log.i(TAG, "文件大小： " + connection.contentLength)
            inputStream = connection.inputStream
            fos = FileOutputStream(file)
            val b = ByteArray(1024) //节约内存
            var len = -1
            // read returns -1 at end of stream. The also block stores each count so that only the
            // bytes actually read are written.
            while (inputStream.read(b).also { len = it } != -1) {
                fos.write(b, 0, len)
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            try {
                inputStream?.close()
                fos?.close()
                connection?.disconnect()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        Log.i(TAG, "文件下载 成功")
        // Equals the path of file, built from the same directory and name.
        return parentFile.path + File.separator + fileName
    }

    /**
     * 转换为字节数组
     *
     * @return 字节数组
     */
    fun toBytes(bitmap: Bitmap, format: CompressFormat?): ByteArray {
        val o = ByteArrayOutputStream()
        // Quality 100 is the maximum; a null format throws a NullPointerException to the caller.
        bitmap.compress(format!!, 100, o)
        return o.toByteArray()
    }

    /**
     * 转换为字节数组
     *
     * @return 字节数组
     */
    fun toBytes(context: Context, resId: Int, raw: Boolean, format: CompressFormat?): ByteArray {
        return toBytes(toBitmap(context, resId, raw), format)
    }

    /**
     * 资源图片转Bitmap
     */
    fun toBitmap(context: Context, resId: Int, raw: Boolean): Bitmap {
        val opts = Options()
        // RGB_565 stores 2 bytes per pixel and has no alpha channel, so transparent areas of the
        // resource are lost.
        opts.inPreferredConfig = Bitmap.Config.RGB_565
        if (!raw) {
            opts.inScaled = true
            opts.inTargetDensity = context.resources.displayMetrics.densityDpi
        }
        return BitmapFactory.decodeResource(context.resources, resId, opts)
    }

    /**
     * byte[] to Bitmap
     */
    fun toBitmap(bytes: ByteArray): Bitmap {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * SD卡图片转Bitmap
     */
    fun toBitmap(file: File): Bitmap {
        return BitmapFactory.decodeFile(file.toString())
    }

    /**
     * Drawable转Bitmap
     */
    fun toBitmap(drawable: Drawable): Bitmap {
        // Drawables without an intrinsic size report -1, and createBitmap rejects that size by
        // throwing.
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        val bitmap = Bitmap.createBitmap(
            width,
            height,
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Accepts null and swallows close failures, so it can be called from finally blocks without
     * masking the original result.
     */
    private fun close(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 保存到文件
     */
    private fun saveTo(bytes: ByteArray, file: File) {
        var out: BufferedOutputStream? = null
        try {
            // FileOutputStream truncates an existing file, so its contents are replaced rather
            // than appended.
            out = BufferedOutputStream(FileOutputStream(file))
            out.write(bytes)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            close(out)
        }
    }

    fun saveToSDCard(context: Context, bmp: Bitmap): String {
        val appDir = File(
            context.getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS
            ), ""
        )
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        // The millisecond timestamp makes names distinct unless two saves happen in the same
        // millisecond, which is the case the delete below covers.
        val fileName = "myshare" + System.currentTimeMillis() + ".jpg"
        val file = File(appDir, fileName)
        if (file.exists()) {
            file.delete()
        }
        try {
            // use closes the stream even if compress throws. Write errors are only printed, and a
            // path or URI is still returned.
            FileOutputStream(file).use { fos ->
                bmp.compress(CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        Log.e("========>", file.getAbsolutePath())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //判断版本是否在7.0以上
            val authority = context.packageName + ".fileprovider"
            val uri = FileProvider.getUriForFile(context, authority, file)
            return uri.toString()
        }
        return file.getAbsolutePath()
    }


    /**
     * Example: a 1000x800 source gives minValue 800, corner radius 40 and an extra 56 pixels. The
     * background is 1056x856 with radius 56, and the source sits 28 pixels in from each edge.
     */
    fun getBackRoundCornerBitmap(source: Bitmap, backcolor: Int): Bitmap {
        val width = source.width
        val height = source.height
        val minValue = if (width < height) width.toFloat() else height.toFloat()
        val roundPX: Float = 0.05f * minValue
        val diffValue = (0.07f * minValue).toInt() //增加背景的宽度
        val newwidth = width + diffValue //增加背景的宽度
        val newheight = height + diffValue //增加背景的宽度
        try {
            val backbitmap = getBitmapByColor(newwidth, newheight, backcolor)
            val roundBackBitmap = getRoundCornerBitmap(backbitmap, roundPX + roundPX * 0.4f)
            backbitmap.recycle()
            val roundBitmap = getRoundCornerBitmap(source, roundPX)
            val newbitmap: Bitmap = composeBitmap(roundBackBitmap, roundBitmap)
            roundBackBitmap.recycle()
            roundBitmap.recycle()
            // On success the caller's bitmap is recycled, so callers must switch to the returned
            // bitmap. If any step throws, the unchanged source is returned instead.
            source.recycle()
            return newbitmap
        } catch (e: Exception) {
        }
        return source
    }

    private fun getBitmapByColor(width: Int, height: Int, backColor: Int): Bitmap {
        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888)
        // Fills an int array of width*height entries with the colour, so memory use briefly
        // doubles beyond the bitmap itself.
        val pixels: IntArray = IntArray(width * height)
        for (j in 0 until height) for (i in 0 until width) {
            pixels[j * width + i] = backColor
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /**
     * 创建指定宽度和高度的圆角Bitmap，sourceBitmap原bitmap，roundPX圆角大小
     */
    private fun getRoundCornerBitmap(sourceBitmap: Bitmap, roundPX: Float): Bitmap {
        val output = Bitmap.createBitmap(
            sourceBitmap.getWidth(), sourceBitmap.getHeight(),
            Config.ARGB_8888
        )
        val paint = Paint()
        paint.setAntiAlias(true)
        val rect: Rect = Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight())
        val rectF: RectF = RectF(rect)
        val canvas = Canvas(output)
        // Clears to fully transparent, then draws an opaque rounded rectangle as a mask. With
        // SRC_IN, source pixels are kept only where the mask has alpha, leaving the corners
        // transparent.
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawRoundRect(rectF, roundPX, roundPX, paint)
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        // The destination rect matches the source size, so the source is copied without scaling.
        canvas.drawBitmap(sourceBitmap, null, rect, paint)
        return output
    }

    /**
     * 将sourceBitmap的图片画在topBitmap中
     */
    private fun composeBitmap(topBitmap: Bitmap, sourceBitmap: Bitmap): Bitmap {
        val width = topBitmap.getWidth()
        val height = topBitmap.getHeight()
        val newBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888)
        val canvas = Canvas(newBitmap) //创建一个新的和SRC长度宽度一样的位图
        canvas.drawBitmap(topBitmap, 0f, 0f, null)
        canvas.drawBitmap(
            sourceBitmap,
            (width - sourceBitmap.getWidth() shr 1).toFloat(),
            (height - sourceBitmap.getHeight() shr 1).toFloat(),
            null
        )
        canvas.save()
        canvas.restore()
        return newBitmap
    }

}
