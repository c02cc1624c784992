/*
 * A floating view with a circular progress bar, an activity image, a content text and a close
 * container. start runs a countdown that ticks each second. Each tick moves the bar forward by
 * 1000 and shows the watch text. At the end it fills the bar and shows the done text. Both events
 * go to the caller's OnTickListener. setMaxProgress sets the bar's range in the same millisecond
 * units the ticks add. Tapping close calls the inherited onRemove. isShowActivityImg shows either
 * the image or the text.
 */
package com.calbedor.lib.view.floatwindow.floatingview;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.lib.R;
import com.calbedor.lib.view.CircleProgressBarView;
import com.bumptech.glide.Glide;

/**
 * 倒计时的悬浮View
 */

public class CountDownFloatingView extends MagnetFloatingView {

    private CircleProgressBarView mProgressBar;
    private ImageView mActivityImg;
    private CountDownTimer mTaskTimer;
    private RelativeLayout mFloatLayoutClose;
    private TextView mContentText;
    /**
     * No timer callback changes this flag; only setCountDownFinish does.
     */
    private boolean isCountDownFinish = false;

    public CountDownFloatingView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.gy_floating_count_down, this);
        mProgressBar = (CircleProgressBarView) view.findViewById(R.id.float_view_progress);
        mActivityImg = (ImageView) view.findViewById(R.id.float_activity_img);
        mFloatLayoutClose = (RelativeLayout) view.findViewById(R.id.float_layout_close);
        mContentText = (TextView) view.findViewById(R.id.float_activity_text);

        mFloatLayoutClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemove();
            }
        });
        // Two ARGB colours set the gradient from purple to cyan for the progress ring.
        mProgressBar.setGradualChangeColors(new int[]{0xFF8124FB, 0xFF19D6FF});
    }

    public void setMaxProgress(long maxProgress) {
        // The value is cast to int, so 30 seconds passed as 30000 stays exact, but values above
        // Integer.MAX_VALUE wrap.
        mProgressBar.setMax((int) maxProgress);
    }

    public void start(long millisInFuture, final OnTickListener listener) {
        // Any running timer is cancelled so ticks from two timers never add to the bar at once.
        if (mTaskTimer != null) {
            mTaskTimer.cancel();
            mTaskTimer = null;
        }
        mTaskTimer = new CountDownTimer(millisInFuture, 1000) {
            public void onTick(long millisUntilFinished) {
                // Progress grows by a fixed 1000 per tick and is never reset here, so a restarted
                // countdown keeps adding to the old value. With max 30000, three ticks show 3000.
                mProgressBar.setProgress(mProgressBar.getProgress() + 1000);
                mContentText.setTextColor(Color.parseColor("#A0FFFFFF"));
                mContentText.setText("观看\n视频");

                listener.onTick(millisUntilFinished);
            }

            public void onFinish() {
                // Setting progress to max at the end fills the ring even if fewer ticks fired.
                mProgressBar.setProgress(mProgressBar.getMax());
                mContentText.setText("完成\n任务");
                mContentText.setTextColor(Color.parseColor("#FFFFFF"));
                listener.onFinish();
            }
        }.start();
    }

    /**
     * Only the timer stops; progress and text keep their current values.
     */
    public void cancle() {
        if (mTaskTimer != null) {
            mTaskTimer.cancel();
        }
    }

    public void isShowProgressBar(boolean isShow) {
        mProgressBar.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void isShowClose(boolean isShow) {
        mFloatLayoutClose.setVisibility(isShow ? VISIBLE : GONE);
    }

    public boolean isCountDownFinish() {
        return isCountDownFinish;
    }

    public void setCountDownFinish(boolean countDownFinish) {
        isCountDownFinish = countDownFinish;
    }

    public void isShowActivityImg(boolean isShow) {
        // The image and the text are never shown together: true shows the image, false shows the
        // text.
        mContentText.setVisibility(isShow ? GONE : VISIBLE);
        mActivityImg.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setActivityImg(int resId) {
        mActivityImg.setImageResource(resId);
    }

    public CircleProgressBarView getProgressBar() {
        return mProgressBar;
    }

    public RelativeLayout getCloseImg() {
        return mFloatLayoutClose;
    }

    public ImageView getActivityImg() {
        return mActivityImg;
    }

    public TextView getContentTextView() {
        return mContentText;
    }

    public void setActivityImg(String imrUrl) {
        // A null or empty URL leaves the current image in place.
        if (TextUtils.isEmpty(imrUrl)) {
            return;
        }
        Glide.with(getContext()).load(imrUrl).into(mActivityImg);
    }

    public interface OnTickListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
