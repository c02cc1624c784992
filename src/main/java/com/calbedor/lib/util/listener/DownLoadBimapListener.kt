/*
 * Single-method callback that receives a Bitmap, or null, through downLoadFinish.
 */
package com.calbedor.lib.util.listener

import android.graphics.Bitmap

interface DownLoadBimapListener {
    fun downLoadFinish(bitmap: Bitmap?)
}
