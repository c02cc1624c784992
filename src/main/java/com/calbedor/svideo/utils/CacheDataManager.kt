/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory too. getTotalCacheSize sums both trees through the recursive
 * getFolderSize and turns the byte count into a megabyte string with getFormatSize. clearAllCache
 * removes both trees through the recursive deleteDir.
 */
package com.calbedor.svideo.utils

import android.content.Context
import android.os.Environment
import com.calbedor.lib.util.EmptyUtil
import java.io.File

/**
 * 缓存管理类
 */
class CacheDataManager {

    companion object {
        /**
         * 获取缓存大小
         */
        @Throws(Exception::class)
        fun getTotalCacheSize(context: Context): String {
            var cacheSize = getFolderSize(context.cacheDir)
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                cacheSize += getFolderSize(context.externalCacheDir)
            }
            return getFormatSize(cacheSize)
        }


        /**
         * 获取文件夹大小
         */
        @Throws(Exception::class)
        fun getFolderSize(file: File?): Long {
            // Recurses into subdirectories; any exception, including the one a null file raises,
            // is printed and the total gathered so far is returned.
            var size: Long = 0
            try {
                val fileList = file!!.listFiles()
                if (EmptyUtil.isNotEmpty(fileList)) {
                    for (f in fileList) {
                        size += if (f.isDirectory) {
                            getFolderSize(f)
                        } else {
                            f.length()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return size
        }

        /**
         * 格式化缓存大小
         */
        fun getFormatSize(size: Long): String {
            if (size.toInt() == 0) {
                return "0M"
            }

            // For 1,572,864 bytes: 1536 KB, whole part 1536/1024 = 1, fraction (512*100)/1024 =
            // 50, giving "1.50M"; hundredths are truncated, not rounded.
            val kiloByte = size / 1024.toLong()


            return "${(kiloByte / 1024).toInt()}.${((kiloByte % 1024) * 100 / 1024).toString().padStart(2, '0')}M"

        }

        /**
         * 清除缓存
         */
        fun clearAllCache(context: Context) {
            deleteDir(context.cacheDir)
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                deleteDir(context.externalCacheDir)
            }
        }


        /**
         * Deletes children depth-first before the directory itself, so the cache directory is
         * removed too; the first failed child deletion stops the walk and returns false.
         */
        private fun deleteDir(f: File?): Boolean {
            if (f != null && f.isDirectory) {
                val children = f.list()
                if (children != null)
                    for (child in children) {
                        if (!deleteDir(File(f, child)))
                            return false
                    }
            }
            return f?.delete() ?: false
        }
    }

}
