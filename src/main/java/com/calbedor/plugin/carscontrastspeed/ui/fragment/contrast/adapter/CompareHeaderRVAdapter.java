/*
 * Feeds the header row of the comparison table: one cell per spec, followed by a trailing "add
 * spec" cell. update copies the spec list and appends a placeholder Object that stands for the add
 * cell. getItemViewType then picks one of three holder types: the add cell, an empty cell at the
 * pinned index, or a normal spec cell. Spec cells are bound by HeaderBindHelper, and the add cell
 * is filled here according to orientation, spec count and source type.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper.HeaderBindHelper;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemview.HeaderHideViewHolder;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemview.HeaderItemViewHolder;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemview.HeaderLastViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CompareHeaderRVAdapter extends RecyclerView.Adapter<HeaderItemViewHolder> {

    private Drawable append; //右上方加号， 可以点击添加
    private Drawable disable;
    /**
     * Always ends with one non-SpecEntity placeholder after update, so its size is the spec count
     * plus one.
     */
    private List<Object> mSpecList = new ArrayList<>();
    /**
     * Index of the column pinned elsewhere on screen; -1 means no column is pinned, and its cell
     * here is left empty.
     */
    private int mPinnedItemIndex = -1;
    private View.OnClickListener mOnClickListener;
    private Context mContext;
    private String mFromType;
    private HeaderBindHelper headerBindHelper;

    public CompareHeaderRVAdapter(Context context, View.OnClickListener onClickListener,
                                  String fromType, HeaderBindHelper.IOnPKOptionHandler onPKOptionHandler) {
        mContext = context;
        this.mOnClickListener = onClickListener;
        mFromType = fromType;
        append = mContext.getResources().getDrawable(R.drawable.btn_contrast_enable);
        disable = mContext.getResources().getDrawable(R.drawable.btn_contrast_no_enable);
        headerBindHelper = new HeaderBindHelper(mContext, mFromType, onClickListener, onPKOptionHandler);

    }

    public void update(List<SpecEntity> specList, int pinnedItemIndex) {
        // Copies the caller's list so appending the placeholder never changes it; for example, 3
        // specs give 4 items, with the add cell at index 3.
        List<Object> objects = new ArrayList<>(specList);
        objects.add(new Object());
        this.mSpecList = objects;
        this.mPinnedItemIndex = pinnedItemIndex;
        notifyDataSetChanged();
    }

    @Override
    public HeaderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.owner_contrast_model_item_header, parent, false);
        HeaderItemViewHolder result;
        // Every type inflates the same layout; only the holder class differs, and unknown types
        // get the add-cell holder.
        if (viewType == 0) {
            //车型信息
            result = new HeaderItemViewHolder(view);
        } else if (viewType == 1) {
            //压缩的;
            result = new HeaderHideViewHolder(view);
        } else {
            // 添加车型
            result = new HeaderLastViewHolder(view);
        }

        // When fromType is not "-1", each holder's addPK view is collapsed to height 0 and its
        // container is set to 95dp.
        if (!"-1".equals(mFromType)) {
            result.addPK.getLayoutParams().height = 0;
            result.container.getLayoutParams().height = ScreenUtils.dpToPxInt(mContext, 95f);
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the add cell, and it is checked before the pinned index, so
        // pinning the last position has no effect.
        if (position == mSpecList.size() - 1) {
            //最后一个 添加车型
            return 2;
        }
        if (mPinnedItemIndex != -1 && mPinnedItemIndex == position) {
            //最上方悬浮的高度为0 没有内容的
            return 1;
        }

        if (mSpecList.get(position) instanceof SpecEntity) {
            // 车型信息
            return 0;
        } else {
            // Non-SpecEntity items before the end fall back to RecyclerView's default type, which
            // is 0, the same as a spec cell.
            return super.getItemViewType(position);
        }

    }

    @Override
    public void onBindViewHolder(HeaderItemViewHolder holder, int position) {
        // The pinned cell is left unbound, so it stays an empty holder while the pinned column is
        // drawn elsewhere.
        if (mPinnedItemIndex == position && mPinnedItemIndex != -1) {
            return ;
        }


        // Spec cells go to the shared bind helper, which also gets the pinned index; any other
        // item is treated as the add cell.
        if (mSpecList.get(position) instanceof SpecEntity) {
            //车型信息
            headerBindHelper.bindHeaderItem(position, mPinnedItemIndex, (SpecEntity) mSpecList.get(position), holder);
        } else if (holder instanceof HeaderItemViewHolder) {
            //最后一个 添加车型
            fillLastHeader((HeaderLastViewHolder) holder);
        }
    }

    private void fillLastHeader(HeaderLastViewHolder holder) {
        // 设置添加车型
        if (ScreenUtils.isPortrait(mContext)) {
            // mSpecList.size() - 1 is the spec count without the placeholder; 8 specs give 8 < 9,
            // so adding is allowed, while 9 specs block it, and fromType "-1" always blocks it.
            boolean addable = mSpecList.size() - 1 < 9
                    && !"-1".equals(mFromType);

            if (addable) {

                holder.ivAppendIcon.setBackgroundDrawable(append);

                // Reuses the adapter's shared click listener for the add cell, so the listener has
                // to tell this container apart from other clicked views.
                holder.container.setClickable(true);
                holder.container.setOnClickListener(mOnClickListener);

            } else {
                holder.container.setClickable(false);
                holder.container.setOnClickListener(null);
                holder.ivAppendIcon.setBackgroundDrawable(disable);
            }

            holder.tvAppendTip.setVisibility(View.GONE);

        } else {

            // In landscape the add cell never takes clicks; the tip text shows only when the same
            // portrait condition would allow adding.
            holder.container.setClickable(false);
            holder.ivAppendIcon.setBackgroundDrawable(disable);

            if (mSpecList.size() - 1 < 9
                    && !"-1".equals(mFromType)) {
                holder.tvAppendTip.setVisibility(View.VISIBLE);
            } else {
                holder.tvAppendTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // After the first update this count includes the placeholder add cell.
        return mSpecList != null ? mSpecList.size() : 0;
    }
}
