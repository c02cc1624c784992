/*
 * Rounds an image's corners for Glide by painting the source, through a BitmapShader, into a
 * same-sized bitmap taken from the pool. It first draws a rounded rectangle, then draws plain
 * squares over the corners marked as excepted, which makes them sharp again. The radius and the
 * four flags all feed the disk cache key, equals and hashCode, so setExceptCorner has to be called
 * before the transformation is handed to Glide.
 */
package com.calbedor.message.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of an image with the given radius; corners set by
 * setExceptCorner stay square.
 */
public class CornerTransform extends BitmapTransformation {

    /**
     * Prefix of both the cache key and the hash, tying them to this class.
     */
    private static final String ID = "com.calbedor.message.utils.CornerTransform";

    private final float radius;
    private boolean exceptLeftTop;
    private boolean exceptRightTop;
    private boolean exceptLeftBottom;
    private boolean exceptRightBottom;

    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    /** Which corners stay square: left-top, right-top, left-bottom, right-bottom. */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Same size as the source; ARGB_8888 keeps an alpha channel for the area left outside the
        // rounded corners.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP maps source pixels one to one from the origin, so every shape drawn with this
        // paint shows the matching part of the image.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Side of the corner squares: the radius, capped at half the shorter edge; for example,
        // radius 20 on 100x60 gives 20, and radius 40 on 100x60 gives 30.
        float half = Math.min(radius, Math.min(width, height) / 2f);
        // Drawing with the same shader paints the image back over the rounded-off corner, leaving
        // it square.
        if (exceptLeftTop) canvas.drawRect(0, 0, half, half, paint);
        if (exceptRightTop) canvas.drawRect(width - half, 0, width, half, paint);
        if (exceptLeftBottom) canvas.drawRect(0, height - half, half, height, paint);
        if (exceptRightBottom) canvas.drawRect(width - half, height - half, width, height, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Every field goes into the key, so images cached with a different radius or different
        // corners are kept apart.
        messageDigest.update((ID + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom).getBytes());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransform)) {
            return false;
        }
        CornerTransform other = (CornerTransform) o;
        // Compares the same fields as the cache key; the radius uses exact float equality.
        return radius == other.radius && exceptLeftTop == other.exceptLeftTop && exceptRightTop == other.exceptRightTop
                && exceptLeftBottom == other.exceptLeftBottom && exceptRightBottom == other.exceptRightBottom;
    }

    @Override
    public int hashCode() {
        // Hashes the same string that builds the cache key, so the hash changes whenever the
        // radius or a corner flag does.
        return (ID + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom).hashCode();
    }
}
