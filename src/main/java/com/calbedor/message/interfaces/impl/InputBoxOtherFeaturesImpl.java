/*
 * Provides the chat input box's extra-feature grid, with an album item and a camera item, and
 * handles what each one returns. getData builds the item list that onItemClick indexes by
 * position, so it must be called first. A click starts the album or camera screen with a request
 * code. The host activity must forward its onActivityResult here, and the picked paths are then
 * passed to the FeaturesListener. For the camera, the target file's path is kept between the click
 * and the result, because the result is read from that file and not from the Intent.
 */
package com.calbedor.message.interfaces.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.lib.util.RouterUtil;
import com.calbedor.message.R;
import com.calbedor.message.bean.ChatInputBoxOtherBean;
import com.calbedor.message.bean.TargetInfo;
import com.calbedor.message.interfaces.IInputBoxOtherFeatures;
import com.calbedor.message.utils.ClickUtil;
import com.calbedor.message.utils.StatisticalUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InputBoxOtherFeaturesImpl implements IInputBoxOtherFeatures {

    /**
     * Request codes that onActivityResult switches on; they must match the codes passed when the
     * album and camera screens are opened.
     */
    private final int PIC_TYPE_GALLERY = 2002;// 图库图片
    private final int PIC_TYPE_CAMERA = 2003;// 相机图片

    /**
     * Passed to the album screen as the limit on how many pictures can be picked in one go.
     */
    private final int MAX_PHOTO_COUNT = 9;// 图片数量

    private String mCameraImgPath;
    private List<ChatInputBoxOtherBean> mData = null;
    private Activity mActivity = null;
    private FeaturesListener mListener = null;
    private TargetInfo mTargetInfo;

    public InputBoxOtherFeaturesImpl(Activity pActivity, TargetInfo pTarget, FeaturesListener pListener) {
        mActivity = pActivity;
        mTargetInfo = pTarget;
        mListener = pListener;
    }

    @Override
    public List<ChatInputBoxOtherBean> getData() {
        // A new list is built on each call; its order defines the positions onItemClick receives,
        // with position 0 for the album (id 1) and position 1 for the camera (id 2).
        mData = new ArrayList<>();
        mData.add(new ChatInputBoxOtherBean(1, "图片", R.mipmap.meslib_bottom_item_image_selector_light));
        mData.add(new ChatInputBoxOtherBean(2, "拍照", R.mipmap.meslib_bottom_item_camera_light));
        return mData;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clicks are ignored when there is no listener or activity, and rapid repeat clicks are
        // dropped, so the same screen is not opened twice.
        if (mListener == null || mActivity == null) {
            return;
        }
        //快速点击
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = mData.get(position).id;
        String itemName = mData.get(position).itemName;
        switch (id) {
            case 1:
                // 上报选择图片点击
                StatisticalUtil.svideo_msg_landing_addlog_board_click(mTargetInfo, 1);
                RouterUtil.openAlbumActivity(mActivity, MAX_PHOTO_COUNT, PIC_TYPE_GALLERY, "可从相册中选择照片发送");
                break;
            case 2:
                // 上报拍照点击
                StatisticalUtil.svideo_msg_landing_addlog_board_click(mTargetInfo, 2);
                // 打开拍照（注意：返回数据采用activityResult获取）
                File cameraImgFile = RouterUtil.createCameraPhotoFile();
                // Remembered for onActivityResult. If no file could be created, the path is null
                // and the camera result is ignored later.
                mCameraImgPath = (cameraImgFile != null ? cameraImgFile.getAbsolutePath() : null);
                RouterUtil.openCameraActivity(mActivity, cameraImgFile, PIC_TYPE_CAMERA, "可拍照发送图片");
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PIC_TYPE_GALLERY:// 图库选择照片回调
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // The album screen returns the chosen paths under this key; a missing or empty
                // list means nothing was chosen.
                ArrayList<String> list = bundle.getStringArrayList("selected_picture_list");
                if (list == null || list.isEmpty()) {
                    return;
                }
                if (mListener != null) {
                    mListener.onClickSelectImageComplete(list);
                }
                break;
            case PIC_TYPE_CAMERA:// 拍照回调
                // resultCode is not checked. Whether a photo is reported depends only on the
                // remembered path being set and the file existing.
                if (TextUtils.isEmpty(mCameraImgPath)) {
                    return;
                }
                File camera = new File(mCameraImgPath);
                if (!camera.exists()) {
                    return;
                }
                if (mListener != null) {
                    mListener.onClickCameraComplete(mCameraImgPath);
                }
                break;
            default:
                break;
        }
    }
}
