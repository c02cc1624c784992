/*
 * Binds an outgoing shared-video row with send status: uploader avatar, name, description and a
 * cover whose box follows the cover's orientation. Each bind refreshes the send state and parses
 * the raw JSON extra. When video info is present, it cancels the previous cover request and starts
 * a new Glide load. The Glide target returned by into() is kept in coverTarget. Clearing that
 * target before the next load stops a late bitmap from an earlier message reaching this recycled
 * row, and the callback has no check of its own.
 */
package com.calbedor.message.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.emojilib.utils.DimmenUtils;
import com.calbedor.imlib.message.Message;
import com.calbedor.lib.util.GlideUtils;
import com.calbedor.lib.view.widgets.CircleHeadImageView;
import com.calbedor.message.R;
import com.calbedor.message.bean.MessageContentExtraInfo;
import com.calbedor.message.bean.Sharevideoinfo;
import com.calbedor.message.utils.CornerTransform;
import com.calbedor.message.utils.JsonUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class RightVideoViewHolder extends SendStatusViewHolder {
    public LinearLayout llLayout;
    public CircleHeadImageView msgHead;
    public TextView msgUname;
    public TextView msgTitle;
    public ImageView content;
    /**
     * Target of the cover request currently in flight, or null before the first load; the next
     * bind clears it through Glide.
     */
    private SimpleTarget<Bitmap> coverTarget;

    public RightVideoViewHolder(View view, Context context) {
        super(view, context);

        time = view.findViewById(R.id.time);
        icon = view.findViewById(R.id.icon);
        content = view.findViewById(R.id.content);
        msgHead = view.findViewById(R.id.msg_head);
        msgUname = view.findViewById(R.id.msg_uname);
        msgTitle = view.findViewById(R.id.msg_title);
        llLayout = view.findViewById(R.id.ll_layout);
        setOnContentListener(content);
    }

    @Override
    public BaseViewHolder bindData(Message mMessage, int postion) {

        if (mMessage == null || mMessage.getContent() == null) {
            return this;
        }

        //发送状态
        bindSendStatus(mMessage);

        //卡片信息
        MessageContentExtraInfo extra = JsonUtil.parseMessageContentExtra(mMessage.getContent().rawJSONData);
        Sharevideoinfo videoInfo = extra != null ? extra.getSharevideoinfo() : null;

        if(extra != null && videoInfo != null) {
            GlideUtils.INSTANCE.loadNormalPic(mContext, msgHead, videoInfo.getAvatar(), R.drawable.shape_head_image_bg);

            // 10 dp corner radius in pixels. The first two flags are swapped compared with
            // LeftVideoViewHolder's, so the two sides get different corner shapes.
            final CornerTransform transform = new CornerTransform(mContext, DimmenUtils.dip2px(mContext, 10));
            transform.setExceptCorner(false, true, true, true);
            RequestOptions options = RequestOptions.bitmapTransform(transform);

            // Cancels the earlier request and blanks the image, so the old cover is not shown
            // while the new one loads.
            if (coverTarget != null) {
                Glide.with(mContext).clear(coverTarget);
                content.setImageDrawable(null);
            }
            // into() returns the same target it was given, which is what the next bind clears.
            coverTarget = Glide.with(mContext)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .load(videoInfo.getCoverimg())
                    .transform(transform)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();

                            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
                            ViewGroup.LayoutParams linearParams = llLayout.getLayoutParams();
                            // Width strictly greater than height counts as landscape and gets a
                            // 240x160 dp box; square and portrait covers get 160x240 dp. E.g.
                            // 720x1280 gives 160 dp wide by 240 dp tall, with the outer layout 160
                            // dp wide.
                            if (width>height){
                                linearParams.width = DimmenUtils.dip2px(mContext,240);
                                layoutParams.height  = DimmenUtils.dip2px(mContext,160);
                                layoutParams.width  = DimmenUtils.dip2px(mContext,240);
                            }else {
                                linearParams.width = DimmenUtils.dip2px(mContext,160);
                                layoutParams.height  = DimmenUtils.dip2px(mContext,240);
                                layoutParams.width  = DimmenUtils.dip2px(mContext,160);
                            }
                            // The params are reapplied so the new sizes take effect before the
                            // bitmap is drawn.
                            llLayout.setLayoutParams(linearParams);
                            content.setLayoutParams(layoutParams);
                            content.setImageBitmap(resource);

                        }
                    });

            // Text fields are filled at once; only the cover waits for the load.
            msgUname.setText(videoInfo.getName());
            msgTitle.setText(videoInfo.getDesc());
        }
        return this;
    }
}
