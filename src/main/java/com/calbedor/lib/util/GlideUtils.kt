/*
 * Wraps Glide image loading in one call per use case. Each method builds a single request from a
 * context, a source (a URL string, a drawable resource id or a File), optional RequestOptions such
 * as placeholders, size, caching or transitions, and a target, and starts it at once. The target
 * is an ImageView or a caller-supplied SimpleTarget. Nothing is kept between calls, so methods can
 * be called in any order.
 */
package com.calbedor.lib.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import java.io.File

object GlideUtils {

    /**
     * 普通图片加载
     */
    fun loadNormalPic(context: Context?, iv: ImageView?, url: String?) {
        // A null context or iv throws NullPointerException at !!. A null url is still passed to
        // Glide, which treats a null model as a failed load.
        Glide.with(context!!).load(url).into(iv!!)
    }

    /**
     * 戴宽高普通图片加载
     */
    fun loadNormalPicWithKH(context: Context?, iv: ImageView?, url: String?, width: Int, height: Int) {
        // override makes Glide decode the image at width by height pixels instead of the
        // ImageView's measured size.
        Glide.with(context!!).load(url).override(width, height).into(iv!!)
    }

    /**
     * 普通图片监听加载
     */
    fun loadNormalPicWithKH(
            context: Context?,
            iv: ImageView?,
            url: String?,
            width: Int,
            height: Int,
            listener: RequestListener<Drawable>?
    ) {
        // The listener hears about success or failure before the ImageView is updated, and if its
        // callback returns true, Glide does not set the result on the view.
        Glide.with(context!!).load(url).listener(listener).override(width, height)
                .into(iv!!)
    }


    /**
     * 普通图片监听加载
     */
    fun loadNormalPicWithKH(
            context: Context?,
            iv: ImageView?,
            url: String?,
            width: Int,
            height: Int,
            readyListener: RequestListener<Drawable>,
            listener: SimpleTarget<Drawable>
    ) {
        // The decoded drawable goes to the SimpleTarget, and readyListener runs before the target
        // receives it.
        Glide.with(context!!).load(url).override(width, height).listener(readyListener).into(listener)
    }

    /**
     * 普通图片加载
     */
    fun loadNormalPicPlaceHolderWithKH(
            context: Context?,
            iv: ImageView?,
            url: String?,
            width: Int,
            height: Int,
            placeHolder: Int,
            errorPlaceHolder: Int

    ) {
        // placeHolder shows while loading. errorPlaceHolder replaces it if the load fails,
        // including when url is null.
        var options = RequestOptions().placeholder(placeHolder).error(errorPlaceHolder)
        Glide.with(context!!).load(url).apply(options).override(width, height)
                .into(iv!!)
    }

    /**
     * 普通图片加载
     */
    fun loadNormalPic(context: Context?, iv: ImageView?, url: String?, placeHolder: Int) {
        // The same resource is both placeholder and error image, so a failed load looks the same
        // as one still in progress.
        var options = RequestOptions().placeholder(placeHolder).error(placeHolder)
        Glide.with(context!!).load(url).apply(options).into(iv!!)
    }

