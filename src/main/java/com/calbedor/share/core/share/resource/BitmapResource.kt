/*
 * Exposes a bitmap already held in memory as an image resource that has no URI.
 */
package com.calbedor.share.core.share.resource

import android.graphics.Bitmap
import com.calbedor.share.util.ImageTool

/**
 * 资源文件的mapping
 */
class BitmapResource(val bitmap: Bitmap) : ImageResource {
	override fun toBitmap(): Bitmap {
		return bitmap
	}

	/**
	 * The bytes are JPEG-encoded again through ImageTool on each call.
	 */
	override fun toBytes(): ByteArray? {
		return ImageTool.toBytes(bitmap, Bitmap.CompressFormat.JPEG)
	}

	override fun toUri(): String? {
		return null
	}
}
