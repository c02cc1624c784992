/*
 * Lays out filter category names in a grid of three columns, with an optional header and footer
 * view added before and after the entities. getItemViewType and getItemCount shift positions by
 * one when a header is present, and onBindViewHolder removes that shift again to read the matching
 * entity. Header and footer rows take the full width, through a span lookup in a GridLayoutManager
 * or full-span params in a StaggeredGridLayoutManager. Normal rows get a fixed computed width, are
 * marked selected and bold when their name equals selectString, and report taps with the
 * header-adjusted position.
 */
package com.calbedor.main.carspeed.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.List;

public class CategoryRecyclerItemAdapter extends RecyclerView.Adapter<CategoryRecyclerItemAdapter.ViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    private List<ChooseEntity> mChooseEntities;
    protected Context context;

    public static final int TYPE_HEADER = 0;//说明是带有Header的
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    private View mHeaderView;
    private View mFooterView;

    /**
     * Width of one grid cell in pixels, applied to every normal row's text view; recompute it with
     * resetWidth when the screen width changes.
     */
    private int mWidth;
    /**
     * Name of the selected entity, compared by equals against each row's name.
     */
    private String selectString ="";
    public CategoryRecyclerItemAdapter(Context context, List<ChooseEntity> entities) {
        this.context = context;
        this.mChooseEntities = entities;
        resetWidth();
    }
    /**
     * 计算GridView条目的宽度
     */
    public void resetWidth() {
        // Screen width minus 56dp of margins, split into three. For a 1080px screen at density 3,
        // 56dp is 168px, so the width is (1080 - 168) / 3 = 304.
        mWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPxInt(context, 56.0F)) / 3;
    }

    public void setmChooseEntities(List<ChooseEntity> chooseEntities) {
        this.mChooseEntities = chooseEntities;
    }

    // 重写onAttachedToRecyclerView方法
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Header and footer rows span every column and other rows take one, but only when the
        // RecyclerView already has a GridLayoutManager on attach.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Sets the same span lookup again, for a layout manager set after the adapter was attached,
     * for example after a rotation.
     */
    public void ScreenOrientationChange(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    // 重写onViewAttachedToWindow方法
    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid, header and footer rows are made full span here, because the span
        // lookup above applies only to GridLayoutManager.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(getItemViewType(holder.getLayoutPosition()) == TYPE_HEADER
                    || getItemViewType(holder.getLayoutPosition()) == TYPE_FOOTER);
        }
    }

    @Override
    public int getItemCount() {
        // Item count is the entity count plus one for each of header and footer that is set.
        if (mHeaderView == null && mFooterView == null) {
            return mChooseEntities.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return mChooseEntities.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return mChooseEntities.size() + 1;
        } else {
            return mChooseEntities.size() + 2;
        }
    }

    public View getmHeaderView() {
        return mHeaderView;
    }

    /**
     * Announces an insertion at position 0, so call it only when no header was set before;
     * replacing an existing header this way still reports an insert.
     */
    public void setmHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
        notifyItemInserted(0);
    }

    public View getmFooterView() {
        return mFooterView;
    }

    /**
     * The footer goes right after the entities: position size() without a header, size() + 1 with
     * one.
     */
    public void setmFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
        if (this.mHeaderView == null)
            notifyItemInserted(mChooseEntities.size());
        else
            notifyItemInserted(mChooseEntities.size() + 1);
    }

    /**
     * Takes away the header's slot, so it gives the entity index for the holder's current layout
     * position.
     */
    private int getRealPosition(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * With a header, a footer and 5 entities, position 0 is the header, 1 to 5 are normal and 6 is
     * the footer. With only a footer, the footer is at 5.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (mHeaderView == null && mFooterView != null) {
            if (position == mChooseEntities.size()) {
                return TYPE_FOOTER;
            } else
                return TYPE_NORMAL;

        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        if (mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == mChooseEntities.size() + 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer rows reuse the given views themselves, so each can be held by only one
        // holder.
        if (mHeaderView != null && viewType == TYPE_HEADER)
            return new ViewHolder(mHeaderView);
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        }

        View v  = LayoutInflater.from(context).inflate(com.calbedor.main.carspeed.R.layout.spec_config_item_pop_caregory_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER)
            return;
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        if (getItemViewType(position) == TYPE_NORMAL) {
            // The cast requires GridLayoutManager.LayoutParams on the text view; the layout and
            // the manager must provide them.
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.textView.getLayoutParams();
            params.width = mWidth;
            holder.textView.setLayoutParams(params);
            // Same header shift as getRealPosition, worked out from the adapter position so the
            // right entity is read: with a header, position 3 reads entity 2.
            final int entityIndex = mHeaderView == null ? position : position - 1;
            holder.textView.setText(mChooseEntities.get(entityIndex).getName());
            // The entity index is taken once at bind time, so a click reports the index the row
            // had when it was bound.
            final int realPosition = getRealPosition(holder);
            if (mOnItemClickLitener != null) {
                holder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(v, realPosition);
                    }
                });
            }
            // The selected state and a bold typeface go together, and both are reset in the else
            // branch, so a recycled row does not keep an old selection.
            if (mChooseEntities.get(entityIndex).getName().equals(selectString)) {
                holder.textView.setSelected(true);
                holder.textView.setTypeface(null, Typeface.BOLD);
            } else {
                holder.textView.setSelected(false);
                holder.textView.setTypeface(null, Typeface.NORMAL);
            }
        }
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        /**
         * The header view may not have the title view, so the lookup is skipped for it and
         * textView stays null.
         */
        public ViewHolder(View view) {
            super(view);
            if (view == mHeaderView)
                return;
            textView = (TextView) view.findViewById(com.calbedor.main.carspeed.R.id.item_car_filter_condition_common_title);
        }
    }

    /**
     * Does not notify the adapter, so rows already bound keep their old selection until they are
     * bound again.
     */
    public void setSelectString(String selectString) {
        this.selectString = selectString;
    }
}
