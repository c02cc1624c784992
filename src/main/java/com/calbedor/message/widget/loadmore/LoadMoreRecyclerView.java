/*
 * A plain RecyclerView whose only addition is the LoadMoreStatus enum naming the footer states.
 */
package com.calbedor.message.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView whose footer shows a load-more state. */
public class LoadMoreRecyclerView extends RecyclerView {

    /** State of the load-more footer. */
    public enum LoadMoreStatus {
        /**
         * Idle, loading, no more data, or a load error; the enum itself carries no behaviour.
         */
        IDLE, LOADING, NO_MORE, ERROR
    }

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
