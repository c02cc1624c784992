/*
 * Base for chat-list rows: it finds the shared time and avatar views, wires avatar taps and
 * content clicks and long-presses to a single listener, and binds each message. The adapter is
 * expected to call setChatListener, then setMessage for each bind. setMessage stores the message
 * and position, lets the subclass fill its own views through bindData, and then picks the avatar
 * URL. Every click handler reads mChatListener, mMessage and mPostion when the click happens
 * rather than capturing them, so listeners attached once in the constructor follow each rebind of
 * a recycled holder.
 */
package com.calbedor.message.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.emojilib.utils.EmojStringUtil;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.UserInfo;
import com.calbedor.message.R;
import com.calbedor.message.adapter.HolderHelper;
import com.calbedor.message.bean.TargetInfo;
import com.calbedor.message.interfaces.IOnItemChatListener;
import com.calbedor.message.utils.ChatUtil;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

/**
 * ViewHolder基类，用于存放不同 view和数据
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Found by id in the constructor and may be null when a row layout lacks that id;
     * setOnIconClickListener tolerates a null icon.
     */
    public TextView time;
    public AHPictureView icon;

    /**
     * Used for emoji text conversion here and for image loading and dp conversion in subclasses.
     */
    protected Context mContext;
    /**
     * A null listener turns every click and long-press into a no-op.
     */
    protected IOnItemChatListener mChatListener;
    /**
     * Set by setMessage before bindData runs, so the handlers always act on the row's current
     * message and adapter position.
     */
    protected Message mMessage;
    protected int mPostion;

    public BaseViewHolder(View view, Context context) {
        super(view);

        mContext = context;

        // 时间
        time = view.findViewById(R.id.time);
        // 头像
        icon = view.findViewById(R.id.icon);
        // Runs during construction, so the avatar tap is wired once per holder and not on every
        // bind.
        setOnIconClickListener(icon);
    }

    public void setOnIconClickListener(View icon) {
        if (icon == null) {
            return;
        }
        icon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These checks cover taps that arrive before the first bind or on a
                        // message without content.
                        if (mChatListener != null
                                && mMessage != null
                                && mMessage.getContent() != null) {
                            mChatListener.onItemIcon(mMessage.getContent().getUser());
                        }
                    }
                });
    }

    public void setOnContentListener(View content) {
        if (content == null) {
            return;
        }
        content.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Without a listener it returns false, so the long press is not consumed
                        // and the normal click can still fire on release.
                        if (mChatListener != null) {
                            return mChatListener.onItemContentLongClick(v, mMessage, mPostion);
                        }
                        return false;
                    }
                });

        content.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mChatListener == null) {
                            return;
                        }
                        mChatListener.onItemContentClick(v, mMessage, mPostion);
                    }
                });
    }

    /**
     * Binds the subclass content first, then the avatar. Outgoing messages (as
     * ChatUtil.isCurrentUser decides) use the local user's portrait. Incoming ones prefer a
     * non-empty portrait from targetInfo and otherwise fall back to the user info taken from the
     * message.
     */
    public void setMessage(Message message, final int postion, UserInfo userInfo, TargetInfo targetInfo) {
        mMessage = message;
        mPostion = postion;
        // bindData is called even for a null message, and each shown subclass returns early in
        // that case; the null check below only skips the avatar.
        bindData(message, postion);
        if(mMessage == null){
            return;
        }

        // 设置头像
        String iconUrl = "";
        if (ChatUtil.isCurrentUser(message)) {// right
            if (userInfo != null) {
                iconUrl = userInfo.getPortrait();
            }
        } else {
            if (targetInfo != null && !TextUtils.isEmpty(targetInfo.getPortrait())) {
                iconUrl = targetInfo.getPortrait();
            } else {
                UserInfo msgUserInfo = ChatUtil.getMsgUserInfo(mMessage);
                iconUrl = msgUserInfo != null ? msgUserInfo.getPortrait() : null;
            }
        }
        HolderHelper.setUserIcon(icon, iconUrl);
    }

    /**
     * Every shown implementation returns this and must accept a null message.
     */
    protected abstract BaseViewHolder bindData(Message mMessage, int postion);

    public void setChatListener(IOnItemChatListener chatListener) {
        mChatListener = chatListener;
    }

    /**
     * Null becomes empty text and is set directly. Non-empty text goes through the emoji converter
     * with the view's current text size in pixels, so inline emoji match the font.
     */
    public void setTvContent(TextView tvContent, String content) {
        content = HolderHelper.emptyIfNull(content);
        if (TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        } else {
            float textSize = tvContent.getTextSize();
            tvContent.setText(EmojStringUtil.transhlate2(mContext, content, textSize));
        }
    }
}
