package com.calbedor.uikit.album.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calbedor.uikit.picture.view.imageview.AHPictureView;

/** An image view that shows a picture from its URL (the picture view under its album name). */
public class RemoteImageView extends AHPictureView {

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String url) {
        setPictureUrl(url);
    }
}
