/*
 * Shows system notices in a RecyclerView list, built on the CommunalAdapter base. createHolder
 * inflates the row layout, Holder looks its views up once, and bindData fills them from each
 * NoticeSystemBean. The image, the detail area and its split line are shown or hidden for each
 * bean, and each branch resets its state for recycled holders. Taps on the row or on its subtitle
 * go to the NoticeSystemListener given at construction, after a null check and a fast-repeat
 * check.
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
import com.calbedor.message.bean.NoticeSystemBean;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

public class NoticeSystemAdapter extends CommunalAdapter<NoticeSystemBean, NoticeSystemAdapter.Holder> {
    /**
     * Margin in pixels converted from 16dp, used for the sides and bottom of every row and the top
     * of the first row.
     */
    private int item_margin = 0;
    private NoticeSystemListener mListener;

    public NoticeSystemAdapter(Context cxt, NoticeSystemListener listener) {
        super(cxt);
        this.mListener = listener;
        item_margin = ScreenUtils.dpToPxInt(cxt, 16);
    }

    @Override
    public Holder createHolder(ViewGroup parent, int type) {
        return new Holder(inflateLayout(parent, R.layout.meslib_fragment_notice_system_item));
    }

    @Override
    public void bindData(Holder holder, final NoticeSystemBean bean, final int position) {
        holder.tvTitle.setText(bean.atitle);
        holder.tvTime.setText(bean.datetime);
        // acontent always goes through the emoji conversion here, with no empty check. The
        // subtitle's text size in pixels is passed along, and the result replaces whatever the
        // reused row showed before.
        float textSize = holder.tvSubTitle.getTextSize();
        SpannableStringBuilder spannable = EmojStringUtil.transhlate2(mContext, bean.acontent, textSize);
        holder.tvSubTitle.setContent(spannable);

        // Both branches set visibility because holders are reused; otherwise, a bean without
        // imgurl would show a picture left from an earlier row.
        if (!TextUtils.isEmpty(bean.imgurl)) {
            HolderHelper.initImageCorners(holder.ivImageView, bean.imgurl, ContextCompat.getDrawable(mContext, R.mipmap.meslib_message_list_item_image_bg), 6, 6, 6, 6);
            holder.ivImageView.setVisibility(View.VISIBLE);
        } else {
            holder.ivImageView.setVisibility(View.GONE);
        }

        // The split line shows its saved layout background only while the detail area is visible.
        // It is painted transparent when activityurl is empty.
        if (!TextUtils.isEmpty(bean.activityurl)) {
            holder.vDetailSplitLine.setBackground(holder.detailSplitLineBackground);
            holder.rlDetail.setVisibility(View.VISIBLE);
        } else {
            holder.vDetailSplitLine.setBackground(ContextCompat.getDrawable(mContext, R.color.transparent));
            holder.rlDetail.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example at 16dp: row 0 gets a top margin of 16dp and every later row gets 0. Each row's
        // 16dp bottom margin then forms the gap, so spacing stays even.
        params.setMargins(item_margin, position == 0 ? item_margin : 0, item_margin, item_margin);
        holder.itemView.setLayoutParams(params);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                // A tap that ClickUtil reports as a fast repeat is ignored, so a double tap calls
                // back once.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                mListener.onItemDetailClick(bean, position);
            }
        });

        // The subtitle repeats the row's handler, so a tap on the expandable text reaches the same
        // callback.
        holder.tvSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener == null) {
                    return;
                }
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                mListener.onItemDetailClick(bean, position);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvTime;
        public ExpandableTextView tvSubTitle;
        public AHPictureView ivImageView;
        public RelativeLayout rlDetail;
        public View vDetailSplitLine;
        private final Drawable detailSplitLineBackground;

        public Holder(View itemView) {
            super(itemView);
            rlDetail = (RelativeLayout) itemView.findViewById(R.id.meslib_rl_detail);
            tvTitle = (TextView) itemView.findViewById(R.id.meslib_tv_title);
            ivImageView = itemView.findViewById(R.id.meslib_tv_image);
            tvSubTitle = (ExpandableTextView) itemView.findViewById(R.id.meslib_tv_subtitle);
            tvTime = (TextView) itemView.findViewById(R.id.meslib_tv_time);
            vDetailSplitLine = itemView.findViewById(R.id.meslib_v_detail_split_line);
            // Captured before any bind can swap it for transparent, so a later bind can restore
            // the layout's own background.
            detailSplitLineBackground = vDetailSplitLine.getBackground();
        }
    }
    public interface NoticeSystemListener {
        void onItemDetailClick(NoticeSystemBean bean, int position);
    }

}
