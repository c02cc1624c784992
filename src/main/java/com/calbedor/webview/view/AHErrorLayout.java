/*
 * A frame layout holding one centred image. It starts hidden, and its owner shows it on an error
 * and gives it a tap listener.
 */
package com.calbedor.webview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbedor.webview.R;

/** The web view's default error view: an image that reloads the page when tapped. */
public class AHErrorLayout extends FrameLayout {
    private final ImageView mImage;

    public AHErrorLayout(Context context) {
        this(context, null);
    }

    public AHErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        mImage.setId(R.id.autohome_img_error_layout);
        mImage.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
        addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts GONE, so the owner must make it visible.
        setVisibility(GONE);
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        // Only the image gets the listener, so taps on the rest of the layout do nothing.
        mImage.setOnClickListener(listener);
    }
}
