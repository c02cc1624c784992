package com.calbedor.lib.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Plays a frame animation (an animation-list drawable) once on an ImageView by setting its frames one after
 * another, with a callback when it starts and one when the last frame has been shown.
 */
public class FrameAnimationDrawable {

    public static void animateRawManuallyFromXML(int resourceId, final ImageView imageView,
                                                 final Runnable onStart, final Runnable onComplete) {
        if (imageView == null) return;
        Drawable drawable = ContextCompat.getDrawable(imageView.getContext(), resourceId);
        if (onStart != null) onStart.run();
        if (!(drawable instanceof AnimationDrawable)) {
            imageView.setImageDrawable(drawable);
            if (onComplete != null) onComplete.run();
            return;
        }
        final AnimationDrawable animation = (AnimationDrawable) drawable;
        final Handler handler = new Handler(Looper.getMainLooper());
        showFrame(handler, animation, 0, imageView, onComplete);
    }

    private static void showFrame(final Handler handler, final AnimationDrawable animation, final int index,
                                  final ImageView imageView, final Runnable onComplete) {
        if (index >= animation.getNumberOfFrames()) {
            if (onComplete != null) onComplete.run();
            return;
        }
        imageView.setImageDrawable(animation.getFrame(index));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFrame(handler, animation, index + 1, imageView, onComplete);
            }
        }, animation.getDuration(index));
    }
}
