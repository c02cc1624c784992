/*
 * Inflates the two row layouts of the comparison list and wires a holder to each.
 * inflateCompareLineView fills a SpecCompareAdapter.ViewHolder field by field and stores it as the
 * root view's tag. inflateCompareItemView builds a CompareItemViewHolder for a footer cell with a
 * fixed width of 127dp and stores it under a keyed tag.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.adapter.SpecCompareAdapter;
import com.calbedor.plugin.carscontrastspeed.view.AHRecyclerView;
import com.calbedor.plugin.carscontrastspeed.view.SimpleTextView;

public class CompareViewInflateUtils {
    public static SpecCompareAdapter.ViewHolder inflateCompareLineView(Context context){
        SpecCompareAdapter.ViewHolder holder = new SpecCompareAdapter.ViewHolder();
        // With a null parent the XML root's layout params are not applied, and the caller is left
        // to attach the view.
        View contentView = LayoutInflater.from(context).inflate(R.layout.owner_contrast_model_item, null);
        holder.txtName = (SimpleTextView) contentView.findViewById(R.id.item_title);
        holder.flTitle = contentView.findViewById(R.id.fl_item_title);
        //选择按钮
        holder.iconSelect = contentView.findViewById(R.id.icon_select);
        holder.iconAttention = contentView.findViewById(R.id.icon_attention);
        holder.ivVideo = (ImageView) contentView.findViewById(R.id.iv_vedio_title);

        holder.mPinnedContainer = (FrameLayout) contentView.findViewById(R.id.rl_pinned_compare_item_container);
        holder.mRecyclerView = (AHRecyclerView) contentView.findViewById(R.id.footer_container_recyclerView);
        // The cast requires the layout's root to be a LinearLayout.
        holder.root = (LinearLayout) contentView;
        // The plain tag lets code that holds only the view get back to its holder.
        contentView.setTag(holder);
        return holder;
    }

    public static CompareItemViewHolder inflateCompareItemView(Context context){
        View footerContent = LayoutInflater.from(context).inflate(R.layout.owner_contrast_model_item_footer, null);
        CompareItemViewHolder compareItemViewHolder = new CompareItemViewHolder(footerContent);
        // The cell is 127dp wide and as tall as its parent; the params are set after the holder is
        // built, because inflating without a parent leaves none.
        footerContent.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dpToPxInt(context, 127), ViewGroup.LayoutParams.MATCH_PARENT));
        // A keyed tag leaves the view's plain tag free for other uses.
        footerContent.setTag(R.id.compare_item_holder_key, compareItemViewHolder);
        return compareItemViewHolder;
    }
}
