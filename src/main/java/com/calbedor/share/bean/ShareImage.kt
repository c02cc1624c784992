/*
 * Wraps one ImageResource and passes toUri and toBytes on to it; the secondary constructors choose
 * UrlResource, BytesResource or BitmapResource by argument type.
 */
package com.calbedor.share.bean

import android.graphics.Bitmap

import com.calbedor.share.core.share.resource.BitmapResource
import com.calbedor.share.core.share.resource.BytesResource
import com.calbedor.share.core.share.resource.ImageResource
import com.calbedor.share.core.share.resource.UrlResource

class ShareImage {
    /**
     * This is a var, so the image source can be replaced after construction.
     */
    var resource: ImageResource

    constructor(resource: ImageResource) {
        this.resource = resource
    }


    constructor(url: String) : this(resource = UrlResource(url))
    constructor(bytes: ByteArray) : this(resource = BytesResource(bytes))
    constructor(bitmap: Bitmap) : this(resource = BitmapResource(bitmap))

    fun toUri(): String? {
        return resource.toUri()
    }

    fun toBytes(): ByteArray? {
        return resource.toBytes()
    }


}
