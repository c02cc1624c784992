/*
 * Binds interaction rows (InteractiveBean), each showing a user name, emoji-converted comment
 * text, a time, an avatar and a rounded video cover. The name and avatar, the content block and
 * the cover each report a different IInteractiveListener callback with the row position. Every
 * bind also posts an analytics show event for the row's video, so a row scrolled back into view
 * posts it again.
 */
package com.calbedor.message.adapter.notify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.emojilib.utils.EmojStringUtil;
import com.calbedor.lib.ums.UmsAnalytics;
import com.calbedor.lib.ums.bean.AutoVideoUmsParams;
import com.calbedor.message.R;
import com.calbedor.message.adapter.CommunalAdapter;
import com.calbedor.message.adapter.HolderHelper;
import com.calbedor.message.bean.InteractiveBean;
import com.calbedor.message.interfaces.IInteractiveListener;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

/**
 * 消息通知的互动消息
 */
public class InteractiveAdapter extends CommunalAdapter<InteractiveBean, InteractiveAdapter.Holder> {


    private IInteractiveListener mListener;
    public InteractiveAdapter(Context cxt, IInteractiveListener listener) {
        super(cxt);
        mListener = listener;

    }

    @Override
    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(inflateLayout(parent, R.layout.meslib_fragment_interactive_item));
    }

    @Override
    public void bindData(Holder holder, final InteractiveBean bean, final int position) {
        // A null bean or a missing context skips binding entirely.
        if(bean == null || mContext == null) return;
        holder.tvTitle.setText(HolderHelper.emptyIfNull(bean.uname));
        // Empty or null content becomes an empty string; otherwise emoji codes are converted at
        // the view's current text size.
        holder.tvSubTitle.setText(TextUtils.isEmpty(bean.ucontent) ? "" :EmojStringUtil.transhlate2(mContext, bean.ucontent, holder.tvSubTitle.getTextSize()));
        holder.tvTime.setText(bean.datetime);
        HolderHelper.setUserIcon(holder.ivIcon, bean.uavatar);
        // Loads the cover image with a corner value of 4.
        HolderHelper.initImageCorners(holder.ivPic, bean.videoimg, 4);
        // Shared by the avatar and the name, so both report onItemUserIconClick.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) return;
                mListener.onItemUserIconClick(bean, position);
            }
        };
        holder.ivIcon.setOnClickListener(onClickListener);
        holder.tvTitle.setOnClickListener(onClickListener);
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) return;
                mListener.onItemContentClick(bean, position);
            }
        });
        holder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) return;
                mListener.onItemPicClick(bean, position);
            }
        });
        // Show-event parameters: the video ID is sent as a string, and rank_number is one-based,
        // so position 0 is sent as "1".
        AutoVideoUmsParams autoVideoUmsParams = new AutoVideoUmsParams();
        autoVideoUmsParams.put("brand_id", bean.seriesids);
        autoVideoUmsParams.put("series_id", bean.specids);
        autoVideoUmsParams.put("video_id", bean.vid + "");

        autoVideoUmsParams.put("rank_number", (position + 1) + "");
        // Posted on every bind, not once per item.
        UmsAnalytics.postEventWithShowParams("svideo_msg_hudong_video", autoVideoUmsParams);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvSubTitle;
        public TextView tvTime;
        public AHPictureView ivIcon;
        public AHPictureView ivPic;
        public LinearLayout llContent;

        public Holder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.meslib_ll_content);
            ivIcon = itemView.findViewById(R.id.meslib_iv_icon);
            ivPic = itemView.findViewById(R.id.meslib_iv_pic);
            tvTitle = itemView.findViewById(R.id.meslib_tv_title);
            tvSubTitle = itemView.findViewById(R.id.meslib_tv_subtitle);
            tvTime = itemView.findViewById(R.id.meslib_tv_time);
        }
    }

}
