/*
 * Unpacks the bundled userprivacy.zip from assets into the app's files directory and records the
 * app version once that succeeds, so later calls skip the work. zipUserPrivacy reads the stored
 * version and extracts when it is missing. When called from the home screen with an older stored
 * version, it deletes the previous folder first and then extracts. Version strings are compared
 * part by part as dot-separated numbers. Extraction streams each entry to a file under the output
 * directory, and a finally block closes the zip stream.
 */
package com.calbedor.svideo.utils.userprivacy

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.calbedor.lib.sp.ConfigSpUtils
import com.calbedor.lib.util.ConfigUtils
import com.calbedor.lib.util.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class UserPrivacyZipManager {
    companion object {
        /**
         * 如果没有解压过或版本有更新，进行解压
         */
        fun zipUserPrivacy(activity: Activity, isFromHome: Boolean) {
            var isUpdate = false
            val versionCode = ConfigSpUtils.Holder.instance.decodeAppVersion()

            //ps:如果从首页进来，并且已记录版本号，则判断是否需要更新
            if (isFromHome && !TextUtils.isEmpty(versionCode)) {
                // True only when the current app version is greater than the stored one, e.g.
                // stored 8.7.6 and app 8.7.7.
                isUpdate = versionCode?.run { isOlderVersion(this) } ?: false
            }
            // An empty or missing stored version triggers extraction wherever the call came from.
            if (TextUtils.isEmpty(versionCode) || isUpdate) {
                val unZipFolder = UserPriacyH5Path.h5Path
                if (isUpdate) {
                    // Clears the old userprivacy folder before rewriting, so files absent from the
                    // new archive do not linger.
                    FileUtils.deleteFiles(File(unZipFolder + UserPriacyH5Path.zipFolderName))
                }
                // The version is stored only after a successful extraction, so a failure leaves
                // the old value and a later call tries again.
                if (unZipFromAssets(activity, unZipFolder, true)) {
                    ConfigSpUtils.Holder.instance
                        .encodeAppVersion(ConfigUtils.getInstance().getAppVersion())
                }
            }
        }

        /**
         * 判断记录的版本号是否低于当前应用版本号
         */
        private fun isOlderVersion(configVersion: String): Boolean {
            val localVersion = ConfigUtils.getInstance().getAppVersion()
            return isLocalVersionGreater(localVersion, configVersion)
        }

        /**
         * 版本号比较  8.7.7 | 8.7.6.1
         */
        private fun isLocalVersionGreater(localVerson: String, configVerson: String): Boolean {
            try {
                // 配置版本号为空
                if (TextUtils.isEmpty(configVerson)) {
                    return true
                }
                if (localVerson == configVerson) {
                    return false
                } else {
                    val v1s = localVerson.split("\\.".toRegex())
                        .toTypedArray()
                    val v2s = configVerson.split("\\.".toRegex())
                        .toTypedArray()
                    // Parts are compared as numbers over the shared prefix, so 8.10 beats 8.9,
                    // which a plain string comparison would not give.
                    for (i in 0 until v1s.size.coerceAtMost(v2s.size)) {
                        if (v1s[i].toLong() > v2s[i].toLong()) {
                            return true
                        } else if (v1s[i].toLong() < v2s[i].toLong()) {
                            return false
                        }
                    }
                    return v1s.drop(v2s.size).any { it.toLong() > 0 }
                }
            } catch (e: Exception) {
                // A non-numeric part such as 8.7.7-beta makes toLong throw, so the result is "not
                // greater" and no update happens.
                return false
            }
        }

        /**
         * 从assets中解压zip文件
         */
        fun unZipFromAssets(
            context: Context,
            outputDirectory: String,
            isReWrite: Boolean
        ): Boolean {
            // Declared outside try so the finally block can close it whether extraction succeeds,
            // fails or returns early.
            var zipInputStream: ZipInputStream? = null
            try {
                // 创建解压目标目录
                val file = File(outputDirectory)
                // 如果目标目录不存在，则创建
                if (!file.exists()) {
                    file.mkdirs()
                }
                // If the asset manager is null the method returns false, and the finally block
                // runs with a null stream.
                zipInputStream = ZipInputStream(context.assets?.open("userprivacy.zip") ?: return false)
                var zipEntry: ZipEntry? = zipInputStream.nextEntry
                var tempFile: String
                while (zipEntry != null) {
                    tempFile = zipEntry.name
                    if (zipEntry.isDirectory) {
                        // 获取部件的文件夹名
                        val folderPath =
                            outputDirectory + File.separator + tempFile

                        // 创建文件夹
                        val dir = File(folderPath)
                        // With isReWrite true, mkdir is attempted even when the folder exists;
                        // mkdir creates only the last level, so a nested folder needs its parent
                        // to exist or to come earlier in the archive.
                        if (isReWrite || !dir.exists()) {
                            dir.mkdir()
                        }
                    } else {
                        // 文件全路径
                        val fileName = outputDirectory + File.separator + tempFile
                        val targetFile = File(fileName)
                        // 跳过隐藏文件
                        if (!targetFile.isHidden) {
                            // Rewriting overwrites existing files; otherwise existing files are
                            // kept and only missing ones are written.
                            if (isReWrite) {
                                // 不存在则创建出来
                                if (!targetFile.exists()) {
                                    targetFile.createNewFile()
                                }
                                // 将压缩文件内容写入到这个文件中
                                val fos = FileOutputStream(targetFile)
                                var count: Int
                                val buffer = ByteArray(1024 * 1024 * 5)
                                // 开始写文件
                                while (zipInputStream.read(buffer).also { count = it } != -1) {
                                    fos.write(buffer, 0, count)
                                }
                                // 关闭文件输出流
                                fos.close()
                            } else {
                                if (!targetFile.exists()) {
                                    // 不存在则创建出来
                                    targetFile.createNewFile()
                                    // 将压缩文件内容写入到这个文件中
                                    val fos = FileOutputStream(targetFile)
                                    var count: Int
                                    val buffer = ByteArray(1024 * 1024 * 5)
                                    // 开始写文件
                                    while (zipInputStream.read(buffer).also { count = it } != -1) {
                                        fos.write(buffer, 0, count)
                                    }
                                    // 关闭文件输出流
                                    fos.close()
                                }
                            }
                        }
                    }
                    // Moving to the next entry also closes the current one, so unread bytes of a
                    // skipped entry are passed over.
                    zipEntry = zipInputStream.nextEntry
                }
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception gives false; files already written stay on disk.
                return false
            } finally {
                try {
                    zipInputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }


}
