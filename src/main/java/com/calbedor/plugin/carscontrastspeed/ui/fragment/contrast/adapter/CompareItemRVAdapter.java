/*
 * Feeds one spec column of the comparison table, with one row per ParamInfo taken from a
 * CompareEntity. update replaces the rows and stores the pinned index, fixed row height and
 * selection flag. The bindings then use those values: the pinned row gets an empty hidden holder,
 * and every other row is bound by ItemBindHelper with the shared click listener.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.CompareEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ParamInfo;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper.ItemBindHelper;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemview.CompareHideItemHolder;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemview.CompareItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CompareItemRVAdapter extends RecyclerView.Adapter<CompareItemViewHolder> {
    private static final String TAG = "CompareItemRVAdapter";

    public static final int TYPE_COMMON = 0;
    public static final int TYPE_HIDE = 1;
    private Context mContext;
    /**
     * Kept as this adapter's own list and refilled in place by update, so later changes to the
     * entity's params list do not change the rows shown.
     */
    private List<ParamInfo> mParamList = new ArrayList<>();

    /**
     * Same meaning as in the header adapter: -1 means no row is pinned, and otherwise that row is
     * drawn empty.
     */
    private int mPinnedItemIndex = -1;
    private int mHeight;//固定属性高度
    private CompareEntity mCompareEntity;
    private ItemBindHelper mItemBindHelper;
    private View.OnClickListener onItemClick;
    private boolean isSelectItem;
    private boolean isEditParam;

    public CompareItemRVAdapter(Context context, View.OnClickListener onItemClick) {
        this.mContext = context;
        this.onItemClick = onItemClick;
        mItemBindHelper = new ItemBindHelper(mContext, onItemClick);
    }

    //更新内容
    public void update(CompareEntity compareEntity, int pinnedItemIndex, int height, boolean isSelectItem) {
        // All fields are set before notifyDataSetChanged, so rebinding sees the new entity, height
        // and selection flag together.
        this.mPinnedItemIndex = pinnedItemIndex;
        this.mCompareEntity = compareEntity;
        this.mHeight = height;
        mParamList.clear();
        // Assumes compareEntity and its params are not null; the copy goes into the existing list
        // rather than replacing it.
        mParamList.addAll(new ArrayList<>(mCompareEntity.getParams()));
        this.isSelectItem = isSelectItem;
        notifyDataSetChanged();
    }

    @Override
    public CompareItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.owner_contrast_model_item_footer, parent, false);
        if (viewType == TYPE_COMMON) {
            return new CompareItemViewHolder(view);
        }
        return new CompareHideItemHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Both view types inflate the same layout, and the type only decides whether a
        // CompareHideItemHolder is used.
        if (mPinnedItemIndex != -1 && mPinnedItemIndex == position) {
            return TYPE_HIDE;
        }
        return TYPE_COMMON;
    }

    @Override
    public void onBindViewHolder(CompareItemViewHolder holder, int position) {
        // The pinned row is left unbound so its content is not drawn twice in this column.
        if (mPinnedItemIndex != -1 && mPinnedItemIndex == position) {
            //悬浮的Item
            return;
        }

        // The helper gets the full param list and the position, and it applies the fixed height
        // mHeight to the row.
        mItemBindHelper.bindItemData(mCompareEntity, mParamList, holder,
                position, mHeight, isSelectItem);
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first update, because mParamList starts empty.
        return mParamList != null ? mParamList.size() : 0;
    }
}
