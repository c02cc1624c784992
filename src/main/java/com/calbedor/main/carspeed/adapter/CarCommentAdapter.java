/*
 * Shows video comment cards in two columns. Each card has a title, author name and avatar, like
 * count and state, and a cover sized to the video's orientation. The constructor works out the
 * card width and two cover heights once from the screen width. bindData uses them to size the
 * cover view and request a matching image, and sends clicks to the listener with the bound item
 * and position.
 */
package com.calbedor.main.carspeed.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.bean.VideoInfoBean;
import com.calbedor.lib.util.GlideUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.view.widgets.CircleHeadImageView;
import com.calbedor.main.carspeed.R;
import com.calbedor.message.adapter.CommunalAdapter;

public class CarCommentAdapter extends CommunalAdapter<VideoInfoBean, CarCommentAdapter.Holder> {

    /**
     * Called on every item click with the bound item and its position at bind time.
     */
    private OnItemListener mListener;

    /**
     * Keeps the card views looked up once per inflated layout so rebinding avoids repeated
     * findViewById.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        public CardView cvComment;
        public ConstraintLayout llRooter;
        public ImageView ivCardLikeImg;
        public AppCompatImageView ivCover;
        public CircleHeadImageView ivUserAvatar;
        public TextView tvLikeCount;
        public TextView tvUserName;
        public TextView tvCommentDescription;

        public Holder(View itemView) {
            super(itemView);
            cvComment = itemView.findViewById(R.id.cv_comment);
            llRooter = itemView.findViewById(R.id.rl_rooter);
            ivCardLikeImg = itemView.findViewById(R.id.iv_card_like_img);
            ivCover = itemView.findViewById(R.id.iv_cover);
            ivUserAvatar = itemView.findViewById(R.id.iv_car_price_avatar);
            tvLikeCount = itemView.findViewById(R.id.iv_car_like_count);
            tvUserName = itemView.findViewById(R.id.tv_username);
            tvCommentDescription = itemView.findViewById(R.id.tv_car_comment_description);
        }
    }

    public interface OnItemListener {
        void OnItemClick(VideoInfoBean item, int pos);
    }

    public CarCommentAdapter(Context cxt, OnItemListener listener) {
        super(cxt);
        mListener = listener;
        // Screen width minus 32dp, split into two columns. Example: a 1080px screen at 3x density
        // gives (1080 - 96) / 2 = 492px.
        imageWidth = (ScreenUtils.getDeviceScreenWidth(cxt) - ScreenUtils.dpToPxInt(cxt, 32)) / 2;
        // 2:3 portrait cover; at width 492 this is 738px.
        imageHeightVertical = (int) (imageWidth * 1.5f);
        // 16:9 landscape cover, 0.5625 being 9/16; at width 492 this is (int) 276.75 = 276px.
        imageHeightHorizontal = (int) (imageWidth * 0.5625f);
    }

    private int imageWidth;
    private int imageHeightVertical;
    private int imageHeightHorizontal;

    @Override
    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(inflateLayout(parent, R.layout.view_car_comment_list_item));
    }

    @Override
    public void bindData(Holder holder, VideoInfoBean videoInfoBean, int position) {
        // The item and position are captured at bind time, so a click reports the values from the
        // last bind of this holder.
        holder.itemView.setOnClickListener(v -> mListener.OnItemClick(videoInfoBean, position));

        holder.tvCommentDescription.setText(videoInfoBean.getTitle());
        // The author is read directly here and for the avatar below, so every item needs one.
        holder.tvUserName.setText(videoInfoBean.getAuthor().getUsername());
        // A missing or empty count shows "0" instead of a blank.
        if (TextUtils.isEmpty(videoInfoBean.getLikecount())) {
            holder.tvLikeCount.setText("0");
        } else {
            holder.tvLikeCount.setText(videoInfoBean.getLikecount());
        }
        // Only islike 1 shows the green icon; any other value shows gray.
        if (videoInfoBean.getIslike() == 1) {
            holder.ivCardLikeImg.setImageResource(R.drawable.icon_car_follow_like_small_green);
        } else {
            holder.ivCardLikeImg.setImageResource(R.drawable.icon_car_follow_like_small_gray);
        }
        // Only a strictly wider video counts as landscape; square or missing sizes (0 by 0) use
        // the portrait cover.
        boolean isHorizontal = videoInfoBean.getWidth() > videoInfoBean.getHeight();

        ViewGroup.LayoutParams layoutParams = holder.ivCover.getLayoutParams();

        GlideUtils.INSTANCE.loadNormalPic(mContext, holder.ivUserAvatar, videoInfoBean.getAuthor().getHeadimg(), R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);

        layoutParams.width = imageWidth;
        layoutParams.height = isHorizontal ? imageHeightHorizontal : imageHeightVertical;
        holder.ivCover.setLayoutParams(layoutParams);

        String coverUrl;
        // Chooses the cover cut that fits the orientation, and falls back to the generic cover
        // when that cut is empty.
        if (isHorizontal) {
            coverUrl = videoInfoBean.getCoverimg16_9();
        } else {
            coverUrl = videoInfoBean.getCoverimg2_3();
        }

        if (TextUtils.isEmpty(coverUrl)) {
            coverUrl = videoInfoBean.getCoverimg();
        }

        // The load size matches the view size set above, and the same placeholder is used while
        // loading and on error.
        GlideUtils.INSTANCE.loadNormalPicPlaceHolderWithKH(mContext, holder.ivCover, coverUrl, imageWidth, isHorizontal ? imageHeightHorizontal : imageHeightVertical, R.drawable.bg_car_comment_cover, R.drawable.bg_car_comment_cover);
    }

}
