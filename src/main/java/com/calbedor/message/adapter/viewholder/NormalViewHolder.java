/*
 * Row with no message-specific content: bindData does nothing, so only the base avatar binding and
 * avatar tap apply.
 */
package com.calbedor.message.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.calbedor.imlib.message.Message;

public class NormalViewHolder extends BaseViewHolder {

    public NormalViewHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    public BaseViewHolder bindData(Message mMessage, int postion) {
        return this;
    }
}
