/*
 * Binds a list of VrOuterData to rows that each show one VrColorView swatch. Each bind sets the
 * swatch colors, marks the row at selectIndex as selected, and applies the shadow value stored for
 * that position in the map, or 0 when there is none. A click reports the holder's current layout
 * position to the registered listener. addNewItem and deleteItem work only on position 0, and
 * every other setter rebinds the whole list.
 */
package com.calbedor.main.carspeed.common.wrapper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.vr.VrOuterData;
import com.calbedor.main.carspeed.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VrColorAdapter extends RecyclerView.Adapter<VrColorAdapter.ViewHolder> {
    private List<VrOuterData> mData;
    /**
     * The position drawn as selected; it is not bounds-checked, so an index outside the list
     * simply selects no row.
     */
    private int selectIndex = 0;
    /**
     * The shadow value for each adapter position; positions that are not in the map are drawn with
     * shadow 0.
     */
    private Map<Integer, Integer> map = new HashMap<>();
    public VrColorAdapter(List<VrOuterData> mData) {
        this.mData = mData;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Each call stores one position's shadow and rebinds every row.
     */
    public void setShadow(int k, int v){
        map.put(k,v);
        notifyDataSetChanged();
    }

    public void clearShadow(){
        map.clear();
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference as given and the selection together, then rebinds all rows.
     */
    public void updateData(List<VrOuterData> vrOuterData, int selectIndex) {
        this.mData = vrOuterData;
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    /**
     * Adds no element itself: it only creates an empty list when none exists and announces an
     * insertion at position 0, so the new item must already sit at index 0 of the list.
     */
    public void addNewItem() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        notifyItemInserted(0);
    }

    /**
     * Removes only the first item; a null or empty list is left untouched.
     */
    public void deleteItem() {
        if (mData != null && !mData.isEmpty()) {
            mData.remove(0);
            notifyItemRemoved(0);
        }
    }

    private VrColorAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(VrColorAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View holderView = layoutInflater.inflate(R.layout.view_vr_item, parent, false);
        return new ViewHolder(holderView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The color value is split on "/" by setSmallColor into the two half colors of the swatch.
        holder.color_view.setSmallColor(mData.get(position).getColorValue());
        if (position == selectIndex) {
            holder.color_view.setmSelected(true);
        } else {
            holder.color_view.setmSelected(false);
        }

        if(map.containsKey(position)){
            holder.color_view.setShadow(map.get(position));
        }else {
            holder.color_view.setShadow(0);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time instead of using the bound position, so
                    // it stays correct after inserts or removals shift the row.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        VrColorView color_view;

        public ViewHolder(View itemView) {
            super(itemView);
            color_view = itemView.findViewById(R.id.color_view);
        }
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // For a LinearLayoutManager, child views are recycled when the RecyclerView detaches,
        // which returns their holders to the pool.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).setRecycleChildrenOnDetach(true);
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogUtil.d("hyp", "onViewDetachedFromWindow----2");
    }
}
