/*
 * Frame that stacks the zoomable image view with the crop border overlay on top, both filling the
 * layout, and keeps their geometry in step. Each padding and margin setter goes to both children,
 * so the shaded area matches the region clip() cuts out. Touches on the image view are forwarded
 * to the overlay to drive its shade fade, while clip, rotate and undo are passed to the image
 * view.
 */
package com.calbedor.svideo.ui.mine.clipPicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.calbedor.message.utils.LogUtil;
import com.bumptech.glide.Glide;

/**
 * <p>Description:
 * 图片裁剪布局
 */
public class ClipImageLayout extends RelativeLayout {

    public ClipZoomImageView mZoomImageView;
    private ClipImageBorderView mClipImageView;
    // 默认内边距
    private int mHorizontalPadding = 20;
    //图片url
    private String url;
    private boolean mIsCircleClip;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mZoomImageView = new ClipZoomImageView(context);
        mClipImageView = new ClipImageBorderView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mZoomImageView, lp);
        // Added second, so it is drawn over the image.
        addView(mClipImageView, lp);
        //默认内边距由dp转为px
        mHorizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mHorizontalPadding,
                getResources().getDisplayMetrics());
        // The default of 20 dp is converted to pixels just above; setHorizontalPadding later
        // replaces it with a value already in pixels.
        mZoomImageView.setHorizontalPadding(mHorizontalPadding);
        mClipImageView.setHorizontalPadding(mHorizontalPadding);

        // Passes each touch event that the image view gives its listener on to the overlay, which
        // uses it to fade the shade.
        mZoomImageView.setTouchListener((v, event) -> mClipImageView.onTouch(v, event));
    }

    public void setHorizontalPadding(int mHorizontalPadding) {
        this.mHorizontalPadding = mHorizontalPadding;
        mZoomImageView.setHorizontalPadding(mHorizontalPadding);
        mClipImageView.setHorizontalPadding(mHorizontalPadding);
    }

    public void setVerticalPadding(int mVerticalPadding){
        mZoomImageView.setVerticalPadding(mVerticalPadding);
        mClipImageView.setVerticalPadding(mVerticalPadding);
    }

    public void setMarginBottom(int mMarginBottom){
        mZoomImageView.setMarginBottom(mMarginBottom);
        mClipImageView.setMarginBottom(mMarginBottom);
    }


    /**
     * 圆形剪切 还是方形
     * @param isCircleClip true 圆形 false方形
     */
    public void setCircleClipImage(boolean isCircleClip) {
        // Stored here because clip() passes it to the image view; the overlay gets it directly for
        // drawing.
        mIsCircleClip = isCircleClip;
        if (mClipImageView != null){
            mClipImageView.setCircleClip(isCircleClip);
        }
    }


    public void setAnimClipBg(boolean isClipAnimBg) {
        if (mClipImageView != null) {
            mClipImageView.setAnimClipBg(isClipAnimBg);
        }
    }

    public Bitmap clip() {
        // Relies on setCircleClipImage having run first; otherwise the flag is false and the
        // rectangle shape is used.
        return mZoomImageView.clip(mIsCircleClip);
    }


    /**
     * 使用Glide加载图片
     */
    public void setImage(String url) {
        this.url = url;
        // Glide loads asynchronously, so the sizes logged next are the view's sizes at call time,
        // not those of the loaded image.
        Glide.with(getContext()).load(url)
                .into(mZoomImageView);
        LogUtil.e("tester","width:"+mZoomImageView.getWidth()+"==="+mZoomImageView.getHeight());
    }

    /**
     * 图片顺时旋转
     */
    public void roll(){
        mZoomImageView.roll();
    }

    /**
     * 点击撤销按钮
     */
    public void rollback(){
        mZoomImageView.rollback();
    }

    public void setAlignmentStyle(boolean isNormalAlignment) {
        mZoomImageView.setAlignmentStyle(isNormalAlignment);
    }

}
