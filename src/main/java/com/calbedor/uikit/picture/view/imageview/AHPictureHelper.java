/*
 * Wraps two image libraries, Fresco's image pipeline and Universal Image Loader (UIL), behind one
 * shared instance. Bitmap loads go through UIL with a view-less target. The target is sized from
 * the resize options or a default size. A finished bitmap taller or wider than the device's OpenGL
 * max texture size is scaled down before the listener gets it. Preloads go through Fresco; one
 * variant keeps a cloned reference per URL in a synchronized map until releaseRefInCache closes it
 * and evicts the image from memory. Cache eviction, clearing, pause and resume act on both
 * libraries. initImgLib and getDefaultImageSize rely on callbacks registered beforehand.
 */
package com.calbedor.uikit.picture.view.imageview;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.calbedor.commontools.android.LogUtils;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * 适配UIL API
 */

public class AHPictureHelper {
    private static final String TAG = "AHPictureFrameWork";
    /**
     * Set only when the init callback reports success; after that initImgLib returns true without
     * calling the callback again.
     */
    private boolean imgLibHasBeenInitialized;
    public static IAHModuleParser sModuleParser;
    private ImageLibInitCallback imageLibInitCallback;
    private ImageSizeCallback imageSizeCallback;
    /**
     * Resolved on the first getDefaultImageSize call and reused after that.
     */
    private ImageSize defaultImageSize;
    private static AHPictureHelper inst;
    /**
     * -1 means the GL texture limit has not been probed yet; the first completed UIL load fills it
     * in and later loads reuse it.
     */
    private int canvasLimitValue = -1;
    /**
     * Maps a URL to a cloned Fresco reference that keeps the decoded image alive. Every read or
     * write synchronizes on the map itself, because pipeline callbacks and release calls can run
     * on different threads.
     */
    private Map<String, CloseableReference<CloseableImage>> closeableReferenceMap = new HashMap<>();

    /**
     * Creates the shared instance on first call; all callers then share its callbacks, default
     * size and reference map.
     */
    public static AHPictureHelper getInstance() {
        if (inst == null) {
            inst = new AHPictureHelper();
        }
        return inst;
    }

    /**
     * 设置图片尺寸回调实现
     */
    public void setDefaultImageIMPL(ImageSizeCallback iml) {
        imageSizeCallback = iml;
    }

    /**
     * 设置图片库初始化回调
     */
    public void setImageLibInitCallback(ImageLibInitCallback iml) {
        imageLibInitCallback = iml;
    }

    /***
     *<br>-------------------------------<br>
     1). check the Whether the image bank has been initialized
     初始化图片库；同时返回是否初始化成功
     *-------------------------------*/
    public boolean initImgLib() {
        // Only success is remembered; after a failed attempt the flag stays false, so the next
        // call asks the callback again.
        if (imgLibHasBeenInitialized) {
            return true;
        }

        // With no callback registered there is nothing to run, so the result is false and the flag
        // is left unchanged.
        if (imageLibInitCallback == null) {
            return false;
        }
        imgLibHasBeenInitialized = imageLibInitCallback.initImgLib();

        return imgLibHasBeenInitialized;
    }


    /**
     * Asks the size callback once and then drops it. If the callback answers null, the 1080x1920
     * fallback below is used from then on.
     */
    public ImageSize getDefaultImageSize() {
        if (defaultImageSize == null) {
            if (imageSizeCallback != null) {
                defaultImageSize = imageSizeCallback.getDefaultImageSize();
                imageSizeCallback = null;
            }
        }

        if (defaultImageSize == null) {
            defaultImageSize = new ImageSize(1080, 1920);
        }

        return defaultImageSize;
    }

    /**
     * 获取Fresco图片
     */

    public final void preloadBitmap(String url) {
        preloadBitmap(url, 0, 0);
    }

