/*
 * Reports free space on the data partition in kilobytes, checks it against a 1 MB floor, and gives
 * the path of a video directory under the app's internal files directory, creating it on first
 * use.
 */
package com.calbedor.svideo.utils

import android.os.Environment
import android.os.StatFs
import com.calbedor.lib.util.GlobalConfig
import com.calbedor.uikit.utils.LogUtil
import java.io.File

class DiskUtil {
    val TAG: String = DiskUtil::class.java.simpleName

    /**
     * 获取内部存储剩余空间大小
     */
    fun getAvailableInternalSpaceInfo(): Long {
        val root = Environment.getDataDirectory()
        val stat = StatFs(root.path)
        val availableBlocks = stat.availableBlocks.toLong()
        val blockSize = stat.blockSize.toLong()
        // Block count times block size gives bytes, divided by 1024 for KB: 2,000 free blocks of
        // 4096 bytes give 8000.
        val availableSize = availableBlocks * blockSize / (1024)
        LogUtil.d(TAG, "${root.path}-->下的存储大小：$availableSize")
        return availableSize
    }

    /**
     * 内部存储是否存在1M的可用空间
     */
    fun internalCardHaveSpace() = (getAvailableInternalSpaceInfo() > 1024).also {
        LogUtil.d(TAG, "内部存储空间是否大于1M:$it")
    }


    companion object {
        fun getInternalFilesDir(): String {
            return GlobalConfig.getInstance().context.filesDir.path.toString()
        }
    }

    object SaveDir {
        fun getVideoPath(): File {
            val file = File(getInternalFilesDir(), "/video")
            if (!file.exists()) {
                file.mkdirs()
            }
            return file
        }

    }
}
