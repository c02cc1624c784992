/*
 * Holds the child views of one comparison card and reports its taps and drag feedback. Icon and
 * replace taps go straight to the presenter's shared listener. A close tap first stores the
 * holder's current adapter position as the view's tag. onDrag and onDragFinished each run a 100 ms
 * scale animation between 1.0 and 1.1 and switch the card between its drag and normal backgrounds.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.navigation;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.view.SmartHideTextView;
import com.calbedor.plugin.carscontrastspeed.view.dragview.ArticleViewAnimator;
import com.calbedor.plugin.carscontrastspeed.view.dragview.holders.BaseDragViewHolder;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

public class NavigationDragViewHolder extends BaseDragViewHolder {
    public AHPictureView vIcon;

    public SmartHideTextView name;

    public ImageView vClose;

    public TextView mPriceValue;

    public ImageView ivReplace;

    public NavigationDragViewHolder(final View itemView, final View.OnClickListener onClickListener) {
        super(itemView);

        vIcon = itemView.findViewById(R.id.iv_spec_icon);
        name = itemView.findViewById(R.id.v_name);
        vClose = itemView.findViewById(R.id.iv_close);
        ivReplace = itemView.findViewById(R.id.iv_replace);
        mPriceValue = itemView.findViewById(R.id.tv_price_value);

        vIcon.setOnClickListener(onClickListener);
        ivReplace.setOnClickListener(onClickListener);
        vClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than at bind time, so it stays right
                // after drags or removals shift the cards.
                vClose.setTag(R.id.iv_close, getAdapterPosition());
                onClickListener.onClick(v);
            }
        });
    }


    @Override
    public void onDrag() {
        // Scales the lifted card up by 10% as drag feedback.
        ArticleViewAnimator articleViewAnimator = new ArticleViewAnimator(itemView);
        articleViewAnimator.setScaleX(1.0f,1.1f);
        articleViewAnimator.setScaleY(1.0f,1.1f);
        articleViewAnimator.setDuration(100);
        articleViewAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                itemView.setBackgroundResource(R.drawable.item_more_navigation_drag_bg);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled lift restores the normal background.
                itemView.setBackgroundResource(R.drawable.btn_contrast_head_item_bg);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        articleViewAnimator.start();
    }

    @Override
    public void onDragFinished() {
        // Reverses the lift: scales the card back to its normal size.
        ArticleViewAnimator articleViewAnimator = new ArticleViewAnimator(itemView);
        articleViewAnimator.setScaleX(1.1f,1.0f);
        articleViewAnimator.setScaleY(1.1f,1.0f);
        articleViewAnimator.setDuration(100);
        articleViewAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                itemView.setBackgroundResource(R.drawable.btn_contrast_head_item_bg);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled drop leaves the drag background, since the card may still be scaled
                // up.
                itemView.setBackgroundResource(R.drawable.item_more_navigation_drag_bg);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        articleViewAnimator.start();
    }


}