    /**
     * A null or empty URL does nothing. Unless both width and height are positive, no resize is
     * requested. The image is only prefetched into Fresco's bitmap cache and no reference is held,
     * so the cache may evict it later.
     */
    public final void preloadBitmap(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            // 设置图片加载图片尺寸
            if ((width > 0) && (height > 0)) {
                imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
            } else {
                imageRequestBuilder.setResizeOptions(null);
            }
            // Starts from the builder's current decode options and overrides only the color space,
            // so on Android O and later every decode is forced to sRGB.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ImageDecodeOptionsBuilder decodeOptionsBuilder = new ImageDecodeOptionsBuilder()
                        .setFrom(imageRequestBuilder.getImageDecodeOptions());
                decodeOptionsBuilder.setColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
                imageRequestBuilder.setImageDecodeOptions(decodeOptionsBuilder.build());
            }
            final ImageRequest imageRequest = imageRequestBuilder.build();
            ImagePipelineFactory.getInstance().getImagePipeline().prefetchToBitmapCache(imageRequest, null);
        }
    }


    public final void preloadBitmapAndKeepRefInCache(String url) {
        preloadBitmapAndKeepRefInCache(url, 0, 0, null);
    }

    /**
     * Fetches and decodes through Fresco, then keeps a cloned reference in closeableReferenceMap
     * so the image stays in memory until releaseRefInCache is called for this URL. Unlike
     * preloadBitmap, there is no empty check before Uri.parse.
     */
    public final void preloadBitmapAndKeepRefInCache(final String url, int width, int height, final BitmapLoadListener listener) {

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // 设置图片加载图片尺寸
        if ((width > 0) && (height > 0)) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
        } else {
            imageRequestBuilder.setResizeOptions(null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ImageDecodeOptionsBuilder decodeOptionsBuilder = new ImageDecodeOptionsBuilder()
                    .setFrom(imageRequestBuilder.getImageDecodeOptions());
            decodeOptionsBuilder.setColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
            imageRequestBuilder.setImageDecodeOptions(decodeOptionsBuilder.build());
        }
        final ImageRequest imageRequest = imageRequestBuilder.build();
        // CallerThreadExecutor runs the subscriber on the thread that delivers the result, so the
        // listener may be called off the main thread.
        ImagePipelineFactory.getInstance().getImagePipeline()
                .fetchDecodedImage(imageRequest, null)
                .subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                    @Override
                    public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // Intermediate results are ignored; only the final result of the data
                        // source is stored.
                        if (dataSource == null || !dataSource.isFinished()) {
                            return;
                        }
                        CloseableReference<CloseableImage> ref = dataSource.getResult();

                        if (ref != null) {
                            try {
                                // A second preload of the same URL first closes the older stored
                                // reference so its image can be freed. It then stores a clone,
                                // which gives the map a reference of its own, separate from the
                                // data source's.
                                synchronized (closeableReferenceMap) {
                                CloseableReference<CloseableImage> lastRef = closeableReferenceMap.get(url);
                                if (lastRef != null && lastRef.isValid()) {
                                    lastRef.close();
                                }
                                closeableReferenceMap.remove(url);
                                closeableReferenceMap.put(url, ref.clone());
                                }
                            } finally {
                                // The data source's reference is always closed here; the clone in
                                // the map is what keeps the image alive.
                                CloseableReference.closeSafely(ref);
                            }
                        }

                        // Success carries a null bitmap, because this path only fills the cache.
                        // It is reported even when the result reference was null.
                        if (listener != null) {
                            listener.onSuccess(url, null);
                        }
                    }

                    @Override
                    public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        super.onProgressUpdate(dataSource);
                        if (listener != null) {
                            listener.onProgress(dataSource.getProgress());
                        }
                    }

                    @Override
                    public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        super.onCancellation(dataSource);
                        if (listener != null) {
                            listener.onCancel(url);
                        }
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        if (listener != null) {
                            // Failures are reported with a null cause.
                            listener.onFailure(url, null);
                        }
                    }
                }, CallerThreadExecutor.getInstance());
    }

    /**
     * A null or empty list does nothing. For each URL, a valid stored reference is closed and the
     * URL is evicted from Fresco's memory cache. The entry is removed either way. An exception
     * stops the loop, so URLs later in the list stay in the map.
     */
    public void releaseRefInCache(List<String> urlList) {
        if (urlList != null && urlList.size() > 0) {
            synchronized (closeableReferenceMap) {
            try {
                for (String url : urlList) {
                    CloseableReference<CloseableImage> ref = closeableReferenceMap.get(url);
                    if (ref != null && ref.isValid()) {
                        CloseableReference.closeSafely(ref);
                        ImagePipelineFactory.getInstance().getImagePipeline().evictFromMemoryCache(Uri.parse(url));
                    }
                    closeableReferenceMap.remove(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            }
        }
    }

    public void releaseRefInCache() {
        synchronized (closeableReferenceMap) {
        try {
            // The loop only reads and closes references. The map is cleared once, after the loop,
            // so the key set is not changed while it is being iterated.
            for (String url : closeableReferenceMap.keySet()) {
                CloseableReference<CloseableImage> ref = closeableReferenceMap.get(url);
                if (ref != null && ref.isValid()) {
                    CloseableReference.closeSafely(ref);
                    ImagePipelineFactory.getInstance().getImagePipeline().evictFromMemoryCache(Uri.parse(url));
                }
            }
            closeableReferenceMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        }

    }

    /**
     * 获取Fresco图片回调
     */

    public final void loadBitmap(String url, final BitmapLoadListener listener) {
        // Empty URLs are dropped silently; other URLs go to UIL with no resize options and without
        // origin sizing.
        if (!TextUtils.isEmpty(url)) {
            loadBitmapCancelable(url, (AHResizeOptions)null, false, listener);
        }

    }

    public final void loadBitmap(String url, final AHResizeOptions resizeOptions, final BitmapLoadListener listener) {
        loadBitmapCancelable(url, resizeOptions, false, listener);
    }

    /**
     * useOriginSize becomes the fromOrigin flag, which has an effect only when resizeOptions is
     * non-null and isNoResize is false.
     */
    public final void loadBitmap(String url, final AHResizeOptions resizeOptions, boolean useOriginSize, final BitmapLoadListener listener) {
        loadBitmapCancelable(url, resizeOptions, useOriginSize, listener);
    }


    public final Object loadBitmapCancelable(String url, final AHResizeOptions resizeOptions, final BitmapLoadListener listener) {
        return loadBitmapCancelable(url, resizeOptions, false, listener);
    }

    /**
     * Returns the handle to pass to cancel, or null when url is null or setup throws. A setup
     * exception is reported through listener.onFailure on the calling thread.
     */
    public final Object loadBitmapCancelable(String url, final AHResizeOptions resizeOptions, boolean fromOrigin, final BitmapLoadListener listener) {
        if (url == null) {
            return null;
        }

        try {
            return fetchFromImageLoader(url, resizeOptions, fromOrigin, listener);
        } catch (final Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(url, e);
            }
            return null;
        }
    }

    /**
     * 取消获取bitmap操作
     */

    public void cancel(Object obj) {
        // Only handles returned by loadBitmapCancelable are ImageAware; any other object,
        // including null, is ignored.
        if (obj instanceof ImageAware) {
            ImageLoader.getInstance().cancelDisplayTask((ImageAware) obj);
        }
    }


    private Object fetchFromImageLoader(final String url, AHResizeOptions resizeOptions, boolean fromOrigin, final BitmapLoadListener listener) {
        if (LogUtils.isDebug) {
            Log.d(TAG, "fetchFromImageLoader(" + "uri=" + url + ",resizeOptions=" + resizeOptions + ",callback=" + listener);
        }

        if (url == null) {
            return null;
        }

        // The default size is used unless both resize dimensions are positive. For example,
        // options of 0x500 still decode toward the default 1080x1920.
        ImageSize imageSize = getDefaultImageSize();

        if (resizeOptions != null && resizeOptions.height > 0 && resizeOptions.width > 0) {
            imageSize = new ImageSize(resizeOptions.width, resizeOptions.height);
        }

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // isNoResize takes precedence over fromOrigin. If neither applies, the builder's default
        // scale type stays in place.
        if (resizeOptions != null) {
            if (resizeOptions.isNoResize) {
                builder.imageScaleType(ImageScaleType.NONE);
            } else if (fromOrigin) {
                // 使用原图尺寸
                builder.imageScaleType(ImageScaleType.NONE_SAFE);
            }
            if (null != resizeOptions.bitmapConfig) {
                builder.bitmapConfig(resizeOptions.bitmapConfig);
            }
        }
        DisplayImageOptions options = builder.build();
        // On Android O and later the preferred color space comes from the options. AHResizeOptions
        // constructors set it to sRGB, and supportDisplayP3 may set Display P3; without options,
        // sRGB is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (resizeOptions != null && resizeOptions.colorSpace != null) {
                options.getDecodingOptions().inPreferredColorSpace = resizeOptions.colorSpace;
            } else {
                options.getDecodingOptions().inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
            }
        }

        // A view-less target that gives UIL the decode size and crop scale type. It is also the
        // object returned as the cancel handle.
        ImageAware dummyImageView = new NonViewAware("", imageSize, ViewScaleType.CROP);

        ImageLoader.getInstance().displayImage(url, dummyImageView, options,
                new ImageLoadingListener() {
                    // callback for loading start.
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if (listener != null) {
                            listener.onStart(url);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        if (listener != null) {
                            listener.onFailure(url, failReason == null ? null : failReason.getCause());
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if (listener != null) {
                            try {
                                //检测OPENGL渲染能力临界值
                                if (canvasLimitValue == -1)
                                    canvasLimitValue = getOpenglRenderLimitValue();
                                LogUtils.d(TAG, "---->OpenglRenderLimitValue:" + canvasLimitValue);
                                int oriHeight = loadedImage.getHeight();
                                int oriWidth = loadedImage.getWidth();
                                // Height is checked first, so if both sides reach the limit only
                                // the height decides the scale. Example with a 4096 limit:
                                // 3000x5000 becomes 3000*4096/5000 = 2457 wide and 4096 high. A
                                // side exactly equal to the limit also takes this branch.
                                if (oriHeight >= canvasLimitValue) {//高度越界了
                                    LogUtils.d(TAG, "---->oriHeight >= limitValue");
                                    int temWidth = oriWidth * canvasLimitValue / oriHeight;
                                    int temHeight = canvasLimitValue;
                                    listener.onSuccess(url, decodeSampledBitmap(loadedImage, temWidth, temHeight));
                                } else if (oriWidth >= canvasLimitValue) {//宽度越界了
                                    LogUtils.d(TAG, "---->oriWidth>=limitValue");
                                    // Example with a 4096 limit: 6000x1000 becomes 4096 wide and
                                    // 1000*4096/6000 = 682 high, because the integer division
                                    // truncates.
                                    int temHeight = oriHeight * canvasLimitValue / oriWidth;
                                    int temWidth = canvasLimitValue;
                                    listener.onSuccess(url, decodeSampledBitmap(loadedImage, temWidth, temHeight));
                                } else {//宽高都不超临界值
                                    LogUtils.d(TAG, "---->宽高 不超临界值");
                                    listener.onSuccess(url, loadedImage);
                                }
                            } catch (Exception e) {
                                LogUtils.e(TAG, "---->onLoadingComplete压缩图片尺寸时 E:" + e.getMessage());
                                e.printStackTrace();

                                // Any failure while probing or scaling still delivers success,
                                // with the unscaled bitmap.
                                listener.onSuccess(url, loadedImage);
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        if (listener != null) {
                            listener.onCancel(url);
                        }
                    }
                }, new ImageLoadingProgressListener() {
                    private float progress;

                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        // Ratio of bytes read, clamped to [0, 1], with a zero total treated as 0.
                        // For example, 512 of 2048 gives 0.25.
                        progress = total == 0 ? 0 : 1.0f * current / total;
                        progress = progress > 1 ? 1 : progress;
                        if (listener != null)
                            listener.onProgress(progress);
                    }
                });


        return dummyImageView;
    }

    /**
     * warning:该接口耗时，最好在异步线程中执行，如果主线程执行可能会阻塞主线程
     */
    public Bitmap loadBitmapSync(String imageUrl) {
        // Uses UIL's default options: no size, config or color-space handling, and no
        // texture-limit downscaling.
        return ImageLoader.getInstance().loadImageSync(imageUrl);
    }

    /**
     * 从内存缓存中移除图片，必须使用和displayImage()中相同的uri
     */

    public void evictFromMemoryCache(Uri uri) {
        if (uri == null) {
            return;
        }
        // Removes the image from both libraries' memory caches; UIL's cache is keyed by the URI
        // string, so the string must match the one used for loading.
        ImagePipelineFactory.getInstance().getImagePipeline().evictFromMemoryCache(uri);
        ImageLoader.getInstance().getMemoryCache().remove(uri.toString());
    }

    /**
     * 从FF缓存中移除图片，必须使用和displayImage()中相同的uri
     */

    public void evictFromCache(Uri uri) {
        if (uri == null) {
            return;
        }
        ImagePipelineFactory.getInstance().getImagePipeline().evictFromMemoryCache(uri);
        // Evicts the image from Fresco's memory and disk caches, then from UIL's memory and disk
        // caches.
        ImagePipelineFactory.getInstance().getImagePipeline().evictFromDiskCache(uri);
        //uil
        ImageLoader.getInstance().getMemoryCache().remove(uri.toString());
        ImageLoader.getInstance().getDiskCache().remove(uri.toString());

    }

    /**
     * 强制清除图片内存缓存,
     */

    public void clearMemoryCaches() {
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * 强制清除图片磁盘缓存,
     */
    public void clearDiskCaches() {
        ImagePipelineFactory.getInstance().getImagePipeline().clearDiskCaches();
        //UIL
        ImageLoader.getInstance().clearDiskCache();
    }

    /**
     * 强制清除图片缓存
     */
    public void clearCache() {
        // Fresco's clearCaches covers memory and disk together, while UIL needs separate disk and
        // memory calls.
        ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
        //UIL
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
    }

    public File getFromCache(String url) {
        if (url == null) {
            return null;
        }
        File cache = null;
        // Looks up Fresco's main disk cache with a SimpleCacheKey built from the raw URL. If that
        // yields no file, it returns UIL's disk cache file for the URL, which may be null.
        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().
                getResource(new SimpleCacheKey(url));
        if (resource != null) {
            cache = resource.getFile();
        }
        if (cache != null) {
            return cache;
        } else {
            //UIL
            return ImageLoader.getInstance().getDiskCache().get(url);
        }
    }

    /**
     * 暂停加载图片的调用
     */
    public void pauseLoad() {
        // Pauses both loaders together, so work queued in either one waits until resumeLoad.
        ImageLoader.getInstance().pause();
        Fresco.getImagePipeline().pause();
    }

    /**
     * 恢复加载图片的调用
     */
    public void resumeLoad() {
        ImageLoader.getInstance().resume();
        Fresco.getImagePipeline().resume();
    }

    /**
     * 获取Opengl绘制能力临界值
     */
    private static int getOpenglRenderLimitValue() {
        // From API 21, a temporary EGL context is built for the query. Below that, GLES10 is read
        // directly, which depends on a GL context already being current on this thread. A result
        // of 0 falls back to 4096.
        int maxTextureSize = 0;
        if (Build.VERSION.SDK_INT >= 21) {//5.0以上
            maxTextureSize = getOpenglRenderLimitEqualAboveLollipop();
        } else {
            maxTextureSize = getOpenglRenderLimitBelowLollipop();
        }

        if (maxTextureSize == 0)
            maxTextureSize = 4096;

        return maxTextureSize;
    }

    private static int getOpenglRenderLimitBelowLollipop() {
        int[] maxTextureSize = new int[1];
        // If nothing is written, the array keeps its initial 0, and the caller's 4096 fallback
        // applies.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        return maxTextureSize[0];
    }


    /**
     * Creates a 64x64 pbuffer surface and a GLES 1 context on the default display, makes them
     * current so GL_MAX_TEXTURE_SIZE can be read, then tears everything down. EGL return values
     * are not checked; a failed step can leave the result at 0.
     */
    private static int getOpenglRenderLimitEqualAboveLollipop() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl.eglInitialize(dpy, version);

        int[] configAttr = {
                EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_LEVEL, 0,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };

        // Only the first config matching the attribute list is requested and used.
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        egl.eglChooseConfig(dpy, configAttr, configs, 1, numConfig);
        EGLConfig config = configs[0];
        int[] surfAttr = {
                EGL10.EGL_WIDTH, 64,
                EGL10.EGL_HEIGHT, 64,
                EGL10.EGL_NONE
        };

        EGLSurface surf = egl.eglCreatePbufferSurface(dpy, config, surfAttr);

        // Client version 1 matches the GLES10 query below.
        final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
        int[] ctxAttrib = {
                EGL_CONTEXT_CLIENT_VERSION, 1,
                EGL10.EGL_NONE
        };
        EGLContext ctx = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, ctxAttrib);

        egl.eglMakeCurrent(dpy, surf, surf, ctx);

        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        // The context and surface are unbound before they are destroyed, and the display is
        // terminated last.
        egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(dpy, surf);
        egl.eglDestroyContext(dpy, ctx);
        egl.eglTerminate(dpy);

        return maxSize[0];
    }

    /**
     * 根据所需要的尺寸重新缩放
     */
    private static Bitmap decodeSampledBitmap(Bitmap loadedImage, int reqWidth, int reqHeight) {
        // Scales x and y separately so the output is exactly reqWidth by reqHeight; the caller
        // computes these sizes to keep the aspect ratio. Filtering is on for smoother downscaling.
        // If anything throws, the input bitmap is returned unchanged.
        Bitmap resultBitmap = null;
        try {
            int width = loadedImage.getWidth();
            int height = loadedImage.getHeight();

            Matrix matrix = new Matrix();
            matrix.postScale((float) reqWidth / width, (float) reqHeight / height);
            Bitmap newBitmap = Bitmap.createBitmap(loadedImage, 0, 0, width, height, matrix, true);
            resultBitmap = newBitmap;
        } catch (Exception e) {
            LogUtils.e(TAG, "--->decodeSampledBitmap E:" + e.getMessage());
            e.printStackTrace();
            resultBitmap = loadedImage;
        }
        return resultBitmap;
    }


    /**
     * Returns whether the libraries were initialized; initImgLib remembers only a true result.
     */
    public interface ImageLibInitCallback {
        boolean initImgLib();
    }

    /**
     * Consulted at most once, by getDefaultImageSize.
     */
    public interface ImageSizeCallback {
        ImageSize getDefaultImageSize();
    }
}
