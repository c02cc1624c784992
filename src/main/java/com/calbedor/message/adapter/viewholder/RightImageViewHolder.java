/*
 * Binds an outgoing image or emoji message with send-status indicators. The picture view is wired
 * to the base click handlers once. Each bind refreshes the send state, then passes display to
 * HolderHelper.setChatImageOrEmoji, which picks between image and emoji.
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
public class RightImageViewHolder extends SendStatusViewHolder {

    public AHPictureView content;

    public RightImageViewHolder(View view, Context context) {
        super(view, context);

        // Same ids the base constructor already looked up, so these resolve to the same views.
        time = view.findViewById(R.id.time);
        icon = view.findViewById(R.id.icon);

        content = view.findViewById(R.id.content);
        setOnContentListener(content);
    }

    public BaseViewHolder bindData(Message mMessage, int postion) {
        if (mMessage == null || mMessage.getContent() == null) {
            return this;
        }

        //发送状态
        bindSendStatus(mMessage);

        // Runs after the status update, so the indicators change even if image display takes time.
        HolderHelper.setChatImageOrEmoji(mContext, content, mMessage);

        return this;
    }
}
