/*
 * Decodes, rotates, resizes and JPEG-compresses bitmaps, and saves local or downloaded images to
 * external storage, optionally registering them in the system media store. Size-limited saving
 * flows through saveCache: resizeImage (using computeImageSide) caps the width, and a loop lowers
 * JPEG quality until the encoding fits. URL saving has two paths: saveToPhotoAlbum checks the
 * storage permission and then downloads through downloadAndSave, while saveUrlPicture reuses the
 * picture helper's cached file and re-saves it through saveBitmap, saveBitmap2SDCard and
 * insertImageToContentProvider. The only shared state is a lazily created shared instance and a
 * lazily built disk cache.
 */
package com.calbedor.mainlib.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.business.permission.Action;
import com.calbedor.business.permission.PermissionInfo;
import com.calbedor.business.permission.Setting;
import com.calbedor.common.player.utils.ImageCacheUtils;
import com.calbedor.lib.permission.utils.PermissionTextUtils;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.uikit.picture.view.imageview.AHPictureHelper;
import com.calbedor.uikit.picture.view.imageview.ImageInfo;
import com.calbedor.commontools.android.BitmapUtils;
import com.calbedor.commontools.android.HttpDownloader;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.commontools.android.graphics.AHBitmap;
import com.calbedor.commontools.android.graphics.AHBitmapFactory;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.permission.rationales.RuntimeRationale;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.uikit.toast.AHUIToast;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageUtils {

    /**
     * Log tag used by the media-scan and download callbacks.
     */
    private static final String TAG = ImageUtils.class.getSimpleName();
    /**
     * Built on first use by getDiskCache; it stays null if construction throws, so the next call
     * tries again.
     */
    private static LruDiskCache diskCache;

    /**
     * Creates the shared instance on the first call and returns it afterwards; the constructor is
     * public, so callers can still make their own instances.
     */
    public static ImageUtils getInstance() {
        if (instance == null)
            instance = new ImageUtils();
        return instance;
    }

    private static ImageUtils instance;

    public ImageUtils() {
        super();
    }

    /**
     * 创建缩略图
     *
     * @param imagePath 图像的路径
     * @param width     指定输出图像的宽度
     * @param height    指定输出图像的高度
     * @return 生成的缩略图
     */
    public Bitmap getImageThumbnail(String imagePath, int width, int height) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        // 获取这个图片的宽和高，注意此处的bitmap为null
        bitmap = AHBitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false; // 设为 false
        // 计算缩放比
        int height1 = options.outHeight;
        // Integer ratios of source to target size, e.g. a 4000x3000 file with a 200x200 target
        // gives 20 and 15.
        int be = options.outWidth / width;
        int be1 = height1 / height;

        // Keeps the smaller ratio so neither side drops below the target before extractThumbnail
        // crops; the example above samples by 15.
        if (be >= be1) {
            be = be1;
        }

        // A source smaller than the target gives a ratio of 0 (a failed bounds decode can give a
        // negative one), and these fall back to 1, meaning no subsampling.
        options.inSampleSize = be > 0 ? be : 1;
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        long bs = System.currentTimeMillis();
        bitmap = AHBitmapFactory.decodeFile(imagePath, options);
        long bs1 = System.currentTimeMillis();
        System.out.println("时间1" + (bs1 - bs));
        // extractThumbnail scales and centre-crops to exactly width x height.
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, width, height);

        // Frees the intermediate decode only when extractThumbnail returned a different object, so
        // the returned thumbnail is never recycled.
        if (bitmap != null && bitmap != thumbnail && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return thumbnail;
    }


    /**
     * 先从三级缓存去获取，如果有，直接返回，如果没有就生成缩略图
     * @param imagePath
     * @param width
     * @param height
     * @return
     */
    public Bitmap getImageThumbnailCache(String imagePath, int width, int height) {

        // The cache key is the path alone, so a later call for the same path with a different
        // width or height gets the first cached size back.
        Bitmap cacheBitmap = ImageCacheUtils.getInstance().getCacheBitmap(imagePath);

        if(cacheBitmap == null) {
            // On a miss, the freshly built thumbnail goes into both the memory cache and
            // savaBitmap before it is returned.
            cacheBitmap = getImageThumbnail(imagePath, width, height);
            ImageCacheUtils.getInstance().addBitmapToMemoryCache(imagePath, cacheBitmap);
            ImageCacheUtils.getInstance().savaBitmap(imagePath, cacheBitmap);
        }

        return cacheBitmap;
    }

    /**
     * decode bitmap
     *
     * @param path
     * @param rotate
     * @return
     */
    public static Bitmap getBitmap(String path, int rotate) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        Bitmap bitmap = null;
        // If the file can't be opened, fs stays null, bitmap stays null, and rotate passes the
        // null straight through.
        File file = new File(path);
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (fs != null) {
            try {
                bitmap = AHBitmapFactory.decodeFileDescriptor(fs.getFD(), null, opts);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The rotate argument counts quarter turns: 1 becomes 90 degrees, and 0 leaves the bitmap
        // untouched.
        return rotate(bitmap, rotate * 90);
    }

    /**
     * Rotates about the centre, and the filtered createBitmap sizes the result to the rotated
     * bounds. When a new bitmap is made, the input is recycled, so callers must use only the
     * returned bitmap. On OutOfMemoryError the original is returned unrotated.
     */
    public static Bitmap rotate(Bitmap b, int degrees) {
        if (degrees != 0 && b != null) {
            // 下面的方法主要作用是把图片转一个角度，也可以放大缩小等
            Matrix m = new Matrix();
            m.setRotate(degrees, (float) b.getWidth() / 2,
                    (float) b.getHeight() / 2);
            try {
                Bitmap b2 = AHBitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);

                if (b != b2) {
                    b.recycle();
                    b = b2;
                }
            } catch (OutOfMemoryError ex) {
                // 内存不足时返回原始的bitmap对象
            }
        }
        return b;
    }

    /**
     * 照片保存到本地
     * @param bmp
     * @return
     */
    public static String saveCache(Bitmap bmp) {
        // The generated name ends in ".jpgTemp", and the default width and size caps of
        // saveCache(Bitmap, String) apply.
        return saveCache(bmp, DiskUtil.SaveDir.getSDCARDPublishPhoto() + File.separator + getPhotoFileName());
    }

    /**
     * 照片原图保存到本地
     * @param bmp
     * @return
     */
    public static String saveCacheForRaw(Bitmap bmp) {
        // Same as saveCache(Bitmap) but writes to the raw-photo directory.
        return saveCache(bmp, DiskUtil.SaveDir.getSDCARDPublishRawPhoto() + File.separator + getPhotoFileName());
    }

    /**
     * 保存成jpg图片
     * @param bmp
     * @return
     */
    public static String saveCacheAsJPG( Context context, Bitmap bmp) {
        // Uses a ".jpg" timestamp name inside the app-specific Pictures directory.
        String photoFileName = getImageName();
        return saveCache(bmp, context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + photoFileName);
    }

    /**
     * 保存成jpg图片
     * @param bmp
     * @return
     */
    public static String saveCacheAsJPG(Bitmap bmp) {
        String photoFileName = getImageName();
        // Like saveCacheForRaw(Bitmap), but the name ends in ".jpg" instead of ".jpgTemp".
        return saveCache(bmp, DiskUtil.SaveDir.getSDCARDPublishRawPhoto() + File.separator + photoFileName);
    }

    /**
     * 按指定最大宽度和大小保存原图
     * @param bmp
     * @return
     */
    public static String saveCacheForRaw(Bitmap bmp, int maxWidth, int maxSize) {
        // Passes the caller's width and size caps instead of the defaults.
        return saveCache(bmp, DiskUtil.SaveDir.getSDCARDPublishRawPhoto() + File.separator + getPhotoFileName(), maxWidth, maxSize);
    }

    /**
     * 保存图片到应用图片目录
     * @param bmp
     * @return
     */
    public static String saveCacheForRaw(Context context, Bitmap bmp) {
        // Names the file with a ".jpgTemp" suffix, unlike the Context overload of saveCacheAsJPG.
        String imageName = getPhotoFileName();
        return saveCache(bmp, context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + imageName);
    }

    /**
     * 保存图片到指定目录
     * @param path 文件目录
     * @param bmp
     * @return
     */
    public static String saveImage(String path, Bitmap bmp) {
        // Returns null for an empty directory or a null bitmap; otherwise returns saveCache's
        // result, the path or an empty string on failure.
        if (TextUtils.isEmpty(path) || bmp == null) {
            return null;
        }
        String fileName = getImageName();
        return saveCache(bmp, path + File.separator + fileName);
    }

    /**
     * 更新媒体数据库--相片索引
     */
    public static void updatePhotoAblumDB(Context context, final String path) {
        // Asks the media scanner to index one file. Completion is only logged, and any Throwable
        // is swallowed, so callers get no failure signal.
        try {
            if (context == null || TextUtils.isEmpty(path)) {
                return;
            }

            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    new String[] { path }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            LogUtil.v(TAG, " path = " + path + " uri = " + uri);
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String saveCache(Bitmap bitmap, String strPath) {

        // Default caps: bitmaps under 1920 px wide are capped at 700 px, wider ones at 1920 px,
        // and the file size at 600 KB. A 1200 px bitmap is shrunk to 700 px; a 3000 px one to 1920
        // px.
        return saveCache(bitmap, strPath, bitmap.getWidth() < 1920 ? 700 : 1920, 600);
    }

    public static String saveCache(Bitmap bitmap, String strPath, int maxWidth, int maxImageSize) {
        // Starts at 100, but the loop lowers it before the first encode, so 95 is the highest
        // quality ever written.
        int quality = 100;
        // The target width is the smaller of the bitmap width and maxWidth; resizeImage keeps the
        // size when the width already fits.
        bitmap = resizeImage(bitmap, bitmap.getWidth() < maxWidth ? bitmap.getWidth() : maxWidth);
        // Starting equal to the limit forces at least one pass of the loop below.
        int mMaxImageSize = maxImageSize;
        try {

            // Encodes in memory, 5 quality points lower each pass, until the whole-KB size falls
            // below maxImageSize. With a 600 KB cap: 95 gives 720 KB, 90 gives 580 KB, so 90 is
            // used. If even quality 0 stays at or above the cap, the next pass asks for -5,
            // compress throws IllegalArgumentException, and the catch turns the result into an
            // empty string.
            while(mMaxImageSize >= maxImageSize){
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                quality -= 5;
                Log.i("compressQuality", "Quality: " + quality);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                byte [] byte_arr = stream.toByteArray();
                mMaxImageSize = byte_arr.length/1024;
                Log.i("compressQuality", "Size: " + mMaxImageSize);
            }


            // Re-encodes at the chosen quality straight to the file rather than reusing the last
            // in-memory buffer.
            FileOutputStream fos = new FileOutputStream(strPath);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string, not null, tells callers the write failed.
            strPath = "";
        }
        // Recycles the bitmap returned by resizeImage after every attempt, whether or not the
        // write succeeded.
        if (bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            System.gc();
        }
        return strPath;
    }

    /**
     * Bounds-only decode; the array is ordered height first, then width.
     */
    public static int[] getImgSize(String imagePath) {
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = AHBitmapFactory.decodeFile(imagePath, options);
        int height1 = options.outHeight;
        int width1 = options.outWidth;
        size[0] = height1;
        size[1] = width1;
        return size;
    }

    /**
     * 以适当的尺寸重新生成位图
     *
     * @param bitmap 原始图片
     * @param width  重新生成的尺寸
     * @return
     */
    public static Bitmap resizeImage(Bitmap bitmap, int width) {
        // Always goes through createScaledBitmap with filtering, even when computeImageSide
        // returns the original size.
        int[] size = computeImageSide(bitmap.getWidth(), bitmap.getHeight(),
                width);

        return AHBitmap.createScaledBitmap(bitmap, size[0], size[1], true);// 尺寸生成新位图
    }

    /**
     * 获取的照片名称
     *
     * @return
     */
    public static String getPhotoFileName() {
        // The name has millisecond precision in the default locale, so two calls in the same
        // millisecond produce the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy-MM-dd_HH_mm_ss_SSS");
        return dateFormat.format(date) + ".jpgTemp";
    }

    /**
     * 获取图片名称
     *
     * @return
     */
    public static String getImageName() {
        Date date = new Date(System.currentTimeMillis());
        // A fixed locale keeps the digits and separators stable; unlike getPhotoFileName, the
        // suffix is ".jpg".
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy-MM-dd_HH_mm_ss_SSS", Locale.CHINA);
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 计算压缩尺寸
     *
     * @param width  压缩前图片的宽度
     * @param height 压缩前图片的高度
     * @param size   原始的要压缩的尺寸
     */
    public static int[] computeImageSide(int width, int height, int size) {
        // 压缩后的尺寸
        int[] value = new int[2];
        // Only the width is checked; a narrow but very tall image is returned at full size.
        if (width > size) {
            value[0] = size;
            // The width ratio is rounded to three decimals (US symbols, so parseDouble reads the
            // dot) and the height is divided by it. Example: 1000x750 with size 700 gives 1.429,
            // and 750 / 1.429 rounds to 525.
            value[1] = (int) Math.round(height
                    / Double.parseDouble(new DecimalFormat("##.000", new DecimalFormatSymbols(Locale.US))
                    .format((double) width / size)));
        } else {
            value[0] = width;
            value[1] = height;
        }
        return value;
    }

    public static void saveImageToGallery(Context context, File storePath, String imgName) throws FileNotFoundException {
        // insertImage adds the file to the media store under the title imgName and throws
        // FileNotFoundException when the file is missing; the broadcast then asks for the file to
        // be scanned.
        File file = new File(storePath.getAbsolutePath() + "/" + imgName);

        MediaStore.Images.Media.insertImage(context.getContentResolver(),
                file.getAbsolutePath(), imgName, null);
        //更新到媒体库
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, AHPermission.getFileUri(context, file)));
    }

    /**
     * Returns silently, without calling the callback, for a null activity or an empty URL.
     * Otherwise it requests write-storage permission, and downloading starts only from the grant
     * or settings callbacks.
     */
    public static void saveToPhotoAlbum(final Activity activity, final String url, final ImageUtils.SaveImageCallBack callBack){
        if(activity == null || TextUtils.isEmpty(url)){
            return;
        }
        AHPermission.with(activity).runtime().permissionInfo(new PermissionInfo("android.permission.WRITE_EXTERNAL_STORAGE", "需要访问您的存储空间"))
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        downloadAndSave(url, callBack);
                    }
                })
                .onDenied(new Action<List<String>>(){

                    @Override
                    public void onAction(List<String> permissions) {
                        // A permanently denied permission gets a dialog that offers the settings
                        // screen; any other denial fails at once with a toast.
                        if(AHPermission.hasAlwaysDeniedPermission(activity, permissions)){
                            AHCustomDialog.showOKAndCancelDialog(activity, "提示", PermissionTextUtils.join(activity, permissions),"同意",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // On return from settings the download runs without
                                            // checking whether the permission is now granted.
                                            AHPermission.with(activity).runtime().setting()
                                                    .onComeback(new Setting.Action() {
                                                        @Override
                                                        public void onAction() {
                                                            downloadAndSave(url, callBack);
                                                        }
                                                    })
                                                    .start();
                                        }
                                    },
                                    "取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Cancelling reports the same failure message as a
                                            // plain denial.
                                            if(callBack != null) {
                                                callBack.fail(url,"权限拒绝,保存失败！");
                                            }
                                            Toast.makeText(activity, "权限拒绝,保存失败！", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }else {
                            if(callBack != null) {
                                callBack.fail(url,"权限拒绝,保存失败！");
                            }
                            Toast.makeText(activity, "权限拒绝,保存失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).start();
    }

    /**
     * 下载图片并保存到SD卡
     */
    private static void downloadAndSave(final String url, final ImageUtils.SaveImageCallBack callBack){
        String savePath = null;
        try {
            // Names have only second precision, so two saves within the same second target the
            // same file.
            SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            File path = DiskUtil.SaveDir.getSDCARD();
            // A missing storage directory leaves savePath null, which is reported as a
            // file-creation failure below.
            if (path != null && path.exists()) {
                savePath = path.getAbsolutePath() + File.separator + format.format(new Date()) + ".jpg";
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG,"保存失败,存储异常");
            if(callBack != null){
                callBack.fail(url,"保存失败,存储异常:"+e.getMessage());
            }
            return;
        }
        LogUtils.d(TAG,"保存路径：" +savePath);
        if(savePath == null){
            if(callBack != null){
                callBack.fail(url,"保存失败,无法创建文件");
            }
        } else {
            // Asynchronous; the callback fires from the downloader listener, not before this
            // method returns.
            new HttpDownloader().asyncDownload(url,savePath,new HttpDownloader.HttpDownloaderListener(){
                @Override
                public void onSucceed(String s) {
                    // The string given to onSucceed is treated as the saved file's path; an empty
                    // one counts as failure and nothing is registered.
                    if(!TextUtils.isEmpty(s)) {
                        insertImageToContentProvider(AHBaseApplication.getContext(), s);
                    }
                    if(callBack != null){
                        if(TextUtils.isEmpty(s)) {
                            callBack.fail(url, "保存失败#99");
                        }else {
                            callBack.success(url);
                        }
                    }
                }

                @Override
                public void onFailed(String s, int i) {
                    LogUtils.e(TAG,"保存失败:" + s + "; errCode:" + i);
                    if(callBack != null){
                        // Error code 1 is reported as a missing storage card; every other code is
                        // reported as a network failure.
                        if(i != 1){
                            callBack.fail(url,"保存失败,网络异常");
                        }else{
                            callBack.fail(url,"保存失败,缺少存储卡");
                        }
                    }
                }

                @Override
                public void onProgress(String s, int i, float v, float v1) {

                }
            });
        }
    }

    /**
     * 读取照片里面的旋转角度
     * @param path
     * @return
     */
    public static int readPictureDegree(String path) {
        // Only the three plain rotation orientations map to degrees; flipped or transposed values,
        // a missing tag and an unreadable file all yield 0.
        int degree  = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 按指定尺寸缩放解码图片，避免内存不足
     * @param path
     * @param REQUIRED_SIZE
     * @param isCompressRatio 是否按2的倍数缩放图片， 如果是true 则宽高减半直到均小于REQUIRED_SIZE， 如果是false则按宽度除以REQUIRED_SIZE计算缩放比
     * @return
     */
    public static Bitmap decodeImage(String path, int REQUIRED_SIZE, boolean isCompressRatio) throws FileNotFoundException {
        //decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try {
            // Any failure in the bounds pass, including a missing file, returns null; the declared
            // FileNotFoundException can only come from the later full decodes.
            decodeStreamAndClose(path, o);
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }

        //find the correct scale value. it should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        o.inJustDecodeBounds = false;
        // Turning off density scaling keeps the decoded size tied to inSampleSize alone.
        o.inScaled = false; //dont Android auto scale your bittmap.
        o.inPurgeable = true;
        o.inInputShareable = true;
        o.inDither=true;//optional
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
        o.inPreferredConfig = Bitmap.Config.RGB_565;//optional

        //not scale
        if(width_tmp <= REQUIRED_SIZE && height_tmp <= REQUIRED_SIZE){
            return decodeStreamAndClose(path, o);
        }
        if(isCompressRatio){
            while (true) {
                // Halves while either halved side would stay at or above the limit. Example:
                // 4000x3000 with limit 1000 halves to 2000x1500, then 1000x750, then stops because
                // 500 and 375 are both below the limit, giving scale 4.
                if (width_tmp/2 < REQUIRED_SIZE && height_tmp/2 < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
        }else {
            // The width ratio only, rounded down: 3000 px wide with limit 1000 gives 3. A tall
            // image no wider than the limit gets 0 or 1, and both decode without subsampling.
            scale = width_tmp / REQUIRED_SIZE;
        }

        LogUtil.d("hh", "load image scale : " + scale);
        //decode with inSampleSize
        o.inSampleSize = scale;
        return decodeStreamAndClose(path, o);
    }

    /**
     * Copies in 1 KB chunks. The output is closed first and the input last, and both are closed
     * even when reading or writing throws.
     */
    private static void writeStreamAndClose(InputStream inputStream, String savePath) throws IOException {
        byte[] buffer = new byte[1024];
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(savePath);
            int len = -1;

            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } finally {
                inputStream.close();
            }
        }
    }

    /**
     * Opens a fresh stream for each decode because the stream is consumed; it is always closed,
     * and only a missing file escapes as an exception.
     */
    private static Bitmap decodeStreamAndClose(String path, BitmapFactory.Options o) throws FileNotFoundException {
        FileInputStream fis = new FileInputStream(path);
        try {
            return AHBitmapFactory.decodeStream(fis, null, o);
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将图片保存到指定路径
     *
     * @params image 被保存的Bitmap对象
     * @params path  路径，包含图片文件名称
     * @params size  目标图片文件大小KB
     */
    public static void compressImageToSavePath(Bitmap image, String path, int size)
    {
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first encoding uses full quality, so an image already within size is written at 100.
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // The loop ends with the first encoding of at most size KB, or at quality 0, reducing
        // quality by 2 each pass.
        while (baos.toByteArray().length / 1024 > size && quality > 0)
        {    //循环判断压缩后图片是否大于size KB,大于继续压缩
            baos.reset();//重置baos即清空baos
            // Example with size 200: 100 gives 350 KB, 98 gives 260 KB, 96 gives 190 KB, so the 96
            // encoding is written.
            quality -= 2;//每次都减少2
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);//按quality压缩，把压缩后的数据存放到baos中
        }
        FileOutputStream fos = null;
        try
        {
            // Writes the last in-memory encoding as is; write errors are only printed, and the
            // caller is not told.
            fos = new FileOutputStream(path);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // The input is always recycled, even if writing failed, so callers must not draw it
        // afterwards.
        image.recycle();
    }

    /**
     * What success receives differs by caller: downloadAndSave passes the source URL.
     */
    public interface SaveImageCallBack {
        void success(String url);
        void fail(String url ,String msg);
    }
    /**
     * 保存 Url图片  到相册
     * @param url
     */
    public static void saveUrlPictureV2(final Context activity, final String url, final SaveImageCallBack callback){
        // Unlike saveToPhotoAlbum, invalid input calls the callback, which is dereferenced without
        // a null check here and in both permission branches.
        if(activity == null || TextUtils.isEmpty(url)){
            callback.fail(url, "imageUrl is null");
            return;
        }
        AHPermission.with(activity).runtime().permissionInfo(new PermissionInfo("android.permission.WRITE_EXTERNAL_STORAGE", "需要访问您的存储空间"))
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Runs the whole cache lookup, decode and write synchronously in the grant
                        // callback.
                        String filePath = saveUrlPicture(activity, url);
                        // success receives the saved file path, not the url. When nothing was
                        // saved, fail is called instead.
                        if (TextUtils.isEmpty(filePath)) {
                            callback.fail(url, "保存失败");
                            return;
                        }
                        callback.success(filePath);
                    }
                })
                .onDenied(new Action<List<String>>() {

                    @Override
                    public void onAction(List<String> permissions) {
                        AHUIToast.makeTopIconText(activity, 2, "权限拒绝,保存失败！", "", 1);
                        callback.fail(url, "权限拒绝,保存失败！");
                    }
                }).start();
    }

    /**
     * 保存 Url图片  到相册
     * @param url
     */
    public static String saveUrlPicture(final Context activity, final String url) {
        // Reads only the picture helper's cached file for this URL; nothing is downloaded here.
        // Returns null for an empty URL, a cache miss, a failed decode or no SD card.
        if(TextUtils.isEmpty(url)){
            return null;
        }
        String filePath = null;
        if(DataCache.getIsHaveSDCARD() == 1){
            String fileName;
            // Takes the last path segment and drops any query, e.g. "a/b/pic.jpg?w=1" becomes
            // "pic.jpg".
            if(url.contains("?")){
                String pathWithoutQuery = url.substring(0,url.indexOf("?"));
                fileName = pathWithoutQuery.substring(pathWithoutQuery.lastIndexOf('/')+1);
            }else{
                fileName = url.substring(url.lastIndexOf('/')+1);
            }

            File file = AHPictureHelper.getInstance().getFromCache(url);

            if(file != null){
                if(file.exists()){
                    Bitmap bitmap = AHBitmapFactory.decodeFile(file.getAbsolutePath());
                    if(bitmap != null){
                        // Re-encodes the decoded bitmap as JPEG rather than copying the cached
                        // file, then inserts it into the media store.
                        filePath = saveBitmap(activity, bitmap, fileName, true);
                        if (filePath != null) {
                            AHUIToast.makeTopIconText(activity, 1, "保存成功", "", 0);
                        }
                    }
                }
            }
        }else{
            AHUIToast.makeTopIconText(activity, 2, "未检测到SD卡", "", 0);
        }
        return filePath;
    }

    /**
     * 下载网络图片保存到本地
     *
     * @param context
     * @param imgUrl
     * @param isInsertProvider
     */
    public static String safeSaveUrlImage(Context context, String imgUrl, boolean isInsertProvider) {
        // Downloads into the directory from getSDCARDVcloudImg under a timestamp name. Any
        // exception, from network or file, ends in a null return.
        if(TextUtils.isEmpty(imgUrl)){
            return null;
        }
        String filePath = null;
        if (DataCache.getIsHaveSDCARD() == 1) {
            try {
                URL url = new URL(imgUrl);
                URLConnection connection = url.openConnection();
                InputStream inputStream = connection.getInputStream();
                String savePath = DiskUtil.SaveDir.getSDCARDVcloudImg() + File.separator + getImageName();
                File file = new File(savePath);
                // Replaces any earlier file with the same generated name.
                if (file.exists()) {
                    file.delete();
                }
                writeStreamAndClose(inputStream, savePath);
                if (isInsertProvider && file.exists()) {
                    // 把文件插入到系统图库
                    Bitmap bitmap = AHBitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bitmap != null) {
                        filePath = saveBitmap(context, bitmap, file.getName(), isInsertProvider);
                        if (filePath != null) {
                            AHUIToast.makeTopIconText(context, 1, "保存成功", "", 0);
                        }
                    }
                    // With insertion requested, the result is the re-saved copy's path from
                    // saveBitmap (null if decoding failed), not the downloaded file's path.
                    return filePath;
                }
                // Without insertion, the raw downloaded file's path is returned as is.
                return file.getAbsolutePath();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if(isInsertProvider) {
                AHUIToast.makeTopIconText(context, 2, "未检测到SD卡", "", 0);
            }
        }

        return filePath;
    }

    /**
     * 下载网络图片保存到相机文件夹
     *
     * @param context
     * @param imgUrl
     * @param isInsertProvider
     */
    public static String safeSaveUrlImageV2(Context context, String imgUrl, boolean isInsertProvider) {
        // Follows safeSaveUrlImage step for step; only the download directory and the toast type
        // shown when no SD card is found differ.
        if(TextUtils.isEmpty(imgUrl)){
            return null;
        }
        String filePath = null;
        if (DataCache.getIsHaveSDCARD() == 1) {
            try {
                URL url = new URL(imgUrl);
                URLConnection connection = url.openConnection();
                InputStream inputStream = connection.getInputStream();
                String savePath = DiskUtil.SaveDir.getSDCARDCameraV2(context) + File.separator + getImageName();
                File file = new File(savePath);
                if (file.exists()) {
                    file.delete();
                }
                writeStreamAndClose(inputStream, savePath);
                if (isInsertProvider && file.exists()) {
                    // 把文件插入到系统图库
                    Bitmap bitmap = AHBitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bitmap != null) {
                        filePath = saveBitmap(context, bitmap, file.getName(), isInsertProvider);
                        if (filePath != null) {
                            AHUIToast.makeTopIconText(context, 1, "保存成功", "", 0);
                        }
                    }
                    return filePath;
                }
                return file.getAbsolutePath();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if(isInsertProvider) {
                AHUIToast.makeTopIconText(context, 1, "未检测到SD卡", "", 0);
            }
        }

        return filePath;
    }


    /**
     * 保存Bitmap到指定文件夹
     *
     * @param context
     * @param bitmap
     */
    public static String saveUrlBitmap(Context context, Bitmap bitmap) {
        // A null bitmap returns null with no toast; otherwise the bitmap is saved under a
        // timestamp name and registered in the media store.
        if (bitmap == null) {
            return null;
        }
        String file = null;
        if (DataCache.getIsHaveSDCARD() == 1) {
            file = saveBitmap(context, bitmap, getImageName(), true);
            if(!TextUtils.isEmpty(file)) {
                AHUIToast.makeTopIconText(context, 1, "保存成功", "", 0);
            }
        } else {
            AHUIToast.makeTopIconText(context, 2, "未检测到SD卡", "", 1);
        }

        return file;
    }

    /**
     * 把Image 保存到指定文件夹
     *
     * @param context
     * @param image    待保存图片
     * @param fileName 文件名称
     * @return
     */
    public static String saveBitmap(Context context, Bitmap image, String fileName, boolean isInsertProvider) {
        // Media-store registration happens only when a path came back, so a write skipped for lack
        // of space registers nothing.
        String filePath = saveBitmap2SDCard(image, fileName);
        //保存完成后更新ContentProvider
        if (isInsertProvider && filePath != null) {
            insertImageToContentProvider(context, filePath);
        }
        return filePath;
    }

    /**
     * 保存Bitmap到SD卡
     *
     * @param bitmap
     * @param fileName
     * @return
     */
    public static String saveBitmap2SDCard(Bitmap bitmap, String fileName) {
        // Avoids overwriting by adding counter prefixes, and each prefix builds on the last: if
        // "a.jpg" exists it tries "0_a.jpg", then "1_0_a.jpg", and so on.
        File file = null;
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            file = new File(DiskUtil.SaveDir.getSDCARD(), fileName);
            if (!file.exists()) {
                break;
            }
            fileName = i + "_" + fileName;
        }
        // When space is short nothing is written, and null is returned.
        if (DiskUtil.sdCardHaveSpace()) {
            BitmapUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG);
        } else {
            // Uses the application context, so the toast needs no activity.
            Toast.makeText(AHBaseApplication.getContext(), "SD卡空间不足，可能会影响使用，请清理SD卡！", Toast.LENGTH_SHORT)
                    .show();
            return null;
        }
        return file.getPath();
    }

    /**
     * 把文件插入到系统图库
     *
     * @param context
     * @param fileUrl  文件完整路径
     */
    public static void insertImageToContentProvider(Context context, String fileUrl) {
        // Inserts a row whose DATA column points at the existing file, then broadcasts a scan
        // request for it. Every image gets the same fixed title and display name, and orientation
        // and size are stored as empty strings. Failures are only printed.
        Uri insertUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentValues values = new ContentValues(7);
        values.put(MediaStore.Images.ImageColumns.TITLE, "汽车之家极速版");
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "汽车之家极速版");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, "");
        values.put(MediaStore.Images.ImageColumns.DATA, fileUrl);
        values.put(MediaStore.Images.ImageColumns.SIZE, "");
        try {
            ContentResolver cr = context.getContentResolver();
            if (cr != null) {
                cr.insert(insertUri, values);
            }
            File temFile = new File(fileUrl);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, AHPermission.getFileUri(context, temFile)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null ImageInfo sets both keyed tags to empty strings; otherwise they get its extrainfo and
     * sourceurl. A null view is left alone.
     */
    public static void setTag(View view, ImageInfo imgObj) {
        if (view != null && imgObj == null) {
            view.setTag(-14350816, "");
            view.setTag(-14350575, "");
            return;
        }
        if (view != null && imgObj != null) {
            view.setTag(-14350816, imgObj.extrainfo);
            view.setTag(-14350575, imgObj.sourceurl);
            return;
        }
    }

    /**
     * Builds a 50 MB (1024 * 1024 * 50 bytes) LRU disk cache with MD5 file names inside the app's
     * own cache directory.
     */
    private static LruDiskCache getDiskCache() {
        if (diskCache == null) {
            try {
                File cacheDir = StorageUtils.getOwnCacheDirectory(AHBaseApplication.getContext(), "/autohomespeed/img");
                diskCache = new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 1024 * 1024 * 50L);
            } catch (Exception e) {
                diskCache = null;
            }
        }
        return diskCache;
    }

    /**
     * Same step-down as saveCache without writing or recycling: it returns the first quality, 5
     * lower each pass from the given start, whose encoding is under maxImageSize KB. Example with
     * start 100 and limit 300: 95 gives 400 KB and 90 gives 280 KB, so 90 is returned. If quality
     * goes negative, the exception from compress propagates to the caller.
     */
    public static int getCompressQuality(Bitmap bitmap, int maxImageSize, int quality) {
        int mMaxImageSize = maxImageSize;
        while(mMaxImageSize >= maxImageSize){
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            quality -= 5;
            Log.i("compressQuality", "Quality: " + quality);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            byte [] byte_arr = stream.toByteArray();
            mMaxImageSize = byte_arr.length/1024;
            Log.i("compressQuality", "Size: " + mMaxImageSize);
        }

        return quality;
    }
}
