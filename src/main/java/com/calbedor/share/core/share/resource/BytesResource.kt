/*
 * Exposes raw image bytes as an image resource with no URI, and decodes a bitmap from those bytes
 * on every call.
 */
package com.calbedor.share.core.share.resource

import android.graphics.Bitmap
import com.calbedor.share.util.ImageTool

class BytesResource(val bytes: ByteArray) : ImageResource {
	override fun toBitmap(): Bitmap {
		return ImageTool.toBitmap(bytes)
	}

	override fun toBytes(): ByteArray {
		return bytes
	}

	override fun toUri(): String? {
		return null
	}
}
