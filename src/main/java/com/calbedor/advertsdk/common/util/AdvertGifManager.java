package com.calbedor.advertsdk.common.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;

/** Plays GIFs in the ad views: a downloaded file, or an address (through Glide). */
public class AdvertGifManager {

    public void setLocalGif(ImageView view, String gifPath) throws Exception {
        File file = gifPath == null ? null : new File(gifPath);
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(gifPath));
        }
        Glide.with(view).asGif().load(file).into(view);
    }

    public void setGif(ImageView view, String url) {
        Glide.with(view).asGif().load(url).into(view);
    }
}
