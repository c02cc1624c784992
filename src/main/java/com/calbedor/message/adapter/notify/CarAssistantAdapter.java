/*
 * Binds assistant cards (CarAssistantBean) into a list through the createHolder and bindData hooks
 * of CommunalAdapter. Each card shows a title, a time, emoji-converted expandable content, an
 * optional image and an optional detail area. Every card gets 16dp side and bottom margins, and
 * only the first card also gets a top margin. Taps on the card or on its content are debounced and
 * reported to the listener as onItemDetailClick.
 */
package com.calbedor.message.adapter.notify;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.emojilib.utils.EmojStringUtil;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.view.expendtextview.ExpandableTextView;
import com.calbedor.message.R;
import com.calbedor.message.adapter.CommunalAdapter;
import com.calbedor.message.adapter.HolderHelper;
import com.calbedor.message.bean.CarAssistantBean;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

/**
 * 闪辆小助手
 */
public class CarAssistantAdapter extends CommunalAdapter<CarAssistantBean, CarAssistantAdapter.Holder> {

    public interface CarAssistantListener {

        void onItemDetailClick(CarAssistantBean bean, int position);

        void OnItemClick(CarAssistantBean bean, int position);
    }

    private CarAssistantListener mListener;
    /**
     * Margin in pixels, converted once from 16dp in the constructor.
     */
    private int item_margin = 0;

    public CarAssistantAdapter(Context cxt, CarAssistantListener listener) {
        super(cxt);
        mListener = listener;
        item_margin = ScreenUtils.dpToPxInt(cxt, 16);
    }

    @Override
    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(inflateLayout(parent, R.layout.meslib_fragment_car_assistant_item));
    }

    @Override
    public void bindData(final Holder holder, final CarAssistantBean bean, final int position) {
        holder.tvTitle.setText(bean.atitle);
        holder.tvTime.setText(bean.datetime);
        float textSize = holder.tvSubTitle.getTextSize();
        SpannableStringBuilder spannableString = EmojStringUtil.transhlate2(mContext, bean.acontent, textSize);
        // Content is emoji-converted at the view's text size and then handed to the expandable
        // view through setContent.
        holder.tvSubTitle.setContent(spannableString);
        // The image is shown only when a URL is present; otherwise the view is hidden, so a
        // recycled card does not keep showing the old picture.
        if (!TextUtils.isEmpty(bean.imgurl)) {
            // Passes four corner values of 6 and a background drawable along with the URL.
            HolderHelper.initImageCorners(holder.ivImageView, bean.imgurl, ContextCompat.getDrawable(mContext, R.mipmap.meslib_message_list_item_image_bg), 6, 6, 6, 6);
            holder.ivImageView.setVisibility(View.VISIBLE);
        } else {
            holder.ivImageView.setVisibility(View.GONE);
        }
        // The detail area and its divider depend on activityurl. Cards without a link get a
        // transparent divider, so cards with a link restore the layout's original background from
        // the holder.
        if (!TextUtils.isEmpty(bean.activityurl)) {
            holder.vDetailSplitLine.setBackground(holder.defaultSplitLineBackground);
            holder.rlDetail.setVisibility(View.VISIBLE);
        } else {
            holder.vDetailSplitLine.setBackground(ContextCompat.getDrawable(mContext, R.color.transparent));
            holder.rlDetail.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only position 0 gets a top margin, so the first card sits 16dp from the top and later
        // cards are spaced by each card's 16dp bottom margin.
        layoutParams.setMargins(item_margin, position == 0 ? item_margin : 0, item_margin, item_margin);
        holder.itemView.setLayoutParams(layoutParams);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) return;
                // Repeated taps in quick succession are dropped by ClickUtil.isFastDoubleClick.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                mListener.onItemDetailClick(bean, position);
            }
        });
        // The content view gets its own listener, which reports the same onItemDetailClick as the
        // card.
        holder.tvSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) return;
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                mListener.onItemDetailClick(bean, position);
            }
        });
    }


    public static class Holder extends RecyclerView.ViewHolder {

        public RelativeLayout rlDetail;
        public TextView tvTitle;
        public AHPictureView ivImageView;
        public ExpandableTextView tvSubTitle;
        public TextView tvTime;
        public View vDetailSplitLine;
        /**
         * Captured at construction, before any bind replaces it, so bindData can put the layout's
         * divider background back.
         */
        final Drawable defaultSplitLineBackground;

        public Holder(View itemView) {
            super(itemView);
            rlDetail = itemView.findViewById(R.id.meslib_rl_detail);
            tvTitle = itemView.findViewById(R.id.meslib_tv_title);
            ivImageView = itemView.findViewById(R.id.meslib_tv_image);
            tvSubTitle = itemView.findViewById(R.id.meslib_tv_subtitle);
            tvTime = itemView.findViewById(R.id.meslib_tv_time);
            vDetailSplitLine = itemView.findViewById(R.id.meslib_v_detail_split_line);
            defaultSplitLineBackground = vDetailSplitLine.getBackground();
        }
    }
}
