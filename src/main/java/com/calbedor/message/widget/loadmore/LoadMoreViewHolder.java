package com.calbedor.message.widget.loadmore;

import android.content.Context;
import android.view.View;

import com.calbedor.imlib.message.Message;
import com.calbedor.message.adapter.viewholder.BaseViewHolder;

/** The load-more row above or below the chat messages (layout meslib_layout_load_more). */
public class LoadMoreViewHolder extends BaseViewHolder {

    public LoadMoreViewHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected BaseViewHolder bindData(Message mMessage, int postion) {
        return this;
    }
}
