/*
 * Common contract for reading one image as a bitmap, as bytes or as a URI.
 */
package com.calbedor.share.core.share.resource

import android.graphics.Bitmap

interface ImageResource {

	fun toBitmap(): Bitmap?

	fun toBytes(): ByteArray?

	fun toUri(): String?
}
