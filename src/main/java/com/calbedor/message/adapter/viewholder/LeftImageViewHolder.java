/*
 * Binds an incoming image or emoji message. The picture view is found once and wired to the base
 * click handlers, and each bind hands the display to HolderHelper.setChatImageOrEmoji.
 */
package com.calbedor.message.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.calbedor.imlib.message.Message;
import com.calbedor.message.R;
import com.calbedor.message.adapter.HolderHelper;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

/**
 * 图片/表情
 */
public class LeftImageViewHolder extends LeftBaseViewHolder {

    public AHPictureView content;

    public LeftImageViewHolder(View view, Context context) {
        super(view, context);

        content = view.findViewById(R.id.content);
        setOnContentListener(content);
    }

    public BaseViewHolder bindData(Message mMessage, int postion) {
        // Only a null message or content is skipped; the helper chooses between image and emoji.
        if (mMessage == null || mMessage.getContent() == null) {
            return this;
        }
        HolderHelper.setChatImageOrEmoji(mContext, content, mMessage);

        return this;
    }
}
