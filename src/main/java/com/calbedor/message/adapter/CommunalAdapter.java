/*
 * Generic RecyclerView adapter base that owns a list of items and leaves holder creation and
 * binding to subclasses through createHolder and bindData. Its loading methods replace, prepend or
 * append items. They then refresh firstItemBean or lastItemBean, which expose the current edge
 * items, before a full notifyDataSetChanged.
 */
package com.calbedor.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommunalAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<D> data = new ArrayList<>();
    /**
     * setData and addMoreValue refresh only lastItemBean, and addRefreshMoreValue refreshes only
     * firstItemBean, so each marker can be stale until its own refresh runs.
     */
    public D firstItemBean;
    public D lastItemBean;
    protected Context mContext;

    public CommunalAdapter(Context cxt) {
        this.mContext = cxt;
    }
    public void resetLastItemBean(){
        lastItemBean = null;
    }

    public void resetFirstItemBean(){
        firstItemBean = null;
    }

    /**
     * A null list leaves the adapter empty with lastItemBean null, while firstItemBean keeps
     * whatever it held before.
     */
    public void setData(List<D> data) {
        resetLastItemBean();
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        refreshLastItem();
        notifyDataSetChanged();
    }

    /**
     * Prepends the items: 3 older items added to 10 take positions 0 to 2, and firstItemBean
     * becomes the new item 0.
     */
    public void addRefreshMoreValue(List<D> data) {
        if (data == null) {
            return;
        }
        this.data.addAll(0, data);
        refreshFirstItem();
        notifyDataSetChanged();
    }

    public void addMoreValue(List<D> data) {
        if (data == null) {
            return;
        }
        this.data.addAll(data);
        refreshLastItem();
        notifyDataSetChanged();
    }

    protected void refreshLastItem() {
        int lastItem = getItemCount();
        lastItemBean = lastItem > 0 ? this.data.get(lastItem - 1) : null;
    }

    protected void refreshFirstItem() {
        int lastItem = getItemCount();
        firstItemBean = lastItem > 0 ? this.data.get(0) : null;
    }

    public View inflateLayout(ViewGroup parent, int layoutResId) {
        return LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public abstract VH createHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Binding is skipped for an out-of-range position or a missing context, so the recycled
        // holder keeps its previous content.
        D mData = getItem(position);
        if (mData != null && mContext != null) {
            bindData(holder, mData, position);
        }
    }

    public abstract void bindData(VH holder, D data, int position);

    public D getItem(int position) {
        return position < 0 || position >= getItemCount() ? null : data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