    /**
     * 普通图片加载
     */
    fun loadNoMemoryAndDiskCachePic(context: Context?, iv: ImageView?, url: String?, placeHolder: Int) {
        // Skipping the memory cache and disabling the disk cache makes every call fetch and decode
        // the source again, so a changed image behind the same url is shown.
        var options = RequestOptions().placeholder(placeHolder).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).error(placeHolder)
        Glide.with(context!!).load(url).apply(options).into(iv!!)
    }

    /**
     * 普通图片加载
     */
    fun loadNormalPicWithWH(context: Context?, iv: ImageView?, url: String?, placeHolder: Int, width: Int,
                            height: Int) {
        // The size is set inside RequestOptions rather than on the request builder, with the same
        // effect as override on the builder.
        var options = RequestOptions().placeholder(placeHolder).error(placeHolder)
                .override(width, height)
        Glide.with(context!!).load(url).apply(options).into(iv!!)
    }



    /**
     * 普通图片加载
     */
    fun loadNormalPicWithWhAndCrossFade(context: Context?, iv: ImageView?, url: String?, placeHolder: Int, width: Int,
                                        height: Int) {
        // Sets a 300 ms fade. With cross-fade enabled, the placeholder fades out while the image
        // fades in, instead of the image being drawn over it.
        val factory: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()

        val options = RequestOptions().placeholder(placeHolder).error(placeHolder)
                .override(width, height)
        val transitionOptions: DrawableTransitionOptions = DrawableTransitionOptions.with(factory)
        Glide.with(context!!)
                .load(url)
                .transition(transitionOptions)
                .apply(options)
                .into(iv!!)
    }

    /**
     * 普通图片加载
     */
    fun loadNormalPic(context: Context?, iv: ImageView?, url: String?, placeHolder: Int, errorPlaceHolder: Int) {
        var options = RequestOptions().placeholder(placeHolder).error(errorPlaceHolder)
        Glide.with(context!!).load(url).apply(options).into(iv!!)
    }

    /**
     * 普通图片监听加载
     */
    fun loadNormalPicListener(
            context: Context?,
            iv: ImageView?,
            url: String?,
            placeHolder: Int,
            errorPlaceHolder: Int,
            listener: RequestListener<Drawable>?
    ) {
        var options = RequestOptions().placeholder(placeHolder).error(errorPlaceHolder)
        Glide.with(context!!).load(url).apply(options).listener(listener).into(iv!!)

    }

    /**
     * 普通图加载，不使用过渡动画
     */
    fun loadPicAnim(context: Context?, iv: ImageView?, url: String?, placeHolder: Int) {
        // A null or empty url returns before any request is made, so iv keeps whatever it showed
        // before and no placeholder is set.
        if (TextUtils.isEmpty(url)) return
        // dontAnimate turns off the transition, so the image replaces the placeholder at once.
        val options: RequestOptions = RequestOptions().placeholder(placeHolder).error(placeHolder)
                .dontAnimate()
        Glide.with(context!!).load(url).apply(options).into(iv!!)
    }



    /**
     * 加载圆角普通图，使用此方法要注意imageview最好不要是采用wrap_content
     * 快速滑动更新图片时,最好不要两个图片颜色相差太大，比如一个白到黑，一个是黑到白，滑动时会看到明显的过度
     */
    fun loadCornerPic(
            context: Context?,
            iv: ImageView?,
            url: String?,
            corner: Int,
            placeHolder: Int

    ) {
        // The RoundedCorners radius is in pixels. Because bitmapTransform sets the transformation,
        // Glide adds no scaleType-based crop, and the view then scales the already rounded bitmap.
        var options = RequestOptions.bitmapTransform(RoundedCorners(corner))
                .transform(RoundedCorners(corner))
                .placeholder(placeHolder)
                .error(placeHolder)
        Glide.with(context!!).load(url).apply(options).into(iv!!)
    }

    /**
     * 加载圆角drawable，使用此方法要注意imageview最好不要是采用wrap_content
     * 快速滑动更新图片时,最好不要两个图片颜色相差太大，比如一个白到黑，一个是黑到白，滑动时会看到明显的过度
     */
    fun loadCornerDrawable(
            context: Context?,
            iv: ImageView?,
            drawable: Int,
            corner: Int)

    {

        var options = RequestOptions.bitmapTransform(RoundedCorners(corner))
                .transform(RoundedCorners(corner))
        // Here drawable is a resource id, and it goes through the same decode and corner rounding
        // as a downloaded image.
        Glide.with(context!!).load(drawable).apply(options).into(iv!!)
    }

    /**
     * drawable加载图片
     */
    fun loadDrawable(
            context: Context?,
            iv: ImageView?,
            drawable: Int
    ) {

        Glide.with(context!!).load(drawable).into(iv!!)
    }

    /**
     * 加载drawable，监听状态
     */
    fun loadDrawableListener(
            context: Context?,
            iv: ImageView?,
            drawable: Int,
            listener: RequestListener<Drawable>?
    ) {

        Glide.with(context!!).load(drawable).listener(listener).into(iv!!)
    }

    /**
     * 加载gif图，快速滑动更新图片时,最好不要两个图片颜色相差太大，比如一个白到黑，一个是黑到白，滑动时会看到明显的过度
     */
    fun loadGifDrawable(
            context: Context?,
            iv: ImageView?,
            drawable: Int
    )
    {

        // asGif decodes into an animated GIF drawable, and a resource that is not a GIF makes the
        // load fail.
        Glide.with(context!!).asGif().load(drawable).into(iv!!)
    }

    /**
     * 加载大图
     */
    fun loadImageListener(
            context: Context?,
            iv: ImageView?,
            url: String?, listener: RequestListener<Drawable>?
    ) {
        // thumbnail(0.2f) loads a copy at 20% of the target size alongside the full request and
        // shows it until the full image is ready.
        Glide.with(context!!).load(url).thumbnail(0.2f).listener(listener).into(iv!!)
    }

    /**
     * 以Bitmap形式加载，结果交给listener
     */
    fun loadImageBitmapListener(
            context: Context,
            iv: ImageView,
            url: String?, listener: SimpleTarget<Bitmap>
    ) {
        // asBitmap delivers a Bitmap rather than a Drawable, and the SimpleTarget receives it. An
        // animated GIF arrives as its first frame.
        Glide.with(context).asBitmap().load(url).into(listener)
    }

    /**
     * 普通图片加载
     */
    fun loadNormalPic(context: Context?, iv: ImageView?, file: File?) {
        // The File is read from local storage, and a null file is treated as a failed load.
        Glide.with(context!!).load(file).into(iv!!)
    }

    /**
     * 普通图片加载
     */
    fun loadNormalPicListener(context: Context?, iv: ImageView?, file: File?, listener: RequestListener<Drawable>?) {
        Glide.with(context!!).load(file).listener(listener).into(iv!!)

    }




}
