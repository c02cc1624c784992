/*
 * Backs a RecyclerView list of conversation entries (TargetInfo), each row showing an icon, a
 * title, the last message, a time and an unread badge or dot. Callers fill the list with setData
 * or addMoreValue and patch single rows with updateItemChanged. Binding first swaps each row's
 * item for the copy PrefUtil returns, when there is one. Five fixed IDs get a set title and icon,
 * an arrow instead of a time, and placeholder text when empty; other rows show the user portrait
 * and the formatted last message time. Icon taps, row taps and long presses go to the optional
 * IMsgListListener.
 */
package com.calbedor.message.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.emojilib.utils.EmojStringUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.message.R;
import com.calbedor.message.bean.TargetInfo;
import com.calbedor.message.interfaces.IMsgListListener;
import com.calbedor.message.utils.DateUtil;
import com.calbedor.message.utils.PrefUtil;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

import java.util.ArrayList;
import java.util.List;

/**
 * 清单消息
 */
public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.Holder> {
    private Context mContext;
    /**
     * Owned by the adapter: setData and addMoreValue copy elements in, and getData hands out this
     * live list, so outside edits need a matching notify call.
     */
    private List<TargetInfo> mData = new ArrayList<>();
    /**
     * Optional; every click handler checks it for null, so rows are still drawn without one.
     */
    private IMsgListListener mListListener;

    public List<TargetInfo> getData() {
        return mData;
    }

    public void setListener(IMsgListListener listListener) {
        this.mListListener = listListener;
    }

    /**
     * 更新某一条消息
     */
    public void updateItemChanged(int position, TargetInfo itemBean) {
        // ArrayList.set throws if position is outside 0..size-1, so the row must already exist.
        mData.set(position, itemBean);
        notifyItemChanged(position);
    }

    public MsgListAdapter(Context cxt) {
        mContext = cxt;
    }

    public void setData(List<TargetInfo> value) {
        // Clearing first means a null argument leaves an empty list rather than the old rows.
        mData.clear();
        if (value == null) {
            notifyDataSetChanged();
            return;
        }
        mData.addAll(value);
        notifyDataSetChanged();
    }

    public void addMoreValue(List<TargetInfo> moreValue) {
        // Appends after the existing rows; the full refresh rebinds every visible row, not only
        // the new ones.
        if (moreValue == null) return;
        mData.addAll(moreValue);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.meslib_fragment_msg_list_item, parent, false);
        return new Holder(view);
    }

    private TargetInfo getCacheTargetInfo(int position) {
        TargetInfo item = getItem(position);
        // Prefers the TargetInfo that PrefUtil returns for this item and falls back to the list
        // item itself; the list item's type is then copied onto the result so it always carries
        // the current type.
        TargetInfo targetInfo = PrefUtil.getInstance().getTargetInfo(item);
        if (targetInfo == null) {
            targetInfo = item;
        }
        targetInfo.type = item.type;
        return targetInfo;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (mContext == null) return;
        TargetInfo bean = getCacheTargetInfo(position);
        if (bean == null) return;
        // Fixed entries are the five IDs handled below; any other ID is bound as a regular
        // conversation.
        boolean isFixedEntry = false;
        String id = bean.getId();
        switch (id) {
            case "p_ckynewapp_systemnotice001":
                bean.setName("系统通知");
                holder.ivIcon.setImageResource(R.mipmap.meslib_icon_system_notification_light);
                isFixedEntry = true;
                break;
            case "p_ckynewapp_activitynotice001":
                bean.setName("活动通知");
                holder.ivIcon.setImageResource(R.mipmap.meslib_icon_activity_notification_light);
                isFixedEntry = true;
                break;
            case "p_ckynewapp_periodical001":
                bean.setName("互动消息");
                holder.ivIcon.setImageResource(R.mipmap.meslib_icon_interactive_message_light);
                isFixedEntry = true;
                break;
            case "p_ckynewapp_carassistant001":
                bean.setName("闪辆小助手");
                holder.ivIcon.setImageResource(R.mipmap.meslib_icon_car_assistant_light);
                isFixedEntry = true;
                break;
            case "p_ckynewapp_followme001":
                bean.setName("粉丝");
                holder.ivIcon.setImageResource(R.mipmap.meslib_icon_fans_light);
                isFixedEntry = true;
                break;
            default:
                // Only regular rows set the time text; fixed rows hide the time view further down,
                // so text left over from recycling is not seen.
                HolderHelper.setUserIcon(holder.ivIcon, bean.getPortrait());
                String s = DateUtil.timeShow(bean.lastMsgTime);
                holder.tvTime.setText(s);
                isFixedEntry = false;
                break;
        }
        //默认数据规则
        String name = bean.getName();
        name = name == null ? "" : name;
        holder.tvTitle.setText(name);

        if (isFixedEntry) {
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.GONE);
            holder.ivDisturb.setVisibility(View.GONE);
        } else {
            holder.ivArrow.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.VISIBLE);
            // For regular rows the disturb icon appears exactly when the row uses a dot instead of
            // a numeric badge, that is when showUnreadCount is false.
            holder.ivDisturb.setVisibility(bean.showUnreadCount ? View.GONE : View.VISIBLE);
        }
        String lastMsgText = bean.lastMsgText;
        // Dot-only rows still show the count, in front of the text: with unReadCount 3 and text
        // "hi" the subtitle becomes "[3条]hi". Fixed entries never get this prefix.
        boolean isPrefix = !isFixedEntry && !bean.showUnreadCount && bean.unReadCount > 0;
        if (isPrefix) {
            lastMsgText = "[" + bean.unReadCount + "条]" + lastMsgText;
        }
        // The placeholder applies only to fixed entries; a regular row with no text shows an empty
        // subtitle.
        if (isFixedEntry && TextUtils.isEmpty(lastMsgText)) {
            lastMsgText = "还没有消息哦~";
        }
        setTvContent(holder.tvSubTitle, lastMsgText);

        setUnreadCount(holder, bean);
        // Listeners are set again on each bind because holders are recycled; each handler captures
        // the bean and position from this bind.
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListListener == null) return;
                mListListener.onItemIconClick(bean, position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListListener == null) return;
                mListListener.onItemClick(bean, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListListener != null) {
                    mListListener.onLongItemClick(bean, position);
                }
                return true;
            }
        });
    }

    /**
     * 设置未读数量
     */
    private void setUnreadCount(Holder holder, TargetInfo targetInfo) {
        if (mContext == null || holder == null || targetInfo == null) return;
        // Both indicators are hidden first because a recycled holder may still show the previous
        // row's badge or dot; with a count of zero or less they stay hidden.
        holder.tvUnreadCount.setVisibility(View.GONE);
        holder.vHintdot.setVisibility(View.GONE);
        int unreadCount = targetInfo.unReadCount;
        boolean showUnreadCount = targetInfo.showUnreadCount;
        if (unreadCount <= 0) return;
        String id = targetInfo.getId();
        // Three fixed entries always use the numeric badge whatever their flag says; the system
        // and activity notices follow showUnreadCount like regular rows.
        switch (id) {
            case "p_ckynewapp_periodical001":
            case "p_ckynewapp_carassistant001":
            case "p_ckynewapp_followme001":
                showUnreadCount = true;
                break;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.tvUnreadCount.getLayoutParams();
        if (showUnreadCount) {
            holder.tvUnreadCount.setVisibility(View.VISIBLE);
            layoutParams.height = ScreenUtils.dpToPxInt(mContext, 14);
            // The badge is 14dp tall and widens with the digit count: 5 gives 14dp, 42 gives 16dp,
            // and 150 gives 21dp with the text "99+".
            layoutParams.width = ScreenUtils.dpToPxInt(mContext, unreadCount > 99 ? 21 : (unreadCount > 9 ? 16 : 14));
            holder.tvUnreadCount.setText(unreadCount > 99 ? "99+" : unreadCount + "");
        } else {
            holder.vHintdot.setVisibility(View.VISIBLE);
        }
    }

    public TargetInfo getItem(int position) {
        // An out-of-range position gives null instead of throwing.
        if (position >= 0 && position < getItemCount()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setTvContent(TextView tvContent, String contentStr) {
        // Null becomes empty, and only non-empty text goes through emoji conversion, which is
        // sized from the view's current text size.
        contentStr = HolderHelper.emptyIfNull(contentStr);
        if (TextUtils.isEmpty(contentStr)) {
            tvContent.setText(contentStr);
        } else {
            float textSize = tvContent.getTextSize();
            SpannableStringBuilder spannableString = EmojStringUtil.transhlate2(mContext, contentStr, textSize);
            tvContent.setText(spannableString);
        }

    }


    /**
     * Looks up the row's child views once per inflated layout, so binding does not search for them
     * again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public AHPictureView ivIcon;
        public TextView tvTitle;
        public TextView tvSubTitle;
        public TextView tvTime;
        public ImageView ivArrow;
        public TextView tvUnreadCount;
        public View vHintdot;
        public ImageView ivDisturb;

        public Holder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.meslib_iv_icon);
            tvTitle = itemView.findViewById(R.id.meslib_tv_title);
            tvSubTitle = itemView.findViewById(R.id.meslib_tv_subtitle);
            tvTime = itemView.findViewById(R.id.meslib_tv_time);
            ivArrow = itemView.findViewById(R.id.meslib_iv_arrow);
            tvUnreadCount = itemView.findViewById(R.id.meslib_tv_unread_count);
            vHintdot = itemView.findViewById(R.id.meslib_v_hintdot);
            ivDisturb = itemView.findViewById(R.id.meslib_iv_disturb);
        }
    }
}
