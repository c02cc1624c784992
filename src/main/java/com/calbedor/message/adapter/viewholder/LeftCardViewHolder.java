/*
 * Binds a shared-topic card row that also shows send-status indicators: cover image, "#"-prefixed
 * title and a count. The constructor finds these views and routes clicks and long-presses on the
 * card container to the base listener. Each bind refreshes the send status, then parses the
 * message's raw JSON extra through JsonUtil and fills the card only when topic info is present.
 */
package com.calbedor.message.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.imlib.message.Message;
import com.calbedor.lib.util.GlideUtils;
import com.calbedor.message.R;
import com.calbedor.message.bean.MessageContentExtraInfo;
import com.calbedor.message.bean.Sharetopicinfo;
import com.calbedor.message.utils.JsonUtil;

/**
 * left卡片
 */
public class LeftCardViewHolder extends SendStatusViewHolder {

    public RelativeLayout content;
    public ImageView msglib_img_card;
    public TextView msglib_card_title;
    public TextView video_play_count;

    public LeftCardViewHolder(View view, Context context) {
        super(view, context);

        // 时间
        time = view.findViewById(R.id.time);
        // 头像
        icon = view.findViewById(R.id.icon);

        // The whole card container, not just the cover, receives the click and long-press
        // handlers.
        content = view.findViewById(R.id.content);
        //封面图片
        msglib_img_card = view.findViewById(R.id.msglib_img_card);
        //标题
        msglib_card_title = view.findViewById(R.id.msglib_card_title);
        //播放量
        video_play_count = view.findViewById(R.id.video_play_count);

        setOnContentListener(content);
    }

    @Override
    public BaseViewHolder bindData(Message mMessage, int postion) {
        // Checked before bindSendStatus, which reads the message's status without its own null
        // check.
        if (mMessage == null || mMessage.getContent() == null) {
            return this;
        }
        //发送状态
        bindSendStatus(mMessage);
        //卡片信息
        MessageContentExtraInfo extra =
                JsonUtil.parseMessageContentExtra(mMessage.getContent().rawJSONData);
        // The extra is parsed again on every bind; a missing extra or topic info leaves all three
        // card views untouched.
        Sharetopicinfo cardInfo = extra != null ? extra.getSharetopicinfo() : null;
        if (extra != null && cardInfo != null) {
            // ic_launcher is the placeholder drawable passed to the loader for the cover.
            GlideUtils.INSTANCE.loadNormalPic(mContext, msglib_img_card, cardInfo.getCoverimg(), R.drawable.ic_launcher);
            // The title gets a leading "#", e.g. a title of "travel" is shown as "#travel".
            msglib_card_title.setText("#"+cardInfo.getTitle());
            video_play_count.setText(cardInfo.getCount());
        }
        return this;
    }
}
