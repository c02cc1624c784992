/*
 * Binds follower rows (FansBean), each showing a name, a fixed "followed you" subtitle, a time, an
 * avatar and a follow-state button set from fstatus. Taps on the name or avatar go to
 * onItemIconClick, and taps on the button go to onItemAttentionClick with the row position.
 * Without a listener, taps do nothing.
 */
package com.calbedor.message.adapter.notify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.view.CustomerTextView;
import com.calbedor.message.R;
import com.calbedor.message.adapter.CommunalAdapter;
import com.calbedor.message.adapter.HolderHelper;
import com.calbedor.message.bean.FansBean;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

/**
 * 消息通知的粉丝
 */
public class FansAdapter extends CommunalAdapter<FansBean, FansAdapter.Holder> {

    private IListener mListener;

    public interface IListener {

        void onItemIconClick(FansBean bean);

        void onItemAttentionClick(FansBean bean, int position);
    }

    public FansAdapter(Context cxt, IListener listener) {
        super(cxt);
        mListener = listener;
    }

    @Override
    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(inflateLayout(parent, R.layout.meslib_fragment_fans_item));
    }

    @Override
    public void bindData(Holder holder, final FansBean bean, final int position) {
        // A null name is shown as empty text.
        holder.tvTitle.setText(HolderHelper.emptyIfNull(bean.uname));
        holder.tvSubTitle.setText("关注了你");
        holder.tvTime.setText(bean.datetime);
        HolderHelper.setUserIcon(holder.ivIcon, bean.uavatar);
        // The button's state comes from fstatus on each bind, so a recycled row does not keep the
        // previous follower's state.
        HolderHelper.setAttention(holder.tvAttention, bean.fstatus);
        // One handler is shared by the name and the avatar, so both report the same callback and
        // pass no position.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) return;
                mListener.onItemIconClick(bean);
            }
        };
        holder.tvTitle.setOnClickListener(onClickListener);
        holder.ivIcon.setOnClickListener(onClickListener);
        // Only the follow button passes the row position along with the bean.
        holder.tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) return;
                mListener.onItemAttentionClick(bean, position);
            }
        });
    }

    /**
     * Holds the views looked up once per inflated item layout.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public AHPictureView ivIcon;
        public TextView tvTitle;
        public TextView tvSubTitle;
        public TextView tvTime;
        public CustomerTextView tvAttention;

        public Holder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.meslib_iv_icon);
            tvAttention = itemView.findViewById(R.id.meslib_tv_attention);
            tvTitle = itemView.findViewById(R.id.meslib_tv_title);
            tvSubTitle = itemView.findViewById(R.id.meslib_tv_subtitle);
            tvTime = itemView.findViewById(R.id.meslib_tv_time);
        }
    }
}
