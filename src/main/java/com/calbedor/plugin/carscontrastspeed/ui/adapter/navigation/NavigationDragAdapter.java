/*
 * Binds a list of SpecEntity to fixed-size comparison cards for the draggable header. Card and
 * text sizes are computed once, on the first bind, from the screen width and are exposed to the
 * presenter for its snapping arithmetic. A spec with id -1 is a placeholder that shows only its
 * icon. The isEnabled flag decides whether close and replace buttons show and whether the icon is
 * clickable, and the icon and replace views carry the entity as a tag for the shared click
 * listener.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.view.dragview.adapters.BaseDragAdapter;

public class NavigationDragAdapter extends BaseDragAdapter<SpecEntity, NavigationDragViewHolder> {
    private static final String TAG = "NavigationDragAdapter";

    /**
     * Captured from the parent in onCreateViewHolder, which always runs before a bind, so the dp
     * conversions in onViewHolderBind have a context.
     */
    public Context mContext;
    /**
     * Card width in px, zero until the first bind; the presenter reads it to decide which card a
     * scroll settles on.
     */
    public int mItemCradWidth;
    public int mItemCradHeight;
    public int mItemTextWidth;
    public int mItemTextHeight;
    public int mItemTextMargin;

    private boolean isEnabled;

    private View.OnClickListener mOnClickListener;

    public NavigationDragAdapter(boolean isEnabled,View.OnClickListener onClickListener) {
        this.isEnabled = isEnabled;
        this.mOnClickListener = onClickListener;
    }

    public SpecEntity getItem(int position) {
        return getDatas().get(position);
    }

    @Override
    public NavigationDragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Inflated without a parent, so onViewHolderBind sets the card's layout params explicitly.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_seven_contrast_spec_item, null, false);
        return new NavigationDragViewHolder(view,mOnClickListener);
    }

    @Override
    protected void onViewHolderBind(NavigationDragViewHolder holder, final int position) {
        // Example: screen 1080 px at density 3 gives a 45 px margin, so the card is (1080-45)/2 =
        // 517 px (integer division) and the text is 517-36 = 481 px.
        if(mItemCradWidth == 0){
            int margin = ScreenUtils.dpToPxInt(mContext,15f);
            int offset = ScreenUtils.dpToPxInt(mContext,12f);
            int height36 = ScreenUtils.dpToPxInt(mContext,36f);
            int dp6 = ScreenUtils.dpToPxInt(mContext,6f);
            mItemCradWidth = (ScreenUtils.getScreenWidth(mContext) - margin)/2;
            mItemTextWidth = mItemCradWidth - offset;
            mItemTextHeight = height36;
            mItemTextMargin = dp6;
        }
        if(mItemCradHeight == 0){
            int height85 = ScreenUtils.dpToPxInt(mContext,85f);
            mItemCradHeight = height85;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mItemCradWidth,mItemCradHeight);
        holder.itemView.setLayoutParams(layoutParams);
        holder.itemView.setBackgroundResource(R.drawable.btn_contrast_head_item_bg);
        // A null entry still gets its size and background but keeps whatever content the recycled
        // view already had.
        SpecEntity specInfo = mDatas.get(position);
        if(specInfo == null){
            return;
        }
        // 图片
        holder.vIcon.setTag(R.id.iv_spec_icon, specInfo);
        // Disabled mode leaves the icon unclickable, so the shared listener never sees icon taps.
        holder.vIcon.setClickable(isEnabled);
        // 价格
        holder.mPriceValue.setText(specInfo.getPrice());

        // 文字

        RelativeLayout.LayoutParams layoutParamsTextView = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
        layoutParamsTextView.width = mItemTextWidth;
        layoutParamsTextView.height = mItemTextHeight;
        holder.name.setLayoutParams(layoutParamsTextView);


        // The placeholder has no name to show.
        holder.name.setVisibility(specInfo.getId() == -1 ? View.GONE : View.VISIBLE);
        holder.name.setText(specInfo.getSeriesName() +" " + specInfo.getName());
        // 更换车款
        holder.ivReplace.setTag(R.id.iv_replace,specInfo);

        // The icon is visible only on the placeholder card, where tapping it requests a new spec.
        if(specInfo.getId() == -1){
            holder.vIcon.setVisibility(View.VISIBLE);
        }else {
            holder.vIcon.setVisibility(View.GONE);
        }


        // Close and replace act only on real specs, and only when the strip is enabled.
        if(isEnabled && specInfo.getId() != -1){
            holder.vClose.setVisibility(View.VISIBLE);
            holder.ivReplace.setVisibility(View.VISIBLE);
        }else{
            holder.vClose.setVisibility(View.GONE);
            holder.ivReplace.setVisibility(View.GONE);
        }

    }

}
