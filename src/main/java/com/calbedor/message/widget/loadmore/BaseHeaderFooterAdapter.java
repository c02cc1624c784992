/*
 * Maps adapter positions to three kinds of rows: position 0 is the header while header data is
 * non-null, the last position is the footer while footer data is non-null, and the rest are data
 * rows shifted by the header. Subclasses give the count, holders and binding in data positions;
 * view-type dispatch, the total count and click positions are worked out here.
 */
package com.calbedor.message.widget.loadmore;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter with an optional header row (shown while header data is set) and an
 * optional footer row (shown while footer data is set) around the data rows. Subclasses work in
 * data positions; item clicks report the data position.
 */
public abstract class BaseHeaderFooterAdapter<VH extends RecyclerView.ViewHolder, H, F> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClicked(View v, int postion);
    }

    /**
     * Taken from the bottom of the int range, apart from small subclass view types; a subclass
     * type equal to either would be sent to the header or footer factory.
     */
    public static final int TYPE_HEADER = Integer.MIN_VALUE;
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private H mHeaderData;
    private F mFooterData;
    private OnItemClickListener mOnItemClickListener;

    protected abstract VH onCreateHeaderViewHolder(ViewGroup parent, int headerType);

    protected abstract VH onCreateFooterViewHolder(ViewGroup parent, int footerType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(VH holder, int position);

    public abstract int getAdapterItemCount();

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Null removes the header row and non-null adds it; each call refreshes the whole list.
     */
    public void setHeader(H headerData) {
        this.mHeaderData = headerData;
        notifyDataSetChanged();
    }

    public void setFooter(F footerData) {
        this.mFooterData = footerData;
        notifyDataSetChanged();
    }

    public H getHeader() {
        return mHeaderData;
    }

    public F getFooter() {
        return mFooterData;
    }

    public boolean hasHeader() {
        return mHeaderData != null;
    }

    public boolean hasFooter() {
        return mFooterData != null;
    }

    @Override
    public int getItemCount() {
        // E.g. 10 data items with header and footer give 12 rows: 0 header, 1..10 data, 11 footer.
        return getAdapterItemCount() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    /** The data position of an adapter position (header excluded). */
    protected int toDataPosition(int adapterPosition) {
        // With a header, adapter position 3 is data position 2; without one it stays 3.
        return hasHeader() ? adapterPosition - 1 : adapterPosition;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Data rows all get the default type 0 unless a subclass overrides this.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        // Header and footer rows get no bind call here, so their content must be set when their
        // holders are created.
        if (hasHeader() && position == 0) {
            return;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            return;
        }
        final int dataPosition = toDataPosition(position);
        onBindItemViewHolder(holder, dataPosition);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind, so it follows
                    // later inserts and moves; a holder with no position (-1) reports -2 with a
                    // header or -1 without.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(v, toDataPosition(holder.getAdapterPosition()));
                    }
                }
            });
        }
    }
}
