/*
 * Holds the list of chat messages behind a RecyclerView that has load-more header and footer rows,
 * and turns each message into a left- or right-aligned row. getItemViewType maps a message's
 * object name and sender to a code from IMessageCardType. onCreateItemViewHolder inflates the
 * matching layout and holder for that code. onBindItemViewHolder hands the message, current user
 * and target to the holder, then asks HolderHelper whether the row shows a timestamp. The mutators
 * edit mData and send the matching fine-grained notify call, and lookups by message id scan the
 * list from its end.
 */
package com.calbedor.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.imlib.message.ImageMessage;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.MessageContent;
import com.calbedor.imlib.message.UserInfo;
import com.calbedor.message.R;
import com.calbedor.message.adapter.viewholder.BaseViewHolder;
import com.calbedor.message.adapter.viewholder.LeftCardViewHolder;
import com.calbedor.message.adapter.viewholder.LeftImageViewHolder;
import com.calbedor.message.adapter.viewholder.LeftTextViewHolder;
import com.calbedor.message.adapter.viewholder.LeftVideoViewHolder;
import com.calbedor.message.adapter.viewholder.NormalViewHolder;
import com.calbedor.message.adapter.viewholder.RightCardViewHolder;
import com.calbedor.message.adapter.viewholder.RightImageViewHolder;
import com.calbedor.message.adapter.viewholder.RightTextViewHolder;
import com.calbedor.message.adapter.viewholder.RightVideoViewHolder;
import com.calbedor.message.adapter.viewholder.UnknownViewHolder;
import com.calbedor.message.bean.TargetInfo;
import com.calbedor.message.interfaces.IOnItemChatListener;
import com.calbedor.message.utils.ChatUtil;
import com.calbedor.message.widget.loadmore.BaseHeaderFooterAdapter;
import com.calbedor.message.widget.loadmore.LoadMoreRecyclerView;
import com.calbedor.message.widget.loadmore.LoadMoreViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseHeaderFooterAdapter<BaseViewHolder, Void, LoadMoreRecyclerView.LoadMoreStatus> implements IMessageCardType {
    /**
     * Backing list. The positions given to the data methods index this list directly, and each
     * lookup by message id is a linear scan of it.
     */
    private List<Message> mData = new ArrayList<>();
    //记录已统计曝光的消息 id
    private List<Long> mAHStatisticsShow = new ArrayList<>();
    /**
     * Passed to HolderHelper.showTimeView as isRefresh, so the row at position 0 shows no time
     * while this is true.
     */
    private boolean mHistoryIsMore = false;
    private LayoutInflater mInflater;
    private Context mContext;
    private UserInfo mCurrUser;
    private TargetInfo mTargetInfo;
    private IOnItemChatListener mChatListener;
    /**
     * Keeps the current user and conversation target for every bind, and creates the inflater once
     * from the given context.
     */
    public ChatAdapter(Context context, UserInfo user, TargetInfo info) {
        mContext = context;
        mCurrUser = user;
        mTargetInfo = info;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * attachToRoot is false so that RecyclerView attaches the row itself while the parent's layout
     * params still apply.
     */
    private View getItemView(int layoutResICd, ViewGroup parent) {
       return mInflater.inflate( layoutResICd, parent, false);
    }

    public void setHistoryIsMore(boolean historyIsMore) {
        mHistoryIsMore = historyIsMore;
    }

    /**
     * The listener only reaches holders created after this call, in onCreateItemViewHolder;
     * holders already built keep the one they were given.
     */
    public void setOnCarFriendChatListener(IOnItemChatListener listener) {
        this.mChatListener = listener;
    }

    /**
     * List.remove throws IndexOutOfBoundsException when pos is outside mData.
     */
    public void removeData(int pos) {
        mData.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * A null list is ignored; an empty list inserts nothing and notifies a range of size 0.
     */
    public void addData(int pos, List<Message> messages) {
        if(messages != null) {
            mData.addAll(pos, messages);
            notifyItemRangeInserted(pos, messages.size());
        }
    }

    public void addData(Message message, int pos) {
        if(message != null) {
            mData.add(pos, message);
            notifyItemInserted(pos);
        }
    }

    /**
     * Appends at the end, so the inserted row is the new size minus one: 4 messages become 5 and
     * row 4 is notified.
     */
    public void addData(Message messageModel) {
        if(messageModel != null) {
            mData.add(messageModel);
            notifyItemInserted(mData.size() - 1);
        }
    }

    /**
     * Replaces the entry whose message id equals sentTime. Because the search runs from the end,
     * only the latest entry is replaced when ids repeat, and nothing happens when no entry
     * matches.
     */
    public void updateDataSendState(long sentTime, Message message) {
        int pos = -1;
        for(int i = mData.size() - 1; i >= 0; i--) {
            if(mData.get(i).getMessageId() == sentTime) {
                pos = i;
                break;
            }
        }
        if(pos != -1) {
            mData.set(pos, message);
            notifyItemChanged(pos);
        }
    }

    /**
     * Out-of-range positions are ignored here, whereas removeData throws on them.
     */
    public void updateData(int pos, Message messageModel) {
        if(pos < 0 || pos >= getAdapterItemCount()) {
            return;
        }
        mData.set(pos, messageModel);
        notifyItemChanged(pos);
    }

    /**
     * Returns the removed position, or -1 when no message has that id, so callers can tell whether
     * a row went away.
     */
    public int deleteMessageById(long sentTime) {
        int pos = getIndex(sentTime);
        if(pos != -1) {
            mData.remove(pos);
            notifyItemRemoved(pos);
        }
        return pos;
    }

    /**
     * 功能描述：从后往前查找消息 id 对应的位置，找不到返回 -1
     */
    public int getIndex(long sentTime) {
        for(int i = mData.size() - 1; i >=0;  i--) {
            Message messageModel = mData.get(i);
            if(messageModel.getMessageId() == sentTime) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Empties the messages and the record of counted messages without any notify call, so the
     * RecyclerView only redraws once something else notifies the adapter.
     */
    public void clear() {
        mData.clear();
        mAHStatisticsShow.clear();
    }

    /**
     * Collects image sources in list order, taking the remote url or, when it is empty, the local
     * path. Messages without content or with non-image content are skipped.
     */
    public ArrayList<String> getAllImageUrls() {
        ArrayList<String> urls = new ArrayList<>();
        for(Message messageModels : mData) {
            MessageContent information = messageModels.getContent();
            if(information == null || !(information instanceof ImageMessage)) {
                continue;
            }
            ImageMessage imageInformation = (ImageMessage)information;
            if(TextUtils.isEmpty(imageInformation.getUrl())) {
                urls.add(imageInformation.getLocalPath());
            } else {
                urls.add(imageInformation.getUrl());
            }
        }
        return urls;
    }

    /**
     * Returns null for an empty list, because getItem rejects index -1.
     */
    public Message getLastMessage() {
        return getItem(getAdapterItemCount() - 1);
    }

    @Override
    protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        // The header and the footer both use the load-more layout and LoadMoreViewHolder, whatever
        // type argument is passed.
        return new LoadMoreViewHolder(getItemView(R.layout.meslib_layout_load_more, parent), mContext);
    }

    @Override
    protected BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerType) {
        return new LoadMoreViewHolder( getItemView(R.layout.meslib_layout_load_more, parent), mContext) ;
    }

    /**
     * Bounds-checked access; onBindItemViewHolder relies on it returning null for position - 1 at
     * the first row.
     */
    public Message getItem(int position) {
        if(position < 0 || position >= getAdapterItemCount()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public int getAdapterItemCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the sent time, not the message id that the lookup methods compare.
        return mData.get(position).getSentTime();
    }

    public int getPositionByItemId(long messageId) {
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (mData.get(i).getMessageId() == messageId ) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Swaps the entry at pos without any notify call, so the row keeps its old content until the
     * adapter is notified elsewhere; List.remove throws on an invalid pos.
     */
    public void updateItemByPosition(int pos, Message message) {
        mData.remove(pos);
        mData.add(pos, message);
    }

    @Override
    public int getItemViewType(int position) {
        // A null message, or one without content, gets -10. No case in onCreateItemViewHolder
        // matches -10, so it falls back to NormalViewHolder.
        Message messageModel = mData.get(position);
        if(messageModel == null || messageModel.getContent() == null) {
            return -10;
        }
        int type;
        String tagName = messageModel.getObjectName();
        int messageType = -1;
        // Object names map to an intermediate kind. ac_voice sets kind 4 and then reaches default;
        // the second switch has no case 4, so voice messages get the unknown layouts, as do
        // unlisted names.
        switch (tagName) {
            case "ac_text":
                messageType = 0;
                break;
            case "ac_img":
                messageType = 1;
                break;
            case "ac_video":
                messageType = 2;
                break;
            case "ac_topic":
                messageType = 3;
                break;
            case "ac_voice":
                messageType = 4;
            default:
                break;
        }
        // 按消息类型和发送方（自己在右、对方在左）确定条目类型
        switch (messageType) {
            case 0:
                type = ChatUtil.isCurrentUser(messageModel) ? TEXT_RIGHT : TEXT_LEFT;
                break;
            case 1:
                type = ChatUtil.isCurrentUser(messageModel) ? IMAGE_RIGHT : IMAGE_LEFT;
                break;
            case 2:
                type = ChatUtil.isCurrentUser(messageModel) ? VIDEO_RIGHT : VIDEO_LEFT;
                break;
            case 3:
                type = ChatUtil.isCurrentUser(messageModel) ? TOPIC_M_RIGHT : TOPIC_M_LEFT;
                break;
            default:
                type = ChatUtil.isCurrentUser(messageModel) ? UNKNOWN_RIGHT : UNKNOWN_LEFT;
                break;

        }
        return type ;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Starting from null lets any view type without a case, such as -10, be caught by the
        // fallback below.
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case UNKNOWN_RIGHT:
                viewHolder = new UnknownViewHolder(getItemView(R.layout.meslib_item_right_unknown, parent), mContext);
                break;
            case UNKNOWN_LEFT:
                viewHolder = new UnknownViewHolder(getItemView(R.layout.meslib_item_left_unknown, parent), mContext);
                break;
            case TEXT_RIGHT:
                viewHolder = new RightTextViewHolder(getItemView(R.layout.meslib_item_right_text, parent), mContext);
                break;
            case TEXT_LEFT:
                viewHolder = new LeftTextViewHolder(getItemView(R.layout.meslib_item_left_text, parent), mContext);
                break;
            case IMAGE_RIGHT:
                viewHolder = new RightImageViewHolder(getItemView(R.layout.meslib_item_right_image, parent), mContext);
                break;
            case IMAGE_LEFT:
                viewHolder = new LeftImageViewHolder(getItemView(R.layout.meslib_item_left_image, parent), mContext);
                break;
            case VIDEO_RIGHT:
                viewHolder = new RightVideoViewHolder(getItemView(R.layout.meslib_item_right_video_light, parent), mContext);
                break;
            case VIDEO_LEFT:
                viewHolder = new LeftVideoViewHolder(getItemView(R.layout.meslib_item_left_video_light, parent), mContext);
                break;
            case TOPIC_M_RIGHT:
                viewHolder = new RightCardViewHolder(getItemView(R.layout.meslib_item_right_card, parent), mContext);
                break;
            case TOPIC_M_LEFT:
                viewHolder = new LeftCardViewHolder(getItemView(R.layout.meslib_item_left_card, parent), mContext);
                break;
            default:
                break;
        }
        if(viewHolder == null) {
            // The fallback NormalViewHolder is the only holder that does not receive the chat
            // listener.
            viewHolder= new NormalViewHolder(getItemView(R.layout.meslib_item_normal_content, parent), mContext);
        } else {
            viewHolder.setChatListener(mChatListener);
        }

        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        Message currModel = getItem(position);
        // The holder fills the row first; showTimeView then compares the message with the previous
        // one to set the time label's visibility.
        holder.setMessage(currModel, position, mCurrUser, mTargetInfo);
        HolderHelper.showTimeView(holder.time, position, currModel, getItem(position - 1), mHistoryIsMore);
    }

    /**
     *  功能描述：记录消息曝光统计，同一消息只记录一次
     */
    private void onItemStatisticsShow(Message messageModel, int pos) {
        if(messageModel == null) {
            return;
        }
        long messageId = messageModel.getMessageId();
        // contains is a linear scan of the recorded ids, and compares the boxed Long values with
        // equals, so an id is stored once.
        if(!mAHStatisticsShow.contains(messageId)) {
            mAHStatisticsShow.add(messageId);
        }
    }
}
