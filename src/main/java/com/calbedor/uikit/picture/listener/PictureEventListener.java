package com.calbedor.uikit.picture.listener;

import com.calbedor.uikit.picture.bean.PictureEntity;

/** The page showing a picture was selected in the browser. */
public interface PictureEventListener {
    void onPictureSelected(PictureEntity pictureEntity, int position);
}
