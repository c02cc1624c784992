/*
 * Supplies a RecyclerView as the content of AbstractRefreshableView and forwards layout manager,
 * adapter, divider and scroll calls to it; a pull may start only while that list cannot scroll
 * further up.
 */
package com.calbedor.message.widget.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/** The chat list: a RecyclerView with pull-down-to-load-history (AbstractRefreshableView). */
public class AHRefreshableRecyclerView extends AbstractRefreshableView<RecyclerView> {

    private DividerItemDecoration mDivider;

    public AHRefreshableRecyclerView(Context context) {
        super(context);
    }

    public AHRefreshableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createContentView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        // Overscroll effects are off, so a drag at the top shows only the pull header.
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPull() {
        // canScrollVertically(-1) is false once the first row sits fully at the top, which is when
        // a downward drag may become a pull.
        return !mContentView.canScrollVertically(-1);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mContentView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mContentView.setAdapter(adapter);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return mContentView.getAdapter();
    }

    public void setDivider(Drawable drawable) {
        // The previous decoration is removed first, so repeated calls replace dividers instead of
        // stacking them; null only removes.
        if (mDivider != null) {
            mContentView.removeItemDecoration(mDivider);
            mDivider = null;
        }
        if (drawable != null) {
            mDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            mDivider.setDrawable(drawable);
            mContentView.addItemDecoration(mDivider);
        }
    }

    public void setSelection(int position) {
        // Negative positions, such as -1 from a failed lookup, are ignored instead of passed to
        // the RecyclerView.
        if (position >= 0) {
            mContentView.scrollToPosition(position);
        }
    }

    public void smoothScrollToPosition(int position) {
        if (position >= 0) {
            mContentView.smoothScrollToPosition(position);
        }
    }
}
