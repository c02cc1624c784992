/*
 * Computes a render view's measured width and height from the last video size, sample aspect
 * ratio, rotation and ratio mode set on it. doMeasure stores the result for the two getters, so
 * the setters must run before doMeasure for a change to count.
 */
package com.calbedor.mediaplayer.widget.videoview;

import android.view.View;

/** Works out a render view's size from the video size, sample ratio, rotation and ratio mode. */
final class RenderMeasureHelper {
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoSarNum;
    private int mVideoSarDen;
    private int mVideoRotationDegree;
    private int mCurrentAspectRatio = IRenderView.AR_ASPECT_FIT_PARENT;
    private int mMeasuredWidth;
    private int mMeasuredHeight;

    void setVideoSize(int w, int h) {
        mVideoWidth = w;
        mVideoHeight = h;
    }

    void setVideoSampleAspectRatio(int num, int den) {
        mVideoSarNum = num;
        mVideoSarDen = den;
    }

    void setVideoRotation(int degree) {
        mVideoRotationDegree = degree;
    }

    void setAspectRatio(int ratio) {
        mCurrentAspectRatio = ratio;
    }

    int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    int getMeasuredHeight() {
        return mMeasuredHeight;
    }

    void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At 90 or 270 degrees the width and height specs are swapped, so the unrotated picture is
        // measured against the box it fills once rotated.
        if (mVideoRotationDegree == 90 || mVideoRotationDegree == 270) {
            int t = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = t;
        }
        // getDefaultSize gives the video size for an unspecified spec and the spec's size
        // otherwise; this stays the result while the video size is still unknown.
        int width = View.getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mCurrentAspectRatio == IRenderView.AR_MATCH_PARENT) {
            width = widthMeasureSpec;
            height = heightMeasureSpec;
            width = View.MeasureSpec.getSize(width);
            height = View.MeasureSpec.getSize(height);
        } else if (mVideoWidth > 0 && mVideoHeight > 0) {
            int specW = View.MeasureSpec.getSize(widthMeasureSpec);
            int specH = View.MeasureSpec.getSize(heightMeasureSpec);
            float videoRatio = (float) mVideoWidth / mVideoHeight;
            if (mVideoSarNum > 0 && mVideoSarDen > 0) {
                // The sample aspect ratio scales the pixel ratio: 720x576 with a SAR of 16:15
                // gives 1.25 times 16/15, about 1.33.
                videoRatio = videoRatio * mVideoSarNum / mVideoSarDen;
            }
            if (mCurrentAspectRatio == IRenderView.AR_ASPECT_WRAP_CONTENT) {
                // Wrap content keeps the video's own size, clipped to the spec.
                width = Math.min(mVideoWidth, specW);
                height = Math.min(mVideoHeight, specH);
            } else if (specW > 0 && specH > 0) {
                float viewRatio = (float) specW / specH;
                boolean wider = videoRatio > viewRatio;
                boolean fill = mCurrentAspectRatio == IRenderView.AR_ASPECT_FILL_PARENT;
                // Fit with a wider video, or fill with a narrower one, takes the full spec width.
                // For example, 1280x720 (1.78) in a 1080x1920 spec (0.56) gives 1080x607 under fit
                // and 3413x1920 under fill.
                if (wider != fill) {
                    width = specW;
                    height = (int) (specW / videoRatio);
                } else {
                    height = specH;
                    width = (int) (specH * videoRatio);
                }
            }
        }
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }
}
