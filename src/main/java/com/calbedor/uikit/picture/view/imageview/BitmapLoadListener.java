package com.calbedor.uikit.picture.view.imageview;

import android.graphics.Bitmap;

/**
 * 图片下载监听器
 */

public abstract class BitmapLoadListener {
    /**
     * 图片下载失败回调
     *
     * @param url 图片地址
     * @param msg 下载失败的原因
     */
    public abstract void onFailure(final String url, final Throwable msg);

    /**
     * 图片下载成功的回调
     */
    public abstract void onSuccess(final String url, final Bitmap bitmap);

    /**
     * 开始获取图片的时候的回调
     */
    public void onStart(final String url) {
    }

    /**
     * 图片的下载进度
     */
    public void onProgress(float progress) {
    }

    /**
     * 取消下载图片的回调
     */
    public void onCancel(final String url) {
    }
}
