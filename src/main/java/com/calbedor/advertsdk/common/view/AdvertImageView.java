/*
 * ImageView whose setImageUrl passes the address, the view itself and the stored listener to the
 * image loader obtained from AdvertSDKConfig. The listener must therefore be set before
 * setImageUrl for it to be told about that load.
 */
package com.calbedor.advertsdk.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calbedor.advertsdk.common.universalimageloader.IImageLoadingListener;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

/** An ad image: setImageUrl loads the address through the ad image loader, telling the listener set. */
public class AdvertImageView extends ImageView {
    /**
     * May be null; it is passed to the loader as it is.
     */
    private IImageLoadingListener mListener;

    public AdvertImageView(Context context) {
        super(context);
    }

    public AdvertImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageLoadingListener(IImageLoadingListener listener) {
        mListener = listener;
    }

    public void setImageUrl(String url) {
        // Each call starts a new display request on the shared loader.
        AdvertSDKConfig.getImageLoader().displayImage(url, this, mListener);
    }
}
