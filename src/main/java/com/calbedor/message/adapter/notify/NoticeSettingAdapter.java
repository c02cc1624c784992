/*
 * Shows notice settings as rows with a title, a subtitle and an IMSwitch, built on the
 * CommunalAdapter base. bindData copies each NoticeSettingBean into its row and replaces the
 * switch's two listeners. Check changes and expand taps are then routed to the
 * NoticeSettingListener given at construction.
 */
package com.calbedor.message.adapter.notify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.message.R;
import com.calbedor.message.adapter.CommunalAdapter;
import com.calbedor.message.bean.NoticeSettingBean;
import com.calbedor.message.widget.BaseSwitch;
import com.calbedor.message.widget.IMSwitch;

public class NoticeSettingAdapter  extends CommunalAdapter<NoticeSettingBean, NoticeSettingAdapter.Holder>{
    private int item_margin = 0;

    private NoticeSettingListener mListener;

    public NoticeSettingAdapter(Context cxt, NoticeSettingListener listener) {
        super(cxt);
        this.mListener = listener;
        item_margin = ScreenUtils.dpToPxInt(cxt, 16);
    }

    @Override
    public Holder createHolder(ViewGroup parent, int type) {
        return new Holder(inflateLayout(parent, R.layout.meslib_fragment_notice_setting_item));
    }

    @Override
    public void bindData(final Holder holder, final NoticeSettingBean bean, final int position) {
        holder.tvTitle.setText(bean.title);
        holder.tvSubTitle.setText(bean.subTitle);
        // The switch state is set from bean.selected on every bind, so a reused row shows the
        // current bean's setting and not the last one's.
        holder.imSwitch.setChecked(bean.selected);

        // Both listeners are set again on each bind so they hold this bean and position. Holder is
        // final so the expand handler can pass its own switch to the callback. Both handlers
        // return without a call when no listener was given.
        holder.imSwitch.setOnExpandListener(new BaseSwitch.OnExpandListener() {
            @Override
            public void onBtnClick(boolean isExpand) {
                if (mListener == null) {
                    return;
                }
                mListener.OnItemExpandClick(holder.imSwitch, bean, position, isExpand);
            }
        });

        holder.imSwitch.setOnCheckedListener(new BaseSwitch.OnCheckedListener() {
            @Override
            public void onChecked(boolean isChecked) {
                if (mListener == null) {
                    return;
                }
                mListener.OnItemSwitchClick(bean, position, isChecked);
            }
        });

    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tvTitle,tvSubTitle;
        public IMSwitch imSwitch;
        public Holder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.meslib_tv_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.meslib_tv_subtitle);
            imSwitch = (IMSwitch) itemView.findViewById(R.id.meslib_switch);
        }
    }

    /**
     * Both callbacks receive the bound bean and its position. OnItemSwitchClick also gets the new
     * checked state, and OnItemExpandClick gets the switch view and the expand state.
     */
    public interface NoticeSettingListener {
        void OnItemSwitchClick(NoticeSettingBean bean, int position, boolean selected);

        void OnItemExpandClick(IMSwitch imSwitch, NoticeSettingBean bean, int position, boolean isExpand);
    }

}
