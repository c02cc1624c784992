/*
 * Binds an incoming shared-video row: uploader avatar, name, description and a cover whose box is
 * resized to match the cover's orientation. The video data comes from the raw JSON extra, parsed
 * on each bind. The cover loads asynchronously through Glide. Each bind therefore creates a new
 * token object and stores it in coverToken, and the load callback captures its own token. A
 * callback whose token no longer matches drops its bitmap, so a recycled row never shows an
 * earlier message's cover.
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

public class LeftVideoViewHolder extends LeftBaseViewHolder {
    public LinearLayout llLayout;
    public CircleHeadImageView msgHead;
    public TextView msgUname;
    public TextView msgTitle;
    public ImageView content;
    /**
     * Marks the latest bind; it is compared by reference only and holds no data.
     */
    private Object coverToken;

    public LeftVideoViewHolder(View view, Context context) {
        super(view, context);
        content = view.findViewById(R.id.content);
        msgHead = view.findViewById(R.id.msg_head);
        msgUname = view.findViewById(R.id.msg_uname);
        msgTitle = view.findViewById(R.id.msg_title);
        llLayout = view.findViewById(R.id.ll_layout);

        setOnContentListener(content);
    }

    @Override
    public BaseViewHolder bindData(Message mMessage, int postion) {
        // Replaced before the null check, so even an empty rebind makes any cover still loading
        // stale.
        final Object token = new Object();
        coverToken = token;
        if (mMessage == null || mMessage.getContent() == null) {
            return this;
        }
        //卡片信息
        MessageContentExtraInfo extra = JsonUtil.parseMessageContentExtra(mMessage.getContent().rawJSONData);
        Sharevideoinfo videoInfo = extra != null ? extra.getSharevideoinfo() : null;

        if (extra != null && videoInfo != null) {
            //设置头像
            GlideUtils.INSTANCE.loadNormalPic(mContext, msgHead, videoInfo.getAvatar(), R.drawable.shape_head_image_bg);
            // 10 dp corner radius converted to pixels. The first two corner flags are swapped
            // compared with RightVideoViewHolder's.
            final CornerTransform transform = new CornerTransform(mContext, DimmenUtils.dip2px(mContext, 10));
            transform.setExceptCorner(true, false,true,true);
            RequestOptions options = RequestOptions.bitmapTransform(transform);
            // skipMemoryCache(true) keeps this bitmap out of Glide's memory cache, so the cover is
            // fetched again on each bind.
            Glide.with(mContext)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .load(videoInfo.getCoverimg())
                    .transform(transform)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // A later bind has replaced coverToken, so this bitmap belongs to a
                            // message the row no longer shows.
                            if (token != coverToken) {
                                return;
                            }
                            int width = resource.getWidth();
                            int height = resource.getHeight();

                            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
                            ViewGroup.LayoutParams linearParams = llLayout.getLayoutParams();
                            // Landscape covers (width > height) get a 240x160 dp box, and the
                            // rest, squares included, get 160x240 dp. E.g. a 1280x720 cover gives
                            // 240 dp wide by 160 dp tall, and the outer layout is set to the same
                            // width.
                            if (width>height){
                                linearParams.width = DimmenUtils.dip2px(mContext,240);
                                layoutParams.height  = DimmenUtils.dip2px(mContext,160);
                                layoutParams.width  = DimmenUtils.dip2px(mContext,240);
                            }else {
                                linearParams.width = DimmenUtils.dip2px(mContext,160);
                                layoutParams.height  = DimmenUtils.dip2px(mContext,240);
                                layoutParams.width  = DimmenUtils.dip2px(mContext,160);
                            }
                            // Setting the params again is what makes the changed sizes take effect
                            // on the next layout pass.
                            llLayout.setLayoutParams(linearParams);
                            content.setLayoutParams(layoutParams);
                            content.setImageBitmap(resource);

                        }
                    });

            // Name and description are set at once, before the cover arrives.
            msgUname.setText(videoInfo.getName());
            msgTitle.setText(videoInfo.getDesc());
        }
        return this;
    }
}
