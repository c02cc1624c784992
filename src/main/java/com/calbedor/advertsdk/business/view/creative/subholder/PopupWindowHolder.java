/*
 * Builds a focusable PopupWindow around one image and binds it to the image of the ad's first
 * combined part. show places it centred over the anchor's window. A tap sends that part's landing
 * address to the SDK-wide click listener and its links to the reporter, tells the callback type 0,
 * and dismisses the popup. initView must run before bindData, show or any click, because all three
 * use what it creates.
 */
package com.calbedor.advertsdk.business.view.creative.subholder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.calbedor.advertsdk.business.view.common.OnAdvertClickCallback;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.view.AdvertImageView;

/**
 * The popup of an ad whose banner opens one (jumptype 7): the image of its first combined part,
 * centred over the window; a tap opens that part's landing address and closes the popup.
 */
public class PopupWindowHolder implements View.OnClickListener {
    private final Context mContext;
    private AdvertImageView mImage;
    private PopupWindow mPopupWindow;
    /**
     * This is null when the ad has no first combined part, or that part has no image; a tap then
     * only tells the callback and closes the popup.
     */
    private AdvertCommonPartBean mPart;
    private OnAdvertClickCallback mClickCallback;

    public PopupWindowHolder(Context context) {
        mContext = context;
    }

    public void initView() {
        mImage = new AdvertImageView(mContext);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImage.setOnClickListener(this);
        // The last argument makes the popup focusable, so it takes input focus while shown and the
        // back key dismisses it.
        mPopupWindow = new PopupWindow(mImage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background; together with setOutsideTouchable(true), it lets a touch
        // outside the image dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void bindData(AdvertItemBean data, int position) {
        // Each link in the chain is checked, so a null addata, a null or empty combines list, or a
        // null first entry gives null instead of throwing. Only entry 0 is used: with three parts,
        // the second and third are ignored.
        mPart = data.addata != null && data.addata.combines != null && !data.addata.combines.isEmpty()
                && data.addata.combines.get(0) != null ? data.addata.combines.get(0).img : null;
        if (mPart != null) {
            // With no part, the image keeps whatever picture it had before.
            mImage.setImageUrl(mPart.src);
        }
    }

    public void setOnAdvertClickCallback(OnAdvertClickCallback callback) {
        mClickCallback = callback;
    }

    public void show(View anchor) {
        // Gravity.CENTER with zero offsets centres the popup in the window that the anchor belongs
        // to; the anchor only supplies that window.
        mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (mPart != null) {
            if (AdvertSDKConfig.sAdvertViewClickListener != null) {
                // The landing address goes out only when the SDK config holds a click listener,
                // but the report links are sent either way.
                AdvertSDKConfig.sAdvertViewClickListener.onClick(v, mPart.land);
            }
            AdvertReporter.sendReportOnce(mPart.links);
        }
        if (mClickCallback != null) {
            // Type 0 is sent even when there is no part, so the callback hears of every tap.
            mClickCallback.onAdvertClick(0);
        }
        // The popup closes after every tap, whether or not anything was opened.
        mPopupWindow.dismiss();
    }
}
