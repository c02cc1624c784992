/*
 * Builds a RecyclerView of text cells from a list of ChooseEntity names. An optional header view
 * sits at adapter position 0 and an optional footer view sits just after the last data row.
 * getItemCount, getItemViewType and onBindViewHolder all move data rows down by one when a header
 * is set, so the data index is the adapter position minus one. Header and footer span the full
 * width in a grid, set by the span lookup, or in a staggered grid, set by the full-span flag. Both
 * checks use TYPE_HEADER and TYPE_FOOTER from getItemViewType. The cell whose name equals
 * selectString is drawn selected and bold.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.plugin.carscontrastspeed.R;

import java.util.List;

public class NewCategoryRecyclerItemAdapter extends RecyclerView.Adapter<NewCategoryRecyclerItemAdapter.ViewHolder> {
    protected Context context;
    private List<ChooseEntity> mChooseEntities;//车型数据源
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * A non-null header or footer adds one row each; whether these views are null is all that
     * decides the view types and the item count.
     */
    private View mHeaderView;
    private View mFooterView;

    /**
     * Compared with each item's name during binding; setSelectString issues no notify, so a change
     * shows only when rows are bound again.
     */
    private String selectString = "";

    /**
     * The listener is read while binding, so rows bound before this call get no click handler
     * until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public NewCategoryRecyclerItemAdapter(Context context, List<ChooseEntity> mChooseEntities) {
        this.context = context;
        this.mChooseEntities = mChooseEntities;

    }

    /**
     * Replaces the list reference without any notify call, so the caller has to notify the adapter
     * for counts and rows to refresh.
     */
    public void setmChooseEntities(List<ChooseEntity> mChooseEntities) {
        this.mChooseEntities = mChooseEntities;
    }

    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    public static final int TYPE_NORMAL = 2;  //说明是不带有header和footer的

    /**
     * With a GridLayoutManager, header and footer positions take the whole span count and each
     * data cell takes one span; other layout managers are left alone. The lookup calls
     * getItemViewType on demand, so it follows later header or footer changes.
     */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }


    /**
     * Installs the same span lookup as onAttachedToRecyclerView, for a GridLayoutManager that is
     * set or replaced after the adapter was attached.
     */
    public void ScreenOrientationChange(final RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * StaggeredGridLayoutManager has no span lookup, so full width for header and footer is set on
     * each item's LayoutParams as it is attached; other params are left untouched.
     */
    @Override

    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        //判断是否是StaggeredGridLayout
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(getItemViewType(holder.getLayoutPosition()) == TYPE_HEADER
                    || getItemViewType(holder.getLayoutPosition()) == TYPE_FOOTER);
        }
    }

    /**
     * Data size plus one for each non-null header or footer, e.g. 5 items with both header and
     * footer give 7.
     */
    @Override
    public int getItemCount() {
        if (mHeaderView == null) {
            if (mFooterView == null) {
                return mChooseEntities.size();
            }
            return mChooseEntities.size() + 1;
        } else {
            if (mFooterView == null) {
                return mChooseEntities.size() + 1;
            }
            return mChooseEntities.size() + 2;
        }
    }

    public View getmHeaderView() {
        return mHeaderView;
    }

    /**
     * Reports the header as a row inserted at position 0, which moves every data row down by one.
     */
    public void setmHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
        notifyItemInserted(0);

    }

    public View getmFooterView() {
        return mFooterView;
    }

    /**
     * The footer goes after the last data row: index size without a header, size + 1 with one;
     * e.g. 5 items and a header insert it at 6.
     */
    public void setmFooterView(View mFooterView) {

        this.mFooterView = mFooterView;
        if (mHeaderView == null) {
            notifyItemInserted(mChooseEntities.size());
        } else {
            notifyItemInserted(mChooseEntities.size() + 1);

        }
    }

    /**
     * Turns a holder's layout position into a data index by dropping the header slot.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * e.g. with a header, a footer and 3 items: position 0 is the header, 1 to 3 are normal, and 4
     * (size + 1) is the footer; without a header the footer is at 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            if (mFooterView == null) {
                return TYPE_NORMAL;
            } else {
                if (position == mChooseEntities.size()) {
                    return TYPE_FOOTER;
                }
                return TYPE_NORMAL;
            }
        }
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            if (mFooterView == null) {
                return TYPE_NORMAL;
            } else {
                if (position == mChooseEntities.size() + 1) {
                    return TYPE_FOOTER;
                }
                return TYPE_NORMAL;
            }
        }
    }

    /**
     * Header and footer holders wrap the stored views themselves; every other type inflates a new
     * item layout sized by the parent but not attached to it.
     */
    @Override
    public NewCategoryRecyclerItemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (mHeaderView != null && viewType == TYPE_HEADER) {

            return new NewCategoryRecyclerItemAdapter.ViewHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {

            return new NewCategoryRecyclerItemAdapter.ViewHolder(mFooterView);

        }
        View view = LayoutInflater.from(context).inflate(com.calbedor.plugin.carscontrastspeed.R.layout.new_item_pop_caregory_view, viewGroup, false);

        return new NewCategoryRecyclerItemAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(NewCategoryRecyclerItemAdapter.ViewHolder viewHolder, final int i) {
        int itemViewType = getItemViewType(i);
        // Header and footer rows carry no data, so nothing is bound to them.
        if (itemViewType == TYPE_HEADER || itemViewType == TYPE_FOOTER) {

            return;
        }
        if (itemViewType == TYPE_NORMAL) {
            // the adapter position counts the header, the data list does not
            int dataPosition = mHeaderView == null ? i : i - 1;
            viewHolder.textView.setText(mChooseEntities.get(dataPosition).getName());
            // Selection is plain name equality with selectString; the selected state and the bold
            // typeface both mark the same row.
            viewHolder.textView.setSelected(mChooseEntities.get(dataPosition).getName().equals(selectString));
            if (mChooseEntities.get(dataPosition).getName().equals(selectString)) {
                viewHolder.textView.setTypeface(null, Typeface.BOLD);
            } else {
                viewHolder.textView.setTypeface(null, Typeface.NORMAL);
            }
            // The index captured here already excludes the header slot, and it is what the click
            // listener receives.
            final int realPosition = getRealPosition(viewHolder);
            if (mOnItemClickLitener != null) {
                viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(v, realPosition);
                    }
                });
            }
        }
    }

    /**
     * Not static, so the constructor can compare against the adapter's mHeaderView; the header
     * view skips the text lookup.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);

            if (itemView == mHeaderView) {
                return;
            }
            textView = (TextView) itemView.findViewById(R.id.item_car_filter_condition_common_title);
        }

    }

    /**
     * Receives the clicked text view and the data index, not counting the header.
     */
    public interface OnItemClickLitener {
        void onItemClick(View v, int position);
    }

    public void setSelectString(String selectString) {
        this.selectString = selectString;
    }
}
