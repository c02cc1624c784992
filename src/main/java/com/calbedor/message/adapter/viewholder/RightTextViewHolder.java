/*
 * Binds an outgoing text message with send-status indicators into a single TextView, which also
 * receives the base click and long-press handlers.
 */
package com.calbedor.message.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.TextMessage;
import com.calbedor.message.R;

/**
 * right 文本
 */
public class RightTextViewHolder extends SendStatusViewHolder {

    public TextView tvContent;

    public RightTextViewHolder(View view, Context context) {
        super(view, context);

        tvContent = view.findViewById(R.id.content);
        setOnContentListener(tvContent);
    }

    public BaseViewHolder bindData(Message mMessage, int postion) {
        if (mMessage == null || mMessage.getContent() == null) {
            return this;
        }

        //发送状态
        bindSendStatus(mMessage);

        // Non-text content leaves this null, and setTvContent shows null as empty text.
        String content = null;
        if (mMessage.getContent() instanceof TextMessage) {
            content = ((TextMessage) mMessage.getContent()).getContent();
        }
        setTvContent(tvContent, content);


        return this;
    }
}
