/*
 * Common superclass for incoming-message rows; adds nothing to BaseViewHolder.
 */
package com.calbedor.message.adapter.viewholder;

import android.content.Context;
import android.view.View;

public abstract class LeftBaseViewHolder extends BaseViewHolder {

    public LeftBaseViewHolder(View view, Context context) {
        super(view, context);
    }
}
