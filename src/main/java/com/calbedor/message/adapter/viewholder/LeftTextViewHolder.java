/*
 * Binds an incoming text message into a single TextView, which also receives the base click and
 * long-press handlers.
 */
package com.calbedor.message.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.TextMessage;
import com.calbedor.message.R;

/**
 * 文本
 */
public class LeftTextViewHolder extends LeftBaseViewHolder {

    public TextView tvContent;

    public LeftTextViewHolder(View view, Context context) {
        super(view, context);

        tvContent = view.findViewById(R.id.content);
        setOnContentListener(tvContent);
    }

    @Override
    public BaseViewHolder bindData(Message mMessage, int postion) {
        if (mMessage == null || mMessage.getContent() == null) {
            return this;
        }
        // Any non-TextMessage content leaves this null, and setTvContent turns null into empty
        // text, so the bubble shows blank.
        String content = null;
        if (mMessage.getContent() instanceof TextMessage) {
            content = ((TextMessage) mMessage.getContent()).getContent();
        }

        setTvContent(tvContent, content);

        return this;
    }
}
