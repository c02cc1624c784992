package com.calbedor.ivideo.weiget.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calbedor.videoimageloader.core.DisplayImageOptions;
import com.calbedor.videoimageloader.core.VideoImageLoader;

/**
 * The swipe feed's image view: loads its URL through the player's VideoImageLoader (which
 * AHShortVideoFragment sets up). An empty URL or a loader not set up loads nothing.
 */
public class AHImageView extends ImageView {
    private String mUri;

    public AHImageView(Context context) {
        super(context);
    }

    public AHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getUri() {
        return mUri;
    }

    public void setImageUrl(String uri) {
        setImageUrl(uri, null);
    }

    public void setImageUrl(String uri, DisplayImageOptions options) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        mUri = uri;
        VideoImageLoader loader = VideoImageLoader.getInstance();
        if (!loader.isInited()) {
            return;
        }
        if (options != null) {
            loader.displayImage(uri, this, options.toUil());
        } else {
            loader.displayImage(uri, this);
        }
    }
}
