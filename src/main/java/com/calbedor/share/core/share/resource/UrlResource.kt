package com.calbedor.share.core.share.resource

import android.graphics.Bitmap
import com.calbedor.share.util.ImageTool

/**
 * 资源文件的mapping
 */
class UrlResource(val url: String) : ImageResource {
	override fun toUri(): String? {
		return url;
	}

	override fun toBitmap(): Bitmap? {
		// Downloads again on each call; a null download returns null here.
		val bs: ByteArray = ImageTool.loadNetImage(url) ?: return null
		return ImageTool.toBitmap(bs)
	}

	override fun toBytes(): ByteArray? {
		// As in toBitmap, a failed load is returned as null.
		return ImageTool.loadNetImage(url)
	}
}
