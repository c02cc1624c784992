/*
 * Downloads a zip archive over HTTP, saves it under a base directory using the file name taken
 * from the URL, then unpacks it into a named folder and reports the outcome. getRemoteFileDownLoad
 * gives DownLoadUtils two things: an OkHttp Callback whose onResponse streams the body to disk,
 * and a progress callback. Once the progress callback reports isFinish, it launches a main-thread
 * coroutine. That coroutine runs unZipFromLocal on the IO dispatcher, deletes the archive and
 * calls the listener. OnDownLoadListener receives the unpacked folder path on success, or failure
 * with no details.
 */
package com.calbedor.svideo.utils.remotefile

import com.calbedor.lib.download.DownLoadUtils
import com.calbedor.lib.util.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class RemoteFileManagerUtil {

    fun getRemoteFileDownLoad(basePath: String, url: String, fileName: String, listener: OnDownLoadListener?) {
        // The archive is written and later read back under this name, so the path built at 27 must
        // match the one opened at 61.
        val urlFileName = FileUtils.getFileName(url)
        DownLoadUtils.downloadFile(url, { tag, progress, isFinish ->
            if (isFinish) {
                val zipFolder = "$basePath/$urlFileName"
                val unZipFolder = "$basePath/$fileName"
                // The listener is always called on the main dispatcher, while the blocking unzip
                // is moved to IO and awaited.
                GlobalScope.launch(Dispatchers.Main) {
                    DownLoadUtils.downloadFinish(url)
                    val unZipFile = GlobalScope.async(Dispatchers.IO) {
                        unZipFromLocal(zipFolder, unZipFolder)
                    }.await()

                    // The archive is removed whether unpacking succeeded or not; only the unpacked
                    // folder is kept.
                    val zipFile = File(zipFolder)
                    if (zipFile.exists()) {
                        zipFile.delete()
                    }
                    if (unZipFile) {
                        listener?.success(unZipFolder)
                    } else {
                        listener?.failure()
                    }
                }
            }
        },object : Callback{
            override fun onFailure(call: Call, e: IOException) {
                listener?.failure()
            }

            override fun onResponse(call: Call, response: Response?) {
                // A null response does nothing here, and the listener is not called from this
                // branch.
                response?.let {
                    try {
                        val dir = File(basePath)
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        val fileOutputStream: FileOutputStream
                        // If the body is null, the !! throws, and the catch below reports failure.
                        val inputStream: InputStream  = it.body()!!.byteStream()

                        fileOutputStream = FileOutputStream(File("$dir/$urlFileName"))
                        try {
                            val buffers = ByteArray(2 * 1024)
                            var len = 0
                            // The apply block stores the byte count in len before the comparison,
                            // so the loop ends when read returns -1 at end of stream.
                            while (-1 != inputStream.read(buffers).apply { len = this }) {
                                fileOutputStream?.write(buffers, 0, len)
                            }
                            fileOutputStream.flush()
                        } finally {
                            fileOutputStream.close()
                            inputStream.close()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        listener?.failure()
                    } finally {
                        // Closes the response body on success and on failure alike.
                        it.body()?.close()
                    }
                }
            }

        })
    }

    /**
     * Returns true only when the archive has at least one entry and the whole loop finishes
     * without an exception. An empty archive returns false, and the stream is still closed by the
     * finally block.
     */
    fun unZipFromLocal(zipUrl: String, outputDirectory: String): Boolean {
        var zipInputStream: ZipInputStream? = null
        var success = false
        try {
            var outDir: File? = File(outputDirectory)
            if (!outDir!!.exists()) {
                outDir.mkdirs()
            }
            zipInputStream = ZipInputStream(FileInputStream(zipUrl))
            var zipEntry: ZipEntry? = zipInputStream!!.nextEntry
            val buffer = ByteArray(5 * 1024)
            if (zipEntry == null) return false     //判断压缩包是否为空
            while (zipEntry != null){
                val entryFileUrl = outputDirectory +
                        File.separator +
                        zipEntry.name
                // 跳过解压路径在目标目录之外的条目
                if (!File(entryFileUrl).canonicalPath.startsWith(File(outputDirectory).canonicalPath + File.separator)) {
                    zipEntry = zipInputStream.nextEntry
                    continue
                }
                if (zipEntry.isDirectory) {
                    // mkdir creates only the last level; missing parents of files are created
                    // later with mkdirs.
                    File(entryFileUrl).mkdir()
                } else {
                    val entryExtractFile = File(entryFileUrl)
                    // Hidden entries are skipped; on Unix-like systems that means a name starting
                    // with a dot.
                    if (entryExtractFile.isHidden)
                    {
                        zipEntry = zipInputStream.nextEntry
                        continue
                    }
                    if (!entryExtractFile.parentFile.exists())
                    {
                        entryExtractFile.parentFile.mkdirs()
                    }
                    // Opening a FileOutputStream truncates the file, so an existing file is
                    // overwritten.
                    if (!entryExtractFile.exists())
                    {
                        entryExtractFile.createNewFile()
                    }
                    val fileOutputStream = FileOutputStream(entryExtractFile)
                    try {
                        var count: Int = 0
                        // Here read returns -1 at the end of the current entry, not of the whole
                        // archive.
                        while ((zipInputStream.read(buffer))
                                .apply { count = this } != -1) {
                            fileOutputStream.write(buffer, 0, count)
                        }
                    } finally {
                        fileOutputStream.close()
                    }
                }
                zipEntry = zipInputStream.nextEntry
            }
            // Reached only after every entry has been handled.
            success = true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }finally {
            try {
                zipInputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return success
    }

    /**
     * Reports the unpacked folder path, or a failure with no cause attached.
     */
    interface OnDownLoadListener {
        fun success(folder: String)
        fun failure()
    }

}
