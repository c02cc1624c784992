/*
 * Lets the page pick an image and later read its pixels back. chooseimg stores the page callback
 * and launches a camera, album or combined picker activity chosen by sourcetype; onActivityResult
 * routes the result by request code to completeCallback, which records the chosen path in
 * mSelectedImgPaths and returns it as imgid. uploadimgv2 accepts only an imgid already in that set
 * and still on disk, decodes it with Glide scaled to the requested or screen size, and returns it
 * as a base64 JPEG data URI. Each flow holds a single pending callback, so a newer call replaces
 * the older one.
 */
package com.calbedor.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.calbedor.lib.util.RouterUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.webview.AHWebView;
import com.calbedor.lib.webview.utils.JavascriptBridge;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calmeria.architecture.ui.page.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class JavaScriptBridgeImgEvent extends BaseJavaScriptBridgeEvent {
    private final int PIC_TYPE_GALLERY_CAMERA = 2001;//相机和相册选图
    private final int PIC_TYPE_GALLERY = 2002;//从相册选图
    private final int PIC_TYPE_CAMERA = 2003;//拍照图

    private String mSourcetype;//相机: camera 相册: album 相册和相机: select
    private JavascriptBridge.Callback mCallbackChooseImg;//选择图片
    private JavascriptBridge.Callback mCallbackChooseUploadimgV2;

    /**
     * Set just before the camera activity starts so onActivityResult can check whether the photo
     * file was written.
     */
    private String mCameraImgPath;//拍照图 路径
    /**
     * Synchronized set of paths handed to the page by completeCallback; entries are only added,
     * and uploadimgv2 refuses any imgid not in it.
     */
    private final Set<String> mSelectedImgPaths = Collections.synchronizedSet(new HashSet<String>());//已选择图片 路径

    public JavaScriptBridgeImgEvent(BaseActivity context, AHWebView ahWebView) {
        super(context, ahWebView);
        bindChooseimg();
        bindUploadimgv2();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than the three picture codes are ignored.
        switch (requestCode) {
            case PIC_TYPE_GALLERY_CAMERA:
            case PIC_TYPE_GALLERY:
                ArrayList<String> selectPics = null;
                if (data != null && data.getExtras() != null) {
                    // The picker returns paths under "selected_picture_list"; only the first is
                    // used, matching the count of 1 passed when it was launched.
                    selectPics = data.getExtras().getStringArrayList("selected_picture_list");
                }
                if (selectPics != null && !selectPics.isEmpty()) {
                    completeCallback(selectPics.get(0), "成功");
                } else {
                    completeCallback(null, "失败");
                }
                break;
            case PIC_TYPE_CAMERA:
                // The camera's result data and resultCode are not read: success depends only on
                // the file existing at the path chosen before launch, so a cancelled capture that
                // wrote no file reports failure.
                if (!TextUtils.isEmpty(mCameraImgPath) && new File(mCameraImgPath).exists()) {
                    completeCallback(mCameraImgPath, "成功");
                } else {
                    completeCallback(null, "拍摄照片失败");
                }
                break;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }

    /**
     * Quality outside 0–100 becomes 100; a null or recycled bitmap gives null. Base64.DEFAULT
     * wraps its output with line breaks every 76 characters.
     */
    private String bitmapToBase64(Bitmap bitmap, int quality) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (quality < 0 || quality > 100) {
                quality = 100;
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Second close in finally covers the exception path; closing a ByteArrayOutputStream
            // again has no effect.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The reply is posted to the web view's message queue so it runs on the UI thread; a null
     * retMap means failure with msg, otherwise success with message "OK".
     */
    private void uploadImgV2Callback(final Map<String, String> retMap, final String msg) {
        if (mCallbackChooseUploadimgV2 == null || mWebView == null) {
            return;
        }
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mCallbackChooseUploadimgV2.execute(retMap == null ? Utils.fail(msg) : Utils.success(retMap));
            }
        });
    }

    private void bindUploadimgv2() {
        jsBind("uploadimgv2", new JavascriptBridge.Method() {
            @Override
            public void execute(Object args,
                                JavascriptBridge.Callback callback) {
                if (callback == null || mContext == null || args == null) {
                    return;
                }
                // Stored before any checks so that every later failure path can still reply
                // through it.
                mCallbackChooseUploadimgV2 = callback;
                JSONObject object = Utils.obj2Json(args);
                final String imgid = object.optString("imgid");
                int imgwidth = object.optInt("imgwidth");//宽度 默认屏幕
                int imgheight = object.optInt("imgheight");//高度 默认屏幕
                // If either dimension is missing or non-positive, both are replaced by the screen
                // size.
                if (imgwidth <= 0 || imgheight <= 0) {
                    imgwidth = ScreenUtils.getScreenWidth(mContext);
                    imgheight = ScreenUtils.getScreenHeight(mContext);
                }
                File file = new File(imgid);
                // The page can only read back files previously returned through completeCallback
                // and still present on disk.
                if (mSelectedImgPaths.contains(imgid) && file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    // The target wraps a throwaway ImageView only to receive the decoded bitmap.
                    BitmapImageViewTarget bitmapImageViewTarget = new BitmapImageViewTarget(new ImageView(mContext)) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            if (resource == null) {
                                uploadImgV2Callback(null, "获取失败");
                                return;
                            }
                            // Reported sizes describe the decoded, scaled bitmap, not the file:
                            // imgsize is in-memory bytes, e.g. 1080×1920 at 4 bytes per pixel
                            // gives 8294400.
                            int imgwidth = resource.getWidth();
                            int imgheight = resource.getHeight();
                            int imgsize = resource.getByteCount();
                            String imgbase64 = bitmapToBase64(resource, 60);
                            if (!TextUtils.isEmpty(imgbase64)) {
                                Map<String, String> map = new HashMap<>();
                                // The data-URI prefix lets the page use the string directly as an
                                // image source.
                                map.put("imgbase64", "data:image/jpg;base64," + imgbase64);
                                map.put("imgid", imgid);
                                map.put("imgwidth", String.valueOf(imgwidth));
                                map.put("imgheight", String.valueOf(imgheight));
                                map.put("imgsize", String.valueOf(imgsize));
                                uploadImgV2Callback(map, null);
                            } else {
                                uploadImgV2Callback(null, "获取失败");
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            uploadImgV2Callback(null, "获取失败");
                        }
                    };
                    Glide.with(mContext)
                            .asBitmap()
                            .load(uri)
                            .override(imgwidth, imgheight)
                            .into(bitmapImageViewTarget);
                } else {
                    uploadImgV2Callback(null, "获取失败");
                }
            }
        });
    }

    /**
     * 选择图片
     */
    private void bindChooseimg() {
        jsBind("chooseimg", new JavascriptBridge.Method() {
            @Override
            public void execute(Object args, JavascriptBridge.Callback callback) {
                if (callback == null || mContext == null || args == null) {
                    return;
                }
                // Kept until onActivityResult passes the picked path to completeCallback.
                mCallbackChooseImg = callback;
                JSONObject object = Utils.obj2Json(args);
                mSourcetype = object.optString("sourcetype");
                final int fromtype = object.optInt("fromtype");//调用来源 1：意见反馈 2：举报
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An unrecognised sourcetype launches nothing, so the stored callback gets
                        // no reply.
                        if ("select".equals(mSourcetype)) {// 相册和相机: select
                            String reason = getPhotoPermissionReason(fromtype);
                            RouterUtil.openSelectCameraActivity(mContext, 1, PIC_TYPE_GALLERY_CAMERA, reason);
                        } else if ("camera".equals(mSourcetype)) {// 相机: camera
                            // The photo file is created before launch; if creation fails the path
                            // is null and the later result reports "拍摄照片失败".
                            File cameraFile = RouterUtil.createCameraPhotoFile();
                            mCameraImgPath = cameraFile != null ? cameraFile.getAbsolutePath() : null;
                            String reason = getCameraPermissionReason(fromtype);
                            RouterUtil.openCameraActivity(mContext, cameraFile, PIC_TYPE_CAMERA, reason);
                        } else if ("album".equals(mSourcetype)) {// 相册: album
                            String reason = getPhotoPermissionReason(fromtype);
                            RouterUtil.openAlbumActivity(mContext, 1, PIC_TYPE_GALLERY, reason);
                        }
                    }
                });
            }
        });
    }

    /**
     * A non-empty path is added to mSelectedImgPaths and returned as {"imgid": path}; otherwise a
     * failure carries msg, or the generic failure when msg is empty. The callback is not cleared
     * afterwards.
     */
    public void completeCallback(String cameraImgPath, String msg) {
        if (mCallbackChooseImg == null) {
            return;
        }
        if (!TextUtils.isEmpty(cameraImgPath)) {
            mSelectedImgPaths.add(cameraImgPath);
            Map<String, String> map = new HashMap<>();
            map.put("imgid", cameraImgPath);
            mCallbackChooseImg.execute(Utils.success(map));
        } else {
            mCallbackChooseImg.execute(TextUtils.isEmpty(msg) ? Utils.fail() : Utils.fail(msg));
        }
    }

    /**
     * Picks the reason text shown with the camera permission request: fromtype 1 and 2 get their
     * own wording, any other value the generic text.
     */
    private static String getCameraPermissionReason(int fromtype) {
        String reason = "可拍照添加图片进行提交";
        if (fromtype == 1) {
            reason = "可拍照添加图片进行意见反馈";
        } else if (fromtype == 2) {
            reason = "可拍照添加图片进行举报";
        }
        return reason;
    }

    /**
     * Same choice as getCameraPermissionReason, but with wording for album access.
     */
    private static String getPhotoPermissionReason(int fromtype) {
        String reason = "可从相册中选择照片进行提交";
        if (fromtype == 1) {
            reason = "可从相册中选择照片进行意见反馈";
        } else if (fromtype == 2) {
            reason = "可从相册中选择照片进行举报";
        }
        return reason;
    }

}
