/*
 * Binds messages of a type the app can't show. It puts a fixed notice in the content view, and
 * that view gets no click handlers.
 */
package com.calbedor.message.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.UnknownMessage;
import com.calbedor.message.R;

/**
 * 未知消息
 */
public class UnknownViewHolder extends BaseViewHolder {

    public TextView content;

    public UnknownViewHolder(View view, Context context) {
        super(view, context);

        content = view.findViewById(R.id.content);
    }

    @Override
    public BaseViewHolder bindData(Message mMessage, int postion) {
        if (mMessage == null || mMessage.getContent() == null) {
            return this;
        }
        // Other content types leave the text as set in the layout or by an earlier bind.
        if(mMessage.getContent() instanceof UnknownMessage){
            // content may be null when the layout lacks the id.
            if(content != null){
                content.setText("当前版本暂不支持查看此消息");
            }
        }

        return this;
    }
}
