/*
 * Extra input-box features: getData lists the entries, onItemClick handles a tap at a list
 * position, and onActivityResult takes the returned Intent. The nested FeaturesListener reports
 * the chosen image paths or a camera image path.
 */
package com.calbedor.message.interfaces;

import android.content.Intent;
import android.view.View;

import com.calbedor.message.bean.ChatInputBoxOtherBean;

import java.util.List;

public interface IInputBoxOtherFeatures {

    List<ChatInputBoxOtherBean> getData();

    void onItemClick(View view, int position);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    //回调
    public interface FeaturesListener{
        void onClickSelectImageComplete(List<String> images);
        void onClickCameraComplete(String imagePath);
    }
}
