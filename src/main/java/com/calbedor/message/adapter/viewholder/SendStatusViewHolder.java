/*
 * Adds sending, failed and read indicators to a row and sends taps on the failure icon to
 * onItemSendFail with the row's current message. bindSendStatus hides all three indicators, then
 * shows at most one based on the message's sent and received status. Subclasses call it from
 * bindData after their null check.
 */
package com.calbedor.message.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calbedor.imlib.message.Message;
import com.calbedor.message.R;

/**
 * 右侧 发送状态
 */
public abstract class SendStatusViewHolder extends BaseViewHolder {

    public ProgressBar sendStatus;  // 发送中
    public ImageView sendFail;    // 发送失败
    public ImageView msgRead;  // 消息已读


    public SendStatusViewHolder(View view, Context context) {
        super(view, context);

        // 发送状态
        sendStatus = view.findViewById(R.id.send_status);
        sendFail = view.findViewById(R.id.send_fail);
        msgRead = view.findViewById(R.id.msg_read);

        // sendFail is used without a null check, so every layout inflated for a subclass must
        // contain send_fail.
        sendFail.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mChatListener != null) {
                            mChatListener.onItemSendFail(mMessage);
                        }
                    }
                });
    }

    // 发送状态
    public void bindSendStatus(final Message messageModel) {
        // Stores the message again so the failure tap uses it even when this is called outside
        // setMessage.
        this.mMessage = messageModel;

        // Everything is reset first because holders are recycled, e.g. a message that moved from
        // SENDING to SUCCESS loses its spinner.
        msgRead.setVisibility(View.GONE);
        sendStatus.setVisibility(View.GONE);
        sendFail.setVisibility(View.GONE);
        // Only SENDING (spinner) and FAILED (failure icon) make an indicator visible; SUCCESS with
        // READ, and every other combination, leave all three hidden.
        if (messageModel.getSentStatus() == Message.SentStatus.SENDING) { // 发送中
            sendStatus.setVisibility(View.VISIBLE);
        } else if (messageModel.getSentStatus() == Message.SentStatus.SUCCESS && messageModel.getReceivedStatus() == Message.ReceivedStatus.READ) {// 接收成功 已读--已发送
            msgRead.setVisibility(View.GONE);
        } else if (messageModel.getSentStatus() == Message.SentStatus.FAILED) { // 发送失败
            sendFail.setVisibility(View.VISIBLE);
        }
    }
}
